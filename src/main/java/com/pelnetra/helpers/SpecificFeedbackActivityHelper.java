/*
 * Loads one feedback thread and posts replies to it for the hosting feedback activity.
 * requestForSpecificFeedback shows a progress dialog and sends a request keyed by school id and
 * master id. On status "S" it parses the reply into FeedbackDetailData and passes its res_data to
 * the activity's requestForFeedbackList. requestForReplypost sends a message to the same thread.
 * On success it shows an alert, clears the activity's input field, hides the keyboard and calls
 * requestForSpecificFeedback again to reload the thread. Both handlers work directly on the
 * activity's public mSwipeLayout and enterMessageET fields, so those must exist before any request
 * is made.
 */
package com.pelnetra.helpers;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.SpecificFeedbackActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.feedback.FeedbackDetailData;
import com.pelnetra.model.feedback.FeedbackListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificFeedbackActivityHelper {
    /**
     * Cast in the constructor; any Activity other than SpecificFeedbackActivity throws
     * ClassCastException there.
     */
    private SpecificFeedbackActivity activity;
    public ArrayList<FeedbackListData> feedbackListData;

    public SpecificFeedbackActivityHelper(Activity activity) {
        this.activity = ((SpecificFeedbackActivity)activity);
    }


    public void requestForSpecificFeedback(final String schoolId, final String masterId) {

        // The dialog opened here is closed by each handler path below, including the early return
        // on an unparseable body.
        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));

            RequestParams requestParams = new RequestParams();
            JSONObject feedbackRequestParams = prepareFeedbackRequest(schoolId,masterId);
            requestParams.put("data",feedbackRequestParams.toString());
            // Logs the form parameters, which include the installation key.
            Log.d("tag",requestParams.toString());
            AbstractWebServiceClient.post("https://app-server.example/api/mapp5.php",requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    Utils.dismissProgressDialog(activity);

                    // Both the offline path and the server-error path stop the swipe-refresh spinner.
                    activity.mSwipeLayout.setRefreshing(false);
                    if (!Utils.isNetworkAvailable(activity)){
                        Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                    }else{

                        Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.server_error));
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    if (responseString != null){

                        Gson gson = new Gson();
                        // Gson returns null for an empty body, which the check below turns into a
                        // quiet stop of the refresh spinner.
                        BaseResponseBean baseResponseBean = gson.fromJson(responseString,BaseResponseBean.class);
                        Utils.dismissProgressDialog(activity);
                        Log.d("tag",responseString);
                        if (baseResponseBean == null) {
                            activity.mSwipeLayout.setRefreshing(false);
                            return;
                        }

                        // Only "S" and "N" are handled; any other status dismisses the dialog and
                        // does nothing else.
                        if (baseResponseBean.getRes_stat().equals("S")){

                            FeedbackDetailData feedbackDetailData = gson.fromJson(responseString,FeedbackDetailData.class);
                            // The parsed thread data goes back to the activity, which owns the
                            // display.
                            activity.requestForFeedbackList(feedbackDetailData.getRes_data());

                        }else if (baseResponseBean.getRes_stat().equals("N")){

                            Utils.dismissProgressDialog(activity);
                        }
                    }
                }
            });
    }

    /**
     * Both ids are sent unchanged; a null id is stored by JSONObject.put as a removed key rather
     * than as a JSON null.
     */
    private JSONObject prepareFeedbackRequest(String SchoolId,String masterId) {
        JSONObject feedback = new JSONObject();

        try {

            feedback.put("app_key","APP_KEY_PLACEHOLDER");
            feedback.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            feedback.put("api_name","viewPostListApi_v1");
            feedback.put("app_flag","M");
            feedback.put("sch_id",SchoolId);
            feedback.put("master_id",masterId);



            System.out.println(feedback);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return feedback;
    }

    /**
     * Each call shows a new progress dialog; msg and userId are sent exactly as given.
     */
    public void requestForReplypost(final String SchoolId, final String master_id, String msg, String userId) {
        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));

        RequestParams requestParams = new RequestParams();
        JSONObject feedbackRequestParams = prepareFeedbackReply(SchoolId,master_id,msg,userId);
        requestParams.put("data",feedbackRequestParams.toString());
        Log.d("tag",requestParams.toString());
        AbstractWebServiceClient.post("https://app-server.example/api/mapp5.php",requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Utils.dismissProgressDialog(activity);

                if (!Utils.isNetworkAvailable(activity)){
                    // In this handler only the offline branch stops the swipe-refresh spinner; the
                    // server-error branch leaves it as is.
                    activity.mSwipeLayout.setRefreshing(false);
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                }else{

                    Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Dismissed before any parsing, so every success path closes the dialog even when
                // the body is null or unparseable.
                Utils.dismissProgressDialog(activity);
                if (responseString != null){

                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(responseString,BaseResponseBean.class);
                    if (baseResponseBean == null) {
                        return;
                    }

                    if (baseResponseBean.getRes_stat().equals("S")){
                        Utils.showAlertDialog(activity, "Alert", "Message sent successfully!");

                        // Clearing the field and hiding the keyboard happen before the reload, so
                        // the user sees an empty input while the thread refreshes.
                        activity.enterMessageET.setText("");
                        activity.hideSoftKeyboard();
                        // Reloads the thread with the same ids, which opens a second progress
                        // dialog for that request.
                        requestForSpecificFeedback(SchoolId,master_id);

                    }else if (baseResponseBean.getRes_stat().equals("N")){

                        Utils.dismissProgressDialog(activity);
                    }
                }
            }
        });
    }
    /**
     * Besides the caller's ids, message and user id, the body carries fixed values for user_typ,
     * post_src, internal_cmnt and msg_type.
     */
    private JSONObject prepareFeedbackReply(String sch_Id, String master_id, String msg, String userid) {
        JSONObject feedbackreply = new JSONObject();

        try {

            feedbackreply.put("app_key","APP_KEY_PLACEHOLDER");
            feedbackreply.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            feedbackreply.put("api_name","replyPostApi_v1");
            feedbackreply.put("app_flag","M");
            feedbackreply.put("sch_id",sch_Id);
            feedbackreply.put("master_id",master_id);

            feedbackreply.put("user_typ","A");
            feedbackreply.put("post_src","M");
            feedbackreply.put("msg",msg);
            feedbackreply.put("internal_cmnt","N");
            feedbackreply.put("msg_type","N");

            feedbackreply.put("user_id",userid);

            System.out.println(feedbackreply);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return feedbackreply;
    }

}
