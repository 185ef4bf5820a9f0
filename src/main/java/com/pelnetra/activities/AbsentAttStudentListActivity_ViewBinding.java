/*
 * Finds the activity's back-arrow ImageView and clear Button in a view tree and assigns them to
 * its fields, then sets them back to null on unbind. The one-argument constructor searches the
 * window's decor view.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;

public class AbsentAttStudentListActivity_ViewBinding implements Unbinder {
  private AbsentAttStudentListActivity target;

  @UiThread
  public AbsentAttStudentListActivity_ViewBinding(AbsentAttStudentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsentAttStudentListActivity_ViewBinding(AbsentAttStudentListActivity target,
      View source) {
    this.target = target;

    // Fails with an error naming the field if the id is not in the tree or the view is not of the
    // requested type.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.absmessageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.clearMessage = Utils.findRequiredViewAsType(source, R.id.clearMessage, "field 'clearMessage'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsentAttStudentListActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.clearMessage = null;
  }
}
