/*
 * Lets a user schedule a live online class, edit an existing one, or forward one as a new class,
 * then submit it to the server. onCreate reads the intent, prefills the form from an optional
 * OnlineClassListing, and fires three requests that fill the staff, subject and session-type
 * spinners. The chosen values live in string fields that the network callbacks and the send button
 * share: Sub_id, Staff_id, Sessionid, livID, SrcId, sessionDate and the two start/end time pairs.
 * On send, the form is checked locally and then a slot-clash request runs. If there is no clash, a
 * countdown dialog opens. invokeCreateOnlineClassApi posts the class and moves that dialog's
 * progress bar. Recipients are picked in ContactActivity and handed back and forth through the
 * DataStorage singleton's contact collection.
 */
package com.pelnetra.activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.adapter.SimpleAdapterSessionModel;
import com.pelnetra.adapter.SimpleAdapterStaffModel;
import com.pelnetra.adapter.SimpleAdapterSubModel;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.dialogs.CountDownDialogOnlineClass;
import com.pelnetra.fragments.DatePickerFragmentclass;
import com.pelnetra.fragments.TimePickerFragment;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.NothingSelectedSpinnerAdapter;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.Path;
import com.pelnetra.model.Uploadattched.TarUserContent;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.contentlibrary.ContentSub;
import com.pelnetra.model.contentlibrary.SubjectList;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.liveclass.OnlineClassListing;
import com.pelnetra.model.liveclass.OnlineClassRequest;
import com.pelnetra.model.liveclass.OnlineClassResponse;
import com.pelnetra.model.liveclass.OnlineClassserviceProxy;
import com.pelnetra.model.liveclass.OnlineResponseListener;
import com.pelnetra.model.onlineclass.CreateOnlineClass;
import com.pelnetra.model.onlineclass.OnlineClassCreateResponse;
import com.pelnetra.model.onlineclass.OnlineClassCreateResponseListener;
import com.pelnetra.model.onlineclass.OnlineClassServiceProxy;
import com.pelnetra.model.onlineclass.SessionDetails;
import com.pelnetra.model.onlineclass.timeslot.OnlineClassTimeSlotRequest;
import com.pelnetra.model.onlineclass.timeslot.OnlineClassTimeSlotResponse;
import com.pelnetra.model.onlineclass.timeslot.OnlineClassTimeSlotResponseListener;
import com.pelnetra.model.onlineclass.timeslot.OnlineClassTimeSlotserviceProxy;
import com.pelnetra.model.virtualContactList.StaffListData;
import com.pelnetra.model.virtualContactList.StaffListDataResponse;
import com.pelnetra.model.virtualContactList.StaffListResponse;
import com.pelnetra.utils.SuccessDialog;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;
import com.pelnetra.webservices.AbstractWebServiceClient;
import com.tokenautocomplete.TokenCompleteTextView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the picker fragments' callbacks and both response listeners so the date/time
 * fragments and the two service proxies built here can report straight back to this instance.
 */
