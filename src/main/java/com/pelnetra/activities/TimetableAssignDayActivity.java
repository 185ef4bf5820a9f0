/*
 * Runs a school timetable screen with two panels, one for assigning a day and one listing existing
 * assignments, switched by a main radio group. Startup reads the school id, shows today's date and
 * requests the assignment list through a helper built with this activity; choosing the other tab
 * shows the assign panel and requests master data instead. The chosen date, a day type code set
 * from a sub-tab group and the id of the last entry in the shared temporary contact collection are
 * held in public fields, and the Done button starts the helper's save request once a day id is
 * present. Both lists are rebuilt from the public data fields by showHolidayList and
 * loadAssignList. The shared temporary collection is cleared whenever the screen is left by back
 * or Cancel.
 */
package com.pelnetra.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.pelnetra.adapter.AssignHolidayListAdapter;
import com.pelnetra.adapter.HolidayListAdapter;
import com.pelnetra.fragments.DatePickerFragment;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.TimetableAssignDayActivityHelper;
import com.pelnetra.model.ContactDataStorage;
import com.pelnetra.model.timetable.TTDayAssignListData;
import com.pelnetra.model.timetable.TTDayMasterListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.ButtonWithCustomFont;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Implements DatePickerFragment.DateSetListener so the picker opened from the date field hands its
 * result back through setDate.
 */
public class TimetableAssignDayActivity extends AppCompatActivity implements DatePickerFragment.DateSetListener{

    @BindView(R.id.assignlist_tab)
    public RadioButton assignlist_tab;
    @BindView(R.id.contactDoneButton)
    ButtonWithCustomFont contactDoneButton;
    @BindView(R.id.contactCancelButton)
    ButtonWithCustomFont contactCancelButton;
    /**
     * Found with findViewById in initViews rather than bound, so both stay null until then and
     * their listeners can only be set afterwards.
     */
    private RadioGroup mainTab, subTab;
    /**
     * Read from the "school_id" extra in getIntentValues; public, like the data fields below, so
     * code holding this activity, such as the helper, can reach it.
     */
    public String schoolId;
    @BindView(R.id.timetbl_assignlist_cnt_ll)
    LinearLayout timetbl_assignlist_cnt_ll;
    @BindView(R.id.timetbl_assignday_cnt_ll)
    LinearLayout timetbl_assignday_cnt_ll;
    @BindView(R.id.assign_timetable_lv)
    ListView assign_timetable_lv;
    @BindView(R.id.assign_No_information_tt)
    public LinearLayout assign_No_information_tt;

    private TimetableAssignDayActivityHelper helper;
    private TextView mTitle;
    @BindView(R.id.date)
    TextViewWithFont assign_date;

    @BindView(R.id.holidayListView)
    RecyclerView holidayListView;
    /**
     * Recreated on every call to showHolidayList or loadAssignList, never reused.
     */
    private HolidayListAdapter hadapter;
    private AssignHolidayListAdapter sadapter;
    /**
     * Nothing in this class assigns it; showHolidayList reads whatever it holds at call time.
     */
    public ArrayList<TTDayMasterListData> ttDayMasterListData;

