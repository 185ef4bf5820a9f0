/*
 * Finds the two views the activity marks with @BindView and assigns them to its fields;
 * findRequiredViewAsType fails when a view is missing or of the wrong type. unbind clears both
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class SpecificNoticeBoardActivity_ViewBinding implements Unbinder {
  private SpecificNoticeBoardActivity target;

  public SpecificNoticeBoardActivity_ViewBinding(SpecificNoticeBoardActivity target) {
    // Searches for the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SpecificNoticeBoardActivity_ViewBinding(SpecificNoticeBoardActivity target,
      View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.getmNoticeBoardTitlelayout = Utils.findRequiredViewAsType(source, R.id.frag_noticeboard_Title_LinearLayout, "field 'getmNoticeBoardTitlelayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpecificNoticeBoardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.getmNoticeBoardTitlelayout = null;
  }
}
