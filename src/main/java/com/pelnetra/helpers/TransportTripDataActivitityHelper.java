/*
 * Loads a school's vehicle routes for a date and the trip data for a chosen route, for
 * TransportTripDataActivitity. getRouteListData posts a route list request; when routes come back
 * it preselects the first one by writing its name and refid into the activity, then calls
 * activity.getTripData(). getSelectedTripData posts a trip request for a date and route id and
 * hands the parsed TripData to setupTripData. Both requests send one JSON form field "data", and
 * both responses are read for res_stat before being parsed again into the status-specific type.
 * The helper writes straight into the activity's public fields, so selected_vech_route and
 * actionBarIV must exist before a response arrives.
 */
package com.pelnetra.helpers;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.TransportTripDataActivitity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.tripdata.TripData;
import com.pelnetra.model.tripdata.VehicleInfoData;
import com.pelnetra.model.tripdata.VehicleRouteData;
import com.pelnetra.model.tripdata.VehicleRouteDataBean;
import com.pelnetra.model.tripdata.VehicleRouteListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportTripDataActivitityHelper {

    /**
     * Source of schoolId and Context, and also the target whose public fields and views the route
     * response updates directly.
     */
    private final TransportTripDataActivitity activity;
    /**
     * Tag for the response bodies logged by both requests.
     */
    private static final String TAG="TRIP_API";
    public TransportTripDataActivitityHelper(TransportTripDataActivitity activity) {
        this.activity = activity;
    }

    /***
     * api request to get the vehicle route list
     *
     * */
    public void getRouteListData(String date){
        // date is put into the request as "dat" without being checked or reformatted.
        RequestParams params=new RequestParams();
        params.put("data",prepareVechRouteDataRequest(date).toString());
        AbstractWebServiceClient.post("https://service.example/api/mapp5.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Same failure handling as the trip request: the network message when offline,
                // otherwise a server error.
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
                    // Parsed once only for res_stat, then again into VehicleRouteData on success.
                    BaseResponseBean baseResponseBean=gson.fromJson(s,BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG,s);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        VehicleRouteData vehicleRouteData=gson.fromJson(s,VehicleRouteData.class);
                        VehicleRouteDataBean vehicleRouteDataBean=vehicleRouteData.getRes_data();
                        ArrayList<VehicleRouteListData>vehicleRouteListDataArrayList=vehicleRouteDataBean.getVeh_list();
                        VehicleInfoData infoData=vehicleRouteDataBean.getInfo_win();
                        // Only the first route is preselected: with routes A (refid "7") and B
                        // (refid "9"), the label shows A's rv_name, selected_vech_route_id becomes
                        // "7", and the whole list is stored in vehicleRouteDataBeans. An empty
                        // list changes nothing here.
                        if(vehicleRouteListDataArrayList.size()>0){
                            String vehRouTxt = vehicleRouteListDataArrayList.get(0).getRv_name();
                            String vehRouId=vehicleRouteListDataArrayList.get(0).getRefid();
                            activity.selected_vech_route.setText(vehRouTxt);
                            activity.selected_vech_route_id=vehRouId;
                            activity.vehicleRouteDataBeans=vehicleRouteListDataArrayList;
                            activity.actionBarIV.setVisibility(View.VISIBLE);
                            // Called after the id is set, so anything it reads from
                            // selected_vech_route_id sees the new route.
                            activity.getTripData();
                        }
                        // Independent of the list check, so when both apply the info message
                        // overwrites the route label, hides the icon and loads school data after
                        // getTripData has already run. info_win is read without a null check, so a
                        // success response needs it.
                        if(infoData.getStat().equals("E")){
                            String vehRouTxt = infoData.getMsg();
                            activity.selected_vech_route.setText(vehRouTxt);
                            activity.actionBarIV.setVisibility(View.GONE);
                            activity.loadSchoolData();
                        }
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        // Error responses are parsed into the shared error model; an error without
                        // a description shows no toast.
                        com.pelnetra.model.error.Error error = gson.fromJson(s, com.pelnetra.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    }else if(baseResponseBean.getRes_stat().equals("N")){
                        // The dialog was dismissed before branching, so an "N" response ends with
                        // no message.
                        Utils.dismissProgressDialog(activity);
                    }

                }else{
                    // A null body is treated as a server error.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }

            }
        });
    }

    /***
     * vehicle route list request
     ***/
    private JSONObject prepareVechRouteDataRequest(String date){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getVehicleRouteList");
            jsonObject.put("app_key","YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            // The remaining keys match the trip request, which adds only rout_id.
            jsonObject.put("dat",date);
        } catch (JSONException ex) {
            // On JSONException the partly filled object is returned and still sent.
            ex.printStackTrace();
        }
        return jsonObject;
    }

    /**
     *
     * api request to get the trip data of the selected route
     **/
    public void getSelectedTripData(String date,String vech_route_id){
        RequestParams params = new RequestParams();
        // vech_route_id is passed through unchanged as "rout_id".
        JSONObject jsonObject= prepareTripDataRequest(date,vech_route_id);
        params.put("data",jsonObject.toString());
        AbstractWebServiceClient.post("https://service.example/api/mapp5.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Failure handling matches the route list request.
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
                    // Dismissed before the status branches, so the "N" branch below closes an
                    // already dismissed dialog.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG,s);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        TripData tripData=gson.fromJson(s,TripData.class);
                        // The whole parsed response, not just res_data, goes to the activity.
                        activity.setupTripData(tripData);
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.pelnetra.model.error.Error error = gson.fromJson(s, com.pelnetra.model.error.Error.class);
                        // An error without a description is dropped without a message.
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    }else if(baseResponseBean.getRes_stat().equals("N")){
                        Utils.dismissProgressDialog(activity);
                    }

                }else{
                    Utils.dismissProgressDialog(activity);
                    // A null body is shown as a server error.
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /*** selected trip data request***/
    private JSONObject prepareTripDataRequest(String date,String vech_rout_id){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getTripData_v1");
            jsonObject.put("app_key","YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("dat",date);
            // Unlike the route list request, this one also names the route whose trips are wanted.
            jsonObject.put("rout_id",vech_rout_id);
        } catch (JSONException ex) {
            // The request is still sent with the keys added before the exception.
            ex.printStackTrace();
        }
        return jsonObject;
    }
}
