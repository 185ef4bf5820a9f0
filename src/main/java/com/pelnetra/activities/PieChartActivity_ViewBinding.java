/*
 * Binds PieChartActivity's back-arrow button from a view tree and clears it again on unbind, in
 * the ButterKnife Unbinder pattern.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class PieChartActivity_ViewBinding implements Unbinder {
  private PieChartActivity target;

  @UiThread
  public PieChartActivity_ViewBinding(PieChartActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PieChartActivity_ViewBinding(PieChartActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.messageBackArrowBtn is missing or is not a Button.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PieChartActivity target = this.target;
    // Clearing target first makes a second unbind() call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
