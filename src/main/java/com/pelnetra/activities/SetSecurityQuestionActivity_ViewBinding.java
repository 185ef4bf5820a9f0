/*
 * Binds SetSecurityQuestionActivity's messageBackArrowBtn to the layout view with that id as a
 * Button, failing if the view is missing or of another type, and sets the field back to null on
 * unbind.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class SetSecurityQuestionActivity_ViewBinding implements Unbinder {
  private SetSecurityQuestionActivity target;

  public SetSecurityQuestionActivity_ViewBinding(SetSecurityQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetSecurityQuestionActivity_ViewBinding(SetSecurityQuestionActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SetSecurityQuestionActivity target = this.target;
    // A second unbind call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
