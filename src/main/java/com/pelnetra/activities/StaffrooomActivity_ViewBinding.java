/*
 * Binds the four @BindView fields of StaffrooomActivity to their views by ID, and unbind clears
 * them. The single-argument constructor searches the window's decor view, so it is meant for use
 * after setContentView.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class StaffrooomActivity_ViewBinding implements Unbinder {
  private StaffrooomActivity target;

  public StaffrooomActivity_ViewBinding(StaffrooomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StaffrooomActivity_ViewBinding(StaffrooomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type, so every layout
    // used here must contain these four IDs with these types.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.contactLV = Utils.findRequiredViewAsType(source, R.id.contactLV, "field 'contactLV'", RecyclerView.class);
    target.contactSearchET = Utils.findRequiredViewAsType(source, R.id.contactSearchET, "field 'contactSearchET'", EditText.class);
    target.clearMessage = Utils.findRequiredViewAsType(source, R.id.clearMessage, "field 'clearMessage'", Button.class);
  }

  @Override
  public void unbind() {
    StaffrooomActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because target is set to null right
    // after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.contactLV = null;
    target.contactSearchET = null;
    target.clearMessage = null;
  }
}
