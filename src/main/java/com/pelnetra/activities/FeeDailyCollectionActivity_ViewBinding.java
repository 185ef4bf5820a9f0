/*
 * Binds FeeDailyCollectionActivity's back-arrow field from the activity's window or a given root
 * view, and nulls it on unbind.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class FeeDailyCollectionActivity_ViewBinding implements Unbinder {
  private FeeDailyCollectionActivity target;

  public FeeDailyCollectionActivity_ViewBinding(FeeDailyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeeDailyCollectionActivity_ViewBinding(FeeDailyCollectionActivity target, View source) {
    this.target = target;

    // Here the view with this id is cast to Button rather than ImageView, so this screen's layout
    // must use a Button for it or binding throws.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
  }

  @Override
  public void unbind() {
    FeeDailyCollectionActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
