/*
 * Loads the school's application summary from the web service and fills the admission screen with
 * it. getAdmissionData posts the request built by prepareAdmissionRequest. On an "S" reply the
 * callback parses the admission model, and setData looks up the screen's views, binds a title list
 * adapter and stretches the list to fit its rows. The school id is read from the activity's
 * schoolId field when the request is built. setListViewHeightBasedOnItems is static and works on
 * any ListView that has an adapter.
 */
package com.pelnetra.helpers;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.AdmissionActivity;
import com.pelnetra.adapter.AdmissionClassListAdapter;
import com.pelnetra.adapter.AdmissionTitleListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.admission.AdmissionData;
import com.pelnetra.model.admission.AdmissionDataBean;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionActivityHelper {

	private AdmissionClassListAdapter adapter;
	/**
	 * This field is replaced on each successful load and keeps the adapter referenced beyond
	 * setData.
	 */
	private AdmissionTitleListAdapter titleAdapter;
	private final AdmissionActivity activity;

	public AdmissionActivityHelper(AdmissionActivity activity) {
		this.activity = activity;
	}

	public void getAdmissionData(){
		RequestParams params = new RequestParams();
		JSONObject jsonObject = prepareAdmissionRequest();
		System.out.println("AdmissionRequest" + jsonObject.toString());
		params.put("data", jsonObject.toString());
		// The callbacks run after this method returns. Each path closes the progress dialog, and a
		// transport failure picks its message by whether a network is available.
		AbstractWebServiceClient.post("https://service.example/api/mapp5.php", params, new TextHttpResponseHandler() {
			public static final String TAG = "ADMISSION";

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
				Utils.dismissProgressDialog(activity);
				if (!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				}
				else{
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,	String responseString) {
				if(responseString != null){
					Gson gson = new Gson();
					// The dismissal comes before the branch, so the dialog closes for every
					// non-null reply. Status codes other than S, E and N cause nothing further.
					BaseResponseBean bean = gson.fromJson(responseString, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, responseString);
					if(bean.getRes_stat().equals("S")){
						AdmissionData data = gson.fromJson(responseString, AdmissionData.class);
						setData(data);
					}else if(bean.getRes_stat().equals("E")){
						// On "E" the reply is parsed again as an error model, and a null
						// description shows no toast.
						com.pelnetra.model.error.Error error = gson.fromJson(responseString,com.pelnetra.model.error.Error.class);
						if(error.getRes_data().getErr_desc() != null){
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
						}
					}
					else if(bean.getRes_stat().equals("N")){
						Utils.dismissProgressDialog(activity);

					}
				}else{
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
				}
			}
		});

	}

	/**
	 * A non-empty tot_arr shows the total panel and the list. An empty one only reveals the
	 * no-information layout and leaves the total panel's visibility as it was.
	 */
	private void setData(AdmissionData data) {

		AdmissionDataBean data_bean = data.getRes_data();
		ListView admissonList = (ListView) activity.findViewById(R.id.admTitleListData);
		TextViewWithFont tot = (TextViewWithFont) activity.findViewById(R.id.totalApplicationTV);
		TextViewWithFont tot_logo = (TextViewWithFont) activity.findViewById(R.id.totalApplicationLogoTV);
		RelativeLayout tot_app = (RelativeLayout) activity.findViewById(R.id.totalApplicationRL);
		LinearLayout no_information = (LinearLayout) activity.findViewById(R.id.No_information_admission);
		if(data_bean.getTot_arr().size()>0){
			tot_app.setVisibility(View.VISIBLE);
			// The count is shown only when it is a real non-zero value. "12" shows 12 together
			// with the title. Null, the text "null", "" or "0" show a long hyphen and leave the
			// title label unchanged.
			if(data_bean.getTot_cnt()!=null && !data_bean.getTot_cnt().equalsIgnoreCase("null") && !data_bean.getTot_cnt().equalsIgnoreCase("") && !data_bean.getTot_cnt().equalsIgnoreCase("0")) {
				tot.setText(data_bean.getTot_cnt());
				tot_logo.setText(data_bean.getTitle());
			}else{
				tot.setText(activity.getResources().getString(R.string.large_hyphen));
			}
			titleAdapter = new AdmissionTitleListAdapter(activity,data_bean.getTot_arr());
			admissonList.setAdapter(titleAdapter);
			// This is called right after setAdapter because the height method reads the adapter
			// already set on the list; the list then sits fully expanded inside its parent.
			AdmissionActivityHelper.setListViewHeightBasedOnItems(admissonList);
		}else{
			no_information.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * When the list has no adapter, this returns false and changes nothing. Otherwise it sets the
	 * layout height to the sum of the row heights and the divider heights, then returns true.
	 */
	public static boolean setListViewHeightBasedOnItems(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {

			int numberOfItems = listAdapter.getCount();
			int totalItemsHeight = 0;
			int listWidth = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
			// Before the first layout getWidth is 0, so the spec falls back to 0 (UNSPECIFIED) and
			// rows are measured at their natural width.
			int widthSpec = listView.getWidth() > 0 ? View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY) : 0;
			for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
				// A null convertView builds a fresh row each time, measured at the list's content
				// width once the list has been laid out, so wrapped text is counted in its height.
				View item = listAdapter.getView(itemPos, null, listView);item.measure(widthSpec, 0);
				totalItemsHeight += item.getMeasuredHeight();
			}

			// One divider sits between each pair of rows. For example, 3 rows of 48 px with a 2 px
			// divider give 144 + 2 × 2 = 148 px. With no rows the term is zero, leaving the
			// height at zero.
			int totalDividersHeight = listView.getDividerHeight() *
					Math.max(0, numberOfItems - 1);

			// The list must already have layout params, as a view inflated into a parent does,
			// because the height is written into them.
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalItemsHeight + totalDividersHeight;
			listView.setLayoutParams(params);
			listView.requestLayout();

			return true;

		} else {
			return false;
		}

	}

	/**
	 * As with the other requests, a JSONException is only printed, and the object is returned as
	 * built so far.
	 */
	private JSONObject prepareAdmissionRequest(){
		JSONObject json = new JSONObject();
		try {
			json.put("api_name", "getApplicationDetails");
			json.put("app_key", "APP_KEY_PLACEHOLDER");
			json.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			json.put("sch_id", activity.schoolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
