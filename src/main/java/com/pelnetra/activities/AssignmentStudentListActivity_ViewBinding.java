/*
 * Copies the back-arrow ImageView from a view tree into the activity's field, and on unbind sets
 * that field back to null.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class AssignmentStudentListActivity_ViewBinding implements Unbinder {
  private AssignmentStudentListActivity target;

  public AssignmentStudentListActivity_ViewBinding(AssignmentStudentListActivity target) {
    // With no root view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AssignmentStudentListActivity_ViewBinding(AssignmentStudentListActivity target,
      View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    AssignmentStudentListActivity target = this.target;
    // The target is cleared after the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
