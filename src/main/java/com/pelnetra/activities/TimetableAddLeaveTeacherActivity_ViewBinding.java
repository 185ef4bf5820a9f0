/*
 * ButterKnife view binding for TimetableAddLeaveTeacherActivity: it looks up the list, search
 * field, buttons, period block, eight period rows and eight period check boxes by resource id and
 * assigns them to the activity's fields. The single-argument constructor searches the window's
 * decor view, and the two-argument one does the binding and keeps the activity. unbind nulls the
 * same fields and may be called only once.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;
import com.pelnetra.views.ButtonWithCustomFont;
import com.pelnetra.views.EditTextWithFont;

public class TimetableAddLeaveTeacherActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private TimetableAddLeaveTeacherActivity target;

  /**
   * The activity's content view must be set before this runs, because the decor view is used as
   * the search root.
   */
  public TimetableAddLeaveTeacherActivity_ViewBinding(TimetableAddLeaveTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views outside the source hierarchy cannot be found, and findRequiredViewAsType throws when an
   * id is missing or the view has another class.
   */
  public TimetableAddLeaveTeacherActivity_ViewBinding(TimetableAddLeaveTeacherActivity target,
      View source) {
    this.target = target;

    target.teacherListView = Utils.findRequiredViewAsType(source, R.id.teacherListView, "field 'teacherListView'", RecyclerView.class);
    target.period_block = Utils.findRequiredViewAsType(source, R.id.period_block, "field 'period_block'", LinearLayout.class);
    target.teacherSearchET = Utils.findRequiredViewAsType(source, R.id.teacherSearchET, "field 'teacherSearchET'", EditTextWithFont.class);
    target.contactDoneButton = Utils.findRequiredViewAsType(source, R.id.contactDoneButton, "field 'contactDoneButton'", ButtonWithCustomFont.class);
    target.contactCancelButton = Utils.findRequiredViewAsType(source, R.id.contactCancelButton, "field 'contactCancelButton'", ButtonWithCustomFont.class);
    // Each per_N_ll row pairs with the per_N check box below; the activity shows rows and reads
    // boxes by the same period number, 1 to 8.
    target.per_1_ll = Utils.findRequiredViewAsType(source, R.id.per_1_ll, "field 'per_1_ll'", LinearLayout.class);
    target.per_2_ll = Utils.findRequiredViewAsType(source, R.id.per_2_ll, "field 'per_2_ll'", LinearLayout.class);
    target.per_3_ll = Utils.findRequiredViewAsType(source, R.id.per_3_ll, "field 'per_3_ll'", LinearLayout.class);
    target.per_4_ll = Utils.findRequiredViewAsType(source, R.id.per_4_ll, "field 'per_4_ll'", LinearLayout.class);
    target.per_5_ll = Utils.findRequiredViewAsType(source, R.id.per_5_ll, "field 'per_5_ll'", LinearLayout.class);
    target.per_6_ll = Utils.findRequiredViewAsType(source, R.id.per_6_ll, "field 'per_6_ll'", LinearLayout.class);
    target.per_7_ll = Utils.findRequiredViewAsType(source, R.id.per_7_ll, "field 'per_7_ll'", LinearLayout.class);
    target.per_8_ll = Utils.findRequiredViewAsType(source, R.id.per_8_ll, "field 'per_8_ll'", LinearLayout.class);
    target.per_1 = Utils.findRequiredViewAsType(source, R.id.per_1, "field 'per_1'", CheckBox.class);
    target.per_2 = Utils.findRequiredViewAsType(source, R.id.per_2, "field 'per_2'", CheckBox.class);
    target.per_3 = Utils.findRequiredViewAsType(source, R.id.per_3, "field 'per_3'", CheckBox.class);
    target.per_4 = Utils.findRequiredViewAsType(source, R.id.per_4, "field 'per_4'", CheckBox.class);
    target.per_5 = Utils.findRequiredViewAsType(source, R.id.per_5, "field 'per_5'", CheckBox.class);
    target.per_6 = Utils.findRequiredViewAsType(source, R.id.per_6, "field 'per_6'", CheckBox.class);
    target.per_7 = Utils.findRequiredViewAsType(source, R.id.per_7, "field 'per_7'", CheckBox.class);
    target.per_8 = Utils.findRequiredViewAsType(source, R.id.per_8, "field 'per_8'", CheckBox.class);
  }

  /**
   * Clears the activity's view references once its views are no longer needed.
   */
  @Override
  public void unbind() {
    TimetableAddLeaveTeacherActivity target = this.target;
    // A second call throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These null assignments must mirror the fields bound in the constructor one for one.
    target.teacherListView = null;
    target.period_block = null;
    target.teacherSearchET = null;
    target.contactDoneButton = null;
    target.contactCancelButton = null;
    target.per_1_ll = null;
    target.per_2_ll = null;
    target.per_3_ll = null;
    target.per_4_ll = null;
    target.per_5_ll = null;
    target.per_6_ll = null;
    target.per_7_ll = null;
    target.per_8_ll = null;
    target.per_1 = null;
    target.per_2 = null;
    target.per_3 = null;
    target.per_4 = null;
    target.per_5 = null;
    target.per_6 = null;
    target.per_7 = null;
    target.per_8 = null;
  }
}
