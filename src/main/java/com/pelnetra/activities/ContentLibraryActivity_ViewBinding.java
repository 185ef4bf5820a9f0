/*
 * Butter Knife view binding for ContentLibraryActivity: the constructor looks up the back arrow
 * and three spinners in a view tree and writes them into the activity's fields, and unbind sets
 * those fields back to null. Each lookup is required and throws if the id is absent or the view
 * has another type, so the layout must already be set.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class ContentLibraryActivity_ViewBinding implements Unbinder {
  private ContentLibraryActivity target;

  public ContentLibraryActivity_ViewBinding(ContentLibraryActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ContentLibraryActivity_ViewBinding(ContentLibraryActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'subjectSpinner'", Spinner.class);
    target.Contact = Utils.findRequiredViewAsType(source, R.id.Contact, "field 'Contact'", Spinner.class);
    target.Group = Utils.findRequiredViewAsType(source, R.id.Group, "field 'Group'", Spinner.class);
  }

  @Override
  public void unbind() {
    ContentLibraryActivity target = this.target;
    // Unbind works once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.subjectSpinner = null;
    target.Contact = null;
    target.Group = null;
  }
}
