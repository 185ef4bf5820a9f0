/*
 * Loads the teachers who can be chosen for a substitution and saves the chosen one, on behalf of
 * the Timetable_TeacherAssign screen. Both public methods follow the same pattern: a private
 * prepare method builds the JSON body, the body is posted under the form key "data", and the
 * handler branches on res_stat. requestLoadSubTeacher reads the school, substitution id and
 * absence date from the activity. On "S" it replaces the public ttSubLoadTeachersDataBean and then
 * calls activity.loadTeachersDataList. requestSaveSubstitution takes its ids as arguments and
 * leaves the screen once the server replies "S".
 */
package com.pelnetra.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.Timetable_TeacherAssign;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.timetable.TTSubLoadTeachersData;
import com.pelnetra.model.timetable.TTSubLoadTeachersDataBean;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state kept besides the activity reference is the most recently loaded teacher data,
 * held in a public field.
 */
public class Timetable_TeacherAssignHelper {

    private static final String TAG = "CD_API";

    private Timetable_TeacherAssign activity;
    /**
     * The constructor starts this field as an empty bean, so it is non-null before the first load;
     * each "S" reply replaces the whole object.
     */
    public TTSubLoadTeachersDataBean ttSubLoadTeachersDataBean;

    public Timetable_TeacherAssignHelper(Timetable_TeacherAssign activity) {
        this.activity = activity;
        ttSubLoadTeachersDataBean = new TTSubLoadTeachersDataBean();
    }

    /**
     * Asynchronous: the call returns immediately, and ttSubLoadTeachersDataBean changes only when
     * an "S" reply arrives.
     */
    public void requestLoadSubTeacher() {
        RequestParams params = new RequestParams();
        JSONObject parameters = prepareLoadSubTeacher();
        params.put("data", parameters.toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // The progress dialog is closed before an alert, whose text depends on
                        // whether the device has a network connection.
                        Utils.dismissProgressDialog(activity);
                        if (!Utils.isNetworkAvailable(activity))
                            Utils.showAlertDialog(activity, "", activity
                                    .getResources().getString(
                                            R.string.network_error_message));
                        else
                            Utils.showAlertDialog(activity, "", activity
                                    .getResources().getString(
                                            R.string.server_error));
                    }// onFailure

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {

                        // A null body gets a server-error toast instead of being parsed.
                        if (responseString != null) {
                            Gson gson = new Gson();

                            // The body is parsed once just to read res_stat, then again into
                            // TTSubLoadTeachersData on the "S" branch.
                            BaseResponseBean baseResponseBean = gson
                                    .fromJson(responseString,
                                            BaseResponseBean.class);
                            Utils.dismissProgressDialog(activity);

                            Log.d(TAG, responseString);
                            if (baseResponseBean.getRes_stat().equals("S")) {
                                TTSubLoadTeachersData ttSubLoadTeachersData = gson.fromJson(responseString, TTSubLoadTeachersData.class);
                                // The field is assigned before loadTeachersDataList runs, so the
                                // activity is notified only once the field holds the new data.
                                ttSubLoadTeachersDataBean = ttSubLoadTeachersData.getRes_data();
                                activity.loadTeachersDataList();

                            } else if (baseResponseBean.getRes_stat().equals("E")) {
                                // Showing error message
                                com.pelnetra.model.error.Error error = gson.fromJson(responseString,
                                        com.pelnetra.model.error.Error.class);
                                // An error reply whose err_desc is null produces no message.
                                if (error.getRes_data().getErr_desc() != null)
                                    Utils.makeToast(activity, error.getRes_data()
                                            .getErr_desc());
                            } else if (baseResponseBean.getRes_stat().equals("N")) {

                                // For "N" no message or view is shown, and the previously loaded
                                // teacher data is kept.
                                Utils.dismissProgressDialog(activity);
                            }
                        } else {
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(
                                    activity,
                                    activity.getResources().getString(
                                            R.string.server_error));
                        }
                    }// onSuccess

                });
    }// requestLoadSubTeacher

    /**
     * Builds the body for the teacher lookup from three activity fields, which must be set before
     * the request is made.
     */
    private JSONObject prepareLoadSubTeacher() {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("api_name",
                    "loadSubTeacher");
            mainObject.put("app_key", "YOUR_APP_KEY");
            mainObject.put("inst_key",
                    NeverSkipSchoolPreferences.getInstallationKey());
            mainObject.put("sch_id", activity.schoolId);
            // The substitution id here comes from activity.subs_id, whereas the save request takes
            // it as a parameter.
            mainObject.put("sub_id", activity.subs_id);
            // The absence date is sent under the key abs_dat.
            mainObject.put("abs_dat", activity.date);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mainObject;

    }// prepareLoadSubTeacher


    /**
     * Saves a substitution for the ids passed in; no activity field other than schoolId goes into
     * the request.
     */
    public void requestSaveSubstitution(String subs_id, String teach_id) {
        RequestParams params = new RequestParams();
        JSONObject parameters = prepareSaveSubstitution(subs_id,teach_id);
        params.put("data", parameters.toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Utils.dismissProgressDialog(activity);
                        if (!Utils.isNetworkAvailable(activity))
                            Utils.showAlertDialog(activity, "", activity
                                    .getResources().getString(
                                            R.string.network_error_message));
                        else
                            Utils.showAlertDialog(activity, "", activity
                                    .getResources().getString(
                                            R.string.server_error));
                    }// onFailure

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {

                        if (responseString != null) {
                            Gson gson = new Gson();

                            BaseResponseBean baseResponseBean = gson
                                    .fromJson(responseString,
                                            BaseResponseBean.class);
                            // The dialog is dismissed before branching, so it closes for every
                            // res_stat value.
                            Utils.dismissProgressDialog(activity);


                            Log.d(TAG, responseString);
                            if (baseResponseBean.getRes_stat().equals("S")) {
                                // On "S" the screen is left through onBackPressed; the local
                                // teacher data is not updated.
                                activity.onBackPressed();

                            } else if (baseResponseBean.getRes_stat().equals("E")) {
                                // Showing error message
                                com.pelnetra.model.error.Error error = gson.fromJson(responseString,
                                        com.pelnetra.model.error.Error.class);
                                // A save rejected with an error description shows that description
                                // as a toast, and the screen stays open.
                                if (error.getRes_data().getErr_desc() != null)
                                    Utils.makeToast(activity, error.getRes_data()
                                            .getErr_desc());
                            } else if (baseResponseBean.getRes_stat().equals("N")) {

                                Utils.dismissProgressDialog(activity);
                            }
                        } else {
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(
                                    activity,
                                    activity.getResources().getString(
                                            R.string.server_error));
                        }
                    }// onSuccess

                });
    }// requestSaveSubstitution

    /**
     * Builds the body for the save from the school id and the two arguments.
     */
    private JSONObject prepareSaveSubstitution(String subs_id, String teach_id) {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("api_name",
                    "saveSubstitution");
            mainObject.put("app_key", "YOUR_APP_KEY");
            mainObject.put("inst_key",
                    NeverSkipSchoolPreferences.getInstallationKey());
            mainObject.put("sch_id", activity.schoolId);
            mainObject.put("sub_id", subs_id);
            mainObject.put("teach_id", teach_id);

        } catch (JSONException e) {
            // On a JSONException the trace is printed and the body built so far is still sent.
            e.printStackTrace();
        }

        return mainObject;

    }// prepareSaveSubstitution



}//Timetable_TeacherAssignHelper
