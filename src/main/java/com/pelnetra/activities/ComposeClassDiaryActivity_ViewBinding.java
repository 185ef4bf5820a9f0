/*
 * Binds two Spinner fields of ComposeClassDiaryActivity to views under a root view, which defaults
 * to the window's decor view, and clears both on unbind, which may be called only once.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class ComposeClassDiaryActivity_ViewBinding implements Unbinder {
    private ComposeClassDiaryActivity target;

    public ComposeClassDiaryActivity_ViewBinding(ComposeClassDiaryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ComposeClassDiaryActivity_ViewBinding(ComposeClassDiaryActivity target, View source) {
        this.target = target;

        target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.sp_subject, "field 'subjectSpinner'", Spinner.class);
    // The field names do not match the layout ids here: sp_stafflay is bound to the view with id
    // sp_type, and subjectSpinner to the view with id sp_subject.
    target.sp_stafflay = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'sp_stafflay'", Spinner.class);
  }

  @Override
  public void unbind() {
    ComposeClassDiaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectSpinner = null;
    target.sp_stafflay = null;
  }
}
