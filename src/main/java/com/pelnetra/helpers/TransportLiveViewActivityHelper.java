/*
 * Sends two POST requests for TransportLiveViewActivity: one for the real-time vehicle data and
 * one for the list of live vehicles. Each request is a JSON object holding an API name, app key,
 * installation key and the activity's schoolId, sent as the single form field "data". The response
 * callbacks parse the shared status field res_stat first and only then parse the body again into
 * the type for that status. Results go back to the activity through setLiveTransData, or through
 * setFargementVehicleList plus a route select dialog, while the callbacks dismiss the activity's
 * progress dialog on every path.
 */
package com.pelnetra.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.TransportLiveViewActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.fragments.LiveVehicleRouteSelectFragment;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.livetrack.TransLiveViewData;
import com.pelnetra.model.livetrack.TransLiveViewDataBean;
import com.pelnetra.model.tripdata.LiveVehicleRouteData;
import com.pelnetra.model.tripdata.LiveVehicleRouteListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state beyond the activity reference, and each call builds fresh params and a fresh
 * handler, so both requests can be issued repeatedly from one instance.
 */
public class TransportLiveViewActivityHelper {

    /**
     * Supplies schoolId to both requests, receives the results and serves as the Context for
     * dialogs, toasts, string resources and the network check.
     */
    private final TransportLiveViewActivity activity;
    /**
     * Used only by getLiveVehicleList; getLiveTrackData logs its response under its own literal
     * tag.
     */
    private static final String TAG="LIVE_API";

    public TransportLiveViewActivityHelper(TransportLiveViewActivity activity) {
        this.activity = activity;
    }

    /****
     * api request to get the real time data of the vehicle
     *
     */
    public void getLiveTrackData(){
        RequestParams params = new RequestParams();
        JSONObject jsonObject= prepareBusLiveDataRequest();
        params.put("data",jsonObject.toString());
        // The outcome arrives only through these callbacks, after this method has already
        // returned.
        AbstractWebServiceClient.post("https://service.example/api/mapp5.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // Connectivity is checked when the callback runs: with no network the user sees
                // the network message, and any other failure, such as an HTTP error status, is
                // shown as a server error.
                if(!Utils.isNetworkAvailable(activity)){
                    Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.network_error_message));
                }else{
                    Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
               if(s!=null) {
                   Gson gson=new Gson();
                   // This first parse is only for res_stat; the matching branch below parses the
                   // same text again into its own type.
                   BaseResponseBean baseResponseBean=gson.fromJson(s,BaseResponseBean.class);
                   // Dismissed before branching, so every recognised and unrecognised status
                   // leaves the dialog closed.
                   Utils.dismissProgressDialog(activity);
                   Log.e("tag",s);
                   // Only "S", "E" and "N" are handled; any other res_stat does nothing beyond the
                   // dismissal above.
                   if (baseResponseBean.getRes_stat().equals("S")) {
                       TransLiveViewData transLiveViewData=gson.fromJson(s,TransLiveViewData.class);
                       TransLiveViewDataBean liveViewDataBean=transLiveViewData.getRes_data();
                       activity.setLiveTransData(liveViewDataBean);
                   } else if (baseResponseBean.getRes_stat().equals("E")) {
                       com.pelnetra.model.error.Error error = gson.fromJson(s, com.pelnetra.model.error.Error.class);
                       // An error with no description shows no message at all.
                       if (error.getRes_data().getErr_desc() != null) {
                           Utils.makeToast(activity, error.getRes_data().getErr_desc());
                       }
                   }else if(baseResponseBean.getRes_stat().equals("N")){
                       // The dialog is already dismissed above, so an "N" response ends silently.
                       Utils.dismissProgressDialog(activity);
                   }

               }else{
                   // A null body is reported as a server error, the same as a failed request with
                   // network present.
                   Utils.dismissProgressDialog(activity);
                   Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
               }
            }
        });

    }

    /*******
     * bus request params
     ****/
    private JSONObject prepareBusLiveDataRequest(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getLiveData");
            // The remaining keys are identical in both request builders; only api_name differs.
            jsonObject.put("app_key","YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
        } catch (JSONException ex) {
            // On JSONException the object is still returned with the keys put before the failure,
            // and the request is sent with it.
            ex.printStackTrace();
        }
        return jsonObject;
    }

    /*********
     * api request to get the live vehicle list
     ***********/
    public void getLiveVehicleList(){
        RequestParams params = new RequestParams();
        JSONObject jsonObject= prepareLiveVehicleRequest();
        params.put("data",jsonObject.toString());
        AbstractWebServiceClient.post("https://service.example/api/mapp5.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if(!Utils.isNetworkAvailable(activity)){
                    Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.network_error_message));
                }else{
                    Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if(s!=null) {
                    Gson gson=new Gson();
                    BaseResponseBean baseResponseBean=gson.fromJson(s,BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG,s);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        LiveVehicleRouteData liveVehicleRouteData=gson.fromJson(s,LiveVehicleRouteData.class);
                        // veh_list is passed on without a size check, so the dialog opens even for
                        // an empty list.
                        ArrayList<LiveVehicleRouteListData>lists=liveVehicleRouteData.getRes_data().getVeh_list();
                        // The list is stored on the activity before the dialog is created, and the
                        // activity is registered as the dialog's listener.
                        activity.setFargementVehicleList(lists);
                        LiveVehicleRouteSelectFragment liveVehicleRouteSelectFragment=new LiveVehicleRouteSelectFragment();
                        liveVehicleRouteSelectFragment.setListener(activity);
                        // Shown with an empty tag on the activity's framework fragment manager.
                        liveVehicleRouteSelectFragment.show(activity.getFragmentManager(),"");
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.pelnetra.model.error.Error error = gson.fromJson(s, com.pelnetra.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    }else if(baseResponseBean.getRes_stat().equals("N")){
                        Utils.dismissProgressDialog(activity);
                    }

                }else{
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }

            }
        });
    }

    /******
     * vehicle list dialog request
     *********/
    private JSONObject prepareLiveVehicleRequest(){
        JSONObject jsonObject = new JSONObject();
        try {
            // Differs from prepareBusLiveDataRequest only in api_name.
            jsonObject.put("api_name", "getLiveVehicleList");
            jsonObject.put("app_key","YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }
}
