/*
 * Loads and saves school transport alert settings by posting JSON requests to one endpoint and
 * showing the replies in the owning TransportAlertSettings activity. Each public method builds its
 * body with a private prepare method, sends it as the "data" form field, and branches on the
 * reply's res_stat. A successful save from getAlertStatus or saveUnMappedData calls
 * getAlertSettingData again, which rebuilds both lists and resets the two switches. Request values
 * such as schoolId, date, alertTime and the selected ids are read from the activity when the
 * request is built, so they must be set before each call. The vehicle list call ends by opening a
 * route selection dialog fragment.
 */
package com.pelnetra.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.TransportAlertSettings;
import com.pelnetra.adapter.AlertListRecyle_ItemAdapter;
import com.pelnetra.adapter.UnMappedAlertList_ItemAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.fragments.SettingVehicleRouteSelectFragment;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.alertsettings.AlertSettigsDataBean;
import com.pelnetra.model.alertsettings.AlertSettingData;
import com.pelnetra.model.alertsettings.AlertSettingDataList;
import com.pelnetra.model.alertsettings.AlertSettingUnMappDataList;
import com.pelnetra.model.tripdata.SettingVehicleRouteData;
import com.pelnetra.model.tripdata.SettingVehicleRouteListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportAlertSettingsHelper {

	/**
	 * Owning screen that supplies request state, the switches, the search field, the progress
	 * dialog and the context for toasts and alerts.
	 */
	private final TransportAlertSettings activity;
	/**
	 * Recycler for the mapped alert rows; its adapter and layout manager are replaced on every
	 * reload.
	 */
	private RecyclerView listView;
	private UnMappedAlertList_ItemAdapter unMappedAlertList_itemAdapter;
	private static final String TAG = "ALERT";
	private EditText searchET;
	/**
	 * Stays null until the first successful load, so setData uses it as a first-load marker, and
	 * the search listener filters through it.
	 */
	private AlertListRecyle_ItemAdapter alertlist_adapter;

	/**
	 * Stores the activity and the views only; no request is sent until a public method is called.
	 */
	public TransportAlertSettingsHelper(TransportAlertSettings alertSettings, RecyclerView lv1,EditText groupSearchET) {
		this.activity = alertSettings;
		this.listView = lv1;
		this.searchET = groupSearchET;
	}

	/**
	 * The date is sent as "dat". On an "S" reply the alert lists are rebuilt, so this method also
	 * serves as the refresh after a save.
	 */
	public void getAlertSettingData(String date){
		RequestParams requestParams = new RequestParams();
		requestParams.put("data", prepareAlertSettingDataRequest(date).toString());
		// The request is asynchronous, so both callbacks run later and read the activity's fields
		// as they are at that time.
		AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				// A null body counts as a server error and shows a toast rather than a dialog.
				if(responseString!=null){
					Gson gson =  new Gson();
					// The body is parsed twice: first as BaseResponseBean to read res_stat, then
					// as the type that matches that status. res_stat must be non-null, since
					// equals is called on it.
					BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
					// The progress dialog is closed here for every non-null reply, before the
					// status is checked.
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, responseString);
					if(baseResponseBean.getRes_stat().equals("S")){
						AlertSettingData alert_data = gson.fromJson(responseString, AlertSettingData.class);
						AlertSettigsDataBean alert_data_list = alert_data.getRes_data();
						ArrayList<AlertSettingDataList> alert_dat_array = alert_data_list.getAlert_data();
						ArrayList<AlertSettingUnMappDataList> unmap_data_array = alert_data_list.getUnmap_data();

						// Both branches make the switch clickable; only the checked state depends
						// on the flag. For example, "Y" leaves it checked, and "N" or any other
						// value leaves it unchecked.
						if(alert_data_list.getCom_alert_type().equals("Y")){
							activity.all_alert_switch.setClickable(true);
							activity.all_alert_switch.setChecked(true);
						}else{
							activity.all_alert_switch.setClickable(true);
							activity.all_alert_switch.setChecked(false);
						}

						// Same rule as above for the all-route switch, driven by com_delete_stat.
						if(alert_data_list.getCom_delete_stat().equals("Y")){
							activity.all_route_switch.setClickable(true);
							activity.all_route_switch.setChecked(true);
						}else{
							activity.all_route_switch.setClickable(true);
							activity.all_route_switch.setChecked(false);
						}

						// The mapped and unmapped lists are passed on together, so both views are
						// refreshed from the same reply.
						setData(alert_dat_array, unmap_data_array);
					}else if(baseResponseBean.getRes_stat().equals("E")){
						com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
						if(error.getRes_data().getErr_desc()!=null)
							Utils.makeToast(activity, error.getRes_data().getErr_desc() );
					}else if(baseResponseBean.getRes_stat().equals("N")){
						Utils.dismissProgressDialog(activity);
					}
				}else{
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity,activity.getResources().getString(R.string.server_error));
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.dismissProgressDialog(activity);

				// The message is chosen by current connectivity: no network gives the network
				// message, otherwise the server error.
				if(!Utils.isNetworkAvailable(activity)){
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				}else{
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}
		});
	}

	/**
	 * Builds new adapters on each call instead of updating the old ones, so the views always show
	 * exactly the lists from the latest reply.
	 */
	private void setData(ArrayList<AlertSettingDataList> dataArray, ArrayList<AlertSettingUnMappDataList> unmap_data_array) {

		// This must be read before the field is reassigned on the next line, or it would never be
		// true.
		boolean firstLoad = alertlist_adapter == null;
		// The adapter receives this helper, so its rows can call back into the save methods.
		alertlist_adapter = new AlertListRecyle_ItemAdapter(activity,this,dataArray);
		listView.setAdapter(alertlist_adapter);
		// A new LinearLayoutManager is set on every reload along with the adapter.
		listView.setLayoutManager(new LinearLayoutManager(activity));

		// The unmapped list is a plain ListView looked up from the activity's layout, not a view
		// passed to the constructor.
		ListView unmappedlistView = activity.findViewById(R.id.unmappedalertList);
		unMappedAlertList_itemAdapter = new UnMappedAlertList_ItemAdapter(activity, R.layout.unmapppedlist_adapter_view, unmap_data_array);
		unmappedlistView.setAdapter(unMappedAlertList_itemAdapter);

		// The watcher is added only on the first load. Later reloads would otherwise stack one
		// more listener per refresh, and each keystroke would filter several times.
		if (firstLoad) activity.groupSearchET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
				// The field is read at each keystroke, so filtering always goes to the newest
				// adapter even though the watcher was created with the first one.
				alertlist_adapter.getFilter().filter(arg0.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}


	// request for the alert settings of the given date
	private JSONObject prepareAlertSettingDataRequest(String date) {
		// Builds the getAlertData_v1 request from the given date and the activity's schoolId.
		JSONObject obj = new JSONObject();
		try {

			obj.put("api_name", "getAlertData_v1");
			obj.put("app_key", "YOUR_APP_KEY");
			obj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			obj.put("sch_id", activity.schoolId);
			obj.put("dat", date);

		}

		catch (JSONException exception) {
			// On a JSONException only the stack trace is printed, and the object is returned with
			// whatever keys were already put.
			exception.printStackTrace();
		}

		return obj;
	}

	/**
	 * Arguments are passed to the prepare method in a different order: routeID becomes alert_id,
	 * alertType becomes alert_type, selectedType becomes alert_stat and offType becomes off_type.
	 */
	public void getAlertStatus(final String alertType, String selectedType, String routeID, String mapped_route, String group_route_map_id, String offType) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("data", preparesaveAlertDataRequest(routeID,alertType,selectedType, offType, mapped_route, group_route_map_id).toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				if(responseString!=null){
					Gson gson =  new Gson();
					BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
					Log.d(TAG, responseString);
					if(baseResponseBean.getRes_stat().equals("S")){
						// On success the dialog stays open and the list is reloaded for the
						// activity's current date; the reload's reply closes the dialog.
						getAlertSettingData(activity.date);
					}else if(baseResponseBean.getRes_stat().equals("E")){
						Utils.dismissProgressDialog(activity);
						com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
						if(error.getRes_data().getErr_desc()!=null)
							Utils.makeToast(activity, error.getRes_data().getErr_desc() );
					}else if(baseResponseBean.getRes_stat().equals("N")){
						Utils.dismissProgressDialog(activity);
					}
				}else{
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity,activity.getResources().getString(R.string.server_error));
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.dismissProgressDialog(activity);

				if(!Utils.isNetworkAvailable(activity)){
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				}else{
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}
		});
	}

	/**
	 * Builds a saveAlertType request; date and alert_time come from the activity, not from the
	 * arguments.
	 */
	private JSONObject preparesaveAlertDataRequest(String routeID,String alertType, String selected_type, String offType, String mapped_route, String group_route_map_id) {
		JSONObject obj = new JSONObject();
		try {

			obj.put("api_name", "saveAlertType");
			obj.put("app_key", "YOUR_APP_KEY");
			obj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			obj.put("sch_id", activity.schoolId);
			obj.put("alert_id", routeID);
			obj.put("alert_type", alertType);
			obj.put("alert_stat", selected_type);
			obj.put("dat", activity.date);
			obj.put("off_type", offType);
			obj.put("alert_time", activity.alertTime);
			obj.put("mapped_route", mapped_route);
			obj.put("route_map_id", group_route_map_id);

		}

		catch (JSONException exception) {
			exception.printStackTrace();
		}

		return obj;
	}

	/**
	 * Sends the route_map_id of a group to saveUnmapData; on "S" the settings are fetched again so
	 * the mapped and unmapped lists reflect the change.
	 */
	public void saveUnMappedData(String updateGroupID) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("data", preparesaveUnMappedAlertDataRequest(updateGroupID).toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				if(responseString!=null){
					Gson gson =  new Gson();
					BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
					Log.d(TAG, responseString);
					if(baseResponseBean.getRes_stat().equals("S")){
						// As in getAlertStatus, the dialog is closed by the follow-up load instead
						// of here.
						getAlertSettingData(activity.date);
					}else if(baseResponseBean.getRes_stat().equals("E")){
						Utils.dismissProgressDialog(activity);
						com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
						if(error.getRes_data().getErr_desc()!=null)
							Utils.makeToast(activity, error.getRes_data().getErr_desc() );
					}else if(baseResponseBean.getRes_stat().equals("N")){
						Utils.dismissProgressDialog(activity);
					}
				}else{
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity,activity.getResources().getString(R.string.server_error));
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.dismissProgressDialog(activity);

				if(!Utils.isNetworkAvailable(activity)){
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				}else{
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}
		});
	}

	/**
	 * Builds a saveUnmapData request keyed by route_map_id and the activity's current date.
	 */
	private JSONObject preparesaveUnMappedAlertDataRequest(String updateGroupID) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("api_name", "saveUnmapData");
			obj.put("app_key", "YOUR_APP_KEY");
			obj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			obj.put("sch_id", activity.schoolId);
			obj.put("route_map_id", updateGroupID);
			obj.put("dat", activity.date);
		}

		catch (JSONException exception) {
			exception.printStackTrace();
		}

		return obj;
	}

	/**
	 * Sends the selection held in the activity (alert, vehicle, route map and mapped route) to
	 * updateSettingAlertDataList. The activity's selected_ fields must be filled before the call.
	 */
	public void upateAlertSettingData(){
		RequestParams requestParams = new RequestParams();
		requestParams.put("data", prepareUpadeAlertSettingDataRequest().toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				if(responseString!=null){
					Gson gson =  new Gson();
					BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
					Log.d(TAG, responseString);
					if(baseResponseBean.getRes_stat().equals("S")){
						// Success hands control back to the activity through setLatestUpdatedData
						// instead of reloading the list here.
						activity.setLatestUpdatedData();
					}else if(baseResponseBean.getRes_stat().equals("E")){
						Utils.dismissProgressDialog(activity);
						com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
						if(error.getRes_data().getErr_desc()!=null)
							Utils.makeToast(activity, error.getRes_data().getErr_desc() );
					}else if(baseResponseBean.getRes_stat().equals("N")){
						Utils.dismissProgressDialog(activity);
					}
				}else{
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity,activity.getResources().getString(R.string.server_error));
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.dismissProgressDialog(activity);

				if(!Utils.isNetworkAvailable(activity)){
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				}else{
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}
		});
	}

	/**
	 * All values except the fixed keys come from the activity's selected_ fields and date, read
	 * when this runs.
	 */
	private JSONObject prepareUpadeAlertSettingDataRequest(){
		JSONObject obj = new JSONObject();
		try {

			obj.put("api_name", "updateSettingAlertDataList");
			obj.put("app_key", "YOUR_APP_KEY");
			obj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			obj.put("sch_id", activity.schoolId);
			obj.put("alert_id", activity.selected_Alert_id);
			// The activity's selected_vech_route_id is sent under the key vehicle_id.
			obj.put("vehicle_id", activity.selected_vech_route_id);
			obj.put("route_map_id", activity.selected_route_map_id);
			obj.put("mapped_route", activity.selected_mapped_route);
			obj.put("dat", activity.date);

		}

		catch (JSONException exception) {
			exception.printStackTrace();
		}

		return obj;
	}

	/**
	 * Fetches the vehicles and routes for the current date and, on success, opens a selection
	 * dialog listing them.
	 */
	public void getAlertSettingVehicleList(){
		RequestParams requestParams = new RequestParams();
		requestParams.put("data", prepareAlertSettingVehicleRequest().toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				if(responseString!=null){
					Gson gson =  new Gson();
					BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
					// As in getAlertSettingData, the dialog closes as soon as any non-null reply
					// is parsed.
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, responseString);
					if(baseResponseBean.getRes_stat().equals("S")){
						SettingVehicleRouteData routeData = gson.fromJson(responseString, SettingVehicleRouteData.class);
						ArrayList<SettingVehicleRouteListData> vlist= routeData.getRes_data().getVeh_list();
						// The list is stored in the activity before the fragment is shown, because
						// the fragment is built without arguments and the activity is its
						// listener.
						activity.setFargementVehicleList(vlist);
						SettingVehicleRouteSelectFragment settingVehicleRouteSelectFragment = new SettingVehicleRouteSelectFragment();
						settingVehicleRouteSelectFragment.setListener(activity);
						// A new fragment is created and shown on each successful reply, with an
						// empty tag.
						settingVehicleRouteSelectFragment.show(activity.getFragmentManager(),"");
					}else if(baseResponseBean.getRes_stat().equals("E")){
						com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
						if(error.getRes_data().getErr_desc()!=null)
							Utils.makeToast(activity, error.getRes_data().getErr_desc() );
					}else if(baseResponseBean.getRes_stat().equals("N")){
						Utils.dismissProgressDialog(activity);
					}
				}else{
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity,activity.getResources().getString(R.string.server_error));
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.dismissProgressDialog(activity);

				if(!Utils.isNetworkAvailable(activity)){
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				}else{
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}
		});
	}

	/**
	 * Builds a getSettingVehicleRouteList request for the activity's schoolId and current date.
	 */
	private JSONObject prepareAlertSettingVehicleRequest() {
		JSONObject obj = new JSONObject();
		try {

			obj.put("api_name", "getSettingVehicleRouteList");
			obj.put("app_key", "YOUR_APP_KEY");
			obj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			obj.put("sch_id", activity.schoolId);
			obj.put("dat", activity.date);

		}

		catch (JSONException exception) {
			exception.printStackTrace();
		}

		return obj;
	}
}
