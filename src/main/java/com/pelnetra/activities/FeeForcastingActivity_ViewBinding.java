/*
 * Binds the back-arrow Button of FeeForcastingActivity through ButterKnife, from the window's
 * decor view when only the activity is given. A missing or wrongly typed view fails the lookup.
 * unbind clears the field and the target.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class FeeForcastingActivity_ViewBinding implements Unbinder {
  private FeeForcastingActivity target;

  public FeeForcastingActivity_ViewBinding(FeeForcastingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeeForcastingActivity_ViewBinding(FeeForcastingActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
  }

  @Override
  public void unbind() {
    FeeForcastingActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
