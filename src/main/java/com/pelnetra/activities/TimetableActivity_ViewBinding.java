/*
 * ButterKnife view binding for TimetableActivity, which looks up each annotated view in a source
 * view by its resource id and assigns it to the matching field on the activity. The
 * single-argument constructor searches the window's decor view, which holds the whole inflated
 * layout. The two-argument constructor does the actual binding and keeps the activity so that
 * unbind can later clear the same fields. unbind may run once per binding; a second call fails
 * instead of silently doing nothing.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnetra.R;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.views.TextViewWithFont;

public class TimetableActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private TimetableActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public TimetableActivity_ViewBinding(TimetableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below is independent, so adding a field means one line here and a matching null
   * assignment in unbind.
   */
  public TimetableActivity_ViewBinding(TimetableActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing from source or the view
    // is not of the requested class; the quoted field name only appears in that error message.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.subs_tab_selectionLL = Utils.findRequiredViewAsType(source, R.id.subs_tab_selectionLL, "field 'subs_tab_selectionLL'", LinearLayout.class);
    target.teachers_tab_selectionLL = Utils.findRequiredViewAsType(source, R.id.teachers_tab_selectionLL, "field 'teachers_tab_selectionLL'", LinearLayout.class);
    target.class_tab_selectionLL = Utils.findRequiredViewAsType(source, R.id.class_tab_selectionLL, "field 'class_tab_selectionLL'", LinearLayout.class);
    target.selected_teacher = Utils.findRequiredViewAsType(source, R.id.selected_teacher, "field 'selected_teacher'", TextViewWithFont.class);
    target.selected_class = Utils.findRequiredViewAsType(source, R.id.selected_class, "field 'selected_class'", TextViewWithFont.class);
    target.selected_teacher_periods = Utils.findRequiredViewAsType(source, R.id.selected_teacher_periods, "field 'selected_teacher_periods'", TextViewWithFont.class);
    // teacher_img is bound as the app's own MenorImageView type, so the layout must declare that
    // exact view class or the cast check fails.
    target.teacher_img = Utils.findRequiredViewAsType(source, R.id.teacher_img, "field 'teacher_img'", MenorImageView.class);
    target.addLeaveTeacher_btn = Utils.findRequiredViewAsType(source, R.id.addLeaveTeacher_btn, "field 'addLeaveTeacher_btn'", FloatingActionButton.class);
    target.timetbl_teacher_cnt_ll = Utils.findRequiredViewAsType(source, R.id.timetbl_teacher_cnt_ll, "field 'timetbl_teacher_cnt_ll'", LinearLayout.class);
    target.subs_timetable_lv = Utils.findRequiredViewAsType(source, R.id.subs_timetable_lv, "field 'subs_timetable_lv'", ListView.class);
    target.teacher_timetable_lv = Utils.findRequiredViewAsType(source, R.id.teacher_timetable_lv, "field 'teacher_timetable_lv'", ListView.class);
    target.class_timetable_lv = Utils.findRequiredViewAsType(source, R.id.class_timetable_lv, "field 'class_timetable_lv'", ListView.class);
    target.No_information_tt = Utils.findRequiredViewAsType(source, R.id.No_information_tt, "field 'No_information_tt'", LinearLayout.class);
    target.class_No_information_tt = Utils.findRequiredViewAsType(source, R.id.class_No_information_tt, "field 'class_No_information_tt'", LinearLayout.class);
    target.subs_No_information_tt = Utils.findRequiredViewAsType(source, R.id.subs_No_information_tt, "field 'subs_No_information_tt'", LinearLayout.class);
    target.timetbl_subst_cnt_ll = Utils.findRequiredViewAsType(source, R.id.timetbl_subst_cnt_ll, "field 'timetbl_subst_cnt_ll'", LinearLayout.class);
    target.timetbl_class_cnt_ll = Utils.findRequiredViewAsType(source, R.id.timetbl_class_cnt_ll, "field 'timetbl_class_cnt_ll'", LinearLayout.class);
    target.sub_teacher_headerRL = Utils.findRequiredViewAsType(source, R.id.sub_teacher_headerRL, "field 'sub_teacher_headerRL'", RelativeLayout.class);
    target.sub_period_headerRL = Utils.findRequiredViewAsType(source, R.id.sub_period_headerRL, "field 'sub_period_headerRL'", RelativeLayout.class);
    target.teacher_headerRL = Utils.findRequiredViewAsType(source, R.id.teacher_headerRL, "field 'teacher_headerRL'", RelativeLayout.class);
    target.class_headerRL = Utils.findRequiredViewAsType(source, R.id.class_headerRL, "field 'class_headerRL'", RelativeLayout.class);
    target.calendar_btn = Utils.findRequiredViewAsType(source, R.id.calendar_btn, "field 'calendar_btn'", Button.class);
    target.email_btn = Utils.findRequiredViewAsType(source, R.id.email_btn, "field 'email_btn'", Button.class);
    target.periods_tv = Utils.findRequiredViewAsType(source, R.id.periods_tv, "field 'periods_tv'", TextViewWithFont.class);
    target.sub_selected_teacher = Utils.findRequiredViewAsType(source, R.id.sub_selected_teacher, "field 'sub_selected_teacher'", TextViewWithFont.class);
  }

  /**
   * Releases the view references held by the activity once its views are no longer needed.
   */
  @Override
  public void unbind() {
    // Copies the field to a local so the activity's fields can still be cleared after this.target
    // is set to null.
    TimetableActivity target = this.target;
    // Guards against a second call, which would otherwise find nothing to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the guard above.
    this.target = null;

    // Nulling each field drops the activity's references to the views; the fields must match the
    // set bound in the constructor one for one.
    target.messageBackArrowBtn = null;
    target.subs_tab_selectionLL = null;
    target.teachers_tab_selectionLL = null;
    target.class_tab_selectionLL = null;
    target.selected_teacher = null;
    target.selected_class = null;
    target.selected_teacher_periods = null;
    target.teacher_img = null;
    target.addLeaveTeacher_btn = null;
    target.timetbl_teacher_cnt_ll = null;
    target.subs_timetable_lv = null;
    target.teacher_timetable_lv = null;
    target.class_timetable_lv = null;
    target.No_information_tt = null;
    target.class_No_information_tt = null;
    target.subs_No_information_tt = null;
    target.timetbl_subst_cnt_ll = null;
    target.timetbl_class_cnt_ll = null;
    target.sub_teacher_headerRL = null;
    target.sub_period_headerRL = null;
    target.teacher_headerRL = null;
    target.class_headerRL = null;
    target.calendar_btn = null;
    target.email_btn = null;
    target.periods_tv = null;
    target.sub_selected_teacher = null;
  }
}
