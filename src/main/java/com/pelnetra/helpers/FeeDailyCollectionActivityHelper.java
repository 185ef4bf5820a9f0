/*
 * Fetches fee collection data for a requested pay date and shows it in a pinned-header list that
 * can be switched between category, class and mode breakdowns. The constructor wires three radio
 * tabs to this helper. getFeeDailyCollectionData posts a JSON request and turns each returned day
 * into a FeeCollection holding three breakdown lists. Those lists are then keyed by the day's date
 * in milliseconds across three LinkedHashMaps. The maps are the state shared with
 * onCheckedChanged, which takes the map for the checked tab and builds the matching adapter, while
 * setToView resets the screen to the category tab after a non-empty load.
 */
package com.pelnetra.helpers;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.FeeDailyCollectionActivity;
import com.pelnetra.adapter.CategoryListAdapter;
import com.pelnetra.adapter.ClassListAdater;
import com.pelnetra.adapter.ModeWiseListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.adminfeeactivity.CategoryWiseCollection;
import com.pelnetra.model.adminfeeactivity.ClassWiseCollection;
import com.pelnetra.model.adminfeeactivity.DailyColCatColList;
import com.pelnetra.model.adminfeeactivity.DailyColClsColList;
import com.pelnetra.model.adminfeeactivity.DailyColData;
import com.pelnetra.model.adminfeeactivity.DailyColDataList;
import com.pelnetra.model.adminfeeactivity.DailyColModColList;
import com.pelnetra.model.adminfeeactivity.FeeCollection;
import com.pelnetra.model.adminfeeactivity.ModeWiseCollection;
import com.pelnetra.pinnedsectionheader.PinnedHeaderListView;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be constructed after the activity's layout is set, because initView looks up the list and
 * tab views at once and registers this object as their listener.
 */
