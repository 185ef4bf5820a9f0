/*
 * Binds FeeUnpaidActivity's back button: the constructors look up the required view in the given
 * root, or the window's decor view, and assign it to the activity field.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class FeeUnpaidActivity_ViewBinding implements Unbinder {
  private FeeUnpaidActivity target;

  public FeeUnpaidActivity_ViewBinding(FeeUnpaidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeeUnpaidActivity_ViewBinding(FeeUnpaidActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
  }

  @Override
  public void unbind() {
    FeeUnpaidActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, since target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
