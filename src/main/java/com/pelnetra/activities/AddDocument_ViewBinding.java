/*
 * Binds and releases AddDocument's back-arrow button: the constructors look it up by id in the
 * given view or the window's decor view and fail if it is missing, and unbind clears the field and
 * rejects a second call.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class AddDocument_ViewBinding implements Unbinder {
  private AddDocument target;

  public AddDocument_ViewBinding(AddDocument target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDocument_ViewBinding(AddDocument target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AddDocument target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
