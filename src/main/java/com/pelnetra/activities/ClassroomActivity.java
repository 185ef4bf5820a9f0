/*
 * Shows one student's classroom screen. It picks a layout by screen density, reads the school,
 * student and start-month extras, builds the toolbar and a four-page ViewPager with dot
 * indicators, and asks ClassroomActivityHelper for the student's profile data when the network is
 * up. Two radio groups drive the lower content: the main tab picks a category (attendance, exam,
 * fee or recent) and retags and relabels the two sub-tab buttons, and the sub tab reads those tags
 * to decide which fragment goes into the classroom_fragment container. The tags on firstTab and
 * secondTab are shared state between the two listeners. Picking another student in
 * StudentSwitchFragment reloads the profile and the pager and returns to the attendance category.
 */
package com.pelnetra.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnetra.R;
import com.pelnetra.adapter.ViewPagerAdapter;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.fragments.AbsentFragment;
import com.pelnetra.fragments.ExamReportFragment;
import com.pelnetra.fragments.ExamResultFragment;
import com.pelnetra.fragments.FeeDetailsFragment;
import com.pelnetra.fragments.FeeStatusFragment;
import com.pelnetra.fragments.HomeWorkFragment;
import com.pelnetra.fragments.LateFragment;
import com.pelnetra.fragments.SpecificFragment;
import com.pelnetra.fragments.StudentSwitchFragment;
import com.pelnetra.helpers.AbsentLateHelper;
import com.pelnetra.helpers.ClassroomActivityHelper;
import com.pelnetra.helpers.ExamResultReportHelper;
import com.pelnetra.helpers.FeeStausDetailHelper;
import com.pelnetra.helpers.SpecificMessageHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.utils.Utils;

/**
 * Implements StudentSwitchFragment.SelectListener so that a student switch comes back through
 * onSelectCompleteListener.
 */
public class ClassroomActivity extends AppCompatActivity implements StudentSwitchFragment.SelectListener {

