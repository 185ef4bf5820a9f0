/*
 * Binds FeeActivity's back-arrow ImageView from the activity's window or a given root view, and
 * nulls it again on unbind, which can succeed only once.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class FeeActivity_ViewBinding implements Unbinder {
  private FeeActivity target;

  public FeeActivity_ViewBinding(FeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeeActivity_ViewBinding(FeeActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or if it is not an ImageView.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
