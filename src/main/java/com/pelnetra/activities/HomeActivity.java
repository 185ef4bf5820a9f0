/*
 * Serves as a school's home screen and as the launcher for its feature screens. onCreate reads the
 * school id, name and school-list flag from the launching intent and binds the views. It shows the
 * back row only when the flag is "Y". Then, if the network is up, it shows a progress dialog and
 * asks HomeActivityHelper for home status data; otherwise it shows an offline alert. Each public
 * start or load method builds an explicit intent that forwards the school id, and usually the
 * name, to one feature screen, while startFeeActivity picks its screen from a stored fee flag.
 */
package com.pelnetra.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnetra.R;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.HomeActivityHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends Activity {
	@BindView(R.id.backButtonRL)
	LinearLayout backButtonRL;
	@BindView(R.id.messageBackArrowBtn)
	Button messageBackArrowBtn;
	public ListView homeListView;
	private HomeActivityHelper helper;
	private ArrayList<String> nameList;
	/**
	 * Fee flag values, compared case-insensitively in startFeeActivity: FIRST_TIME opens the
	 * passcode screen with status true, and RESET opens the reset screen.
	 */
	private static final String FIRST_TIME = "F";
	private static final String RESET = "R";
	public String schoolId;
	public String schoolName;
	public String showSchListFlag;
	public MenorImageView schoolImageIV;
	/**
	 * socketUrl and startMonth are never assigned in this class, so the intents that forward them
	 * carry whatever was set from outside, or null.
	 */
	public String socketUrl;
	public HashMap<String, Integer> map;
	public String feestatusFlag;
	public String startMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Binding must come before initViews, which sets backButtonRL's visibility.
		// getIntentValues must precede initViews because it fills showSchListFlag, and initViews
		// must precede setUpParentView because it creates the helper.
		ButterKnife.bind(this);
		getIntentValues();
		initViews();
		setUpParentView();
		clickListeners();
	}

	private void clickListeners() {
		backArrowPressed();
	}

	private void backArrowPressed() {
		messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		backButtonRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The progress dialog is shown before the request and is not dismissed here, so whatever
	 * handles the helper's result has to close it.
	 */
	private void setUpParentView() {
		if (Utils.isNetworkAvailable(this)) {
			Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
			helper.requestHomeStatusData();
		} else {
			Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
		}
	}

	private void initViews() {
		helper = new HomeActivityHelper(this);
		homeListView = (ListView) findViewById(R.id.homeListView);
		schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
		LinearLayout.LayoutParams list = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A null flag throws here, so the launching intent must carry schlist_flag; any value
		// other than exactly "Y", including "y", hides the back row.
		if(showSchListFlag.equals("Y"))
		{
			backButtonRL.setVisibility(View.VISIBLE);
		}else{
			backButtonRL.setVisibility(View.GONE);
		}
	}

	private void getIntentValues() {
		// Assumes the launching intent has extras; if getExtras() returns null, these calls throw.
		schoolId = getIntent().getExtras().getString("school_id");
		schoolName = getIntent().getExtras().getString("school_name");
		showSchListFlag = getIntent().getExtras().getString("schlist_flag");
	}

	public void startDailyNoticesActivity() {
		Intent sendEmail = new Intent(HomeActivity.this, DailyNoticeActivity.class);
		sendEmail.putExtra("school_id", schoolId);
		sendEmail.putExtra("school_name", schoolName);
		startActivity(sendEmail);
	}

	/**
	 * Classroom and staff-room screens also get startMonth, which is null unless it was set before
	 * the call.
	 */
	public void startClassRoomNoticesActivity() {
		Intent sendEmail = new Intent(HomeActivity.this, ClassRoomStudListActivity.class);
		sendEmail.putExtra("school_id", schoolId);
		sendEmail.putExtra("school_name", schoolName);
		sendEmail.putExtra("start_month",startMonth );
		startActivity(sendEmail);
	}

	public void startStaffRoomNoticesActivity() {
		Intent sendEmail = new Intent(HomeActivity.this, StaffrooomActivity.class);
		sendEmail.putExtra("school_id", schoolId);
		sendEmail.putExtra("school_name", schoolName);
		sendEmail.putExtra("start_month", startMonth);
		startActivity(sendEmail);
	}

	public void startResourcesActivity() {
	}

	public void startCalendarActivity() {
		Intent sendEmail = new Intent(HomeActivity.this, CalendarActivity.class);
		sendEmail.putExtra("school_id", schoolId);
		sendEmail.putExtra("school_name", schoolName);
		startActivity(sendEmail);
	}

	public void startContactDirectoryActivity() {
		Intent sendEmail = new Intent(HomeActivity.this, ContactDirectoryActivity.class);
		sendEmail.putExtra("school_id", schoolId);
		sendEmail.putExtra("school_name", schoolName);
		startActivity(sendEmail);
	}

	public void startTransportActivity() {
		Intent sendEmail = new Intent(HomeActivity.this, TransportLiveViewActivity.class);
		sendEmail.putExtra("school_id", schoolId);
		sendEmail.putExtra("school_name", schoolName);
		sendEmail.putExtra("socket_url", socketUrl);
		startActivity(sendEmail);
	}
	public void startLoungeActivity() {
		Intent sendEmail = new Intent(HomeActivity.this, LoungeActivity.class);
		sendEmail.putExtra("school_id", schoolId);
		sendEmail.putExtra("school_name", schoolName);
		startActivity(sendEmail);
	}

	public void startFeeActivity(String feeHitUrl) {
		Intent sendEmail = new Intent();
		sendEmail.putExtra("school_id", schoolId);
		sendEmail.putExtra("school_name", schoolName);
		// The flag is reread from preferences on every call, so a change stored elsewhere takes
		// effect on the next tap.
		feestatusFlag = NeverSkipSchoolPreferences.getFeeFlagStatus();
		// For example, a stored "f" opens PassCodeActivity with status true, and "r" opens
		// ResetPassCodeActivity with status false. A null or any other value falls through to
		// PassCodeActivity with status false.
		if (feestatusFlag != null && feestatusFlag.equalsIgnoreCase(FIRST_TIME)) {
			sendEmail.putExtra("status", true);
			sendEmail.setClass(HomeActivity.this, PassCodeActivity.class);
		} else if (feestatusFlag != null && feestatusFlag.equalsIgnoreCase(RESET)) {
			sendEmail.putExtra("status", false);
			sendEmail.setClass(HomeActivity.this, ResetPassCodeActivity.class);
		} else {
			sendEmail.putExtra("status", false);
			sendEmail.setClass(HomeActivity.this, PassCodeActivity.class);
		}
		startActivity(sendEmail);
	}

	public void startSchoolWebsiteActivity(String feeHitUrl) {
		String url = feeHitUrl;
		// A null or empty URL skips the browser attempt and shows the no-website message instead.
		if (url != null && !url.equalsIgnoreCase("")) {
			if (!feeHitUrl.startsWith("http")) {
				url = "http://" + feeHitUrl;
			}
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			PackageManager packageManager = getPackageManager();
			// Checking for a handler first avoids the ActivityNotFoundException that startActivity
			// throws when no app can view the URI; in that case a toast is shown instead.
			List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);

			boolean isIntentSafe;
			if (activities.size() > 0) {
				isIntentSafe = true;
			} else {
				isIntentSafe = false;
			}

			if (isIntentSafe) {
				startActivity(i);
			} else {
				Toast.makeText(this, getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_website_url), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The admission, attendance, strength and assign-timetable screens receive only the school id,
	 * not the name.
	 */
	public void startAdmissionActivity() {
		Intent sendEmail = new Intent(HomeActivity.this, AdmissionActivity.class);
		sendEmail.putExtra("school_id", schoolId);
		startActivity(sendEmail);
	}

	public void startAttendanceActivity() {
		Intent sendEmail = new Intent(HomeActivity.this, AttendanceActivity.class);
		sendEmail.putExtra("school_id", schoolId);
		startActivity(sendEmail);
	}

	public void startSchoolStrengthActivity() {
		Intent sendEmail = new Intent(HomeActivity.this, SchoolStrengthActivity.class);
		sendEmail.putExtra("school_id", schoolId);
		startActivity(sendEmail);
	}

	public void startTimetableActivity(){
		Intent sendEmail = new Intent(HomeActivity.this, TimetableActivity.class);
		sendEmail.putExtra("school_id", schoolId);
		sendEmail.putExtra("school_name", schoolName);
		// This is the only launcher that also forwards the school-list flag unchanged.
		sendEmail.putExtra("schlist_flag", showSchListFlag);
		startActivity(sendEmail);
	}

	public void loadAssignTimetable() {
		Intent sendEmail = new Intent(HomeActivity.this, TimetableAssignDayActivity.class);
		sendEmail.putExtra("school_id", schoolId);
		startActivity(sendEmail);
	}
}
