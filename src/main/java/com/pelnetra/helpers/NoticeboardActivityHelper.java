/*
 * Fetches the school's home-status data from the web service and turns it into the navigation
 * drawer of a NoticeboardActivity. requestHomeStatusData builds a JSON body with
 * prepareHomeStatusRequest and posts it. On an "S" reply it parses the same text twice: once as
 * BaseResponseBean to read the status, and once as HomeStatusList for the payload. The payload
 * fills the logo, the toolbar title and the startMonth, schoolName and socketUrl fields on the
 * activity, which the drawer's click listener later reads when it opens screens. Tapping a drawer
 * row maps its menu code to a Navigator call and then finishes the activity.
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
import com.pelnetra.activities.NoticeboardActivity;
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

public class NoticeboardActivityHelper {

    /**
     * Log tag under which onSuccess writes the raw response text.
     */
    private static final String TAG = "API_HOMESTATUS";
    /**
     * Replaced by a new adapter on every successful reply.
     */
    private DrawerListAdapter adapter;
    public NoticeboardActivity activity;


    public NoticeboardActivityHelper(Activity activity) {
        // The helper reads NoticeboardActivity fields directly, so passing any other Activity type
        // makes this cast throw ClassCastException.
        this.activity = (NoticeboardActivity) activity;

    }

    /**
     * activity.schoolId must already be set, because the request body reads it at call time. Every
     * onSuccess path dismisses the progress dialog, and so does onFailure.
     */
    public void requestHomeStatusData() {

        RequestParams requestParams = new RequestParams();
        JSONObject requestJSONObject = prepareHomeStatusRequest();
        System.out.println("HomeStatus" + requestJSONObject.toString());
        // The whole JSON body travels as a single form field named "data", not as a raw JSON
        // request body.
        requestParams.put("data", requestJSONObject.toString());
        AbstractWebServiceClient.post("https://api.school-portal.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // The connectivity check picks the message: offline shows the network error text,
                // otherwise the server error text, both in alert dialogs with an empty title.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    // This first parse is only used for res_stat. The values "S", "E" and "N"
                    // choose a branch, and any other value ends after the dialog is dismissed.
                    BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        // The same response text is reparsed into the full typed payload.
                        HomeStatusList list = gson.fromJson(responseString, HomeStatusList.class);

                        // The raw response is stored in preferences as the home menu.
                        NeverSkipSchoolPreferences.setHomeMenu(responseString.toString());

                        activity.schoolImageIV.setImageUrl(list.getRes_data().getSch_logo(), false);
                        // The click listener reads these fields later: startMonth for CR, SR and
                        // LC; socketUrl for TP; and schoolName for most screens.
                        activity.startMonth = list.getRes_data().getStart_month();
                        activity.schoolName = list.getRes_data().getSch_name();
                        TextView messageListToolBarTitle = (TextView) activity.findViewById(R.id.messageListToolBarTitle);
                        activity.socketUrl = list.getRes_data().getSocket_url();
                        messageListToolBarTitle.setText(activity.schoolName);
                        setupHomeStatusListViews(list.getRes_data().getMenu_list());
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        // An error reply shows a toast only when it carries a description;
                        // otherwise nothing is shown.
                        com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }

                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body is treated as a server error, but reported as a toast rather
                    // than onFailure's dialog.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * If a put fails, the exception is printed and the partly filled object is still returned, so
     * the request goes out with only the keys set before the failure.
     */
    private JSONObject prepareHomeStatusRequest() {

        JSONObject requestJSONObject = new JSONObject();
        try {
            requestJSONObject.put("api_name", "getHomeStatus_v10");
            requestJSONObject.put("app_key", "YOUR_APP_KEY");
            requestJSONObject.put("version_id", "108");
            requestJSONObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            requestJSONObject.put("sch_id", activity.schoolId);
            requestJSONObject.put("ctab_id", NeverSkipSchoolPreferences.getCleverTapId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestJSONObject;
    }


    /**
     * Set on the drawer list by setupHomeStatusListViews. The tapped position resolves back to its
     * HomeStatusListData through the list's adapter.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeStatusListData child = (HomeStatusListData) activity.mDrawerListListView.getItemAtPosition(position);

            // men_code is the dispatch key, and men_dat entries supply parameters by index. For
            // example, code "LC" with men_dat values "8" and "B" gives className "8" and division
            // "B". LC needs at least two entries, and FA, LB and EV need at least one, or get
            // throws IndexOutOfBoundsException.
            String menuId = child.getMen_code();
            String feedId = "";
            // feedId stays empty for every code except FA.
            if(menuId.equals("FA")){
                feedId = child.getMen_dat().get(0).getData_value();
            }

            // These stay null unless the code is one of those that fill them below.
            String commonId = null;
            String className = null;
            String division = null;
            if (menuId.equals("LB")) {
                commonId = child.getMen_dat().get(0).getData_value();
            }
            if (menuId.equals("EV")) {
                commonId = child.getMen_dat().get(0).getData_value();
            }
            if (menuId.equals("LC")) {
                className = child.getMen_dat().get(0).getData_value();
                division = child.getMen_dat().get(1).getData_value();
            }
            // Open the screen that belongs to the tapped menu code
            switch (menuId) {
                case "CD":
                    Navigator.startContactDirectoryActivity(activity, activity.schoolId, activity.schoolName);
                    // Each branch finishes this activity after starting the next screen, so the
                    // noticeboard is not kept underneath it.
                    activity.finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth);
                    activity.finish();
                    break;
                case "SR":
                    Navigator.startStaffroomActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth);
                    activity.finish();
                    break;

                case "AT":
                    Navigator.startAttendanceActivity(activity, activity.schoolId);
                    activity.finish();
                    break;

                case "TP":
                    Navigator.startTransportActivity(activity, activity.schoolId, activity.schoolName, activity.socketUrl);
                    activity.finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth, className, division);
                    activity.finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(activity, activity.schoolId, activity.schoolName, activity.showSchListFlag);
                    activity.finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(activity, activity.schoolId);
                    activity.finish();
                    break;
                // SL starts nothing and only finishes this activity.
                case "SL":
                    activity.finish();
                    break;
                case "FA":
                    // The fee flag is written only while it reads "0", so any other stored value
                    // is kept. For example, stored "0" with a men_dat value of "1" leaves "1"
                    // stored.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feedId);
                    }
                    Navigator.startFeeActivity(activity, activity.schoolId, activity.schoolName, activity.showSchListFlag);
                    activity.finish();
                    break;
                case "TI":
                    Navigator.startFinancialActivity(activity, activity.schoolId);
                    activity.finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(activity, activity.schoolId);
                    activity.finish();
                    break;

                case "LB":
                    Navigator.startAgg_ContentLibrary(activity, activity.schoolId, commonId);
                    activity.finish();
                    break;
                case "CY":
                    Navigator.startAgg_DairyClass(activity, activity.schoolId, commonId);
                    activity.finish();
                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(activity, activity.schoolId, commonId);
                    activity.finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(activity, activity.schoolId, commonId);
                    activity.finish();
                    break;
                case "EV":
                    Navigator.startAgg_EvaluationClass(activity, activity.schoolId, commonId);
                    activity.finish();
                    // A code with no matching case starts nothing and leaves the activity open.
                    break;

            }
        }
    };

    /**
     * Hands activity.map and schoolId through to the adapter and attaches the row listener. Each
     * call replaces the previous adapter.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> listDrawerRowDatas) {
        adapter = new DrawerListAdapter(activity, listDrawerRowDatas, activity.map, activity.schoolId);
        activity.mDrawerListListView.setAdapter(adapter);
        activity.mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

}
