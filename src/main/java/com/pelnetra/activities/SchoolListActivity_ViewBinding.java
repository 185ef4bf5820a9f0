/*
 * Binds SchoolListActivity's school RecyclerView, search EditText and clear button from a view
 * tree, and nulls them on unbind, in the ButterKnife Unbinder pattern.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class SchoolListActivity_ViewBinding implements Unbinder {
  private SchoolListActivity target;

  @UiThread
  public SchoolListActivity_ViewBinding(SchoolListActivity target) {
    // Uses the window's decor view as the root for the lookups, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolListActivity_ViewBinding(SchoolListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has the wrong type, naming the
    // quoted field in the error.
    target.schoolLV = Utils.findRequiredViewAsType(source, R.id.schoolLV, "field 'schoolLV'", RecyclerView.class);
    target.schoolSearchET = Utils.findRequiredViewAsType(source, R.id.schoolSearchET, "field 'schoolSearchET'", EditText.class);
    target.clearMessage = Utils.findRequiredViewAsType(source, R.id.clearMessage, "field 'clearMessage'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolListActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind() throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields are nulled so that the activity no longer holds its views.
    target.schoolLV = null;
    target.schoolSearchET = null;
    target.clearMessage = null;
  }
}
