/*
 * Fetches timetable, substitution and leave data from one web endpoint for a timetable screen, and
 * sends its substitution report email. Each public request method builds a JSON payload with its
 * private prepare method and posts it as the single form field "data". The async callback reads
 * the shared status field res_stat and picks a branch from it. On "S" the body is parsed a second
 * time into a call-specific model, stored either in this helper's public fields or in the
 * activity's public fields, and the activity's matching update method is called. Payloads read the
 * activity's schoolId and, for every call but loading default emails, its date at call time, so
 * both must be set before a request is made.
 */
package com.pelnetra.helpers;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.SubstitionReportUtilities;
import com.pelnetra.activities.TimetableActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.error.Error;
import com.pelnetra.model.timetable.TTClassMasterData;
import com.pelnetra.model.timetable.TTClassMasterDataBean;
import com.pelnetra.model.timetable.TTClassSecificListData;
import com.pelnetra.model.timetable.TTClassSepcificData;
import com.pelnetra.model.timetable.TTLoadSubEmailData;
import com.pelnetra.model.timetable.TTLoadSubEmailDataBean;
import com.pelnetra.model.timetable.TTSubMasterData;
import com.pelnetra.model.timetable.TTSubMasterDataBean;
import com.pelnetra.model.timetable.TTSubSepcificData;
import com.pelnetra.model.timetable.TTTeacherMasterData;
import com.pelnetra.model.timetable.TTTeacherMasterDataBean;
import com.pelnetra.model.timetable.TTTeacherSepcificData;
import com.pelnetra.model.timetable.TTTeacherSepcificListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableHelper {
    /**
     * Tag under which every raw response body is logged before it is interpreted.
     */
    private static final String TAG = "CD_API";

    /**
     * Screen that both supplies payload values (schoolId, date) and receives results through its
     * public fields and update methods; set once in the constructor and never replaced.
     */
    private TimetableActivity activity;

    /**
     * Replaced as a whole by each successful teacher-master response; it starts as an empty bean,
     * not null, so it can be read before the first response arrives.
     */
    public TTTeacherMasterDataBean ttTeacherMasterDataBean;
    /**
     * Replaced as a whole by each successful class-master response; it starts as an empty list,
     * and an "N" or "E" response leaves the previous contents in place.
     */
    public ArrayList<TTClassMasterDataBean> ttClassMasterDataBeans;

    /**
     * Only stores the activity and creates the empty defaults; no request is sent until a request
     * method is called.
     */
    public TimetableHelper(TimetableActivity timetableActivity) {
        this.activity = timetableActivity;
        ttTeacherMasterDataBean = new TTTeacherMasterDataBean();
        ttClassMasterDataBeans = new ArrayList<>();
    }

    /**
     * Loads the teacher master list for the activity's school and date, stores it in
     * ttTeacherMasterDataBean and then calls activity.updateTeacherMasterData, so that method
     * reads the field only after it has been assigned.
     */
    public void requestTeachersListData() {
        RequestParams requestParams = new RequestParams();
        // The whole JSON payload is sent as a string in one form parameter rather than as separate
        // fields.
        requestParams.put("data", prepareTeachersListData().toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponseBean brb;
                    // This handler, unlike the others here, catches malformed JSON. For example, a
                    // body of plain text throws JsonParseException, brb becomes null, and the
                    // check below dismisses the dialog, shows the server error and returns.
                    try {
                        brb = gson.fromJson(s, BaseResponseBean.class);
                    } catch (JsonParseException e) {
                        brb = null;
                    }
                    Log.d(TAG, s);
                    // A parsed object with no res_stat is treated the same as unparseable JSON, so
                    // the equals calls below never run on null.
                    if (brb == null || brb.getRes_stat() == null) {
                        Utils.dismissProgressDialog(activity);
                        Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                        return;
                    }
                    // On success the same body is parsed again as TTTeacherMasterData to reach its
                    // res_data; unlike the other branches, this one does not dismiss the progress
                    // dialog.
                    if (brb.getRes_stat().equals("S")) {
                        TTTeacherMasterData response = gson.fromJson(s, TTTeacherMasterData.class);
                        ttTeacherMasterDataBean = response.getRes_data();
                        activity.updateTeacherMasterData();
                    } else if (brb.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        Error error = gson.fromJson(s, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (brb.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }

                } else {
                    // A null body on a success status is treated as a server error.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Builds the getTTeacherMaster payload from the installation key in preferences and the
     * activity's schoolId and date. Any JSONException is printed and the partly built object is
     * returned, so the request is still sent.
     */
    private JSONObject prepareTeachersListData() {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("api_name", "getTTeacherMaster");
            paramObject.put("app_key", "YOUR_APP_KEY");
            paramObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            paramObject.put("sch_id", activity.schoolId);
            paramObject.put("dat", activity.date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObject;
    }

    /**
     * Loads the timetable of one teacher. The result is written straight into
     * activity.ttTeacherSepcificListDatas, and updateTeacherSepcificData is called on both "S" and
     * "N", so that method must accept a null list.
     */
    public void requestTeachersSecipicData(final String staffId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareTeachersSecipicData(staffId).toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponseBean brb = gson.fromJson(s, BaseResponseBean.class);
                    // The dialog is dismissed before any branch runs, so every res_stat value,
                    // including unknown ones, ends with it closed.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);
                    if (brb.getRes_stat().equals("S")) {
                        TTTeacherSepcificData response = gson.fromJson(s, TTTeacherSepcificData.class);
                        ArrayList<TTTeacherSepcificListData> ttTeacherSepcificListDatas = response.getRes_data();
                        // The list is handed to the activity as is and replaces any earlier
                        // teacher's data.
                        activity.ttTeacherSepcificListDatas = ttTeacherSepcificListDatas;
                        activity.updateTeacherSepcificData();
                    } else if (brb.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(s, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (brb.getRes_stat().equals("N")) {
                        // "N" means no data for this teacher: the activity's list is set to null
                        // so an earlier teacher's timetable is not shown again, then the view is
                        // refreshed. For example, {"res_stat":"N"} leads to dismiss, null list,
                        // update call.
                        activity.ttTeacherSepcificListDatas = null;
                        activity.updateTeacherSepcificData();
                    }

                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Same base fields as the master request plus the staff id under the key "tech_id"; other
     * calls in this class name the teacher with different keys (teach_id, teacher_id).
     */
    private JSONObject prepareTeachersSecipicData(final String staffId) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("api_name", "getTTeacherData");
            paramObject.put("app_key", "YOUR_APP_KEY");
            paramObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            paramObject.put("sch_id", activity.schoolId);
            paramObject.put("dat", activity.date);
            paramObject.put("tech_id", staffId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObject;
    }

    /**
     * Loads the class master list into this helper's ttClassMasterDataBeans field, not into the
     * activity, then calls activity.updateClassMasterData, which must read it from here.
     */
    public void requestClassListData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareClassListData().toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponseBean brb = gson.fromJson(s, BaseResponseBean.class);
                    // Dismissed before branching, so the dialog is closed on every non-null body.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);
                    if (brb.getRes_stat().equals("S")) {
                        TTClassMasterData response = gson.fromJson(s, TTClassMasterData.class);
                        // The previous list object is replaced, not cleared, so references to the
                        // old list held elsewhere keep the old contents.
                        ttClassMasterDataBeans = response.getRes_data();
                        activity.updateClassMasterData();
                    } else if (brb.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(s, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (brb.getRes_stat().equals("N")) {
                        // The dialog was already dismissed above; "N" keeps the previous class
                        // list and calls no update method.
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
     * getTClassMaster payload with the same fields as the teacher master request; any
     * JSONException is printed and the partial object is still returned.
     */
    private JSONObject prepareClassListData() {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("api_name", "getTClassMaster");
            paramObject.put("app_key", "YOUR_APP_KEY");
            paramObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            paramObject.put("sch_id", activity.schoolId);
            paramObject.put("dat", activity.date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObject;
    }

    /**
     * Loads the timetable of one class into activity.ttClassSepcificDatas; as with the teacher
     * variant, "S" and "N" both end in updateClassSepcificData, with "N" passing null.
     */
    public void requestClassSecipicData(final String classId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareClassSecipicData(classId).toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponseBean brb = gson.fromJson(s, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);
                    if (brb.getRes_stat().equals("S")) {
                        TTClassSepcificData response = gson.fromJson(s, TTClassSepcificData.class);
                        ArrayList<TTClassSecificListData> classSepcificDatas = response.getRes_data();
                        // The list is handed to the activity as is and replaces any earlier
                        // class's data.
                        activity.ttClassSepcificDatas = classSepcificDatas;
                        activity.updateClassSepcificData();
                    } else if (brb.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(s, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (brb.getRes_stat().equals("N")) {
                        // Clearing the list first keeps a previously selected class's timetable
                        // from surviving an empty answer.
                        activity.ttClassSepcificDatas = null;
                        activity.updateClassSepcificData();
                    }

                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Adds the class id under "class_id" to the common school, date and installation fields.
     */
    private JSONObject prepareClassSecipicData(final String classId) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("api_name", "getTClassData");
            paramObject.put("app_key", "YOUR_APP_KEY");
            paramObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            paramObject.put("sch_id", activity.schoolId);
            paramObject.put("dat", activity.date);
            paramObject.put("class_id", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObject;
    }

    /**
     * Loads substitution master data and splits one response bean into three activity fields
     * before calling updateSubMasterData.
     */
    public void requestSubMasterData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareSubMasterData().toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponseBean brb = gson.fromJson(s, BaseResponseBean.class);
                    // No dismiss happens before branching here: only "E", "N" and the null-body
                    // path close the dialog, while "S" hands over to the activity with the dialog
                    // still up.
                    Log.d(TAG, s);
                    if (brb.getRes_stat().equals("S")) {
                        TTSubMasterData response = gson.fromJson(s, TTSubMasterData.class);
                        TTSubMasterDataBean res = response.getRes_data();
                        // The remove-option flag, the period list and the substitute teacher list
                        // come from one response, so the three fields are always assigned together
                        // and describe the same date.
                        activity.ttSubRemoveOptionFlag = res.getRem_opt();
                        activity.ttSubPeriodListDatas = res.getPer_data();
                        activity.ttSubTeacherListDatas = res.getSub_teach_data();
                        activity.updateSubMasterData();
                    } else if (brb.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        Error error = gson.fromJson(s, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (brb.getRes_stat().equals("N")) {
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
     * getTTSubMaster payload with the common fields and no selection parameters.
     */
    private JSONObject prepareSubMasterData() {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("api_name", "getTTSubMaster");
            paramObject.put("app_key", "YOUR_APP_KEY");
            paramObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            paramObject.put("sch_id", activity.schoolId);
            paramObject.put("dat", activity.date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObject;
    }

    /**
     * Loads substitution data for one teacher and period. "S" stores the result and "N" stores
     * null; both call updateSubSepcificData, and neither dismisses the dialog on its own.
     */
    public void requestSubTeacherSecipicData(final String teacherID, final String periodId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareSubTeacherSecipicData(teacherID, periodId).toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponseBean brb = gson.fromJson(s, BaseResponseBean.class);
                    Log.d(TAG, s);
                    if (brb.getRes_stat().equals("S")) {
                        TTSubSepcificData response = gson.fromJson(s, TTSubSepcificData.class);
                        // The parsed res_data is assigned directly to the activity field,
                        // replacing any earlier selection.
                        activity.ttSubSepcificDataBeans = response.getRes_data();
                        activity.updateSubSepcificData();
                    } else if (brb.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        Error error = gson.fromJson(s, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (brb.getRes_stat().equals("N")) {
                        // Clearing before refreshing means an empty answer shows nothing rather
                        // than the previous teacher's and period's substitutes.
                        activity.ttSubSepcificDataBeans = null;
                        activity.updateSubSepcificData();
                    }

                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * The argument order (teacherID, periodId) differs from the payload order; they go out as
     * "teach_id" and "per_id".
     */
    private JSONObject prepareSubTeacherSecipicData(final String teacherID, final String periodId) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("api_name", "getTTSubData");
            paramObject.put("app_key", "YOUR_APP_KEY");
            paramObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            paramObject.put("sch_id", activity.schoolId);
            paramObject.put("dat", activity.date);
            paramObject.put("per_id", periodId);
            paramObject.put("teach_id", teacherID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObject;
    }

    /**
     * Loads the school's default substitution-report emails and, on success, opens the report
     * dialog through the SubstitionReportUtilities singleton with the school id and the returned
     * emails.
     */
    public void requestDefaultEmailid() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareLoadDefaultEmail().toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponseBean brb = gson.fromJson(s, BaseResponseBean.class);
                    // Dismissed before branching, so the report dialog opens with no progress
                    // dialog showing.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);
                    if (brb.getRes_stat().equals("S")) {
                        TTLoadSubEmailData response = gson.fromJson(s, TTLoadSubEmailData.class);
                        TTLoadSubEmailDataBean ttLoadSubEmailDatas = response.getRes_data();
                        // The emails list is passed on as received; nothing in this handler checks
                        // it for null or emptiness.
                        SubstitionReportUtilities.getInstance().showSubsReportDialog(activity, activity.schoolId,
                                ttLoadSubEmailDatas.getEmails());

                    } else if (brb.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(s, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (brb.getRes_stat().equals("N")) {
                        // "N" makes the activity's no-information view visible instead of opening
                        // the report dialog.
                        activity.subs_No_information_tt.setVisibility(View.VISIBLE);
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
     * loadSubEmail payload: school and installation only, with no date, since the default emails
     * depend only on the school here.
     */
    private JSONObject prepareLoadDefaultEmail() {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("api_name", "loadSubEmail");
            paramObject.put("app_key", "YOUR_APP_KEY");
            paramObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            paramObject.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObject;
    }

    /**
     * Cancels a teacher's leave for the activity's date. "S" and "N" both rebuild the substitution
     * fragment through setSubsitituionFragment, so the screen is refreshed whether or not anything
     * was removed; "E" only shows a toast.
     */
    public void requestRemoveStaffLeave(final String levtype, final String teacherid) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareRemoveLeaveStaff(levtype, teacherid).toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponseBean brb = gson.fromJson(s, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);
                    if (brb.getRes_stat().equals("S")) {
                        activity.setSubsitituionFragment();
                    } else if (brb.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(s, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (brb.getRes_stat().equals("N")) {
                        // The dialog was already dismissed before branching; the fragment is
                        // rebuilt exactly as on success.
                        activity.setSubsitituionFragment();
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
     * levtype goes out as "lev_typ" and teacherid as "teacher_id"; both are passed as given,
     * including null.
     */
    private JSONObject prepareRemoveLeaveStaff(String levtype, String teacherid) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("api_name", "cancelTeachLeave");
            paramObject.put("app_key", "YOUR_APP_KEY");
            paramObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            paramObject.put("sch_id", activity.schoolId);
            paramObject.put("dat", activity.date);
            paramObject.put("teacher_id", teacherid);
            paramObject.put("lev_typ", levtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObject;
    }

    /**
     * Sends the substitution report. This is the one method here that shows its own progress
     * dialog before posting; the passed AlertDialog is closed on network or server failure and on
     * "S", but stays open on "E", "N" and a null body.
     */
    public void saveSendSubEmail(final AlertDialog dialog, final String demail, final String aemail, final String notes) {
        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareSendSubEmail(demail, aemail, notes).toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    // On failure the form dialog is closed in both branches, so the user must
                    // reopen it to try again.
                    dialog.dismiss();
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponseBean brb = gson.fromJson(s, BaseResponseBean.class);
                    // Dismissed before branching, so the progress dialog is gone for every
                    // non-null body while the form dialog stays open unless the status is "S".
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);
                    if (brb.getRes_stat().equals("S")) {
                        // Only "S" confirms delivery with a fixed toast and closes the form
                        // dialog.
                        Utils.makeToast(activity, "Substituion Report Sent Successfully");
                        dialog.dismiss();
                    } else if (brb.getRes_stat().equals("E")) {
                        Error error = gson.fromJson(s, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (brb.getRes_stat().equals("N")) {
                        // The progress dialog was already dismissed above; "N" shows nothing and
                        // leaves the form dialog open.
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
     * sendSubEmail payload: the common school, date and installation fields plus demail, aemail
     * and notes exactly as entered, with no validation here.
     */
    private JSONObject prepareSendSubEmail(String demail, String aemail, String notes) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("api_name", "sendSubEmail");
            paramObject.put("app_key", "YOUR_APP_KEY");
            paramObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            paramObject.put("sch_id", activity.schoolId);
            paramObject.put("dat", activity.date);
            paramObject.put("demail", demail);
            paramObject.put("aemail", aemail);
            paramObject.put("notes", notes);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObject;
    }

}