public class CreateOnlineClassActivity extends AppCompatActivity implements DatePickerFragmentclass.DateSetListener,
        TimePickerFragment.TimeSetListener, OnlineResponseListener, OnlineClassTimeSlotResponseListener {
    /**
     * Intent extra key under which the OnlineClassListing to edit or forward is passed;
     * initMessage reads it and treats its absence as a new class.
     */
    public static final String MESSAGE = "messages";
    /**
     * Request code for ContactActivity; onActivityResult only rebuilds the recipients when a
     * RESULT_OK result arrives with this code.
     */
    private static final int REQUEST_CODE = 1;
    public static RelativeLayout act_attachment_Root_RelativeLayout;
    public static RelativeLayout Compose;
    public String smsFlag;
    public String Type;
    /**
     * The countdown dialog currently on screen, created by invokecreateCoundDownDialog; the
     * progress ticker and the create callbacks in invokeCreateOnlineClassApi write to it, so it
     * must be set before that method runs.
     */
    public CountDownDialogOnlineClass dialog;
    protected List<SessionDetails> mSessionDetails;
    int sdkVersion;
    /**
     * Passed unchanged as the fourth argument of every CountDownDialogOnlineClass this class
     * creates.
     */
    private String checkbox_Flag;
    ImageButton add_online_class;
    private RelativeLayout mRootRelativelayout;
    private TextView mTitleTextView;
    private TextView mBackTextView;
    private TextView mLinkTitleTextView;
    private TextView count_TV;
    private TokenCompleteTextView mContactsCompletionTextView;
    private ComposeActivity countDownTimer;
    private ImageButton mAddContactImageButton;
    private String outputDir = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * Listing passed through the MESSAGE extra; null when a brand-new class is being created, in
     * which case initMessage prefills nothing.
     */
    private OnlineClassListing mMessage;
    /**
     * Progress percentage shared by ComposeActivity.onTick and the ticker in
     * invokeCreateOnlineClassApi; the former caps it at 100, the latter stops adding once it
     * passes 96.
     */
    private float ProgressBarStatus;
    private long interval = 1000;
    private EditText mTextMessageEditText;
    /**
     * Recipients in selection order; copied into DataStorage before ContactActivity opens, rebuilt
     * from DataStorage when it returns, and turned into the tar_users id list of every request.
     */
    private ArrayList<ContactData> mSelectedContactArrayList = new ArrayList<>();
    private TextView messageSearchET;
    private boolean mIsNeverAskAgainClickedForAudio;
    private boolean mIsNeverAskAgainClickedForStorage;
    private RelativeLayout mCheckBox;
    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * School id from the "schoolId" intent extra, sent as sch_id in every request and forwarded to
     * ContactActivity.
     */
    private String schoolId;
    private TextView max_marks_ET;
    /**
     * Only setDate writes this; while it stays empty the date/time equality test in the send
     * handler can never reject, because an empty string never equals a filled sessionDate.
     */
    private String dateString = "";
    /**
     * Session date as yyyy-MM-dd; an empty string means no date is chosen and blocks sending with
     * "Please select valid date and time".
     */
    private String sessionDate = "";
    private Calendar date;
    /**
     * startTime and endTime only gate sending by being non-empty, while startTime1 and endTime1
     * are joined to sessionDate and parsed with the pattern yyyy-MM-dd hh:mm aa, so those two must
     * hold times such as "02:30 pm".
     */
    private String startTime = "";
    private String endTime = "";
    private String startTime1 = "";
    private String endTime1 = "";
    ImageView sessiondate_close_Img;
    ImageView start_time_close_Img;
    ImageView end_time_close_Img;
    private LinearLayout session_details_LL;
    @BindView(R.id.subject_sp)
    Spinner subject_sp;
    @BindView(R.id.staff_sp)
    Spinner staff_sp;
    @BindView(R.id.session_type_sp)
    Spinner session_type_sp;
    private LinearLayout sessionURL_LL;
    private LinearLayout session_types_LL;
    private LinearLayout password_sess_LL;
    private TextViewWithFont cancelbutton;
    private ArrayList<String> mLinkArrayList = new ArrayList<>();
    /**
     * Selected ids, where "0" means nothing chosen; Sub_id or Sessionid still at "0" blocks
     * sending, livID "0" is sent for a new class and SrcId "0" unless forwarding.
     */
    private String Sub_id = "0";
    private String Staff_id = "0";
    private String Sessionid = "0";
    private String livID = "0";
    private String SrcId = "0";
    private String currentLanguageCode = "1";
    List<SubjectList> subjectList = new ArrayList<>();
    List<SessionDetails> sessionDetailsArrayList = new ArrayList<>();
    private ArrayList<StaffListData> staffListData = new ArrayList<>();
    private StaffListResponse staffListResponse;
    private TextView session_title_Txt;
    private EditText session_url_Edt;
    private EditText session_details_Edt;
    private EditText session_type_Edt;
    private EditText pssword_Txt;
    CheckBox visible_pass_Img;
    /**
     * Never assigned in this class, so responseSuccess treats it as null and applies the session
     * types from every successful getLiveClass response.
     */
    private OnlineClassListing sessionDetails;
    /**
     * Decides which field setTime writes: false fills the start time, true fills the end time;
     * each time label's click handler sets it just before opening the picker.
     */
    boolean checkdate;
    private String txt_cnt;
    /**
     * Text limits parsed from the stored home-menu JSON; Integer.parseInt throws
     * NumberFormatException if either value is missing or not numeric.
     */
    private int othTextLimit;
    private int defTextLimit;
    /**
     * Flag returned by the slot check; "E" (compared case-insensitively) means a clashing slot
     * exists and stops the flow.
     */
    private String TimeSlotAvailablity;
    private String Url;
    private TextView sessiondate_Txt;
    private TextView start_time_Txt;
    private TextView end_time_Txt;

    /**
     * Order matters: intiViews must run first because it reads schoolId and Type and finds the
     * views that initMessage fills, and initMessage must run before the staff and subject requests
     * so their callbacks see preset ids and preselect them. setOnClickListeners runs twice, and
     * the second call simply replaces the same listeners. getLiveClass is requested both from
     * initMessage and at the end of this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_online_class);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binds the three @BindView spinners; intiViews later looks the same ids up again with
        // findViewById, so both ways point at the same views.
        ButterKnife.bind(this);
        intiViews();
        initMessage();
        setUpTitle();
        initSharedPreferences();
        setOnClickListeners();
        // Keeps the soft keyboard closed when the screen opens even though the form starts with
        // editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getAndroidVersion();
        setOnClickListeners();
        initSharedPreference();
        sendContactRequest();
        getsubject();
        invokeOnlineClassApi();

    }
    /**
     * Posts getStaffList as a form field named "data" holding the JSON text; on success the staff
     * spinner is rebuilt from the returned staff_details list.
     */
    private void sendContactRequest() {
        final RequestParams params = new RequestParams();
        JSONObject staffRequest = prepareStaffListRequest();
        params.put("data", staffRequest.toString());
        Log.d("Assignmant", staffRequest.toString());

        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", params, new TextHttpResponseHandler() {

            public static final String TAG = "VSL";

            // Checks connectivity at the moment of failure to choose between the network-error and
            // server-error message.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                Utils.dismissProgressDialog(CreateOnlineClassActivity.this);
                if (!Utils.isNetworkAvailable(CreateOnlineClassActivity.this)) {
                    Utils.showAlertDialog(CreateOnlineClassActivity.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(CreateOnlineClassActivity.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
                // The body is parsed twice: first as BaseResponseBean only to read res_stat, then
                // as the specific type. "S" loads staff, "E" toasts err_desc when present, "N"
                // only dismisses the progress dialog, and any other status is ignored.
                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(CreateOnlineClassActivity.this);
                    Log.d(TAG, responseString);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        staffListResponse = gson.fromJson(responseString, StaffListResponse.class);
                        StaffListDataResponse staffList = staffListResponse.getRes_data();
                        staffListData = staffList.getStaff_details();
                        // setstaff stores the new list and replaces the spinner's adapter and
                        // listener, so any earlier staff selection in the view is lost.
                        setstaff(staffListData);
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(CreateOnlineClassActivity.this, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(CreateOnlineClassActivity.this);
                    }
                } else {
                    Utils.dismissProgressDialog(CreateOnlineClassActivity.this);
                    Utils.makeToast(CreateOnlineClassActivity.this, getResources().getString(R.string.server_error));
                }

            }
        });
    }

    /**
     * Builds the staff spinner with a leading placeholder row from NothingSelectedSpinnerAdapter,
     * so a position below 1 is treated as "nothing picked" and leaves Staff_id alone. A null list
     * leaves the spinner untouched.
     */
    private void setstaff(ArrayList<StaffListData> staffListData) {
        this.staffListData = staffListData;
        if (staffListData != null) {
            try {
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < this.staffListData.size(); i++) {
                    list.add(this.staffListData.get(i).getStaff_name());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                        R.layout.spinner_item_staffmodel, list);
                dataAdapter.setDropDownViewResource(R.layout.spinner_item_staffmodel);
                staff_sp.setAdapter(
                        new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.spinner_item_staffmodel, this));
                staff_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        if (arg2 == 0 || arg2 < 1) {

                        } else {
                            // Maps the picked name back to its staff id by scanning staffListData;
                            // the last matching entry wins, and if none matches, Staff_id becomes
                            // null.
                            if (staff_sp.getItemAtPosition(arg2).toString() != null) {
                                String res = staff_sp.getItemAtPosition(arg2).toString();
                                String staff_id_res = null;
                                for (int i = 0; i < CreateOnlineClassActivity.this.staffListData.size(); i++) {
                                    if (res == CreateOnlineClassActivity.this.staffListData.get(i).getStaff_name()) {
                                        staff_id_res = CreateOnlineClassActivity.this.staffListData.get(i).getStaff_id();
                                    }
                                }
                                Staff_id = staff_id_res;
                            } // value in the selected sp spinner is null close
                        } // check valid positions
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A preset Staff_id (copied from the listing in initMessage) swaps in the id-aware
            // adapter from getstaff so the saved staff member appears selected.
            if (!Staff_id.equals("0")) {
                getstaff(Staff_id);
            }
        }
    }

    /**
     * Uses an adapter without a placeholder, so spinner positions index staffListData directly and
     * the listener copies the id at the selected position into Staff_id, including for the
     * selection made by the loop below.
     */
    private void getstaff(String staff_id) {
        SimpleAdapterStaffModel mStaffModel = new SimpleAdapterStaffModel(this, R.layout.spinner_item_staffmodel, R.id.text1, staffListData);
        staff_sp.setAdapter(mStaffModel);
        staff_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String test_id = staffListData.get(i).getStaff_id();
                Staff_id = test_id;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Selects the entry whose id equals the given one; with duplicate ids the last match is
        // kept, and with no match the spinner stays on its current position.
        for (int i = 0; i < staffListData.size(); i++) {
            if (staffListData.get(i).getStaff_id().equals(staff_id)) {
                String test_id = staffListData.get(i).getStaff_name();
                staff_sp.setSelection(i);
            }
        }
    }

    /**
     * JSON body for getStaffList; if a put throws, the exception is only printed and the partly
     * filled object is still returned and sent.
     */
    private JSONObject prepareStaffListRequest() {
        JSONObject object = new JSONObject();
        try {

            object.put("api_name", "getStaffList");
            object.put("app_key", "AAA001");
            object.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            object.put("sch_id", schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Opens the same "management_app" preferences file as initSharedPreferences and replaces the
     * editor that method stored; onCreate calls this one second.
     */
    private void initSharedPreference() {
        mSharedPreference = this.getSharedPreferences("management_app", MODE_PRIVATE);
        mSharedPreferenceEditor = mSharedPreference.edit();
    }
    /**
     * Caches Build.VERSION.SDK_INT in the field and returns a label of the form "Android SDK: <sdk
     * int> (<release>)"; the local String named sdkVersion shadows the field, hence
     * this.sdkVersion when building the label. onCreate ignores the returned text.
     */
    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
       sdkVersion = Build.VERSION.SDK_INT;
        boolean isLoggable = Log.isLoggable("Android SDK:", sdkVersion);
        String sdkVersion = "Android SDK: " + this.sdkVersion + " (" + release + ")";
        return sdkVersion;
    }
    /**
     * Posts getContentLibSubjects with show_all "N"; unlike the staff call, the body is parsed
     * straight into ContentSub and its status field decides the branch.
     */
    private void getsubject() {
        final RequestParams params = new RequestParams();
        JSONObject subjectRequest = preparesubjectRequest();
        params.put("data", subjectRequest.toString());
        AbstractWebServiceClient.post("https://api.example/api/mapp5.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                Utils.dismissProgressDialog(CreateOnlineClassActivity.this);
                if (!Utils.isNetworkAvailable(CreateOnlineClassActivity.this)) {
                    Utils.showAlertDialog(CreateOnlineClassActivity.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(CreateOnlineClassActivity.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    ContentSub contentLibrary = gson.fromJson(responseString, ContentSub.class);
                    Utils.dismissProgressDialog(CreateOnlineClassActivity.this);
                    // "S" rebuilds the subject spinner, "E" toasts the error description when
                    // present, "N" only dismisses the progress dialog, and other statuses do
                    // nothing.
                    if (contentLibrary.getResStat().equals("S")) {
                        setsub(contentLibrary.getResData());
                    } else if (contentLibrary.getResStat().equals("E")) {
                        com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(CreateOnlineClassActivity.this, error.getRes_data().getErr_desc());
                        }
                    } else if (contentLibrary.getResStat().equals("N")) {
                        Utils.dismissProgressDialog(CreateOnlineClassActivity.this);
                    }
                } else {
                    Utils.dismissProgressDialog(CreateOnlineClassActivity.this);
                    Utils.makeToast(CreateOnlineClassActivity.this, getResources().getString(R.string.server_error));
                }

            }
        });
    }
    /**
     * Same pattern as setstaff, but the chosen subject id goes through setSubjectData, and a
     * preset Sub_id switches to the id-aware adapter in getsub.
     */
    private void setsub(List<SubjectList> subjectList) {
         this.subjectList = subjectList;
        if (subjectList != null) {
            try {
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < this.subjectList.size(); i++) {
                    list.add(this.subjectList.get(i).getSubjectName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                        R.layout.spinner_item_sub, list);
                dataAdapter.setDropDownViewResource(R.layout.spinner_item_sub);

                subject_sp.setAdapter(
                        new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.spinner_item_sub, this));
                subject_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // Position 0 is the placeholder row, so choosing it keeps the previous
                        // Sub_id; while it is still "0", sending is refused with "Please select a
                        // subject".
                        if (arg2 == 0 || arg2 < 1) {

                        } else {
                            if (subject_sp.getItemAtPosition(arg2).toString() != null) {
                                String res = subject_sp.getItemAtPosition(arg2).toString();
                                String sub_id = null;
                                for (int i = 0; i < CreateOnlineClassActivity.this.subjectList.size(); i++) {
                                    // The last subject whose name matches supplies the id; if none
                                    // matches, Sub_id is set to null.
                                    if (res == CreateOnlineClassActivity.this.subjectList.get(i).getSubjectName()) {
                                        sub_id = CreateOnlineClassActivity.this.subjectList.get(i).getSubId();
                                    }
                                }
                                setSubjectData(sub_id);
                            } // value in the selected sp spinner is null close
                        } // check valid positions
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!Sub_id.equals("0")) {
                getsub(Sub_id);
            }
        }
    }
    /**
     * Positions index subjectList directly here, so every selection, including the one
     * setSelection makes below, writes that subject's id into Sub_id.
     */
    private void getsub(String sub_id) {
        SimpleAdapterSubModel mSubModel = new SimpleAdapterSubModel(this, R.layout.spinner_item_submodel, R.id.text1, subjectList);
        subject_sp.setAdapter(mSubModel);
        subject_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String test_id = subjectList.get(i).getSubId();
                setSubjectData(test_id);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).getSubId().equals(sub_id)) {
                String test_id = subjectList.get(i).getSubjectName();
                subject_sp.setSelection(i);
            }
        }
    }
    /**
     * Single point through which subject choices reach Sub_id, which is later sent as sub_id in
     * both the getLiveClass and postLiveClass requests.
     */
    private void setSubjectData(String sub_id) {
        Sub_id = sub_id;
    }
    /**
     * JSON body for getContentLibSubjects; as with the staff request, a JSONException is printed
     * and the partial object is returned.
     */
    private JSONObject preparesubjectRequest() {
        JSONObject object = new JSONObject();
        try {

            object.put("api_name", "getContentLibSubjects");
            object.put("app_key", "AAA001");
            object.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            object.put("sch_id", schoolId);
            object.put("show_all", "N");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    /**
     * Reads the schoolId and Type extras before anything else. When the MESSAGE extra is present,
     * Type must be too, since initMessage calls methods on it without a null check.
     */
    private void intiViews() {

        schoolId = getIntent().getStringExtra("schoolId");
        Type = getIntent().getStringExtra("Type");
        mAddContactImageButton = (ImageButton) findViewById(R.id.frag_post_AddUsers_ImageButton);
        mContactsCompletionTextView = (TokenCompleteTextView) findViewById(R.id.frag_post_TargetUsers_TokenCompleteTextView);
        mBackTextView = (TextView) findViewById(R.id.titleLayout_left_TextView);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        add_online_class = (ImageButton) findViewById(R.id.frag_post_Send_ImageButton);
        session_details_LL = (LinearLayout) findViewById(R.id.session_details_LL);
        session_types_LL = (LinearLayout) findViewById(R.id.session_types_LL);
        sessionURL_LL = (LinearLayout) findViewById(R.id.sessionURL_LL);
        password_sess_LL = (LinearLayout) findViewById(R.id.password_sess_LL);
        sessiondate_Txt = (TextView) findViewById(R.id.sessiondate_Txt);
        sessiondate_close_Img = (ImageView)  findViewById(R.id.sessiondate_close_Img);
        start_time_Txt = (TextView)  findViewById(R.id.start_time_Txt);
        start_time_close_Img = (ImageView)  findViewById(R.id.start_time_close_Img);
        end_time_Txt = (TextView)  findViewById(R.id.end_time_Txt);
        end_time_close_Img = (ImageView)  findViewById(R.id.end_time_close_Img);
        session_title_Txt =(TextView) findViewById(R.id.session_title_Txt);
        pssword_Txt = (EditText) findViewById(R.id.pssword_Txt);
        visible_pass_Img =(CheckBox) findViewById(R.id.checkbox1);
        session_url_Edt = (EditText) findViewById(R.id.session_url_Edt);
        session_details_Edt = (EditText) findViewById(R.id.session_details_Edt);
        session_type_Edt = (EditText) findViewById(R.id.session_type_Edt);
        staff_sp = (Spinner) findViewById(R.id.staff_sp);
        subject_sp = (Spinner) findViewById(R.id.subject_sp);
        session_type_sp = (Spinner) findViewById(R.id.session_type_sp);
        // The date label opens the platform date dialog; checkdate is set true here too, which has
        // no effect on the date itself.
        sessiondate_Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkdate = true;
                setduedate();

            }
        });
        // Start and end labels share one time picker, and the checkdate value set just before it
        // opens tells setTime which pair of fields to fill.
        start_time_Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkdate = false;
                showTimePickerDialog();

            }
        });
        end_time_Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkdate = true;
                showTimePickerDialog();
            }
        });
        // Each close icon clears both the stored value and its label and hides itself. An empty
        // sessionDate, startTime or endTime then blocks sending until it is picked again.
        sessiondate_close_Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessiondate_close_Img.setVisibility(View.GONE);
                sessionDate = "";
                sessiondate_Txt.setText("");
                Utils.hideKeyboard(CreateOnlineClassActivity.this);
            }
        });
        start_time_close_Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_time_close_Img.setVisibility(View.GONE);
                startTime = "";
                start_time_Txt.setText("");
                Utils.hideKeyboard(CreateOnlineClassActivity.this);
            }
        });
        end_time_close_Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_time_close_Img.setVisibility(View.GONE);
                endTime = "";
                end_time_Txt.setText("");
                Utils.hideKeyboard(CreateOnlineClassActivity.this);
            }
        });
        mAddContactImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               gotoContactActivity();
            }
        });
        // Moves the cursor to the end of the password, then switches between plain and masked
        // display and the matching eye icon.
        visible_pass_Img.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int positionPasswordClick = pssword_Txt.getText().length();
            pssword_Txt.setSelection(positionPasswordClick);
            if (isChecked) {
                pssword_Txt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                visible_pass_Img.setBackgroundResource(R.drawable.ic_visibility);
            } else {
                pssword_Txt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                visible_pass_Img.setBackgroundResource(R.drawable.ic_visibility_off);
            }
        });
        // Sets the keyboard action to Done and the capitalisation mode. setRawInputType changes
        // the keyboard type without touching the transformation method, so password masking stays
        // under the checkbox's control.
        session_title_Txt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        session_title_Txt.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        session_title_Txt.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        pssword_Txt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        pssword_Txt.setRawInputType(InputType.TYPE_CLASS_TEXT);
        session_url_Edt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        session_url_Edt.setRawInputType(InputType.TYPE_CLASS_TEXT);
        session_details_Edt.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
    }
    /**
     * The dialog opens on today's date, and the minimum date of now minus one second keeps today
     * selectable while disabling past days.
     */
    private void setduedate() {
        Calendar cal1 = Calendar.getInstance();
        date = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener dateDialog = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The label shows day-month-year without padding, while sessionDate is first built
                // as year-month-day (the picker's month is 0-based, hence +1) and then parsed and
                // re-formatted. For example, day 5 in picker month 2 gives the label "5-3-<year>"
                // and the sessionDate "<year>-03-05".
                sessiondate_Txt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                sessionDate = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
                date.set(year, monthOfYear, dayOfMonth);
                sessiondate_close_Img.setVisibility(View.VISIBLE);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date Date_3 = null;
                try {
                    Date_3 = dateFormat.parse(sessionDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println("==Date is ==" + Date_3);
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                sessionDate = dateFormat.format(Date_3);
                System.out.println("==String date is : " + sessionDate);

            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this,
                R.style.datePickerTheme, dateDialog, cal1.get(Calendar.YEAR),
                cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH));
        // Disables every day before today in the picker.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }
    /**
     * Shows the time picker fragment with this activity as its listener; the chosen time comes
     * back through setTime.
     */
    public void showTimePickerDialog() {
        TimePickerFragment fragment = new TimePickerFragment();
        fragment.setListener(this);
        fragment.show(getFragmentManager(), "DIALOG_TIME");
    }
    private void initTokenCompleteTextView() {
        mContactsCompletionTextView.setPrefix(getResources().getString(R.string.to) + " ");
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Andada-Regular.otf");
        mContactsCompletionTextView.setTypeface(custom_font);
        mContactsCompletionTextView.allowCollapse(false);
    }
    /**
     * Prefills the form from the listing, if any, and requests the session types. That request
     * goes out before the recipients and Sub_id are restored below, so it carries the defaults.
     */
    private void initMessage() {

        mMessage = (OnlineClassListing) getIntent().getParcelableExtra(MESSAGE);
        invokeOnlineClassApi();

        String homescreen_flags = NeverSkipSchoolPreferences.getHomeMenu();
        Gson gson = new Gson();
        HomeStatusList homeStatusList = gson.fromJson(homescreen_flags, HomeStatusList.class);
        // Reads both text limits from the home-menu JSON held in preferences; the string must
        // parse into HomeStatusList with numeric oth_txtlmt and eng_txtlmt values.
        othTextLimit = Integer.parseInt(homeStatusList.getRes_data().getOth_txtlmt());
        defTextLimit = Integer.parseInt(homeStatusList.getRes_data().getEng_txtlmt());
        if (mMessage != null) {
            if (mMessage.getTitle()!= null && mMessage.getTitle().length() > 0) {
                session_title_Txt.setText(mMessage.getTitle());
            }
            // Edit mode (any Type other than "Forward") restores the date and both times; Forward
            // keeps only the date, so the user must pick the start and end times again before
            // sending.
            if (!Type.equalsIgnoreCase("Forward")) {
                if (mMessage.getLive_dt() != null && mMessage.getLive_dt().length() > 0) {
                    sessionDate = mMessage.getLive_dt();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date Date_3 = null;
                    try {
                        Date_3 = dateFormat.parse(sessionDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    System.out.println("==Date is ==" + Date_3);
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    sessionDate = dateFormat.format(Date_3);
                    sessiondate_Txt.setText(sessionDate);
                }
                if (mMessage.getSession_at() != null && mMessage.getSession_at().length() > 0) {
                    // Label text comes from live_tm parsed as HH:mm:ss and shown in 12-hour form
                    // in lower case; in an English locale, "14:30:00" becomes "02:30 pm".
                    // session_at goes into startTime1 for the send-time date parsing.
                    startTime = mMessage.getLive_tm();
                    startTime1 = mMessage.getSession_at();
                    try {
                        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        final Date dateObj = sdf.parse(startTime);
                        final SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm aa");
                        start_time_Txt.setText(sdf1.format(dateObj).toLowerCase());
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }

                }
                if (mMessage.getSession_end_at() != null && mMessage.getSession_end_at().length() > 0) {
                    endTime = mMessage.getEnd_time();
                    endTime1 = mMessage.getSession_end_at();
                    try {
                        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        final Date dateObj = sdf.parse(endTime);
                        final SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm aa");
                        end_time_Txt.setText(sdf1.format(dateObj).toLowerCase());
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (mMessage.getLive_dt() != null && mMessage.getLive_dt().length() > 0) {
                    sessionDate = mMessage.getLive_dt();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date Date_3 = null;
                    try {
                        Date_3 = dateFormat.parse(sessionDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    System.out.println("==Date is ==" + Date_3);
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    sessionDate = dateFormat.format(Date_3);
                    sessiondate_Txt.setText(sessionDate);
                }
            }

            if (mMessage.getMeeting_password()!=null && mMessage.getMeeting_password().length() > 0){
                pssword_Txt.setText(mMessage.getMeeting_password());
            }
            if (mMessage.getDescription()!=null && mMessage.getDescription().length() > 0){
                session_details_Edt.setText(mMessage.getDescription());
            }
            // A non-empty meeting URL only makes the URL field visible here; its text is filled
            // further down, and only for session type "C".
            if (mMessage.getMeeting_url()!=null && mMessage.getMeeting_url().length() > 0){
                session_url_Edt.setVisibility(View.VISIBLE);
            }
            // Both branches copy the listing's target users into the token view, the local
            // recipient list and the shared DataStorage collection, so ContactActivity later opens
            // with them preselected.
            mContactsCompletionTextView.clear();
            if (Type.equals("Forward")) {
                for (TarUserContent sender : mMessage.getTarUsers()) {

                    ContactData mContactDataObject = new ContactData();
                    mContactDataObject.setConId(sender.getId());
                    mContactDataObject.setCname(sender.getName());
                    mContactsCompletionTextView.addObject(mContactDataObject);
                    mSelectedContactArrayList.add(mContactDataObject);
                }
                DataStorage.getInstance().getmContactCollection().clear();
                DataStorage.getInstance().getmContactCollection().addAll(mSelectedContactArrayList);

                 } else {
                for (TarUserContent sender : mMessage.getTarUsers()) {

                    ContactData mContactDataObject = new ContactData();
                    mContactDataObject.setConId(sender.getId());
                    mContactDataObject.setCname(sender.getName());
                    mContactsCompletionTextView.addObject(mContactDataObject);
                    mSelectedContactArrayList.add(mContactDataObject);
                }
                DataStorage.getInstance().getmContactCollection().clear();
                DataStorage.getInstance().getmContactCollection().addAll(mSelectedContactArrayList);
            }
            // Preset ids are held here and applied once the subject and staff lists arrive,
            // through getsub and getstaff.
            if (mMessage.getSubId() != null && mMessage.getSubId().length() > 0) {
                Sub_id = mMessage.getSubId();

            }
            if (mMessage.getStaff_id() != null && mMessage.getStaff_id().length() > 0) {
                Staff_id = mMessage.getStaff_id();
            }
            if (mMessage.getSession_type() != null && mMessage.getSession_type().length() > 0) {
                Sessionid = mMessage.getSession_type();

                // Type "C" shows the URL section filled with the saved link; any other type hides
                // both the URL and password sections.
                if (Sessionid.equalsIgnoreCase("C")) {

                    sessionURL_LL.setVisibility(View.VISIBLE);
                    session_url_Edt.setText(mMessage.getMeeting_url());

                } else  {
                    password_sess_LL.setVisibility(View.GONE);
                    sessionURL_LL.setVisibility(View.GONE);
                }

            }
            // livID becomes live_id in the slot-check and create requests: edit mode keeps the
            // listing's id, while Forward sends "0" and carries the listing's src_id as SrcId
            // instead.
            if (!Type.equalsIgnoreCase("Forward")) {
                if (mMessage.getLive_id() != null && mMessage.getLive_id().length() > 0) {
                    livID = mMessage.getLive_id();
                }
            } else {
                livID = "0";
            }
            if (Type.equalsIgnoreCase("Forward")) {
                if (mMessage.getSrc_id() != null && mMessage.getSrc_id().length() > 0) {
                    SrcId = mMessage.getSrc_id();
                }
            } else {
                SrcId = "0";
            }
        }
    }
    /**
     * With exactly one type, the chooser is hidden, its name is shown in session_type_Edt and its
     * id becomes Sessionid, with "C" also revealing the URL section. With several types, the
     * spinner is built instead; because the size checks sit inside the loop, n types build it n
     * times with the same list. An empty or null list leaves Sessionid unchanged.
     */
    private void initSessionTypes(List<SessionDetails> session) {
        if (session != null) {
            for (int j = 0; j < session.size(); j++) {
                if (session.size() == 1) {
                    session_types_LL.setVisibility(View.GONE);
                    session_details_LL.setVisibility(View.GONE);
                    session_type_Edt.setText(session.get(j).getName());
                    String name_session = session.get(j).getId();
                    if (name_session.equalsIgnoreCase("C")) {
                        sessionURL_LL.setVisibility(View.VISIBLE);
                        Sessionid = "C";
                    } else if (name_session.equalsIgnoreCase("Z")) {
                         Sessionid = "Z";
                        password_sess_LL.setVisibility(View.GONE);

                    } else if (name_session.equalsIgnoreCase("G")) {
                        Sessionid = "G";
                        password_sess_LL.setVisibility(View.GONE);
                    } else {
                        Sessionid = name_session;

                    }
                } else if (session.size() > 1){
                    session_details_LL.setVisibility(View.VISIBLE);
                    session_types_LL.setVisibility(View.GONE);

                    setsessionDetails(session);
                }
            }
        }
    }
    /**
     * Without network, nothing is sent and no progress dialog appears. Otherwise a getLiveClass
     * request carrying the current Sub_id and recipient ids is sent, and the proxy reports to
     * responseSuccess or responseFailure on this activity.
     */
    public void invokeOnlineClassApi() {

        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this,
                    false,
                    getResources().getString(
                            R.string.loading_nb));

            OnlineClassRequest request = new OnlineClassRequest();
            request.setApi_name("getLiveClass");
            request.setApp_key("AAA001");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setSch_id(schoolId);
            request.setSub_id(Sub_id);
            request.setSeq_code("");
            request.setTar_filter_typ("");
            request.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
            System.out.println(request);
            OnlineClassserviceProxy onlineClassserviceProxy = new OnlineClassserviceProxy(
                  CreateOnlineClassActivity.this, CreateOnlineClassActivity.this);
          onlineClassserviceProxy.getLiveClass(request);
        }
    }
    /**
     * Puts the back arrow to the left of the back label with 8 dp of padding and sets the screen
     * title.
     */
    private void setUpTitle() {
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_button,
                0, 0, 0);
        mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, getResources()));
        mTitleTextView.setText(getResources().getString(R.string.onlineclass));
    }
    /**
     * Loads the two stored "never ask again" permission flags, defaulting to false, and keeps an
     * editor for the same preferences file.
     */
    private void initSharedPreferences() {
        SharedPreferences sharedPreference = getSharedPreferences(
                "management_app", MODE_PRIVATE);
        mSharedPreferenceEditor = sharedPreference.edit();

        mIsNeverAskAgainClickedForAudio = sharedPreference.getBoolean("microPhonePermission", false);
        mIsNeverAskAgainClickedForStorage = sharedPreference.getBoolean("storagePermission", false);
    }
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }

        return sysLocale;
    }
    /**
     * Reads the single locale field that is deprecated since API 24; getSystemLocale covers newer
     * versions.
     */
    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    /**
     * Returns the first entry of the configuration's locale list, which is only available from API
     * 24.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }



    /**
     * On status "S", the session types from the response feed initSessionTypes and mSessionDetails
     * keeps them; any other status only dismisses the progress dialog.
     */
    @Override
    public void responseSuccess(OnlineClassResponse response) {
        if (response.getResStat().equals("S")) {
            if (response.getResData().getData().size() < 0) {
                Utils.dismissProgressDialog();
            } else {
                if (sessionDetails == null) {
                    mSessionDetails = response.getResData().getSession_types();
                    initSessionTypes(mSessionDetails);

                }
            }
        } else {
            Utils.dismissProgressDialog();
        }
    }

    /**
     * Always dismisses the progress dialog but shows the error alert only when a message was
     * provided.
     */
    @Override
    public void responseFailure(String errorMessage) {
        Utils.dismissProgressDialog();
        if (errorMessage != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), errorMessage);
        }
    }

    /**
     * A status of "S" with flag "E" means a clash, so only a toast appears; any other flag opens
     * the countdown dialog in create mode, which leads on to the actual submission.
     */
    @Override
    public void responseTimeSlotSuccess(OnlineClassTimeSlotResponse response) {

        if (response.getResStat().equals("S")) {
            if (!response.getResData().equals("")) {
                Utils.dismissProgressDialog();
                TimeSlotAvailablity = response.getResData().getFlag();
                if (TimeSlotAvailablity.equalsIgnoreCase("E")) {
                    Toast.makeText(getApplicationContext(), "Slots already Exists!", Toast.LENGTH_LONG).show();
                } else {
                    invokecreateCoundDownDialog(true,"Send");
                }

            }
        } else {
            Utils.dismissProgressDialog();
        }
    }

    /**
     * Dismisses the progress dialog and shows either the given message or the generic server
     * error.
     */
    @Override
    public void responseTimeSlotFailure(String errorMessage) {
        Utils.dismissProgressDialog();
        Utils.showAlertDialog(this, getResources().getString(R.string.error),
                errorMessage != null ? errorMessage : getResources().getString(R.string.server_error));
    }

    /**
     * Date and times are taken from the visible labels, not from the stored fields, so their text
     * format depends on how each was set: the date picker writes "d-M-yyyy", while a prefilled
     * listing writes "yyyy-MM-dd". The URL and password are sent only for type "C" and are blank
     * otherwise.
     */
    private CreateOnlineClass createOnlineClassRequest(String schoolId, String subId) {
        CreateOnlineClass request = new CreateOnlineClass();
        request.setApi_name("postLiveClass");
        request.setApp_key("AAA001");
        request.setLive_detail(session_details_Edt.getText().toString());
        request.setLive_dt(sessiondate_Txt.getText().toString());
        request.setLive_title(session_title_Txt.getText().toString());
        if(Sessionid.equalsIgnoreCase("C")){
            request.setMeeting_url(session_url_Edt.getText().toString());
            request.setLiv_pass(pssword_Txt.getText().toString());
        }else{
            request.setMeeting_url("");
            request.setLiv_pass("");

        }
        // An empty live or source id is sent as "0", the same value used for a new or
        // non-forwarded class.
        if (livID.equalsIgnoreCase("")) {
            request.setLive_id("0");
        } else {
            request.setLive_id(livID);
        }
        if (SrcId.equalsIgnoreCase("")) {
            request.setSrc_id("0");
        } else {
            request.setSrc_id(SrcId);
        }
        request.setEnd_time(end_time_Txt.getText().toString());
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setSch_id(schoolId);
        request.setStaff_id(Staff_id);
        request.setLive_tm(start_time_Txt.getText().toString());
        request.setSub_id(subId);
        request.setSessiontype(Sessionid);
        request.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));

        return request;
    }

    private void invokeCoundDownDialog(Boolean acceptOrReject,String send) {

        dialog = new CountDownDialogOnlineClass(CreateOnlineClassActivity.this,
                acceptOrReject, false,checkbox_Flag,send);
        dialog.show();
    }
    /**
     * Shows the countdown dialog in its create mode (third argument true) and stores it in the
     * field that invokeCreateOnlineClassApi and showAlertDialog later update.
     */
    private void invokecreateCoundDownDialog(Boolean acceptOrReject,String send) {
        dialog = new CountDownDialogOnlineClass(CreateOnlineClassActivity.this,
                acceptOrReject, true,checkbox_Flag,send);
        dialog.show();
    }


    /**
     * Seeds DataStorage with the current recipients only when there are some, sets the three
     * DataStorage values this screen uses, and opens ContactActivity for a result under
     * REQUEST_CODE.
     */
    private void gotoContactActivity() {
        if (mSelectedContactArrayList.size() != 0) {
            DataStorage.getInstance().getmContactCollection().clear();
            DataStorage.getInstance().getmContactCollection().addAll(mSelectedContactArrayList);
        }
        DataStorage.getInstance().setGar_Video("1");
        DataStorage.getInstance().setcontant("0");
        DataStorage.getInstance().setGroup("3");
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("Actvity","OnlineClass");
        startActivityForResult(intent, REQUEST_CODE);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Unregisters this activity from the default EventBus every time it stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up the MediaStore DATA column for the URI; if the cursor is null or empty, the
     * returned Path keeps file type 3 but has no URL set. The cursor is closed on every path.
     */
    public Path obtainPathFromUri(Uri contentUri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, filePathColumn, null, null, null);
        Path path = new Path();
        path.setFileType(3);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            path.setmOriginalUrl(cursor.getString(columnIndex));
        }
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }
    /**
     * Dismisses any alert dialog that Utils is still showing so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.dismissAlertDialog();

    }


    /**
     * Sets dateString and sessionDate to the same string, so the equality test in the send handler
     * can reject the case where the start time equals the end time.
     */
    @Override
    public void setDate(Calendar cal) {
        Utils.getDateStringFromLongDateInDDMMYYYYFOormat(cal.getTimeInMillis());
        dateString = Utils.getDateStringFromLongDate(cal.getTimeInMillis());
        sessionDate = Utils.getDateStringFromLongDate(cal.getTimeInMillis());
    }

    /**
     * checkdate false fills startTime and startTime1 and shows the start close icon; true fills
     * endTime and endTime1. Both labels get the display text formatted at the top of the method.
     */
    @Override
    public void setTime(Calendar time) {
        String endtime = Utils.getDateStringTimeFOormat(time.getTimeInMillis());
        if (!checkdate) {
            startTime = Utils.getDateStringTimeFOormat(time.getTimeInMillis());
            startTime1 = Utils.getDateString(time.getTimeInMillis());
            start_time_close_Img.setVisibility(View.VISIBLE);
            start_time_Txt.setText(endtime);
        } else if(checkdate){
            endTime = Utils.getDateString(time.getTimeInMillis());
            endTime1 = Utils.getDateString(time.getTimeInMillis());
            end_time_close_Img.setVisibility(View.VISIBLE);
             end_time_Txt.setText(endtime);
        }

    }
    /**
     * CountDownTimer that adds 10 percentage points to the shared progress on every tick and
     * pushes the value into the countdown dialog.
     */
    public class ComposeActivity extends CountDownTimer {

        public ComposeActivity(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Ticks with less than one whole second left produce 0 and are skipped. Progress is
            // capped, so 95 plus 10 shows as 100.
            int seconds = (int) (millisUntilFinished / 1000);
            if (seconds != 0) {
                ProgressBarStatus += 10;
                if (ProgressBarStatus > 100) {
                    ProgressBarStatus = 100;
                }

                dialog.setProgress(Math.round(ProgressBarStatus));
            }
        }
    }

    private void setOnClickListeners() {



        // Checks run in this order, each failing with its own toast: recipients, date and both
        // times set, start before end, the date/time equality test, title, subject, type, a link
        // for type "C", start not in the past, and a valid URL for "C". Only then is the
        // slot-clash request sent.
        add_online_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mSelectedContactArrayList.size() != 0){
                    if(sessionDate.length() > 0 && startTime.length() > 0 && endTime.length() > 0) {
                        // A 12-hour pattern with an AM/PM marker, so startTime1 and endTime1 must
                        // look like "02:30 pm".
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
                        final Calendar cal = Calendar.getInstance();
                        Date currentTime = cal.getTime();
                        System.out.println("sessionDate Date" + sessionDate);
                        System.out.println("startTime" + startTime);
                        Date date_assignment = null;
                        Date date_Due = null;
                        Date date_current = null;
                        try {
                            date_assignment = dateFormat.parse(sessionDate +" "+startTime1);
                            date_Due = dateFormat.parse(sessionDate+ " "+ endTime1);
                            // Formatting and re-parsing the current time drops seconds, so the
                            // comparison is to the minute: at 10:15:40 a start of 10:15 today is
                            // not "after" now and passes.
                            date_current = dateFormat.parse(dateFormat.format(cal.getTime()));
                            System.out.println("date_Assignment Date" + date_assignment);
                            System.out.println("Due  Date" + date_Due);
                            System.out.println("current Date" + date_current);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            // Any unparseable date or time ends the click silently after printing
                            // the stack trace.
                            return;
                        }
                        // Equal start and end times fail before() and get the "End time can not be
                        // less than start time" toast.
                        if (date_assignment.before(date_Due)) {
                            // The three OR-ed cases reduce to "not both dateString equal to
                            // sessionDate and startTime1 equal to endTime1". With dateString still
                            // empty, the test always passes.
                            if ((dateString.equals(sessionDate)&& !startTime1.equals(endTime1)) || !dateString.equals(sessionDate)&& startTime1.equals(endTime1) || !dateString.equals(sessionDate)&& !startTime1.equals(endTime1)) {
                                if (session_title_Txt.getText().toString().length() > 0) {

                                    if (!Sub_id.equalsIgnoreCase("0")) {
                                        if (!Sessionid.equalsIgnoreCase("0")) {
                                            // Type "C" needs a non-empty link, then a start that
                                            // is not in the past, then a link that
                                            // Utils.isValidUrl accepts, before the slot check
                                            // runs.
                                            if (Sessionid.equalsIgnoreCase("C")) {
                                                if (session_url_Edt.getText().toString().length() > 0 ) {
                                                    if (date_current.after(date_assignment)) {
                                                        Toast.makeText(getApplicationContext(), "Date time can not be less than current date time", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        if (Sessionid.equalsIgnoreCase("C")) {
                                                            sessionURL_LL.setVisibility(View.VISIBLE);
                                                            if( Utils.isValidUrl(session_url_Edt.getText().toString())){
                                                                invokeTimeSlotAvilabilityApi(); //API call for Time Slot Availablity
                                                            }else {
                                                                Toast.makeText(getApplicationContext(), "Enter a valid URL", Toast.LENGTH_SHORT).show();

                                                            }
                                                        }else{
                                                            sessionURL_LL.setVisibility(View.GONE);
                                                            invokeTimeSlotAvilabilityApi(); //API call for Time Slot Availablity
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Please Enter link", Toast.LENGTH_SHORT).show();

                                                }

                                            } else {
                                                // Types other than "C" skip the link checks and go
                                                // to the slot check once the start is not in the
                                                // past.
                                                if (date_current.after(date_assignment)) {
                                                    Toast.makeText(getApplicationContext(), "Start time can not be less than current time", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    if (Sessionid.equalsIgnoreCase("C")) {
                                                        sessionURL_LL.setVisibility(View.VISIBLE);
                                                        if( Utils.isValidUrl(session_url_Edt.getText().toString())){
                                                            invokeTimeSlotAvilabilityApi(); //API call for Time Slot Availablity
                                                        }else {
                                                            Toast.makeText(getApplicationContext(), "Enter a valid URL", Toast.LENGTH_SHORT).show();

                                                        }

                                                    } else {
                                                        sessionURL_LL.setVisibility(View.GONE);
                                                        invokeTimeSlotAvilabilityApi(); //API call for Time Slot Availablity
                                                    }
                                                }
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Please select a type", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please select a subject", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please enter the title", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "End time can not be less than start time", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "End time can not be less than start time", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(CreateOnlineClassActivity.this,"Please select valid date and time",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(CreateOnlineClassActivity.this, getResources().getString(R.string.please_select_at_least_one_contact), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Sets the same contact-picker listener that intiViews already set on this button.
        mAddContactImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoContactActivity();
            }
        });
        // Hides the keyboard before finishing so it does not stay open over the previous screen.
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(CreateOnlineClassActivity.this);
                finish();
            }
        });
    }

    /**
     * A cancelled or failed ContactActivity result leaves the current recipients untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE: {
                    setUpContactCompletionTextView();
                    break;
                }

            }
        }
    }
    /**
     * Rebuilds the recipients from DataStorage, skipping nulls. The token view gets every non-null
     * entry, while the list skips entries it already contains according to ContactData.equals.
     */
    private void setUpContactCompletionTextView() {
        mSelectedContactArrayList.clear();
        mContactsCompletionTextView.clear();
        for (ContactData data : DataStorage.getInstance().getmContactCollection()) {
            if (data != null) {
                mContactsCompletionTextView.addObject(data);
                if (!mSelectedContactArrayList.contains(data)) {
                    mSelectedContactArrayList.add(data);
                }
            }
        }
    }
    /**
     * Keeps the recipients' order; an empty selection gives an empty id list.
     */
    private ArrayList<String> getIdArraylistFromSelectedContacts(ArrayList<ContactData> contacts) {
        ArrayList<String> array = new ArrayList<>();
        for (ContactData contact : contacts) {
            array.add(contact.getConId());
        }
        return array;
    }

    /**
     * When a "selected_contacts" list was saved, it becomes the DataStorage collection and the
     * token view and recipient list are rebuilt from it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ArrayList<ContactData> selectedContactsArrayList = savedInstanceState.getParcelableArrayList("selected_contacts");
        if (selectedContactsArrayList != null) {
            DataStorage.getInstance().setmContactCollection(savedInstanceState.getParcelableArrayList("selected_contacts"));
            setUpContactCompletionTextView();
        }

    }
    /**
     * Must run on a thread with a Looper, normally the main thread, because the Handler binds to
     * the calling thread. Without network, nothing is posted and the ticker never starts.
     */
    public void invokeCreateOnlineClassApi(String flagVal) {

        if (Utils.isNetworkAvailable(this)) {
            // A one-element array lets the anonymous Runnable change its step size across reposts.
            final float[] incrementBarValue = {1};

            final Handler handler = new Handler();

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each tick adds the current step and then chooses the next one from the
                        // new value: 1 up to 10, then 0.8, 0.6 and 0.4, with 0.4 kept from 40 to
                        // 50, then 0.3 up to 85 and 0.2 up to 96. Ticks come every 1300 ms, so the
                        // first 10 points take about 13 s. Once the value passes 96, no repost
                        // happens and the bar waits for the response.
                        if (ProgressBarStatus <= 96) {
                            ProgressBarStatus += incrementBarValue[0];


                            dialog.setProgress(Math.round(ProgressBarStatus));

                            if (ProgressBarStatus > 10 && ProgressBarStatus <= 20) {
                                incrementBarValue[0] = 0.8f;
                            } else if (ProgressBarStatus > 20 && ProgressBarStatus <= 30) {
                                incrementBarValue[0] = 0.6f;
                            } else if (ProgressBarStatus > 30 && ProgressBarStatus <= 40) {
                                incrementBarValue[0] = 0.4f;
                            } else if (ProgressBarStatus > 50 && ProgressBarStatus <= 85) {
                                incrementBarValue[0] = 0.3f;
                            } else if (ProgressBarStatus > 85 && ProgressBarStatus <= 96) {
                                incrementBarValue[0] = 0.2f;
                            }
                            handler.postDelayed(this, 1300);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            handler.postDelayed(runnable, 0);

            CreateOnlineClass createRequest;

            createRequest = createOnlineClassRequest(schoolId,Sub_id);


            System.out.println("OnlineClassRequest"+createRequest);

            OnlineClassServiceProxy mOnlineClassServiceProxy = new OnlineClassServiceProxy(CreateOnlineClassActivity.this, new OnlineClassCreateResponseListener() {

                // Stops the ticker, fills the bar to 100 and closes the countdown dialog. Flags
                // "AS" and "US" both show SuccessDialog, whose dismissal finishes the activity;
                // any other flag shows the server's message in showAlertDialog.
                @Override
                public void responseSuccess(OnlineClassCreateResponse createOnlineClassResponse) {
                    handler.removeCallbacks(runnable);
                    dialog.setProgress(100);
                    dialog.dismiss();
                   String onlineclass_flag = createOnlineClassResponse.getResData().getFlg();
                    if (onlineclass_flag.equalsIgnoreCase("AS")) {
                        // Skips the success dialog when the activity is already finishing, so no
                        // dialog is attached to a closing window.
                        if (!isFinishing()) {
                            SuccessDialog dialog = new SuccessDialog(CreateOnlineClassActivity.this);
                            dialog.show();
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(final DialogInterface dialog) {
                                    finish();
                                }
                            });
                        }

                    }  else {
                        if (onlineclass_flag.equalsIgnoreCase("US")) {

                            if (!isFinishing()) {
                                SuccessDialog dialog = new SuccessDialog(CreateOnlineClassActivity.this);
                                dialog.show();
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(final DialogInterface dialog) {
                                        finish();
                                    }
                                });
                            }
                        }else{
                            showAlertDialog(createOnlineClassResponse.getResData().getMsg());
                        }
                    }
                }

                @Override
                public void responseFailure(String errorMessage) {
                    // On failure the ticker stops, the countdown dialog closes and the error is
                    // shown.
                    handler.removeCallbacks(runnable);
                    dialog.dismiss();
                    Utils.showAlertDialog(CreateOnlineClassActivity.this, getResources().getString(R.string.error),
                            errorMessage != null ? errorMessage : getResources().getString(R.string.server_error));
                }
            });

            // Sends postLiveClass; the response arrives in the anonymous listener above, not in
            // this activity's own response methods.
            mOnlineClassServiceProxy.postLiveClass(createRequest);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Same placeholder-spinner pattern as setstaff. Choosing a type stores its id in Sessionid and
     * shows the URL and password sections only for "C"; a preset Sessionid switches to the
     * id-aware adapter in getsessionDetails.
     */
    private void setsessionDetails(List<SessionDetails> session) {
        this.sessionDetailsArrayList = session;
        if (sessionDetailsArrayList != null) {
            try {
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < this.sessionDetailsArrayList.size(); i++) {
                    list.add(this.sessionDetailsArrayList.get(i).getName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                        R.layout.spinner_item_staffmodel, list);
                dataAdapter.setDropDownViewResource(R.layout.spinner_item_session_types);

                session_type_sp.setAdapter(
                        new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.spinner_item_session_types, this));
                session_type_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        if (arg2 == 0 || arg2 < 1) {

                        } else {
                            if (session_type_sp.getItemAtPosition(arg2).toString() != null) {
                                String res = session_type_sp.getItemAtPosition(arg2).toString();
                                String sess_id = null;
                                for (int i = 0; i < sessionDetailsArrayList.size(); i++) {
                                    // The last type whose name matches supplies the id; that id
                                    // then decides which sections are visible.
                                    if (res == sessionDetailsArrayList.get(i).getName()) {
                                        sess_id = sessionDetailsArrayList.get(i).getId();
                                    }
                                }
                                String name_session = sess_id;
                                if (name_session.equalsIgnoreCase("C")) {
                                    sessionURL_LL.setVisibility(View.VISIBLE);
                                    password_sess_LL.setVisibility(View.VISIBLE);

                                } else {
                                    sessionURL_LL.setVisibility(View.GONE);
                                    password_sess_LL.setVisibility(View.GONE);

                                }
                                 Sessionid = sess_id;
                            } // value in the selected sp spinner is null close
                        } // check valid positions
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!Sessionid.equals("0")) {
                getsessionDetails(Sessionid);
            }
        } else {
            System.out.println("");
        }
    }
    /**
     * Positions index sessionDetailsArrayList directly, so each selection, including the one made
     * by setSelection below, updates Sessionid and the URL/password visibility.
     */
    private void getsessionDetails(String session_id) {

        SimpleAdapterSessionModel mSessionModel = new SimpleAdapterSessionModel(this, R.layout.spinner_item_staffmodel, R.id.text1, sessionDetailsArrayList);
        session_type_sp.setAdapter(mSessionModel);
        session_type_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String res_id = sessionDetailsArrayList.get(i).getId();
                Sessionid = res_id;
                String name_session = res_id;
                if (name_session.equalsIgnoreCase("C")) {
                    sessionURL_LL.setVisibility(View.VISIBLE);
                    password_sess_LL.setVisibility(View.VISIBLE);

                } else {
                    sessionURL_LL.setVisibility(View.GONE);
                    password_sess_LL.setVisibility(View.GONE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        for (int i = 0; i < sessionDetailsArrayList.size(); i++) {
            if (sessionDetailsArrayList.get(i).getId().equals(session_id)) {
                String res_id = sessionDetailsArrayList.get(i).getName();
                session_type_sp.setSelection(i);
            }
        }
    }
    /**
     * Sends checkSlotExists with the visible date and time labels, the recipient ids and acc_year
     * "0". Without network, nothing happens and the send click has no further effect.
     */
    public void invokeTimeSlotAvilabilityApi() {

        if (Utils.isNetworkAvailable(this)) {
            OnlineClassTimeSlotRequest request = new OnlineClassTimeSlotRequest();
            request.setApi_name("checkSlotExists");
            request.setApp_key("AAA001");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setSch_id(schoolId);
            request.setAcc_year("0");
            request.setLive_id(livID.equalsIgnoreCase("") ? "0" : livID); // an edited class is not its own clash
            request.setLive_dt(sessiondate_Txt.getText().toString());
            request.setLive_tm(start_time_Txt.getText().toString());
            request.setEnd_time(end_time_Txt.getText().toString());
            request.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
            System.out.println(request);
            OnlineClassTimeSlotserviceProxy onlineClassTimeSlotserviceProxy = new OnlineClassTimeSlotserviceProxy(
                    CreateOnlineClassActivity.this, CreateOnlineClassActivity.this);
            onlineClassTimeSlotserviceProxy.getTimeSlotAvailablity(request);
        }
    }
    /**
     * Shows the server's message in a custom layout. Its cancel button closes both this alert and
     * the countdown dialog stored in the field, and the button itself is kept in the cancelbutton
     * field.
     */
    private void showAlertDialog(String msg) {
        View customAlertDialog = LayoutInflater.from(this).inflate(R.layout.alertdialogonclasscreation, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        TextViewWithFont alertmessage =  customAlertDialog.findViewById(R.id.title_Txt);
        cancelbutton =  customAlertDialog.findViewById(R.id.tv_cancelBtn);

        alertDialog.setTitle("Alert !");
        alertmessage.setText(msg);
        alertDialog.setView(customAlertDialog);
        alertDialog.show();
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                dialog.dismiss();

            }
        });
    }
}
