/*
 * Fills ClassDairyListViewActivity's back arrow and three Spinner fields from the window's decor
 * view, or from a given root view. unbind drops all four references and the held activity, and
 * refuses to run a second time. Each lookup requires the view to exist with the stated type.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class ClassDairyListViewActivity_ViewBinding implements Unbinder {
  private ClassDairyListViewActivity target;

  public ClassDairyListViewActivity_ViewBinding(ClassDairyListViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassDairyListViewActivity_ViewBinding(ClassDairyListViewActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    // The field name differs from its layout id: subjectSpinner is bound to sp_category.
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'subjectSpinner'", Spinner.class);
    target.Group = Utils.findRequiredViewAsType(source, R.id.Group, "field 'Group'", Spinner.class);
    target.Contact = Utils.findRequiredViewAsType(source, R.id.Contact, "field 'Contact'", Spinner.class);
  }

  @Override
  public void unbind() {
    ClassDairyListViewActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind hits this check instead of
    // writing to a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.subjectSpinner = null;
    target.Group = null;
    target.Contact = null;
  }
}
