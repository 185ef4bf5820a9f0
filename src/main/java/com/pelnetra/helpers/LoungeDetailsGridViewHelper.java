/*
 * Fetches the documents of a single lounge by its id and binds them to the activity's grid view.
 * requestLoungListData posts a "getLoungeDataById" payload from prepareLounglistDataRequest that
 * carries the id as loung_id. The callback follows the same status handling as the list screen:
 * "S" builds a grid adapter from the parsed documents, "E" toasts the error description, and a
 * failure or null body shows a network or server message. Unlike the list screen, there is no
 * separate empty-result view here.
 */
package com.pelnetra.helpers;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.LoungeDetailsGridViewActivity;
import com.pelnetra.adapter.LoungeGridViewAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.error.Error;
import com.pelnetra.model.lounge.Document;
import com.pelnetra.model.lounge.LoungeDataList;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoungeDetailsGridViewHelper {
    private final LoungeDetailsGridViewActivity activity;
    private LoungeGridViewAdapter adapter;
    /**
     * Replaced on each successful response; unlike the list helper, it is not cleared before a new
     * request is sent.
     */
    ArrayList<Document> documentList;

    public LoungeDetailsGridViewHelper(LoungeDetailsGridViewActivity loungeDetailsGridViewActivity) {
        this.activity = loungeDetailsGridViewActivity;
    }

    /**
     * The given id is sent as loung_id, so the grid shows documents for that lounge only.
     */
    public void requestLoungListData(String id) {
        RequestParams params = new RequestParams();
        params.put("data", prepareLounglistDataRequest(id).toString());
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int st, Header[] header, String response, Throwable e) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    // Parsed first only to read res_stat; the same text is parsed again as
                    // LoungeDataList or Error depending on that status.
                    BaseResponseBean dataBean = gson.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    if (dataBean.getRes_stat().equals("S")) {
                        LoungeDataList loungeDataList = gson.fromJson(response, LoungeDataList.class);
                        // No empty-result branch: whatever lon_dat holds, including an empty list,
                        // goes straight into a new LoungeGridViewAdapter.
                        documentList = loungeDataList.getRes_data().getLon_dat();
                        adapter = new LoungeGridViewAdapter(activity, documentList, activity.schoolId, response);
                        // activity.gridView is read only at this point, so the activity must have
                        // assigned it before a successful response arrives.
                        activity.gridView.setAdapter(adapter);
                    } else if (dataBean.getRes_stat().equals("E")) {
                        // The error description is shown as a toast only when it is non-null.
                        Error errorDataBean = gson.fromJson(response, Error.class);
                        if (errorDataBean.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, errorDataBean.getRes_data().getErr_desc());
                        }
                    } else if (dataBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body is reported with the server-error text, the same text used for a
                    // failure while the network is available.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Adds loung_id to the school-level fields the list request uses; a JSONException only prints
     * its stack trace, and the object is returned with the keys added so far.
     */
    private JSONObject prepareLounglistDataRequest(String id) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("api_name", "getLoungeDataById");
            jObject.put("app_key", "YOUR_APP_KEY");
            jObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jObject.put("sch_id", activity.schoolId);
            jObject.put("loung_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject;
    }
}
