/*
 * Runs the screen where a user picks a substitute teacher for one timetable period that was opened
 * with intent extras. onCreate binds the views, reads the extras, sets up the toolbar and then,
 * through initviews, creates the helper and asks it to load the teacher lists. A radio group
 * switches among four lists (class, all, any, subject). Each list is rebuilt from the helper's
 * loaded data bean, with its own adapter and search filter. The singleton temp contact collection
 * in DataStorage holds the current pick; it is cleared on every tab render, cancel, back press and
 * save, and Done sends the picked id with subs_id to the helper.
 */
package com.pelnetra.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.pelnetra.adapter.TimetableSubjListAdapter;
import com.pelnetra.adapter.TimetableTeacherAllListAdapter;
import com.pelnetra.adapter.TimetableTeacherAnyListAdapter;
import com.pelnetra.adapter.TimetableTeacherListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.Timetable_TeacherAssignHelper;
import com.pelnetra.model.ContactDataStorage;
import com.pelnetra.model.timetable.TTSubLeaveTeacherAllList;
import com.pelnetra.model.timetable.TTSubLeaveTeacherAnyList;
import com.pelnetra.model.timetable.TTSubLeaveTeacherClassList;
import com.pelnetra.model.timetable.TTSubLeaveTeacherSubList;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.ButtonWithCustomFont;
import com.pelnetra.views.EditTextWithFont;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

/**
 * Each list can only be rendered after the helper's ttSubLoadTeachersDataBean holds data, because
 * every tab setter reads its arrays directly. loadTeachersDataList is public so that rendering can
 * be triggered once that data is ready.
 */
public class Timetable_TeacherAssign extends AppCompatActivity {

    @BindView(R.id.classListView)
    RecyclerView classListView;
    @BindView(R.id.allListView)
    RecyclerView allListView;
    @BindView(R.id.anyListView)
    RecyclerView anyListView;
    @BindView(R.id.subListView)
    RecyclerView subListView;
    @BindView(R.id.class_sec_content)
    TextViewWithFont class_sec_content;
    @BindView(R.id.subj_content)
    TextViewWithFont subj_content;
    @BindView(R.id.main_tab)
    RadioGroup mainTab;
    @BindView(R.id.assigned_teacher)
    TextViewWithFont assigned_teacher;
    @BindView(R.id.teacherSearchET)
    EditTextWithFont teacherSearchET;
    @BindView(R.id.contactDoneButton)
    ButtonWithCustomFont contactDoneButton;
    @BindView(R.id.contactCancelButton)
    ButtonWithCustomFont contactCancelButton;
    @BindView(R.id.assign_No_information_tt)
    LinearLayout assign_No_information_tt;


    private TextView mTitle;
    private Timetable_TeacherAssignHelper helper;
    public String schoolId;
    public String date;
    public String schoolName;
    public String schSwchFlag;
    public String subs_id;
    private String recom_teach_id;
    private String recom_teach_name;
    private String class_nm;
    private String subj_nm;
    public String per_nm;
    private String leave_tech_name;
    /**
     * Code of the selected tab: CL class, AL all, AN any, SB subject. It defaults to CL to match
     * the class list that initviews makes visible first, and loadTeachersDataList reads it to
     * re-render the same tab.
     */
    private String tabSelectionID = "CL";


