/*
 * Butter Knife binding for CreateOnlineClassActivity that fills its subject, staff and session
 * type spinner fields from a view tree and nulls them on unbind; each lookup throws if the id is
 * missing or is not a Spinner.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class CreateOnlineClassActivity_ViewBinding implements Unbinder {
  private CreateOnlineClassActivity target;

  public CreateOnlineClassActivity_ViewBinding(CreateOnlineClassActivity target) {
    // Defaults the root to the window's decor view, covering the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public CreateOnlineClassActivity_ViewBinding(CreateOnlineClassActivity target, View source) {
    this.target = target;

    target.subject_sp = Utils.findRequiredViewAsType(source, R.id.subject_sp, "field 'subject_sp'", Spinner.class);
    target.staff_sp = Utils.findRequiredViewAsType(source, R.id.staff_sp, "field 'staff_sp'", Spinner.class);
    target.session_type_sp = Utils.findRequiredViewAsType(source, R.id.session_type_sp, "field 'session_type_sp'", Spinner.class);
  }

  @Override
  public void unbind() {
    CreateOnlineClassActivity target = this.target;
    // Only one unbind per binding is allowed; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subject_sp = null;
    target.staff_sp = null;
    target.session_type_sp = null;
  }
}
