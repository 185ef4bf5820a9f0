/*
 * Loads head-count figures for one school and fills a summary panel plus a per-class list.
 * getSchoolStengthData posts a JSON request built from the activity's schoolId. On status "S" it
 * parses the reply into SchoolStrengthData, and setData writes the total, new-admission, boys and
 * girls counts into their text views. setData then binds the class data to a ListView and calls
 * setListViewHeightBasedOnItems. That helper sets the list's height to the summed height of all
 * rows and dividers, so every row is laid out at once rather than scrolled inside the list. The
 * same status handling and error dialogs as the other request helpers apply.
 */
package com.pelnetra.helpers;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.SchoolStrengthActivity;
import com.pelnetra.adapter.SchoolStrengthClassAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.schoolstrength.SchoolStrengthData;
import com.pelnetra.model.schoolstrength.SchoolStrengthDataBean;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolStrengthActivityHelper {

    /**
     * The activity supplies both the schoolId sent with the request and the views that setData
     * fills.
     */
    private final SchoolStrengthActivity activity;

    /**
     * Replaced on each successful response; it is kept only so the latest adapter stays reachable
     * from the helper.
     */
    private SchoolStrengthClassAdapter adapter;
    public SchoolStrengthActivityHelper(SchoolStrengthActivity activity) {
        this.activity = activity;
    }

    /**
     * The progress dialog is dismissed by the handler on every path, although this method does not
     * show it.
     */
    public void getSchoolStengthData(){

        RequestParams requestParams = new RequestParams();
        JSONObject schoolStengthrequestParams = prepareSchoolStengthRequest();
        requestParams.put("data", schoolStengthrequestParams.toString());

        AbstractWebServiceClient.post("https://app-server.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

                Utils.dismissProgressDialog(activity);
                // Connectivity is checked only after the failure, to pick the offline message over
                // the generic server error.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int arg0, Header[]headers, String response) {

                if (response != null) {
                    Gson gson = new Gson();
                    // Parsed once for res_stat only; on "S" the same string is parsed again into
                    // the strength model.
                    BaseResponseBean baseResponse = gson.fromJson(response, BaseResponseBean.class);

                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);

                    // Any status other than "S", "E" or "N" leaves the views untouched.
                    if (baseResponse.getRes_stat().equals("S")) {

                        SchoolStrengthData schoolProfileData = gson.fromJson(response,SchoolStrengthData.class);
                        setData(schoolProfileData);
                    } else if (baseResponse.getRes_stat().equals("E")) {

                        com.pelnetra.model.error.Error error = gson.fromJson(response, com.pelnetra.model.error.Error.class);
                        // Errors without a description produce no message at all.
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

    private JSONObject prepareSchoolStengthRequest() {
        JSONObject schoolprofileRequest = new JSONObject();
        try {
            schoolprofileRequest.put("api_name", "getSchoolStrength");
            schoolprofileRequest.put("app_key", "APP_KEY_PLACEHOLDER");
            schoolprofileRequest.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            // schoolId is read from the activity when the request is built, so it must be set
            // before getSchoolStengthData is called.
            schoolprofileRequest.put("sch_id",activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return schoolprofileRequest;
    }

    /**
     * Tag under which the raw server response is logged.
     */
    private static final String TAG = "FEE_HOME";

    /**
     * Views are looked up on every call, so the activity's layout must contain all five ids or the
     * first setText throws.
     */
    private void setData(SchoolStrengthData schoolstrengthData) {

        SchoolStrengthDataBean schoolStrengthDataBean = schoolstrengthData.getRes_data();

        ListView strengthLV =(ListView)activity.findViewById(R.id.classs_listView);
        TextViewWithFont totalcount =(TextViewWithFont)activity.findViewById(R.id.ss_total_count);
        TextViewWithFont newAdmcount =(TextViewWithFont)activity.findViewById(R.id.ss_newadm_count);
        TextViewWithFont boyscount =(TextViewWithFont)activity.findViewById(R.id.ss_boys_count);
        TextViewWithFont girlscount =(TextViewWithFont)activity.findViewById(R.id.ss_girls_count);

        totalcount.setText(schoolStrengthDataBean.getTot_cnt());
        newAdmcount.setText(schoolStrengthDataBean.getNew_adm());
        boyscount.setText(schoolStrengthDataBean.getBoys());
        girlscount.setText(schoolStrengthDataBean.getGirls());

        adapter = new SchoolStrengthClassAdapter(activity, schoolStrengthDataBean.getClass_data());
        strengthLV.setAdapter(adapter);
        // Must come after setAdapter, because the sizing method reads the list's current adapter
        // and does nothing if none is set.
        setListViewHeightBasedOnItems(strengthLV);
    }

    /**
     * Returns false and leaves the layout untouched when the list has no adapter; otherwise it
     * sets the height and returns true.
     */
    public static  boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            // Usable row width is the list width minus left and right padding, e.g. 720 - 16 - 16
            // = 688.
            int listWidth = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
            // Before the list is first laid out its width is 0, so the spec is 0 (UNSPECIFIED) and
            // rows are measured at their natural, unwrapped width.
            int widthSpec = listView.getWidth() > 0 ? View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY) : 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Passing null as the convertView makes the adapter build a new row view for each
                // position, so the cost grows with the item count.
                View item = listAdapter.getView(itemPos, null, listView);
                // Each row is measured at the list's content width once the list has been laid
                // out, with an UNSPECIFIED height, so wrapped text is counted in its height.
                item.measure(widthSpec, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    Math.max(numberOfItems - 1, 0);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: 3 rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124; with no items
            // the height is 0, since max() stops the divider count going negative.
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            // Setting the layout params already schedules a layout pass; the explicit
            // requestLayout makes sure the new height is applied.
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }
}
