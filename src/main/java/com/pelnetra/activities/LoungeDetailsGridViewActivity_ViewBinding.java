/*
 * Binds LoungeDetailsGridViewActivity's back arrow for ButterKnife. The default constructor
 * searches the window's decor view, and unbind clears the field. Calling unbind twice throws
 * IllegalStateException.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class LoungeDetailsGridViewActivity_ViewBinding implements Unbinder {
  private LoungeDetailsGridViewActivity target;

  public LoungeDetailsGridViewActivity_ViewBinding(LoungeDetailsGridViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoungeDetailsGridViewActivity_ViewBinding(LoungeDetailsGridViewActivity target,
      View source) {
    this.target = target;

    // Bound as a Button here, although LoungeActivity binds the same id as an ImageView, so each
    // layout must use the matching widget type.
    target.messageBackArrowBtn = Utils
        .findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
  }

  @Override
  public void unbind() {
    LoungeDetailsGridViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
