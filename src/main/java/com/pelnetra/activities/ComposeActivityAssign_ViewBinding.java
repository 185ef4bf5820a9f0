/*
 * Binds the two Spinner fields of ComposeActivityAssign to views found under a root view, which
 * defaults to the activity window's decor view, and sets them back to null on unbind.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class ComposeActivityAssign_ViewBinding implements Unbinder {
    private ComposeActivityAssign target;

    public ComposeActivityAssign_ViewBinding(ComposeActivityAssign target) {
        this(target, target.getWindow().getDecorView());
    }

    public ComposeActivityAssign_ViewBinding(ComposeActivityAssign target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the layout has no view with this id or the view
        // is not a Spinner.
        target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'subjectSpinner'", Spinner.class);
        target.sp_stafflay = Utils.findRequiredViewAsType(source, R.id.sp_stafflay, "field 'sp_stafflay'", Spinner.class);
    }

    @Override
    public void unbind() {
        ComposeActivityAssign target = this.target;
        // The target reference is cleared before the fields, so a second unbind call throws
        // instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subjectSpinner = null;
        target.sp_stafflay = null;
    }
}
