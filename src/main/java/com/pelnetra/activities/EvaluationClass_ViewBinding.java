/*
 * Connects EvaluationClass's three annotated view fields to the views in its layout and clears
 * them again. Either constructor looks up each id under a source view (by default the activity's
 * window decor view) and casts the view to the field's type. unbind nulls the fields and marks
 * this binding as used.
 */
package com.pelnetra.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class EvaluationClass_ViewBinding implements Unbinder {
  private EvaluationClass target;

  public EvaluationClass_ViewBinding(EvaluationClass target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationClass_ViewBinding(EvaluationClass target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.opwebview = Utils.findRequiredViewAsType(source, R.id.opwebview, "field 'opwebview'", WebView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", Button.class);
  }

  @Override
  public void unbind() {
    EvaluationClass target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.opwebview = null;
    target.closeButton = null;
  }
}
