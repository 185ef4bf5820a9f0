/*
 * Binds the three view fields that CountDownDialogDiary declares with @BindView, and nulls them in
 * unbind. It looks them up in the dialog window's decor view unless another source view is passed.
 * Each lookup throws on a missing ID or a wrong view class, and a second unbind throws because the
 * target is cleared first.
 */
package com.pelnetra.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;
import com.pelnetra.views.TextViewWithFont;

public class CountDownDialogDiary_ViewBinding implements Unbinder {
  private CountDownDialogDiary target;

  public CountDownDialogDiary_ViewBinding(CountDownDialogDiary target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountDownDialogDiary_ViewBinding(CountDownDialogDiary target, View source) {
    this.target = target;

    target.donutProgressStop = Utils.findRequiredViewAsType(source, R.id.donutProgressStop, "field 'donutProgressStop'", TextViewWithFont.class);
    target.resultIcon = Utils.findRequiredViewAsType(source, R.id.resultIcon, "field 'resultIcon'", ImageView.class);
    target.donutProgressStopRL = Utils.findRequiredViewAsType(source, R.id.donutProgressStopRL, "field 'donutProgressStopRL'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CountDownDialogDiary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here is what turns a repeated unbind into an error.
    this.target = null;

    target.donutProgressStop = null;
    target.resultIcon = null;
    target.donutProgressStopRL = null;
  }
}
