/*
 * Screen for marking teachers absent on a given date: it loads the teacher list through a helper,
 * lets the user filter it by text and pick a leave type, and sends the chosen teacher ids back
 * through the same helper. onCreate runs its steps in a fixed order, because the title needs the
 * intent's date and the toolbar, and the list request needs the helper made in initViews. Teacher
 * selections live in a shared temporary collection in DataStorage, which the Done button reads and
 * the Cancel and back paths clear. tabSelectionID and the period check boxes together decide
 * whether a period list such as "1,3" is sent. The period rows are revealed from the total count
 * in ttLeaveTeacherDataBean, either when data arrives or when the period tab is picked.
 */
package com.pelnetra.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnetra.R;
import com.pelnetra.adapter.TimetableLeaveTeacherListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.TimetableAddLeaveTeacherActivityHelper;
import com.pelnetra.model.ContactDataStorage;
import com.pelnetra.model.timetable.TTLeaveTeacherDataBean;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.ButtonWithCustomFont;
import com.pelnetra.views.EditTextWithFont;

import org.json.JSONArray;

import java.util.Iterator;

public class TimetableAddLeaveTeacherActivity extends AppCompatActivity {
    @BindView(R.id.teacherListView)
    RecyclerView teacherListView;
    /**
     * Created only in loadLeaveTeacherData, so the search listener relies on that method having
     * run.
     */
    TimetableLeaveTeacherListAdapter adapter;
    @BindView(R.id.period_block)
    LinearLayout period_block;
    @BindView(R.id.teacherSearchET)
    EditTextWithFont teacherSearchET;
    @BindView(R.id.contactDoneButton)
    ButtonWithCustomFont contactDoneButton;
    @BindView(R.id.contactCancelButton)
    ButtonWithCustomFont contactCancelButton;
    @BindView(R.id.per_1_ll)
    LinearLayout per_1_ll;
    @BindView(R.id.per_2_ll)
    LinearLayout per_2_ll;
    @BindView(R.id.per_3_ll)
    LinearLayout per_3_ll;
    @BindView(R.id.per_4_ll)
    LinearLayout per_4_ll;
    @BindView(R.id.per_5_ll)
    LinearLayout per_5_ll;
    @BindView(R.id.per_6_ll)
    LinearLayout per_6_ll;
    @BindView(R.id.per_7_ll)
    LinearLayout per_7_ll;
    @BindView(R.id.per_8_ll)
    LinearLayout per_8_ll;
    @BindView(R.id.per_1)
    CheckBox per_1;
    @BindView(R.id.per_2)
    CheckBox per_2;
    @BindView(R.id.per_3)
    CheckBox per_3;
    @BindView(R.id.per_4)
    CheckBox per_4;
    @BindView(R.id.per_5)
    CheckBox per_5;
    @BindView(R.id.per_6)
    CheckBox per_6;
    @BindView(R.id.per_7)
    CheckBox per_7;
    @BindView(R.id.per_8)
    CheckBox per_8;
    /**
     * Radio group choosing the leave type; its listener writes tabSelectionID.
     */
    private RadioGroup mainTab;
    private TextView mTitle;
    private TimetableAddLeaveTeacherActivityHelper helper;
    /**
     * Read from the launching intent in getIntentValues; date is also shown as the toolbar title.
     */
    public String date, schoolId;
    /**
     * One of "AN", "FN", "FD" or "PR"; starts as "FD", matching the full-day tab, and only "PR"
     * causes a period list to be built.
     */
    public String tabSelectionID = "FD";
    /**
     * Sent to saveAbsentTeacher; rebuilt from the check boxes only while the period tab is
     * selected, otherwise the value stored last (initially "") is passed.
     */
    public String periodSelectionString = "";
    /**
     * Holds the teacher list and total period count; it is read by loadLeaveTeacherData and the
     * period methods, so it must be set before they run.
     */
    public TTLeaveTeacherDataBean ttLeaveTeacherDataBean;

