/*
 * Binds FeeThirdActivity's back-arrow ImageView and its Contact Spinner through ButterKnife, the
 * same way as the second fee screen's binding. When only the activity is given, the search starts
 * at its window's decor view. A missing or wrongly typed view fails the lookup. unbind nulls both
 * fields and the target.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class FeeThirdActivity_ViewBinding implements Unbinder {
  private FeeThirdActivity target;

  public FeeThirdActivity_ViewBinding(FeeThirdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeeThirdActivity_ViewBinding(FeeThirdActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.Contact = Utils.findRequiredViewAsType(source, R.id.Contact, "field 'Contact'", Spinner.class);
  }

  @Override
  public void unbind() {
    FeeThirdActivity target = this.target;
    // A repeated unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.Contact = null;
  }
}
