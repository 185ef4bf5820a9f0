/*
 * Fills WelcomeActivity's two bound view fields by finding each required view by id in a root
 * view, which is the window's decor view by default. The lookup fails if a view is missing or has
 * the wrong type.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.enterDataET = Utils.findRequiredViewAsType(source, R.id.enterDataET, "field 'enterDataET'", EditText.class);
    target.resendSmsTV = Utils.findRequiredViewAsType(source, R.id.resentSmsTV, "field 'resendSmsTV'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // unbind clears both fields and may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterDataET = null;
    target.resendSmsTV = null;
  }
}
