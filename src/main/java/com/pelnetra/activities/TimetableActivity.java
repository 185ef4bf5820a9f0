/*
 * Loads each tab of the day timetable in two requests. Opening a tab records it in currentTab,
 * shows its container, opens a progress dialog and asks TimetableHelper for the tab's master list.
 * That reply reaches an update*MasterData method, which settles on one entry and requests its
 * periods; the second reply reaches the matching update*SepcificData method, which fills the list
 * or shows the tab's placeholder. Every request uses the shared date, and a date change or the
 * reload flag loads the tab named by currentTab again.
 */
package com.pelnetra.activities;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnetra.R;
import com.pelnetra.adapter.TeacherDialogListAdapter;
import com.pelnetra.adapter.TeaherSubDialogListAdapter;
import com.pelnetra.adapter.TimetableClassPeriodAdapter;
import com.pelnetra.adapter.TimetableSubPeriodAdapter;
import com.pelnetra.adapter.TimetableTeacherPeriodAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.fragments.ClassDataSelectFragment;
import com.pelnetra.fragments.DatePickerFragment;
import com.pelnetra.fragments.PeriodSubDataSelectFragment;
import com.pelnetra.helpers.TimetableHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.timetable.TTClassMasterDataBean;
import com.pelnetra.model.timetable.TTClassSecificListData;
import com.pelnetra.model.timetable.TTSubPeriodListData;
import com.pelnetra.model.timetable.TTSubSepcificDataBean;
import com.pelnetra.model.timetable.TTSubTeacherListData;
import com.pelnetra.model.timetable.TTTeacherData;
import com.pelnetra.model.timetable.TTTeacherSepcificListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.EditTextWithFont;
import com.pelnetra.views.TextViewWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Timetable of one school for one day, in three tabs: a teacher's periods, a class's periods and
 * the day's substitutions. TimetableHelper makes the requests and hands each reply back through
 * the update*Data methods; the pickers (teacher, class, period, substitute teacher) write their
 * choice into the public fields here and call the matching update*Data method.
 */
public class TimetableActivity extends AppCompatActivity implements DatePickerFragment.DateSetListener {

    /**
     * Codes stored in currentTab and compared by showTab and reloadCurrentTab, so a new tab needs
     * a code here and a branch in both methods.
     */
    private static final int TAB_TEACHER = 0;
    private static final int TAB_CLASS = 1;
    private static final int TAB_SUBS = 2;

    /**
     * ButterKnife.bind in onCreate fills these views; they are null before that call, so no
     * listener or update method may run earlier.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.subs_tab_selectionLL)
    LinearLayout subs_tab_selectionLL;
    @BindView(R.id.teachers_tab_selectionLL)
    LinearLayout teachers_tab_selectionLL;
    @BindView(R.id.class_tab_selectionLL)
    LinearLayout class_tab_selectionLL;
    @BindView(R.id.selected_teacher)
    public TextViewWithFont selected_teacher;
    @BindView(R.id.selected_class)
    public TextViewWithFont selected_class;
    @BindView(R.id.selected_teacher_periods)
    public TextViewWithFont selected_teacher_periods;
    @BindView(R.id.teacher_img)
    public MenorImageView teacher_img;
    @BindView(R.id.addLeaveTeacher_btn)
    FloatingActionButton addLeaveTeacher_btn;
    @BindView(R.id.timetbl_teacher_cnt_ll)
    LinearLayout timetbl_teacher_cnt_ll;
    @BindView(R.id.subs_timetable_lv)
    ListView subs_timetable_lv;
    @BindView(R.id.teacher_timetable_lv)
    ListView teacher_timetable_lv;
    @BindView(R.id.class_timetable_lv)
    ListView class_timetable_lv;
    @BindView(R.id.No_information_tt)
    LinearLayout No_information_tt;
    @BindView(R.id.class_No_information_tt)
    LinearLayout class_No_information_tt;
    @BindView(R.id.subs_No_information_tt)
    public LinearLayout subs_No_information_tt;
    @BindView(R.id.timetbl_subst_cnt_ll)
    LinearLayout timetbl_subst_cnt_ll;
    @BindView(R.id.timetbl_class_cnt_ll)
    LinearLayout timetbl_class_cnt_ll;
    @BindView(R.id.sub_teacher_headerRL)
    RelativeLayout sub_teacher_headerRL;
    @BindView(R.id.sub_period_headerRL)
    RelativeLayout sub_period_headerRL;
    @BindView(R.id.teacher_headerRL)
    RelativeLayout teacher_headerRL;
    @BindView(R.id.class_headerRL)
    RelativeLayout class_headerRL;
    @BindView(R.id.calendar_btn)
    Button calendar_btn;
    @BindView(R.id.email_btn)
    Button email_btn;
    @BindView(R.id.periods_tv)
    public TextViewWithFont periods_tv;
    @BindView(R.id.sub_selected_teacher)
    public TextViewWithFont sub_selected_teacher;

    /**
     * Title view inside the toolbar; showDate writes the day into it, which is why setUpToolbar
     * runs before initViews.
     */
    private TextView mTitle;
    private TimetableHelper helper;
    /**
     * Starts on the teacher tab, matching the setTeacherFragment call that ends onCreate;
     * reloadCurrentTab reads it to choose what to load.
     */
    private int currentTab = TAB_TEACHER;

