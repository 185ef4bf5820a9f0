/*
 * Loads the staff contacts of a school and shows them in a RecyclerView with live search
 * filtering. requestForContctList posts a getStaffList_v1 payload. On a success status it parses
 * the reply into ContactList and passes con_list to setupContactViews, which attaches a new
 * StaffRoomAdapter. ListFilterSearch adds a text watcher that sends each edit to that adapter's
 * filter. The staffRoomAdapter field links the two paths: typing before the list arrives filters
 * nothing, and each later reply replaces the adapter that edits go to.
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
import com.pelnetra.activities.StaffrooomActivity;
import com.pelnetra.adapter.StaffRoomAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.contactlist.ContactList;
import com.pelnetra.model.contactlist.ContactListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffRoomActivityHelper {
    private StaffrooomActivity activity;
    private RecyclerView listView;
    private EditText searchET;
    /**
     * Stays null until the first successful reply and is replaced on each later one.
     */
    private StaffRoomAdapter staffRoomAdapter;

    public StaffRoomActivityHelper(StaffrooomActivity activity, RecyclerView listView, EditText searchET) {
        this.activity = activity;
        this.listView = listView;
        this.searchET = searchET;
    }

    /**
     * Request For Contact List
     *
     * @param schoolId school whose staff is listed
     */
    public void requestForContctList(String schoolId) {
        // The payload travels as a single JSON string in the form field "data"; the reply is
        // handled asynchronously below.
        RequestParams requestParams = new RequestParams();
        JSONObject contactListRequest = prepareContactListRequest(schoolId);
        System.out.println("Stafflist" + contactListRequest.toString());
        requestParams.put("data", contactListRequest.toString());
        AbstractWebServiceClient.post("https://portal.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // Lost connectivity and other failures, including error HTTP statuses, get
                // different alert texts.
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
                    // Only res_stat is read here; the body is parsed again into ContactList or
                    // Error depending on its value.
                    BaseResponseBean baseResponseData = gson.fromJson(s, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    // Status S rebuilds the whole list from con_list; E shows err_desc when it is
                    // present; N and unknown statuses leave any current list as it is.
                    if (baseResponseData.getRes_stat().equals("S")) {
                        ContactList contactList = gson.fromJson(s, ContactList.class);

                        setupContactViews(contactList.getRes_data().getCon_list());
                    } else if (baseResponseData.getRes_stat().equals("E")) {
                        com.pelnetra.model.error.Error errorResponseBean = gson.fromJson(s, com.pelnetra.model.error.Error.class);
                        if (errorResponseBean.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, errorResponseBean.getRes_data().getErr_desc());
                        }
                    } else if (baseResponseData.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body counts as a server error and is shown as a toast, not an alert
                    // dialog.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * PrepareContact List Request
     *
     * @param schoolId school whose staff is listed
     */
    private JSONObject prepareContactListRequest(String schoolId) {
        JSONObject contactListRequest = new JSONObject();
        try {
            contactListRequest.put("api_name", "getStaffList_v1");
            contactListRequest.put("app_key", "YOUR_APP_KEY");
            contactListRequest.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            contactListRequest.put("sch_id", schoolId);
            // cont_qry is always empty and seq_code always 0 here, so narrowing the list by search
            // text happens only on the device, through the adapter filter.
            contactListRequest.put("cont_qry", "");
            contactListRequest.put("seq_code", 0);
        } catch (JSONException e) {
            // The exception is only printed, so a partly built request is still posted.
            e.printStackTrace();
        }
        return contactListRequest;
    }

    /**
     * Setup Contact Listview
     *
     * @param arrayofcontact staff contacts to show
     */
    private void setupContactViews(ArrayList<ContactListData> arrayofcontact) {

        // A fresh adapter is created on each reply, so text already typed in searchET is not
        // applied to the new list until the next edit.
        staffRoomAdapter = new StaffRoomAdapter(activity, arrayofcontact);
        listView.setAdapter(staffRoomAdapter);
    }

    /**
     * The editable argument is not read. Each call adds one more watcher without removing earlier
     * ones, so calling it twice runs the filter twice per edit.
     */
    public void ListFilterSearch(String editable, Button clearMessage) {
        searchET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This null check covers typing before the first successful reply has created the
                // adapter.
                if (staffRoomAdapter != null) {
                    staffRoomAdapter.getFilter().filter(s.toString());
                }

                // The clear button is visible only while the field holds text; deleting the last
                // character gives length 0 and hides it.
                if (s.length() == 0) {

                    clearMessage.setVisibility(View.GONE);
                } else {

                    clearMessage.setVisibility(View.VISIBLE);
                }

            }

            // All work is done in onTextChanged, so this callback and afterTextChanged are left
            // empty.
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