    /**
     * Stored in the getDateStringFromLongDate format, separate from the DD MM YYYY text shown in
     * assign_date; set to today in initViews and replaced by setDate.
     */
    public String date;
    /**
     * Empty means no day chosen, and refreshHolidayList refuses to save while it is empty.
     */
    public String dayID = "";
    /**
     * One of "FD", "FN" or "AN", chosen by the sub-tab group; initViews sets "FD" before any
     * sub-tab change.
     */
    public String dayType = "";
    public ArrayList<TTDayAssignListData> ttDayAssignListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable_assign_day);
        ButterKnife.bind(this);
        // Order matters: views must be bound first, setUpToolbar must come before initViews
        // because initViews writes to mTitle, and initViews must come before setupListview and the
        // listener setup, which use helper, mainTab and subTab.
        getIntentValues();
        setUpToolbar();
        initViews();
        setupListview();
        OnClickListenerImplimentation();
    }

    @Override
    public void onBackPressed() {
        // Empties the singleton's temporary contact collection so a selection made here is not
        // kept in the shared DataStorage after the screen closes.
        DataStorage.getInstance().getTempContactCollection().clear();
        super.onBackPressed();
    }

    private void OnClickListenerImplimentation() {

        contactCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed clears the collection again, so either path leaves it empty.
                DataStorage.getInstance().getTempContactCollection().clear();
                onBackPressed();
            }
        });

        contactDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshHolidayList();
            }
        });

        assign_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // Shows one panel, hides the other, then requests that panel's data from the network on
        // each switch.
        mainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                               @Override
                                               public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                   // find the radiobutton by the checked id
                                                   RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                                                   switch (radioButton.getId()) {
                                                       case R.id.assign_tab: {
                                                           timetbl_assignlist_cnt_ll.setVisibility(View.GONE);
                                                           timetbl_assignday_cnt_ll.setVisibility(View.VISIBLE);
                                                           contactDoneButton.setVisibility(View.VISIBLE);
                                                           loadAssignHoliday();
                                                           break;
                                                       }
                                                       case R.id.assignlist_tab: {
                                                           timetbl_assignlist_cnt_ll.setVisibility(View.VISIBLE);
                                                           timetbl_assignday_cnt_ll.setVisibility(View.GONE);
                                                           // INVISIBLE keeps the button's space in the layout,
                                                           // unlike GONE; Done only acts on the assign panel.
                                                           contactDoneButton.setVisibility(View.INVISIBLE);
                                                           loadAssignListdata();
                                                           break;
                                                       }
                                                   }
                                               }
                                           }
        );

        // Only records the day type code; nothing is sent until Done is pressed.
        subTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                               @Override
                                               public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                   // find the radiobutton by the checked id
                                                   RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                                                   switch (radioButton.getId()) {
                                                       case R.id.fullday_tab: {
                                                           dayType = "FD";
                                                           break;
                                                       }
                                                       case R.id.fn_tab:
                                                           dayType = "FN";
                                                           break;
                                                       case R.id.an_tab: {
                                                           dayType = "AN";
                                                           break;
                                                       }
                                                   }
                                               }
                                           }
        );
    }

    /**
     * Overwrites dayID for each entry, so the last entry wins: ids "3" then "7" leave dayID as
     * "7". With an empty collection dayID keeps its earlier value, which starts as "".
     */
    private void refreshHolidayList() {
        Iterator iterator = DataStorage.getInstance().getTempContactCollection().iterator();
        while (iterator.hasNext()) {
            ContactDataStorage contact;
            contact = (ContactDataStorage) iterator.next();
            dayID = contact.getId();
        }

        if (!dayID.equals("")) {
            // A progress dialog is shown only when the save request is actually sent; offline,
            // only an error alert appears.
            if (Utils.isNetworkAvailable(this)) {
                Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
                helper.requestSaveSubstitution();
            } else {
                Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
            }
        } else {
            // Not cancelable, so the user must tap OK, whose listener does nothing beyond the
            // dialog closing.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialogTheme);
            builder.setTitle("Warning!")
                    .setMessage("Please select the Assign Day.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void showDatePicker() {
        // The local named date is the picker fragment and shadows the date field; the picked day
        // comes back through setDate.
        DatePickerFragment date = new DatePickerFragment();
        date.setListener(this);
        date.show(getFragmentManager(), "datePicker");
    }

    /**
     * Public so it can be called from outside to reload the list; like the two methods below, it
     * checks the network, shows a progress dialog and calls the helper, or shows an offline alert.
     */
    public void loadAssignListdata() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestAssignListData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    private void loadAssignHoliday() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getHolidayMasterData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    public void removeHolidayData(String holidayId) {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.removeHoliday(holidayId);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * Start state matches the list tab: assign panel hidden, Done invisible, list data requested.
     */
    private void setupListview() {
        timetbl_assignday_cnt_ll.setVisibility(View.GONE);
        contactDoneButton.setVisibility(View.INVISIBLE);
        loadAssignListdata();
    }

    private void initViews() {
        // Today is used until the picker supplies another date.
        Calendar cal = Calendar.getInstance();
        String formattedDate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(cal.getTimeInMillis());
        date = Utils.getDateStringFromLongDate(cal.getTimeInMillis());
        assign_date.setText(formattedDate);
        mainTab = (RadioGroup) findViewById(R.id.main_tab);
        subTab = (RadioGroup) findViewById(R.id.subTab);
        helper = new TimetableAssignDayActivityHelper(this);
        // Needs mTitle, which setUpToolbar assigns.
        mTitle.setText(getResources().getString(R.string.timetable_assign_day));
        dayType = "FD";
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden; the toolbar's title view, kept in mTitle, shows
        // the text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
    }

    private void getIntentValues() {
        // The starting intent must carry extras, since getExtras() returns null otherwise and this
        // call throws; a missing key leaves schoolId null.
        schoolId = getIntent().getExtras().getString("school_id");
    }

    @Override
    public void setDate(Calendar date) {
        String formattedDate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(date.getTimeInMillis());
        this.date = Utils.getDateStringFromLongDate(date.getTimeInMillis());
        assign_date.setText(formattedDate);
    }

    public void showHolidayList() {
        // The adapter is built over the list as it is now; later changes to ttDayMasterListData
        // need another call.
        hadapter = new HolidayListAdapter(TimetableAssignDayActivity.this, ttDayMasterListData);
        holidayListView.setAdapter(hadapter);
        holidayListView.setLayoutManager(new LinearLayoutManager(TimetableAssignDayActivity.this));
    }

    public void loadAssignList() {
        // Rebuilds the ListView adapter over ttDayAssignListData as it is at call time.
        sadapter = new AssignHolidayListAdapter(this, ttDayAssignListData);
        assign_timetable_lv.setAdapter(sadapter);
    }

}
