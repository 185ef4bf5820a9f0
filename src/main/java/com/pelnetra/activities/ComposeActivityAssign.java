package com.pelnetra.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.adapter.AttachmentAdapterAssign;
import com.pelnetra.adapter.AutoCompleteRegionAdapter;
import com.pelnetra.adapter.SimpleAdapterStaffModel;
import com.pelnetra.adapter.SimpleAdapterSubModel;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.dialogs.CountDownDialogAssign;
import com.pelnetra.events.DestroyComposeActivityEvent;
import com.pelnetra.events.OnVideoReadyEvent;
import com.pelnetra.fragments.DatePickerFragmentclass;
import com.pelnetra.fragments.TimePickerFragment;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.NothingSelectedSpinnerAdapter;
import com.pelnetra.interfaces.OnAttachementListEmptyListener;
import com.pelnetra.model.Assign.AssignmentList;
import com.pelnetra.model.Assign.TarUser;
import com.pelnetra.model.Assignmodel.AddMultiPartServiceProxy;
import com.pelnetra.model.Assignmodel.PostAssignments;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.Path;
import com.pelnetra.model.Uploadattched.BaseResponseUpload;
import com.pelnetra.model.Uploadattched.ComposeContentServiceProxy;
import com.pelnetra.model.Uploadattched.Content_mr;
import com.pelnetra.model.Uploadattched.Datum;
import com.pelnetra.model.Uploadattched.ModifyRequest;
import com.pelnetra.model.Uploadattched.Pathcontent;
import com.pelnetra.model.Uploadattched.PathcontentLink;
import com.pelnetra.model.Uploadattched.Postresponse;
import com.pelnetra.model.Uploadattched.ResponseListener;
import com.pelnetra.model.Uploadattched.VirtualResponseListener;
import com.pelnetra.model.Uploadattched.media_data;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.contentlibrary.ContentSub;
import com.pelnetra.model.contentlibrary.SubjectList;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.virtualContactList.StaffListData;
import com.pelnetra.model.virtualContactList.StaffListDataResponse;
import com.pelnetra.model.virtualContactList.StaffListResponse;
import com.pelnetra.utils.SuccessDialog;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;
import com.tokenautocomplete.TokenCompleteTextView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.crosswall.photo.pick.PickConfig;
import me.crosswall.photo.pick.model.Photo;

import org.apache.http.Header;
import org.ffmpeg.android.Clip;
import org.ffmpeg.android.FfmpegController;
import org.ffmpeg.android.ShellUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the grid adapter's empty-list callback and the date and time picker listeners;
 * setDate and setTime use checkdate to send a picked value either to the assignment start fields
 * or to the due fields.
 */
public class ComposeActivityAssign extends AppCompatActivity implements OnAttachementListEmptyListener, DatePickerFragmentclass.DateSetListener, TimePickerFragment.TimeSetListener {

    private ImageButton mAudioImageButton, mAttachmentButton, mAddContactImageButton;
    public ImageButton mSendImageButton;
    private TokenCompleteTextView mContactsCompletionTextView;
    private EditText mTextMessageEditText;
    private RecyclerView mAttachmentListRecyclerView;
    private TextView mBackTextView, max_marks_ET, messageSearchET, count_TV, dateTV, closedate;
    private TextView mTitleTextView, time, endtime;
    private TextView mAttachmentTextView, mLinkTitleTextView, mLinkUrlTextView;
    private RelativeLayout mCheckBox;
    /**
     * Static, like Compose, and switched opposite to it: showCustomDialog shows this option panel
     * and hides the compose form, while the Cancel option and every onActivityResult call swap
     * them back.
     */
    public static RelativeLayout act_attachment_Root_RelativeLayout;
    private TextView mLinkDescTextView, mLinkEmptyTextView;
    private ImageView mLinkImageView;
    private RelativeLayout mLinkPreviewRelativeLayout, mRootRelativelayout;
    private ProgressBar mLinkProgressBar;
    private ImageButton mLinkPreviewCloseImageButton;
    private AlertDialog mAlertDialog;
    private Activity mActivity;
    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    public static RelativeLayout Compose;
    private File mImageFile, mAudioFile;
    private String mMediaType = "T", mTypeOfmedia = "*/*", mInstKey, mLinkTitle, mLinkDesc, mLinkImage, mAccToken;
    /**
     * mMultipleSelection decides which picker-result branch onActivityResult reads. The two
     * NeverShowAgain flags mirror the cameraPermission and storagePermission preferences and mean
     * that a request was made before.
     */
    private boolean mMultipleSelection = true, mIsLinkDetected = false, mIsLinkDetectedFlagChangable = true, mIsNeverShowAgainClickedOnCamera, mIsNeverShowAgainClickedOnStorage;
    private ArrayList<String> mLinkArrayList = new ArrayList<>();
    /**
     * Request codes for startActivityForResult. DELETE_REQUEST is also the PDF picker's result
     * code and a permission request code, and onRequestPermissionsResult answers a grant under it
     * by running deleteFolder.
     */
    private final static int CAMERA_REQUEST_CODE = 3, AUDIO_REQUEST = 8, STORAGE_REQUEST = 9,
            ATTACHMENT_REQUEST = 11, AUDIO_CAPTURE_REQUEST = 10, DELETE_REQUEST = 12;
    /**
     * DOCUMENT_PERMISSION_REQUEST has the same value as DELETE_REQUEST, so their results cannot be
     * told apart.
     */
    private final static int CAMERA_PERMISSION_REQUEST = 5, STORAGE_PERMISSION_REQUEST = 6, DOCUMENT_PERMISSION_REQUEST = 12;
    /**
     * REQUEST_CODE is the contact-picker code checked in onActivityResult;
     * REQUEST_EXTERNAL_STORAGE has the same value.
     */
    private final static int REQUEST_CODE = 1, REQUEST_EXTERNAL_STORAGE = 1;
    public final static String MESSAGE = "messages";
    private final static String SELECTED_IMAGE_LIST = "selectedImageList", SELECTED_CONTACTS = "selectedContacts";
    private AssignmentList mMessage;
    /**
     * con_id stays "0" unless an edited assignment supplies its id. Sub_id and Staff_id stay "0"
     * until a spinner choice or a prefill sets them, and the spinner loaders preselect only when
     * they differ from "0". dateString, TimeString, Assigndate and AssignTime hold the
     * server-format start and due values; TimeString1 and AssignTime1 hold the times in the form
     * the send check parses.
     */
    private String schoolId, con_id = "0", Sub_id = "0", Staff_id = "0", TimeString = "", TimeString1, dateString = "", Assigndate = "", checkbox_Flag, AssignTime = "", AssignTime1, currentLanguageCode = "1";
    public String smsFlag;
    private ArrayList<StaffListData> staffListData = new ArrayList<>();
    /**
     * Y or N values sent as is_sch and enter_marks, kept in step with the two radio groups.
     */
    String strPartnerStatus = "N", strPartnerMarkStatus = "N";
    private static final String IMAGE = "image/*", VIDEO = "video/*", VIDEO_IMAGE = "*/*", DOCUMENT = "pdf/*";
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    ImageView close1, close, closedue, closeendtime;
    private int othTextLimit, defTextLimit;
    /**
     * Created by invokeCoundDownDialog or invokeModifyCoundDownDialog. Both upload paths and the
     * ComposeActivity timer write progress to it, so it must exist before they run.
     */
    public CountDownDialogAssign dialog;
    private long startTime, endTime;
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    private long interval = 1000;

    /**
     * Shared by reference with the grid adapter, so any change needs notifyDataSetChanged, and
     * setUiViews trims it to one entry. Mr N marks a local file still to upload; Mr Y marks the
     * existing server attachment of an edited assignment.
     */
    private ArrayList<Path> mAttachmentPathArrayList = new ArrayList<>();
    /**
     * Rebuilt on each send from the Mr N attachments. Whether it is empty picks the Send or Not
     * label for the dialog, and it is passed to doModify and updated by compressVideo.
     */
    ArrayList<Pathcontent> pathcontent = new ArrayList<>();
    long length = 0;
    /**
     * Set to true by compressVideo once its ffmpeg run writes a non-empty output file.
     */
    boolean len_gth = false;
    ArrayList<PathcontentLink> pathcontentLinks = new ArrayList<>();
    private AttachmentAdapterAssign mAttachmentAdapter;
    private ArrayList<ContactData> mSelectedContactArrayList = new ArrayList<>();
    private List<Content_mr> mSelectedCContent_mr = new ArrayList<>();
    /**
     * Scratch list of picked paths; goToPreviousActivity cuts it to its first element when it
     * holds more than one.
     */
    ArrayList<Path> pathArrayList = new ArrayList<>();
    /**
     * media_data entries built by the mMessages method for the content-library request; cleared
     * when the success dialog closes.
     */
    protected List<media_data> mMessages = new ArrayList<>();
    private String Url;
    private LinearLayout DateTme, max_marks;
    /**
     * Progress value shared by the simulated-progress runnable and the ComposeActivity timer.
     * Nothing in this class resets it, so a later run continues from the last value.
     */
    private float ProgressBarStatus;
    private ComposeActivity countDownTimer;
    AutoCompleteRegionAdapter autoCompleteRegionAdapter;
    private StaffListResponse staffListResponse;
    List<SubjectList> subjectList = new ArrayList<SubjectList>();
    RadioGroup rgPartner, rgPartnerMarks;

    @BindView(R.id.sp_category)
    Spinner subjectSpinner;
    @BindView(R.id.sp_stafflay)
    Spinner sp_stafflay;

