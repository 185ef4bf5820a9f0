/*
 * Requests one student's profile from the web service and keeps the returned list for
 * ClassroomActivity to read. requestStudentProfileData posts the JSON from
 * prepareStudentProfileRequest. On a reply with res_stat "S" it replaces the public
 * studentProfileListData field and then calls the activity's updateStudentProfileData. The
 * activity reads the new data from that field. Failures and the "E" status end with an alert or a
 * toast.
 */
package com.pelnetra.helpers;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.ClassroomActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.studentlist.StudentProfileList;
import com.pelnetra.model.studentlist.StudentProfileListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassroomActivityHelper {

    /**
     * Starts as an empty list, so readers see no entries before the first reply; each "S" reply
     * swaps in the list from the response rather than adding to it.
     */
    public ArrayList<StudentProfileListData> studentProfileListData;
    public Activity activity;
    /**
     * The same object as activity, cast once in the constructor; passing any Activity other than a
     * ClassroomActivity throws ClassCastException there.
     */
    public ClassroomActivity classroomActivity;
    private static final String TAG = "SP_API";
    public ClassroomActivityHelper(Activity activity) {
        this.activity = activity;
        this.classroomActivity = (ClassroomActivity) activity;

        studentProfileListData = new ArrayList<>();
    }

    public void requestStudentProfileData(String schID,String stdID) {
        // Instantiate Http Request Param Object
        RequestParams params = new RequestParams();
        // When Request type is Post
        // Convert JSONObject to String
        JSONObject jsonparams = prepareStudentProfileRequest(schID,stdID);
        params.put("data", jsonparams.toString());

        AbstractWebServiceClient.post( "https://portal.example/api/mapp5.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {

                        Utils.dismissProgressDialog(activity);
                        // The alert depends on connectivity when the failure arrives, not on
                        // statusCode: no network gives the network error message, otherwise the
                        // server error message.
                        if (!Utils.isNetworkAvailable(activity)) {
                            Utils.showAlertDialog(activity, "",
                                    activity.getResources().getString(R.string.network_error_message));
                        } else {
                            Utils.showAlertDialog(activity,"", activity.getResources().getString(R.string.server_error));
                        }

                    }
                    @Override
                    public void onSuccess(int arg0, Header[] headers, String arg1) {
                        // Unlike the "E" and "N" branches, the "S" branch does not dismiss the
                        // progress dialog here; it goes straight to updateStudentProfileData.
                        if (arg1 != null) {
                            Gson gson = new Gson();
                            BaseResponseBean baseResponseBean = gson.fromJson(arg1,BaseResponseBean.class);
                            Log.d(TAG, arg1);
                            if (baseResponseBean.getRes_stat().equals("S")) {
                                StudentProfileList studentProfileList = gson.fromJson(arg1,StudentProfileList.class);
                                // The field is assigned before the activity is notified, so
                                // updateStudentProfileData reads this reply's list.
                                studentProfileListData = studentProfileList.getRes_data().getStu_list();
                                classroomActivity.updateStudentProfileData();
                            } else if (baseResponseBean.getRes_stat().equals("E")) {
                                Utils.dismissProgressDialog(activity);
                                com.pelnetra.model.error.Error errorMsg = gson.fromJson(arg1,com.pelnetra.model.error.Error.class);
                                if (errorMsg.getRes_data().getErr_desc() != null) {
                                    Utils.makeToast(activity, errorMsg.getRes_data().getErr_desc());
                                }
                            } else if (baseResponseBean.getRes_stat().equals("N")) {
                                Utils.dismissProgressDialog(activity);
                            }
                        } else {
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                        }
                    }
                });
    }

    private JSONObject prepareStudentProfileRequest(String schID,String stdID) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("api_name", "getStudentProfile");
            jsonParams.put("app_key", "YOUR_APP_KEY");
            jsonParams.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            // schID and stdID are sent as given; with org.json, putting a null value removes the
            // key, so a null argument leaves that key out of the request.
            jsonParams.put("sch_id", schID);
            jsonParams.put("stu_id", stdID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams;
    }


}
