/*
 * Binds the single Spinner field of ComposeActivityContent to the view with id sp_category under a
 * root view, which defaults to the window's decor view, and clears it on unbind.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class ComposeActivityContent_ViewBinding implements Unbinder {
  private ComposeActivityContent target;

  public ComposeActivityContent_ViewBinding(ComposeActivityContent target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComposeActivityContent_ViewBinding(ComposeActivityContent target, View source) {
    this.target = target;

    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'subjectSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    ComposeActivityContent target = this.target;
    // Unbind works only once; after the first call the stored target is null and any further call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectSpinner = null;
  }
}
