/*
 * Drives the attendance screen from two web service calls. getAttendanceData posts a request for a
 * date. On an "S" reply, setData writes the student and staff counts into text views and binds the
 * absent-student, absent-staff and late-staff lists, each stretched to full height by
 * setListViewHeightBasedOnItems. getAttendanceAbsentData asks for the absent students of one class
 * section on a date and hands the parsed list to the activity through absentstudentList. Both read
 * the school id from the activity when the request is built, and both callbacks close the progress
 * dialog before acting on the reply.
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
import com.pelnetra.activities.AttendanceActivity;
import com.pelnetra.adapter.AttendanceActivityListAdapter;
import com.pelnetra.adapter.AttendanceLateActivityListAdapter;
import com.pelnetra.adapter.AttendanceStaffActivityListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.attendance.AbsentAttendanceList;
import com.pelnetra.model.attendance.AbsentAttendanceListData;
import com.pelnetra.model.attendance.AttendanceData;
import com.pelnetra.model.attendance.AttendanceDataBean;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceActivityHelper {

    /**
     * These fields hold the most recently built adapters, and setData replaces them on every
     * successful load.
     */
    private AttendanceActivityListAdapter studentAdapter;
    private AttendanceStaffActivityListAdapter staffAdapter;
    private AttendanceLateActivityListAdapter lateAdapter;
    private final AttendanceActivity activity;


	public AttendanceActivityHelper(AttendanceActivity activity){
        this.activity = activity;
    }


    /**
     * sdate goes into the request as "dat" without parsing or checks, so the caller sets its
     * format.
     */
    public void getAttendanceData(String sdate){
         RequestParams params = new RequestParams();
        JSONObject jsonObject = prepareAttendanceRequest(sdate);
        params.put("data", jsonObject.toString());
        // The reply arrives on this handler after the method returns, and each failure and success
        // path closes the progress dialog.
        AbstractWebServiceClient.post("https://service.example/api/mapp5.php", params, new TextHttpResponseHandler() {
            public static final String TAG = "FEE_HOME";

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Utils.dismissProgressDialog(activity);
                // On a transport failure the message depends on connectivity: with no network the
                // network error text is shown, otherwise the server error text.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                }
                else{
                    Utils.showAlertDialog(activity, "",activity.getResources().getString(R.string.server_error));
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers,	String responseString) {
                if(responseString != null){
                    Gson gson = new Gson();
                    // The base model is read only for res_stat, which selects among "S", "E" and
                    // "N". Any other code leaves the screen untouched once the dialog has closed.
                    BaseResponseBean bean = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if(bean.getRes_stat().equals("S")) {
                        AttendanceData data = gson.fromJson(responseString, AttendanceData.class);
                        setData(data);
                    }
                    else if(bean.getRes_stat().equals("E")){
                        // On "E" the reply is parsed again as an error model, and a null
                        // description shows no toast.
                        com.pelnetra.model.error.Error error = gson.fromJson(responseString,com.pelnetra.model.error.Error.class);
                        if(error.getRes_data().getErr_desc() != null){
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    }
                    else if(bean.getRes_stat().equals("N")) {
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
     * Reads four sections of the reply: stud_abs, stud_lte, staff_abs and staff_lte. Each one must
     * be present, because each is dereferenced directly.
     */
    private void setData(AttendanceData data) {
        AttendanceDataBean data1 = data.getRes_data();
        ListView stu_absent_att_list = (ListView) activity.findViewById(R.id.stu_att_listView);
        ListView stu_late_att_list = (ListView) activity.findViewById(R.id.stu_late_listView);
        ListView staff_absent_att_list = (ListView) activity.findViewById(R.id.staff_absent_listView);
        ListView staff_late_att_list = (ListView) activity.findViewById(R.id.staff_late_listView);

        TextViewWithFont stu_total_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_total_cnt);
        TextViewWithFont stu_present_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_present_cnt);
        TextViewWithFont stu_absent_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_absent_cnt);
        TextViewWithFont stu_late_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_late_cnt);
        TextViewWithFont stu_late_total_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_late_total_cnt);
        TextViewWithFont stu_late_boys_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_late_boys_cnt);
        TextViewWithFont stu_late_girls_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_late_girls_cnt);
        TextViewWithFont staff_absent_total_cnt = (TextViewWithFont) activity.findViewById(R.id.staff_absent_total_cnt);
        TextViewWithFont staff_late_total_cnt = (TextViewWithFont) activity.findViewById(R.id.staff_late_total_cnt);
        TextViewWithFont stu_absent_count = (TextViewWithFont) activity.findViewById(R.id.stu_absent_count);
        TextViewWithFont stu_late_count = (TextViewWithFont) activity.findViewById(R.id.stu_late_count);
        TextViewWithFont staff_absent_count = (TextViewWithFont) activity.findViewById(R.id.staff_absent_count);
        TextViewWithFont staff_late_count = (TextViewWithFont) activity.findViewById(R.id.staff_late_count);

        // The absence section fills the total, present, absent and late labels. The student late
        // section fills its own total plus a boys and girls split. The dashbrd values feed the
        // four per-list count labels.
        stu_total_cnt.setText(data1.getStud_abs().getTot());
        stu_present_cnt.setText(data1.getStud_abs().getPres());
        stu_absent_cnt.setText(data1.getStud_abs().getAbst());
        stu_late_cnt.setText(data1.getStud_abs().getLate());
        stu_late_total_cnt.setText(data1.getStud_lte().getTot());
        stu_late_boys_cnt.setText(data1.getStud_lte().getBoys());
        stu_late_girls_cnt.setText(data1.getStud_lte().getGirls());
        stu_absent_count.setText(data1.getStud_abs().getDashbrd());
        stu_late_count.setText(data1.getStud_lte().getDashbrd());
        staff_absent_count.setText(data1.getStaff_abs().getDashbrd());
        staff_late_count.setText(data1.getStaff_lte().getDashbrd());
        staff_absent_total_cnt.setText(data1.getStaff_abs().getTot());
        staff_late_total_cnt.setText(data1.getStaff_lte().getTot());


        // Each list gets a fresh adapter and is resized straight after binding, because the height
        // method reads the adapter set on the list.
        studentAdapter = new AttendanceActivityListAdapter(activity,data1.getStud_abs().getList_data());
        stu_absent_att_list.setAdapter(studentAdapter);
        AttendanceActivityHelper.setListViewHeightBasedOnItems(stu_absent_att_list);

        staffAdapter = new AttendanceStaffActivityListAdapter(activity,data1.getStaff_abs().getList_data());
        staff_absent_att_list.setAdapter(staffAdapter);
        AttendanceActivityHelper.setListViewHeightBasedOnItems(staff_absent_att_list);

        // This reuses the staffAdapter field, so after setData the field refers to the late-staff
        // adapter. The absent-staff list still holds its own adapter through setAdapter.
        staffAdapter = new AttendanceStaffActivityListAdapter(activity,data1.getStaff_lte().getList_data());
        staff_late_att_list.setAdapter(staffAdapter);
        AttendanceActivityHelper.setListViewHeightBasedOnItems(staff_late_att_list);
    }

    /**
     * When the list has no adapter, this returns false and changes nothing. Otherwise it sets the
     * layout height to the row sum plus the dividers and returns true.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Both specs are 0, which means UNSPECIFIED, so each row is measured at its
                // natural size and the list's width does not limit it.
                View item = listAdapter.getView(itemPos, null, listView);item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // One divider between each pair of rows. For example, 5 rows of 60 px with a 1 px
            // divider give 300 + 4 × 1 = 304 px. With no rows the term is zero, leaving the
            // height at zero.
            int totalDividersHeight = listView.getDividerHeight() *
                    Math.max(0, numberOfItems - 1);

            // The list must already have layout params, because the computed height is written
            // into them.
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
	 * On a JSONException the partly filled object is still returned. A null sdate removes "dat",
	 * because org.json's put drops null values.
	 */
	private JSONObject prepareAttendanceRequest(String sdate) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_name", "getAttPresentAbsDetails");
            json.put("app_key", "APP_KEY_PLACEHOLDER");
            json.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            json.put("sch_id", activity.schoolId);
            json.put("dat", sdate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Takes a date and a class section id. On success, the parsed student list is passed directly
     * to activity.absentstudentList.
     */
    public void getAttendanceAbsentData(String sdate,String classid){

        RequestParams params = new RequestParams();
        JSONObject jsonObject = prepareAttAbsRequest(sdate,classid);
        params.put("data", jsonObject.toString());
        // The callbacks mirror getAttendanceData: each path closes the progress dialog, and a
        // failure picks its message by whether a network is available.
        AbstractWebServiceClient.post("https://service.example/api/mapp5.php", params, new TextHttpResponseHandler() {
            public static final String TAG = "FEE_HOME";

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
                    BaseResponseBean bean = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if(bean.getRes_stat().equals("S")){
                        // The reply is parsed a second time into the absent-list model, and
                        // stud_list is handed over exactly as parsed.
                        AbsentAttendanceListData data = gson.fromJson(responseString, AbsentAttendanceListData.class);
                        ArrayList<AbsentAttendanceList> attlist = data.getRes_data().getStud_list();
                        activity.absentstudentList(attlist);
                    }else if(bean.getRes_stat().equals("E")){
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
     * Builds the same fields as prepareAttendanceRequest under a different api_name and adds
     * class_sec_id. A null classid leaves that key out.
     */
    private JSONObject prepareAttAbsRequest(String sdate,String classid) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_name", "getAttAbsStudentData");
            json.put("app_key", "APP_KEY_PLACEHOLDER");
            json.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            json.put("sch_id", activity.schoolId);
            json.put("dat", sdate);
            json.put("class_sec_id",classid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
