/*
 * Fetches the list of schools from the server and shows it in a RecyclerView that the user can
 * filter by typing. The constructor keeps the activity and looks up the RecyclerView.
 * requestForSchoolList posts a JSON request, parses the reply twice: once for its status and once
 * into the school-list model. setupViews then installs a fresh adapter, unless the server says the
 * list is not to be shown, in which case it opens the notice screen for the first school.
 * requestSchoolDataShared applies the same list handling to a response string it is given.
 * ListFilterSearch filters whichever adapter setupViews created last, so typing has no effect
 * until data has arrived.
 */
package com.pelnetra.helpers;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.SchoolListActivity;
import com.pelnetra.adapter.SchoolListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.schoollist.SchoolList;
import com.pelnetra.model.schoollist.SchoolSearchListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolListActivityHelper {

    /**
     * Set by casting in the constructor so startDailyNoticeActivity can be called; passing any
     * other Activity type throws ClassCastException.
     */
    private SchoolListActivity activity;

    private RecyclerView schoolLV;

    /**
     * Null until the first successful response reaches setupViews, which is why the text watcher
     * checks it before filtering.
     */
    private SchoolListAdapter schoolListAdapter;

    private EditText schoolSearchET;

    public SchoolListActivityHelper(Activity activity, EditText schoolSearchET){
        this.activity = (SchoolListActivity)activity;
        this.schoolSearchET = schoolSearchET;
        initView();
    }

    /**
     * Must run after the activity has set its content view, otherwise findViewById returns null
     * and the later setAdapter call in setupViews fails.
     */
    private void initView() {
        schoolLV = (RecyclerView)activity.findViewById(R.id.schoolLV);
    }


    /**
     * The response handler dismisses the progress dialog on every outcome (failure, null body,
     * each status), although this method never shows one itself.
     */
    public void requestForSchoolList(){

        RequestParams requestParams = new RequestParams();
        JSONObject schoolRequest = prepareSchoolListRequest();
        System.out.println("SchoolList" + schoolRequest.toString());
        // The whole JSON object is sent as a single form field named "data".
        requestParams.put("data", schoolRequest.toString());

        AbstractWebServiceClient.post("https://app-server.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                Utils.dismissProgressDialog(activity);
                // Connectivity is checked only after the failure, to choose between the offline
                // message and the generic server-error message.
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
                    // This first parse only reads res_stat, which decides which model the same
                    // string is parsed into next.
                    BaseResponseBean baseResponse = gson.fromJson(response, BaseResponseBean.class);

                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);

                    // Three status values are handled; any other value leaves the screen unchanged
                    // apart from the dismissed dialog.
                    if (baseResponse.getRes_stat().equals("S")) {
                        SchoolList schoolList = gson.fromJson(response, SchoolList.class);
                                // Only "Y" shows the list; any other flag skips it and opens the
                                // notice screen with entry 0, so the server must send at least one
                                // school in that case.
                                if (schoolList.getRes_data().getSch_list_show().equals("Y")) {
                                    setupViews(schoolList.getRes_data().getSch_list_data());
                                }else {
                                   activity.startDailyNoticeActivity((schoolList.getRes_data().getSch_list_data().get(0)),true);
                                }
                    } else if (baseResponse.getRes_stat().equals("E")) {

                        com.pelnetra.model.error.Error error = gson.fromJson(response, com.pelnetra.model.error.Error.class);
                        // A toast is shown only when the error carries a description; otherwise
                        // the error is silent.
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

    private static final String TAG = "API_SCHOOLLIST";

    /**
     * Parses a response string without checking res_stat, so it must already hold a success
     * payload; when the show flag is not "Y" nothing is displayed.
     */
    public void requestSchoolDataShared(String response) {

        Utils.dismissProgressDialog(activity);
        Gson gson = new Gson();
        SchoolList schoolList = gson.fromJson(response, SchoolList.class);
                if (schoolList.getRes_data().getSch_list_show().equals("Y")) {
                    setupViews(schoolList.getRes_data().getSch_list_data());
                }
            }

    /**
     * Builds the request body; the version number is fixed in code, and the installation key is
     * read from preferences each time a request is built.
     */
    private JSONObject prepareSchoolListRequest() {
        JSONObject schoolList = new JSONObject();
        try {
            schoolList.put("api_name", "getSchoolList");
            schoolList.put("app_key", "APP_KEY_PLACEHOLDER");
            schoolList.put("version_id", "108");
            schoolList.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return schoolList;
    }

    /**
     * Each call replaces the previous adapter, and any search text already in the field is not
     * reapplied until the text next changes.
     */
    private void setupViews(ArrayList<SchoolSearchListData> schoolList) {

        schoolListAdapter = new SchoolListAdapter(activity,schoolList);

        schoolLV.setAdapter(schoolListAdapter);
    }

    /**
     * Call once; every call adds another watcher to the same field, so repeated calls would filter
     * more than once per keystroke.
     */
    public void ListFilterSearch(final Button clearMessage){

        schoolSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (schoolListAdapter!=null) {
                    // Filtering runs asynchronously through the adapter's Filter, so results
                    // appear after this call returns.
                    schoolListAdapter.getFilter().filter(s.toString());
                }
                // The clear button is visible exactly while the field holds text, e.g. hidden
                // again once the last character is deleted.
                if(s.length() == 0){
                    clearMessage.setVisibility(View.GONE);
                }else {
                    clearMessage.setVisibility(View.VISIBLE);
                }
            }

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
