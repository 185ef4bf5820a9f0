/*
 * Fetches the download details for one exam report from the school server and starts a PDF
 * download of it. requestReportData posts the school, student and report ids as a JSON string in
 * the data form field. The reply is first read for its res_stat code, then decoded again as
 * ExamReportData or Error depending on that code. On the download path it checks storage write
 * permission, and either asks for it or passes the URL, reference and name to DownloadPdfTask.
 */
package com.pelnetra.helpers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.error.Error;
import com.pelnetra.model.exam.ExamReportData;
import com.pelnetra.utils.DownloadPdfTask;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamReportDownloadHelper {

    private static final String TAG = "REPORT";
    private final FragmentActivity activity;
    /**
     * Request code sent with the permission prompt, so the activity's permission result can be
     * matched to it.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public ExamReportDownloadHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void requestReportData(String sch_id, String stu_id, String rep_id) {
        RequestParams params = new RequestParams();

        JSONObject object = prepareExamDataRequest(sch_id, stu_id, rep_id);
        params.put("data", object.toString());

        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // With no network the user sees the network message; any other failure shows the
                // server message.
                if (!Utils.isNetworkAvailable(activity))
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                else
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // A null body shows a toast. A non-null body is decoded twice: once as
                // BaseResponseBean to read the status, then as the type that status selects.
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponseBean mBase = gson.fromJson(s, BaseResponseBean.class);

                    Utils.dismissProgressDialog(activity);

                    Log.d(TAG, s);
                    // "S" leads to the download, "E" shows the server's error description as a
                    // toast if there is one, "N" shows nothing, and any other code is ignored.
                    if (mBase.getRes_stat().equals("S")) {

                        ExamReportData examReportData = gson.fromJson(s, ExamReportData.class);
                        String url = examReportData.getRes_data().getTmp_url();

                        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Without permission the code only requests it, so no download starts from
                        // this response. With permission, tmp_ref is turned into a string because
                        // the task's execute takes only strings.
                        if (permission != PackageManager.PERMISSION_GRANTED)
                            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                        else
                            new DownloadPdfTask(activity).execute(url, String.valueOf(examReportData.getRes_data().getTmp_ref()), examReportData.getRes_data().getTmp_name());

                    } else if (mBase.getRes_stat().equals("E")) {
                        Error base = gson.fromJson(s, Error.class);
                        if (base.getRes_data().getErr_desc() != null)
                            Utils.makeToast(activity, base.getRes_data().getErr_desc());
                    } else if (mBase.getRes_stat().equals("N")) {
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
     * Builds the data body from api_name getReportDownload, the app and installation keys, and the
     * three ids; a JSONException is only printed, and the object is returned with whatever keys
     * were added before it.
     */
    private JSONObject prepareExamDataRequest(String sch_id, String stu_id, String rep_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("api_name", "getReportDownload");
            object.put("app_key", "YOUR_APP_KEY");
            object.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            object.put("sch_id", sch_id);
            object.put("stu_id", stu_id);
            object.put("rep_id", rep_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
