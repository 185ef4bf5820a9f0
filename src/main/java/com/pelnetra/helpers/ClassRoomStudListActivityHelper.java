/*
 * Loads a school's student list from the web service into a RecyclerView and filters it as the
 * user types. requestForContctList posts the JSON from prepareContactListRequest. On a reply with
 * res_stat "S", setupContactViews builds a new ClassRoomStudListAdapter and sets it on listView.
 * ListFilterSearch attaches a watcher to searchET that passes each text change to that adapter's
 * filter and shows or hides the clear button. The two paths share only the
 * classRoomStudListAdapter field, so filtering does nothing until a successful reply has created
 * it.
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
import com.pelnetra.activities.ClassRoomStudListActivity;
import com.pelnetra.adapter.ClassRoomStudListAdapter;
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

public class ClassRoomStudListActivityHelper {

    private ClassRoomStudListActivity activity;
    private RecyclerView listView;
    private EditText searchET;
    /**
     * Null until the first "S" reply and replaced by each later one; the text watcher reads it on
     * every change.
     */
    private ClassRoomStudListAdapter classRoomStudListAdapter;

    public ClassRoomStudListActivityHelper(ClassRoomStudListActivity activity, RecyclerView listView, EditText searchET) {
        this.activity = activity;
        this.listView = listView;
        this.searchET = searchET;
    }

    /**
     * The argument is sent as sch_id by prepareContactListRequest, not as a search string.
     */
    public void requestForContctList(String queryStr) {

        // Instantiate Http Request Param Object

        RequestParams params = new RequestParams();
        // When Request type is Post
        // Convert JSONObject to String
        JSONObject jsonParams = prepareContactListRequest(queryStr);
        params.put("data", jsonParams.toString());
        AbstractWebServiceClient.post("https://portal.example/api/mapp5.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        Utils.dismissProgressDialog(activity);
                        if (!Utils.isNetworkAvailable(activity)) {
                            Utils.showAlertDialog(activity, "",
                                    activity.getResources().getString(R.string.network_error_message));
                        } else {
                            Utils.showAlertDialog(activity,"", activity.getResources().getString(R.string.server_error));
                        }

                    }
                    @Override
                    public void onSuccess(int arg0, Header[] headers, String arg1) {
                        // A blank or whitespace-only body is treated like a missing one: the
                        // dialog closes and the server error toast is shown.
                        if (arg1 != null && !arg1.trim().isEmpty()) {
                            Gson gson = new Gson();
                            // res_stat is read first from BaseResponseBean, then the body is
                            // parsed again into the model for that status.
                            BaseResponseBean baseResponseBean = gson.fromJson(arg1,BaseResponseBean.class);
                            Utils.dismissProgressDialog(activity);
                            if (baseResponseBean.getRes_stat().equals("S")) {
                                ContactList contactlistData = gson.fromJson(arg1,ContactList.class);
                                ArrayList<ContactListData> detailsdata = contactlistData.getRes_data().getCon_list();
                                setupContactViews(detailsdata);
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

    private JSONObject prepareContactListRequest(String queryStr) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("api_name", "getStudentList");
            jsonParams.put("app_key", "YOUR_APP_KEY");
            jsonParams.put("inst_key",NeverSkipSchoolPreferences.getInstallationKey());
            // The caller's queryStr fills sch_id; cont_qry is always sent empty and seq_code as 0.
            jsonParams.put("sch_id", queryStr);
            jsonParams.put("cont_qry", "");
            jsonParams.put("seq_code", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    private void setupContactViews(ArrayList<ContactListData> contactlistData) {
        // A fresh adapter is created for each reply, so text already in searchET is not applied to
        // it until the next edit.
        classRoomStudListAdapter = new ClassRoomStudListAdapter(activity,contactlistData);
        listView.setAdapter(classRoomStudListAdapter);
    }


    /**
     * Each call registers one more TextWatcher on searchET, and watchers from earlier calls stay
     * attached.
     */
    public void ListFilterSearch(String filterString,Button clearMessage) {

        searchET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the list has loaded only toggles the clear button, because there
                // is no adapter to filter yet.
                if (classRoomStudListAdapter!= null) {
                    classRoomStudListAdapter.getFilter().filter(s.toString());
                }
                // For example, typing "a" gives length 1 and shows clearMessage, and deleting it
                // back to length 0 hides it again.
                if (s.length()==0){
                    clearMessage.setVisibility(View.GONE);

                }else{
                    clearMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
