/*
 * Fetches a user list for a message from the web service and shows it in a RecyclerView whose
 * entries can be filtered by typed text. requestForContctList posts the message id and school id
 * as a JSON "data" form field. On an "S" reply it hands the total user list to a new
 * NoticeboardMesActivityAdapter. ListFilterSearch adds a watcher to the search box that filters
 * whichever adapter is current and toggles a clear button. The watcher checks the adapter for null
 * on each keystroke, so it can be attached before the reply arrives.
 */
package com.pelnetra.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.NoticeboardMesActivity;
import com.pelnetra.adapter.NoticeboardMesActivityAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.msgdeliveryusr.BaseDeliveryUsr;
import com.pelnetra.model.msgdeliveryusr.UserListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeboardMesActivityHelper {

    private NoticeboardMesActivity activity;
    private RecyclerView listView;
    /**
     * Null until the first successful reply; the search watcher relies on that null check.
     */
    private NoticeboardMesActivityAdapter noticeboardMesActivityAdapter;
    private EditText searchET;


    /**
     * The views are supplied by the activity. The helper fills listView and watches searchET but
     * never creates either.
     */
    public NoticeboardMesActivityHelper(NoticeboardMesActivity activity, RecyclerView listView, EditText searchET) {

        this.activity = activity;
        this.listView = listView;
        this.searchET = searchET;
    }

    /**
     * msgId and share_sch_id go into the request body unchanged.
     */
    public void requestForContctList(String msgId, String share_sch_id) {

        RequestParams requestParams = new RequestParams();

        JSONObject requestJSONObject = prepareContactListRequest(msgId, share_sch_id);
        requestParams.put("data", requestJSONObject.toString());
        AbstractWebServiceClient.post("https://api.school-portal.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Utils.dismissProgressDialog(activity);
                // On failure, offline shows the network error dialog and anything else shows the
                // server error dialog.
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
                    // Only res_stat is read here to choose the branch. An unknown status ends
                    // after the dialog is dismissed.
                    BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        BaseDeliveryUsr baseDeliveruser = gson.fromJson(responseString, BaseDeliveryUsr.class);
                        // Builds a fresh adapter from tot_usr_list. The watcher reads the field on
                        // every keystroke, so it filters this new adapter from then on.
                        setupContactViews(baseDeliveruser.getRes_data().getTot_usr_list());

                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
                        // An error reply shows a toast only when it carries a description.
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }

                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body is reported as a toast rather than a dialog.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    private JSONObject prepareContactListRequest(String msgId, String share_sch_id) {
        JSONObject requestJSONObject = new JSONObject();
        try {
            requestJSONObject.put("api_name", "getReciverList");
            requestJSONObject.put("app_key", "YOUR_APP_KEY");
            requestJSONObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            requestJSONObject.put("msg_id", msgId);
            requestJSONObject.put("sch_id", share_sch_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestJSONObject;
    }

    private void setupContactViews(ArrayList<UserListData> dataList) {

        noticeboardMesActivityAdapter = new NoticeboardMesActivityAdapter(activity, dataList);
        listView.setAdapter(noticeboardMesActivityAdapter);
    }

    /**
     * Adds a new watcher on each call; nothing here removes earlier ones.
     */
    public void ListFilterSearch(String responseString, Button btnClearNotificationSerchEditText) {

        searchET.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                if (noticeboardMesActivityAdapter != null) {
                    // Filters the current adapter by the whole box text. Text typed before the
                    // list arrives is applied only on the next change.
                    noticeboardMesActivityAdapter.getFilter().filter(cs.toString());
                }
                // The clear button is hidden only for empty text. For example, deleting the last
                // character hides it, and typing one character shows it again.
                if (cs.length() == 0) {
                    btnClearNotificationSerchEditText.setVisibility(View.GONE);
                } else {
                    btnClearNotificationSerchEditText.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

}
