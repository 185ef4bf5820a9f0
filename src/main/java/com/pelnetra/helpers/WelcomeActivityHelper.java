/*
 * Drives the phone-number sign-up flow of the welcome screen against the school app's web API:
 * registration, activation, resending the activation code, fetching the school list and reporting
 * the CleverTap id. Each request builds a JSON body, sends it as the "data" form field, and reads
 * the reply first as a BaseResponseBean to branch on res_stat ("S", "E" or "N"). The reply string
 * is then parsed again into the model for that branch. NeverSkipSchoolPreferences is the shared
 * state: registration stores the mobile number that activation reads back, and activation stores
 * the installation key that the CleverTap and school-list calls then send. A successful activation
 * chains the CleverTap call and then the school-list request, and a successful school-list reply
 * hands control back to the activity through installBinaries.
 */
package com.pelnetra.helpers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.SchoolListActivity;
import com.pelnetra.activities.WelcomeActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.activation.Activation;
import com.pelnetra.model.schoollist.SchoolList;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no state of its own beyond the activity reference, so one helper per WelcomeActivity is
 * enough and every callback reports back to that same instance.
 */
public class WelcomeActivityHelper {

    /**
     * Used as the Context for dialogs, toasts, resources, intents and CleverTap, and as the target
     * for installBinaries, so it must stay the activity that owns this helper.
     */
    WelcomeActivity activity;
    private String TAG = "Splash";

    public WelcomeActivityHelper(WelcomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Step one of sign-up: on "S" it reopens the welcome screen in activation mode; on "E" it
     * shows the server's error text, or a generic message when that text is null.
     */
    public void requestForRegistration(final String mobileNumber) {

        RequestParams params = new RequestParams();
        JSONObject jsonObject = prepareRegistrationRequest(mobileNumber);
        params.put( "data", jsonObject.toString() );

        System.out.println("Registration" + jsonObject.toString());

        // Saved before the request is sent, so the activation request can later read the number
        // back even though it only receives the code.
        NeverSkipSchoolPreferences.setMobileNo(mobileNumber);
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {

                // Failure handling is the same in every request here: close the dialog, then tell
                // a missing connection apart from a server-side problem.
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
                    // Only res_stat is needed to choose a branch; the full error model is parsed
                    // from the same string only in the "E" branch.
                    BaseResponseBean baseResponse = gson.fromJson(response, BaseResponseBean.class);
                    Log.d(TAG, response);

                    Utils.dismissProgressDialog(activity);


                    // An unknown res_stat matches none of the branches and is silently ignored; a
                    // null response is also ignored here, unlike in the other requests.
                    if (baseResponse.getRes_stat().equals("S")) {

                        Utils.makeToast(activity, activity.getResources().getString(R.string.success));
                        // Passes the number on so the relaunched screen receives it as the rmn_no
                        // extra.
                        startActivationActivity(mobileNumber);

                    } else if (baseResponse.getRes_stat().equals("E")) {
                        com.pelnetra.model.error.Error error = gson.fromJson(response, com.pelnetra.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() == null) {
                            Utils.makeToast(activity, activity.getResources().getString(R.string.activation_code_not_valid));
                        } else {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                }

            }

        });

    }

