/*
 * Shows a school's month calendar grid with the events for a chosen day or month, plus a slide-out
 * menu that opens the school's other screens. onCreate picks a layout by screen density, reads the
 * school extras, builds the views and, when online, starts a request through
 * CalendarActivityHelper. The public lists eventDates and eventNext must be filled before
 * setUpCalendarDataLoad paints the grid and today's events. One GregorianCalendar, month, is
 * handed to CalendarAdapter and moved in place by the previous/next buttons and by taps on
 * neighbouring-month days. Both list builders refill the shared calendarEvents list and switch
 * between the day list, the upcoming list and the no-events panel.
 */
package com.pelnetra.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.CalendarAdapter;
import com.pelnetra.adapter.CalendarEventAdapter;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.helpers.CalendarActivityHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.calendar.CalendarData;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.model.homestatus.HomeStatusListMenuData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CalendarActivity extends AppCompatActivity {
    public String schoolId, schoolName, socketUrl;
    /**
     * eventDates holds the dated events matched against a day or a month; eventNext is appended
     * unfiltered whenever the upcoming ("F") view is built.
     */
    public List<CalendarData> eventDates = new ArrayList<>(), eventNext = new ArrayList<>();
    /**
     * Handed as it stands to DrawerListAdapter when the left menu is built; this class never
     * assigns it.
     */
    public HashMap<String, Integer> map;
    /**
     * Panel shown in place of the event lists whenever a rebuild finds no matching events.
     */
    public LinearLayout no_events;
    private FrameLayout mContentFrameLayout;
    private DrawerListAdapter madapter;
    private ListView mDrawerListListView, calendarEventListView, calendarEventUPListView;
    private MenorImageView schoolImageIV;
    private DrawerLayout mSlideMenuDrawerLayout;
    private GridView gridView;
    private RelativeLayout previous, next;
    /**
     * Collects the cal_dat string of each event in eventDates and is given to the grid adapter so
     * it can mark days that have events.
     */
    private ArrayList<String> dates;
    private CalendarAdapter adapter;
    private CalendarEventAdapter calendarEventAdapter;
    /**
     * The month being shown. The same instance goes to CalendarAdapter and is changed in place, so
     * the grid and the title follow it after refreshCalendar.
     */
    private GregorianCalendar month;
    private CalendarActivityHelper calendarActivityHelper;
    /**
     * Taken from the intent and only passed on to the classroom notice, live class and staffroom
     * screens.
     */
    private String startMonth;
    private String showSchListFlag;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    /**
     * Working list rebuilt by both list builders. It is cleared and refilled on each call, and the
     * adapters created from it receive this same list object.
     */
    public List<CalendarData> calendarEvents = new ArrayList<>();

    /**
     * Routes a drawer tap by the item's two-letter men_code. Each case that opens a screen also
     * finishes this activity, and "SL" only finishes it. A code with no case does nothing and
     * leaves the activity open.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);

            // Only the codes FA, LC, LB and EV read values from men_dat, at index 0 and, for LC,
            // also index 1. Those entries must exist or get() throws before the switch runs.
            String men_code = homeStatusListData.getMen_code();

            String paidAmt = "";
            if (men_code.equals("FA")) {
                paidAmt = homeStatusListData.getMen_dat().get(0).getData_value();
            }

            String classId = null;
            String className = null;

            if (men_code.equals("LC")) {
                classId = homeStatusListData.getMen_dat().get(0).getData_value();
                className = homeStatusListData.getMen_dat().get(1).getData_value();
            }
            String homeWorkId = null;
            if (men_code.equals("LB")) {
                homeWorkId = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            String gradeId = null;
            if (men_code.equals("EV")) {
                gradeId = homeStatusListData.getMen_dat().get(0).getData_value();
            }

            switch (men_code) {
                case "AD":
                    /* AD-Admission */
                    Navigator.startAdmissionActivity(CalendarActivity.this, schoolId);
                    finish();
                    break;
                case "CL":
                    /* CL-Calendar list */
                    Navigator.startCalendarActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    /* CR-Classroom notice */
                    Navigator.startClassRoomNoticesActivity(CalendarActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "LN":
                    /* LN-Lounge Activity */
                    Navigator.startLoungeActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "AS":
                    /* AS-Admin Assignment */
                    Navigator.startAgg_AssignClass(CalendarActivity.this, schoolId, classId);
                    finish();
                    break;
                case "DR":
                    /* DR-Document Repository activity */
                    Navigator.startDocumentActivity(CalendarActivity.this, schoolId);
                    finish();
                    break;
                case "LC":
                    /* LC-Live Class */
                    Navigator.startLiveclassActivity(CalendarActivity.this, schoolId, schoolName, startMonth, classId, className);
                    finish();
                    break;
                case "TT":
                    /* TT-TimeTable List */
                    Navigator.startTimetableActivity(CalendarActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "NT":
                    /* NT-Notification View */
                    Navigator.startNotificationActivity(CalendarActivity.this, schoolId);
                    finish();
                    break;
                case "DN":
                     /* DN-Daily Notice*/
                    Navigator.startDailyNoticesActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CD":
                    /* CD-Contact Directory */
                    Navigator.startContactDirectoryActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FB":
                    /* FB-Feedback activity */
                    Navigator.startFeedbackActivity(CalendarActivity.this, schoolId);
                    finish();
                    break;
                case "TI":
                    /* TI Financial List*/
                    Navigator.startFinancialActivity(CalendarActivity.this, schoolId);
                    finish();
                    break;
                case "FA":
                    /* FA Fee List */

                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(paidAmt);
                    }

                    Navigator.startFeeActivity(CalendarActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "CY":
                    /* CY-Classroom diary */
                    Navigator.startAgg_DairyClass(CalendarActivity.this, schoolId, gradeId);
                    finish();
                    break;
                case "TP":
                    /* TP TRANSPORT Location*/
                    Navigator.startTransportActivity(CalendarActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "SL":
                    finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(CalendarActivity.this, schoolId, classId);
                    finish();
                    break;
                case "AT":
                    /* AT Attendance */
                    Navigator.startAttendanceActivity(CalendarActivity.this, schoolId);
                    finish();
                    break;
                case "SR":
                    /* SR Staffroom*/
                    Navigator.startStaffroomActivity(CalendarActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "LB":
                    /* LB content Library */
                    Navigator.startAgg_ContentLibrary(CalendarActivity.this, schoolId, homeWorkId);
                    finish();
                    break;
                case "EV":
                    /* EV Evaluation */
                    Navigator.startAgg_EvaluationClass(CalendarActivity.this, schoolId, gradeId);
                    finish();
                    break;
                case "SS":
                    /* SS School Strength*/
                    Navigator.startSchoolStrengthActivity(CalendarActivity.this, schoolId);
                    finish();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkScreenSizeAndSetView();
        ButterKnife.bind(this);
        getIntentValues();
        // Changes the process-wide default locale to US before any date text is formatted in this
        // screen.
        Locale.setDefault(Locale.US);
        setUpToolbar();
        intiViews();
        setupViews();
        clickListeners();
        onClickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
    }

    private void setUpSlideMenu() {

        ActionBarDrawerToggle slideMenuToggler = new ActionBarDrawerToggle(CalendarActivity.this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                Utils.hideKeyboard(CalendarActivity.this);
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // The content moves by the drawer width times the open fraction. For example, a
                // 300 px drawer that is half open (0.5) pushes the content 150 px to the right.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(slideMenuToggler);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // The alpha of 1 out of 255 makes the scrim almost fully transparent, so the shifted
        // content stays visible beside the open drawer.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void setUpLeftMenu() {

        HomeStatusList homeStatusList = (new Gson()).fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        TextView schoolNameBarTitle = (TextView) findViewById(R.id.school_name_BarTitle);
        schoolNameBarTitle.setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListDataArrayList) {
        madapter = new DrawerListAdapter(this, homeStatusListDataArrayList, map, schoolId);
        mDrawerListListView.setAdapter(madapter);

        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void checkScreenSizeAndSetView() {
        float density = Utils.getScreenDensity(CalendarActivity.this);

        // Any density at or above X_HIGH_LEVEL, or strictly between HIGH_LEVEL and X_HIGH_LEVEL,
        // uses the large layout. A density exactly equal to HIGH_LEVEL fails the strict check and
        // gets the normal layout.
        if (density >= ViewConstants.X_HIGH_LEVEL) {
            // xhdpi
            setContentView(R.layout.activity_super_calendar_large);
        } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {
            // hdpi
            setContentView(R.layout.activity_super_calendar_large);
        } else {
            // mdpi - ldpi
            setContentView(R.layout.activity_super_calendar);
        }
    }

    /**
     * Requires the launching intent to carry extras, because getExtras() is dereferenced without a
     * check. A missing key just leaves that field null.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
        startMonth = getIntent().getExtras().getString("start_month");
    }

    private void intiViews() {
        next = (RelativeLayout) this.findViewById(R.id.next);
        previous = (RelativeLayout) this.findViewById(R.id.previous);
        gridView = (GridView) this.findViewById(R.id.gridview);
        calendarEventListView = (ListView) this.findViewById(R.id.calendarEventListView);
        calendarEventUPListView = (ListView) this.findViewById(R.id.calendarEventUPListView);
        no_events = (LinearLayout) this.findViewById(R.id.no_events);


        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);

    }

    private void setupViews() {
        calendarActivityHelper = new CalendarActivityHelper(this);

        // Starts at the current date and time. The grid adapter is created with this calendar
        // before any event data is present.
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        dates = new ArrayList<String>();
        adapter = new CalendarAdapter(this, month);
        gridView.setAdapter(adapter);
        // When offline no request is made, so eventDates and eventNext stay empty.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            calendarActivityHelper.requesthForCalendarData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        toolbarTitle.setText(getResources().getString(R.string.calendar_item));
    }

    /**
     * Only reads the lists, so they must already be filled. Each cal_dat string is appended to
     * dates, which is never cleared here. The grid is then redrawn and the title set from month.
     */
    public void setUpCalendarDataLoad() {

        for (CalendarData item : eventDates) {
            dates.add(item.getCal_dat());
        }
        adapter.setItems(dates);
        adapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.title)).setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        // Passing the current time with target "F" lists today's events followed by every
        // eventNext entry in the upcoming list.
        long time = new java.util.Date().getTime();
        String toDate = "F";
        setUpCalendarEventsListView(time, toDate);
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        // The back-arrow button opens the start drawer when it is closed and closes it when it is
        // open. It does not leave the screen.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    private void onClickListeners() {
        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
                refreshCalendarEventsListView();
                // "yyyy-MM" gives a zero-padded month, which is the form compared with the first
                // seven characters of each cal_dat.
                String month = android.text.format.DateFormat.format("yyyy-MM", CalendarActivity.this.month).toString();
                setUpCalendarListView(month, "C");
            }
        });

        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
                refreshCalendarEventsListView();

                String month = android.text.format.DateFormat.format("yyyy-MM", CalendarActivity.this.month).toString();
                setUpCalendarListView(month, "C");
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The date text comes from the static CalendarAdapter.dayString, indexed by grid
                // position. It must be in "yyyy-MM-dd" form for the day split below to work.
                String selectedGridDate = CalendarAdapter.dayString.get(position);

                // Highlight the selected date
                ((CalendarAdapter) parent.getAdapter()).setSelected(view, selectedGridDate);
                long date = Utils.getLongDateFromDateString(selectedGridDate);

                // The event list is built for the tapped day before any month switch, so it shows
                // that day's events even when the grid then moves.
                setUpCalendarEventsListView(date, "C");

                // Tapping a day of the neighbouring month switches to that month
                int gridDay = Integer.parseInt(selectedGridDate.split("-")[2].replaceFirst("^0*", ""));
                if (gridDay > 10 && position < 8) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if (gridDay < 7 && position > 28) {
                    setNextMonth();
                    refreshCalendar();
                }
            }
        });
    }

    protected void refreshCalendarEventsListView() {
        // A new adapter over an empty list clears the day list. The month rebuild that follows may
        // then replace it.
        CalendarEventAdapter calendarEventAdapter = new CalendarEventAdapter(CalendarActivity.this, new ArrayList<>());

        calendarEventListView.setAdapter(calendarEventAdapter);
    }

    protected void setNextMonth() {

        // In December, getActualMaximum(MONTH) is 11, so the calendar jumps to January of the next
        // year on day 1. Otherwise add moves one month forward, and the day of the month is cut
        // down to fit if needed, for example 31 becomes 30.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1),
                    month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.add(GregorianCalendar.MONTH, 1);
        }

    }

    protected void setPreviousMonth() {
        // Mirror of setNextMonth. In January (month 0) it jumps to December of the previous year
        // on day 1. Otherwise it steps back one month with add.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.add(GregorianCalendar.MONTH, -1);
        }
    }

    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.title);

        // The adapter rebuilds its days from the month it was given, then the title shows the
        // month as full name and year.
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    private boolean checkForEvent() {
        Date date = new java.util.Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dateTap = sdf.format(date.getTime());

        if (CalendarAdapter.dayString.contains(dateTap)) {
            return true;
        }
        return false;
    }


    private void setUpCalendarEventsListView(long todayDate, String target) {
        // Keeps only the eventDates entries whose day contains the given instant. With target "F"
        // it also appends all of eventNext and uses the upcoming list. Any other target hides the
        // upcoming list and uses the day list.
        if (calendarEvents != null && calendarEvents.size() > 0) {
            calendarEvents.clear();
        }

        for (CalendarData item : eventDates) {
            if (compareEventDate(todayDate, Utils.getLongDateFromDateString(item.getCal_dat()))) {
                calendarEvents.add(item);
            }
        }

        if (target.equals("F")) {
            for (CalendarData item : eventNext) {
                calendarEvents.add(item);
            }
            if (calendarEvents != null && calendarEvents.size() > 0) {
                calendarEventUPListView.setVisibility(View.VISIBLE);
                calendarEventAdapter = new CalendarEventAdapter(CalendarActivity.this, calendarEvents);

                calendarEventUPListView.setAdapter(calendarEventAdapter);

            } else if (calendarEvents.size() == 0){
                calendarEventListView.setVisibility(View.GONE);
                no_events.setVisibility(View.VISIBLE);
            }

        } else {
            calendarEventUPListView.setVisibility(View.GONE);
            if (calendarEvents != null && calendarEvents.size() > 0) {
                no_events.setVisibility(View.GONE);
                calendarEventListView.setVisibility(View.VISIBLE);
                calendarEventAdapter = new CalendarEventAdapter(CalendarActivity.this, calendarEvents);

                calendarEventListView.setAdapter(calendarEventAdapter);
            } else if (calendarEvents != null && calendarEvents.size() == 0){
                calendarEventListView.setVisibility(View.GONE);
                no_events.setVisibility(View.VISIBLE);

            }
        }
    }
    /**
     * Same flow as setUpCalendarEventsListView, but an event matches when the first seven
     * characters of its cal_dat equal todayMonth. So every cal_dat must have at least seven
     * characters, or substring throws.
     */
    private void setUpCalendarListView(String todayMonth, String target) {
        if (calendarEvents != null && calendarEvents.size() > 0) {
            calendarEvents.clear();
        }


        for (CalendarData item : eventDates) {
            String date = item.getCal_dat().substring(0, 7);


            if (comparenextdate(todayMonth, date)) {
                calendarEvents.add(item);
            }
        }

        if (target.equals("F")) {
            for (CalendarData item : eventNext) {
                calendarEvents.add(item);
            }
            if (calendarEvents != null && calendarEvents.size() > 0) {
                calendarEventUPListView.setVisibility(View.VISIBLE);
                calendarEventAdapter = new CalendarEventAdapter(CalendarActivity.this, calendarEvents);

                calendarEventUPListView.setAdapter(calendarEventAdapter);

            } else if (calendarEvents.size() == 0){
                calendarEventListView.setVisibility(View.GONE);
                no_events.setVisibility(View.VISIBLE);
            }

        } else {
            calendarEventUPListView.setVisibility(View.GONE);
            if (calendarEvents != null && calendarEvents.size() > 0) {
                no_events.setVisibility(View.GONE);
                calendarEventListView.setVisibility(View.VISIBLE);
                calendarEventAdapter = new CalendarEventAdapter(CalendarActivity.this, calendarEvents);

                calendarEventListView.setAdapter(calendarEventAdapter);
            } else if (calendarEvents != null && calendarEvents.size() == 0){
                calendarEventListView.setVisibility(View.GONE);
                no_events.setVisibility(View.VISIBLE);

            }
        }
    }

    private boolean getUpComingDates(long currentDate, long eventDate) {
        long currentDateStartOfDay = Utils.getStartOfDay(eventDate);

        if (currentDate >= currentDateStartOfDay) {
            return true;
        }
        return false;
    }

    private boolean compareEventDate(long currentDate, long eventDate) {
        // Despite the variable names, both bounds come from the event's own time. The result is
        // true when currentDate falls within the event's day, with both ends inclusive.
        long currentDateStartOfDay = Utils.getStartOfDay(eventDate);
        long currentDateEndOfDay = Utils.getEndOfDay(eventDate);

        if (currentDate >= currentDateStartOfDay
                && currentDate <= currentDateEndOfDay) {
            return true;
        }
        return false;
    }

    private boolean comparenextdate(String todayMonth, String date) {
        // Exact string equality, so both sides must use the same zero-padded "yyyy-MM" form. A
        // month written as a single digit never matches.
        if (todayMonth.equals(date))
            return true;
        return false;
    }
}
