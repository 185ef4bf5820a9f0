/*
 * Binds LoungeActivity's back-arrow ImageView for ButterKnife. By default the constructor looks
 * the view up in the window's decor view and stores it in the target. unbind clears it, and a
 * second call throws IllegalStateException.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class LoungeActivity_ViewBinding implements Unbinder {
  private LoungeActivity target;

  public LoungeActivity_ViewBinding(LoungeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoungeActivity_ViewBinding(LoungeActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils
        .findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoungeActivity target = this.target;
    // The check against a null target makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
