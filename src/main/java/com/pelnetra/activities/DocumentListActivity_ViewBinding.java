/*
 * Binds DocumentListActivity's back-arrow ImageView from a source view, the window's decor view by
 * default, and clears that field again on unbind.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class DocumentListActivity_ViewBinding implements Unbinder {
  private DocumentListActivity target;

  public DocumentListActivity_ViewBinding(DocumentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentListActivity_ViewBinding(DocumentListActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    DocumentListActivity target = this.target;
    // A second unbind throws, since target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