    private static final String REQUEST_FROM_PARENT = "REQUEST_FROM_PARENT";
    private static final String REQUEST_FROM_ADMIN = "REQUEST_FROM_ADMIN";
    private static final String CLASSROOM_ACTIVITY = "CLASSROOM_ACTIVITY";
    /**
     * These eight tag values are written onto firstTab and secondTab by the main-tab listener and
     * compared with equals in the sub-tab listener, so both places must use these same constants.
     */
    private static final String ABSENT = "absent";
    private static final String LATE = "late";
    private static final String RESULT = "result";
    private static final String REPORT = "report";
    private static final String STATUS = "status";
    private static final String DETAILS = "details";
    private static final String SPECIFIC = "specific";
    private static final String HOMEWORK = "homework";
    /**
     * Passed as the radius to the BlurTransformation built in initViews.
     */
    private static final float BLUR_RADIUS = 25f;
    /**
     * Static reference to the live instance; onDestroy clears it only while it still points at
     * this instance, so an older instance being destroyed does not wipe a newer one.
     */
    private static Activity activity;
    protected StudentSwitchFragment dialog;
    public TextView mTitle;
    public ClassroomActivityHelper helper;
    public String startMonth;
    /**
     * Index into helper.studentProfileListData; updateStudentProfileData returns early when it is
     * past the end of the list.
     */
    public int studentIndex = 0;
    public String schoolId;
    /**
     * Starts empty, is set from the "stu_id" extra and is then replaced by the id of the profile
     * at studentIndex.
     */
    public String studId = "";
    Bitmap bitmapOriginal;
    BlurTransformation blurTransformation;
    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    @BindView(R.id.stu_cir_profile_img)
    MenorImageView stu_cir_profile_img;
    @BindView(R.id.backButtonRL)
    LinearLayout backButtonRL;
    @BindView(R.id.bg_blur_overlay)
    RelativeLayout bg_blur_overlay;
    @BindView(R.id.bg_blur_IMV)
    ImageView bg_blur_IMV;
    @BindView(R.id.topLLV)
    LinearLayout topLLV;
    private Button indicaterOne;
    private Button indicaterTwo;
    private Button indicaterThree;
    private Button indicaterFour;
    private RadioGroup mainTab, subTab;
    private RadioButton firstTab, secondTab;
    private String schoolName;
    private RelativeLayout actionBarHeaderRL;
    private AbsentFragment absentFramment;
    private LateFragment lateFramment;
    private ExamResultFragment examResultFramment;
    private ExamReportFragment examReportFramment;
    private HomeWorkFragment homeWorkFragment;
    private FeeStatusFragment feeStatusFragment;
    private SpecificFragment specificFragment;
    private FeeDetailsFragment feeFragment;
    private AbsentLateHelper adminAbsentLateHelper;
    private ExamResultReportHelper examResultReportHelper;
    private FeeStausDetailHelper feeStausDetailHelper;
    private SpecificMessageHelper specificMessageHelper;
    private ViewPagerAdapter adapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters: the layout must be set before binding and
        // findViewById, initViews must create the indicator buttons before studentProfileDataLoad
        // colours them, studentProfileDataLoad must create mViewPager before setPageIndicater adds
        // its listener, and the intent extras must be read before setUpView sends schoolId and
        // studId.
        super.onCreate(savedInstanceState);
        checkScreenSizeAndSetView();
        ButterKnife.bind(this);
        activity = this;
        initViews();
        getIntentValues();
        setUpToolbar();
        clickListeners();
        studentProfileDataLoad();
        setUpView();
        setPageIndicater();
        OnClickListenerImplimentation();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        // A new helper is made for each activity instance; updateStudentProfileData reads its
        // studentProfileListData.
        helper = new ClassroomActivityHelper(this);
        blurTransformation = new BlurTransformation(this, BLUR_RADIUS);
        mainTab = findViewById(R.id.main_tab);
        subTab = findViewById(R.id.sub_tab);
        firstTab = findViewById(R.id.first_tab);
        secondTab = findViewById(R.id.second_tab);
        indicaterOne = findViewById(R.id.btn1);
        indicaterTwo = findViewById(R.id.btn2);
        indicaterThree = findViewById(R.id.btn3);
        indicaterFour = findViewById(R.id.btn4);

    }


    /**
     * Picks one of three layouts by density. A density at or above X_HIGH_LEVEL gets xlarge, and
     * one strictly between HIGH_LEVEL and X_HIGH_LEVEL gets large. Any other value gets small,
     * including a density exactly equal to HIGH_LEVEL.
     */
    private void checkScreenSizeAndSetView() {
        float density = Utils.getScreenDensity(this);

        if (density >= ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_classroom_xlarge);
        } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_classroom_large);
        } else {
            setContentView(R.layout.activity_classroom_small);
        }
    }


    private void getIntentValues() {
        // The launching intent must carry extras, since getExtras() returns null when there are
        // none; a missing key only leaves the field null.
        schoolId = getIntent().getExtras().getString("school_id");
        studId = getIntent().getExtras().getString("stu_id");
        startMonth = getIntent().getExtras().getString("start_month");
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * The arrow button and the surrounding layout both go through onBackPressed, so either one
     * closes the screen the same way.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backButtonRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that the toolbar's own mTitle TextView can show the
        // student name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        actionBarHeaderRL = toolbar.findViewById(R.id.headerRL);
        // The student-switch dialog is created once per activity and kept in the dialog field.
        dialog = new StudentSwitchFragment();

    }

    @Override
    public void onSelectCompleteListener() {
        // After a switch, this rebuilds the pager, requests the profile for the current studId,
        // adds the page listener again and selects the attendance category.
        studentProfileDataLoad();
        setUpView();
        setPageIndicater();
        setAttendanceTab();
    }

    /**
     * Each call sets a new ViewPagerAdapter, which replaces the pager's previous pages. The first
     * dot is lit to match setCurrentItem(0).
     */
    public void studentProfileDataLoad() {

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new ViewPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        /*Set Default Indicator  */
        mViewPager.setCurrentItem(0);

        /*Set Indicator one color ON*/
        indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
        indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
        indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
        indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);

    }


    public void updateStudentProfileData() {

        // The header, which opens the switcher, is disabled only when exactly one profile exists.
        // With a list of size 1 it is disabled, while a null list, an empty list or a list of two
        // or more leaves it enabled.
        if (helper.studentProfileListData != null && helper.studentProfileListData.size() == 1) {
            actionBarHeaderRL.setEnabled(false);
        } else {
            actionBarHeaderRL.setEnabled(true);
        }

        // With no list, or an index past its end (for example index 2 with a list of size 2), the
        // name, image and tabs keep their previous values.
        if (helper.studentProfileListData == null || studentIndex >= helper.studentProfileListData.size()) {
            return;
        }

        mTitle.setText(helper.studentProfileListData.get(studentIndex).getStu_name());

        stu_cir_profile_img.setImageUrl(helper.studentProfileListData.get(studentIndex).getStu_image(), true);
        stu_cir_profile_img.setPropertyBorder(12, 1);
        // studId is replaced before setAttendanceTab so that the absent/late request is made for
        // the student now shown.
        studId = helper.studentProfileListData.get(studentIndex).getStu_id();
        setAttendanceTab();

        stu_cir_profile_img.setVisibility(View.VISIBLE);
        // The listener reads studentIndex when it is clicked, so it opens the image of whichever
        // student is current at that time.
        stu_cir_profile_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                stu_cir_profile_img.setVisibility(View.VISIBLE);
                requestImageActivity(helper.studentProfileListData.get(studentIndex).getStu_image());
            }
        });

        // The pager is rebuilt here as in studentProfileDataLoad, so showing a student's data also
        // returns the pager to page 0.
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new ViewPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        /*Set Default Indicator  */
        mViewPager.setCurrentItem(0);

        /*Set Indicator one color ON*/
        indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
        indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
        indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
        indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);

    }


    /**
     * Passes the image string under the "image" key for FullScreenImageActivity to show full
     * screen.
     */
    private void requestImageActivity(String image) {
        Intent intent = new Intent(ClassroomActivity.this, FullScreenImageActivity.class);
        intent.putExtra("image", image);
        startActivity(intent);
    }

    private void setUpView() {
        // The progress dialog is shown only when a request is made; when offline, an alert is
        // shown and no request is sent.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestStudentProfileData(schoolId, studId);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }


    private void setPageIndicater() {
        // Only onPageSelected does anything: it moves the lit dot to the page that became current.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                pageIndicationAction(pos);
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });
    }

    //Set all Tabs click listner
    public void OnClickListenerImplimentation() {

        // Each branch writes the new tags before calling firstTab.setChecked. If that check fires
        // the sub-tab listener, the listener already sees the new category. The direct call at the
        // end of each branch loads content even when firstTab was already checked and no change
        // event fires.
        mainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                RadioButton rb = (RadioButton) radioGroup.findViewById(id);
                switch (rb.getId()) {
                    case R.id.attendance_tab:
                        firstTab.setTag(ABSENT);
                        secondTab.setTag(LATE);
                        firstTab.setText("Absent");
                        secondTab.setText("Late");
                        firstTab.setButtonDrawable(R.drawable.absent_tab_selector);
                        secondTab.setButtonDrawable(R.drawable.late_tab_selector);
                        firstTab.setChecked(true);
                        secondTab.setChecked(false);
                        // Attendance shows the absent fragment at once. The other three categories
                        // call a set-up method that shows the progress dialog and starts a helper
                        // request.
                        showAbsentFragment();
                        break;

                    case R.id.exam_tab:
                        firstTab.setTag(RESULT);
                        secondTab.setTag(REPORT);
                        firstTab.setText("Result");
                        secondTab.setText("Report");
                        firstTab.setButtonDrawable(R.drawable.result_tab_selector);
                        secondTab.setButtonDrawable(R.drawable.report_tab_selector);
                        firstTab.setChecked(true);
                        secondTab.setChecked(false);
                        setExamResultTab();
                        break;

                    case R.id.fee_tab:
                        firstTab.setTag(STATUS);
                        secondTab.setTag(DETAILS);
                        firstTab.setText("Status");
                        secondTab.setText("Details");
                        firstTab.setButtonDrawable(R.drawable.status_tab_selector);
                        secondTab.setButtonDrawable(R.drawable.details_tab_selector);
                        firstTab.setChecked(true);
                        secondTab.setChecked(false);
                        setUpFeeStatusFragment();
                        break;

                    case R.id.recent_tab:
                        firstTab.setTag(SPECIFIC);
                        secondTab.setTag(HOMEWORK);
                        firstTab.setText("Specific");
                        secondTab.setText("Homework");
                        firstTab.setButtonDrawable(R.drawable.specific_tab_selector);
                        secondTab.setButtonDrawable(R.drawable.admin_homework_tab_selector);
                        firstTab.setChecked(true);
                        secondTab.setChecked(false);
                        setUpSpecificFragmet();
                        break;
                }
            }
        });

        subTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Each sub-tab button stands for a different screen depending on the category, so
                // the tag set by the main tab, not the button id alone, decides which fragment is
                // shown.
                RadioButton rb = (RadioButton) radioGroup.findViewById(id);
                switch (rb.getId()) {
                    case R.id.first_tab:
                        if (firstTab.getTag().equals(ABSENT)) {
                            showAbsentFragment();
                        } else if (firstTab.getTag().equals(RESULT)) {
                            showexamResultFragment();
                        } else if (firstTab.getTag().equals(STATUS)) {
                            showFeeStatusFragment();
                        } else if (firstTab.getTag().equals(SPECIFIC)) {
                            showSpecificFragment();
                        }

                        break;
                    case R.id.second_tab:

                        if (secondTab.getTag().equals(LATE)) {
                            showLateFragment();
                        } else if (secondTab.getTag().equals(REPORT)) {
                            showexamReportFragment();
                        } else if (secondTab.getTag().equals(DETAILS)) {
                            showFeeDetailsFragment();
                        } else if (secondTab.getTag().equals(HOMEWORK)) {
                            showHomeworkFragment();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Maps pager positions 0 to 3 onto the four dots. For example, position 2 lights
     * indicaterThree and resets the other three, and any position outside 0 to 3 leaves the dots
     * unchanged.
     */
    private void pageIndicationAction(int pos) {

        switch (pos) {
            case 0:
                indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
                indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
                break;

            case 1:
                indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
                indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
                break;

            case 2:
                indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
                indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
                break;

            case 3:
                indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
                indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
                break;
        }
    }

    /**
     * replace removes whatever fragment the classroom_fragment container holds, so only one
     * sub-tab fragment is shown at a time.
     */
    private void fragmentReplacewith(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.classroom_fragment, fragment);
        // commitAllowingStateLoss still commits after the activity's state has been saved, instead
        // of throwing, but the change can be lost if the activity is later restored from that
        // state.
        ft.commitAllowingStateLoss();

    }


    /**
     * Checking attendance_tab can fire the main-tab listener when it was not already checked. The
     * tags and labels are also set here directly so they are right either way, and then a new
     * AbsentLateHelper requests absent/late data for the current schoolId and studId.
     */
    private void setAttendanceTab() {
        RadioButton rb = (RadioButton) mainTab.findViewById(R.id.attendance_tab);
        rb.setChecked(true);
        firstTab.setTag(ABSENT);
        secondTab.setTag(LATE);
        firstTab.setText("Absent");
        secondTab.setText("Late");
        firstTab.setButtonDrawable(R.drawable.absent_tab_selector);
        secondTab.setButtonDrawable(R.drawable.late_tab_selector);
        firstTab.setChecked(true);
        secondTab.setChecked(false);
        adminAbsentLateHelper = new AbsentLateHelper(this);
        adminAbsentLateHelper.requestAbsentLateData(schoolId, studId);
    }

    /**
     * Each show method builds a new fragment and passes schoolId and studId under the "schoolId"
     * and "studId" keys, so the fragment reads the student that is current when the tab is chosen.
     */
    public void showAbsentFragment() {
        absentFramment = new AbsentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        absentFramment.setArguments(bundle);
        fragmentReplacewith(absentFramment);

    }

    private void showLateFragment() {
        lateFramment = new LateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        lateFramment.setArguments(bundle);
        fragmentReplacewith(lateFramment);

    }

    private void setExamResultTab() {
        // The progress dialog is shown before the request starts; it is not dismissed in this
        // class.
        Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
        examResultReportHelper = new ExamResultReportHelper(this);
        examResultReportHelper.requestExamResultReportData(schoolId, studId);

    }

    private void showexamReportFragment() {
        examReportFramment = new ExamReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        examReportFramment.setArguments(bundle);
        fragmentReplacewith(examReportFramment);

    }

    public void showexamResultFragment() {
        examResultFramment = new ExamResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        examResultFramment.setArguments(bundle);
        fragmentReplacewith(examResultFramment);

    }

    public void setUpFeeStatusFragment() {
        Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
        feeStausDetailHelper = new FeeStausDetailHelper(this);
        feeStausDetailHelper.requestFeeSatutsData(schoolId, studId);
    }

    /**
     * Fee details is the only fragment that also gets startMonth, under the "start_month" key.
     */
    public void showFeeDetailsFragment() {
        feeFragment = new FeeDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        bundle.putString("start_month", startMonth);
        feeFragment.setArguments(bundle);
        fragmentReplacewith(feeFragment);

    }

    public void showFeeStatusFragment() {

        feeStatusFragment = new FeeStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        feeStatusFragment.setArguments(bundle);
        fragmentReplacewith(feeStatusFragment);

    }

    /**
     * Like the exam and fee set-ups, this shows the progress dialog and creates a new helper for
     * each request.
     */
    private void setUpSpecificFragmet() {
        Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
        specificMessageHelper = new SpecificMessageHelper(this);
        specificMessageHelper.requestSpecificMessageData(schoolId, studId);
    }

    public void showSpecificFragment() {
        specificFragment = new SpecificFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        specificFragment.setArguments(bundle);
        fragmentReplacewith(specificFragment);

    }

    /**
     * The homework fragment takes the same two argument keys as the other sub-tab fragments.
     */
    private void showHomeworkFragment() {
        homeWorkFragment = new HomeWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("studId", studId);
        homeWorkFragment.setArguments(bundle);
        fragmentReplacewith(homeWorkFragment);

    }
}
