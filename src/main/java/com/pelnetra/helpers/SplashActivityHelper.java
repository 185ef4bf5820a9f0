/*
 * Fetches the list of schools for the splash screen and sends the user on to the next screen based
 * on the reply. requestForSchoolList builds its payload with prepareSchoolListRequest and posts it
 * as the form field "data". The reply is parsed twice: first only to read res_stat, then again
 * into the model that matches that status. On success it may store the tracking reference and the
 * raw reply in NeverSkipSchoolPreferences, then calls back into SplashActivity to show the list or
 * open the first school directly.
 */
package com.pelnetra.helpers;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.SplashActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.schoollist.SchoolList;
import com.pelnetra.model.schoollist.SchoolSearchListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivityHelper {
    private String TAG = "Splash";
    private final SplashActivity activity;

    // Constructor
    public SplashActivityHelper(Activity activity) {
        // The cast means any Activity other than a SplashActivity makes the constructor throw
        // ClassCastException.
        this.activity = (SplashActivity) activity;
    }

    //Request For Get List Of School
    public void requestForSchoolList() {
        RequestParams requestParams = new RequestParams();
        JSONObject schoolListRequest = prepareSchoolListRequest();
        System.out.println("SchoolList" + schoolListRequest.toString());
        requestParams.put("data", schoolListRequest.toString());
        // The post is asynchronous, so requestForSchoolList returns at once and exactly one of the
        // two callbacks below runs later.
        AbstractWebServiceClient.post("https://portal.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // With no connectivity the user sees the network message; any other failure, such
                // as a timeout or an error HTTP status, gets the generic server error.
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
                    // This first parse reads only res_stat, which decides which fuller model the
                    // same text is parsed into next.
                    BaseResponseBean baseResponseData = gson.fromJson(s, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);
                    if (baseResponseData.getRes_stat().equals("S")) {
                        SchoolList schoolListResponseBean = gson.fromJson(s, SchoolList.class);
                        ArrayList<SchoolSearchListData> arrayOfSchoolList = schoolListResponseBean.getRes_data().getSch_list_data();
                        // The tracking reference is stored only while the stored value is empty,
                        // so a later reply never replaces it.
                        if (NeverSkipSchoolPreferences.getTrackRef().equalsIgnoreCase("")) {
                            NeverSkipSchoolPreferences.setTrackRef(schoolListResponseBean.getRes_data().getTrack_ref());
                            HashMap<String, String> adlabProfiles = new HashMap<String, String>();
                            adlabProfiles.put("Identity", schoolListResponseBean.getRes_data().getTrack_ref());
                        }

                        if (arrayOfSchoolList.size() > 0) {

                            // With sch_list_show "Y", the whole raw reply is saved so the list
                            // screen can read it from preferences. Any other value skips the list
                            // and opens the first school, which the size check above guarantees
                            // exists.
                            if (schoolListResponseBean.getRes_data().getSch_list_show().equals("Y")) {
                                NeverSkipSchoolPreferences.setSchoolList(s);
                                activity.loadSchoolListScreen();
                            } else {
                                activity.startDailyNoticeActivity(schoolListResponseBean.getRes_data().getSch_list_data().get(0), true);
                            }

                        } else {
                            Utils.makeToast(activity, activity.getString(R.string.no_school_list));
                        }
                    } else if (baseResponseData.getRes_stat().equals("E")) {

                        com.pelnetra.model.error.Error errorResponseBean = gson.fromJson(s, com.pelnetra.model.error.Error.class);
                        // An error reply without err_desc shows nothing at all.
                        if (errorResponseBean.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, errorResponseBean.getRes_data().getErr_desc());
                        }
                    }
                    else if (baseResponseData.getRes_stat().equals("N")) {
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

    /*
     * Prepare Request For Get School List
     * */
    private JSONObject prepareSchoolListRequest() {
        // A JSONException is only printed, so the caller may receive a partly filled object and
        // still sends it.
        JSONObject schoolListRequest = new JSONObject();
        try {
            schoolListRequest.put("api_name", "getSchoolList");
            schoolListRequest.put("app_key", "YOUR_APP_KEY");
            schoolListRequest.put("version_id", "108");
            schoolListRequest.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return schoolListRequest;
    }


}
