/*
 * Binds the nine @BindView fields of TimetableAssignDayActivity to their views and clears them
 * again in unbind. Each lookup uses findRequiredViewAsType, which throws when a view is missing or
 * has the wrong type, naming the field in its message. mainTab, subTab and mTitle are not handled
 * here; the activity finds those itself.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;
import com.pelnetra.views.ButtonWithCustomFont;
import com.pelnetra.views.TextViewWithFont;

public class TimetableAssignDayActivity_ViewBinding implements Unbinder {
  private TimetableAssignDayActivity target;

  public TimetableAssignDayActivity_ViewBinding(TimetableAssignDayActivity target) {
    // Searches the window's decor view, so binding must follow setContentView or the required
    // views are not found.
    this(target, target.getWindow().getDecorView());
  }

  public TimetableAssignDayActivity_ViewBinding(TimetableAssignDayActivity target, View source) {
    this.target = target;

    target.assignlist_tab = Utils.findRequiredViewAsType(source, R.id.assignlist_tab, "field 'assignlist_tab'", RadioButton.class);
    target.contactDoneButton = Utils.findRequiredViewAsType(source, R.id.contactDoneButton, "field 'contactDoneButton'", ButtonWithCustomFont.class);
    target.contactCancelButton = Utils.findRequiredViewAsType(source, R.id.contactCancelButton, "field 'contactCancelButton'", ButtonWithCustomFont.class);
    target.timetbl_assignlist_cnt_ll = Utils.findRequiredViewAsType(source, R.id.timetbl_assignlist_cnt_ll, "field 'timetbl_assignlist_cnt_ll'", LinearLayout.class);
    target.timetbl_assignday_cnt_ll = Utils.findRequiredViewAsType(source, R.id.timetbl_assignday_cnt_ll, "field 'timetbl_assignday_cnt_ll'", LinearLayout.class);
    target.assign_No_information_tt = Utils.findRequiredViewAsType(source, R.id.assign_No_information_tt, "field 'assign_No_information_tt'", LinearLayout.class);
    target.holidayListView = Utils.findRequiredViewAsType(source, R.id.holidayListView, "field 'holidayListView'", RecyclerView.class);
    // The layout id date maps to the field assign_date.
    target.assign_date = Utils.findRequiredViewAsType(source, R.id.date, "field 'assign_date'", TextViewWithFont.class);
    target.assign_timetable_lv = Utils.findRequiredViewAsType(source, R.id.assign_timetable_lv, "field 'assign_timetable_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    TimetableAssignDayActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind finds null and throws
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assignlist_tab = null;
    target.contactDoneButton = null;
    target.contactCancelButton = null;
    target.timetbl_assignlist_cnt_ll = null;
    target.timetbl_assignday_cnt_ll = null;
    target.assign_No_information_tt = null;
    target.holidayListView = null;
    target.assign_date = null;
    target.assign_timetable_lv = null;
  }
}
