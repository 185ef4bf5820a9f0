/*
 * Fills CountDownDialog's view fields from IDs in a source view, by default the dialog window's
 * decor view, and clears them on unbind; the sendCommunicationTV view goes into mMessageType.
 * Unbind works once: it drops the stored target before nulling the fields, so a later call finds
 * it null and throws.
 */
package com.pelnetra.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;
import com.pelnetra.views.TextViewWithFont;

public class CountDownDialog_ViewBinding implements Unbinder {
  private CountDownDialog target;

  public CountDownDialog_ViewBinding(CountDownDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountDownDialog_ViewBinding(CountDownDialog target, View source) {
    this.target = target;

    // If an ID is absent or maps to a view of another class, this throws instead of leaving a null
    // field.
    target.donutProgressStop = Utils.findRequiredViewAsType(source, R.id.donutProgressStop, "field 'donutProgressStop'", TextViewWithFont.class);
    target.loadingTV = Utils.findRequiredViewAsType(source, R.id.loadingTV, "field 'loadingTV'", TextView.class);
    target.resultIcon = Utils.findRequiredViewAsType(source, R.id.resultIcon, "field 'resultIcon'", ImageView.class);
    target.donutProgressStopRL = Utils.findRequiredViewAsType(source, R.id.donutProgressStopRL, "field 'donutProgressStopRL'", RelativeLayout.class);
    target.mMessageType = Utils.findRequiredViewAsType(source, R.id.sendCommunicationTV, "field 'mMessageType'", TextViewWithFont.class);
  }

  @Override
  public void unbind() {
    CountDownDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.donutProgressStop = null;
    target.loadingTV = null;
    target.resultIcon = null;
    target.donutProgressStopRL = null;
    target.mMessageType = null;
  }
}
