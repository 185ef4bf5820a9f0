/*
 * Loads the home screen of HomeActivity. It posts a getHomeStatus request for the activity's
 * school. On status "S" it copies the school logo, name, start month and socket URL into the
 * activity's public fields, and fills the activity's home list with the returned menu entries.
 * Tapping an entry dispatches on its two-letter menu code, either to a start method on
 * HomeActivity or to a Navigator screen, after which the activity finishes. The helper works only
 * with HomeActivity: the constructor casts to it, and each step reads or writes that activity's
 * fields.
 */
package com.pelnetra.helpers;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.HomeActivity;
import com.pelnetra.adapter.HomeActivityListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.model.homestatus.HomeStatusListMenuData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivityHelper {

	private HomeActivity activity;
	private HomeActivityListAdapter adapter;

	private static final String TAG = "API_HOMESTATUS";

	/**
	 * Throws ClassCastException for any activity other than HomeActivity.
	 */
	public HomeActivityHelper(Activity activity) {
		this.activity = (HomeActivity) activity;
	}

	public void requestHomeStatusData(){
		RequestParams params = new RequestParams();
		JSONObject jsObject = prepareHomeStatusRequest();
		System.out.println("Home Status" + jsObject.toString());
		params.put("data", jsObject.toString());

		AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				Utils.dismissProgressDialog(activity);
				if(!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				} else {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				if (responseString != null) {
					Gson gson = new Gson();
					BaseResponseBean responseBean = gson.fromJson(responseString, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, responseString);
					// The body is parsed twice: first as BaseResponseBean to read the status, then
					// as the type that status implies.
					if (responseBean.getRes_stat().equals("S")) {
						HomeStatusList homeStatusList = gson.fromJson(responseString, HomeStatusList.class);
						activity.schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
						activity.startMonth = homeStatusList.getRes_data().getStart_month();
						activity.schoolName = homeStatusList.getRes_data().getSch_name();
						TextView messageListToolBarTitle=(TextView)activity.findViewById(R.id.messageListToolBarTitle);
						// Stored on the activity for later use; only the school name is shown
						// here, in the toolbar title.
						activity.socketUrl=homeStatusList.getRes_data().getSocket_url();
						messageListToolBarTitle.setText(activity.schoolName);
						setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
					}
					else if(responseBean.getRes_stat().equals("E")){
						// On "E", the same body is re-read as an error object, and its description
						// is toasted only when present.
						com.pelnetra.model.error.Error errorResponse = gson.fromJson(responseString,com.pelnetra.model.error.Error.class);
						if(errorResponse.getRes_data().getErr_desc()!= null) {
							Utils.makeToast(activity,errorResponse.getRes_data().getErr_desc());
						}
					}
					else if (responseBean.getRes_stat().equals("N")) {
						Utils.dismissProgressDialog(activity);
					}
				} else {
					// A null body is treated as a server error.
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
				}
			}
		});
	}

	private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListData) {
		// The adapter is rebuilt on every successful response, replacing the previous list
		// contents.
		adapter = new HomeActivityListAdapter(activity, homeStatusListData,activity.map);
		activity.homeListView.setAdapter(adapter);
		activity.homeListView.setOnItemClickListener(onParentItemClickListener);
	}

	private JSONObject prepareHomeStatusRequest(){
		JSONObject requestBody = new JSONObject();
		try {
			requestBody.put("api_name", "getHomeStatus");
			requestBody.put("app_key", "APP_KEY_PLACEHOLDER");
			requestBody.put("version_id", "108");
			requestBody.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			requestBody.put("sch_id", activity.schoolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestBody;
	}

	AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			HomeStatusListData data = (HomeStatusListData)activity.homeListView.getItemAtPosition(position);
			String code = data.getMen_code();
			String midFA="";
			// For FA, the first data value of the entry is forwarded to the fee screen and may be
			// stored as the fee flag.
			if (code.equals("FA")) {
				midFA = data.getMen_dat().get(0).getData_value();
			}
			// These stay null unless the code is LC or EV, so the AS, CY and FY cases pass a null
			// event code to Navigator.
			String sch_id=null;
			String evt_code=null;
			String socket_url=null;
			// Menu-specific values are only carried by the matching menu entries
			if(code.equals("LC"))
			{
				sch_id = data.getMen_dat().get(0).getData_value();
				evt_code=data.getMen_dat().get(1).getData_value();
				socket_url=sch_id;
			}
			if(code.equals("EV"))
			{
				evt_code = data.getMen_dat().get(0).getData_value();
			}
			// Codes with no case here do nothing on tap.
			switch (code) {
				case "AD":
					activity.startAdmissionActivity();
					break;
				case "AS":
					Navigator.startAgg_AssignClass(activity,activity.schoolId,evt_code);
					// Each Navigator-based case finishes HomeActivity after starting the new
					// screen; the start methods on the activity leave it open.
					activity.finish();
					break;
				case "AT":
					activity.startAttendanceActivity();
					break;
				case "CD":
					activity.startContactDirectoryActivity();
					break;
				case "CL":
					activity.startCalendarActivity();
					break;
				case "CR":
					activity.startClassRoomNoticesActivity();
					break;
				case "CY":
					Navigator.startAgg_DairyClass(activity,activity.schoolId,evt_code);
					activity.finish();
					break;
				case "DN":
					activity.startDailyNoticesActivity();
					break;
				case "EV":
					Navigator.startAgg_EvaluationClass(activity,activity.schoolId,evt_code);
					activity.finish();
				break;
				case "FA":
					// The fee flag is written only while it is still "0". Once set to a different
					// value, later taps leave it unchanged, although midFA is always passed to
					// startFeeActivity.
					if(NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
						NeverSkipSchoolPreferences.setFeeFlagStatus(midFA);
					}
					activity.startFeeActivity(midFA);
					break;
				case "FY":
					Navigator.startAgg_fee(activity,activity.schoolId,evt_code);
					activity.finish();
					break;
				case "LN":
					activity.startLoungeActivity();
					break;
				case "RS":
					activity.startResourcesActivity();
					break;
				case "SR":
					activity.startStaffRoomNoticesActivity();
					break;
				case "SS":
					activity.startSchoolStrengthActivity();
					break;
				case "TP":
					activity.startTransportActivity();
					break;
				case "TT":
					activity.startTimetableActivity();
					break;
				case "WS":
					// WS opens the website screen with the entry's first data value.
					activity.startSchoolWebsiteActivity(data.getMen_dat().get(0).getData_value());
					break;
			}
		}
	};
}