    int sdkVersion;
    private Calendar date;
    /**
     * false sends date and time picks to the assignment start fields, true to the due date and end
     * time. Each tap listener in intiViews sets it before opening a picker.
     */
    boolean checkdate;
    TextView dialog_attachment_TakePicture_TextView, dialog_attachment_GoToGallery_TextView,
            dialog_attachment_file_TextView;
    private TextView dialog_attachment_Cancel_TextView;
    private boolean mIsNeverAskAgainClickedForAudio, mIsNeverAskAgainClickedForStorage;
    int cntvalue = 1;
    private String txt_cnt;
    private int mLinkCount;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composeassign);
        // Registered here and unregistered in onDestroy; bus events are delivered to onEvent.
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mActivity = this;// used by the ffmpeg controller
        ButterKnife.bind(this);
        // Must run before initMessage: it reads schoolId, which getsubject's request needs, and
        // looks up the views that initMessage fills.
        intiViews();
        // Runs before setUpRecyclerView, so mAttachmentAdapter is still null here; the adapter
        // created next picks up the prefilled attachment from the shared list.
        initMessage();
        setUpRecyclerView();
        setUpTitle();
        // Loads the microPhonePermission and storagePermission flags used by
        // isAudioPermissionGranted and isStoragePermissionGranted.
        initSharedPreferences();
        setOnClickListeners();
        setOnTouchListener();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getAndroidVersion();
        // Runs after initSharedPreferences on the same preferences file, so its editor is the one
        // left in mSharedPreferenceEditor; it loads the flags used by isCameraPermissionGranted.
        initSharedPreference();
        // Staff list request; its success handler calls setstaff, which preselects a Staff_id set
        // by initMessage.
        sendContactRequest();
    }

    /**
     * Posts the getStaffList JSON as the single form field "data". On success the body is parsed
     * twice: first as BaseResponseBean to read res_stat, then as StaffListResponse when the status
     * is S.
     */
    private void sendContactRequest() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareStaffListRequest().toString());
        AbstractWebServiceClient.post("https://portal.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            public static final String TAG = "VSL";

            @Override
            public void onFailure(int e, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(ComposeActivityAssign.this);
                if (!Utils.isNetworkAvailable(ComposeActivityAssign.this)) {
                    Utils.showAlertDialog(ComposeActivityAssign.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(ComposeActivityAssign.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int e, Header[] headers, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(ComposeActivityAssign.this);
                    Log.d(TAG, responseString);
                    // S fills the staff spinner, E toasts the server's err_desc when present, and
                    // N only dismisses the progress dialog; any other status does nothing more.
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        staffListResponse = gson.fromJson(responseString, StaffListResponse.class);
                        StaffListDataResponse res_data = staffListResponse.getRes_data();

                        staffListData = res_data.getStaff_details();

                        setstaff(staffListData);
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(ComposeActivityAssign.this, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(ComposeActivityAssign.this);
                    }
                } else {
                    // A null body is treated as a server error.
                    Utils.dismissProgressDialog(ComposeActivityAssign.this);
                    Utils.makeToast(ComposeActivityAssign.this, getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Stores the list and builds the spinner. A null list returns early, which leaves the spinner
     * without data and Staff_id unchanged.
     */
    private void setstaff(ArrayList<StaffListData> staffListData) {
        this.staffListData = staffListData;
        if (staffListData == null) {
            return;
        }
        try {
            ArrayList<String> arrayList1 = new ArrayList<>();
            for (int i = 0; i < this.staffListData.size(); i++) {
                arrayList1.add(this.staffListData.get(i).getStaff_name());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_staffmodel, arrayList1);
            dataAdapter.setDropDownViewResource(R.layout.spinner_item_staffmodel);
            // The name adapter is wrapped in NothingSelectedSpinnerAdapter. The listener below
            // treats only positions 1 and above as a real choice, so position 0 is not a staff
            // entry.
            sp_stafflay.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.spinner_item_staffmodel, this));

            sp_stafflay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Looks up the chosen name in staffListData to get its id. If no entry
                    // matches, getid stays null and Staff_id becomes null; if names repeat, the
                    // last match wins.
                    if (position >= 1 && sp_stafflay.getItemAtPosition(position).toString() != null) {
                        String name = sp_stafflay.getItemAtPosition(position).toString();
                        String getid = null;
                        for (int i = 0; i < ComposeActivityAssign.this.staffListData.size(); i++) {
                            if (name == ComposeActivityAssign.this.staffListData.get(i).getStaff_name()) {
                                getid = ComposeActivityAssign.this.staffListData.get(i).getStaff_id();
                            }

                        }
                        Staff_id = getid;
                    }
                }

                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // When Staff_id is already set, for example by initMessage on edit, the placeholder
        // adapter is replaced with one that preselects that staff member.
        if (!Staff_id.equals("0")) {
            getstaff(Staff_id);
        }
    }

    /**
     * Replaces the spinner adapter with SimpleAdapterStaffModel built directly on staffListData,
     * so there is no placeholder row and spinner index i is list index i. The argument is compared
     * with staff ids, and the last matching index is selected.
     */
    private void getstaff(String staff_name) {

        SimpleAdapterStaffModel adapterst = new SimpleAdapterStaffModel(ComposeActivityAssign.this, R.layout.spinner_item_staffmodel, R.id.text1, staffListData);
        sp_stafflay.setAdapter(adapterst);
        sp_stafflay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, android.view.View view, int i, long l) {
                // Reads the id straight from staffListData by position; this works because this
                // adapter has no placeholder row.
                String staff_Id = staffListData.get(i).getStaff_id();
                Staff_id = staff_Id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        for (int i = 0; i < staffListData.size(); i++) {
            if (staffListData.get(i).getStaff_id().equals(staff_name)) {
                String examname = staffListData.get(i).getStaff_name();
                sp_stafflay.setSelection(i);
            }
        }
    }

    private JSONObject prepareStaffListRequest() {

        // Request body for the staff list: API name, app and installation keys, and the school id
        // read in intiViews. A JSONException is only logged, and the partly filled object is still
        // returned.
        JSONObject object = new JSONObject();
        try {
            object.put("api_name", "getStaffList");
            object.put("app_key", "YOUR_APP_KEY");
            object.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            object.put("sch_id", schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void initSharedPreference() {
        // Reads the camera and storage "asked before" flags. The storagePermission key is also
        // read by initSharedPreferences into a separate field, so the two storage flags start
        // equal but change independently in memory.
        mSharedPreference = getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mSharedPreferenceEditor = mSharedPreference.edit();
        mIsNeverShowAgainClickedOnCamera = mSharedPreference.getBoolean("cameraPermission", false);
        mIsNeverShowAgainClickedOnStorage = mSharedPreference.getBoolean("storagePermission", false);
    }

    /**
     * Stores Build.VERSION.SDK_INT in the sdkVersion field and returns a label with it and the
     * release name. Inside, a local String named sdkVersion hides the int field, which is why the
     * label reads this.sdkVersion.
     */
    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        sdkVersion = Build.VERSION.SDK_INT;
        Boolean aBoolean = Log.isLoggable("Android SDK:", sdkVersion);
        String sdkVersion = "Android SDK: " + this.sdkVersion + " (" + release + ")";
        return sdkVersion;
    }

    /**
     * Same request and response pattern as sendContactRequest, but for getContentLibSubjects; a
     * success passes getResData to setsub, which also preselects Sub_id.
     */
    private void getsubject() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", preparesubjectRequest().toString());
        AbstractWebServiceClient.post("https://portal.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(ComposeActivityAssign.this);
                if (!Utils.isNetworkAvailable(ComposeActivityAssign.this)) {
                    Utils.showAlertDialog(ComposeActivityAssign.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(ComposeActivityAssign.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    ContentSub contentSub = gson.fromJson(responseString, ContentSub.class);
                    Utils.dismissProgressDialog(ComposeActivityAssign.this);
                    // Statuses are handled as in the staff request: S fills the spinner, E toasts
                    // the server error text, N only dismisses the progress dialog.
                    if (contentSub.getResStat().equals("S")) {
                        setsub(contentSub.getResData());
                    } else if (contentSub.getResStat().equals("E")) {
                        com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(ComposeActivityAssign.this, error.getRes_data().getErr_desc());
                        }
                    } else if (contentSub.getResStat().equals("N")) {
                        Utils.dismissProgressDialog(ComposeActivityAssign.this);
                    }
                } else {
                    Utils.dismissProgressDialog(ComposeActivityAssign.this);
                    Utils.makeToast(ComposeActivityAssign.this, getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Mirrors setstaff for subjects. A null list returns early; otherwise the names feed a
     * placeholder-wrapped adapter, and getsub swaps in a preselecting adapter when Sub_id was
     * prefilled.
     */
    private void setsub(List<SubjectList> res_data) {
        subjectList = res_data;
        if (subjectList == null) {
            return;
        }
        try {
            ArrayList<String> arrayList1 = new ArrayList<>();
            for (int i = 0; i < subjectList.size(); i++) {
                arrayList1.add(subjectList.get(i).getSubjectName());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_sub, arrayList1);
            dataAdapter.setDropDownViewResource(R.layout.spinner_item_sub);
            subjectSpinner.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.spinner_item_sub, this));

            subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                    // Only positions 1 and above count. The chosen name is matched back to its sub
                    // id; with no match, setSubjectData stores null in Sub_id.
                    if (position >= 1 && subjectSpinner.getItemAtPosition(position).toString() != null) {
                        String name = subjectSpinner.getItemAtPosition(position).toString();
                        String subId = null;
                        for (int i = 0; i < subjectList.size(); i++) {
                            if (name == subjectList.get(i).getSubjectName()) {
                                subId = subjectList.get(i).getSubId();
                            }

                        }
                        setSubjectData(subId);

                    }
                }

                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (!Sub_id.equals("0")) {
            getsub(Sub_id);
        }
    }

    private void setSubjectData(String subId) {
        this.Sub_id = subId;
    }

    private JSONObject preparesubjectRequest() {
        // Subject request body: the usual API name, app and installation keys and school id, plus
        // show_all set to N.
        JSONObject object = new JSONObject();
        try {
            object.put("api_name", "getContentLibSubjects");
            object.put("app_key", "YOUR_APP_KEY");
            object.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            object.put("sch_id", schoolId);
            object.put("show_all", "N");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    private void intiViews() {
        // Read first because getsubject, called on the next line, builds its request from
        // schoolId.
        schoolId = getIntent().getStringExtra("schoolId");
        getsubject();
        mAddContactImageButton = (ImageButton) findViewById(R.id.frag_post_AddUsers_ImageButton);
        mAttachmentButton = (ImageButton) findViewById(R.id.frag_post_Attachment_ImageButton);
        mSendImageButton = (ImageButton) findViewById(R.id.frag_post_Send_ImageButton);
        mAudioImageButton = (ImageButton) findViewById(R.id.frag_post_Audio_ImageButton);
        mTextMessageEditText = (EditText) findViewById(R.id.frag_post_TextMessage_EditText);
        mContactsCompletionTextView = (TokenCompleteTextView) findViewById(R.id.frag_post_ContactName_TokenCompleteTextView);
        mAttachmentListRecyclerView = (RecyclerView) findViewById(R.id.frag_post_AttachmentList_RecyclerView);
        mBackTextView = (TextView) findViewById(R.id.titleLayout_left_TextView);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        mAttachmentTextView = (TextView) findViewById(R.id.frag_post_Attachement_TextView);
        mLinkPreviewRelativeLayout = (RelativeLayout) findViewById(R.id.act_compose_LinkPreview_RelativeLayout);
        mLinkTitleTextView = (TextView) findViewById(R.id.act_compose_LinkTitle_TextView);
        mLinkUrlTextView = (TextView) findViewById(R.id.act_compose_LinkUrl_TextView);
        mLinkDescTextView = (TextView) findViewById(R.id.act_compose_LinkDesc_TextView);
        mLinkImageView = (ImageView) findViewById(R.id.act_compose_LinkImage_ImageView);
        mLinkProgressBar = (ProgressBar) findViewById(R.id.act_compose_LinkProgress_ProgressBar);
        mLinkPreviewCloseImageButton = (ImageButton) findViewById(R.id.act_compose_LinkPreviewClose_ImageButton);
        mLinkEmptyTextView = (TextView) findViewById(R.id.act_compose_LinkEmpty_TextView);
        mRootRelativelayout = (RelativeLayout) findViewById(R.id.frag_post_RootLayout);

        count_TV = (TextView) findViewById(R.id.count_TV);
        rgPartner = (RadioGroup) findViewById(R.id.myRadioGroup);
        rgPartnerMarks = (RadioGroup) findViewById(R.id.myRadioGroupmarks);
        messageSearchET = (TextView) findViewById(R.id.messageSearchET);
        max_marks_ET = (TextView) findViewById(R.id.max_marks_ET);

        DateTme = (LinearLayout) findViewById(R.id.DateTme);
        max_marks = (LinearLayout) findViewById(R.id.max_marks);
        // The compose form starts visible and the attachment option panel hidden; showCustomDialog
        // and onActivityResult switch them.
        Compose = ((RelativeLayout) findViewById(R.id.Compose));
        Compose.setVisibility(View.VISIBLE);

        dialog_attachment_Cancel_TextView = (TextView) findViewById(R.id.dialog_attachment_Cancel_TextView);
        act_attachment_Root_RelativeLayout = (RelativeLayout) findViewById(R.id.act_attachment_Root_RelativeLayout);
        act_attachment_Root_RelativeLayout.setVisibility(View.GONE);
        dialog_attachment_TakePicture_TextView = (TextView) findViewById(R.id.dialog_attachment_TakePicture_TextView);
        dialog_attachment_GoToGallery_TextView = (TextView) findViewById(R.id.dialog_attachment_GoToGallery_TextView);
        dialog_attachment_file_TextView = (TextView) findViewById(R.id.dialog_attachment_file_TextView);

        /********** RADIOGROUP **************/
        rgPartner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the reply radio buttons to the Y or N value sent as is_sch; any other id
                // keeps the current value.
                switch (checkedId) {
                    case R.id.rd_No:
                        strPartnerStatus = "N";
                        break;
                    case R.id.rd_yes:
                        strPartnerStatus = "Y";
                        break;

                    default:

                        break;
                }
            }
        });
        /******** END RADIOGROUP **********/

        dateTV = findViewById(R.id.datess);
        time = findViewById(R.id.time);
        close = (ImageView) findViewById(R.id.close);
        close1 = (ImageView) findViewById(R.id.close1);
        close.setVisibility(View.GONE);
        close1.setVisibility(View.GONE);
        closedate = (TextView) findViewById(R.id.closedate);
        endtime = (TextView) findViewById(R.id.endtime);
        closedue = (ImageView) findViewById(R.id.closedue);
        closeendtime = (ImageView) findViewById(R.id.closeendtime);
        closedue.setVisibility(View.GONE);
        closeendtime.setVisibility(View.GONE);

        /********** RADIOGROUP **************/

        rgPartnerMarks.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The marks radio buttons set enter_marks and show or hide the max-marks row;
                // createModifyRequest sends max marks only when this is Y.
                switch (checkedId) {
                    case R.id.rdbtn_No:
                        strPartnerMarkStatus = "N";
                        max_marks.setVisibility(View.GONE);

                        break;
                    case R.id.rdbtn_Yes:

                        strPartnerMarkStatus = "Y";
                        max_marks.setVisibility(View.VISIBLE);

                        break;

                    default:

                        break;
                }
            }
        });
        /******** END RADIOGROUP **********/

        closedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks later date and time picks as due values; setduedate itself writes
                // Assigndate directly, whatever checkdate holds.
                checkdate = true;
                setduedate();
            }
        });

        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true makes setTime store the picked time in AssignTime and AssignTime1.
                checkdate = true;
                showTimePickerDialog();
            }
        });
        closedue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the due date empties Assigndate, so the send handler refuses to send
                // until a new due date is picked.
                closedue.setVisibility(View.GONE);
                Assigndate = "";
                closedate.setText(Assigndate);
                Utils.hideKeyboard(ComposeActivityAssign.this);
            }
        });

        closeendtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the end time empties AssignTime, which the send handler also requires.
                closeendtime.setVisibility(View.GONE);
                AssignTime = "";
                endtime.setText(AssignTime);
                Utils.hideKeyboard(ComposeActivityAssign.this);
            }
        });

        // on below line we are adding click listener
        // for our pick date button
        dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false makes the date and time callbacks fill the assignment start fields.
                checkdate = false;
                SetFromdate();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.setVisibility(View.GONE);
                // Emptying dateString makes the send handler ask for the assignment date again.
                dateString = "";
                dateTV.setText(dateString);
                Utils.hideKeyboard(ComposeActivityAssign.this);
            }
        });

        // on below line we are adding
        // click listener for our time picker.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false makes setTime store the picked time in TimeString and TimeString1.
                checkdate = false;
                showTimePickerDialog();
            }
        });


        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close1.setVisibility(View.GONE);
                // Clearing the start time empties TimeString, which the send handler requires.
                TimeString = "";
                time.setText(TimeString);
                Utils.hideKeyboard(ComposeActivityAssign.this);
            }
        });

        subjectSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard when a spinner is touched; returning false lets the spinner
                // still handle the touch and open its list.
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTextMessageEditText.getWindowToken(), 0);
                return false;
            }
        });

        sp_stafflay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTextMessageEditText.getWindowToken(), 0);
                return false;
            }
        });


    }

    /**
     * Opens a themed date picker set to today. A pick writes a day-month-year label to closedate,
     * the year-first due value to Assigndate, and shows the clear icon.
     */
    private void setduedate() {
        // on below line we are getting
        // the instance of our calendar.
        final Calendar c = Calendar.getInstance();
        date = Calendar.getInstance();

        // on below line we are getting
        // our day, month and year.
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);

        // on below line we are creating a variable for date picker dialog.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this, R.style.datePickerTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // on below line we are setting date to our text view.
                        closedate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        // The month is zero-based, hence the +1. The unpadded value is parsed and
                        // formatted again so it comes out zero-padded: day 5 of month index 2
                        // gives "5-3-<year>" on screen and "<year>-03-05" in Assigndate.
                        Assigndate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        date.set(year, monthOfYear, dayOfMonth);
                        closedue.setVisibility(View.VISIBLE);

                        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd");
                        Date d = null;
                        try {
                            d = f1.parse(Assigndate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        System.out.println("==Date is ==" + d);

                        SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd");
                        Assigndate = f2.format(d);
                        System.out.println("==String date is : " + Assigndate);
                    }
                },
                // on below line we are passing year, month and day for selected date in our date picker.
                year, month, day);
        // One second before now, so today stays selectable while earlier days are disabled.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        // at last we are calling show to display our date picker dialog.
        datePickerDialog.show();
    }

    // use below code to show time picker dialog.
    public void showTimePickerDialog() {
        // The fragment reports back through setTime on this activity, which uses checkdate to
        // choose the start or end fields.
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        timePickerFragment.setListener(this);
        timePickerFragment.show(getFragmentManager(), "timePicker");
    }

    /**
     * Opens the same dialog as SetFromdate.
     */
    private void showDatePicker() {
        SetFromdate();
    }


    /**
     * Same flow as setduedate, for the assignment date: fills dateTV and dateString and shows the
     * close icon.
     */
    public void SetFromdate() {
        // on below line we are getting
        // the instance of our calendar.
        final Calendar c = Calendar.getInstance();
        date = Calendar.getInstance();

        // on below line we are getting
        // our day, month and year.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // on below line we are creating a variable for date picker dialog.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                ComposeActivityAssign.this, R.style.datePickerTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // on below line we are setting date to our text view.
                        dateTV.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        dateString = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        date.set(year, monthOfYear, dayOfMonth);
                        close.setVisibility(View.VISIBLE);
                        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd");
                        Date d = null;
                        try {
                            d = f1.parse(dateString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        System.out.println("==Date is ==" + d);

                        SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd");
                        dateString = f2.format(d);
                        System.out.println("==String date is : " + dateString);
                    }
                },
                // on below line we are passing year,
                // month and day for selected date in our date picker.
                year, month, day);
        // The minimum is the moment the dialog opens, so today can still be chosen.
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        // at last we are calling show to
        // display our date picker dialog.
        datePickerDialog.show();

    }


    /**
     * Puts the localised "to" label before the contact field, applies the bundled Andada font and
     * keeps the token list expanded.
     */
    private void initTokenCompleteTextView() {
        mContactsCompletionTextView.setPrefix(getResources().getString(R.string.to) + " ");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Andada-Regular.otf");
        mContactsCompletionTextView.setTypeface(typeface);
        mContactsCompletionTextView.allowCollapse(false);

    }


    /**
     * Reads the text limits from the stored home-menu JSON, then prefills the form for editing,
     * but only when an AssignmentList extra is present.
     */
    private void initMessage() {
        mMessage = (AssignmentList) getIntent().getParcelableExtra(MESSAGE);

        Gson gson = new Gson();
        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);

        // Both limits are parsed as ints from the cached home-menu response.
        othTextLimit = Integer.parseInt(homeStatusList.getRes_data().getOth_txtlmt());
        defTextLimit = Integer.parseInt(homeStatusList.getRes_data().getEng_txtlmt());

        if (mMessage != null) {
            // The existing attachment is added with Mr Y, so the send handler leaves it out of
            // pathcontent and does not upload it again. A URL containing "pdf" gets type 5;
            // anything else gets type 3, an image.
            Path path = new Path();
            path.setmOriginalUrl(mMessage.getUrl());
            path.setmThumbnailUrl(mMessage.getUrl());
            path.setMr("Y");
            if (mMessage.getUrl().contains("pdf"))
                path.setFileType(5);
            else
                path.setFileType(3);
            mAttachmentTextView.setVisibility(View.VISIBLE);
            mAttachmentPathArrayList.add(path);
            // The entry was just added, so the size is at least 1 and the attachment button is
            // disabled whenever an edited assignment is loaded.
            if (mAttachmentPathArrayList.size() < 1) {
                mAttachmentButton.setEnabled(true);
            } else {
                mAttachmentButton.setEnabled(false);
            }
            // On the onCreate path the adapter is still null because setUpRecyclerView runs
            // afterwards.
            if (mAttachmentAdapter != null)
                mAttachmentAdapter.notifyDataSetChanged();


            if (mMessage.getTitle() != null && mMessage.getTitle().length() > 0) {
                messageSearchET.setText(mMessage.getTitle());
            }

            if (mMessage.getDescription() != null && mMessage.getDescription().length() > 0) {
                mTextMessageEditText.setText(mMessage.getDescription());
            }
            if (mMessage.getAssignId() != null && mMessage.getAssignId().length() > 0) {
                // con_id carries the assignment id into the request; it stays "0" when none is
                // given.
                con_id = mMessage.getAssignId();
            }


            if (!(mMessage.getAssignment_due_dt() == null) && mMessage.getAssignment_due_dt().length() > 0) {
                // The raw due date is normalised to yyyy-MM-dd for Assigndate, while the label
                // shows getDueDate's own display text.
                Assigndate = mMessage.getAssignment_due_dt();

                SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd");
                Date d = null;
                try {
                    d = f1.parse(Assigndate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                System.out.println("==Date is ==" + d);

                SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd");
                Assigndate = f2.format(d);
                closedue.setVisibility(View.VISIBLE);
                closedate.setText(mMessage.getDueDate());
            }


            if (!(mMessage.getAssignment_dt() == null) && mMessage.getAssignment_dt().length() > 0) {
                // The assignment date is normalised the same way for dateString, and the label
                // uses getAssignmentDate.
                dateString = mMessage.getAssignment_dt();

                SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd");
                Date d = null;
                try {
                    d = f1.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                System.out.println("==Date is ==" + d);

                SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd");
                dateString = f2.format(d);
                close.setVisibility(View.VISIBLE);
                dateTV.setText(mMessage.getAssignmentDate());
            }


            if (!(mMessage.getStartTime() == null) && mMessage.getStartTime().length() > 0) {
                // TimeString and TimeString1 both take getStart_tm, so that value must also parse
                // with the hh:mm aa pattern used by the send check; the label shows getStartTime.
                TimeString = mMessage.getStart_tm();
                close1.setVisibility(View.VISIBLE);
                time.setText(mMessage.getStartTime());
                TimeString1 = mMessage.getStart_tm();
            }

            if (!(mMessage.getEndTime() == null) && mMessage.getEndTime().length() > 0) {
                // End time follows the same rule: AssignTime and AssignTime1 both take getEnd_tm,
                // and the label shows getEndTime.
                AssignTime = mMessage.getEnd_tm();
                closeendtime.setVisibility(View.VISIBLE);
                endtime.setText(mMessage.getEndTime());
                AssignTime1 = mMessage.getEnd_tm();
            }


            /********* RADIOGROUP **************/
            if (mMessage.getReplay_assign().equals("N")) {
                // Any reply value other than N is shown as Yes.
                rgPartner.check(R.id.rd_No);
                strPartnerStatus = "N";
            } else {
                rgPartner.check(R.id.rd_yes);
                strPartnerStatus = "Y";
            }
            /*******END RADIOGROUP **********/

            if (mMessage.getEnter_marks().equals("N")) {
                // Any enter-marks value other than N selects Yes and shows the max-marks row.
                rgPartnerMarks.check(R.id.rdbtn_No);
                strPartnerMarkStatus = "N";
                max_marks.setVisibility(View.GONE);
            } else {
                rgPartnerMarks.check(R.id.rdbtn_Yes);
                strPartnerMarkStatus = "Y";
                max_marks.setVisibility(View.VISIBLE);
            }

            // Max marks are shown without the decimal part, so "25.00" becomes "25"; "0.00" is not
            // shown at all.
            if (!(mMessage.getMax_marks() == null) && !mMessage.getMax_marks().equalsIgnoreCase("0.00")) {
                String s = mMessage.getMax_marks();
                // split takes a regular expression, so the dot is bracketed to match a literal
                // dot.
                String[] parts = s.split("[.]");
                String part1 = parts[0];

                max_marks_ET.setText(part1);
            }

            if (mMessage.getDescription() != null && mMessage.getDescription().length() > 0) {
                mTextMessageEditText.setText(mMessage.getDescription());
            }


            // Rebuilds the tokens and the selected list from the assignment's target users, then
            // copies them into DataStorage so ContactActivity opens with them already selected.
            mContactsCompletionTextView.clear();
            for (TarUser contactData : mMessage.getTarUsers()) {
                ContactData contactData1 = new ContactData();
                contactData1.setConId(contactData.getId());
                contactData1.setCname(contactData.getName());
                mContactsCompletionTextView.addObject(contactData1);
                mSelectedContactArrayList.add(contactData1);
            }


            DataStorage.getInstance().getmContactCollection().clear();
            DataStorage.getInstance().getmContactCollection().addAll(mSelectedContactArrayList);


            if (!(mMessage.getSubject_id() == null) && mMessage.getSubject_id().length() > 0) {
                // Stored so setsub can preselect this subject once the subject list loads.
                Sub_id = mMessage.getSubject_id();
            }

            if (!(mMessage.getStaff_id() == null) && mMessage.getStaff_id().length() > 0) {
                // Stored so setstaff can preselect this staff member once the staff list loads.
                Staff_id = mMessage.getStaff_id();
            }


        }
    }

    /**
     * Subject counterpart of getstaff: the adapter has no placeholder row, so index i is
     * subjectList index i, and the last subject whose id equals subId is selected.
     */
    private void getsub(String subId) {
        SimpleAdapterSubModel adapter = new SimpleAdapterSubModel(ComposeActivityAssign.this, R.layout.spinner_item_submodel, R.id.text1, subjectList);
        subjectSpinner.setAdapter(adapter);
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, android.view.View view, int i, long l) {
                String subId = subjectList.get(i).getSubId();
                setSubjectData(subId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).getSubId().equals(subId)) {
                String examname = subjectList.get(i).getSubjectName();
                subjectSpinner.setSelection(i);
            }
        }
    }

    private void setUpRecyclerView() {
        // Binds a new adapter to the current mAttachmentPathArrayList in a 4-column grid.
        // onRestoreInstanceState calls this again after swapping in the restored list, because the
        // old adapter still holds the previous list object.
        mAttachmentAdapter = new AttachmentAdapterAssign(this, mAttachmentPathArrayList, mMediaType);
        mAttachmentListRecyclerView.setAdapter(mAttachmentAdapter);
        mAttachmentListRecyclerView.setNestedScrollingEnabled(false);
        mAttachmentListRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter calls OnAttachmentListEmpty when its list becomes empty.
        mAttachmentAdapter.setOnAttachmentListEmptyListener(this);
    }

    /**
     * Runs when the last attachment is removed and after a cancelled recording. Outside link mode
     * L it allows any media again, re-enables attaching and recording, shows the character counter
     * and hides the attachment label; in mode L it changes nothing.
     */
    @Override
    public void OnAttachmentListEmpty() {
        if (!mMediaType.equals("L")) {
            mTypeOfmedia = VIDEO_IMAGE;
            mAttachmentButton.setEnabled(true);
            mAudioImageButton.setEnabled(true);
            count_TV.setVisibility(View.VISIBLE);
            mAttachmentTextView.setVisibility(View.GONE);
        }
    }

    private void setUpTitle() {
        // Shows the back arrow with 8 dp padding on the left title text and sets the Compose
        // title.
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_button, 0, 0, 0);
        mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, getResources()));
        mTitleTextView.setText(getResources().getString(R.string.compose));
    }

    private void initSharedPreferences() {
        // Same preferences file as initSharedPreference. This editor is replaced when that method
        // runs later in onCreate.
        SharedPreferences sharedPreferences = getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mSharedPreferenceEditor = sharedPreferences.edit();
        mIsNeverAskAgainClickedForAudio = sharedPreferences.getBoolean("microPhonePermission", false);
        mIsNeverAskAgainClickedForStorage = sharedPreferences.getBoolean("storagePermission", false);
    }

    private void setOnClickListeners() {
        mAttachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTextMessageEditText.getWindowToken(), 0);

                // The option panel opens only while no attachment is held, because the form allows
                // just one; both path lists are cleared first.
                if (mAttachmentPathArrayList.size() < 1) {
                    pathArrayList.clear();
                    mAttachmentPathArrayList.clear();
                    showCustomDialog();
                }
            }
        });
        mSendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in this order: at least one contact, an attachment, the assignment date
                // and start time, the due date and end time, start strictly before due, then a
                // title. Each failure shows its own toast.
                if (!(mSelectedContactArrayList.size() == 0)) {
                    if (!(mAttachmentPathArrayList.size() == 0)) {
                        pathcontent.clear();
                        if (dateString.length() > 0 && TimeString.length() > 0) {
                            if (Assigndate.length() > 0 && AssignTime.length() > 0) {
                                // Start and due are parsed as yyyy-MM-dd plus a 12-hour hh:mm aa
                                // time, so TimeString1 and AssignTime1 must have that form. A
                                // parse failure is only logged, and nothing is sent.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
                                try {
                                    boolean aa = sdf.parse(dateString + " " + TimeString1).before(sdf.parse(Assigndate + " " + AssignTime1));

                                    if (aa) {
                                        // Once the start is known to be before the due moment,
                                        // this accepts every case except the same date together
                                        // with the same time.
                                        if (dateString.equals(Assigndate) && !TimeString1.equals(AssignTime1) || !dateString.equals(Assigndate) && TimeString1.equals(AssignTime1) || !dateString.equals(Assigndate) && !TimeString1.equals(AssignTime1)) {
                                            if (messageSearchET.getText().toString().length() > 0) {
                                                // Only Mr N entries are new local files to upload;
                                                // the Mr Y entry, the existing server file on edit,
                                                // is skipped.
                                                for (int i = 0; mAttachmentPathArrayList.size() > i; i++) {
                                                    Pathcontent pathcontent1 = new Pathcontent();
                                                    media_data content_mrs = new media_data();
                                                    if (mAttachmentPathArrayList.get(i).getMr().equals("N")) {

                                                        pathcontent1.setmOriginalUrl(mAttachmentPathArrayList.get(i).getmOriginalUrl());
                                                        pathcontent1.setFileType(mAttachmentPathArrayList.get(i).getFileType());
                                                        pathcontent.add(pathcontent1);

                                                    }

                                                }

                                                // "Send" when at least one file needs uploading,
                                                // "Not" when only the existing attachment remains;
                                                // the dialog is opened in modify mode with that
                                                // label.
                                                if (pathcontent.size() > 0) {
                                                    invokeModifyCoundDownDialog(true, mMediaType, "Send");
                                                } else {
                                                    invokeModifyCoundDownDialog(true, mMediaType, "Not");
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Please enter the title", Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            Toast.makeText(getApplicationContext(), "Due date time can not be less than assignment date time", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        Toast.makeText(getApplicationContext(), "Due date time can not be less than assignment date time", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(ComposeActivityAssign.this, "Please select assignment due date and time", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(ComposeActivityAssign.this, "Please select assignment date and time", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(ComposeActivityAssign.this, getResources().getString(R.string._message), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ComposeActivityAssign.this, getResources().getString(R.string.please_select_at_least_one_contact), Toast.LENGTH_LONG).show();
                }
            }
        });

        mAddContactImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoContactActivity();
            }
        });
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(ComposeActivityAssign.this);
                finish();
            }
        });
        mAudioImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches start recording; when an attachment is already present, the
                // counter is also hidden and the text length filter removed.
                if (mAttachmentPathArrayList.size() == 0) {
                    gotoAudioRecordActivity();
                } else {
                    mAudioImageButton.setEnabled(true);
                    gotoAudioRecordActivity();
                    count_TV.setVisibility(View.GONE);
                    mTextMessageEditText.setFilters(new InputFilter[]{});
                    Utils.getFileType(mAttachmentPathArrayList.get(0).getmOriginalUrl());
                }
            }
        });

        mLinkPreviewCloseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLink();
            }
        });
    }

    /**
     * Uses the first configured locale on API 24 and above, and the older single locale field
     * before that.
     */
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

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Needs dialog to exist, since the runnable and both callbacks use it; does nothing without a
     * network connection.
     */
    public void invokeModifyMultipartApi(String btn) {
        if (Utils.isNetworkAvailable(ComposeActivityAssign.this)) {
            // A one-element array so the anonymous runnable can change the step size.
            final float[] counterI = {1.0f};
            final Handler handler = new Handler();
            // advances the upload progress, slowing down as it gets closer to the end
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each 1300 ms tick adds counterI[0] until the value passes 96. The step
                        // is 1.0 up to 10, 0.8 above 10, 0.6 above 20 and 0.4 above 30; it stays
                        // 0.4 above 40 because no band covers 40 to 50; then 0.3 above 50 and 0.2
                        // above 85. Starting from 0, ten ticks reach 10.0, and the eleventh lands
                        // on 11.0 and switches the step to 0.8.
                        if (ProgressBarStatus <= 96) {
                            ProgressBarStatus += counterI[0];
                            dialog.setProgress(Math.round(ProgressBarStatus));
                            if (ProgressBarStatus > 10 && ProgressBarStatus <= 20) {
                                counterI[0] = 0.8f;
                            } else if (ProgressBarStatus > 20 && ProgressBarStatus <= 30) {
                                counterI[0] = 0.6f;
                            } else if (ProgressBarStatus > 30 && ProgressBarStatus <= 40) {
                                counterI[0] = 0.4f;
                            } else if (ProgressBarStatus > 50 && ProgressBarStatus <= 85) {
                                counterI[0] = 0.3f;
                            } else if (ProgressBarStatus > 85 && ProgressBarStatus <= 96) {
                                counterI[0] = 0.2f;
                            }
                            handler.postDelayed(this, 1300);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Starts the simulated progress at once; it runs until a callback stops it or the
            // value passes 96.
            handler.postDelayed(runnable, 0);

            // Builds the PostAssignments body from the school id and the chosen subject.
            PostAssignments postAssignments = createModifyRequest(schoolId, Sub_id);

            new AddMultiPartServiceProxy(ComposeActivityAssign.this, new VirtualResponseListener() {
                @Override
                public void VirtualResponseSuccess(BaseResponseUpload responseUpload) {
                    // Stops the simulated progress, jumps to 100, sets the DataStorage reload
                    // flags, and finishes once the success dialog closes; the success dialog is
                    // skipped if the activity is already finishing.
                    handler.removeCallbacks(runnable);
                    dialog.setProgress(100);
                    dialog.dismiss();
                    DataStorage.getInstance().setReloadNbFlag(true);
                    DataStorage.getInstance().setReloadSpecificNb(true);
                    if (!isFinishing()) {
                        SuccessDialog successDialog = new SuccessDialog(ComposeActivityAssign.this);
                        successDialog.show();
                        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                    }
                }

                @Override
                public void VirtualResponseFailure(String errorMessage) {
                    // A failure only stops the progress runnable; this class does not change the
                    // dialog or the buttons here.
                    handler.removeCallbacks(runnable);
                }
            }).doModify(postAssignments, pathcontent, this, dialog, btn);
        }
    }

    /*
    Attachment Options
 */
    private void showCustomDialog() {
        // Swaps the compose form for the inline option panel and binds the four option listeners
        // again each time it opens.
        Compose.setVisibility(View.GONE);
        act_attachment_Root_RelativeLayout.setVisibility(View.VISIBLE);
        dialog_attachment_TakePicture_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs write storage, camera and read storage. If any is missing, a
                // request or a settings snackbar goes out, and no photo is taken on this tap
                // because CAMERA_PERMISSION_REQUEST results are not acted on.
                if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST)) {
                    takePicture();
                }

            }
        });
        dialog_attachment_GoToGallery_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStoragePermissionGranted(STORAGE_PERMISSION_REQUEST)) {
                    gotoGallery();
                }
            }
        });

        dialog_attachment_file_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The document option uses the camera check with DELETE_REQUEST, so a grant makes
                // onRequestPermissionsResult empty the temp folder; onBrowse runs only on a tap
                // that finds the permissions already granted.
                if (isCameraPermissionGranted(DELETE_REQUEST)) {
                    onBrowse(v);
                }
            }
        });

        dialog_attachment_Cancel_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Compose.setVisibility(View.VISIBLE);
                act_attachment_Root_RelativeLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks for one PDF through ACTION_GET_CONTENT. The result returns under DELETE_REQUEST, whose
     * handler accepts both ClipData and a single data Uri.
     */
    public void onBrowse(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setType("application/pdf");
        startActivityForResult(intent, DELETE_REQUEST);
    }

    private void gotoGallery() {
        if (mMediaType != null) {
            if (mMediaType.startsWith("image")) {
            }
        }
        // mMultipleSelection chooses multi-pick mode, yet maxPickSize(1) limits the pick to one
        // item; the picker also shows images only, includes GIFs and uses three columns.
        PickConfig.Builder builder = new PickConfig.Builder(this)
                .pickMode(mMultipleSelection ? PickConfig.MODE_MULTIP_PICK : PickConfig.MODE_SINGLE_PICK)
                .spanCount(3)
                .maxPickSize(1);// limit in  single selection
        boolean imgOnly = mMultipleSelection;
        builder.isImageOnly(true)
                .showGif(true)
                .checkImage(false)
                .useCursorLoader(false)
                .toolbarColor(R.color.primary_blue)
                .build();
    }

    /**
     * Creates the target file first; if that returns null (no permission) or throws, no camera
     * intent starts. The file is kept in mImageFile because, with EXTRA_OUTPUT, the photo is
     * written to the given Uri and onActivityResult reads it back from there.
     */
    private void takePicture() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createFileForSavingCapturedImage();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoFile != null) {
            mImageFile = photoFile;
            // Exposes the file through the app's FileProvider authority and grants the camera app
            // read access to the Uri.
            Uri photoUri = FileProvider.getUriForFile(this, "com.pelnetra.utils.GenericFileProvider", photoFile);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
        }
    }
    private File createFileForSavingCapturedImage() throws IOException {
        // Returns null without permission. Up to Android 10 the folder is
        // management_app/management_app_temp under external storage; from Android 11 it is under
        // the app's external cache dir. Failed mkdirs calls are only logged, and createTempFile
        // then throws. createTempFile adds a generated number after the JPEG_ and timestamp prefix
        // and ends the name in .jpg.
        if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST)) {
            File folder;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                System.out.println("Android 10 and below");
                folder = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            } else {
                System.out.println("Android 11 and above");
                folder = new File(getExternalCacheDir(), File.separator + "management_app");
            }
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            folder = new File(folder, File.separator + "management_app_temp");
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            String imageFileName = "JPEG_" +
                    new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "";
            File imageFile = File.createTempFile(imageFileName, ".jpg", folder);
            return imageFile;
        }
        return null;
    }
    /**
     * Returns true only when write storage, camera and read storage are all granted, or on
     * versions before API 23. Otherwise it asks for the missing ones and returns false, even while
     * the request is going out.
     */
    public boolean isCameraPermissionGranted(int permissionRequestKey) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                ArrayList<String> permissionArray = new ArrayList<>();
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // A rationale that cannot be shown, together with a stored "asked before"
                    // flag, is treated as never-ask-again, so a snackbar pointing to app settings
                    // appears. On a first ask the permission is queued and the flag stored.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverShowAgainClickedOnStorage) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        permissionArray.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverShowAgainClickedOnStorage = true;
                    }
                }
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) && mIsNeverShowAgainClickedOnCamera) {
                        showSnackBar(getString(R.string.camera));
                    } else {
                        permissionArray.add(Manifest.permission.CAMERA);
                        mSharedPreferenceEditor.putBoolean("cameraPermission", true).commit();
                        mIsNeverShowAgainClickedOnCamera = true;
                    }
                }
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Read storage is sent to the snackbar only when write storage was not queued
                    // in this call; otherwise the storage flag set just above would wrongly send
                    // it there. Unlike the other two branches, this one does not write the
                    // preference.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) && mIsNeverShowAgainClickedOnStorage
                            && !permissionArray.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        permissionArray.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        mIsNeverShowAgainClickedOnStorage = true;
                    }
                }
                if (permissionArray.size() != 0) {
                    // All queued permissions go out in one request under the caller's request
                    // code.
                    ActivityCompat.requestPermissions(this, permissionArray.toArray(new String[permissionArray.size()]), permissionRequestKey);
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }
    /**
     * Turns each uploaded file URL into a media_data with a type letter found by substring, not
     * suffix, in this order: .mp4 V, .png or .jpg I, .pdf P, office formats W, anything else A. A
     * URL containing both .mp4 and .jpg is therefore typed V. mMediaType ends as the last file's
     * letter, and Uploaddata then sends the request.
     */
    private void mMessages(List<Datum> res_data) {
        for (int i = 0; i < res_data.size(); i++) {
            com.pelnetra.model.Uploadattched.media_data media_data = new com.pelnetra.model.Uploadattched.media_data();

            if (res_data.get(i).getFileUrl().contains(".mp4"))
                this.mMediaType = "V";

            else if (res_data.get(i).getFileUrl().contains(".png") || res_data.get(i).getFileUrl().contains(".jpg"))
                this.mMediaType = "I";

            else if (res_data.get(i).getFileUrl().contains(".pdf"))
                this.mMediaType = "P";

            else if (res_data.get(i).getFileUrl().contains(".docx") || res_data.get(i).getFileUrl().contains(".ppt") || res_data.get(i).getFileUrl().contains(".doc") || res_data.get(i).getFileUrl().contains(".pptx") || res_data.get(i).getFileUrl().contains(".xls") || res_data.get(i).getFileUrl().contains(".xlsx"))
                this.mMediaType = "W";

            else if (res_data.get(i).getFileUrl().contains(".mp3"))
                this.mMediaType = "A";

            else this.mMediaType = "A";


            media_data.setMt(this.mMediaType);
            media_data.setMs(res_data.get(i).getFileUrl());

            // Every entry is sent with m_r set to "0".
            media_data.setM_r("0");
            this.mMessages.add(media_data);
        }

        Uploaddata();
    }

    /**
     * Content-library upload: resets the dialog to 0, starts the ComposeActivity timer for an
     * 11-second ramp and posts the request built from the title field. Like
     * invokeModifyMultipartApi, it needs dialog and does nothing offline.
     */
    public void Uploaddata() {
        if (Utils.isNetworkAvailable(ComposeActivityAssign.this)) {
            dialog.setProgress(0);

            countDownTimer = new ComposeActivity(11000, interval);
            countDownTimer.start();

            ModifyRequest modifyRequest = createModifyRequest(schoolId, Sub_id, messageSearchET.getText().toString());

            ComposeContentServiceProxy loginServiceProxy = new ComposeContentServiceProxy(ComposeActivityAssign.this, new ResponseListener() {
                @Override
                public void loginResponseSuccess(Postresponse postresponse) {
                    // On success the bar is forced to 100; mMessages is cleared only when the
                    // success dialog is dismissed, right after finish.
                    dialog.setProgress(100);
                    dialog.dismiss();
                    DataStorage.getInstance().setReloadNbFlag(true);
                    DataStorage.getInstance().setReloadSpecificNb(true);
                    if (!isFinishing()) {
                        SuccessDialog successDialog = new SuccessDialog(ComposeActivityAssign.this);
                        successDialog.show();
                        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                                mMessages.clear();
                            }
                        });
                    }
                }

                @Override
                public void loginResponseFailure(String errorMessage) {
                    // On failure the send button is re-enabled and the server's message is shown.
                    mSendImageButton.setEnabled(true);
                    dialog.dismiss();
                    Utils.showAlertDialog(ComposeActivityAssign.this, getResources().getString(R.string.error), errorMessage);
                }
            });
            loginServiceProxy.doPost(modifyRequest);

        }
    }

    /**
     * postContentLib request: the given title, subject, reply flag, assignment date and time,
     * description, media list from mMessages, target contact ids, and del_up_id from the list that
     * set_id fills.
     */
    private ModifyRequest createModifyRequest(String schoolId, String sub_Id, String title) {
        ModifyRequest modifyRequest = new ModifyRequest();
        modifyRequest.setApi_name("postContentLib");
        modifyRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        modifyRequest.setApp_key("YOUR_APP_KEY");
        modifyRequest.setSch_id(schoolId);
        modifyRequest.setCon_tit(title);
        modifyRequest.setSub_id(sub_Id);
        modifyRequest.setIs_sch(strPartnerStatus);
        modifyRequest.setSch_dt(dateString);
        modifyRequest.setSch_tm(TimeString);
        modifyRequest.setCon_desc(mTextMessageEditText.getText().toString());
        modifyRequest.setMidDat(this.mMessages);

        modifyRequest.setCon_id(con_id);
        modifyRequest.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
        modifyRequest.setDel_up_id(getIdArraylistFromM_r(mSelectedCContent_mr));
        return modifyRequest;
    }

    private ArrayList<String> getIdArraylistFromM_r(List<Content_mr> conList) {
        // Con ids in list order; an empty list gives an empty array.
        ArrayList<String> arrayList = new ArrayList<>();
        for (Content_mr contactData : conList) {
            arrayList.add(contactData.getConId());
        }
        return arrayList;
    }


    private void setMessageType(List<Datum> res_data) {
        // Maps the first attachment's type code to a letter: 3 gives I, 2 gives V, 1 gives A.
        // Other codes, or an empty list, leave mMediaType unchanged.
        if (mAttachmentPathArrayList != null && mAttachmentPathArrayList.size() > 0) {
            int len = mAttachmentPathArrayList.get(0).getFileType();

            if (len == 3) {
                this.mMediaType = "I";
            } else if (len == 2) {
                this.mMediaType = "V";
            } else if (len == 1) {
                this.mMediaType = "A";
            }
        }
    }

    private PostAssignments createModifyRequest(String schoolId, String sub_Id) {
        // postAssignments_v2 request body: the title field, max marks only when marks are on (null
        // otherwise), start as dateString and TimeString, due as Assigndate and AssignTime, the
        // chosen staff, the description, con_id and the target contact ids.
        PostAssignments modifyRequest = new PostAssignments();
        modifyRequest.setApi_name("postAssignments_v2");
        modifyRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        modifyRequest.setApp_key("YOUR_APP_KEY");
        modifyRequest.setSch_id(schoolId);
        modifyRequest.setCon_tit(messageSearchET.getText().toString());
        modifyRequest.setSub_id(sub_Id);
        modifyRequest.setIs_sch(strPartnerStatus);
        modifyRequest.setEnter_marks(strPartnerMarkStatus);
        if (strPartnerMarkStatus.equals("N")) {
            modifyRequest.setMax_marks(null);
        } else {
            modifyRequest.setMax_marks(max_marks_ET.getText().toString());
        }
        modifyRequest.setSch_dt(dateString);
        modifyRequest.setSch_tm(TimeString);
        modifyRequest.setAss_duedt(Assigndate);
        modifyRequest.setEnd_time(AssignTime);
        modifyRequest.setStaff_id(Staff_id);
        modifyRequest.setCon_desc(mTextMessageEditText.getText().toString());
        modifyRequest.setCon_id(con_id);
        modifyRequest.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
        return modifyRequest;
    }

    private void invokeCoundDownDialog(Boolean setCounter, String mediaType, String btn) {

        // Stores the new dialog in the dialog field; this differs from invokeModifyCoundDownDialog
        // only in passing false as the fourth constructor argument.
        dialog = new CountDownDialogAssign(this, setCounter, mediaType, false, checkbox_Flag, btn);
        dialog.show();
    }

    private void invokeModifyCoundDownDialog(Boolean setCounter, String mediaType, String btn) {

        // Modify variant, passing true as the fourth argument; the send handler and compressVideo
        // use it.
        dialog = new CountDownDialogAssign(this, setCounter, mediaType, true, checkbox_Flag, btn);
        dialog.show();
    }

    private void gotoContactActivity() {
        // Copies the current picks into DataStorage only when there are some, so an empty
        // selection leaves whatever the shared collection already holds.
        if (!(mSelectedContactArrayList.size() == 0)) {
            DataStorage.getInstance().getmContactCollection().clear();
            DataStorage.getInstance().getmContactCollection().addAll(mSelectedContactArrayList);
        }
        // These DataStorage values and the Actvity extra are set before ContactActivity starts;
        // its OK result is read in onActivityResult under REQUEST_CODE.
        DataStorage.getInstance().setGar_Video("1");
        DataStorage.getInstance().setcontant("0");
        DataStorage.getInstance().setGroup("3");
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("Actvity", "ConfirmAssignment");
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void goToAttachmentActivity() {
        // Launches AttachmentOptionActivity with the current MIME filter and multi-select on,
        // expecting a result under ATTACHMENT_REQUEST.
        DataStorage.getInstance().setGar_Video("1");

        Intent intent = new Intent(this, AttachmentOptionActivity.class);
        intent.putExtra("messagetype", mTypeOfmedia);
        intent.putExtra("multipleSelection", true);
        startActivityForResult(intent, ATTACHMENT_REQUEST);
    }

    private void compressVideo(final boolean isModify, final String propic, final int index) {
        // Re-encodes the video at propic to resample.mp4 in the cache dir at 320x240 and 20 fps,
        // video bitrate 330, mono audio at bitrate 24, on an AsyncTask, then opens a countdown
        // dialog.
        final Clip resample = new Clip(getCacheDir().getPath() + "/resample.mp4");

        resample.width = 320;
        resample.height = 240;
        resample.videoBitrate = 330;
        resample.videoFps = String.valueOf(20);
        resample.audioChannels = 1;
        resample.audioBitrate = 24;

        // Input size in KB by integer division, so 5,000,000 bytes gives 4882.
        length = new File(propic).length();
        length /= 1024;
        Log.e("VideoSize", "" + length);
        Utils.showProgressDialog(ComposeActivityAssign.this, false, getResources().getString(R.string.compressing));
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    System.gc();
                    new FfmpegController(mActivity, getCacheDir()).processVideo(new Clip(propic), resample, true, new ShellUtils.ShellCallback() {
                        @Override
                        public void shellOut(String shellLine) {
                            Log.d("Shell OutPut", shellLine);
                        }

                        @Override
                        public void processComplete(int exitValue) {
                            Log.d("Shell complete", "exitValue " + exitValue);
                            // Only an output of at least 1 KB after division replaces the upload
                            // path at index; otherwise pathcontent keeps the original file.
                            long size = new File(getCacheDir().getPath() + "/resample.mp4").length() / 1024;
                            Log.e("VideoSize", "" + size);
                            if (size > 0) {
                                len_gth = true;
                                pathcontent.get(index).setmOriginalUrl(getCacheDir().getPath() + "/resample.mp4");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Without a usable output the non-modify dialog opens. len_gth is only ever set to
                // true in this class, so after one success later calls take the other branch.
                if (!len_gth) {
                    Utils.dismissProgressDialog();
                    invokeCoundDownDialog(true, mMediaType, "Send");
                } else {
                    Utils.dismissProgressDialog();
                    if (!isModify) {
                        invokeCoundDownDialog(true, mMediaType, "Send");
                    } else {
                        invokeModifyCoundDownDialog(true, mMediaType, "Send");
                    }
                }
            }
        }.execute();
    }

    /**
     * CountDownTimer that drives Uploaddata's progress. Each tick with at least one whole second
     * left adds 10 to ProgressBarStatus, capped at 100, and pushes it to the dialog; 11000 ms at
     * 1000 ms intervals gives about ten such steps.
     */
    public class ComposeActivity extends CountDownTimer {

        public ComposeActivity(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // l / 1000 drops the fraction, so a tick with under a second left gives 0 and is
            // skipped.
            int seconds = (int) (l / 1000); //counting seconds
            if (seconds != 0) {
                ProgressBarStatus = ProgressBarStatus + 10;
                if (ProgressBarStatus > 100) {
                    ProgressBarStatus = 100;
                }
                dialog.setProgress(Math.round(ProgressBarStatus));
            }

        }

        @Override
        public void onFinish() {
        }


    }

    private void setOnTouchListener() {
        // Hides the keyboard on touch-down over the attachment grid; returning false lets
        // scrolling and item clicks still work.
        mAttachmentListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    Utils.hideKeyboard(ComposeActivityAssign.this);
                return false;
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Stretches the attachment grid from its top edge to the bottom of the display: a display
        // height of 1920 with the grid at y 600 gives a height of 1320. Runs on every focus
        // change, whether focus is gained or lost.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int[] viewLocation = new int[2];
        mAttachmentListRecyclerView.getLocationOnScreen(viewLocation);
        int viewHeight = displayMetrics.heightPixels - viewLocation[1];
        ViewGroup.LayoutParams layoutParams = mAttachmentListRecyclerView.getLayoutParams();
        layoutParams.height = viewHeight;
        mAttachmentListRecyclerView.requestLayout();
    }

    /**
     * Gallery check for write storage only. It uses the same never-ask-again logic as
     * isCameraPermissionGranted, but with mIsNeverAskAgainClickedForStorage, and returns false
     * while a request or snackbar is pending.
     */
    public boolean isStoragePermissionGranted(int permissionRequestKey) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverAskAgainClickedForStorage) {

                    showSnackBar(getString(R.string.storage));
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestKey);
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                    mIsNeverAskAgainClickedForStorage = true;
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on these codes: STORAGE_REQUEST (from createFileForSavingCapturedAudio) and
        // AUDIO_CAPTURE_REQUEST reopen recording, and DELETE_REQUEST empties the temp folder.
        // Other codes, such as camera or gallery, do nothing.
        if (requestCode == STORAGE_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoAudioRecordActivity();
            }
        } else if (requestCode == AUDIO_CAPTURE_REQUEST) {
            // Checks both recording permissions again instead of reading grantResults, since
            // several may have been requested together.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                gotoAudioRecordActivity();
            }
        } else if (requestCode == DELETE_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                deleteFolder();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the attachment list and DataStorage's contact collection as parcelables for
        // restore.
        outState.putParcelableArrayList(SELECTED_IMAGE_LIST, mAttachmentPathArrayList);
        outState.putParcelableArrayList(SELECTED_CONTACTS, DataStorage.getInstance().getmContactCollection());
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the attachments by replacing the list and rebuilding the adapter around it. The
        // saved contacts go back into DataStorage first, and the tokens are rebuilt from there.
        ArrayList<Path> selectedImageList = savedInstanceState.getParcelableArrayList(SELECTED_IMAGE_LIST);
        ArrayList<ContactData> selectedContactList = savedInstanceState.getParcelableArrayList(SELECTED_CONTACTS);
        if (selectedImageList != null) {
            mAttachmentPathArrayList = savedInstanceState.getParcelableArrayList(SELECTED_IMAGE_LIST);
            setUpRecyclerView();
        }
        if (selectedContactList != null) {
            DataStorage.getInstance().setmContactCollection(savedInstanceState.getParcelableArrayList(SELECTED_CONTACTS));
            setUpContactCompletionTextView();
        }

    }

    public void setUiViews() {
        length = 0;
        // Keeps only the first attachment by removing entries from the end down to index 1. A path
        // appended to a non-empty list is therefore dropped, and the earlier one stays.
        for (int i = mAttachmentPathArrayList.size() - 1; i >= 1; i--) {
            mAttachmentPathArrayList.remove(i);
        }
        if (mAttachmentPathArrayList.size() >= 1) {
            mAttachmentButton.setEnabled(false);
        } else {
            mAttachmentButton.setEnabled(true);
        }
        if (mAttachmentPathArrayList != null) {
            if (!(mAttachmentPathArrayList.size() == 0)) {
                mAttachmentTextView.setVisibility(View.VISIBLE);

                count_TV.setVisibility(View.GONE);
                mTextMessageEditText.setFilters(new InputFilter[]{});
                int len = mAttachmentPathArrayList.get(0).getFileType();
                if (len == 4) {
                    mAttachmentPathArrayList.remove(0);
                    mAttachmentAdapter.notifyDataSetChanged();
                    Toast.makeText(this, getResources().getString(R.string.error_image_attachment), Toast.LENGTH_SHORT).show();
                } else {


                    if (len == 3) {
                        mMediaType = "I";
                        mTypeOfmedia = IMAGE;
                    } else if (len == 2) {
                        mMediaType = "V";
                        mTypeOfmedia = VIDEO;
                    } else if (len == 1) {
                        mMediaType = "A";
                        mTypeOfmedia = "audio";
                    } else if (len == 5) {
                        mMediaType = "P";
                        mTypeOfmedia = "pdf/*";
                    } else if (len == 6) {
                        mMediaType = "L";
                        mTypeOfmedia = "*/*";
                    } else if (len == 7) {
                        mMediaType = "Y";
                        mTypeOfmedia = "*/*";
                    }
                }

            } else {
                // Empty list: text mode (T or null) re-enables both buttons and shows the counter;
                // L and Y re-enable only attaching, hide the counter and drop the text filter;
                // other letters change nothing.
                if (mMediaType == null) {
                    mTypeOfmedia = VIDEO_IMAGE;
                    mAttachmentTextView.setVisibility(View.GONE);
                    mAudioImageButton.setEnabled(true);
                    mAttachmentButton.setEnabled(true);
                    count_TV.setVisibility(View.VISIBLE);

                } else if (mMediaType.equalsIgnoreCase("T")) {
                    mTypeOfmedia = VIDEO_IMAGE;
                    mAttachmentTextView.setVisibility(View.GONE);
                    mAudioImageButton.setEnabled(true);
                    mAttachmentButton.setEnabled(true);
                    count_TV.setVisibility(View.VISIBLE);

                } else if (mMediaType.equalsIgnoreCase("L") || mMediaType.equalsIgnoreCase("Y")) {
                    mTypeOfmedia = VIDEO_IMAGE;
                    mAttachmentTextView.setVisibility(View.GONE);
                    mAttachmentButton.setEnabled(true);
                    count_TV.setVisibility(View.GONE);
                    mTextMessageEditText.setFilters(new InputFilter[]{});
                }

            }
            if (mAttachmentAdapter != null) {
                mAttachmentAdapter.notifyDataSetChanged();
            }

        }


    }

    /**
     * Greenrobot EventBus delivers posted events here while this activity is registered.
     * DestroyComposeActivityEvent closes the screen and OnVideoReadyEvent refreshes the grid;
     * other objects are ignored.
     */
    public void onEvent(Object object) {
        if (object instanceof DestroyComposeActivityEvent) {
            finish();
        } else if (object instanceof OnVideoReadyEvent) {

            if (mAttachmentAdapter != null) {
                mAttachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showSnackBar(String permissionName) {
        // Tells the user the named permission is denied and offers an action that opens this app's
        // system settings page. That result comes back under 1111, which onActivityResult has no
        // branch for, so only the panel reset at its top runs.
        Snackbar snackbar = Snackbar.make(mRootRelativelayout, permissionName + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);

        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 1111);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbar.setActionTextColor(getResources().getColor(R.color.action_bar_bkgnd, getTheme()))
                    .show();
        }
        snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every returning activity, cancelled or not, restores the compose form and hides the
        // option panel.
        Compose.setVisibility(View.VISIBLE);
        act_attachment_Root_RelativeLayout.setVisibility(View.GONE);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // Contact picker OK: the tokens are rebuilt from DataStorage, which ContactActivity
            // shares.
            setUpContactCompletionTextView();
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Camera success: the file prepared in takePicture becomes an image attachment (type
            // 3) marked Mr N for upload.
            if (mImageFile != null) {
                Path path = new Path();
                path.setFileType(3);
                path.setMr("N");
                path.setmOriginalUrl(mImageFile.getAbsolutePath());
                goToPreviousActivity(path);
            }
        } else if (requestCode == 10607 && resultCode == RESULT_OK) {
            // Photo picker branch: in multi-select mode the list extra is read first, with the
            // intent's data Uri as a fallback when the list is empty.
            pathArrayList.clear();
            if (intent != null && mMultipleSelection) {
                ArrayList<Photo> photoList = intent.getParcelableArrayListExtra("extra_parcelable_array_list");
                if (photoList != null && photoList.size() > 0) {
                    int countOfVideo = 0;
                    for (int i = 0; i < photoList.size(); i++) {
                        String path = photoList.get(i).getPath();
                        try {
                            // Videos are only counted here; images become type 3 paths.
                            if (photoList.get(i).isVideo())
                                ++countOfVideo;
                            else {
                                Path path1 = new Path();
                                path1.setmOriginalUrl(path);
                                path1.setMr("N");
                                path1.setFileType(photoList.get(i).isVideo() ? 2 : 3);
                                pathArrayList.add(path1);
                            }

                        } catch (NullPointerException ex) {
                            Log.d(getClass().getName(), ex.getMessage());
                        }
                    }
                    // All videos: only the first is attached, as type 2, with a toast if more were
                    // chosen. Mixed: the images are kept and the videos dropped, with a toast.
                    if (countOfVideo != 0) {//more than or all video selected
                        if (countOfVideo == photoList.size()) {
                            Path path = new Path();
                            path.setmOriginalUrl(photoList.get(0).getPath());
                            path.setMr("N");
                            path.setFileType(photoList.get(0).isVideo() ? 2 : 3);
                            goToPreviousActivity(path);
                            if (photoList.size() > 1)
                                Toast.makeText(this, R.string.cannot_attach_multiple_video, Toast.LENGTH_LONG).show();
                        } else {
                            goToPreviousActivity(pathArrayList);
                            Toast.makeText(this, R.string.cannot_attach_video_with_image, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        goToPreviousActivity(pathArrayList);//only image(s)
                    }
                } else {
                    if (intent.getData() != null) {
                        Path attachmentRequest = obtainPathFromUri(intent.getData());
                        if (attachmentRequest != null && attachmentRequest.getmOriginalUrl() != null) {
                            // Remote https paths are refused. Local paths have every space
                            // removed, so "/sdcard/My Pic.jpg" becomes "/sdcard/MyPic.jpg", and
                            // only that branch marks the path Mr N.
                            if (!attachmentRequest.getmOriginalUrl().startsWith("https://")) {
                                if (attachmentRequest.getmOriginalUrl().contains(" ")) {
                                    attachmentRequest.setMr("N");
                                    String newUrl = attachmentRequest.getmOriginalUrl().replace(" ", "");
                                    attachmentRequest.setmOriginalUrl(newUrl);
                                    goToPreviousActivity(attachmentRequest);
                                } else
                                    goToPreviousActivity(attachmentRequest);
                            } else {
                                Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            } else if (!mMultipleSelection) {
                // Single-pick mode reads one Photo and types it 2 for a video, 3 otherwise.
                Photo selectedMedia = null;
                if (intent != null) {
                    selectedMedia = intent.getParcelableExtra("extra_parcelable_single_item");
                }
                if (selectedMedia != null) {
                    Path attachmentRequest = new Path();
                    attachmentRequest.setFileType(selectedMedia.isVideo() ? 2 : 3);
                    attachmentRequest.setMr("N");
                    attachmentRequest.setmOriginalUrl(selectedMedia.getPath());
                    goToPreviousActivity(attachmentRequest);
                }
            }
        } else if (requestCode == AUDIO_REQUEST) {
            // A recording counts only if the file is non-empty. Otherwise, with nothing attached,
            // OnAttachmentListEmpty re-enables the buttons that gotoAudioRecordActivity disabled.
            if (resultCode == RESULT_OK && mAudioFile != null && mAudioFile.length() > 0) {
                Path path = new Path();
                path.setFileType(1);
                path.setMr("N");
                path.setmOriginalUrl(mAudioFile.getAbsolutePath());
                goToPreviousActivity(path);
            } else if (mAttachmentPathArrayList.size() == 0) {
                OnAttachmentListEmpty();
            }
        } else if (requestCode == DELETE_REQUEST && resultCode == RESULT_OK && intent != null) {
            // PDF picker: each ClipData item, or the single data Uri, is resolved to a file path
            // and added as type 5, Mr N; goToPreviousActivity later keeps only the first.
            if (intent.getClipData() != null) {
                for (int itemval = 0; itemval < intent.getClipData().getItemCount(); itemval++) {
                    String path = FeedBackAttachmentOptionActivity.getFilePathFromURI(this, intent.getClipData().getItemAt(itemval).getUri());
                    Log.d("ioooo", path);
                    Path attachmentRequest = new Path();
                    attachmentRequest.setFileType(5);
                    attachmentRequest.setMr("N");
                    attachmentRequest.setmOriginalUrl(path);
                    pathArrayList.add(attachmentRequest);
                }
                goToPreviousActivity(pathArrayList);
            } else {
                String path = FeedBackAttachmentOptionActivity.getFilePathFromURI(this, intent.getData());
                Log.d("ioooo", path);
                Path attachmentRequest = new Path();
                attachmentRequest.setFileType(5);
                attachmentRequest.setMr("N");
                attachmentRequest.setmOriginalUrl(path);
                pathArrayList.add(attachmentRequest);
                goToPreviousActivity(pathArrayList);
            }

        }
    }

    public Path obtainPathFromUri(Uri uri) {
        // Finds the file path through the MediaStore DATA column. The result is always typed 3 and
        // has no path when the cursor is null or empty, which the caller treats as media it cannot
        // attach; the cursor is closed in either case.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor1 = getContentResolver().query(uri, projection, null, null, null);
        Path request = new Path();
        request.setFileType(3);
        if (cursor1 != null && cursor1.moveToFirst()) {
            int columnIndex = cursor1.getColumnIndex(projection[0]);
            request.setmOriginalUrl(cursor1.getString(columnIndex));
        }
        if (cursor1 != null) {
            cursor1.close();
        }
        return request;
    }


    private void goToPreviousActivity(ArrayList<Path> attachmentRequests) {
        // Replaces the current attachment with the given paths. When pathArrayList holds more than
        // one, both it and the argument (often the same list) are cut to their first element. Each
        // remaining path is added if not already present and Utils.isValidFile accepts it;
        // otherwise an error toast shows. setUiViews then sets the media type.
        mAttachmentPathArrayList.clear();
        if (pathArrayList.size() > 1) {
            for (int i = pathArrayList.size() - 1; i >= 1; i--) {
                pathArrayList.remove(i);
            }
            for (int i = attachmentRequests.size() - 1; i >= 1; i--) {
                attachmentRequests.remove(i);
            }
        }
        for (Path request : attachmentRequests) {
            if (!mAttachmentPathArrayList.contains(request) && Utils.isValidFile(request.getmOriginalUrl())) {
                mAttachmentPathArrayList.add(request);
            } else {
                Toast.makeText(this, getResources().getString(R.string.error_image_attachment), Toast.LENGTH_SHORT).show();
            }
        }
        setUiViews();
        mAttachmentAdapter.notifyDataSetChanged();

    }

    private void goToPreviousActivity(Path path) {
        // Null is ignored. Otherwise the path is appended unless an equal one is present, and
        // setUiViews trims the list to its first entry and sets the media type.
        if (path != null) {
            if (!mAttachmentPathArrayList.contains(path)) {
                mAttachmentPathArrayList.add(path);
            }
            setUiViews();
            mAttachmentAdapter.notifyDataSetChanged();

        }
    }

    private void setUpContactCompletionTextView() {
        // Rebuilds the token view and mSelectedContactArrayList from DataStorage's contact
        // collection, skipping null entries and any equal to one already added.
        mSelectedContactArrayList.clear();
        mContactsCompletionTextView.clear();
        for (ContactData contactData : DataStorage.getInstance().getmContactCollection()) {
            if (contactData != null) {
                mContactsCompletionTextView.addObject(contactData);
                if (!mSelectedContactArrayList.contains(contactData))
                    mSelectedContactArrayList.add(contactData);
            }
        }
    }

    private ArrayList<String> getIdArraylistFromSelectedContacts(ArrayList<ContactData> conList) {
        // Con ids of the chosen contacts, in order, sent as tar_users.
        ArrayList<String> arrayList = new ArrayList<>();
        for (ContactData contactData : conList) {
            arrayList.add(contactData.getConId());
        }
        return arrayList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so bus events stop reaching this destroyed
        // activity; any open alert dialogs are then closed.
        EventBus.getDefault().unregister(this);
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        Utils.dismissAlertDialog();
    }

    private void deleteFolder() {
        // Finds the same temp folder as the capture helpers and deletes the files directly inside
        // it. The parent folder is created if missing; if the temp folder does not exist, there is
        // nothing to delete.
        File folder;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            System.out.println("Android 10 and below");
            folder = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
        } else {
            System.out.println("Android 11 and above");
            folder = new File(getExternalCacheDir(), File.separator + "management_app");
        }
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }
        }
        folder = new File(folder, File.separator + "management_app_temp");
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
    }

    private void setMessageType() {
        // Same mapping as the overload that takes a list: the first attachment's type 3 gives I, 2
        // gives V, 1 gives A; any other code leaves mMediaType unchanged.
        if (mAttachmentPathArrayList != null && mAttachmentPathArrayList.size() > 0) {
            int len = mAttachmentPathArrayList.get(0).getFileType();
            if (len == 3) {
                mMediaType = "I";
            } else if (len == 2) {
                mMediaType = "V";
            } else if (len == 1) {
                mMediaType = "A";
            }
        }
    }

    private void gotoAudioRecordActivity() {
        // Requires record-audio and write storage. Once granted, it disables both attach buttons
        // and hides the counter so the recording is the only attachment, then passes the target
        // file path, or null, to AudioRecordingActivity.
        if ((isAudioPermissionGranted(AUDIO_CAPTURE_REQUEST))) {
            mAudioImageButton.setEnabled(false);
            count_TV.setVisibility(View.GONE);
            mTextMessageEditText.setFilters(new InputFilter[]{});
            mAttachmentButton.setEnabled(false);
            Intent intent = new Intent(this, AudioRecordingActivity.class);
            try {
                // createFileForSavingCapturedAudio repeats the permission check under
                // STORAGE_REQUEST; an IOException or NullPointerException is only logged.
                mAudioFile = createFileForSavingCapturedAudio();
                intent.putExtra("audio_file", mAudioFile != null ? mAudioFile.getAbsolutePath() : null);
                startActivityForResult(intent, AUDIO_REQUEST);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as isCameraPermissionGranted for RECORD_AUDIO and write storage, backed by the
     * microPhonePermission and storagePermission preference flags.
     */
    private boolean isAudioPermissionGranted(int permissionRequestKey) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                ArrayList<String> permissionArray = new ArrayList<>();
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) && mIsNeverAskAgainClickedForAudio) {
                        showSnackBar(getString(R.string.microphone));
                    } else {
                        permissionArray.add(Manifest.permission.RECORD_AUDIO);
                        mSharedPreferenceEditor.putBoolean("microPhonePermission", true).commit();
                        mIsNeverAskAgainClickedForAudio = true;

                    }
                }
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverAskAgainClickedForStorage) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        permissionArray.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverAskAgainClickedForStorage = true;
                    }
                }
                if (permissionArray.size() != 0) {
                    ActivityCompat.requestPermissions(this, permissionArray.toArray(new String[permissionArray.size()]), permissionRequestKey);
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    private File createFileForSavingCapturedAudio() throws IOException {
        // Same folder layout as the image helper, with an AUDIO_ plus timestamp prefix and an .mp3
        // suffix; returns null when permissions are missing.
        if (isAudioPermissionGranted(STORAGE_REQUEST)) {
            File folder;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                System.out.println("Android 10 and below");
                folder = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            } else {
                System.out.println("Android 11 and above");
                folder = new File(getExternalCacheDir(), File.separator + "management_app");
            }
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            folder = new File(folder, File.separator + "management_app_temp");
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            String audioFileName = "AUDIO_" +
                    new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "";
            return File.createTempFile(audioFileName, ".mp3", folder);
        }
        return null;
    }

    private void resetLink() {
        // Closing the link preview returns to text mode T, clears the preview, re-enables
        // attaching and recording, shows the counter and sets mIsLinkDetected to true.
        mMediaType = "T";
        mLinkImageView.setImageDrawable(null);
        mLinkPreviewRelativeLayout.setVisibility(View.GONE);
        mLinkTitleTextView.setText("");
        mLinkUrlTextView.setText("");
        mLinkDescTextView.setText("");
        mAudioImageButton.setEnabled(true);
        mAttachmentButton.setEnabled(true);
        mIsLinkDetected = true;
        count_TV.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one Content_mr for each id in the given list. An empty list adds nothing.
     */
    public void set_id(List<Content_mr> mSelectedCContent_mr) {
        // Only the con id is copied into each new Content_mr. Entries are appended to the field
        // list, so earlier ones stay, and createModifyRequest sends that list as del_up_id.
        for (int i = 0; mSelectedCContent_mr.size() > i; i++) {
            Content_mr content_mr = new Content_mr();
            content_mr.setConId(mSelectedCContent_mr.get(i).getConId());
            this.mSelectedCContent_mr.add(content_mr);
        }
    }

    @Override
    public void setDate(Calendar date) {
        // The label always gets the day-month-year text. The server-format date goes to dateString
        // when checkdate is false, or to Assigndate when it is true.
        String d = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(date.getTimeInMillis());
        if (!checkdate) {
            dateString = Utils.getDateStringFromLongDate(date.getTimeInMillis());
            close.setVisibility(View.VISIBLE);
            dateTV.setText(d);
        } else {
            if (checkdate) {
                Assigndate = Utils.getDateStringFromLongDate(date.getTimeInMillis());
                closedue.setVisibility(View.VISIBLE);
                closedate.setText(d);
            }
        }
    }

    @Override
    public void setTime(Calendar calendar) {
        // Fills TimeString and TimeString1, or AssignTime and AssignTime1 when checkdate is true.
        // The first of each pair is what the request sends; the second is what the send handler
        // parses with hh:mm aa.
        String t = Utils.getDateStringTimeFOormat(calendar.getTimeInMillis());
        if (!checkdate) {
            TimeString = Utils.getDateStringFromTimeFOormat(calendar.getTimeInMillis());
            Log.e("time", TimeString);
            TimeString1 = Utils.getDateString(calendar.getTimeInMillis());
            close1.setVisibility(View.VISIBLE);
            time.setText(t);
        } else {
            if (checkdate) {
                AssignTime = Utils.getDateStringFromTimeFOormat(calendar.getTimeInMillis());
                Log.e("time", AssignTime);
                AssignTime1 = Utils.getDateString(calendar.getTimeInMillis());
                closeendtime.setVisibility(View.VISIBLE);
                endtime.setText(t);
            }
        }
    }
}
