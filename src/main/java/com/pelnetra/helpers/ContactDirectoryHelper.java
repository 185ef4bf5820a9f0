/*
 * Loads a school's contact directory into the activity's list view and opens a details screen for
 * a tapped entry. requestContactDirectoryData posts the JSON from prepareContactDirectoryRequest.
 * On a reply with res_stat "S" it stores the parsed list in the activity's
 * contactDirectoryListDataArrayList. It then passes that same list to
 * setUpContactDirectionListViews, which sets the adapter, the click listener and the empty-state
 * view. The click listener reads entries from the activity's list by position, so the field and
 * the adapter must hold the same list in the same order.
 */
package com.pelnetra.helpers;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.ContactDetailsActivity;
import com.pelnetra.activities.ContactDirectoryActivity;
import com.pelnetra.adapter.ContactDirectoryListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.contact.ContactDirectoryList;
import com.pelnetra.model.contact.ContactDirectoryListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactDirectoryHelper {
    private final ContactDirectoryActivity activity;
    private static final String TAG = "CD_API";
    /**
     * Built with the helper but attached to the list view only after a successful reply, so taps
     * reach it only once data exists.
     */
    AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detailsIntent = new Intent(activity, ContactDetailsActivity.class);
                // The extra keys differ from the getter names: "home" comes from getCon_lphb,
                // "mobile" from getCon_dphn and "office" from getCon_aphn. ContactDetailsActivity
                // must read these exact keys.
                detailsIntent.putExtra("name",activity.contactDirectoryListDataArrayList.get(position).getCon_name());
                detailsIntent.putExtra("address",activity.contactDirectoryListDataArrayList.get(position).getCon_addr());
                detailsIntent.putExtra("home",activity.contactDirectoryListDataArrayList.get(position).getCon_lphb());
                detailsIntent.putExtra("fax",activity.contactDirectoryListDataArrayList.get(position).getCon_fax());
                detailsIntent.putExtra("mobile",activity.contactDirectoryListDataArrayList.get(position).getCon_dphn());
                detailsIntent.putExtra("office", activity.contactDirectoryListDataArrayList.get(position).getCon_aphn());
                detailsIntent.putExtra("email", activity.contactDirectoryListDataArrayList.get(position).getCon_email());
                // The activity's schoolId is added as well, next to the entry's own fields.
                detailsIntent.putExtra("schoolId", activity.schoolId);
                activity.startActivity(detailsIntent);
        }
    };

    public ContactDirectoryHelper(ContactDirectoryActivity activity) {
        this.activity = activity;
    }

    public void requestContactDirectoryData() {
        // Instantiate Http Request Param Object
        RequestParams params = new RequestParams();

        // When Request type is Post
        // Convert JSONObject to String
        JSONObject jsonparams = prepareContactDirectoryRequest();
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
                            Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                        }

                    }
                    @Override
                    public void onSuccess(int arg0, Header[] headers, String arg1) {
                        if (arg1 != null) {
                            Gson gson = new Gson();
                            // res_stat is read first from BaseResponseBean; the body is parsed
                            // again into ContactDirectoryList only for "S", or into Error for "E".
                            BaseResponseBean baseResponseBean = gson.fromJson(arg1,BaseResponseBean.class);
                            Utils.dismissProgressDialog(activity);
                            Log.d(TAG, arg1);
                            if (baseResponseBean.getRes_stat().equals("S")) {
                                ContactDirectoryList noticeboardData = gson.fromJson(arg1,ContactDirectoryList.class);
                                // Stored on the activity before the views are set up, because the
                                // click listener later indexes this field by position.
                                activity.contactDirectoryListDataArrayList = noticeboardData.getRes_data().getCont_data();
                                setUpContactDirectionListViews(activity.contactDirectoryListDataArrayList);

                            } else if (baseResponseBean.getRes_stat().equals("E")) {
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

    private void setUpContactDirectionListViews(ArrayList<ContactDirectoryListData> contactDirectoryListData) {

        // The adapter receives this helper as well as the list.
        ContactDirectoryListAdapter contactDirectoryListAdapter = new ContactDirectoryListAdapter(activity,contactDirectoryListData,this);
        activity.contactListView.setAdapter(contactDirectoryListAdapter);
        activity.contactListView.setOnItemClickListener(onitemClickListener);

        // The count comes from the adapter just set, so an empty cont_data list (count 0) shows
        // noInformation, and one or more entries hide it.
        if(activity.contactListView.getAdapter().getCount() == 0) {
            activity.noInformation.setVisibility(View.VISIBLE);
        }else{
            activity.noInformation.setVisibility(View.GONE);
        }
    }

    private JSONObject prepareContactDirectoryRequest() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("api_name", "getContactData");
            jsonParams.put("app_key", "YOUR_APP_KEY");
            jsonParams.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            // schoolId is read from the activity when the request is built, so it must be set
            // before requestContactDirectoryData is called.
            jsonParams.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            // A failing put is printed, and the object built so far is still returned and posted.
            e.printStackTrace();
        }
        return jsonParams;
    }



}
