/*
 * Binds two views of FeeDashBoardActivity through ButterKnife. The one-argument constructor
 * searches the window's decor view. The two-argument constructor looks up the back arrow and the
 * graph text view by id and stores them in the activity's fields, failing if either is missing or
 * has the wrong type. unbind clears both fields and the target.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;
import com.pelnetra.views.TextViewWithFont;

public class FeeDashBoardActivity_ViewBinding implements Unbinder {
  private FeeDashBoardActivity target;

  public FeeDashBoardActivity_ViewBinding(FeeDashBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeeDashBoardActivity_ViewBinding(FeeDashBoardActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.graphValueTV = Utils.findRequiredViewAsType(source, R.id.graphValueTV, "field 'graphValueTV'", TextViewWithFont.class);
  }

  @Override
  public void unbind() {
    FeeDashBoardActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.graphValueTV = null;
  }
}
