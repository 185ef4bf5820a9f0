/*
 * Binds ImageActivity's back button from a view tree, by default the window's decor view, and
 * nulls it on unbind. A missing or wrongly typed view throws at bind time, and a second unbind
 * throws IllegalStateException.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageActivity_ViewBinding(ImageActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
