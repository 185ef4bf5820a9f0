/*
 * Wires the activity's view fields to the inflated layout by id, and clears them again when
 * unbound. The constructor looks up each required view and assigns it to the matching field of the
 * target. unbind drops the target and nulls every field it set.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;
import com.pelnetra.views.ButtonWithCustomFont;
import com.pelnetra.views.EditTextWithFont;
import com.pelnetra.views.TextViewWithFont;

public class Timetable_TeacherAssign_ViewBinding implements Unbinder {
  private Timetable_TeacherAssign target;

  @UiThread
  public Timetable_TeacherAssign_ViewBinding(Timetable_TeacherAssign target) {
    // Uses the window's decor view as the root, so lookups cover the whole content set by
    // setContentView, which must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Timetable_TeacherAssign_ViewBinding(Timetable_TeacherAssign target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.classListView = Utils.findRequiredViewAsType(source, R.id.classListView, "field 'classListView'", RecyclerView.class);
    target.allListView = Utils.findRequiredViewAsType(source, R.id.allListView, "field 'allListView'", RecyclerView.class);
    target.anyListView = Utils.findRequiredViewAsType(source, R.id.anyListView, "field 'anyListView'", RecyclerView.class);
    target.subListView = Utils.findRequiredViewAsType(source, R.id.subListView, "field 'subListView'", RecyclerView.class);
    target.class_sec_content = Utils.findRequiredViewAsType(source, R.id.class_sec_content, "field 'class_sec_content'", TextViewWithFont.class);
    target.subj_content = Utils.findRequiredViewAsType(source, R.id.subj_content, "field 'subj_content'", TextViewWithFont.class);
    target.mainTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mainTab'", RadioGroup.class);
    target.assigned_teacher = Utils.findRequiredViewAsType(source, R.id.assigned_teacher, "field 'assigned_teacher'", TextViewWithFont.class);
    target.teacherSearchET = Utils.findRequiredViewAsType(source, R.id.teacherSearchET, "field 'teacherSearchET'", EditTextWithFont.class);
    target.contactDoneButton = Utils.findRequiredViewAsType(source, R.id.contactDoneButton, "field 'contactDoneButton'", ButtonWithCustomFont.class);
    target.contactCancelButton = Utils.findRequiredViewAsType(source, R.id.contactCancelButton, "field 'contactCancelButton'", ButtonWithCustomFont.class);
    target.assign_No_information_tt = Utils.findRequiredViewAsType(source, R.id.assign_No_information_tt, "field 'assign_No_information_tt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Timetable_TeacherAssign target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released, and any later use of them in the activity
    // would throw a NullPointerException.
    target.classListView = null;
    target.allListView = null;
    target.anyListView = null;
    target.subListView = null;
    target.class_sec_content = null;
    target.subj_content = null;
    target.mainTab = null;
    target.assigned_teacher = null;
    target.teacherSearchET = null;
    target.contactDoneButton = null;
    target.contactCancelButton = null;
    target.assign_No_information_tt = null;
  }
}
