/*
 * Binds four views of AssignmentActivity's layout to its fields by id, and clears those fields
 * again on unbind.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class AssignmentActivity_ViewBinding implements Unbinder {
  private AssignmentActivity target;

  public AssignmentActivity_ViewBinding(AssignmentActivity target) {
    // Without a given root, the views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AssignmentActivity_ViewBinding(AssignmentActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type;
    // note that sp_category fills subjectSpinner.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'subjectSpinner'", Spinner.class);
    target.Group = Utils.findRequiredViewAsType(source, R.id.Group, "field 'Group'", Spinner.class);
    target.Contact = Utils.findRequiredViewAsType(source, R.id.Contact, "field 'Contact'", Spinner.class);
  }

  @Override
  public void unbind() {
    AssignmentActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.subjectSpinner = null;
    target.Group = null;
    target.Contact = null;
  }
}
