/*
 * Loads the fee home summary for the activity's school and shows it as three amount labels and a
 * bar chart of per-day collections. getFeeDashBoardData posts a JSON request and, on a success
 * status, passes the parsed FeeHomeData first to setData, which fills the labels, then to
 * openChart, which sorts the day list by its day-month label and plots one bar per day.
 * createChart sets up the chart view from the layout as a static display with touch, zoom and drag
 * turned off. Apart from the activity reference, no instance state is kept between calls.
 */
package com.pelnetra.helpers;

import android.graphics.Typeface;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.XLabels;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.FeeDashBoardActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.adminfeeactivity.FeeHomeData;
import com.pelnetra.model.adminfeeactivity.FeeHomeDataBean;
import com.pelnetra.model.adminfeeactivity.FeeHomeDayColList;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeDashBoardActivityHelper {

    private final FeeDashBoardActivity activity;
    /**
     * Wrapped around each formatted amount label, giving text of the form "Rs. " + amount + "/-".
     */
    private static final String PREFIX = "Rs. ";
    private static final String POSTFIX = "/-";

    public FeeDashBoardActivityHelper(FeeDashBoardActivity activity) {
        this.activity = activity;
    }

    /**
     * Asynchronous: the request carries no date, only the school and installation identifiers, and
     * the callbacks below update the screen.
     */
    public void getFeeDashBoardData() {

        RequestParams requestParams = new RequestParams();
        JSONObject jsonObject = prepareFeeDashRequest();
        requestParams.put("data", jsonObject.toString());
        Log.d("FEE_HOME", jsonObject.toString());

        String requestUrl = "https://fees.example/api/mapp5.php";

        AbstractWebServiceClient.post(requestUrl, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // The failure message depends on whether a network connection is currently
                // available.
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
                    // The envelope is parsed first just to read res_stat, and the full FeeHomeData
                    // is parsed only for S.
                    BaseResponseBean baseResponseBean = gson.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d("FEE_HOME", response);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        FeeHomeData feeHomeData = gson.fromJson(response, FeeHomeData.class);
                        setData(feeHomeData);
                        openChart(feeHomeData);
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.pelnetra.model.error.Error error = gson.fromJson(response, com.pelnetra.model.error.Error.class);
                        // Errors without a description are ignored, and the previous labels and
                        // chart remain.
                        if (error.getRes_data().getErr_desc() != null)
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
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
     * Bar i uses x index i, and xValues gets its label in the same iteration, so BarData pairs
     * each bar with its date label by position.
     */
    private void openChart(FeeHomeData feeHomeData) {
        BarChart barChart = createChart();
        ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
        ArrayList<String> xValues = new ArrayList<String>();

        ArrayList<FeeHomeDayColList> feeHomeDayColLists = feeHomeData.getRes_data().getDay_cols();
        // Sorts the list in place by date before indices are assigned, so bars run from earliest
        // to latest day-month.
        sort(feeHomeDayColLists);
        for (int i = 0; i < feeHomeDayColLists.size(); i++) {
            FeeHomeDayColList feeHomeDayColList = feeHomeData.getRes_data().getDay_cols().get(i);
            String day_col = feeHomeDayColList.getDay_col();

            // A null, "null" or empty value is drawn as a zero bar. Any other value must be numeric
            // text, which may carry decimals such as "12.5".
            if (day_col == null || day_col.equalsIgnoreCase("null") || day_col.equalsIgnoreCase("0") || day_col.equalsIgnoreCase("")) {
                day_col = "0";
            }

            // Float.parseFloat throws NumberFormatException for any text that survived the check
            // above but is not numeric.
            barEntries.add(new BarEntry(Float.parseFloat(day_col), i));
            xValues.add(feeHomeDayColList.getDat_val());
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        // Bar colours cycle through the VORDIPLOM template when there are more bars than colours.
        barDataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(barDataSet);

        BarData data = new BarData(xValues, dataSets);
        barChart.setData(data);
        // Forces a redraw so the new data and the Y animation set in createChart take effect.
        barChart.invalidate();
    }

    /**
     * Each amount is shown only when it is not null, "null", "" or "0"; for example tod_col "2500"
     * becomes "Rs. " + makePretty(2500.0) + "/-", while "0" shows the large hyphen. A value like
     * "0.00" passes the check and is shown as an amount, and non-numeric text makes Double.valueOf
     * throw.
     */
    private void setData(FeeHomeData feeHomeData) {
        FeeHomeDataBean feeHomeDataBean = feeHomeData.getRes_data();
        TextViewWithFont dailyCollectionAmountTV = (TextViewWithFont) activity.findViewById(R.id.dailyCollectionAmountTV);
        TextViewWithFont unPaidAmountTV = (TextViewWithFont) activity.findViewById(R.id.unPaidAmountTV);
        TextViewWithFont feeForCastingAmountTV = (TextViewWithFont) activity.findViewById(R.id.feeForCastingAmountTV);

        if(feeHomeDataBean.getTod_col() != null && !feeHomeDataBean.getTod_col().equalsIgnoreCase("null") && !feeHomeDataBean.getTod_col().equalsIgnoreCase("") && !feeHomeDataBean.getTod_col().equalsIgnoreCase("0")) {
            dailyCollectionAmountTV.setText(PREFIX+ Utils.makePretty(Double.valueOf(feeHomeDataBean.getTod_col()))+POSTFIX);
        } else {
            dailyCollectionAmountTV.setText(activity.getResources().getString(R.string.large_hyphen));
        }
        if(feeHomeDataBean.getTot_upd() != null && !feeHomeDataBean.getTot_upd().equalsIgnoreCase("null") && !feeHomeDataBean.getTot_upd().equalsIgnoreCase("") && !feeHomeDataBean.getTot_upd().equalsIgnoreCase("0")) {
            unPaidAmountTV.setText(PREFIX+ Utils.makePretty(Double.valueOf(feeHomeDataBean.getTot_upd()))+POSTFIX);
        } else {
            unPaidAmountTV.setText(activity.getResources().getString(R.string.large_hyphen));
        }
        if(feeHomeDataBean.getFee_for() != null && !feeHomeDataBean.getFee_for().equalsIgnoreCase("null") && !feeHomeDataBean.getFee_for().equalsIgnoreCase("") && !feeHomeDataBean.getFee_for().equalsIgnoreCase("0")) {
            feeForCastingAmountTV.setText(PREFIX + Utils.makePretty(Double.valueOf(feeHomeDataBean.getFee_for()))+POSTFIX);
        } else {
            feeForCastingAmountTV.setText(activity.getResources().getString(R.string.large_hyphen));
        }

    }

    private JSONObject prepareFeeDashRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getFeeHomeMenu");
            jsonObject.put("app_key", "APP_KEY_PLACEHOLDER");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns the chart view declared in the layout, so each load restyles the same view rather
     * than making a new one.
     */
    private BarChart createChart() {
        // chart view from the layout
        BarChart barChart = (BarChart) activity.findViewById(R.id.chart);

        barChart.setDrawYValues(false);
        // apply styling
        barChart.setDescription("");
        // This later call wins, so value labels are drawn on the bars.
        barChart.setDrawYValues(true);
        // The library stops drawing value labels once more than 60 values are visible.
        barChart.setMaxVisibleValueCount(60);
        barChart.set3DEnabled(true);
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawVerticalGrid(false);
        barChart.setDrawHorizontalGrid(false);
        barChart.setDrawGridBackground(false);
        barChart.setClickable(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragEnabled(false);
        // Together with the touch, drag, scale and zoom settings, this makes the chart
        // display-only.
        barChart.setEnabled(false);
        barChart.setFocusable(false);

        barChart.setTouchEnabled(false);
        barChart.setScaleEnabled(false);

        XLabels xLabels = barChart.getXLabels();
        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
        xLabels.setCenterXLabelText(true);
        xLabels.setSpaceBetweenLabels(0);
        xLabels.setTextColor(activity.getResources().getColor(R.color.black));
        // Loads the font asset fonts/Andada-Regular.otf; createFromAsset throws if the asset is
        // not in the app.
        xLabels.setTypeface(Typeface.createFromAsset(activity.getAssets(), String.format("fonts/%s", "Andada-Regular.otf")));

        barChart.setDrawYLabels(false);
        barChart.setDrawLegend(false);

        barChart.setValueTypeface(Typeface.createFromAsset(activity.getAssets(), String.format("fonts/%s", "Andada-Regular.otf")));
        // Bars grow along the Y axis over 2500 milliseconds.
        barChart.animateY(2500);

        return barChart;
    }

    /**
     * Day and abbreviated month only, with no year, so parsed dates all fall in the same default
     * year.
     */
    private static final String dateFormat = "dd-MMM";

    /**
     * Orders entries by day and month alone: "28-Feb" sorts before "05-Mar", and "02-Jan" sorts
     * before "30-Dec" even across a year change. Month names are parsed in the device's default
     * locale.
     */
    private void sort(ArrayList<FeeHomeDayColList> feeHomeDayColLists) {
        Collections.sort(feeHomeDayColLists, new Comparator<FeeHomeDayColList>() {
            @Override
            public int compare(FeeHomeDayColList lhs, FeeHomeDayColList rhs) {
                // A fresh formatter is made for every comparison.
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());

                // Entries with a missing or unparseable date compare as millis 0.
                Long lhsMillis = (long) 0;
                Long rhsMillis = (long) 0;
                Calendar lhsCalendar = Calendar.getInstance();
                if (lhs.getDat_val() != null && !lhs.getDat_val().equalsIgnoreCase("")) {
                    try {
                        Date date = sdf.parse(lhs.getDat_val());
                        lhsCalendar.setTime(date);
                        lhsMillis = lhsCalendar.getTimeInMillis();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                if (rhs.getDat_val() != null && !rhs.getDat_val().equalsIgnoreCase("")) {
                    String[] date1 = rhs.getDat_val().split("-");
                    // An rhs date string starting with "-" has an empty first part, so it is
                    // skipped and compares as 0.
                    if (date1[0] != null && !date1[0].equalsIgnoreCase("")) {
                        Calendar rhsCalendar = Calendar.getInstance();
                        try {
                            Date date = sdf.parse(rhs.getDat_val());
                            rhsCalendar.setTime(date);
                            rhsMillis = rhsCalendar.getTimeInMillis();

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Ascending order by the parsed millis.
                return lhsMillis.compareTo(rhsMillis);
            }
        });
    }

}
