/*
 * Attaches the back-arrow ImageView of SchoolStrengthActivity to its messageBackArrowBtn field and
 * clears that field on unbind; a binding can be cleared only once.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class SchoolStrengthActivity_ViewBinding implements Unbinder {
  private SchoolStrengthActivity target;

  public SchoolStrengthActivity_ViewBinding(SchoolStrengthActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolStrengthActivity_ViewBinding(SchoolStrengthActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    SchoolStrengthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
