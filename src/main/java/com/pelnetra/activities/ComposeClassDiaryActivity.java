/*
 * Runs the screen for composing or editing a class-diary assignment: recipients, a Home Work or
 * Class Work type, a subject, a date, a title, a description and at most one attachment. On start
 * it reads an optional AssignmentList to pre-fill the form, then requests the staff list; only a
 * successful reply fills the Type spinner. Choosing recipients in ContactActivity triggers the
 * subject request, because that request carries the recipients' ids. The DataStorage singleton
 * carries the contacts both ways between the two screens. The picked values are kept in fields
 * (Type_id, Sub_id, dateString, mSelectedContactArrayList, mAttachmentPathArrayList, mMediaType)
 * and are read again when a request is built. Send checks the fields and opens a
 * CountDownDialogDiary; the public invoke methods upload the attachment through a multipart proxy,
 * pass the returned file path to invokeComposeApi, and a success dialog then closes the activity.
 */
package com.pelnetra.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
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
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.pelnetra.adapter.AttachmentAdapterDiary;
import com.pelnetra.adapter.SimpleAdapterSubModel;
import com.pelnetra.adapter.SimpleAdapterTypeModel;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.dialogs.CountDownDialogDiary;
import com.pelnetra.events.DestroyComposeActivityEvent;
import com.pelnetra.events.OnVideoReadyEvent;
import com.pelnetra.fragments.DatePickerFragmentclass;
import com.pelnetra.fragments.TimePickerFragment;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.NothingSelectedSpinnerAdapter;
import com.pelnetra.interfaces.OnAttachementListEmptyListener;
import com.pelnetra.model.Assign.NEW.AssignmentList;
import com.pelnetra.model.Assign.NEW.TarUser;
import com.pelnetra.model.Assignmodel.PostAssignments;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.Path;
import com.pelnetra.model.Uploadattched.Content_mr;
import com.pelnetra.model.Uploadattched.Datum;
import com.pelnetra.model.Uploadattched.ModifyRequest;
import com.pelnetra.model.Uploadattched.Pathcontent;
import com.pelnetra.model.Uploadattched.PathcontentLink;
import com.pelnetra.model.Uploadattched.media_data;
import com.pelnetra.model.classdiary.ClassDiaryModifyMultiPartServiceProxy;
import com.pelnetra.model.classdiary.ClassDiaryResponseListener;
import com.pelnetra.model.classdiary.ClassDiaryServiceProxy;
import com.pelnetra.model.classdiary.ClassDiaryUploadResponseListener;
import com.pelnetra.model.classdiary.ClassDiiaryUploadResponse;
import com.pelnetra.model.classdiary.ComposeClassDiaryMultiPartServiceProxy;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.contentlibrary.ContentSub;
import com.pelnetra.model.contentlibrary.SubjectList;
import com.pelnetra.model.error.Error;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.utils.NeverSkipLog;
import com.pelnetra.utils.SuccessDialog;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;
import com.tokenautocomplete.TokenCompleteTextView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.crosswall.photo.pick.PickConfig;
import me.crosswall.photo.pick.model.Photo;

import org.apache.http.Header;
import org.ffmpeg.android.Clip;
import org.ffmpeg.android.FfmpegController;
import org.ffmpeg.android.ShellUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter reports through OnAttachmentListEmpty when its list runs out, and the date and time
 * picker fragments report back through setDate and setTime.
 */
public class ComposeClassDiaryActivity extends AppCompatActivity implements OnAttachementListEmptyListener, DatePickerFragmentclass.DateSetListener, TimePickerFragment.TimeSetListener {

    /**
     * Intent extra key under which the AssignmentList to edit arrives; initMessage reads it, and a
     * missing extra means a new post.
     */
    public static final String MESSAGE="messages";
    /**
     * Static, so these fields hold the views of the most recently created instance. intiViews
     * assigns them, and showCustomDialog, its Cancel handler and onActivityResult switch between
     * showing the form (Compose) and showing the attachment chooser panel.
     */
    public static RelativeLayout act_attachment_Root_RelativeLayout,Compose;
    private static final String SELECTED_IMAGE_LIST="selectedImageList";
    private static final String SELECTED_CONTACTS="selectedContacts";
    /**
     * Request codes for this screen: 8 is the result of the recording screen, 9 is the permission
     * re-check inside createFileForSavingCapturedAudio, 10 is the audio permission request, and 12
     * is the permission result that runs deleteFolder.
     */
    private static final int AUDIO_REQUEST=8;
    private static final int STORAGE_REQUEST=9;
    private static final int AUDIO_CAPTURE_REQUEST=10;
    private static final int ATTACHMENT_REQUEST=11;
    private static final int DELETE_REQUEST=12;
    /**
     * Media filter strings that setUiViews stores in mTypeOfmedia according to the attachment's
     * file type, and that goToAttachmentActivity passes on as "messagetype".
     */
    private static final String IMAGE="image/*";
    private static final String DOCUMENT = "pdf/*";
    private static final String VIDEO="video/*";
    private static final String VIDEO_IMAGE="*/*";
    /**
     * Result code of ContactActivity; a RESULT_OK under this code rebuilds the recipients and
     * fetches the subjects.
     */
    private static  final int REQUEST_CODE=1;
    /**
     * Result code of the camera intent from takePicture; the photo is read back from mImageFile,
     * not from the result intent.
     */
    private static final int CAMERA_REQUEST_CODE=3;
    private static final int STORAGE_PERMISSION_REQUEST = 6;
    private static final int CAMERA_PERMISSION_REQUEST = 5;
    private static  final int DOCUMENT_PERMISSION_REQUEST=12;
    private static String[] PERMISSIONS_STORAGE={Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private ImageButton mAttachmentButton;
    public ImageButton mSendImageButton;
    private ImageButton mAddContactImageButton;
    private ImageButton mAudioImageButton;
    private TokenCompleteTextView mContactsCompletionTextView;
    private EditText mTextMessageEditText;
    private RecyclerView mAttachmentListRecyclerView;
    private AttachmentAdapterDiary mAttachmentAdapter;
    private TextView mBackTextView,mTitleTextView,mLinkDescTextView,mAttachmentTextView,mLinkTitleTextView,mLinkUrlTextView,mLinkEmptyTextView;
    private RelativeLayout mRootRelativelayout,mLinkPreviewRelativeLayout;
    private AlertDialog mAlertDialog;
    private RelativeLayout mCheckBox;
    private TextView messageSearchET,count_TV,dateTV;
    private LinearLayout DateTme,max_marks;
    private TextView max_marks_ET;
    /**
     * Files created before the recorder or camera starts. onActivityResult turns them into
     * attachments, so they must stay set until the result arrives.
     */
    private File mAudioFile,mImageFile;
    ImageView close,closedue,closeendtime,close1;
    private TextView dialog_attachment_Cancel_TextView;
    TextView dialog_attachment_TakePicture_TextView,dialog_attachment_GoToGallery_TextView,dialog_attachment_file_TextView;
    /**
     * Progress value that the ComposeActivity timer raises by 10 per tick, capped at 100, and
     * pushes into the count-down dialog.
     */
    private float ProgressBarStatus;
    private Calendar date;
    private ImageView mLinkImageView;
    private ProgressBar mLinkProgressBar;
    private ImageButton mLinkPreviewCloseImageButton;
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    public String smsFlag;
    private Activity mActivity;
    private ComposeActivity countDownTimer;
    private long interval = 1000;
    /**
     * Count-down dialog opened by the send button. Every upload and post callback calls dismiss on
     * it, so those callbacks expect a send to have created it first.
     */
    public CountDownDialogDiary dialog;
    /**
     * schoolId comes from the launching intent's "schoolId" extra and is sent as sch_id in the
     * staff, subject and post requests.
     */
    private String schoolId,mInstKey,mAccToken;
    private int mLinkCount;
    /**
     * The attachment list. The same instance is handed to AttachmentAdapterDiary, so code that
     * changes it must call notifyDataSetChanged. setUiViews trims it to one entry. An Mr of "Y"
     * marks the edited post's remote file and "N" marks a new local file.
     */
    private ArrayList<Path> mAttachmentPathArrayList=new ArrayList<>();
    /**
     * Scratch list that collects gallery and document picks before goToPreviousActivity merges
     * them into the attachment list.
     */
    ArrayList<Path> pathArrayList = new ArrayList<Path> ();
    /**
     * The chosen recipients. Their conIds become tar_users in every request, and the send button
     * refuses to continue while the list is empty.
     */
    private ArrayList<ContactData> mSelectedContactArrayList=new ArrayList<>();
    private boolean mIsNeverAskAgainClickedForAudio;
    private boolean mIsNeverAskAgainClickedForStorage;
    private boolean mIsLinkDetected;
    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    private  String mLinkTitle,mLinkDesc,mLinkImage;
    private boolean mIsNeverShowAgainClickedOnCamera,mIsNeverShowAgainClickedOnStorage;
    /**
     * One-letter media code: "T" for text only, then I, V, A, P, W, L and Y, set by setUiViews,
     * both setMessageType overloads and mMessages. It is passed to the adapter and to the
     * count-down dialogs, and createCompose turns a null into "T".
     */
    private String mMediaType="T";
    private String mTypeOfmedia=VIDEO_IMAGE;
    /**
     * Decides whether gallery results are read as a list extra or as a single item, and whether
     * the picker is set to multi-pick mode.
     */
    private boolean mMultipleSelection=true;
    private boolean mIsLinkDetectedFlagChangable=true;
    /**
     * New local attachments (Mr "N") collected when send is pressed. An empty list sends "Not"/"0"
     * to the dialog; compressVideo writes the compressed path back into it by index.
     */
    ArrayList<Pathcontent> pathcontent = new ArrayList<>();
    ArrayList<PathcontentLink> pathcontentLinks = new ArrayList<>();
    /**
     * media_data entries sent as the media list of a ModifyRequest. mMessages appends to it and
     * nothing here clears it.
     */
    protected List<media_data> mMessages = new ArrayList<>();
    /**
     * Size in KB of the video to compress, reset to 0 by setUiViews.
     */
    long length = 0;

    /**
     * Set once a compressed video of at least 1 KB exists; onPostExecute reads it to choose which
     * count-down dialog opens.
     */
    boolean len_gth = false;
    private String checkbox_Flag;
    /**
     * Post being edited, or null when composing a new one.
     */
    private AssignmentList mMessage;
    /**
     * "0" for a new post; initMessage sets it to the edited assignment id. It is sent as con_id in
     * the ModifyRequest.
     */
    private String con_id="0";
    /**
     * "0" means no subject chosen yet. Send refuses to continue while Sub_id is "0", and
     * initMessage preloads it so setsub can preselect the subject.
     */
    private String Sub_id="0";
    /**
     * "0" means no type chosen yet. A spinner pick turns it into "H" or "C", and send refuses to
     * continue while it is still "0".
     */
    private String Type_id="0";
    /**
     * Diary date in yyyy-MM-dd form, sent as sch_dt. An empty string counts as no date and stops
     * send.
     */
    private String dateString="";
    private String TimeString="";
    private String Assigndate="";
    private String AssignTime="";
    private String AssignMaxMarks="";
    private String TimeString1;
    private String AssignTime1;
    private String Url;
    /**
     * Text limits parsed from the stored home-menu JSON in initMessage.
     */
    private int othTextLimit, defTextLimit;
    private String txt_cnt;
    /**
     * Assignment id sent as con_id in the PostAssignments requests; "0" for a new post.
     */
    private String Assign_Id="0";
    private String currentLanguageCode="1";
    /**
     * Subjects returned by the server. The names in the subject spinner follow the order of this
     * list, so a spinner position can be mapped back to an id.
     */
    List<SubjectList> subjectList=new ArrayList<>();
    /**
     * Labels for the Type spinner. setstaff appends "Home Work" then "Class Work", so index 0 maps
     * to "H" and index 1 to "C".
     */
    final ArrayList<String> secArrList = new ArrayList<>();
    /**
     * Filled as a side effect of getAndroidVersion.
     */
    int sdkVersion;
    int position;
    boolean checkdate;
    /**
     * ButterKnife fills these two spinners in onCreate. intiViews attaches touch listeners to
     * both, so ButterKnife.bind must run before intiViews.
     */
    @BindView(R.id.sp_type)
    Spinner sp_stafflay;

    @BindView(R.id.sp_subject)
    Spinner subjectSpinner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_class_dairy);
        // Registers for EventBus delivery to onEvent; onDestroy unregisters the same instance.
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mActivity = ComposeClassDiaryActivity.this;
        // Must come before intiViews, which uses the bound spinners.
        ButterKnife.bind(this);
        // Views are looked up before initMessage writes the edited post into them.
        intiViews();
        // Runs before setUpRecyclerView, so the adapter is still null here and initMessage skips
        // its notify call. The adapter created next picks up any attachment that was already
        // added.
        initMessage();
        // Hands the attachment list to a new adapter in a 4-column grid.
        setUpRecyclerView();
        setUpTitle();
        // This call and initSharedPreference further down both open "management_app". The later
        // one replaces mSharedPreferenceEditor, and both read the storage flag into separate
        // fields.
        initSharedPreferences();
        setOnClickListeners();
        setOnTouchListener();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getAndroidVersion();
        initSharedPreference();

