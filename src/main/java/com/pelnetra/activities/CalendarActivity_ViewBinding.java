/*
 * Connects CalendarActivity's back-arrow ImageView field to the view with id messageBackArrowBtn.
 * The view is looked up in the window's decor view unless another root view is given. unbind
 * clears the field and may run only once, because a second call throws.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;

  public CalendarActivity_ViewBinding(CalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    // The view must exist and be an ImageView, or binding fails here instead of when the field is
    // first used.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    CalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