    /**
     * The order below matters: getIntentValues supplies date before initViews writes the title,
     * setUpToolbar finds mTitle before it is used, and initViews creates helper and mainTab before
     * setupListview and the listener setup use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable_add_leave_teacher);
        ButterKnife.bind(this);

        getIntentValues();
        setUpToolbar();
        initViews();
        setupListview();
        OnClickListenerImplimentation();
    }

    /**
     * When offline an alert is shown and no request is made, leaving the list empty.
     */
    private void setupListview() {
        if (Utils.isNetworkAvailable(this)) {
            // The progress dialog is shown before the helper request is issued.
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestLeaveTeacherMasterData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * Assumes the launching intent carries extras with "school_id" and "date"; getExtras returns
     * null when there are none.
     */
    private void getIntentValues() {
        Bundle extras = getIntent().getExtras();
        this.schoolId = extras.getString("school_id");
        this.date = extras.getString("date");
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.mTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
    }

    private void initViews() {
        this.mainTab = findViewById(R.id.main_tab);
        this.helper = new TimetableAddLeaveTeacherActivityHelper(this);
        this.mTitle.setText(this.date);
    }

    /**
     * Empties the shared selection collection so picks made here do not carry over into the next
     * screen that uses it.
     */
    public void onBackPressed() {
        DataStorage.getInstance().getTempContactCollection().clear();
        super.onBackPressed();
    }

    /**
     * Builds the adapter from the bean's teacher array; if the period tab was already chosen
     * before the data arrived, the period rows are revealed here, since the tab listener skipped
     * that step while the bean was null.
     */
    public void loadLeaveTeacherData() {
        this.adapter = new TimetableLeaveTeacherListAdapter(this, this.helper, this.ttLeaveTeacherDataBean.getTec_arr());
        this.teacherListView.setAdapter(this.adapter);
        this.teacherListView.setLayoutManager(new LinearLayoutManager(this));
        if (this.tabSelectionID.equals("PR")) {
            showPeriodCounts(this.ttLeaveTeacherDataBean.getTot_per());
        }
        this.teacherSearchET.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // Filters the adapter on every keystroke with the full current text.
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                TimetableAddLeaveTeacherActivity.this.adapter.getFilter().filter(charSequence.toString());
            }
        });
    }

    private void OnClickListenerImplimentation() {
        // Cancel also sets the timetable reload flag to "N" before going back, which in turn
        // clears the selection collection a second time.
        this.contactCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DataStorage.getInstance().getTempContactCollection().clear();
                NeverSkipSchoolPreferences.setTTReloadFlag("N");
                TimetableAddLeaveTeacherActivity.this.onBackPressed();
            }
        });
        this.contactDoneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TimetableAddLeaveTeacherActivity.this.refreshContactList();
            }
        });
        this.mainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The view found by the checked id has that same id, so this switches on the
                // checked button's id.
                switch (((RadioButton) radioGroup.findViewById(i)).getId()) {
                    case R.id.an_tab:
                        TimetableAddLeaveTeacherActivity.this.tabSelectionID = "AN";
                        TimetableAddLeaveTeacherActivity.this.period_block.setVisibility(View.GONE);
                        return;
                    case R.id.fn_tab:
                        TimetableAddLeaveTeacherActivity.this.tabSelectionID = "FN";
                        TimetableAddLeaveTeacherActivity.this.period_block.setVisibility(View.GONE);
                        return;
                    case R.id.fullday_tab:
                        TimetableAddLeaveTeacherActivity.this.tabSelectionID = "FD";
                        TimetableAddLeaveTeacherActivity.this.period_block.setVisibility(View.GONE);
                        return;
                    case R.id.period_tab:
                        TimetableAddLeaveTeacherActivity.this.tabSelectionID = "PR";
                        TimetableAddLeaveTeacherActivity.this.period_block.setVisibility(View.VISIBLE);
                        // The bean is null until data has loaded; loadLeaveTeacherData covers that
                        // case.
                        if (TimetableAddLeaveTeacherActivity.this.ttLeaveTeacherDataBean != null) {
                            TimetableAddLeaveTeacherActivity.this.showPeriodCounts(TimetableAddLeaveTeacherActivity.this.ttLeaveTeacherDataBean.getTot_per());
                        }
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Collects the id of each contact in the shared selection collection into a JSON array, in
     * iteration order, and sends it with the period string.
     */
    private void refreshContactList() {
        JSONArray array = new JSONArray();
        // Only the period tab rebuilds the period string from the check boxes.
        if (this.tabSelectionID.equals("PR")) {
            this.periodSelectionString = getPeriodSelectionString();
        }
        Iterator<ContactDataStorage> it = DataStorage.getInstance().getTempContactCollection().iterator();
        while (it.hasNext()) {
            array.put(it.next().getId());
        }
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            this.helper.saveAbsentTeacher(this.periodSelectionString, array);
            return;
        }
        Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
    }

    /**
     * Reveals one row per period up to the count in str; for example "5" shows rows 1 to 5. Counts
     * above 8 reveal all eight rows, and zero or a negative count reveals none. Rows are never
     * hidden again here. Integer.parseInt throws NumberFormatException when str is not a decimal
     * integer.
     */
    private void showPeriodCounts(String str) {
        int parseInt = Integer.parseInt(str);
        for (int i = 1; i <= parseInt; i++) {
            switch (i) {
                case 1:
                    this.per_1_ll.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    this.per_2_ll.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    this.per_3_ll.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    this.per_4_ll.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    this.per_5_ll.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    this.per_6_ll.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    this.per_7_ll.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    this.per_8_ll.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Joins the numbers of the checked period boxes with commas, looking only at the first tot_per
     * boxes. In the switch, break and continue both move on to the next period. For example, with
     * tot_per "4" and boxes 1 and 3 checked, sb becomes "1,3," and the result is "1,3".
     */
    public String getPeriodSelectionString() {
        int parseInt = Integer.parseInt(this.ttLeaveTeacherDataBean.getTot_per());
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= parseInt; i++) {
            switch (i) {
                case 1:
                    if (this.per_1.isChecked()) {
                        sb.append(1);
                        sb.append(",");
                        break;
                    } else {
                        continue;
                    }
                case 2:
                    if (this.per_2.isChecked()) {
                        sb.append(2);
                        sb.append(",");
                        break;
                    } else {
                        continue;
                    }
                case 3:
                    if (this.per_3.isChecked()) {
                        sb.append(3);
                        sb.append(",");
                        break;
                    } else {
                        continue;
                    }
                case 4:
                    if (this.per_4.isChecked()) {
                        sb.append(4);
                        sb.append(",");
                        break;
                    } else {
                        continue;
                    }
                case 5:
                    if (this.per_5.isChecked()) {
                        sb.append(5);
                        sb.append(",");
                        break;
                    } else {
                        continue;
                    }
                case 6:
                    if (this.per_6.isChecked()) {
                        sb.append(6);
                        sb.append(",");
                        break;
                    } else {
                        continue;
                    }
                case 7:
                    if (this.per_7.isChecked()) {
                        sb.append(7);
                        sb.append(",");
                        break;
                    } else {
                        continue;
                    }
                case 8:
                    if (this.per_8.isChecked()) {
                        sb.append(8);
                        sb.append(",");
                        break;
                    } else {
                        continue;
                    }
            }
        }
        // Drops the trailing comma; when nothing is checked the result is the empty string.
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }
}