    /**
     * Read from the launching intent. school_id goes to both the leave screen and the
     * teacher-assign screen; the name and the flag go only to the teacher-assign screen.
     */
    public String schoolId;
    public String schoolName;
    public String schSwchFlag;
    /**
     * The day shown, as the requests send it (yyyy-MM-dd).
     */
    public String date;

    /* Teacher tab */
    public String teacherID;
    /**
     * Position of teacherID in the helper's teacher list, set again on every teacher list reply;
     * it is 0 when the chosen teacher is not listed.
     */
    public int teacherIndex;
    /**
     * Total period count taken from the teacher list reply, shown after the slash in the teacher's
     * period label.
     */
    public String totalPeriod;
    /**
     * Periods of the chosen teacher; this class never assigns the list and only reads it in
     * updateTeacherSepcificData.
     */
    public ArrayList<TTTeacherSepcificListData> ttTeacherSepcificListDatas;

    /* Class tab */
    public String classID;
    /**
     * Position of classID in ttClassMasterData, set again on every class list reply; it is 0 when
     * the chosen class is not listed.
     */
    public int classIndex;
    public ArrayList<TTClassMasterDataBean> ttClassMasterData;
    public ArrayList<TTClassSecificListData> ttClassSepcificDatas;

    /* Substitution tab */
    public String ttSubRemoveOptionFlag;
    /**
     * Period and teacher lists of the substitution tab; this class never assigns them. Both must
     * be non-empty before updateSubMasterData requests substitutions, and the teacher list also
     * feeds the substitute-teacher picker.
     */
    public ArrayList<TTSubPeriodListData> ttSubPeriodListDatas;
    public ArrayList<TTSubTeacherListData> ttSubTeacherListDatas;
    public ArrayList<TTSubSepcificDataBean> ttSubSepcificDataBeans;
    /**
     * Null until the first substitution reply, which then falls back to the first period and the
     * first teacher.
     */
    public String subPeriodID;
    public String subTeacherID;

