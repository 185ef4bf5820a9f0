/*
 * ButterKnife view binding for ContactDirectoryActivity: the constructor finds messageBackArrowBtn
 * in the given view, or the window's decor view by default, and stores it on the activity; unbind
 * clears it.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class ContactDirectoryActivity_ViewBinding implements Unbinder {
  private ContactDirectoryActivity target;

  @UiThread
  public ContactDirectoryActivity_ViewBinding(ContactDirectoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDirectoryActivity_ViewBinding(ContactDirectoryActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDirectoryActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
