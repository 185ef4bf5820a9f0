/*
 * Loads the daily notice list for a school page by page into a RecyclerView. Each request sends
 * the sequence code held in DataStorage. The reply's seq_code is stored back and its messages are
 * appended to DataStorage's shared list, which the adapter displays. A scroll listener asks for
 * the next page once the last item is visible, no load is running and the stored code is not "0".
 * When the stored code equals ViewConstants.defaultSecCode, the shared list is cleared before the
 * request, so a fresh load needs the code set to that default first.
 */
package com.pelnetra.helpers;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.adapter.DailyNoticeAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.messagelist.MessageList;
import com.pelnetra.model.messagelist.MessageListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyNoticeActivityHelper {

	private Activity activity;
	private DailyNoticeAdapter dailyNoticeAdapter = null;
	private RecyclerView  schoolLV;
	/**
	 * One layout manager, created once and reused across setupViews calls, so the scroll checks
	 * read the same instance.
	 */
	final LinearLayoutManager mLayoutManager;
	private String schoolId, searchText = "";
	int visibleItemCount, totalItemCount, pastVisiblesItems;
	/**
	 * Set by the scroll listener before a page request and cleared in both handlers. This blocks
	 * duplicate page requests while one is pending.
	 */
	private boolean isLoading = false;

	public DailyNoticeActivityHelper(Activity activity, String schoolId, RecyclerView schoolLV) {
		this.activity = activity;
		this.schoolLV = schoolLV;
		this.schoolId = schoolId;

		mLayoutManager = new LinearLayoutManager(activity);
	}

	/**
	 * The search text is kept in a field so that pages loaded on scroll repeat the same search.
	 */
	public void requestForMessageList(final String schId, final String searchText) {
		this.searchText = searchText;
		if (DataStorage.getInstance().getSeqCode().equals(ViewConstants.defaultSecCode)) {
			DataStorage.getInstance().getMessageList().clear();
		}

		final RequestParams params = new RequestParams();
		params.put("data", prepareSchoolListRequest(schId, searchText).toString());

		AbstractWebServiceClient.post("https://server.example/api/mapp5.php", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(final int statusCode, final Header[] headers, final String responseString,
								  final Throwable throwable) {
				isLoading = false;
				Utils.dismissProgressDialog(activity);

				if (!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				} else {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
				isLoading = false;

				if (responseString != null) {

					final Gson gson = new Gson();
					final BaseResponseBean baseBean = gson.fromJson(responseString, BaseResponseBean.class);

					Utils.dismissProgressDialog(activity);

					// Gson returns null for an empty body, which is treated as a server error.
					if (baseBean == null) {
						Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
						return;
					}

					if (baseBean.getRes_stat().equals("S")) {
						final MessageList response = gson.fromJson(responseString, MessageList.class);

						// The new sequence code is stored before the messages are appended; the
						// next request and the end-of-list check both read it.
						DataStorage.getInstance().setSeqCode(response.getRes_data().getSeq_code());
						for (final MessageListData messageListBean : response.getRes_data().getMsg_list()) {
							DataStorage.getInstance().getMessageList().add(messageListBean);
						}
						setupViews();
					} else if (baseBean.getRes_stat().equals("E")) {
						final com.pelnetra.model.error.Error errorResponse = gson.fromJson(responseString,
								com.pelnetra.model.error.Error.class);
						// An error text equal to the contact_admin string is not shown; any other
						// non-null text becomes a toast.
						if (errorResponse.getRes_data().getErr_desc() != null
								&& !errorResponse.getRes_data().getErr_desc()
								.equals(activity.getResources().getString(R.string.contact_admin))) {
							Utils.makeToast(activity, errorResponse.getRes_data().getErr_desc());
						}
					} else if (baseBean.getRes_stat().equals("N")) {
						Utils.dismissProgressDialog(activity);
					}

				} else {
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
				}
			}
		});
	}

	private JSONObject prepareSchoolListRequest(final String schId, final String searchText) {
		final JSONObject reqObj = new JSONObject();
		try {
			reqObj.put("api_name", "getDailyNotice");

			reqObj.put("app_key", "YOUR_APP_KEY");
			reqObj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			reqObj.put("sch_id", schId);
			reqObj.put("ser_str", searchText);
			// seq_code tells the server which page to return next.
			reqObj.put("seq_code", DataStorage.getInstance().getSeqCode());

		} catch (final JSONException e) {
			e.printStackTrace();
		}

		return reqObj;
	}

	/**
	 * Creates the adapter once over the shared list and afterwards only calls updateAdapter. Each
	 * call sets a new scroll listener, which replaces the previous one.
	 */
	private void setupViews() {
		schoolLV.setLayoutManager(mLayoutManager);

		if (dailyNoticeAdapter == null) {
			dailyNoticeAdapter = new DailyNoticeAdapter(activity, schoolId,
					DataStorage.getInstance().getMessageList());
			schoolLV.setAdapter(dailyNoticeAdapter);
		} else {
			dailyNoticeAdapter.updateAdapter();
		}


		schoolLV.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override

			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				visibleItemCount = mLayoutManager.getChildCount();
				totalItemCount = mLayoutManager.getItemCount();
				pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

				//check for scroll down
				if (!isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount && !(DataStorage.getInstance().getSeqCode().equals("0"))) {
					isLoading = true;
					// The progress dialog is shown before the request; both handlers dismiss it.
					Utils.showProgressDialog(activity, false, activity.getString(R.string.loading_message));
					// Later pages use the helper's schoolId and the search of the first page.
					requestForMessageList(schoolId, searchText);
				}
			}
		});
	}

}