    /**
     * The order matters: views are bound after setContentView, the toolbar title exists before
     * initViews writes the date into it, and the helper and date exist before setTeacherFragment
     * sends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        initViews();
        onClickListeners();
        setTeacherFragment();
    }

    /**
     * The leave and substitute screens set the reload flag to "Y" when they save; the
     * tab that is showing is then loaded again on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set back to "N" before reloading, so a later resume with no new save does
        // not load again. onResume also runs right after onCreate, so a flag that is still "Y" at
        // start loads the teacher tab a second time.
        if (NeverSkipSchoolPreferences.getTTReloadFlag().equals("Y")) {
            NeverSkipSchoolPreferences.setTTReloadFlag("N");
            reloadCurrentTab();
        }
    }

    private void getIntentValues() {
        // getExtras() returns null when the intent carries no extras, and these calls would then
        // throw, so every caller must put school_id, school_name and schlist_flag.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        schSwchFlag = getIntent().getExtras().getString("schlist_flag");
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
    }

    private void initViews() {
        helper = new TimetableHelper(this);
        // The screen starts on today, and the date has to be set before the first request because
        // the helper reads it from this activity.
        showDate(Calendar.getInstance());
        // The placeholders stay hidden until a reply shows that a list is empty.
        No_information_tt.setVisibility(View.GONE);
        class_No_information_tt.setVisibility(View.GONE);
        subs_No_information_tt.setVisibility(View.GONE);
    }

    /**
     * Keeps date in the request form and shows the weekday with the day in the title, e.g.
     * "Monday ( 05-03-2024 )".
     */
    private void showDate(Calendar calendar) {
        date = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        // Locale.US keeps the weekday name in English whatever the device language is.
        String weekDay = new SimpleDateFormat("EEEE", Locale.US).format(calendar.getTime());
        mTitle.setText(weekDay + " ( " + Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis()) + " )");
    }

    private void onClickListeners() {
        messageBackArrowBtn.setOnClickListener(v -> onBackPressed());
        teachers_tab_selectionLL.setOnClickListener(v -> setTeacherFragment());
        class_tab_selectionLL.setOnClickListener(v -> setClassFragment());
        subs_tab_selectionLL.setOnClickListener(v -> setSubsitituionFragment());

        // The picker calls setDate on this activity through DateSetListener once a day is chosen.
        calendar_btn.setOnClickListener(v -> {
            DatePickerFragment datePicker = new DatePickerFragment();
            datePicker.setListener(TimetableActivity.this);
            datePicker.show(getFragmentManager(), "datePicker");
        });

        // Reads the same teacher list that updateTeacherMasterData uses. The picker opens only
        // when that list has entries, and the adapter receives the picker so it can close it after
        // a pick.
        teacher_headerRL.setOnClickListener(v -> {
            ArrayList<TTTeacherData> teachers = helper.ttTeacherMasterDataBean.getTt_tech();
            if (teachers != null && teachers.size() > 0) {
                ListSelectFragment picker = new ListSelectFragment();
                picker.setAdapter(new TeacherDialogListAdapter(picker, TimetableActivity.this, teachers));
                picker.show(getFragmentManager(), "");
            }
        });

        // The class and period pickers are created without arguments.
        class_headerRL.setOnClickListener(v -> new ClassDataSelectFragment().show(getFragmentManager(), ""));

        sub_period_headerRL.setOnClickListener(v -> new PeriodSubDataSelectFragment().show(getFragmentManager(), ""));

        // The substitute-teacher picker opens only when ttSubTeacherListDatas has entries; its
        // adapter also receives ttSubRemoveOptionFlag.
        sub_teacher_headerRL.setOnClickListener(v -> {
            if (ttSubTeacherListDatas != null && ttSubTeacherListDatas.size() > 0) {
                ListSelectFragment picker = new ListSelectFragment();
                picker.setAdapter(new TeaherSubDialogListAdapter(picker, TimetableActivity.this, ttSubTeacherListDatas, ttSubRemoveOptionFlag));
                picker.show(getFragmentManager(), "");
            }
        });

        // The leave screen receives the school and the day being shown.
        addLeaveTeacher_btn.setOnClickListener(v -> {
            Intent intent = new Intent(TimetableActivity.this, TimetableAddLeaveTeacherActivity.class);
            intent.putExtra("school_id", schoolId);
            intent.putExtra("date", date);
            startActivity(intent);
        });

        // When offline, no request is sent and only the error alert appears; when online, the
        // progress dialog opens before the default addresses are requested.
        email_btn.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(TimetableActivity.this)) {
                Utils.showProgressDialog(TimetableActivity.this, false, getResources().getString(R.string.loading_message));
                helper.requestDefaultEmailid();
            } else {
                Utils.showAlertDialog(TimetableActivity.this, "Error", "The internet connection appears to be offline");
            }
        });

        // A substitution row opens the screen that assigns its substitute teacher.
        subs_timetable_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item, so this cast holds while the
                // list's adapter is the TimetableSubPeriodAdapter built over
                // ttSubSepcificDataBeans. The assign screen receives everything it shows as
                // extras.
                TTSubSepcificDataBean sub = (TTSubSepcificDataBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(TimetableActivity.this, Timetable_TeacherAssign.class);
                intent.putExtra("school_id", schoolId);
                intent.putExtra("date", date);
                intent.putExtra("school_name", schoolName);
                intent.putExtra("schlist_flag", schSwchFlag);
                intent.putExtra("subs_id", sub.getSubs_id());
                intent.putExtra("recom_teach_id", sub.getRecom_tech_id());
                intent.putExtra("recom_teach_name", sub.getRecom_tech_name());
                intent.putExtra("class_nm", sub.getClass_nm());
                intent.putExtra("subj_nm", sub.getSubj_nm());
                intent.putExtra("per_nm", sub.getPer_nm());
                intent.putExtra("leave_tech_name", sub.getLeav_tech_name());
                startActivity(intent);
            }
        });
    }

    /**
     * Exactly one tab container is visible after this call, and only the matching tab header is
     * marked selected.
     */
    private void showTab(int tab) {
        currentTab = tab;
        timetbl_teacher_cnt_ll.setVisibility(tab == TAB_TEACHER ? View.VISIBLE : View.GONE);
        timetbl_class_cnt_ll.setVisibility(tab == TAB_CLASS ? View.VISIBLE : View.GONE);
        timetbl_subst_cnt_ll.setVisibility(tab == TAB_SUBS ? View.VISIBLE : View.GONE);
        teachers_tab_selectionLL.setSelected(tab == TAB_TEACHER);
        class_tab_selectionLL.setSelected(tab == TAB_CLASS);
        subs_tab_selectionLL.setSelected(tab == TAB_SUBS);
    }

    /**
     * Returns false when offline, after showing the error alert; the caller then sends nothing,
     * and the tab keeps whatever it showed before.
     */
    private boolean startLoading() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            return true;
        }
        Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        return false;
    }

    /**
     * The tab is switched even when offline; only the request depends on startLoading.
     */
    public void setTeacherFragment() {
        showTab(TAB_TEACHER);
        if (startLoading()) {
            helper.requestTeachersListData();
        }
    }

    public void setClassFragment() {
        showTab(TAB_CLASS);
        if (startLoading()) {
            helper.requestClassListData();
        }
    }

    /**
     * Requests the substitution period and teacher lists; the reply leads to updateSubMasterData.
     */
    public void setSubsitituionFragment() {
        showTab(TAB_SUBS);
        if (startLoading()) {
            helper.requestSubMasterData();
        }
    }

    /**
     * A new day reloads the tab on show.
     */
    @Override
    public void setDate(Calendar calendar) {
        showDate(calendar);
        reloadCurrentTab();
    }

    /** Loads the tab that is showing again. */
    private void reloadCurrentTab() {
        // Any value other than the class or substitution code loads the teacher tab.
        if (currentTab == TAB_CLASS) {
            setClassFragment();
        } else if (currentTab == TAB_SUBS) {
            setSubsitituionFragment();
        } else {
            setTeacherFragment();
        }
    }

    /**
     * Runs after the teacher list arrives and after a teacher is picked. The chosen teacher
     * (teacherID) is kept while it is in the list, else the first one is taken; its periods are
     * then requested.
     */
    public void updateTeacherMasterData() {
        // Reads the teacher list reply that the helper holds in ttTeacherMasterDataBean.
        totalPeriod = helper.ttTeacherMasterDataBean.getTot_per();
        ArrayList<TTTeacherData> teachers = helper.ttTeacherMasterDataBean.getTt_tech();
        // When the list is empty, no period request follows, so this branch clears the old rows,
        // shows the placeholder and closes the progress dialog itself.
        if (teachers == null || teachers.size() == 0) {
            teacher_timetable_lv.setAdapter(null);
            No_information_tt.setVisibility(View.VISIBLE);
            Utils.dismissProgressDialog();
            return;
        }
        // The loop has no break, so with duplicate ids the last match wins. Example: ids 7, 9, 12
        // with teacherID "9" give index 1; with teacherID "4" or null, the index stays 0 and
        // teacherID becomes "7".
        teacherIndex = 0;
        for (int i = 0; i < teachers.size(); i++) {
            if (teachers.get(i).getTech_id().equals(teacherID)) {
                teacherIndex = i;
            }
        }
        TTTeacherData teacher = teachers.get(teacherIndex);
        teacherID = teacher.getTech_id();
        selected_teacher.setText(teacher.getTech_nm());
        // Example: a per_cnt of 5 and a tot_per of 8 show as "5/8".
        selected_teacher_periods.setText(teacher.getPer_cnt() + "/" + totalPeriod);
        // A null or empty image URL clears the image, so the previous teacher's picture does not
        // stay on screen.
        if (teacher.getTech_img() != null && !teacher.getTech_img().equals("")) {
            teacher_img.setImageUrl(teacher.getTech_img(), true);
        } else {
            teacher_img.setImageDrawable(null);
        }
        teacher_img.setScaleType(ImageView.ScaleType.FIT_XY);
        teacher_img.setPropertyBorder(6, 1);
        // The period request is sent for whichever teacher was settled on above.
        helper.requestTeachersSecipicData(teacherID);
    }

    public void updateTeacherSepcificData() {
        // A null or empty list shows the placeholder and sets the adapter to null, which removes
        // the rows of the previous teacher or day.
        boolean empty = ttTeacherSepcificListDatas == null || ttTeacherSepcificListDatas.size() == 0;
        No_information_tt.setVisibility(empty ? View.VISIBLE : View.GONE);
        teacher_timetable_lv.setAdapter(empty ? null : new TimetableTeacherPeriodAdapter(this, ttTeacherSepcificListDatas));
    }

    /**
     * Runs after the class list arrives and after a class is picked. The list goes to
     * ttClassMasterData for the class picker; the chosen class (classID) is kept while it is in
     * the list, else the first one is taken; its periods are then requested.
     */
    public void updateClassMasterData() {
        // Keeps a reference to the helper's list, not a copy.
        ttClassMasterData = helper.ttClassMasterDataBeans;
        // When the list is empty, no period request follows, so this branch closes the progress
        // dialog itself.
        if (ttClassMasterData == null || ttClassMasterData.size() == 0) {
            class_timetable_lv.setAdapter(null);
            class_No_information_tt.setVisibility(View.VISIBLE);
            Utils.dismissProgressDialog();
            return;
        }
        // Same rule as for teachers: the last match wins. Example: class ids 3, 5 with classID "5"
        // give index 1; with classID null the index is 0 and classID becomes "3".
        classIndex = 0;
        for (int i = 0; i < ttClassMasterData.size(); i++) {
            if (ttClassMasterData.get(i).getClass_id().equals(classID)) {
                classIndex = i;
            }
        }
        classID = ttClassMasterData.get(classIndex).getClass_id();
        selected_class.setText(ttClassMasterData.get(classIndex).getClass_nm());
        helper.requestClassSecipicData(classID);
    }

    public void updateClassSepcificData() {
        // A null or empty list shows the placeholder and removes the previous class's rows.
        boolean empty = ttClassSepcificDatas == null || ttClassSepcificDatas.size() == 0;
        class_No_information_tt.setVisibility(empty ? View.VISIBLE : View.GONE);
        class_timetable_lv.setAdapter(empty ? null : new TimetableClassPeriodAdapter(this, ttClassSepcificDatas));
    }

    /**
     * Runs after the substitution lists arrive and after a period or a teacher is picked. The
     * chosen period and teacher are kept while they are in the lists, else the first of each is
     * taken; the substitutions for that pair are then requested.
     */
    public void updateSubMasterData() {
        // A missing period list or a missing teacher list is enough to stop here: no substitution
        // request is sent and the dialog is closed.
        if (ttSubPeriodListDatas == null || ttSubPeriodListDatas.size() == 0
                || ttSubTeacherListDatas == null || ttSubTeacherListDatas.size() == 0) {
            subs_timetable_lv.setAdapter(null);
            subs_No_information_tt.setVisibility(View.VISIBLE);
            Utils.dismissProgressDialog();
            return;
        }
        // This starts from the first period and moves to the last period whose id equals
        // subPeriodID. Example: periods p1, p2 with subPeriodID "p2" keep p2; with subPeriodID
        // null it becomes "p1".
        TTSubPeriodListData period = ttSubPeriodListDatas.get(0);
        for (TTSubPeriodListData p : ttSubPeriodListDatas) {
            if (p.getPer_id().equals(subPeriodID)) {
                period = p;
            }
        }
        subPeriodID = period.getPer_id();
        periods_tv.setText(period.getPer_name());

        // The substitute teacher is chosen the same way, falling back to the first listed teacher.
        TTSubTeacherListData teacher = ttSubTeacherListDatas.get(0);
        for (TTSubTeacherListData t : ttSubTeacherListDatas) {
            if (t.getTech_id().equals(subTeacherID)) {
                teacher = t;
            }
        }
        subTeacherID = teacher.getTech_id();
        sub_selected_teacher.setText(teacher.getTech_nm());

        helper.requestSubTeacherSecipicData(subTeacherID, subPeriodID);
    }

    public void updateSubSepcificData() {
        // This reply ends the substitution chain, so the progress dialog is closed here whether or
        // not rows came back.
        Utils.dismissProgressDialog();
        boolean empty = ttSubSepcificDataBeans == null || ttSubSepcificDataBeans.size() == 0;
        subs_No_information_tt.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The row adapter also receives the helper.
        subs_timetable_lv.setAdapter(empty ? null : new TimetableSubPeriodAdapter(this, ttSubSepcificDataBeans, helper));
    }

    /**
     * Cancels the given teacher's leave of the given type for this day; the substitution tab is
     * reloaded when the reply comes.
     */
    public void removeLeaveTeacher(String levTyp, String techId) {
        // When offline, only the alert is shown and the leave stays in place.
        if (startLoading()) {
            helper.requestRemoveStaffLeave(levTyp, techId);
        }
    }

    /**
     * The list dialog of the teacher and substitute-teacher pickers (layout period_list_dialog):
     * the given adapter, filtered by the search box. The adapter dismisses the dialog on a pick.
     */
    public static class ListSelectFragment extends DialogFragment {
        /**
         * Must be set through setAdapter before show, because onCreateDialog hands it to the list.
         */
        private RecyclerView.Adapter<?> adapter;

        public void setAdapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity());
            // requestFeature has to come before setContentView; Android throws when a window
            // feature is requested after content is set.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.period_list_dialog);

            RecyclerView listView = (RecyclerView) dialog.findViewById(R.id.period_listview);
            listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listView.setAdapter(adapter);

            EditTextWithFont searchET = (EditTextWithFont) dialog.findViewById(R.id.periodSearchET);
            searchET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing filters only adapters that implement Filterable; with any other
                    // adapter the search box changes nothing.
                    if (adapter instanceof Filterable) {
                        ((Filterable) adapter).getFilter().filter(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Cancel closes the dialog without a pick, so no update method runs.
            dialog.findViewById(R.id.contactCancelButton).setOnClickListener(v -> dismiss());
            return dialog;
        }
    }
}
