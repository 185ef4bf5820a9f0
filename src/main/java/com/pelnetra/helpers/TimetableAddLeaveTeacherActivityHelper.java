/*
 * Talks to the server for the screen that marks teachers absent on a timetable date: it loads the
 * teacher attendance list and saves the chosen absences. Both requests read schoolId and date
 * directly from the activity's fields, so the activity must set them before calling either method.
 * requestLeaveTeacherMasterData stores the parsed res_data in activity.ttLeaveTeacherDataBean and
 * then calls loadLeaveTeacherData. saveAbsentTeacher also sends activity.tabSelectionID. On status
 * S or N it sets the timetable reload flag in preferences and closes the screen.
 */
package com.pelnetra.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.TimetableAddLeaveTeacherActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.timetable.TTLeaveTeacherData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableAddLeaveTeacherActivityHelper {
    private static final String TAG = "ADD_LEAVE";
    private final TimetableAddLeaveTeacherActivity activity;

    // Constructor
    public TimetableAddLeaveTeacherActivityHelper(TimetableAddLeaveTeacherActivity activity) {
        this.activity = activity;
    }

    /*
     * Get Leave Teacher Master
     * */
    public void requestLeaveTeacherMasterData() {
        // The payload comes from prepareTeachersListData; the reply is handled asynchronously by
        // the callbacks below.
        RequestParams requestParams = new RequestParams();
        JSONObject ttLeaveTeacherDataRequest = prepareTeachersListData();
        requestParams.put("data", ttLeaveTeacherDataRequest.toString());
        AbstractWebServiceClient.post("https://portal.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // With no connectivity the user sees the network message; any other failure gets
                // the server error alert.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                    return;
                }
                Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null) {
                    Gson gson = new Gson();
                    // This first parse reads only res_stat, which picks the model the same text is
                    // parsed into next.
                    BaseResponseBean baseResponseData = gson.fromJson(s, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);
                    if (baseResponseData.getRes_stat().equals("S")) {
                        TTLeaveTeacherData ttLeaveTeacherData = gson.fromJson(s, TTLeaveTeacherData.class);
                        // The field is assigned before loadLeaveTeacherData is called, so the
                        // activity already holds the new data when it is asked to load it.
                        activity.ttLeaveTeacherDataBean = ttLeaveTeacherData.getRes_data();
                        activity.loadLeaveTeacherData();

                    } else if (baseResponseData.getRes_stat().equals("E")) {
                        // An error reply without err_desc shows nothing.
                        com.pelnetra.model.error.Error errorResponseBean = gson.fromJson(s, com.pelnetra.model.error.Error.class);
                        if (errorResponseBean.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, errorResponseBean.getRes_data().getErr_desc());
                        }
                    }
                    else if (baseResponseData.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);

                    }

                } else {
                    // A null body is shown as a server error toast.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /*
     * Prepare JSON Object for Api Request
     * */
    private JSONObject prepareTeachersListData() {
        JSONObject ttLeaveTeacherDataRequest = new JSONObject();
        try {
            ttLeaveTeacherDataRequest.put("api_name", "loadTeachAttList");
            ttLeaveTeacherDataRequest.put("app_key", "YOUR_APP_KEY");
            ttLeaveTeacherDataRequest.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            // sch_id and sub_dat are copied from the activity as they are at call time, with no
            // checks; a null field would be sent without a value.
            ttLeaveTeacherDataRequest.put("sch_id", activity.schoolId);
            ttLeaveTeacherDataRequest.put("sub_dat", activity.date);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ttLeaveTeacherDataRequest;
    }

    //Save Absent Teachers
    public void saveAbsentTeacher(String selectedPeriodsIds, JSONArray selectedTeachersIds) {
        // The periods arrive as one pre-built string and the teachers as a JSONArray. Both are put
        // into the payload as given, so per_arr becomes a JSON string and tec_arr a nested JSON
        // array.
        RequestParams requestParams = new RequestParams();
        JSONObject saveLeaveTeachersDataRequest = prepareSaveLeaveTeachersData(selectedPeriodsIds, selectedTeachersIds);
        requestParams.put("data", saveLeaveTeachersDataRequest.toString());
        AbstractWebServiceClient.post("https://portal.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // Failure handling matches the load request: the network message when offline, the
                // server error otherwise.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                    return;
                }
                Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseData = gson.fromJson(s, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);

                    if (baseResponseData.getRes_stat().equals("S")) {

                        // The reload flag is written before onBackPressed closes this screen, so
                        // it is already in preferences when the next screen reads it.
                        NeverSkipSchoolPreferences.setTTReloadFlag("Y");
                        activity.onBackPressed();

                    } else if (baseResponseData.getRes_stat().equals("E")) {
                        com.pelnetra.model.error.Error errorResponseBean = gson.fromJson(s, com.pelnetra.model.error.Error.class);
                        if (errorResponseBean.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, errorResponseBean.getRes_data().getErr_desc());
                        }
                    }
                    else if (baseResponseData.getRes_stat().equals("N")) {
                        NeverSkipSchoolPreferences.setTTReloadFlag("Y");
                        activity.onBackPressed();
                        Utils.dismissProgressDialog(activity);

                    }

                } else {
                    // A null body leaves the screen open and shows a server error toast.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });

    }

    /*
     * Prepare Save Absent Teachers Request
     * */
    private JSONObject prepareSaveLeaveTeachersData(String selectedPeriodsIds, JSONArray selectedTeachersIds) {
        JSONObject saveLeaveTeachersDataRequest = new JSONObject();
        try {
            saveLeaveTeachersDataRequest.put("api_name", "saveTeacherAttendance");
            saveLeaveTeachersDataRequest.put("app_key", "YOUR_APP_KEY");
            saveLeaveTeachersDataRequest.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            saveLeaveTeachersDataRequest.put("sch_id", activity.schoolId);
            saveLeaveTeachersDataRequest.put("sel_dat", activity.date);
            saveLeaveTeachersDataRequest.put("tec_arr", selectedTeachersIds);
            // abs_typ takes the activity's selected tab ID, so the tab the user is on decides the
            // absence type sent.
            saveLeaveTeachersDataRequest.put("abs_typ", activity.tabSelectionID);
            saveLeaveTeachersDataRequest.put("per_arr", selectedPeriodsIds);

        } catch (JSONException e) {
            // A JSONException is only printed, and the partly built object is still posted by
            // saveAbsentTeacher.
            e.printStackTrace();
        }
        return saveLeaveTeachersDataRequest;
    }
}