    /**
     * Step two of sign-up. On "S" it stores the installation key, reports the CleverTap id, sets
     * the tracking reference the first time only, then asks for the school list. The progress
     * dialog is left up on that path so it covers the chained request.
     */
    public void requestForActivation(String activationCode) {

        RequestParams params = new RequestParams();
        JSONObject jsonObject = prepareActivationRequest(activationCode);

        System.out.println("ActivationAPI");

        params.put("data", jsonObject.toString());

        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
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
                    // Only the status is logged, not the full body as in the other requests.
                    BaseResponseBean baseResponse = gson.fromJson(response, BaseResponseBean.class);
                    Log.d(TAG, "" + baseResponse.getRes_stat());

                    if (baseResponse.getRes_stat().equals("S")) {
                        Activation activation = gson.fromJson(response, Activation.class);
                        // Must happen before sendCleverTapId and requestForSchoolList, since both
                        // read the installation key back from preferences.
                        NeverSkipSchoolPreferences.setInstallationKey(activation.getRes_data().getIns_key());
                        /***set cleverTapID to server***/
                        sendCleverTapId();
                        // Only runs while no tracking reference is stored yet, so a later
                        // activation keeps the first reference and does not log the CleverTap user
                        // in again.
                        if (NeverSkipSchoolPreferences.getTrackRef().equalsIgnoreCase("")) {
                            NeverSkipSchoolPreferences.setTrackRef(activation.getRes_data().getTrack_ref());
                            HashMap<String, Object> profileUpdate = new HashMap<>();
                            profileUpdate.put("Identity", activation.getRes_data().getTrack_ref());
                            // Reads the number saved during registration, so this pairs the same
                            // phone number with the new reference.
                            updateCleverTapProfile(NeverSkipSchoolPreferences.getMobileNo(), activation.getRes_data().getTrack_ref());
                        }
                        requestForSchoolList();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        com.pelnetra.model.error.Error error = gson.fromJson(response, com.pelnetra.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body after a successful HTTP call is treated as an invalid activation
                    // code.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.activation_code_not_valid));

                }

            }

        });

    }

    /**
     * Asks the server to send the activation code to the given number again; only a toast is shown
     * and no screen changes.
     */
    public void requestForResendActivation(String mobileNumber) {

        RequestParams params = new RequestParams();
        JSONObject jsonObject = prepareResendActivationRequest(mobileNumber);

        System.out.println("ResendActivationAPI" + jsonObject.toString());

        params.put("data", jsonObject.toString());

        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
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
                    BaseResponseBean baseResponse = gson.fromJson(response, BaseResponseBean.class);

                    // Dismissed before branching, so every status, including unknown ones, closes
                    // the dialog.
                    Utils.dismissProgressDialog(activity);

                    if (baseResponse.getRes_stat().equals("S")) {

                        Utils.makeToast(activity, activity.getResources().getString(R.string.success_resend));

                    } else if (baseResponse.getRes_stat().equals("E")) {

                        com.pelnetra.model.error.Error error = gson.fromJson(response, com.pelnetra.model.error.Error.class);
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

    /**
     * Called after activation succeeds; relies on the installation key already being stored in
     * preferences.
     */
    public void requestForSchoolList() {

        RequestParams params = new RequestParams();
        JSONObject jsonObject = prepareSchoolListRequest();

        System.out.println("SchoolList");

        params.put("data", jsonObject.toString());

        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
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
                    BaseResponseBean baseResponse = gson.fromJson(response, BaseResponseBean.class);
                    Log.d(TAG, response);

                    if (baseResponse.getRes_stat().equals("S")) {
                        SchoolList schoolList = gson.fromJson(response, SchoolList.class);
                        // The raw reply JSON is kept as is, so whatever later reads the school
                        // list parses this same string.
                        NeverSkipSchoolPreferences.setSchoolList(response);//json saved to preferences
                        // Moves installBinaries onto the main thread, so the activity's method
                        // does not depend on which thread the HTTP library uses for callbacks.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.installBinaries();
                            }
                        });
                    } else if (baseResponse.getRes_stat().equals("E")) {

                        Utils.dismissProgressDialog(activity);
                        com.pelnetra.model.error.Error error = gson.fromJson(response, com.pelnetra.model.error.Error.class);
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

    /**
     * Restarts WelcomeActivity with is_activation set to true and rmn_no set to the number. The
     * current instance is then closed, so going back does not return to the number-entry screen.
     */
    private void startActivationActivity(String mobileNo) {


        Intent intent = new Intent();
        intent.setClass(activity, WelcomeActivity.class);
        intent.putExtra("is_activation", true);
        intent.putExtra("rmn_no", mobileNo);
        activity.startActivity(intent);
        // Runs before finish while the old screen still has a focused view, since hideKeyBoard
        // needs that view's window token.
        hideKeyBoard();
        activity.finish();

    }

    /**
     * Registration is sent under the fixed "preAuth" installation key, because the real key exists
     * only after activation.
     */
    private JSONObject prepareRegistrationRequest(String mobileNo) {


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "appRegistration");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("version_id", "108");


            jsonObject.put("inst_key", "preAuth");
            jsonObject.put("rmn_no", mobileNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * dev_id and dev_ref identify the device to the server; rmn_no comes from preferences, so
     * registration must have stored it first.
     */
    private JSONObject prepareActivationRequest(String activationCode) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "appActivation");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", "preAuth");
            jsonObject.put("act_code", activationCode);
            jsonObject.put("rmn_no", NeverSkipSchoolPreferences.getMobileNo());
            jsonObject.put("dev_id", NeverSkipSchoolPreferences.getRegistrationId());
            jsonObject.put("mob_model", Utils.getDeviceName());
            jsonObject.put("dev_ref", Utils.getDeviceRefId(activity));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same shape as the registration body minus version_id, with the number passed in rather than
     * read from preferences.
     */
    private JSONObject prepareResendActivationRequest(String mobileNumber) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "resendActivation");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", "preAuth");
            jsonObject.put("rmn_no", mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Unlike the other bodies, this one uses the stored installation key; before activation that
     * value is whatever preferences hold by default.
     */
    private JSONObject prepareSchoolListRequest() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getSchoolList");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Marks activation as done before opening the school list. The welcome screen is not finished
     * here, so it stays on the back stack.
     */
    public void startSchoolListActivity() {

        // Set before the new screen starts, so anything that checks the flag there already sees
        // the user as activated.
        NeverSkipSchoolPreferences.setActivationStatus(true);
        Intent i = new Intent();
        i.setClass(activity, SchoolListActivity.class);
        activity.startActivity(i);

    }

    /**
     * Hides the soft keyboard for whatever view has focus; with no focused view there is no window
     * token, so it does nothing.
     */
    private void hideKeyBoard()

    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /******
     * Updating the MobileNumber and Reference Number to CleverTap.
     ******/


    public void updateCleverTapProfile(String mobileNumber, String refNumber) {
        /**update Mobile Number and Reference Number to CleverTap.**/

        Log.e(TAG, "CleverTapProfile" + refNumber);

        // onUserLogin with an Identity switches the CleverTap profile to that user, and
        // MobileNumber is stored on the same profile.
        CleverTapAPI clevertapAPI = CleverTapAPI.getDefaultInstance(activity);
        HashMap<String, Object> profileUpdate = new HashMap<>();
        profileUpdate.put("MobileNumber", mobileNumber);
        profileUpdate.put("Identity", refNumber);
        clevertapAPI.onUserLogin(profileUpdate);

    }

    /**
     * Updating the CleverTapID to server.
     ******/


    public void sendCleverTapId() {
        // This call goes to a different endpoint and sends the installation and app keys as HTTP
        // headers instead of inside the JSON body.
        RequestParams params = new RequestParams();
        JSONObject jsonObject = prepareCleverTapRequest();
        params.put("data", jsonObject.toString());

        System.out.println("cleverTap API" + jsonObject.toString());
        HashMap<String, String> headersList = new HashMap<>();
        headersList.put("InstKey", NeverSkipSchoolPreferences.getInstallationKey());
        headersList.put("AppKey", "YOUR_APP_KEY");

        AbstractWebServiceClient.post("https://api.example/managementapp/updatedevice", headersList, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {

                // Errors from this background call use the same alerts as the main flow, so a
                // failure here can show an alert even while the school-list request goes on.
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
                    BaseResponseBean baseResponse = gson.fromJson(response, BaseResponseBean.class);
                    Log.d(TAG, response);

                    // On any non-null reply the dialog is simply closed; the parsed status is not
                    // checked, so an "E" reply goes unnoticed.
                    Utils.dismissProgressDialog(activity);


                }

            }

        });

    }

    /**
     * Sends the stored CleverTap id together with the push registration id kept in preferences as
     * ctab_notify_ref.
     */
    private JSONObject prepareCleverTapRequest() {


        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("version_id", "108");
            jsonObject.put("ctab_id", NeverSkipSchoolPreferences.getCleverTapId());
            jsonObject.put("ctab_notify_ref", NeverSkipSchoolPreferences.getRegistrationId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


}