public class FeeDailyCollectionActivityHelper implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "DAILY_COL";

    /**
     * Source of views, resources and dialogs, and of the schoolId sent with each request.
     */
    private final FeeDailyCollectionActivity activity;
    /**
     * Replaced with a new list on every success response, so days from an earlier request are
     * never mixed in.
     */
    private ArrayList<FeeCollection> feeCollectionList = new ArrayList<FeeCollection>();
    private PinnedHeaderListView listView;
    /**
     * Null until the first non-empty load; keys come from Utils.getLongDateFromDateString on each
     * day's raw date, and insertion order follows the order the server returned the days.
     */
    private LinkedHashMap<Long, ArrayList<CategoryWiseCollection>> categoryMap;
    private LinkedHashMap<Long, ArrayList<ClassWiseCollection>> classMap;
    private LinkedHashMap<Long, ArrayList<ModeWiseCollection>> modeMap;

    public FeeDailyCollectionActivityHelper(FeeDailyCollectionActivity activity) {
        this.activity = activity;
        initView();

    }

    private void initView() {
        listView = (PinnedHeaderListView) activity.findViewById(R.id.pinnedListView);
        RadioButton categoryTab = (RadioButton) activity.findViewById(R.id.categoryTab);
        RadioButton classTab = (RadioButton) activity.findViewById(R.id.classTab);
        RadioButton modeTab = (RadioButton) activity.findViewById(R.id.modeTab);

        categoryTab.setOnCheckedChangeListener(this);
        classTab.setOnCheckedChangeListener(this);
        modeTab.setOnCheckedChangeListener(this);
    }

    /**
     * Asynchronous: returns at once and updates the maps and list from the response callbacks;
     * every handled outcome dismisses the progress dialog through Utils.
     */
    public void getFeeDailyCollectionData(String payDate) {

        RequestParams requestParams = new RequestParams();
        JSONObject jsonObject = prepareDailyCollectionRequest(payDate);
        // The whole JSON payload travels as one form field named data, not as a JSON request body.
        requestParams.put("data", jsonObject.toString());
        Log.d(TAG, jsonObject.toString());

        String requestUrl = "https://fees.example/api/mapp5.php";

        AbstractWebServiceClient.post(requestUrl, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // A failure is reported as a network problem when no connection is available,
                // otherwise as a server error.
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
                    // The response is parsed twice: first into the shared envelope to read
                    // res_stat, then, on success, into the full DailyColData type.
                    BaseResponseBean baseResponseBean = gson.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    // Status S carries data, E carries an error description, N needs only the
                    // dialog dismissal; any other status leaves the screen unchanged.
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        DailyColData dailyColData = gson.fromJson(response, DailyColData.class);
                        ArrayList<DailyColDataList> dailyColDataLists = dailyColData.getRes_data();
                        feeCollectionList = new ArrayList<FeeCollection>();

                        // Each breakdown row below is stamped with the day's display date and the
                        // day's total, so every row carries that day's header values on its own.
                        for (int i = 0; i < dailyColDataLists.size(); i++) {
                            FeeCollection feeCollection = new FeeCollection();
                            feeCollection.setTotalCollectionAmount(dailyColDataLists.get(i).getDay_col());
                            feeCollection.setDate(dailyColDataLists.get(i).getDat_col());

                            ArrayList<CategoryWiseCollection> categoryWiseCollections = new ArrayList<CategoryWiseCollection>();
                            ArrayList<DailyColCatColList> dailyColCatColLists = dailyColDataLists.get(i).getCat_cols();
                            for (int j = 0; j < dailyColCatColLists.size(); j++) {
                                CategoryWiseCollection categoryWiseCollection = new CategoryWiseCollection();
                                categoryWiseCollection.setCategory(dailyColCatColLists.get(j).getCat_val());
                                categoryWiseCollection.setAmount(dailyColCatColLists.get(j).getCat_amt());
                                // The row date is reformatted for display, whereas the map key is
                                // computed later from the unformatted date string.
                                categoryWiseCollection.setDate(Utils.getDateStringFromStringFormat(feeCollection.getDate()));
                                categoryWiseCollection.setTotal(feeCollection.getTotalCollectionAmount());
                                categoryWiseCollections.add(categoryWiseCollection);
                            }
                            feeCollection.setCategoryWiseCollectionAmount(categoryWiseCollections);

                            ArrayList<ClassWiseCollection> classWiseCollections = new ArrayList<ClassWiseCollection>();
                            ArrayList<DailyColClsColList> dailyColClsColLists = dailyColDataLists.get(i).getCls_cols();
                            for (int j = 0; j < dailyColClsColLists.size(); j++) {
                                ClassWiseCollection classWiseCollection = new ClassWiseCollection();
                                // Class rows take their section and amount from the cat_val and
                                // cat_amt fields of the class list items.
                                classWiseCollection.setSection(dailyColClsColLists.get(j).getCat_val());
                                classWiseCollection.setAmount(dailyColClsColLists.get(j).getCat_amt());
                                classWiseCollection.setDate(Utils.getDateStringFromStringFormat(feeCollection.getDate()));
                                classWiseCollection.setTotal(feeCollection.getTotalCollectionAmount());
                                classWiseCollections.add(classWiseCollection);
                            }
                            feeCollection.setClassWiseCollectionAmount(classWiseCollections);

                            ArrayList<ModeWiseCollection> modeWiseCollections = new ArrayList<ModeWiseCollection>();
                            ArrayList<DailyColModColList> dailyColModColLists = dailyColDataLists.get(i).getMod_cols();
                            for (int j = 0; j < dailyColModColLists.size(); j++) {
                                ModeWiseCollection modeWiseCollection = new ModeWiseCollection();
                                // Mode rows take mod_val and mod_amt; for example a day with two
                                // modes yields two ModeWiseCollection rows sharing that day's
                                // total.
                                modeWiseCollection.setMode(dailyColModColLists.get(j).getMod_val());
                                modeWiseCollection.setAmount(dailyColModColLists.get(j).getMod_amt());
                                modeWiseCollection.setDate(Utils.getDateStringFromStringFormat(feeCollection.getDate()));
                                modeWiseCollection.setTotal(feeCollection.getTotalCollectionAmount());
                                modeWiseCollections.add(modeWiseCollection);
                            }
                            feeCollection.setModeWiseCollectionAmount(modeWiseCollections);

                            feeCollectionList.add(feeCollection);
                        }
                        // The maps are rebuilt only when at least one day came back. An empty
                        // result clears the previous maps and adapter. If two days parse
                        // to the same millis, the later lists replace the earlier ones, but the
                        // key keeps its first insertion position.
                        if (feeCollectionList != null && feeCollectionList.size() > 0) {
                            categoryMap = new LinkedHashMap<Long, ArrayList<CategoryWiseCollection>>();
                            classMap = new LinkedHashMap<Long, ArrayList<ClassWiseCollection>>();
                            modeMap = new LinkedHashMap<Long, ArrayList<ModeWiseCollection>>();
                            for (FeeCollection feeCollection : feeCollectionList) {
                                // Days whose dates give the same millis share one map entry.
                                Long millis = Utils.getLongDateFromDateString(feeCollection.getDate());
                                categoryMap.put(millis, feeCollection.getCategoryWiseCollectionAmount());
                                classMap.put(millis, feeCollection.getClassWiseCollectionAmount());
                                modeMap.put(millis, feeCollection.getModeWiseCollectionAmount());
                            }
                            // Called only after all three maps are complete, so any tab chosen
                            // later finds its data.
                            setToView();
                        } else {
                            categoryMap = null;
                            classMap = null;
                            modeMap = null;
                            listView.setAdapter(null);
                        }
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        // An error with no description is dropped silently, leaving the previous
                        // list on screen.
                        com.pelnetra.model.error.Error error = gson.fromJson(response, com.pelnetra.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body is shown to the user as a server error toast.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * A JSONException is logged and the partly filled object is still returned and sent.
     */
    private JSONObject prepareDailyCollectionRequest(String payDate) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getDailyCollection");
            jsonObject.put("app_key", "APP_KEY_PLACEHOLDER");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            // The pay date string is passed through unchanged; its format is whatever the caller
            // supplies.
            jsonObject.put("pay_dat", payDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * setChecked notifies the listener only when the tab's state changes; if the category tab was
     * already checked, no callback fires, so the adapter is also set here to show the new data.
     */
    private void setToView() {
        RadioButton categoryTab = (RadioButton) activity.findViewById(R.id.categoryTab);
        categoryTab.setChecked(true);
        if (categoryMap != null && categoryMap.size() > 0) {
            CategoryListAdapter categoryListAdapter = new CategoryListAdapter(categoryMap, activity);
            listView.setAdapter(categoryListAdapter);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.categoryTab && buttonView.isChecked()) {
            if (categoryMap != null && categoryMap.size() > 0) {
                CategoryListAdapter categoryListAdapter = new CategoryListAdapter(categoryMap, activity);
                listView.setAdapter(categoryListAdapter);
            }
        } else if (buttonView.getId() == R.id.classTab && buttonView.isChecked()) {
            if (classMap != null && classMap.size() > 0) {
                // A new adapter is built on each switch from the current map, so it always
                // reflects the latest load.
                ClassListAdater classListAdater = new ClassListAdater(classMap, activity);
                listView.setAdapter(classListAdater);
            }
        } else if (buttonView.getId() == R.id.modeTab && buttonView.isChecked()) {
            if (modeMap != null && modeMap.size() > 0) {
                ModeWiseListAdapter modeWiseListAdapter = new ModeWiseListAdapter(modeMap, activity);
                listView.setAdapter(modeWiseListAdapter);
            }
        }
    }
}
