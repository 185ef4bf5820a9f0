/*
 * Loads a school's home menu from a web service and turns each returned menu entry into a
 * navigation action on the lounge screen. requestHomeStatusData builds a JSON request with
 * prepareHomeStatusRequest, posts it, and on a successful reply copies school details into the
 * shared NewLoungeActivity fields before calling setupHomeStatusListViews. That method binds the
 * menu list to the drawer list and attaches onParentItemClickListener. The listener reads the
 * schoolId, schoolName, startMonth, socketUrl and showSchListFlag fields on the activity, so the
 * values filled in by the response are the ones passed on to the next screen.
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
import com.pelnetra.activities.NewLoungeActivity;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLoungeActivityHelper {
    private static final String TAG = "API_HOMESTATUS";
    /**
     * Holds the lounge activity whose public fields this helper both reads (schoolId, map,
     * showSchListFlag) and writes (startMonth, schoolName, socketUrl).
     */
    public NewLoungeActivity activity;
    private DrawerListAdapter adapter;
    /**
     * Maps a tapped drawer entry to a screen by its men_code; values from the entry's men_dat list
     * are read before the switch so each case can pass them on.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int menuPosition, long id) {
            // The item is cast to HomeStatusListData because the list's adapter is the
            // DrawerListAdapter built from the menu list in setupHomeStatusListViews.
            HomeStatusListData homeStatusListData = (HomeStatusListData) NewLoungeActivityHelper.this.activity.mDrawerListListView.getItemAtPosition(menuPosition);
            String menCode = homeStatusListData.getMen_code();
            String feeFlagValue = "";
            if (menCode.equals("FA")) {
                // Reading index 0 requires men_dat to hold at least one entry for an FA item, or
                // get(0) throws.
                feeFlagValue = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            String liveClassFirstValue = null;
            String liveClassSecondValue = null;
            if (menCode.equals("LC")) {
                // An LC entry needs at least two men_dat entries; indexes 0 and 1 become the two
                // extra arguments of startLiveclassActivity.
                liveClassFirstValue = homeStatusListData.getMen_dat().get(0).getData_value();
                liveClassSecondValue = homeStatusListData.getMen_dat().get(1).getData_value();
            }
            String libraryValue = null;
            if (menCode.equals("LB")) {
                libraryValue = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            String evaluationValue = null;
            if (menCode.equals("EV")) {
                evaluationValue = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            // Each menu code opens its screen and closes the lounge
            switch (menCode) {
                case "DN":
                    Navigator.startDailyNoticesActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    return;
                case "AD":
                    Navigator.startAdmissionActivity(activity, activity.schoolId);
                    activity.finish();
                    return;
                case "AT":
                    Navigator.startAttendanceActivity(activity, activity.schoolId);
                    activity.finish();
                    return;
                case "CL":
                    Navigator.startCalendarActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    return;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth);
                    activity.finish();
                    return;
                case "SR":
                    Navigator.startStaffroomActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth);
                    activity.finish();
                    return;
                case "FB":
                    Navigator.startFeedbackActivity(activity, activity.schoolId);
                    activity.finish();
                    return;
                case "SS":
                    Navigator.startSchoolStrengthActivity(activity, activity.schoolId);
                    activity.finish();
                    return;
                case "DR":
                    Navigator.startDocumentActivity(activity, activity.schoolId);
                    activity.finish();
                    return;
                case "CD":
                    Navigator.startContactDirectoryActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    return;
                case "TI":
                    Navigator.startFinancialActivity(activity, activity.schoolId);
                    activity.finish();
                    return;
                case "FA":
                    // The stored fee flag is only replaced while it equals "0": with a stored "0"
                    // and a feeFlagValue of "1" the store becomes "1", while a stored "1" is left
                    // as it is.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeFlagValue);
                    }
                    Navigator.startFeeActivity(activity, activity.schoolId, activity.schoolName, activity.showSchListFlag);
                    activity.finish();
                    return;
                case "TT":
                    Navigator.startTimetableActivity(activity, activity.schoolId, activity.schoolName, activity.showSchListFlag);
                    activity.finish();
                    return;
                case "NT":
                    Navigator.startNotificationActivity(activity, activity.schoolId);
                    activity.finish();
                    return;
                case "LC":
                    Navigator.startLiveclassActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth, liveClassFirstValue, liveClassSecondValue);
                    activity.finish();
                    return;
                case "TP":
                    Navigator.startTransportActivity(activity, activity.schoolId, activity.schoolName, activity.socketUrl);
                    activity.finish();
                    return;
                // SL opens no screen; it only closes the lounge.
                case "SL":
                    activity.finish();
                    return;
                case "LN":
                    // LN starts a lounge activity again with the current school id and name before
                    // closing this one.
                    Navigator.startLoungeActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    return;
                case "FY":
                    Navigator.startAgg_fee(activity, activity.schoolId, libraryValue);
                    activity.finish();
                    return;
                case "LB":
                    Navigator.startAgg_ContentLibrary(activity, activity.schoolId, libraryValue);
                    activity.finish();
                    return;
                case "AS":
                    Navigator.startAgg_AssignClass(activity, activity.schoolId, evaluationValue);
                    activity.finish();
                    return;
                case "CY":
                    Navigator.startAgg_DairyClass(activity, activity.schoolId, evaluationValue);
                    activity.finish();
                    return;
                case "EV":
                    Navigator.startAgg_EvaluationClass(activity, activity.schoolId, evaluationValue);
                    activity.finish();
                    return;
                // An unrecognised code does nothing, and the lounge stays open.
                default:
                    return;
            }
        }
    };

    /**
     * The cast means only a NewLoungeActivity can be passed; any other Activity throws
     * ClassCastException here.
     */
    public NewLoungeActivityHelper(Activity activity) {
        this.activity = (NewLoungeActivity) activity;
    }

    /**
     * Sends the request asynchronously; the handler callbacks dismiss the progress dialog and
     * either fill the screen or report an error.
     */
    public void requestHomeStatusData() {
        RequestParams requestParams = new RequestParams();
        JSONObject prepareHomeStatusRequest = prepareHomeStatusRequest();
        // Writes the full request JSON to standard output before it is sent.
        System.out.println("HomeStatus" + prepareHomeStatusRequest.toString());
        // The whole JSON object travels as the string value of one form parameter named "data".
        requestParams.put("data", prepareHomeStatusRequest.toString());
        AbstractWebServiceClient.post("https://app-server.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headerArr, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // Picks the message by checking connectivity when the failure arrives: no network
                // gives the network error text, otherwise the server error text.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            public void onSuccess(int statusCode, Header[] headerArr, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    // The reply is parsed first into BaseResponseBean just to read res_stat, and
                    // then parsed again into the type matching that status.
                    BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(NewLoungeActivityHelper.TAG, responseString);
                    // Status "S" carries the home data; "E" carries an error description; "N" is
                    // handled quietly.
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        HomeStatusList homeStatusList = gson.fromJson(responseString, HomeStatusList.class);
                        // The raw reply text is stored in preferences as the home menu.
                        NeverSkipSchoolPreferences.setHomeMenu(responseString.toString());
                        activity.schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
                        // startMonth, schoolName and socketUrl are set here before the menu is
                        // bound at the end of this block, so the click listener reads them from
                        // this reply.
                        activity.startMonth = homeStatusList.getRes_data().getStart_month();
                        activity.schoolName = homeStatusList.getRes_data().getSch_name();
                        ((TextView) activity.findViewById(R.id.messageListToolBarTitle)).setText(homeStatusList.getRes_data().getSch_name());
                        activity.socketUrl = homeStatusList.getRes_data().getSocket_url();
                        // Binding the menu last means the list becomes clickable only after the
                        // school fields above are set.
                        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());

                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
                        // A toast is shown only when the error reply has a description; otherwise
                        // the error passes silently.
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                            return;
                        }
                        return;
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        // The dialog was already dismissed before the status check, so this branch
                        // just ends the call.
                        Utils.dismissProgressDialog(activity);
                        return;
                    } else {
                        return;
                    }
                } else {
                    // A success callback with a null body is treated as a server error and shown
                    // as a toast.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Builds the request body from fixed API fields plus the stored installation key, the
     * activity's schoolId and the stored ctab_id value.
     */
    private JSONObject prepareHomeStatusRequest() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("api_name", "getHomeStatus_v10");
            jSONObject.put("app_key", "YOUR_APP_KEY");
            jSONObject.put("version_id", "108");
            jSONObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jSONObject.put("sch_id", activity.schoolId);
            jSONObject.put("ctab_id", NeverSkipSchoolPreferences.getCleverTapId());
        } catch (JSONException e) {
            // A JSONException is only printed, so the caller still gets whatever fields were added
            // before the failure.
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Each call makes a new DrawerListAdapter that replaces any earlier one, passing the
     * activity's map and schoolId along with the menu list.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> arrayList) {
        this.adapter = new DrawerListAdapter(this.activity, arrayList, this.activity.map, this.activity.schoolId);
        this.activity.mDrawerListListView.setAdapter(this.adapter);
        // The listener is attached after the adapter so that a tapped position always refers to an
        // entry in this menu list.
        this.activity.mDrawerListListView.setOnItemClickListener(this.onParentItemClickListener);
    }
}
