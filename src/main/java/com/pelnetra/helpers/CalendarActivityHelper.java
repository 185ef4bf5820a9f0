/*
 * Fetches a school's calendar events from the web service and hands them to CalendarActivity.
 * requesthForCalendarData builds a JSON body with prepareCalendarDataRequest and posts it as the
 * "data" form field. The response handler runs later: on failure it shows an alert, and on success
 * it branches on the res_stat value of the reply. For res_stat "S" the reply is parsed into
 * CalendarDataList, its two lists go into the activity's eventDates and eventNext fields, and then
 * setUpCalendarDataLoad is called.
 */
package com.pelnetra.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.CalendarActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.calendar.CalendarData;
import com.pelnetra.model.calendar.CalendarDataList;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarActivityHelper {
    private static final String TAG = "API_CALENDAR";
    /**
     * The activity supplies schoolId for the request and receives the parsed lists, dialogs and
     * toasts.
     */
    private final CalendarActivity activity;

    public CalendarActivityHelper(CalendarActivity activity) {
        this.activity = activity;
    }
    public void requesthForCalendarData() {
        // Instantiate Http Request Param Object
        RequestParams params = new RequestParams();
        // When Request type is Post
        // Convert JSONObject to String
        JSONObject jsonparams = prepareCalendarDataRequest();
        // The whole request is one form field whose value is the JSON text.
        params.put("data", jsonparams.toString());

        AbstractWebServiceClient.post( "https://portal.example/api/mapp5.php", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        Utils.dismissProgressDialog(activity);
                        // The alert is chosen by connectivity when the failure arrives, not by
                        // statusCode: no network gives the network error message, otherwise the
                        // server error message.
                        if (!Utils.isNetworkAvailable(activity)) {
                            Utils.showAlertDialog(activity, "",
                                    activity.getResources().getString(R.string.network_error_message));
                        } else {
                            Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                        }

                    }
                    @Override
                    public void onSuccess(int arg0, Header[] headers, String arg1) {
                        // The body is parsed twice: first into BaseResponseBean only to read
                        // res_stat, then into the full model that matches that status.
                        if (arg1 != null) {
                            Gson gson = new Gson();
                            BaseResponseBean baseResponseBean = gson.fromJson(arg1,BaseResponseBean.class);
                            Utils.dismissProgressDialog(activity);
                            Log.d(TAG, arg1);
                            // An empty body passes the null check but skips every status branch,
                            // so the dialog is dismissed and nothing else is shown.
                            if (!arg1.isEmpty()) {
                                if (baseResponseBean.getRes_stat().equals("S")) {
                                    CalendarDataList calendarData = gson.fromJson(arg1,CalendarDataList.class);
                                    ArrayList<CalendarData> calData = calendarData.getRes_data().getCal_data();
                                    ArrayList<CalendarData> calNext = calendarData.getRes_data().getCal_next();
                                    // Both lists are stored before setUpCalendarDataLoad runs, so
                                    // that call sees this reply's data.
                                    activity.eventDates = calData;
                                    activity.eventNext = calNext;
                                    activity.setUpCalendarDataLoad();

                                } else if (baseResponseBean.getRes_stat().equals("E")) {
                                    // The progress dialog was already dismissed above; a toast
                                    // appears only when err_desc is present.
                                    com.pelnetra.model.error.Error errorMsg = gson.fromJson(arg1,com.pelnetra.model.error.Error.class);
                                    if (errorMsg.getRes_data().getErr_desc() != null) {
                                        Utils.makeToast(activity, errorMsg.getRes_data().getErr_desc());
                                    }
                                } else if (baseResponseBean.getRes_stat().equals("N")) {
                                    Utils.dismissProgressDialog(activity);
                                }
                            }
                        } else {
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * Reads schoolId from the activity when the request is built, so it must be set before
     * requesthForCalendarData is called. A failing put is printed, and the object built so far is
     * still returned and sent.
     */
    private JSONObject prepareCalendarDataRequest() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("api_name", "getCalendarData");
            jsonParams.put("app_key", "YOUR_APP_KEY");
            jsonParams.put("inst_key",NeverSkipSchoolPreferences.getInstallationKey());
            jsonParams.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

}
