/*
 * Fetches the recent messages for one student at one school on behalf of the classroom activity.
 * requestSpecificMessageData posts a JSON request with both ids. On status "S" it stores the raw
 * response string in preferences and then asks the activity to show its message fragment, so the
 * stored response is in place before that fragment is shown. Errors with a description become a
 * toast. Network and server failures show an alert, and every path dismisses the progress dialog.
 */
package com.pelnetra.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.ClassroomActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificMessageHelper {
    private static final String TAG = "Specific";
    private final ClassroomActivity activity;

    public SpecificMessageHelper(ClassroomActivity classroomActivity) {
        this.activity = classroomActivity;
    }

    /**
     * Dismisses through the no-argument Utils overload, posted to the UI thread so it can be
     * called from a background callback.
     */
    private void dismissProgressDialog() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.dismissProgressDialog();
            }
        });

    }

    public void requestSpecificMessageData(String schoolID, String studentiD) {

        RequestParams requestParams = new RequestParams();
        JSONObject requestJson = prepareSpecificMessageDataRequest(schoolID,studentiD);
        // The whole request object travels as one form field named "data".
        requestParams.put("data", requestJson.toString());
        System.out.println("Specific API" + requestJson.toString());

        AbstractWebServiceClient.post("https://app-server.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                Utils.dismissProgressDialog(activity);
                // Connectivity is checked after the failure, to choose between the offline and
                // server-error messages.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    // First parse reads only res_stat; the error model is parsed from the same
                    // string only when the status is "E".
                    BaseResponseBean baseResponse = gson.fromJson(response, BaseResponseBean.class);

                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {

                        // The full response, not just res_data, is stored, and this happens before
                        // showSpecificFragment so anything that call reads from preferences
                        // already holds it.
                        NeverSkipSchoolPreferences.setSpecimsg(response);
                        activity.showSpecificFragment();
                    } else if (baseResponse.getRes_stat().equals("E")) {

                        com.pelnetra.model.error.Error error = gson.fromJson(response, com.pelnetra.model.error.Error.class);
                        // A toast appears only when the error carries a description.
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }

                    } else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }

                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });

    }
    /**
     * Both ids are put in unchanged alongside the fixed API name and the installation key.
     */
    private JSONObject prepareSpecificMessageDataRequest(String schoolID, String studentiD) {
        JSONObject message = new JSONObject();
        try {
            message.put("api_name", "getRecentMessages");
            message.put("app_key", "APP_KEY_PLACEHOLDER");
            message.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            message.put("sch_id", schoolID);
            message.put("stu_id",studentiD);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }

}
