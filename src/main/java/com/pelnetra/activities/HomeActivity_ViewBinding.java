/*
 * Binds HomeActivity's back button and back row from a view tree and clears them again on unbind.
 * The single-argument constructor uses the activity window's decor view as the root.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the tree or the
    // view has a different type.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
    target.backButtonRL = Utils.findRequiredViewAsType(source, R.id.backButtonRL, "field 'backButtonRL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails with this exception
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.backButtonRL = null;
  }
}
