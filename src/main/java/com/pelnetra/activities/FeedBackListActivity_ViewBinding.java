/*
 * Butter Knife binding for FeedBackListActivity: construction writes three required views into the
 * activity's fields, and unbind sets them back to null so the activity stops referencing them.
 * Each lookup throws if the id is absent or the view has another type, so the layout must already
 * be set.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

/**
 * Binds messageBackArrowBtn, schoolSearchET and clearMessage for FeedBackListActivity.
 */
public class FeedBackListActivity_ViewBinding implements Unbinder {
  private FeedBackListActivity target;

  public FeedBackListActivity_ViewBinding(FeedBackListActivity target) {
    // With the decor view as root, the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackListActivity_ViewBinding(FeedBackListActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils
        .findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    // The searchET field is filled from the view with id schoolSearchET.
    target.searchET = Utils
        .findRequiredViewAsType(source, R.id.schoolSearchET, "field 'searchET'", EditText.class);
    target.clearMessage = Utils
        .findRequiredViewAsType(source, R.id.clearMessage, "field 'clearMessage'", Button.class);
  }

  @Override
  public void unbind() {
    FeedBackListActivity target = this.target;
    // Unbind works once; target is cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.searchET = null;
    target.clearMessage = null;
  }
}
