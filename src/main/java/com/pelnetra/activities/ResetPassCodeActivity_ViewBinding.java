/*
 * Binds ResetPassCodeActivity's back button, passcode and answer fields and security-question text
 * from a view tree, and nulls them on unbind, in the ButterKnife Unbinder pattern.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;
import com.pelnetra.views.EditTextWithFont;
import com.pelnetra.views.TextViewWithFont;

public class ResetPassCodeActivity_ViewBinding implements Unbinder {
  private ResetPassCodeActivity target;

  @UiThread
  public ResetPassCodeActivity_ViewBinding(ResetPassCodeActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPassCodeActivity_ViewBinding(ResetPassCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its view id is missing from the tree or the view is not the expected
    // type; the quoted field name appears in that error.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
    target.enterPasscode = Utils.findRequiredViewAsType(source, R.id.enterCode, "field 'enterPasscode'", EditTextWithFont.class);
    target.enterAnswer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'enterAnswer'", EditTextWithFont.class);
    target.secQuestionTV = Utils.findRequiredViewAsType(source, R.id.securityQuestion, "field 'secQuestionTV'", TextViewWithFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPassCodeActivity target = this.target;
    // target is cleared first, so a second unbind() throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the four fields releases the activity's references to its views.
    target.messageBackArrowBtn = null;
    target.enterPasscode = null;
    target.enterAnswer = null;
    target.secQuestionTV = null;
  }
}
