/*
 * Fetches the lounge document list for the activity's school from the web service and shows it
 * either in a list or, when nothing comes back, in a "no information" panel. The constructor looks
 * up both views from the activity. requestLoungListData builds the JSON payload with
 * prepareLounglistDataRequest and posts it. Its callback parses the reply with Gson, first as
 * BaseResponseBean to read res_stat and then as LoungeDataList or Error depending on that code.
 * documentList is kept between requests: it is cleared when a new request starts and replaced when
 * one succeeds.
 */
package com.pelnetra.helpers;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.LoungeActivity;
import com.pelnetra.adapter.LoungeContentAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.error.Error;
import com.pelnetra.model.lounge.Document;
import com.pelnetra.model.lounge.LoungeDataList;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoungeActivityHelper {
    private ListView loungeListView;
    private LinearLayout noInformation;
    public SimpleExoPlayer player;
    private LoungeActivity activity;
    private LoungeContentAdapter adapter;
    /**
     * Assigned only in onSuccess from the parsed lon_dat. The same reference is passed to the
     * adapter, so clearing it at the start of the next request acts on the list object the current
     * adapter was given.
     */
    private ArrayList<Document> documentList;

    private static final String TAG = "API_LOUNGE_LIST";

    /**
     * Views are resolved immediately with findViewById, so the activity's content view must
     * already be set when this helper is built, or both view fields stay null.
     */
    public LoungeActivityHelper(LoungeActivity activity) {
        this.activity = activity;
        initViews();
    }

    /**
     * Both view fields are read later in onSuccess to switch between the list and the empty panel,
     * so they must be resolved before any request completes.
     */
    private void initViews() {
        loungeListView = activity.findViewById(R.id.loungeListView);
        noInformation = activity.findViewById(R.id.No_information_lounge);
    }

    public void requestLoungListData() {
        // Null on the first call because nothing has been fetched yet; on later calls the previous
        // results are emptied before the new request is sent.
        if (documentList != null) {
            documentList.clear();
        }

        RequestParams params = new RequestParams();
        // The whole request object is serialized to one JSON string and sent as the single form
        // field "data".
        params.put("data", prepareLounglistDataRequest().toString());
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int st, Header[] header, String response, Throwable e) {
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
                    // This first parse reads only res_stat; the same response text is parsed a
                    // second time into the specific model that matches the status code.
                    BaseResponseBean dataBean = gson.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    // "S" means success and the body is re-read as a LoungeDataList.
                    if (dataBean.getRes_stat().equals("S")) {
                        LoungeDataList loungeDataList = gson.fromJson(response, LoungeDataList.class);
                        documentList = loungeDataList.getRes_data().getLon_dat();
                        // A missing or zero-length lon_dat hides the list and shows the
                        // no-information panel. For example, a successful reply with an empty
                        // lon_dat array takes this branch rather than building an adapter.
                        if (documentList == null || documentList.size() == 0) {
                            noInformation.setVisibility(View.VISIBLE);
                            loungeListView.setVisibility(View.GONE);
                        } else {
                            noInformation.setVisibility(View.GONE);
                            loungeListView.setVisibility(View.VISIBLE);
                            // A fresh adapter is built on every successful response. It receives
                            // the document list, the school id, the full raw response text and the
                            // activity's player.
                            adapter = new LoungeContentAdapter(activity, documentList, activity.schoolId, response, activity.player);
                            loungeListView.setAdapter(adapter);
                        }
                    } else if (dataBean.getRes_stat().equals("E")) {
                        Error errorDataBean = gson.fromJson(response, Error.class);
                        if (errorDataBean.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, errorDataBean.getRes_data().getErr_desc());
                        }
                    } else if (dataBean.getRes_stat().equals("N")) {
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
     * Builds the request body: the API name, the app key, the installation key from preferences
     * and the activity's schoolId as sch_id. If a JSONException occurs, only its stack trace is
     * printed and the object is returned with whatever keys were already added.
     */
    private JSONObject prepareLounglistDataRequest() {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("api_name", "getLoungeData");
            jObject.put("app_key", "YOUR_APP_KEY");
            jObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jObject.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject;
    }

    private void sort(ArrayList<Document> dateAndTime) {
        Collections.sort(dateAndTime, new Comparator<Document>() {
            @Override
            public int compare(final Document behindOtherObject1, final Document behindOtherObject2) {
                Long object1Data1 = Utils.getLongDateFromDateString(behindOtherObject1.getDoc_date());
                Long object1Data2 = Utils.getLongDateFromDateString(behindOtherObject2.getDoc_time());
                return object1Data2.compareTo(object1Data1);
            }
        });
    }

    private void sortBytime(ArrayList<Document> dateAndTime) {
        Collections.sort(dateAndTime, new Comparator<Document>() {
            @Override
            public int compare(final Document behindOtherObject1, final Document behindOtherObject2) {
                Long object1Data1 = Utils.getLongDateFromDateString(behindOtherObject1.getDoc_time());
                Long object1Data2 = Utils.getLongDateFromDateString(behindOtherObject2.getDoc_date());
                return object1Data2.compareTo(object1Data1);
            }
        });
    }
}