    /*Adapters*/
    public TimetableTeacherListAdapter tadapter;
    /**
     * Each adapter is replaced by a new instance whenever its tab is rendered, and the search
     * watchers filter whichever instance the field holds at the time of typing.
     */
    public TimetableTeacherAllListAdapter alladapter;
    public TimetableTeacherAnyListAdapter aadapter;
    public TimetableSubjListAdapter sadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable__teacher_assign);

        // Binding must come first, and setUpToolbar must run before initviews, because initviews
        // writes to mTitle and to the bound views.
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        initviews();
        OnClickListenerImplimentation();


    }


    private void OnClickListenerImplimentation() {

        contactCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops any pick and stores reload flag N, while Done stores Y through
                // refreshContactList, so the two exits leave different flag values.
                DataStorage.getInstance().getTempContactCollection().clear();
                NeverSkipSchoolPreferences.setTTReloadFlag("N");
                onBackPressed();

            }
        });

        contactDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refreshContactList();
            }
        });

        mainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // Each case shows exactly one of the four RecyclerViews, records its tab code and
                // rebuilds that list from the loaded data.
                switch (rb.getId()) {
                    case R.id.ttclass_tab:
                        classListView.setVisibility(View.VISIBLE);
                        allListView.setVisibility(View.GONE);
                        anyListView.setVisibility(View.GONE);
                        subListView.setVisibility(View.GONE);
                        tabSelectionID = "CL";
                        setClasswiseFragment();
                        break;
                    case R.id.ttall_tab:
                        classListView.setVisibility(View.GONE);
                        allListView.setVisibility(View.VISIBLE);
                        anyListView.setVisibility(View.GONE);
                        subListView.setVisibility(View.GONE);
                        tabSelectionID = "AL";
                        setAllFragment();
                        break;
                    case R.id.ttany_tab:
                        classListView.setVisibility(View.GONE);
                        allListView.setVisibility(View.GONE);
                        anyListView.setVisibility(View.VISIBLE);
                        subListView.setVisibility(View.GONE);
                        tabSelectionID = "AN";
                        setAnyFragment();
                        break;
                    case R.id.ttsub_tab:
                        classListView.setVisibility(View.GONE);
                        allListView.setVisibility(View.GONE);
                        anyListView.setVisibility(View.GONE);
                        subListView.setVisibility(View.VISIBLE);
                        tabSelectionID = "SB";
                        setSubjwiseFragment();
                        break;
                }
            }
        });
    }

    /**
     * Sends the chosen substitute for subs_id to the helper, when the device is online, and then
     * always empties the selection, even if no request was sent.
     */
    private void refreshContactList() {
        NeverSkipSchoolPreferences.setTTReloadFlag("Y");

        String tempCollectionId = "";

        // The loop keeps overwriting, so it ends with the id of the last entry; for picks with ids
        // 12 then 40 it sends 40, and an empty collection sends an empty string.
        for (ContactDataStorage eObj : DataStorage.getInstance().getTempContactCollection()) {
            tempCollectionId = eObj.getId();



        }

        // Offline, only an alert is shown and the save is skipped, but the reload flag has already
        // been set to Y above.
        if (Utils.isNetworkAvailable(Timetable_TeacherAssign.this)) {
            Utils.showProgressDialog(Timetable_TeacherAssign.this, false, getResources().getString(R.string.loading_message));
            helper.requestSaveSubstitution(subs_id, tempCollectionId);

        } else {
            Utils.showAlertDialog(Timetable_TeacherAssign.this, "Error", "The internet connection appears to be offline");
        }

        DataStorage.getInstance().getTempContactCollection().clear();
    }


    @Override
    public void onBackPressed() {
        // Clears the pick before the default back handling, so a selection never survives leaving
        // the screen.
        DataStorage.getInstance().getTempContactCollection().clear();
        super.onBackPressed();
    }

    private void initviews() {
        // mTitle is only assigned in setUpToolbar, so this line depends on that call running
        // earlier in onCreate.
        mTitle.setText(getResources().getString(R.string.timetable_substitution));
        // The helper is given this activity; the same instance is handed to three of the adapters
        // and holds the loaded teacher data.
        helper = new Timetable_TeacherAssignHelper(this);

        class_sec_content.setText(per_nm);
        // Joins class and subject with a spaced dash, e.g. class 7A and subject Maths show as 7A -
        // Maths.
        subj_content.setText(class_nm + " - " + subj_nm);
        assigned_teacher.setText(leave_tech_name);

        classListView.setVisibility(View.VISIBLE);

        // The teacher lists are requested only when a network is available; otherwise an alert is
        // shown and no list is ever filled.
        if (Utils.isNetworkAvailable(Timetable_TeacherAssign.this)) {
            Utils.showProgressDialog(Timetable_TeacherAssign.this, false, getResources().getString(R.string.loading_message));
            helper.requestLoadSubTeacher();

        } else {
            Utils.showAlertDialog(Timetable_TeacherAssign.this, "Error", "The internet connection appears to be offline");
        }
    }

    private void setUpToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(myToolbar);
        // The built-in title is hidden, and the custom TextView found below shows the title text
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView)myToolbar.findViewById(R.id.messageListToolBarTitle);

    }



    /**
     * Reads the values passed in the launching intent's extras.
     */
    private void getIntentValues() {

        // The launching intent must carry extras, since getExtras() returns null otherwise and
        // each call here would throw; a missing key yields null for that field.
        schoolId = getIntent().getExtras().getString("school_id");
        date = getIntent().getExtras().getString("date");
        schoolName = getIntent().getExtras().getString("school_name");
        schSwchFlag = getIntent().getExtras().getString("schlist_flag");
        subs_id = getIntent().getExtras().getString("subs_id");
        recom_teach_id = getIntent().getExtras().getString("recom_teach_id");
        recom_teach_name = getIntent().getExtras().getString("recom_teach_name");

        class_nm = getIntent().getExtras().getString("class_nm");
        subj_nm = getIntent().getExtras().getString("subj_nm");
        per_nm = getIntent().getExtras().getString("per_nm");
        leave_tech_name = getIntent().getExtras().getString("leave_tech_name");



    }



    /**
     * Re-renders the list of the currently selected tab; a code outside the four known ones
     * renders nothing.
     */
    public void loadTeachersDataList() {
        if (tabSelectionID.equals("CL")) {
            setClasswiseFragment();
        } else if (tabSelectionID.equals("AL")) {
            setAllFragment();
        } else if (tabSelectionID.equals("AN")) {
            setAnyFragment();
        } else if (tabSelectionID.equals("SB")) {
            setSubjwiseFragment();

        }

    }



    private void setAnyFragment() {

        // Clearing first means a pick made on another tab never carries over into this list.
        DataStorage.getInstance().getTempContactCollection().clear();
        ArrayList<TTSubLeaveTeacherAnyList> teachersData = helper.ttSubLoadTeachersDataBean.getAny_arr();

        // An empty list shows the no-information panel and detaches the list view's adapter.
        if (teachersData.size() == 0) {
            assign_No_information_tt.setVisibility(View.VISIBLE);
            anyListView.setAdapter(null);
        } else {
            assign_No_information_tt.setVisibility(View.GONE);
            // This adapter receives the helper as well as the rows, unlike the subject adapter,
            // which gets only the rows.
            aadapter = new TimetableTeacherAnyListAdapter(Timetable_TeacherAssign.this, helper, teachersData);
            anyListView.setAdapter(aadapter);
            anyListView.setLayoutManager(new LinearLayoutManager(this));

            // Typing in the search box passes the full current text to this adapter's filter on
            // every change.
            teacherSearchET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    aadapter.getFilter().filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }

    private void setAllFragment() {
        // The same flow as the any tab, reading the all array into allListView.
        DataStorage.getInstance().getTempContactCollection().clear();
        ArrayList<TTSubLeaveTeacherAllList> teachersData = helper.ttSubLoadTeachersDataBean.getAll_arr();

        if (teachersData.size() == 0) {
            assign_No_information_tt.setVisibility(View.VISIBLE);
            allListView.setAdapter(null);
        } else {
            assign_No_information_tt.setVisibility(View.GONE);
            alladapter = new TimetableTeacherAllListAdapter(Timetable_TeacherAssign.this, helper, teachersData);
            allListView.setAdapter(alladapter);
            allListView.setLayoutManager(new LinearLayoutManager(this));

            teacherSearchET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    alladapter.getFilter().filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }


    /**
     * The same flow as the any tab, reading the class array into classListView; this is the tab
     * shown first.
     */
    private void setClasswiseFragment() {
        DataStorage.getInstance().getTempContactCollection().clear();
        ArrayList<TTSubLeaveTeacherClassList> teachersData = helper.ttSubLoadTeachersDataBean.getCls_arr();

        if (teachersData.size() == 0) {
            assign_No_information_tt.setVisibility(View.VISIBLE);
            classListView.setAdapter(null);
        } else {
            assign_No_information_tt.setVisibility(View.GONE);
            tadapter = new TimetableTeacherListAdapter(Timetable_TeacherAssign.this, helper, teachersData);
            classListView.setAdapter(tadapter);
            classListView.setLayoutManager(new LinearLayoutManager(this));

            teacherSearchET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    tadapter.getFilter().filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }


    /**
     * The same flow as the any tab, reading the subject array into subListView, but its adapter is
     * built without the helper.
     */
    private void setSubjwiseFragment() {

        DataStorage.getInstance().getTempContactCollection().clear();
        ArrayList<TTSubLeaveTeacherSubList> teachersData = helper.ttSubLoadTeachersDataBean.getSubj_arr();

        if (teachersData.size() == 0) {
            assign_No_information_tt.setVisibility(View.VISIBLE);
            subListView.setAdapter(null);
        } else {
            assign_No_information_tt.setVisibility(View.GONE);
            sadapter = new TimetableSubjListAdapter(Timetable_TeacherAssign.this,teachersData);
            subListView.setAdapter(sadapter);
            subListView.setLayoutManager(new LinearLayoutManager(this));

            teacherSearchET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    sadapter.getFilter().filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }


}
