/*
 * Binds LiveClass's back arrow, which is typed as an ImageView, and three spinners from a view
 * tree, by default the window's decor view. unbind nulls all four, and a second call throws
 * IllegalStateException.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class LiveClass_ViewBinding implements Unbinder {
  private LiveClass target;

  public LiveClass_ViewBinding(LiveClass target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveClass_ViewBinding(LiveClass target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    // The subject spinner is looked up under the id sp_category, so its id and field name differ.
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'subjectSpinner'", Spinner.class);
    // Each lookup throws, naming the field, if its id is absent or its view is not of the given
    // type.
    target.Group = Utils.findRequiredViewAsType(source, R.id.Group, "field 'Group'", Spinner.class);
    target.Contact = Utils.findRequiredViewAsType(source, R.id.Contact, "field 'Contact'", Spinner.class);
  }

  @Override
  public void unbind() {
    LiveClass target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.subjectSpinner = null;
    target.Group = null;
    target.Contact = null;
  }
}
