/*
 * Finds the four annotated views inside a source view, assigns them into the activity's fields,
 * and sets those fields back to null on unbind. The one-argument constructor uses the window's
 * decor view as the source. Each lookup throws if its id is missing or the view has the wrong
 * type.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class NoticeboardMesActivity_ViewBinding implements Unbinder {
  private NoticeboardMesActivity target;

  public NoticeboardMesActivity_ViewBinding(NoticeboardMesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeboardMesActivity_ViewBinding(NoticeboardMesActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
    target.contactLV = Utils.findRequiredViewAsType(source, R.id.contactLV, "field 'contactLV'", RecyclerView.class);
    target.contactSearchET = Utils.findRequiredViewAsType(source, R.id.contactSearchET, "field 'contactSearchET'", EditText.class);
    target.clearMessage = Utils.findRequiredViewAsType(source, R.id.clearMessage, "field 'clearMessage'", Button.class);
  }

  @Override
  public void unbind() {
    NoticeboardMesActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer holds the
    // activity.
    this.target = null;

    target.messageBackArrowBtn = null;
    target.contactLV = null;
    target.contactSearchET = null;
    target.clearMessage = null;
  }
}
