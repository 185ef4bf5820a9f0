/*
 * Requests a student's exam mark report from the school server for a ClassroomActivity, saves the
 * raw response in preferences and tells the activity to show the result screen. The request body
 * is a JSON string sent in the data form field. The reply is decoded to read res_stat, and on "S"
 * the whole JSON text is saved with setExamresult before showexamResultFragment runs.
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
import com.pelnetra.model.error.Error;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamResultReportHelper {

    private static final String TAG = "ExamResult";
    private final ClassroomActivity activity;

    public ExamResultReportHelper(ClassroomActivity activity) {
        this.activity = activity;

    }

    /**
     * Posts the dismissal to the UI thread, so it works no matter which thread calls it.
     */
    private void dismissProgressDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.dismissProgressDialog();
            }
        });
    }


    public void requestExamResultReportData(String sch_id, String stu_id) {
        RequestParams params = new RequestParams();
        JSONObject object = prepareExamDataRequest(sch_id, stu_id);
        params.put("data", object.toString());
        // Prints the full request body, including the installation key, to standard output.
        System.out.println("ExamResult API"+object.toString());

        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", params, new TextHttpResponseHandler()
        {


            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable)
            {

                Utils.dismissProgressDialog(activity);

                // With no network the user sees the network message; any other failure shows the
                // server message.
                if (!Utils.isNetworkAvailable(activity))
                {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null)
                {
                    Gson gson = new Gson();
                    BaseResponseBean mBase = gson.fromJson(s, BaseResponseBean.class);

                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);

                    // The save runs before showexamResultFragment, so the stored JSON is the
                    // current reply when the fragment is shown. "E" shows the error description as
                    // a toast, and "N" or any other code shows nothing.
                    if (mBase.getRes_stat().equals("S"))
                    {
                        NeverSkipSchoolPreferences.setExamresult((s));
                         activity.showexamResultFragment();


                    } else if (mBase.getRes_stat().equals("E"))
                    {
                        Error base = gson.fromJson(s, Error.class);
                        if (base.getRes_data().getErr_desc() != null)
                            Utils.makeToast(activity, base.getRes_data().getErr_desc());
                    } else if (mBase.getRes_stat().equals("N"))
                    {
                        Utils.dismissProgressDialog(activity);
                    }
                } else
                {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Builds the same body shape as the report download request, but with api_name
     * getMarkReportData and no report id; a JSONException is only printed, and the object is
     * returned with whatever keys were added before it.
     */
    private JSONObject prepareExamDataRequest(String sch_id, String stu_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("api_name", "getMarkReportData");
            object.put("app_key", "YOUR_APP_KEY");
            object.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            object.put("sch_id", sch_id);
            object.put("stu_id", stu_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;

    }

}