        // Starts the staff-list request. The Type spinner stays empty until it succeeds.
        sendContactRequest();
    }


    /**
     * networkcall to get the staff list; on success the Type spinner is filled.
     */
    private void sendContactRequest() {
        // The body is one form field, "data", holding the request JSON as text.
        RequestParams mRequestParams = new RequestParams();
        JSONObject prepareJsonConfirmObject = prepareStaffListRequest();
        mRequestParams.put("data", prepareJsonConfirmObject.toString());
        Log.d("Assignmant", prepareJsonConfirmObject.toString());

        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", mRequestParams, new TextHttpResponseHandler() {
            public static final String TAG = "VSL";

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // The progress dialog is dismissed first. Network availability then decides
                // whether the alert shows the network message or the server message.
                Utils.dismissProgressDialog(ComposeClassDiaryActivity.this);
                if (!Utils.isNetworkAvailable(ComposeClassDiaryActivity.this)) {
                    Utils.showAlertDialog(ComposeClassDiaryActivity.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(ComposeClassDiaryActivity.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    // Only res_stat is read from a success reply. "S" fills the Type spinner, "E"
                    // re-parses the same text as an Error and shows its description, "N" just
                    // dismisses the progress dialog, and any other code changes nothing.
                    BaseResponseBean baseModel = gson.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(ComposeClassDiaryActivity.this);
                    Log.d(TAG, response);
                    if (baseModel.getRes_stat().equals("S")) {

                        setstaff();

                    } else if (baseModel.getRes_stat().equals("E")) {
                        Error errorModel = gson.fromJson(response, Error.class);
                        if (errorModel.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(ComposeClassDiaryActivity.this, errorModel.getRes_data().getErr_desc());
                        }

                    } else if (baseModel.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(ComposeClassDiaryActivity.this);
                    }
                } else {
                    // A null body is reported as a server error.
                    Utils.dismissProgressDialog(ComposeClassDiaryActivity.this);
                    Utils.makeToast(ComposeClassDiaryActivity.this, getResources().getString(R.string.server_error));

                }
            }
        });
    }

    /**
     * Fills the Type spinner with the assignment types.
     */

    private void setstaff() {


        try {

            // Index 0 is "Home Work" and index 1 is "Class Work"; the listener below depends on
            // this order.
            secArrList.add("Home Work");
            secArrList.add("Class Work");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_item_staffmodel, secArrList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_item_typemodel);
            // The wrapper puts a placeholder row at position 0, so every real label sits one
            // position higher than its index in secArrList.
            NothingSelectedSpinnerAdapter noths = new NothingSelectedSpinnerAdapter(
                    dataAdapter,
                    R.layout.spinner_item_typemodel,
                    this);

            sp_stafflay.setAdapter(noths);


            sp_stafflay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // position 0 is the "nothing selected" row
                    if (position != 0) {
                        // Worked example: picking "Class Work" reports position 2, which becomes 1
                        // here, so Type_id is "C". Picking "Home Work" reports 1, which becomes 0,
                        // so Type_id is "H".
                        position = position - 1;
                        String temp = null;
                        // Adding 1 back reads the same row from the wrapped adapter, which still
                        // has the placeholder.
                        if (sp_stafflay.getItemAtPosition(position + 1).toString() != null) {
                            temp = sp_stafflay.getItemAtPosition(position + 1).toString();
                            System.out.println("Type_ID" + (position + 1));


                            if(position==0){
                                Type_id="H";
                            }else{
                                Type_id="C";
                            }

                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });

        }catch (Exception ne1){
            ne1.printStackTrace();
        }
        // Reached only after a successful staff reply. When initMessage has preloaded Type_id for
        // an edit, getstaff swaps in an adapter without the placeholder and selects the saved
        // type.
        if(!Type_id.equals("0")){
            getstaff(Type_id);
        }

    }

    /**
     * Replaces the wrapped adapter with SimpleAdapterTypeModel over the same labels and selects
     * the label for Type_ID: "C" in any case selects "Class Work" and any other code selects "Home
     * Work". For example, "c" selects index 1.
     */
    private void getstaff(String Type_ID) {

        SimpleAdapterTypeModel dataAdapter = new SimpleAdapterTypeModel(
                this,
                R.layout.spinner_item_staffmodel,
                R.id.text1, secArrList);

        sp_stafflay.setAdapter(dataAdapter);


        sp_stafflay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // This adapter has no placeholder row, so the position indexes secArrList
                // directly. The label ("Home Work" or "Class Work") is mapped back to its H/C
                // code before it is stored in Type_id.
                String temp = sp_stafflay.getItemAtPosition(position).toString();
                String stuId = temp;
                Type_id=stuId.equals("Class Work") ? "C" : "H";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        // Every label is checked, and each one equal to the target label gets selected.
        for (int i = 0; i < secArrList.size(); i++) {
            String checkVal=null;
            if(Type_ID.equalsIgnoreCase("C")){
                checkVal="Class Work";
            }else{
                checkVal="Home Work";
            }
            if (secArrList.get(i).equals(checkVal)) {
                // Once the spinner reports this selection, the listener above writes Type_id from
                // the label. A saved code other than C or H therefore turns into "H".
                sp_stafflay.setSelection(i);
            }
        }


    }

    /**
     * Builds the getStaffList request with the app key, the installation key and sch_id. A
     * JSONException is only printed, and whatever was put so far is returned. If schoolId is null,
     * org.json drops the sch_id name, because put with a null value removes the mapping.
     */
    private JSONObject prepareStaffListRequest() {
        JSONObject studentObject=new JSONObject();
        try {
            studentObject.put("api_name","getStaffList");
            studentObject.put("app_key","YOUR_APP_KEY");
            studentObject.put ("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            studentObject.put("sch_id",schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return studentObject;
    }
    /**
     * Reads the persisted "asked before" flags for the camera and storage permissions.
     * isCameraPermissionGranted uses them to tell a first request apart from a permanent denial.
     */
    private void initSharedPreference() {
        mSharedPreference=getSharedPreferences("management_app",MODE_PRIVATE);
        mSharedPreferenceEditor=mSharedPreference.edit();
        mIsNeverShowAgainClickedOnCamera=mSharedPreference.getBoolean("cameraPermission",false);
        mIsNeverShowAgainClickedOnStorage=mSharedPreference.getBoolean("storagePermission",false);

    }

    /**
     * The returned text, for example "Android SDK: 30 (11)", is not used by onCreate. The call
     * matters because it stores SDK_INT in sdkVersion.
     */
    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        // The assignment to sdkVersion happens inside the argument list. The result of isLoggable
        // is discarded.
        Log.isLoggable("Android SDK:", sdkVersion = Build.VERSION.SDK_INT);
        return "Android SDK: " + sdkVersion + " (" + release + ")";
    }

    /**
     * networkcall to get the  subject list.
     */
    private void getsubject() {
        // Called after recipients come back from ContactActivity. The reply's subject list goes to
        // setsub.
        RequestParams mRequestParams = new RequestParams();
        JSONObject prepareJsonConfirmObject = preparesubjectRequest();
        mRequestParams.put("data", prepareJsonConfirmObject.toString());
        System.out.println("Compose"+prepareJsonConfirmObject.toString());
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", mRequestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(ComposeClassDiaryActivity.this);
                if (!Utils.isNetworkAvailable(ComposeClassDiaryActivity.this)) {
                    Utils.showAlertDialog(ComposeClassDiaryActivity.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(ComposeClassDiaryActivity.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    ContentSub baseModel = gson.fromJson(response, ContentSub.class);
                    Utils.dismissProgressDialog(ComposeClassDiaryActivity.this);
                    // Same status handling as the staff request; only "S" passes res_data on.
                    if (baseModel.getResStat().equals("S")) {
                        List<SubjectList> subjectModelArrayList = baseModel.getResData();
                        setsub(subjectModelArrayList);

                    } else if (baseModel.getResStat().equals("E")) {
                        Error errorModel = gson.fromJson(response, Error.class);
                        if (errorModel.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(ComposeClassDiaryActivity.this, errorModel.getRes_data().getErr_desc());
                        }

                    } else if (baseModel.getResStat().equals("N")) {
                        Utils.dismissProgressDialog(ComposeClassDiaryActivity.this);
                    }
                } else {
                    Utils.dismissProgressDialog(ComposeClassDiaryActivity.this);
                    Utils.makeToast(ComposeClassDiaryActivity.this, getResources().getString(R.string.server_error));

                }
            }
        });
    }
    /**
     * Builds the names in subjectList order, so a spinner position minus the placeholder row is
     * also an index into subjectList. A null list leaves the subject spinner as it was.
     */
    private void setsub(List<SubjectList> resData) {subjectList=resData;

        if (subjectList != null) {
            try {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < subjectList.size(); i++) {
                    list.add(subjectList.get(i).getSubjectName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_sub, list);

                dataAdapter.setDropDownViewResource(R.layout.spinner_item_sub);

                // Adds the placeholder row at position 0, as in setstaff.
                NothingSelectedSpinnerAdapter noths = new NothingSelectedSpinnerAdapter(
                        dataAdapter,
                        R.layout.spinner_item_sub,
                        this);
                subjectSpinner.setAdapter(noths);

                subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // position 0 is the "nothing selected" row
                        if (position != 0) {
                            // Worked example: with subjects [Math, Art], choosing Art reports
                            // position 2, which becomes 1, and the name is read back from position
                            // 2 of the wrapped adapter.
                            position = position - 1;
                            String temp = null;
                            String temp_id = null;
                            if (subjectSpinner.getItemAtPosition(position + 1).toString() != null) {
                                temp = subjectSpinner.getItemAtPosition(position + 1).toString();
                                // Searches subjectList for the chosen name; if names repeat, the
                                // last match supplies the id.
                                for (int i = 0; i < subjectList.size(); i++) {
                                    if (temp == subjectList.get(i).getSubjectName()) {
                                        temp_id = subjectList.get(i).getSubId();
                                    }
                                }

                                setSubjectData(temp_id);

                            }


                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When editing, the subject id preloaded by initMessage makes getsub replace the
            // adapter and preselect that subject.
            if(!Sub_id.equals("0")){
                getsub(Sub_id);
            }
        }
    }
    /**
     * Uses SimpleAdapterSubModel over subjectList with no placeholder, so spinner positions index
     * subjectList directly. Every entry whose id equals sub_id gets selected, so the last match
     * wins.
     */
    private void getsub(String sub_id) {
        SimpleAdapterSubModel dataAdapter = new SimpleAdapterSubModel(

                this,
                R.layout.spinner_item_submodel,
                R.id.text1,

                subjectList);

        subjectSpinner.setAdapter(dataAdapter);


        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Direct index with no offset, because this adapter has no placeholder row.
                String temp = subjectList.get(position).getSubId();
                setSubjectData(temp);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).getSubId().equals(sub_id) ) {
                String checkVal = subjectList.get(i).getSubjectName();
                subjectSpinner.setSelection(i);
            }
        }
    }

    private void setSubjectData(String temp_id) {
        Sub_id=temp_id;

    }
    /**
     * Builds the getContentLibSubjects request with show_all "N" and tar_users set to the selected
     * contact ids, so the subjects offered depend on the chosen recipients.
     */
    private JSONObject preparesubjectRequest() {

        JSONObject subjectObject=new JSONObject();
        try {
            subjectObject.put("api_name","getContentLibSubjects");
            subjectObject.put("app_key","YOUR_APP_KEY");
            subjectObject.put ("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            subjectObject.put("sch_id",schoolId);
            subjectObject.put("show_all","N");
            subjectObject.put("tar_users",new JSONArray(getIdArraylistFromSelectedContacts(mSelectedContactArrayList)));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subjectObject;


    }
    private void intiViews() {
        // The school id must be in the launching intent; every request built later reads it.
        schoolId = getIntent().getStringExtra("schoolId");
        mAddContactImageButton=(ImageButton)findViewById(R.id.frag_post_AddUsers_ImageButton);
        mAttachmentButton=(ImageButton)findViewById(R.id.frag_post_Attachment_ImageButton);
        mSendImageButton=(ImageButton)findViewById(R.id.frag_post_Send_ImageButton);
        mAudioImageButton=(ImageButton) findViewById(R.id.frag_post_Audio_ImageButton);
        mTextMessageEditText=(EditText)findViewById(R.id.frag_post_TextMessage_EditText);
        mContactsCompletionTextView=(TokenCompleteTextView)findViewById(R.id.frag_post_ContactName_TokenCompleteTextView);
        mAttachmentListRecyclerView=(RecyclerView)findViewById(R.id.frag_post_AttachmentList_RecyclerView);
        mBackTextView=(TextView)findViewById(R.id.titleLayout_left_TextView);
        mTitleTextView=(TextView)findViewById(R.id.titleLayout_main_TextView);
        mAttachmentTextView=(TextView)findViewById(R.id.frag_post_Attachement_TextView);
        mLinkPreviewRelativeLayout=(RelativeLayout)findViewById(R.id.act_compose_LinkPreview_RelativeLayout);
        mLinkTitleTextView=(TextView)findViewById(R.id.act_compose_LinkTitle_TextView);
        mLinkUrlTextView=(TextView)findViewById(R.id.act_compose_LinkUrl_TextView);
        mLinkDescTextView=(TextView)findViewById(R.id.act_compose_LinkDesc_TextView);
        mLinkImageView=(ImageView)findViewById(R.id.act_compose_LinkImage_ImageView);
        mLinkProgressBar=(ProgressBar)findViewById(R.id.act_compose_LinkProgress_ProgressBar);
        mLinkPreviewCloseImageButton=(ImageButton)findViewById(R.id.act_compose_LinkPreviewClose_ImageButton);
        mLinkEmptyTextView=(TextView)findViewById(R.id.act_compose_LinkEmpty_TextView);
        mRootRelativelayout=(RelativeLayout) findViewById(R.id.frag_post_RootLayout);
        count_TV = (TextView) findViewById(R.id.count_TV);
        messageSearchET = (TextView) findViewById(R.id.messageSearchET);
        DateTme =(LinearLayout) findViewById(R.id.DateTme);
        Compose =(RelativeLayout) findViewById(R.id.Compose);
        // The form starts visible and the attachment chooser hidden; showCustomDialog swaps them
        // and onActivityResult swaps them back.
        Compose.setVisibility (View.VISIBLE);

        dialog_attachment_Cancel_TextView=(TextView)findViewById(R.id.dialog_attachment_Cancel_TextView);
        act_attachment_Root_RelativeLayout=(RelativeLayout)findViewById(R.id.act_attachment_Root_RelativeLayout);
        act_attachment_Root_RelativeLayout.setVisibility(View.GONE);
        dialog_attachment_TakePicture_TextView=(TextView)findViewById(R.id.dialog_attachment_TakePicture_TextView);
        dialog_attachment_GoToGallery_TextView=(TextView)findViewById(R.id.dialog_attachment_GoToGallery_TextView);
        dialog_attachment_file_TextView=(TextView)findViewById(R.id.dialog_attachment_file_TextView);
        dateTV =(TextView) findViewById(R.id.datess);
        close = findViewById(R.id.close);
        // The clear-date icon stays hidden until a date is set.
        close.setVisibility(View.GONE);
        dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkdate=false;
                SetFromdate();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                close.setVisibility(View.GONE);
                // Emptying dateString makes the next send stop at "Please select valid date".
                dateString="";
                dateTV.setText("");
                Utils.hideKeyboard(ComposeClassDiaryActivity.this);
            }
        });
        // Hides the keyboard when a spinner is touched. Returning false lets the spinner still
        // handle the touch and open its list.
        subjectSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTextMessageEditText.getWindowToken(),
                        0);
                return false;
            }
        });
        sp_stafflay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTextMessageEditText.getWindowToken(),
                        0);
                return false;
            }
        });
        // The title field gets a Done action and sentence capitalisation; the description gets
        // capitalisation only.
        messageSearchET.setImeOptions(EditorInfo.IME_ACTION_DONE);
        messageSearchET.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        messageSearchET.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        mTextMessageEditText.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
    }


    /**
     * Shows a picker whose minimum date is about now, so past days cannot be chosen. The pick is
     * stored in Assigndate as unpadded parts, then parsed and formatted again so that month 3, day
     * 5 becomes "-03-05".
     */
    private void setduedate() {
        Calendar calender = Calendar.getInstance();
        date = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Assigndate = year + "-" + (month + 1) + "-" + day;
                date.set(year, month, day);
                closedue.setVisibility(View.VISIBLE);
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(Assigndate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println("==Date is ==" + date);
                Assigndate = sdf.format(date);
                System.out.println("==String date is : " + Assigndate);

            }
        };
        DatePickerDialog dialog = new DatePickerDialog(ComposeClassDiaryActivity.this,R.style.datePickerTheme, mDateSetListener,
                calender.get(Calendar.YEAR),calender.get(Calendar.MONTH),calender.get(Calendar.DAY_OF_MONTH));
        // The minimum sits one second before the current time, so today stays selectable.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis()- 1000);
        dialog.show();
    }


    /**
     * The fragment reports the chosen time to setTime through the listener set here.
     */
    public void showTimePickerDialog() {
        TimePickerFragment mTimePickerFragment=new TimePickerFragment();
        mTimePickerFragment.setListener(this);
        mTimePickerFragment.show(getFragmentManager(), "timePicker");
    }

    private void showDatePicker() {
        SetFromdate();


    }

    /**
     * Shows a date picker for the diary date.
     */


    public void SetFromdate() {
        // Shows a date picker for the diary date, with past days disabled. Worked example: day 5,
        // month index 2 shows "5-3-<year>" in the view and stores "<year>-03-05" in dateString.
        Calendar calender = Calendar.getInstance();
        date = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                dateTV.setText(day + "-" + (month + 1) + "-" + year);
                // The month index from the picker starts at 0, so 1 is added before the text is
                // built.
                dateString = year + "-" + (month + 1) + "-" + day;
                date.set(year, month, day);
                close.setVisibility(View.VISIBLE);
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println("==Date is ==" + date);
                // Parsing and formatting again pads the month and day to two digits, as the server
                // date format expects.
                dateString = sdf.format(date);
                System.out.println("==String date is : " + dateString);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(ComposeClassDiaryActivity.this, R.style.datePickerTheme, mDateSetListener,
                calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }


    /**
     * Sets up the token view with the translated "To " prefix, a font loaded from assets and
     * collapsing turned off.
     */
    private void initTokenCompleteTextView() {
        mContactsCompletionTextView.setPrefix(getResources().getString(R.string.to) + " ");
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/Andada-Regular.otf");
        mContactsCompletionTextView.setTypeface(type);
        mContactsCompletionTextView.allowCollapse(false);

    }

    /**
     * Pre-fills the form from the AssignmentList extra, and does nothing more than read the text
     * limits when the extra is absent. A remote attachment URL becomes a Path with Mr "Y". The
     * saved ids, dates and recipients are copied into the fields that the spinners and requests
     * read later.
     */
    private void initMessage() {
        mMessage = (AssignmentList) getIntent().getParcelableExtra(MESSAGE);
        Gson baseModel = new Gson();
        HomeStatusList stat = baseModel.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        // parseInt throws NumberFormatException when the stored limit is missing or not a whole
        // number, and a missing home-menu JSON leaves stat null.
        othTextLimit = Integer.parseInt(stat.getRes_data().getOth_txtlmt());
        defTextLimit = Integer.parseInt(stat.getRes_data().getEng_txtlmt());
        if (mMessage != null) {
            if(mMessage.getUrl()!=null) {
                if (mMessage.getUrl().length() > 0) {
                    Path mAttachmentPath = new Path();
                    mAttachmentPath.setmOriginalUrl(mMessage.getUrl());
                    mAttachmentPath.setmThumbnailUrl(mMessage.getUrl());
                    mAttachmentPath.setMr("Y");
                    // Any URL that contains "pdf" is treated as a document (type 5); every other
                    // URL is treated as an image (type 3).
                    if (mMessage.getUrl().contains("pdf")) {
                        mAttachmentPath.setFileType(5);
                    } else {
                        mAttachmentPath.setFileType(3);
                    }
                    mAttachmentTextView.setVisibility(View.VISIBLE);
                    mAttachmentPathArrayList.add(mAttachmentPath);

                    // After the add the list holds one entry, so the attach button is disabled,
                    // keeping the single-attachment rule.
                    if (mAttachmentPathArrayList.size() < 1) {
                        mAttachmentButton.setEnabled(true);
                    } else {
                        mAttachmentButton.setEnabled(false);
                    }

                    // The adapter is still null during onCreate because setUpRecyclerView runs
                    // later.
                    if (mAttachmentAdapter != null) {
                        mAttachmentAdapter.notifyDataSetChanged();
                    }
                }
            }
            if (mMessage.getTitle() != null) {
                if (mMessage.getTitle().length() > 0) {
                    messageSearchET.setText(mMessage.getTitle());
                }
            }

            if (mMessage.getAssignId() != null) {
                if (mMessage.getAssignId().length() > 0) {
                    // The same assignment id is stored again in Assign_Id below; con_id feeds the
                    // ModifyRequest and Assign_Id feeds the PostAssignments.
                    con_id = mMessage.getAssignId();

                }
            }

            if (mMessage.getAssignmentDueDt() != null) {
                if (mMessage.getAssignmentDueDt().length() > 0) {
                    Assigndate = mMessage.getAssignmentDueDt();
                    // Parsing and formatting again turns a saved date such as "<year>-3-5" into
                    // "<year>-03-05".
                    DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date1 = null;
                    try {
                        date1 = sdf1.parse(Assigndate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    System.out.println("==Date is ==" + date1);
                    Assigndate = sdf1.format(date1);

                }
            }
            if (mMessage.getAssignmentDt() != null) {
                if (mMessage.getAssignmentDt().length() > 0) {
                    dateString = mMessage.getAssignmentDt();
                    DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date1 = null;
                    try {
                        date1 = sdf1.parse(dateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    System.out.println("==Date is ==" + date1);
                    dateString = sdf1.format(date1);
                    close.setVisibility(View.VISIBLE);
                    // The view shows the post's display date, while dateString holds the
                    // normalised value that is sent.
                    dateTV.setText(mMessage.getAssignmentDate());

                }
            }


            // Only the token view is cleared; mSelectedContactArrayList is expected to be empty at
            // this point in onCreate.
            mContactsCompletionTextView.clear();
            for (TarUser mToMessageContactData : mMessage.getTarUsers()) {
                final ContactData mContactData = new ContactData();
                mContactData.setConId(mToMessageContactData.getId());
                mContactData.setCname(mToMessageContactData.getName());
                mContactsCompletionTextView.addObject(mContactData);
                mSelectedContactArrayList.add(mContactData);
            }
            // Shares the recipients through the singleton, so ContactActivity opens with them
            // already ticked.
            DataStorage.getInstance().getmContactCollection().clear();
            DataStorage.getInstance().getmContactCollection().addAll(mSelectedContactArrayList);

            if (mMessage.getSubjectId() != null) {
                if (mMessage.getSubjectId().length() > 0) {
                    Sub_id = mMessage.getSubjectId();

                }
            }
            if (mMessage.getAsgTyp() != null) {
                if (mMessage.getAsgTyp().length() > 0) {
                    // getstaff expects "C" or "H" here.
                    Type_id = mMessage.getAsgTyp();

                }
            }

            if (mMessage.getDescription() != null) {
                if (mMessage.getDescription().length() > 0) {

                    mTextMessageEditText.setText(mMessage.getDescription());

                }
            }

            if (mMessage.getAssignId() != null) {
                if (mMessage.getAssignId().length() > 0) {
                    Assign_Id = mMessage.getAssignId();

                }
            }

        }
    }

    /**
     * Creates a new adapter over the current list object. onRestoreInstanceState calls this again
     * after replacing the list, because the old adapter would still point at the previous list.
     */
    private void setUpRecyclerView() {
        mAttachmentAdapter=new AttachmentAdapterDiary(ComposeClassDiaryActivity.this,mAttachmentPathArrayList, mMediaType);
        mAttachmentListRecyclerView.setAdapter(mAttachmentAdapter);
        mAttachmentListRecyclerView.setNestedScrollingEnabled(false);
        mAttachmentListRecyclerView.setLayoutManager(new GridLayoutManager(ComposeClassDiaryActivity.this, 4));
        // The adapter calls OnAttachmentListEmpty after its last attachment is removed.
        mAttachmentAdapter.setOnAttachmentListEmptyListener(this);

    }

    @Override
    public void OnAttachmentListEmpty() {
        // Re-enables both attach and audio and resets the media filter, except when the media code
        // is "L".
        if (!mMediaType.equals("L")) {
            mTypeOfmedia=VIDEO_IMAGE;
            mAttachmentButton.setEnabled(true);
            mAudioImageButton.setEnabled(true);
            mAttachmentTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the back icon with 8 dp padding on the left title text and sets the "compose" title.
     */
    private void setUpTitle() {
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_button,0,0,0);
        mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8,getResources()));
        mTitleTextView.setText(getResources().getString(R.string.compose));
    }

    /**
     * Reads the persisted microphone and storage flags used by isAudioPermissionGranted and
     * isStoragePermissionGranted.
     */
    private void initSharedPreferences() {
        SharedPreferences preferences=getSharedPreferences("management_app", MODE_PRIVATE);
        mSharedPreferenceEditor=preferences.edit();
        mIsNeverAskAgainClickedForAudio=preferences.getBoolean("microPhonePermission",false);
        mIsNeverAskAgainClickedForStorage=preferences.getBoolean("storagePermission",false);

    }

    private void setOnClickListeners() {

        mAttachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTextMessageEditText.getWindowToken(),
                        0);
                // The chooser opens only while no attachment is present, and both path lists are
                // emptied before it opens.
                if(mAttachmentPathArrayList.size()<1) {
                    pathArrayList.clear ();
                    mAttachmentPathArrayList.clear ();
                    showCustomDialog();
                }
            }
        });


        mSendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checks run in order: recipients, type, date, subject, title. The first one that
                // fails shows its toast, and nothing is sent.
                if(mSelectedContactArrayList.size()!=0) {
                    pathcontent.clear();
                    if (!Type_id.equalsIgnoreCase("0")) {

                        if (dateString.length() > 0) {
                            if (!Sub_id.equalsIgnoreCase("0")) {




                                if (messageSearchET.getText().toString().length() > 0) {
                                    // Collects only new local files (Mr "N"); the edited post's
                                    // remote file, marked "Y", is skipped.
                                    for (int n = 0; mAttachmentPathArrayList.size() > n; n++) {

                                        Pathcontent p1 = new Pathcontent();
                                        media_data md1 = new media_data();
                                        if (mAttachmentPathArrayList.get(n).getMr().equals("N")) {
                                            p1.setmOriginalUrl(mAttachmentPathArrayList.get(n).getmOriginalUrl());
                                            p1.setFileType(mAttachmentPathArrayList.get(n).getFileType());
                                            pathcontent.add(p1);
                                        }

                                    }

                                    // Worked example: editing a post that keeps only its original
                                    // remote file leaves pathcontent empty, so "Not"/"0" is
                                    // passed. Adding a new photo passes "Send"/"1". Both open the
                                    // dialog with the modify flag set to true.
                                    if (pathcontent.size() > 0) {
                                        invokeModifyCoundDownDialog(true, mMediaType, "Send", "1");

                                    } else {
                                        invokeModifyCoundDownDialog(true, mMediaType, "Not", "0");
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please enter the title", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ComposeClassDiaryActivity.this, "Please select Subject", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(ComposeClassDiaryActivity.this, "Please select valid date", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please select Type", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ComposeClassDiaryActivity.this, getResources().getString(R.string.please_select_at_least_one_contact), Toast.LENGTH_LONG).show();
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
                Utils.hideKeyboard(ComposeClassDiaryActivity.this);
                ComposeClassDiaryActivity.this.finish();
            }
        });

        // Both branches open the recorder. When an attachment exists, the counter is also hidden
        // and the description filters removed.
        mAudioImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAttachmentPathArrayList.size() == 0) {
                    gotoAudioRecordActivity();
                } else {
                    mAudioImageButton.setEnabled(true);
                    gotoAudioRecordActivity();
                    count_TV.setVisibility(View.GONE);
                    mTextMessageEditText.setFilters(new InputFilter[]{});
                    String extension = 0 < mAttachmentPathArrayList.size() ? Utils.getFileType(mAttachmentPathArrayList.get(0).getmOriginalUrl()) : null;
                }
            }
        });





        // Returns the form to plain-text mode and re-enables the attach and audio buttons.
        mLinkPreviewCloseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetLink();
            }
        });
    }



    /**
     * On Android N and later the first entry of the locale list is used; older versions read the
     * deprecated single locale field.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? getSystemLocale(config): getSystemLocaleLegacy(config);
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config){
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config){
        return config.getLocales().get(0);
    }

    /**
     * Shows the chooser panel in place of the form and sets the option listeners again on each
     * opening. Each option checks its permissions first; when they are missing, a request is made
     * and the user has to tap again.
     */
    private  void showCustomDialog()
    {
        Compose.setVisibility (View.GONE);
        act_attachment_Root_RelativeLayout.setVisibility(View.VISIBLE);
        dialog_attachment_TakePicture_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs storage write, camera and storage read, requested with code 5. No
                // permission result branch handles that code.
                if(isCameraPermissionGranted(5) ) {
                    takePicture();
                }
            }
        });
        dialog_attachment_GoToGallery_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs storage write, requested with code 6; the gallery opens only when it is
                // already granted.
                if(isStoragePermissionGranted(6)) {
                    gotoGallery();
                }
            }
        });
        dialog_attachment_file_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The document option uses the same three-permission check as the camera, with
                // code 12, before opening the PDF browser.
                if(isCameraPermissionGranted(12)) {
                    onBrowse(view);
                }
            }
        });

        // Returns to the form without choosing anything.
        dialog_attachment_Cancel_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Compose.setVisibility (View.VISIBLE);
                act_attachment_Root_RelativeLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Asks for one PDF through ACTION_GET_CONTENT. The result comes back under
     * DOCUMENT_PERMISSION_REQUEST and is handled in onActivityResult.
     */
    public void onBrowse(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setType("application/pdf");
        startActivityForResult(intent, DOCUMENT_PERMISSION_REQUEST);

    }

    private void  gotoGallery() {
        if (mMediaType != null) {
            mMediaType.startsWith("image");
        }

        // Picker options: multi-pick mode because mMultipleSelection is true, 3 columns and at
        // most 1 item. Its results are handled under request code 10607 in onActivityResult.
        PickConfig.Builder pickConfig = new PickConfig.Builder(this)
                .pickMode(mMultipleSelection ? PickConfig.MODE_MULTIP_PICK : PickConfig.MODE_SINGLE_PICK)
                .spanCount(3)
                .maxPickSize(1);

        // Images only, GIFs allowed, toolbar in the app's primary blue.
        pickConfig.isImageOnly(true)
                .showGif(true)
                .checkImage(false)
                .useCursorLoader(false)
                .toolbarColor(R.color.primary_blue)
                .build();

    }
    /**
     * Creates the target file first and gives the camera a FileProvider content URI as
     * EXTRA_OUTPUT, so the full-size image is written there. mImageFile remembers the file for the
     * CAMERA_REQUEST_CODE result. Without a file no camera is launched.
     */
    private void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageFile = null;
        try {
            imageFile = createFileForSavingCapturedImage();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imageFile != null) {
            mImageFile = imageFile;
            Uri photoUri = FileProvider.getUriForFile(ComposeClassDiaryActivity.this,
                    "com.pelnetra.utils.GenericFileProvider",
                    imageFile);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Returns null when the permissions are missing, because the check inside may only have
     * requested them. Up to Android 10 the folder is "management_app" on external storage; later
     * versions use the app's external cache. A "management_app_temp" subfolder is added and a name
     * like JPEG_yyyyMMdd_HHmmss plus a random suffix and ".jpg" is created. deleteFolder clears
     * the same subfolder.
     */
    private File createFileForSavingCapturedImage() throws IOException {
        if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST)) {
            File mDirectory;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                System.out.println("Android 10 and below");
                mDirectory = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            } else {
                System.out.println("Android 11 and above");
                mDirectory = new File(getExternalCacheDir(), File.separator + "management_app");
            }
            if (!mDirectory.exists()) {
                // A failed mkdirs is only logged; createTempFile then throws an IOException, which
                // takePicture catches.
                if (!mDirectory.mkdirs()) {
                    Log.e(this.getClass().getName(), "File Creation Failed");
                }
            }
            mDirectory = new File(mDirectory, File.separator + "management_app_temp");
            if (!mDirectory.exists()) {
                if (!mDirectory.mkdirs()) {
                    Log.e(this.getClass().getName(), "File Creation Failed");
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "JPEG_" + timeStamp;
            return File.createTempFile(imageFileName, ".jpg", mDirectory);
        }
        return null;
    }

    /**
     * Returns true only when storage write, camera and storage read are all granted; below API 23
     * they count as granted at install. Otherwise it requests each missing one whose flag shows no
     * earlier request, or whose rationale the system still offers, and persists that flag. For a
     * permission already asked once whose rationale is no longer offered, it shows a snackbar that
     * leads to settings. Worked example: on first use with nothing granted, all three are
     * requested together under requestcode and the method returns false.
     */
    public boolean isCameraPermissionGranted(int requestcode) {
        if (Build.VERSION.SDK_INT >= 23) {
            if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(this.getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(this.getClass().getName(), "Permission is revoked");
                ArrayList<String> permissionArrayList = new ArrayList<>();
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverShowAgainClickedOnStorage) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        permissionArrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // commit writes the flag to disk before the request is made, so a denial
                        // in the same session already counts as "asked before".
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverShowAgainClickedOnStorage=true;
                    }
                }
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) && mIsNeverShowAgainClickedOnCamera) {
                        showSnackBar(getString(R.string.camera));
                    } else {
                        permissionArrayList.add(Manifest.permission.CAMERA);
                        mSharedPreferenceEditor.putBoolean("cameraPermission", true).commit();
                        mIsNeverShowAgainClickedOnCamera=true;
                    }
                }
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The snackbar for storage read appears only when storage write is not being
                    // requested in the same call, so a single denial produces one storage
                    // snackbar.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)&& mIsNeverShowAgainClickedOnStorage
                            && !permissionArrayList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        permissionArrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        mIsNeverShowAgainClickedOnStorage =true;
                    }
                }
                if (permissionArrayList.size() != 0) {
                    ActivityCompat.requestPermissions(this, permissionArrayList.toArray(new String[permissionArrayList.size()]), requestcode);
                }
                // The caller has to retry after the user answers; this call does not wait for the
                // result.
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(this.getClass().getName(), "Permission is granted");
            return true;
        }
    }



    /**
     * Appends one media_data per uploaded file, with the file URL and m_r "0", and leaves
     * mMediaType set to the code of the last file. The URL is matched by case-sensitive substring
     * in the order of the checks, and anything unmatched becomes "A". For example "x.JPG" falls
     * through to "A", while "x.docx" stops at the .docx check before .doc is tested.
     */
    private void mMessages(List<Datum> datumList) {


        for(int i =0 ; i<datumList.size();i++){

            media_data md = new media_data();

            if (datumList.get(i).getFileUrl().contains(".mp4")) {
                mMediaType = "V";
            } else if (datumList.get(i).getFileUrl().contains(".png")) {
                mMediaType = "I";
            } else if (datumList.get(i).getFileUrl().contains(".jpg")) {
                mMediaType = "I";
            } else if (datumList.get(i).getFileUrl().contains(".pdf")) {
                mMediaType = "P";
            } else if (datumList.get(i).getFileUrl().contains(".docx")) {
                mMediaType = "W";
            } else if (datumList.get(i).getFileUrl().contains(".ppt")) {
                mMediaType = "W";
            } else if (datumList.get(i).getFileUrl().contains(".doc")) {
                mMediaType = "W";
            } else if (datumList.get(i).getFileUrl().contains(".pptx")) {
                mMediaType = "W";
            } else if (datumList.get(i).getFileUrl().contains(".xls")) {
                mMediaType = "W";
            }else if (datumList.get(i).getFileUrl().contains(".xlsx")) {
                mMediaType = "W";
            } else if (datumList.get(i).getFileUrl().contains(".mp3")) {
                mMediaType = "A";
            } else {
                mMediaType = "A";
            }


            md.setMt(mMediaType);
            md.setMs(datumList.get(i).getFileUrl());
            md.setM_r("0");
            mMessages.add(md);

        }


    }


    /**
     * Builds the uploadAssignment request. School id, subject id and title come from the
     * arguments, which invokeModifyMultipartApi passes as empty strings. Date, time, description,
     * media list, con_id, recipients and the ids collected by set_id come from fields.
     */
    private ModifyRequest createModifyRequest(String sch_id,String sub_id,String con_tit, boolean flag) {
        ModifyRequest modifyRequest = new ModifyRequest();
        modifyRequest.setApi_name("uploadAssignment");
        modifyRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        modifyRequest.setApp_key("YOUR_APP_KEY");
        modifyRequest.setSch_id(sch_id);
        modifyRequest.setCon_tit(con_tit);
        modifyRequest.setSub_id(sub_id);
        modifyRequest.setSch_dt(dateString);
        modifyRequest.setSch_tm(TimeString);

        modifyRequest.setCon_desc(mTextMessageEditText.getText().toString());

        modifyRequest.setMidDat(mMessages);
        modifyRequest.setCon_id(con_id);
        modifyRequest.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
        modifyRequest.setDel_up_id(getIdArraylistFromM_r(mSelectedCContent_mr));
        return modifyRequest;
    }

    /**
     * Copies each conId in list order, keeping duplicates; an empty list gives an empty result.
     */
    private ArrayList<String> getIdArraylistFromM_r(List<Content_mr> contactDataArrayList) {

        ArrayList<String> mIdList=new ArrayList<>();
        Iterator<Content_mr> contactDataIterator=contactDataArrayList.iterator();
        while(contactDataIterator.hasNext()){
            Content_mr mContactData=contactDataIterator.next();
            mIdList.add(mContactData.getConId());
        }
        return mIdList;
    }


    /**
     * Maps the first attachment's file type to a code: 3 to I, 2 to V, 1 to A. Other types and an
     * empty list leave mMediaType unchanged.
     */
    private void setMessageType(List<Datum> datumList) {

        if (mAttachmentPathArrayList != null && mAttachmentPathArrayList.size() > 0) {
            int fileType = mAttachmentPathArrayList.get(0).getFileType();
            if (fileType == 3) {
                mMediaType = "I";
            } else if (fileType == 2) {
                mMediaType = "V";
            } else if (fileType == 1) {
                mMediaType = "A";
            }
        }


    }

    /**
     * Builds a postAssignments_v2 request from the form fields without an ass_files value; the
     * school id comes from the first argument.
     */
    private PostAssignments createModifyRequest(String sch_id, String date) {
        PostAssignments postAssignments=new PostAssignments ();

        postAssignments.setApi_name("postAssignments_v2") ;
        postAssignments.setInst_key(NeverSkipSchoolPreferences.getInstallationKey()) ;
        postAssignments.setApp_key("YOUR_APP_KEY") ;
        postAssignments.setSch_id(sch_id) ;
        postAssignments.setCon_tit(messageSearchET.getText().toString()) ;

        postAssignments.setSub_id(Sub_id) ;

        postAssignments.setSch_dt(dateString);
        postAssignments.setCon_desc(mTextMessageEditText.getText().toString());

        postAssignments.setAsg_typ(Type_id);
        postAssignments.setCon_id(Assign_Id);

        postAssignments.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
        return postAssignments ;
    }



    /**
     * Opens the count-down dialog with the modify flag false and "1" as its last argument; the
     * modify variant below passes true and "0".
     */
    private void invokeCoundDownDialog(Boolean flag, String fileType, String act, String smstext) {
        dialog =new CountDownDialogDiary( ComposeClassDiaryActivity.this,flag, fileType,false,checkbox_Flag, act, "1");
        dialog .show ();
    }


    private void invokeModifyCoundDownDialog(Boolean flag, String fileType, String act, String smstext) {

        dialog = new CountDownDialogDiary(ComposeClassDiaryActivity.this,flag, fileType, true,checkbox_Flag, act, "0");
        dialog.show ();

    }

    /**
     * Timer for the count-down dialog: each tick that still has a whole second left adds 10 to the
     * shared progress, up to 100. Worked example: a 5000 ms timer with a 1000 ms interval ticks at
     * about 5, 4, 3, 2 and 1 seconds, taking progress from 0 to 50. ProgressBarStatus is not reset
     * here, so a second run starts where the first stopped.
     */
    public class ComposeActivity extends CountDownTimer {


        public ComposeActivity(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division, so the final tick with under 1000 ms left gives 0 and is skipped.
            int progress = (int) (millisUntilFinished / 1000);
            if (progress != 0) {
                ProgressBarStatus = ProgressBarStatus + 10;
                if (ProgressBarStatus > 100) {
                    ProgressBarStatus = 100;
                }
                // Needs the dialog field to be set before the timer starts.
                dialog.setProgress(Math.round(ProgressBarStatus));
            }

        }

        @Override
        public void onFinish() {

        }

    }


    /**
     * Copies the current recipients into the shared collection so ContactActivity starts with
     * them. With no recipients the collection keeps whatever it already holds. Sets the
     * DataStorage mode flags and starts ContactActivity for REQUEST_CODE; the result is read back
     * from the same collection.
     */
    private void gotoContactActivity() {


        if(mSelectedContactArrayList.size()!=0) {
            DataStorage.getInstance().getmContactCollection().clear();
            DataStorage.getInstance().getmContactCollection().addAll(mSelectedContactArrayList);
        }
        DataStorage.getInstance().setGar_Video ("1");
        DataStorage.getInstance().setcontant("0");
        DataStorage.getInstance().setGroup("3");
        Intent intent=new Intent(ComposeClassDiaryActivity.this,ContactActivity.class);
        intent.putExtra("schoolId",schoolId);
        intent.putExtra("Actvity","ComposeClassDiary");
        startActivityForResult(intent, REQUEST_CODE);
    }


    /**
     * Opens AttachmentOptionActivity with the current media filter and multi-selection enabled,
     * for ATTACHMENT_REQUEST.
     */
    private void goToAttachmentActivity() {
        DataStorage.getInstance().setGar_Video("1");
        Intent intent=new Intent(ComposeClassDiaryActivity.this,AttachmentOptionActivity.class);
        intent.putExtra("messagetype", mTypeOfmedia);
        intent.putExtra("From", "ComposeActivityAssign");
        intent.putExtra("multipleSelection", true);
        startActivityForResult(intent, ATTACHMENT_REQUEST);
    }


    /**
     * Re-encodes a video to a fixed small profile in the cache directory on a background task.
     * When the output is at least 1 KB, it replaces the URL at pathcontent index ind, so that
     * index must exist. Afterwards it opens the count-down dialog.
     */
    private void compressVideo(final boolean flag, String filePath, final int ind) {

        // Target profile: 320x240, video bitrate 330, 20 fps, mono audio at bitrate 24. The file
        // is named "resample.mp4", so each run overwrites the previous one.
        final Clip outPut = new Clip(getCacheDir().getPath()+"/resample.mp4");
        outPut.width=320;
        outPut.height=240;
        outPut.videoBitrate=330;
        outPut.videoFps=String.valueOf(20);
        outPut.audioChannels=1;
        outPut.audioBitrate=24;



        final File file = new File(filePath);

        length = file.length();
        // Integer division to KB; a 1500-byte file becomes 1.
        length = length / 1024;
        Log.e("Compressor","" +length);



        // The progress dialog stays up until onPostExecute dismisses it.
        Utils.showProgressDialog(ComposeClassDiaryActivity.this, false, getResources().getString(R.string.compressing));

        new AsyncTask<Void, Void, Void>() {


            @Override
            protected Void doInBackground(Void... params) {
                try {
                    System.gc();
                    final FfmpegController _ffmpeg = new FfmpegController(mActivity, getCacheDir());
                    final Clip rsss = new Clip(filePath);
                    // processVideo reports each shell output line and the final exit value through
                    // this callback.
                    _ffmpeg.processVideo(rsss, outPut, true, new ShellUtils.ShellCallback() {
                        @Override
                        public void shellOut(String shellLine) {
                            Log.d("Shell OutPut", shellLine);
                        }

                        @Override
                        public void processComplete(int exitValue) {

                            Log.d("Shell complete", "exitValue " + exitValue);
                            final File filess = new File(getCacheDir().getPath()+"/resample.mp4");
                            long length1 = filess.length();
                            length1 = length1 / 1024;
                            Log.e("Compressor","" +length1);

                            // The size is checked in whole KB, so output under 1024 bytes counts
                            // as no output even when the file exists.
                            if(length1>0) {
                                len_gth = true;

                                pathcontent.get(ind).setmOriginalUrl(getCacheDir().getPath()+"/resample.mp4");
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
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Without usable output the non-modify dialog opens whatever flag was passed; with
                // output, flag chooses between the two dialogs.
                if(len_gth==false){
                    Utils.dismissProgressDialog();
                    invokeCoundDownDialog(true, mMediaType, "Send", "");
                }else{
                    Utils.dismissProgressDialog();
                    if (!flag) {
                        invokeCoundDownDialog(true, mMediaType, "Send", "");
                    }else{
                        invokeModifyCoundDownDialog(true, mMediaType, "Send", "");
                    }
                }

            }

        }.execute();

    }
    /**
     * Hides the keyboard on finger down over the attachment grid. Returning false leaves the touch
     * to the list.
     */
    private void setOnTouchListener() {
        mAttachmentListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_DOWN)
                    Utils.hideKeyboard(ComposeClassDiaryActivity.this);
                return false;
            }
        });
    }


    /**
     * Stretches the attachment grid from its top edge to the bottom of the screen on each focus
     * change. Worked example: a 1920 px screen with the grid's top at 1200 px gives a height of
     * 720 px.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int height=displayMetrics.heightPixels;
        final int location[]=new int[2];
        mAttachmentListRecyclerView.getLocationOnScreen(location);
        int distance=height-location[1];
        mAttachmentListRecyclerView.getLayoutParams().height=distance;
        mAttachmentListRecyclerView.requestLayout();
    }

    /**
     * Checks storage write only. When a request was already made once and the system no longer
     * shows a rationale, a settings snackbar appears instead of a new request. Returns false until
     * the permission is granted.
     */
    public boolean isStoragePermissionGranted(int REQUEST_CODE) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(this.getClass().getName(),"Permission is granted");
                return true;
            } else {
                Log.v(this.getClass().getName(),"Permission is revoked");
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverAskAgainClickedForStorage) {
                    showSnackBar(getString(R.string.storage));
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                    // The flag is saved on the first request, so a later denial without a
                    // rationale leads to the snackbar.
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                    mIsNeverAskAgainClickedForStorage=true;
                }
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(this.getClass().getName(),"Permission is granted");
            return true;
        }
    }

    /**
     * Each request code has its own follow-up: 9 retries recording if the first result is a grant,
     * 10 checks both audio permissions again before recording, and 12 deletes the temp files.
     * Other codes get no follow-up.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==STORAGE_REQUEST){
            // Only the first result is examined. When several permissions were requested together,
            // it belongs to the first name in the request list.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                gotoAudioRecordActivity();
            }
        }else if (requestCode==AUDIO_CAPTURE_REQUEST){
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    gotoAudioRecordActivity();
                }
            }
        } else if (requestCode == DELETE_REQUEST){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                deleteFolder();
            }
        }

    }

    /**
     * Saves the attachments and the shared contact collection as parcelable lists so they survive
     * a configuration change.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(SELECTED_IMAGE_LIST,mAttachmentPathArrayList);
        outState.putParcelableArrayList(SELECTED_CONTACTS,DataStorage.getInstance().getmContactCollection());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        ArrayList<Path> mSelectedPathArrayList=savedInstanceState.getParcelableArrayList(SELECTED_IMAGE_LIST);
        if(mSelectedPathArrayList!=null){
            // Replaces the list object, so the adapter has to be rebuilt to point at the new one.
            mAttachmentPathArrayList=savedInstanceState.getParcelableArrayList(SELECTED_IMAGE_LIST);
            setUpRecyclerView();
        }

        ArrayList<ContactData> mSelectedContactList=savedInstanceState.getParcelableArrayList(SELECTED_CONTACTS);
        if(mSelectedContactList!=null){
            // Restores the shared collection first, because setUpContactCompletionTextView
            // rebuilds the recipients from it.
            DataStorage.getInstance().setmContactCollection(savedInstanceState.<ContactData>getParcelableArrayList(SELECTED_CONTACTS));
            setUpContactCompletionTextView();
        }

    }

    /**
     * Keeps at most the first attachment, enables attach only when the list is empty, and derives
     * the media code and filter from the first file type. Type 4 is rejected with an error toast.
     * With an empty list it resets the buttons according to the current media code. It finishes by
     * refreshing the adapter.
     */
    public void setUiViews()
    {
        length = 0;
        // only a single attachment is kept
        for (int i = mAttachmentPathArrayList.size()-1 ; i >= 1; i--)
        {
            // Worked example: with three entries, indexes 2 and 1 are removed and only index 0
            // remains.
            mAttachmentPathArrayList.remove(i);
        }

        if(mAttachmentPathArrayList.size()>=1){
            mAttachmentButton.setEnabled(false);
        }else{
            mAttachmentButton.setEnabled(true);
        }
        if (mAttachmentPathArrayList != null ) {
            if (mAttachmentPathArrayList.size() != 0) {
                mAttachmentTextView.setVisibility(View.VISIBLE);
                // With an attachment present, an empty filter array removes any length filter on
                // the description.
                mTextMessageEditText.setFilters(new InputFilter[]{});

                int fileType = mAttachmentPathArrayList.get(0).getFileType();

                // File type 4 is removed again and reported as an attachment error.
                if(fileType==4){
                    mAttachmentPathArrayList.remove(0);
                    mAttachmentAdapter.notifyDataSetChanged();
                    Toast.makeText(ComposeClassDiaryActivity.this,getResources().getString(R.string.error_image_attachment),Toast.LENGTH_SHORT).show();
                }else {
                    if (fileType == 3) {
                        mMediaType = "I";
                        mTypeOfmedia = IMAGE;
                    } else if (fileType == 2) {
                        mMediaType = "V";
                        mTypeOfmedia = VIDEO;
                    } else if (fileType == 1) {
                        mMediaType = "A";
                        mTypeOfmedia = "audio";
                    } else if (fileType == 5) {
                        mMediaType = "P";
                        mTypeOfmedia = DOCUMENT;
                    } else if (fileType == 6) {
                        mMediaType = "L";
                        mTypeOfmedia = VIDEO_IMAGE;
                    }
                    else if (fileType == 7) {
                        mMediaType = "Y";
                        mTypeOfmedia = VIDEO_IMAGE;
                    }
                }
            }else{
                // Empty list: "T" or a null code restores text mode with the counter shown. "L" or
                // "Y" re-enables attach with the counter hidden. Any other code only refreshes the
                // adapter.
                if (mMediaType == null) {
                    mTypeOfmedia = VIDEO_IMAGE;
                    mAttachmentTextView.setVisibility(View.GONE);
                    mAudioImageButton.setEnabled(true);
                    mAttachmentButton.setEnabled(true);
                    count_TV.setVisibility(View.VISIBLE);
                } else if ( mMediaType.equalsIgnoreCase("T")) {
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
     * EventBus delivers every event posted on the default bus to this method. A destroy event
     * closes the screen, a video-ready event refreshes the attachment grid, and all other events
     * are ignored.
     */
    public void onEvent(Object event) {

        if (event instanceof DestroyComposeActivityEvent) {
            finish();

        } else if (event instanceof OnVideoReadyEvent) {


            if (mAttachmentAdapter != null) {
                mAttachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the permission name followed by the "is denied" text. Its Enable action opens this
     * app's system settings page, where the user can grant what was permanently denied.
     */
    private void showSnackBar(String perm) {
        Snackbar snackbar = Snackbar
                .make(mRootRelativelayout, perm + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The settings screen needs a "package:" URI naming this app.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1111);
            }
        });

        // Changing action button text color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbar.setActionTextColor(getResources().getColor(R.color.action_bar_bkgnd, getTheme())).show();
        }

        snackbar.show();
    }

    /**
     * Whatever the result, the form comes back in place of the chooser panel; after that only
     * RESULT_OK is processed.
     */
    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent imagereturnedintent) {
        super.onActivityResult(requestcode, resultcode, imagereturnedintent);
        Compose.setVisibility(View.VISIBLE);
        act_attachment_Root_RelativeLayout.setVisibility(View.GONE);
        if (resultcode == RESULT_OK ) {
            // Recipients are rebuilt from the shared collection, and the subject list is then
            // fetched for exactly those recipients.
            if ((requestcode == REQUEST_CODE)) {
                setUpContactCompletionTextView();
                getsubject();

            }else if (requestcode == 10607 /*gallery*/) {

                // Gallery picks: the list extra is read in multi-selection mode, and the
                // single-item extra otherwise. A null intent in multi-selection mode adds nothing.
                pathArrayList.clear();
                if (imagereturnedintent != null && mMultipleSelection) {

                    ArrayList<Photo> result = imagereturnedintent.getParcelableArrayListExtra("extra_parcelable_array_list");
                    if (result != null && result.size() > 0) {
                        int videoCount = 0;
                        for (int i = 0; i < result.size(); i++) {
                            String attachmentPath = result.get(i).getPath();
                            try {
                                // Videos are only counted here; each image becomes a new local
                                // Path of type 3.
                                if (result.get(i).isVideo()) {
                                    videoCount++;
                                }else{
                                    Path mNormalpath = new Path();
                                    mNormalpath.setmOriginalUrl(attachmentPath);
                                    mNormalpath.setMr("N");
                                    mNormalpath.setFileType(result.get(i).isVideo() ? 2 : 3);

                                    pathArrayList.add(mNormalpath);
                                }
                            } catch (NullPointerException ne) {
                                Log.d(this.getClass().getName(), ne.getMessage());
                            }
                        }

                        // Cases: only videos attaches the first one as type 2, with a toast when
                        // several were picked. A mix attaches just the images and toasts. No
                        // videos attaches the images. Worked example: 2 images and 1 video give 2
                        // image paths, and goToPreviousActivity keeps the first.
                        if (videoCount != 0) {
                            if (videoCount == result.size()) {
                                Path mVideopath = new Path();
                                mVideopath.setmOriginalUrl(result.get(0).getPath());
                                mVideopath.setMr("N");
                                mVideopath.setFileType(result.get(0).isVideo() ? 2 : 3);
                                goToPreviousActivity(mVideopath);
                                if (result.size() > 1) {
                                    Toast.makeText(this, R.string.cannot_attach_multiple_video, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                goToPreviousActivity(pathArrayList);
                                Toast.makeText(this, R.string.cannot_attach_video_with_image, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            goToPreviousActivity(pathArrayList);
                        }

                    } else if (imagereturnedintent.getData() != null) {
                        // Without a list, the data URI is resolved through the MediaStore DATA
                        // column.
                        Path mCropImagepath = obtainPathFromUri(imagereturnedintent.getData());
                        if (mCropImagepath != null && mCropImagepath.getmOriginalUrl() != null) {
                            if (!mCropImagepath.getmOriginalUrl().startsWith("https://")) {
                                if (mCropImagepath.getmOriginalUrl().contains(" ")) {
                                    mCropImagepath.setMr("N");
                                    mCropImagepath.setmOriginalUrl((mCropImagepath.getmOriginalUrl()).replace(" ", ""));
                                }

                                goToPreviousActivity(mCropImagepath);
                            } else {
                                Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (!mMultipleSelection) {
                    // Single-pick mode reads one Photo, with type 2 for a video and 3 for an
                    // image.
                    Photo result = null;
                    if (imagereturnedintent != null) {
                        result = imagereturnedintent.getParcelableExtra("extra_parcelable_single_item");
                    }
                    if (result != null) {
                        Path mPath = new Path();
                        mPath.setFileType(result.isVideo() ? 2 : 3);
                        mPath.setMr("N");
                        mPath.setmOriginalUrl(result.getPath());
                        goToPreviousActivity(mPath);
                    }
                }
            } else if (requestcode==CAMERA_REQUEST_CODE /*capture from camera*/) {
                // The photo was written to the file chosen in takePicture, so its path comes from
                // mImageFile.
                if (mImageFile != null) {
                    Path mCameraImageCapturePathAttachmentOptionsActivity = new Path();
                    mCameraImageCapturePathAttachmentOptionsActivity.setFileType(3);
                    mCameraImageCapturePathAttachmentOptionsActivity.setMr("N");
                    mCameraImageCapturePathAttachmentOptionsActivity.setmOriginalUrl(mImageFile.getAbsolutePath());
                    goToPreviousActivity(mCameraImageCapturePathAttachmentOptionsActivity);
                }
            } else if (requestcode == AUDIO_REQUEST) {
                // The recorder wrote to the file created in gotoAudioRecordActivity; it becomes a
                // type 1 attachment.
                if (mAudioFile != null) {
                    Path mAudioPath = new Path();
                    mAudioPath.setFileType(1);
                    mAudioPath.setMr("N");
                    mAudioPath.setmOriginalUrl(mAudioFile.getAbsolutePath());
                    goToPreviousActivity(mAudioPath);
                }
            } else if(requestcode/*open a file*/==DOCUMENT_PERMISSION_REQUEST && resultcode==-1) {

                if (imagereturnedintent != null) {
                    // Several returned documents arrive as clip data and a single one as getData.
                    // Each is resolved to a file path and added as a type 5 PDF;
                    // goToPreviousActivity then keeps one.
                    if (imagereturnedintent.getClipData() != null) {
                        for (int i = 0; i < imagereturnedintent.getClipData().getItemCount(); i++) {
                            String path;
                            path = FeedBackAttachmentOptionActivity.getFilePathFromURI(this,imagereturnedintent.getClipData().getItemAt(i).getUri());
                            Log.d ("ioooo",path);
                            Path mPath = new Path();
                            mPath.setFileType(5);
                            mPath.setMr("N");
                            mPath.setmOriginalUrl(path);
                            pathArrayList.add(mPath);
                        }
                        goToPreviousActivity(pathArrayList);
                    } else {
                        String path;
                        path = FeedBackAttachmentOptionActivity.getFilePathFromURI(this,imagereturnedintent.getData());
                        Log.d ("ioooo",path);
                        Path mPath1 = new Path();
                        mPath1.setFileType(5);
                        mPath1.setMr("N");
                        mPath1.setmOriginalUrl(path);
                        pathArrayList.add(mPath1);
                        goToPreviousActivity(pathArrayList);

                    }
                }

            }
        }
    }

    /**
     * Reads the file path from the MediaStore DATA column and marks the result as an image (type
     * 3). When the cursor has no row, the URL stays null, which the caller treats as a failure.
     * The cursor is closed in both cases.
     */
    public Path obtainPathFromUri(Uri mUri) {
        ContentResolver contentResolver = getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor mCursor = contentResolver.query(mUri, projection, null, null, null);
        Path mPath = new Path();
        mPath.setFileType(3);
        if (mCursor != null && mCursor.moveToFirst()) {
            int columnIndex = mCursor.getColumnIndex(projection[0]);
            mPath.setmOriginalUrl(mCursor.getString(columnIndex));
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return mPath;
    }

    /**
     * Replaces the current attachment with the first entry of mPathList. Duplicates and paths that
     * Utils.isValidFile rejects are skipped with an error toast. setUiViews then sets the media
     * code from what remains.
     */
    private void goToPreviousActivity(ArrayList<Path> mPathList) {

        mAttachmentPathArrayList.clear();


        // Trimming depends on the size of pathArrayList. When mPathList is that same list, it
        // already has one entry by the second loop. Worked example: [a, b, c] becomes [a].
        if(pathArrayList.size()>1){
            for (int i = pathArrayList.size()-1 ; i >= 1; i--)
            {
                pathArrayList.remove(i);
            }
            for (int i = mPathList.size() -1 ; i >= 1; i--)
            {
                mPathList.remove(i);
            }
        }

        // Each remaining path is added only if it is not already in the list and names a valid
        // file.
        for (Path mPath : mPathList) {
            if (!mAttachmentPathArrayList.contains(mPath) && Utils.isValidFile(mPath.getmOriginalUrl())) {
                mAttachmentPathArrayList.add(mPath);
            } else {
                Toast.makeText(ComposeClassDiaryActivity.this, getResources().getString(R.string.error_image_attachment), Toast.LENGTH_SHORT).show();
            }
        }

        // setUiViews trims the list, sets the media code and updates the buttons before the grid
        // redraws.
        setUiViews();
        mAttachmentAdapter.notifyDataSetChanged();
    }

    /**
     * Appends without clearing, and setUiViews keeps only the first entry. If an attachment is
     * already present, the new one is therefore dropped. A null path changes nothing.
     */
    private void goToPreviousActivity(Path mPath) {
        if (mPath != null) {
            if (!mAttachmentPathArrayList.contains(mPath)) {
                mAttachmentPathArrayList.add(mPath);
            }

            setUiViews();
            mAttachmentAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Rebuilds both the token view and mSelectedContactArrayList from the shared collection,
     * skipping null entries. The token view gets every non-null entry, while the list skips
     * contacts it already holds.
     */
    private void setUpContactCompletionTextView() {
        mSelectedContactArrayList.clear();
        mContactsCompletionTextView.clear();
        Iterator<ContactData> contactDataIterator = DataStorage.getInstance().getmContactCollection().iterator();
        while (contactDataIterator.hasNext()) {
            ContactData mContactData = contactDataIterator.next();
            if (mContactData != null) {
                mContactsCompletionTextView.addObject(mContactData);
                if (!mSelectedContactArrayList.contains(mContactData)) {
                    mSelectedContactArrayList.add(mContactData);
                }
            }
        }
    }


    /**
     * Returns the conIds in selection order; this list is sent as tar_users in every request.
     */
    private ArrayList<String> getIdArraylistFromSelectedContacts(ArrayList<ContactData> contactDataArrayList) {
        ArrayList<String> mIdList=new ArrayList<>();
        Iterator<ContactData> contactDataIterator=contactDataArrayList.iterator();
        while(contactDataIterator.hasNext()){
            ContactData mContactData=contactDataIterator.next();
            mIdList.add(mContactData.getConId());
        }
        return mIdList;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a finished screen no longer receives events.
        EventBus.getDefault().unregister(this);
        if(mAlertDialog!=null){
            mAlertDialog.dismiss();
        }
        Utils.dismissAlertDialog();
    }

    /**
     * Deletes the files directly inside the "management_app_temp" folder used for captured photos
     * and recordings. Subfolders are left, since File.delete does not remove a directory that is
     * not empty. The results of delete are ignored, and the parent folder is created if it is
     * missing.
     */
    private void deleteFolder() {
        File mDirectory;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            System.out.println("Android 10 and below");
            mDirectory = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
        } else {
            System.out.println("Android 11 and above");
            mDirectory = new File(getExternalCacheDir(), File.separator + "management_app");
        }
        if (!mDirectory.exists()) {
            if (!mDirectory.mkdirs()) {
                Log.e(this.getClass().getName(), "File Creation Failed");
            }
        }
        mDirectory = new File(mDirectory, File.separator + "management_app_temp");
        if (mDirectory.exists()) {
            File deletedir[] = mDirectory.listFiles();
            if (deletedir != null) {
                for (int i = 0; i < deletedir.length; i++) {
                    deletedir[i].delete();
                }
            }
        }
    }
    /**
     * Same mapping as the overload above. Each invoke method calls it before building its request,
     * and file types other than 1, 2 and 3 keep the current code.
     */
    private void setMessageType() {
        if (mAttachmentPathArrayList != null && mAttachmentPathArrayList.size() > 0) {
            int fileType = mAttachmentPathArrayList.get(0).getFileType();
            if (fileType == 3) {
                mMediaType = "I";
            } else if (fileType == 2) {
                mMediaType = "V";
            } else if (fileType == 1) {
                mMediaType = "A";
            }
        }
    }

    /**
     * Needs microphone and storage write, requested with code 10; onRequestPermissionsResult
     * retries after a grant. Before launching it disables audio and attach, hides the counter,
     * removes the description filters, creates the target mp3 and passes its path as "audio_file".
     * The result arrives as AUDIO_REQUEST.
     */
    private void gotoAudioRecordActivity() {
        if(isAudioPermissionGranted(AUDIO_CAPTURE_REQUEST)) {
            mAudioImageButton.setEnabled(false);
            count_TV.setVisibility(View.GONE);
            mTextMessageEditText.setFilters(new InputFilter[]{});
            mAttachmentButton.setEnabled(false);
            Intent intent = new Intent(ComposeClassDiaryActivity.this, AudioRecordingActivity.class);
            try {
                // The file helper checks the permissions again under STORAGE_REQUEST and returns
                // null when they are missing, in which case the extra is null.
                mAudioFile = (createFileForSavingCapturedAudio());
                intent.putExtra("audio_file", mAudioFile != null ? mAudioFile.getAbsolutePath() : null);
                startActivityForResult(intent, AUDIO_REQUEST);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException ne){
                ne.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as isCameraPermissionGranted, for the microphone and storage write, with the
     * flags stored under "microPhonePermission" and "storagePermission". It returns true only when
     * both are granted, or below API 23.
     */
    private boolean isAudioPermissionGranted(int requestcode) {

        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(this.getClass().getName(), "Permission is granted");
                return true;
            } else {

                Log.v(this.getClass().getName(), "Permission is revoked");
                ArrayList<String> permissionArrayList = new ArrayList<>();
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) && mIsNeverAskAgainClickedForAudio) {
                        showSnackBar(getString(R.string.microphone));
                    } else {
                        permissionArrayList.add(Manifest.permission.RECORD_AUDIO);
                        mSharedPreferenceEditor.putBoolean("microPhonePermission", true).commit();
                        mIsNeverAskAgainClickedForAudio =true;
                    }
                }
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverAskAgainClickedForStorage) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        permissionArrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverAskAgainClickedForStorage=true;
                    }
                }
                if (permissionArrayList.size() != 0) {
                    ActivityCompat.requestPermissions(this, permissionArrayList.toArray(new String[permissionArrayList.size()]), requestcode);
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(this.getClass().getName(), "Permission is granted");
            return true;
        }
    }

    private File createFileForSavingCapturedAudio() throws IOException {
        // Uses the same folder layout as the photo files; the name is "AUDIO_" plus a timestamp, a
        // random suffix and ".mp3". Returns null without the permissions.
        if (isAudioPermissionGranted(STORAGE_REQUEST)) {
            File mDirectory;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                System.out.println("Android 10 and below");
                mDirectory = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            } else {
                System.out.println("Android 11 and above");
                mDirectory = new File(getExternalCacheDir(), File.separator + "management_app");
            }
            if (!mDirectory.exists()) {
                if (!mDirectory.mkdirs()) {
                    Log.e(this.getClass().getName(), "File Creation Failed");
                }
            }
            mDirectory = new File(mDirectory, File.separator + "management_app_temp");
            if (!mDirectory.exists()) {
                if (!mDirectory.mkdirs()) {
                    Log.e(this.getClass().getName(), "File Creation Failed");
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "AUDIO_" + timeStamp;
            return File.createTempFile(imageFileName, ".mp3", mDirectory);
        }
        return null;
    }

    /**
     * Hides and empties the link preview, returns to text mode "T", re-enables attach and audio,
     * shows the counter and sets the link flag.
     */
    private void resetLink() {
        mMediaType = "T";
        mLinkImageView.setImageDrawable(null);
        mLinkPreviewRelativeLayout.setVisibility(View.GONE);
        mLinkTitleTextView.setText("");
        mLinkUrlTextView.setText("");
        mLinkDescTextView.setText("");
        mAudioImageButton.setEnabled(true);
        mAttachmentButton.setEnabled(true);
        mIsLinkDetected=true;
        count_TV.setVisibility(View.VISIBLE);

    }



    /**
     * Each id is added as its own entry; for ids [a, b] two entries are added.
     */
    public void set_id(List<Content_mr> mDelUpIdList){
        // Appends without clearing, so repeated calls accumulate ids. createModifyRequest sends
        // the collected ids as del_up_id.
        for (int i=0; mDelUpIdList.size()>i; i++){
            Content_mr del_id=new Content_mr();
            del_id.setConId(mDelUpIdList.get(i).getConId());
            mSelectedCContent_mr.add(del_id);
        }
    }


    /**
     * Removal ids filled by set_id. Field initialisers run when the object is built, so the list
     * exists before any method uses it even though it is declared last.
     */
    private List<Content_mr> mSelectedCContent_mr=new ArrayList<>();

    /**
     * Callback from the date picker fragment: the view shows the DD-MM-YYYY text, and dateString
     * takes the Utils long-date format that is sent as sch_dt.
     */
    @Override
    public void setDate(Calendar date) {
        String selectedDate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(date.getTimeInMillis());

        dateString= Utils.getDateStringFromLongDate(date.getTimeInMillis());
        close.setVisibility(View.VISIBLE);
        dateTV.setText(selectedDate);


    }

    @Override
    public void setTime(Calendar time) {
        String selectedTime = Utils.getDateStringTimeFOormat(time.getTimeInMillis());

    }

    /**
     * Does nothing, not even a message, when the network is down. Otherwise it uploads the
     * attachments with an uploadAssignment ModifyRequest whose school, subject and title are
     * empty. On success it clears the shared collections, raises the reload flags and, unless the
     * screen is finishing, posts the assignment with the returned file path.
     */
    public void invokeModifyMultipartApi(Boolean target) {
        if (Utils.isNetworkAvailable(mActivity)) {
            setMessageType();
            ModifyRequest modifyRequest = createModifyRequest("","","", target);
            NeverSkipLog.d("MultipartApi: ", modifyRequest.toString());
            new ClassDiaryModifyMultiPartServiceProxy(ComposeClassDiaryActivity.this, new ClassDiaryUploadResponseListener() {
                @Override
                public void ResponseSuccess(ClassDiiaryUploadResponse classDiiaryUploadResponse) {
                    dialog.dismiss();
                    DataStorage.getInstance().getContactCollection().clear();
                    DataStorage.getInstance().getBitmapHasMap().clear();
                    DataStorage.getInstance().setReloadNbFlag(true);
                    DataStorage.getInstance().setReloadSpecificNb(true);

                    if (!ComposeClassDiaryActivity.this.isFinishing()) {
                        // The activity stays open until this call completes; its own success
                        // dialog finishes the activity and a failure is shown here. The post is
                        // sent in two steps: the multipart upload returns a file path, and this
                        // call sends the assignment with that path.
                        invokeComposeApi(true,classDiiaryUploadResponse.getResData().getFile_path());
                        // If storage write is missing, this requests it under DELETE_REQUEST, and
                        // the permission result then runs deleteFolder.
                        if (isStoragePermissionGranted(DELETE_REQUEST)) {
                            deleteFolder();
                            Utils.clearAppCache(ComposeClassDiaryActivity.this);
                        }
                    }

                }

                @Override
                public void ResponseFailure(String errorResponse) {
                    // Failure re-enables send so the user can retry, and shows the server's error
                    // text.
                    mSendImageButton.setEnabled(true);
                    dialog.dismiss();
                    Log.d("MultipartApi errorRes:", errorResponse);
                    Utils.showAlertDialog(ComposeClassDiaryActivity.this, getResources().getString(R.string.error), errorResponse);
                    // Stored so that onDestroy can dismiss the alert if the screen closes while it
                    // is showing.
                    mAlertDialog = Utils.getAlertDialog();
                }
            }).doModify(modifyRequest, mAttachmentPathArrayList) ;
        }
    }

    /**
     * Same flow as the modify variant, but the upload request carries only the api name, keys and
     * school id from createComposeRequest, together with the attachment list.
     */
    public void invokeComposeMultipartApi(Boolean target) {
        if (Utils.isNetworkAvailable(mActivity)) {
            setMessageType();
            PostAssignments postAssignments = createComposeRequest(target);
            NeverSkipLog.d("MultipartApi: ", postAssignments.toString());
            new ComposeClassDiaryMultiPartServiceProxy(ComposeClassDiaryActivity.this, new ClassDiaryUploadResponseListener() {
                @Override
                public void ResponseSuccess(ClassDiiaryUploadResponse classDiiaryUploadResponse) {
                    dialog.dismiss();
                    DataStorage.getInstance().getContactCollection().clear();
                    DataStorage.getInstance().getBitmapHasMap().clear();
                    DataStorage.getInstance().setReloadNbFlag(true);
                    DataStorage.getInstance().setReloadSpecificNb(true);

                    if (!ComposeClassDiaryActivity.this.isFinishing()) {
                        // The activity stays open until invokeComposeApi completes; its own
                        // success dialog finishes the activity. The uploaded file path returned
                        // here is passed on as ass_files.
                        invokeComposeApi(true,classDiiaryUploadResponse.getResData().getFile_path());
                        if (isStoragePermissionGranted(DELETE_REQUEST)) {
                            deleteFolder();
                            Utils.clearAppCache(ComposeClassDiaryActivity.this);
                        }
                    }

                }

                @Override
                public void ResponseFailure(String errorResponse) {
                    mSendImageButton.setEnabled(true);
                    dialog.dismiss();
                    NeverSkipLog.d("MultipartApi errorResponse: ", errorResponse);
                    Utils.showAlertDialog(ComposeClassDiaryActivity.this, getResources().getString(R.string.error), errorResponse);
                    mAlertDialog = Utils.getAlertDialog();
                }
            }).doPost(postAssignments, mAttachmentPathArrayList) ;
        }
    }


    /**
     * Second step of a send: posts the assignment JSON, including the uploaded file path, via
     * ClassDiaryServiceProxy. On success a SuccessDialog appears, and dismissing it finishes the
     * screen. Like the uploads, it does nothing when offline.
     */
    public void invokeComposeApi(Boolean target, String file_path) {
        if (Utils.isNetworkAvailable(mActivity)) {
            setMessageType();
            PostAssignments postClassDiaryModel = createCompose(target,file_path);
            NeverSkipLog.d("MultipartApi: ", postClassDiaryModel.toString());
            new ClassDiaryServiceProxy(ComposeClassDiaryActivity.this, new ClassDiaryResponseListener() {
                @Override
                public void ResponseSuccess(String countryListResponse) {
                    dialog.dismiss();
                    DataStorage.getInstance().getContactCollection().clear();
                    DataStorage.getInstance().getBitmapHasMap().clear();
                    DataStorage.getInstance().setReloadNbFlag(true);
                    DataStorage.getInstance().setReloadSpecificNb(true);

                    if (!ComposeClassDiaryActivity.this.isFinishing()) {
                        SuccessDialog mSuccessDialog = new SuccessDialog(ComposeClassDiaryActivity.this);
                        mSuccessDialog.show();
                        // The screen closes only when the success dialog is dismissed, not as soon
                        // as the response arrives.
                        mSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                        if (isStoragePermissionGranted(DELETE_REQUEST)) {
                            deleteFolder();
                            Utils.clearAppCache(ComposeClassDiaryActivity.this);
                        }
                    }

                }

                @Override
                public void ResponseFailure(String errorResponse) {
                    // On failure the screen stays open with send re-enabled and the error text
                    // shown.
                    mSendImageButton.setEnabled(true);
                    dialog.dismiss();
                    NeverSkipLog.d("MultipartApi errorResponse: ", errorResponse);
                    Utils.showAlertDialog(ComposeClassDiaryActivity.this, getResources().getString(R.string.error), errorResponse);
                    mAlertDialog = Utils.getAlertDialog();
                }
            }).postClassDiary(postClassDiaryModel) ;
        }
    }


    /**
     * Builds the postAssignments_v2 body from the current form values and Assign_Id. ass_files
     * receives the path returned by the upload, and a null media code is first turned into "T".
     */
    private PostAssignments createCompose(Boolean target,  String file_path) {
        if (mMediaType == null) {
            mMediaType = "T";
        }
        PostAssignments postAssignments=new PostAssignments ();
        postAssignments.setApi_name("postAssignments_v2") ;
        postAssignments.setInst_key(NeverSkipSchoolPreferences.getInstallationKey()) ;
        postAssignments.setApp_key("YOUR_APP_KEY") ;
        postAssignments.setSch_id(schoolId) ;
        postAssignments.setCon_tit(messageSearchET.getText().toString()) ;

        postAssignments.setSub_id(Sub_id) ;

        postAssignments.setSch_dt(dateString);
        postAssignments.setCon_desc(mTextMessageEditText.getText().toString());
        postAssignments.setAsg_typ(Type_id);
        postAssignments.setCon_id(Assign_Id);
        String val = file_path;
        postAssignments.setAss_files(val);
        postAssignments.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
        return postAssignments ;
    }

    /**
     * Upload request for the multipart step: only the api name, the app and installation keys and
     * the school id; the attachments are sent separately to doPost.
     */
    private PostAssignments createComposeRequest(Boolean target) {
        if (mMediaType == null) {
            mMediaType = "T";
        }
        PostAssignments postAssignments=new PostAssignments ();
        postAssignments.setApi_name("uploadAssignment") ;
        postAssignments.setInst_key(NeverSkipSchoolPreferences.getInstallationKey()) ;
        postAssignments.setApp_key("YOUR_APP_KEY") ;
        postAssignments.setSch_id(schoolId) ;
        return postAssignments ;
    }

}
