/*
 * Lists the unpaid fees of one school and academic year, filtered by an optional from/to date
 * range and an optional class group, and turns the list into PDF reports that can be shared.
 * onCreate reads the school id and year from the intent, binds the views, loads the class-group
 * spinner through the contact service and requests the fee list; responseSuccess then fills the
 * RecyclerView and rewires the date fields and the PDF button. The filter state lives in
 * dateString, todate and mSelectedContactArrayList, and both dates are also copied into the
 * DataStorage singleton, so initViews can show them again when the screen is rebuilt. A filter
 * change clears mMessages or sets check, so the next response replaces the shown list. PDF output
 * is built in batches of SECTOR rows, one file per batch, which are then merged and offered for
 * sharing.
 */
package com.pelnetra.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.adapter.Feeactvity_SecoundAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.events.UpdateContactFragmentEvent;
import com.pelnetra.fragments.DatePickerFragmentclass;
import com.pelnetra.fragments.SwitchFragmentContent;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.NothingSelectedSpinnerAdapter;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.ContactResponseListener;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.FeeSecoundActivity.FeeLibrarySecoundResponse;
import com.pelnetra.model.FeeSecoundActivity.FeeResponseListenerSecound;
import com.pelnetra.model.FeeSecoundActivity.FeeSecoundRequest;
import com.pelnetra.model.FeeSecoundActivity.FeeserviceProxySecound;
import com.pelnetra.model.FeeSecoundActivity.Secoundresponse;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.contentlibrary.StudentList;
import com.pelnetra.model.contentlibrary.SubjectList;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.model.mcontact.ContactRequest;
import com.pelnetra.model.mcontact.ContactResponse;
import com.pelnetra.model.mcontact.ContactServiceProxy;
import com.pelnetra.model.mcontact.GroupContactData;
import com.pelnetra.model.mcontact.SpecificContactData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.PDFCreationUtils;
import com.pelnetra.utils.PdfBitmapCache;
import com.pelnetra.utils.SmoothScrollLayoutManager;
import com.pelnetra.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.pdfbox.io.IOUtils;

/**
 * Implements FeeResponseListenerSecound so that FeeserviceProxySecound reports the fee list back
 * through responseSuccess and responseFailure. It also implements
 * DatePickerFragmentclass.DateSetListener, so the fragment picker opened by showDatePicker hands
 * the chosen day to setDate.
 */
public class FeeSecoundActivity  extends AppCompatActivity implements FeeResponseListenerSecound,DatePickerFragmentclass.DateSetListener, ReloadNoticeboardListener
{
    public TextView mTitle;
    /**
     * Shows the chosen to-date. Its text, not todate, is what createPDFFile passes into the
     * report.
     */
    private TextView datess;

    /**
     * Class-group filter filled by setcontact. Position 0 is the "nothing selected" row that
     * NothingSelectedSpinnerAdapter adds, so real groups start at position 1.
     */
    @BindView(R.id.Contact)
    Spinner Contact;
    LinearLayout Filter;
    ProgressBar progress1;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    private boolean ticketid;
    /**
     * Name of the group picked in the spinner. It is passed into PDFCreationUtils and stays null
     * until a group is picked.
     */
    String value;
    /**
     * Groups from the contact response. The spinner shows their names in the same order, and
     * onItemSelected matches the picked name back to one of these to get its id.
     */
    ArrayList<GroupContactData> mContactGroup = new ArrayList<>();
    /**
     * Contacts whose ids are sent as cls_flt in the fee request. Picking a group replaces its
     * contents, a swipe refresh empties it, and when it is empty an empty id list is sent.
     */
    private ArrayList<ContactData> mSelectedContactArrayList = new ArrayList<>();
    ArrayList<SpecificContactData> mContactSpi = new ArrayList<>();
    public TextView subject;
    public ImageView actionBarIV;
    public ImageView closesearch;
    ProgressBar progressBar;
    protected ImageView mAddPostImageView;
    private TextView frm_dt;
    private String showSchListFlag;
    /**
     * Upper bound that the server returned with the last list that was shown, kept as a string. It
     * is empty when the server gives none, and Settodate and SetFromdate use it as the picker's
     * maximum date.
     */
    private String toodate;
    /**
     * Lower bound that the server returned with the last list that was shown. It is empty when
     * none is given, and the pickers use it as their minimum date.
     */
    private String fromdate;
    public String socketUrl;
    /**
     * From-date sent as frm_dt in yyyy-MM-dd form. The empty string means no from-date has been
     * chosen.
     */
    private String dateString = "";
    /**
     * To-date sent as to_dt in yyyy-MM-dd form. The empty string means no to-date has been chosen.
     */
    private String todate = "";
    private Calendar date;
    private String mPeriodicCode = "T";
    private String startMonth;
    private String tar_filter_typ = "";
    private SharedPreferences.Editor mSharedPreferenceEditor;
    private RelativeLayout actionBarHeaderRL;
    private Feeactvity_SecoundAdapter mAdapter;
    /**
     * Holds one dialog at a time. createProgressBarForPDFCreation and createProgressBarForMergePDF
     * each replace it, and the PDF callbacks dismiss whichever dialog is current.
     */
    private ProgressDialog progressDialog;
    protected SwitchFragmentContent dialog;
    public String schoolId;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult only acts on results
     * that carry this code.
     */
    private  static  final  int STORAGE_PERMISSION_REQUEST = 6;
    private SharedPreferences mSharedPreference;
    private String schoolName;
    public String getAccYrLbl;
    protected EditText mSearchEditText;
    Button  btn_create_pdf ;
    private String mSeqCode;
    private FrameLayout mContentFrameLayout;
    private boolean mIsInvoking;
    private boolean mIsRefresh;
    private DrawerListAdapter adapter;
    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private TextView mTitleTextView;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    ExpandableListAdapter listAdapter;
    /**
     * Static handle to the running screen, set at the end of onCreate. RetrivePDFfromUrl reads it
     * to dismiss the progress dialog.
     */
    static FeeSecoundActivity activity;
    ImageView close1,close;
    /**
     * Tells setDate which bound a picked day belongs to. It is false when the from-date field
     * opened the picker and true when the to-date field did.
     */
    boolean checkdate;
    public int mStudentID = 0;
    public int studentIndex = 0;
    private String Sub_id = "0";
    /**
     * Set when the filter changes. When mMessages is not null, responseSuccess replaces the list
     * only while this is true, and then clears it.
     */
    private boolean check =false;
    private MenorImageView schoolImageIV;
    protected TextView mErrorTextView;
    private TextView mEmptyTextView;
    public SwipeRefreshLayout mSwipeLayout;
    public RecyclerView RecycleView;
    public String acc_yr_val;
    Button btnSharePdfFile;
    private String mSearchString = "";
    ImageView fragNb_addPost_ImageView;
    private List<SubjectList> Sub_ject = new ArrayList<>();
    public HashMap<String, Integer> map;
    private boolean mIsNeverShowAgainClickedOnCamera;


    /**
     * Loaded from the "storagePermission" preference. It turns true after the first storage
     * permission request, and from then on isStoragePermissionGranted asks again only when the
     * system reports that a rationale should be shown.
     */
    private boolean mIsNeverShowAgainClickedOnStorage;
    PDFView webview_pdf_load;
    public List<StudentList> mStudentList;
    /**
     * Number of fee rows that go into each PDF file before a new file is started.
     */
    private int SECTOR = 100;
    /**
     * End index of the current batch. It is exclusive, because it is used as the upper bound of
     * mMessages.subList.
     */
    private int END = 100;
    private int START;
    /**
     * Total number of batches, which is LIST_SIZE divided by SECTOR and rounded up.
     */
    private int NO_OF_FILE;
    private int LIST_SIZE;
    /**
     * One-based number of the batch being built. onCreateEveryPdfFile raises it after each file,
     * so once the last batch is done it is one more than NO_OF_FILE.
     */
    private int NO_OF_PDF_FILE = 1;
    /**
     * True when the list needs more than one file. onCreateEveryPdfFile then moves on to the next
     * batch instead of merging at once.
     */
    private boolean IS_MANY_PDF_FILE;
    protected TextView text2;
    /**
     * Fee rows on display. Null means the screen is waiting for a fresh list, and responseSuccess
     * then shows the next successful response whatever the value of check.
     */
    protected List<Secoundresponse> mMessages;

    /**
     * Set only when responseSuccess shows a list while mMessages was null. invokeLibrarysApi
     * clears it, and while it is set the date fields are rewired to the bounded pickers.
     */
    boolean update =false;
    /**
     * True from a tap on the create button until the build finishes, fails or is denied. While it
     * is set, responseSuccess does not re-enable the button.
     */
    boolean checkpdf =false;
    String[] courses = { "All", "Class / Group", "Specific" };
    /**
     * The order of calls matters. getIntentValues must run first, because schoolId and acc_yr_val
     * go into both the contact request and the fee request. initViews must run before
     * setUpLiveClass and setUpSwipeToRefresh, since those touch progressBar, btn_create_pdf,
     * mSwipeLayout and RecycleView.
     */
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeactivitysecound);
        ButterKnife.bind(FeeSecoundActivity.this);
        getIntentValues();
        initViews();
        initSharedPreference();
        sendContactRequest();
        setUpToolbar();
        clickListeners();
        setUpLiveClass();
        setUpSwipeToRefresh();
         activity = FeeSecoundActivity.this;
    }
    /**
     * Both flags come from the private "management_app" preferences file and record whether each
     * permission has already been requested once. Only the storage flag is read again in this
     * class.
     */
    private void initSharedPreference() {
        mSharedPreference = getSharedPreferences("management_app", MODE_PRIVATE);
        mSharedPreferenceEditor = mSharedPreference.edit();
        mIsNeverShowAgainClickedOnCamera = mSharedPreference.getBoolean("cameraPermission", false);
        mIsNeverShowAgainClickedOnStorage = mSharedPreference.getBoolean("storagePermission", false);
    }
 /** Called from the create PDF button click */
    private void requestPermission() {
        Utils.showProgressDialog(this,  false, getString(R.string.please_wait));
        if(isStoragePermissionGranted(STORAGE_PERMISSION_REQUEST)){
            generatePdfReport();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                generatePdfReport();
            } else {
                Utils.dismissProgressDialog();
                checkpdf =false;
                btn_create_pdf.setEnabled(true);
            }
        }
    }

    /**
     * This function used to check storage permission and request if not granted
     * @return true or false on storage permission
     */
    public boolean isStoragePermissionGranted(int request) {
        // Below API 23 permissions are granted at install time, so the method returns true without
        // asking.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else if(ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) || !mIsNeverShowAgainClickedOnStorage){

                Log.v(getClass().getName(), "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, request);
                // commit() writes the flag synchronously, so the next launch reads the updated
                // value in initSharedPreference.
                mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                mIsNeverShowAgainClickedOnStorage = true;
            }
            // Returns false even when a request has just been sent. The caller relies on
            // onRequestPermissionsResult to go on.
            return false;
        } else {
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }

    }

    /**
     * Sets up the batch bounds and then starts the first file. With 250 rows, NO_OF_FILE is
     * 250/100 = 2, plus 1 for the remainder of 50, which makes 3 files, and IS_MANY_PDF_FILE is
     * true with the first batch covering rows 0 to 100. With 80 rows there is 1 file and END drops
     * to 80.
     */
    private void generatePdfReport() {

        // A list with zero or one row produces nothing. This matches responseSuccess, which shows
        // the create button only when there are more than one row.
        if (mMessages != null && mMessages.size() > 1) {

            LIST_SIZE = mMessages.size();
            START = 0;
            END = SECTOR;
            NO_OF_PDF_FILE = 1;
            IS_MANY_PDF_FILE = false;
            NO_OF_FILE = LIST_SIZE / SECTOR;
            if (LIST_SIZE % SECTOR != 0) {
                NO_OF_FILE += 1;
            }
            if (LIST_SIZE > SECTOR) {
                IS_MANY_PDF_FILE = true;
            } else {
                END = LIST_SIZE;
            }
            createPDFFile();
        }
    }
    /**
     * Builds one file from rows START to END, and is called again from onCreateEveryPdfFile for
     * each further batch. The bitmap cache is cleared and set up again, so every batch starts with
     * an empty cache.
     */
    private void createPDFFile() {
        Utils.dismissProgressDialog();
        // subList returns a view over mMessages with END exclusive, so START and END must stay
        // within 0 to LIST_SIZE.
        List<Secoundresponse> listOfPDF = mMessages.subList(START, END);
        PdfBitmapCache.clearMemory();
        PdfBitmapCache.initBitmapCache(getApplicationContext());
        // Both dates are passed in the form shown in the text fields, and value is null unless a
        // class group was picked in the spinner.
        final PDFCreationUtils pdfCreationUtils = new PDFCreationUtils(FeeSecoundActivity.this,listOfPDF,
                LIST_SIZE, NO_OF_PDF_FILE, schoolId, getAccYrLbl,acc_yr_val,frm_dt.getText().toString(),datess.getText().toString(),value);
        // Only the first batch creates the progress dialog. Later batches keep reporting into the
        // same dialog through onProgress.
        if (NO_OF_PDF_FILE == 1) {
            createProgressBarForPDFCreation(PDFCreationUtils.TOTAL_PROGRESS_BAR);
        }
        pdfCreationUtils.createPDF(new PDFCreationUtils.PDFCallback() {
            @Override
            public void onProgress(int progress) {
                progressDialog.setProgress(progress);
            }
            @Override
            public void onCreateEveryPdfFile() {
                if (IS_MANY_PDF_FILE) {
                    NO_OF_PDF_FILE += 1;
                    // NO_OF_PDF_FILE has just been raised past the batch that finished, so it
                    // equals NO_OF_FILE + 1 only when the last batch is done and the files can be
                    // merged.
                    if ((NO_OF_FILE == NO_OF_PDF_FILE - 1)) {
                        progressDialog.dismiss();
                        createProgressBarForMergePDF();
                        pdfCreationUtils.downloadAndCombinePDFs();
                    } else {
                        // Moves to the next batch. With 250 rows, after batch 1 the range becomes
                        // 100 to 200. After batch 2, NO_OF_PDF_FILE is 3, which equals NO_OF_FILE,
                        // and the remainder is 50, so END is set to (200-100)+50 = 150 and then
                        // 150+100 = 250, and the last batch covers 200 to 250.
                        START = END;
                        if (LIST_SIZE % SECTOR != 0 && NO_OF_FILE == NO_OF_PDF_FILE) {
                            END = (START - SECTOR) + (LIST_SIZE % SECTOR);
                        }
                        END = END + SECTOR;
                        createPDFFile();
                    }
                } else {
                    // Single-batch case: the one file has been written, so the dialog is swapped
                    // for the merge dialog at once.
                    progressDialog.dismiss();
                    createProgressBarForMergePDF();
                    pdfCreationUtils.downloadAndCombinePDFs();
                }
            }
            @Override
            public void onComplete(final String filePath) {
                progressDialog.dismiss();
                if (filePath != null)
                {
                    // Clearing checkpdf and re-enabling the button lets the user build the report
                    // again. A null path comes after onError, which has re-enabled the button;
                    // sharing stays hidden.
                    checkpdf =false;
                    btn_create_pdf.setEnabled(true);
                    btnSharePdfFile.setVisibility(View.VISIBLE);
                    // The listener is set again on each completion, so the share button always
                    // sends the newest report path.
                    btnSharePdfFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sharePdf(filePath);
                        }
                    });
                }
            }
            @Override
            public void onError(Exception e) {
                Toast.makeText(FeeSecoundActivity.this, "Error  " + e.getMessage(), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                checkpdf =false;
                btn_create_pdf.setEnabled(true);
            }
        });
    }
    /** Called share PDF button View */
    private void sharePdf(String filePath) {
        Uri uri;
        Intent intentShareFile = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intentShareFile.setType("application/pdf");
        intentShareFile.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        ArrayList<Uri> pdfUri = new ArrayList<>();
        if (Build.VERSION.SDK_INT <= 29) {
            uri = FileProvider.getUriForFile(this, "com.pelnetra.utils.GenericFileProvider", new File(filePath));
        } else {

            uri = FileProvider.getUriForFile(this, "com.pelnetra.utils.GenericFileProvider", new File(filePath));
        }
        pdfUri.add(uri);
        intentShareFile.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pdfUri);
        try {
            startActivity(Intent.createChooser(intentShareFile, getString(R.string.send_to)));
        }
        catch (android.content.ActivityNotFoundException e){
            Toast.makeText(FeeSecoundActivity.this, getString(R.string.error_file), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Indeterminate, non-cancelable dialog that stays up while downloadAndCombinePDFs works. It is
     * closed in onComplete or onError.
     */
    private void createProgressBarForMergePDF() {
        progressDialog = new ProgressDialog(FeeSecoundActivity.this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage(getString(R.string.msg_progress_merger_pdf));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Horizontal bar whose maximum and message both use PDFCreationUtils.TOTAL_PROGRESS_BAR.
     * onProgress moves the bar. Being non-cancelable, it cannot be dismissed while a batch is
     * being built.
     */
    private void createProgressBarForPDFCreation(int totalProgressBar) {
        progressDialog = new ProgressDialog(FeeSecoundActivity.this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage(String.format(getString(R.string.msg_progress_pdf),String.valueOf(totalProgressBar)));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(totalProgressBar);
        progressDialog.show();
    }
    /**
     * When online, it clears mMessages so the response is shown as a fresh list. When offline, it
     * keeps the current list, stops the refresh spinner and shows a toast.
     */
    protected void setUpLiveClass() {

        if (Utils.isNetworkAvailable(this)) {
            mMessages = null;
            invokeLibrarysApi();

        } else {

            if (mMessages != null) {
                mMessages.size();
            }
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }
    /**
     * Fetches the class groups for the spinner. An UpdateContactFragmentEvent(false) is posted on
     * success, on failure and when offline.
     */
    private void sendContactRequest() {
        // mIsInvoking is cleared in both callbacks, so a later call sends again.
        if (!mIsInvoking) {
            if (Utils.isNetworkAvailable(FeeSecoundActivity.this)) {

                ContactRequest contactRequest = createContactRequest();
                new ContactServiceProxy(this, new ContactResponseListener() {
                    @Override
                    public void contactresponseSuccess(ContactResponse contactResponse) {
                        mIsInvoking = false;
                        // Both lists are read straight from getResData(), so a success response is
                        // expected to carry res data.
                        mContactGroup= contactResponse.getResData().getConGroup();
                        mContactSpi = contactResponse.getResData().getPerson();
                        setcontact();
                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                    }

                    @Override
                    public void contactResponseFailure(String errorMessage) {
                        mIsInvoking = false;
                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                        Utils.showAlertDialog(FeeSecoundActivity.this, getResources().getString(R.string.error), errorMessage);
                    }
                }).getContactList(contactRequest);
            } else {
                EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                Toast.makeText(FeeSecoundActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Builds the group spinner only when at least one group came back. Picking a group sets it as
     * the only class filter and reloads the fee list.
     */
    private void setcontact() {

        if (mContactGroup != null && mContactGroup.size() > 0) {
            try {

                List<String> categories = new ArrayList<String>();
                for (int i =0 ; i< mContactGroup.size() ; i++) {
                    categories.add(mContactGroup.get(i).getCname());
                }
                ArrayAdapter<String> contactAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_classfee, categories);
                contactAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                Contact.setAdapter(new NothingSelectedSpinnerAdapter(contactAdapter, R.layout.spinner_item_classfee, this));
                Contact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the placeholder row, so selecting it, as happens when the
                        // adapter is first set, leaves the filter as it is.
                        if (position == 0){}
                        else
                        if (position >= 1) {

                            if (Contact.getItemAtPosition(position).toString() != null) {
                                value = Contact.getItemAtPosition(position).toString();
                                mSelectedContactArrayList.clear();
                                // Inside this loop the name Contact refers to the new ContactData,
                                // which hides the spinner field of the same name.
                                ContactData   Contact = new ContactData();
                                for (int i =0 ; i < mContactGroup.size() ; i++)
                                {
                                    // The spinner items are the same String instances as the group names
                                    if (value == mContactGroup.get(i).getCname())
                                    {
                                        mContactGroup.get(i).getConId();
                                        Contact.setConId(mContactGroup.get(i).getConId());
                                        mSelectedContactArrayList.add(Contact);
                                        mSeqCode =  "0";
                                        // Setting check makes responseSuccess replace the list
                                        // already shown with the filtered result, and hiding the
                                        // PDF buttons stops an old report from being built or
                                        // shared for the new filter.
                                        check =true;
                                        btn_create_pdf.setVisibility(View.GONE);
                                        btnSharePdfFile.setVisibility(View.GONE);
                                        invokeLibrarysApi();
                                    }
                                }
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
        }


    }

    /**
     * Builds the getFeeContactList request for the current school and academic year. It reads
     * schoolId and acc_yr_val, so getIntentValues must already have run.
     */
    private ContactRequest createContactRequest() {
        ContactRequest contactRequest = new ContactRequest();
        contactRequest.setApi_name("getFeeContactList");
        contactRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        contactRequest.setApp_key("AAA001");
        contactRequest.setAcc_year(acc_yr_val);
        contactRequest.setSch_id(schoolId);
        return contactRequest;
    }

    /**
     * A pull to refresh resets every filter: both dates in the fields, the fields and DataStorage,
     * and the class filter. It then reloads the spinner and the fee list. When offline, only the
     * spinner is stopped.
     */
    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(FeeSecoundActivity.this)) {

                        close1.setVisibility(View.GONE);
                        close.setVisibility(View.GONE);
                        mMessages = null;
                        dateString="";
                        frm_dt.setText("");
                        todate="";
                        datess.setText("");

                        mSelectedContactArrayList.clear();
                        sendContactRequest();
                    // Clearing DataStorage keeps initViews from restoring old dates the next time
                    // the screen is built.
                    DataStorage.getInstance().setFrom("");
                    DataStorage.getInstance().setTo("");
                    update=false;
                    btn_create_pdf.setVisibility(View.GONE);
                    btnSharePdfFile.setVisibility(View.GONE);
                    // This runs straight after sendContactRequest, so the fee request goes out
                    // with the class filter emptied above.
                    invokeLibrarysApi();


                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(FeeSecoundActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });

        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Pull-to-refresh is enabled only when the list is scrolled to the top. A first
                // child whose top is at 0 enables it, one whose top is at -40 disables it, and an
                // empty list counts as being at the top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled((topRowVerticalPosition >= 0));
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Sends the fee list request with the current filters. First it disables the create button and
     * clears update and checkpdf, and responseSuccess turns the button back on when more than one
     * row comes back. When offline nothing is sent and the button stays disabled.
     */
    private void invokeLibrarysApi()
    {
        update=false;
        btn_create_pdf.setEnabled(false);
        checkpdf =false;
        if (Utils.isNetworkAvailable(FeeSecoundActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            FeeSecoundRequest request = new FeeSecoundRequest();
            request.setApi_name("getFeeUnpaidByAccYr_v2");
            request.setApp_key("AAA001");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setSch_id(schoolId);
            request.setAcc_year(acc_yr_val);
            // Empty strings are sent when a date is not set. Set dates are in yyyy-MM-dd form.
            request.setFrm_dt(dateString);
            request.setTo_dt(todate);
            request.setCls_flt(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
            System.out.println(request);
            // The activity is passed both as the context and as the FeeResponseListenerSecound
            // that gets responseSuccess or responseFailure.
            new FeeserviceProxySecound(FeeSecoundActivity.this, FeeSecoundActivity.this).getLiveClass(request);
        }
    }
    /**
     * Collects the con id of each selected contact in list order. An empty list gives an empty id
     * list.
     */
    private ArrayList<String> getIdArraylistFromSelectedContacts(ArrayList<ContactData> arrayList) {

        ArrayList<String> ids = new ArrayList<>();
        for (ContactData contactData: arrayList) {
            ids.add(contactData.getConId());

        }
        return ids;
    }

    /**
     * The built-in title is hidden, so the custom title TextView shows the academic year label
     * instead.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle.setText(getAccYrLbl);
    }


    /**
     * Asks for the list again each time the screen comes to the front. mMessages is not cleared
     * here, so if a list is already shown the response replaces it only while check is set.
     */
    public void onResume() {
        invokeLibrarysApi();
        super.onResume();
    }






    /**
     * Shows exactly one of the empty message and the list.
     */
    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            RecycleView.setVisibility(View.GONE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
            RecycleView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds a new adapter over mMessages each time, treating null as an empty list so that the
     * empty view is shown.
     */
    private void setUpRecyclerView() {

        List<Secoundresponse> messages = mMessages;
        System.out.println(mMessages);
        if (messages == null) {
            messages = new ArrayList<>();
        }

        if (messages.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        mAdapter = new Feeactvity_SecoundAdapter(this, schoolId,messages,getAccYrLbl,acc_yr_val);

        RecycleView.setLayoutManager(new LinearLayoutManager(this));
        RecycleView.setAdapter(mAdapter);
        // The second layout manager replaces the first. The onScrolled handler below casts
        // getLayoutManager() to SmoothScrollLayoutManager, so this line has to stay last.
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(this));
        mAdapter.setListData(messages);

        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                SmoothScrollLayoutManager smoothScrollLayoutManager = (SmoothScrollLayoutManager) RecycleView.getLayoutManager();
                int first = smoothScrollLayoutManager.findFirstVisibleItemPosition();
                int last =  smoothScrollLayoutManager.findLastVisibleItemPosition();

                // Passes the range of visible rows to the adapter after every scroll.
                mAdapter.setFirstAndLastVisibleIndex(first, last);
            }
        });
    }


    /**
     * The starting intent must carry extras, since getExtras() returns null without them and these
     * calls would then throw. school_id and acc_yr_val go into every request, and getAccYrLbl is
     * used as the title and as the name of the downloaded file.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        getAccYrLbl = getIntent().getExtras().getString("getAccYrLbl");
        acc_yr_val = getIntent().getExtras().getString("acc_yr_val");

    }

    /**
     * Looks up the views and restores both saved dates from DataStorage. The stored yyyy-MM-dd
     * strings are shown as d-M-yyyy, which drops leading zeros, so month 04 and day 05 appear as
     * 5-4. Until a response arrives, both date fields open the fragment picker.
     */
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        fragNb_addPost_ImageView = (ImageView) findViewById(R.id.fragNb_addPost_ImageView);

        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        RecycleView=findViewById(R.id.announcement);
        mEmptyTextView = (TextView) findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout= (SwipeRefreshLayout) findViewById(R.id.fragFeedback_SwipeRefreshLayout);
        frm_dt=(TextView) findViewById(R.id.frm_dt);
        close1=(ImageView)findViewById(R.id.close1);
        datess=(TextView) findViewById(R.id.datess);
        close=(ImageView)findViewById(R.id.close);
        webview_pdf_load=(PDFView)findViewById(R.id.idPDFView);

        text2=(TextView) findViewById(R.id.text2);

        close1.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        // When a from-date was saved earlier, it is put back into the request filter and its clear
        // icon is shown.
        if (DataStorage.getInstance().getFrom() != null &&  DataStorage.getInstance().getFrom().length() > 0){
            dateString = DataStorage.getInstance().getFrom();

            SimpleDateFormat serverFormatter = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat formatter =  new SimpleDateFormat("d-M-yyyy");
            Date date = null;
            try {
                date = serverFormatter.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String formatedDate = formatter.format(date);
            frm_dt.setText(formatedDate);
            close1.setVisibility(View.VISIBLE);

        }
        if (DataStorage.getInstance().getTo() != null &&  DataStorage.getInstance().getTo().length() > 0){
            todate = DataStorage.getInstance().getTo();
            SimpleDateFormat serverFormatter = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat formatter =  new SimpleDateFormat("d-M-yyyy");
            Date date = null;
            try {
                date = serverFormatter.parse(todate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String formatedDate = formatter.format(date);
            datess.setText(formatedDate);
            close.setVisibility(View.VISIBLE);
        }


        frm_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkdate=false;
                showDatePicker();
            }
        });

        datess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkdate=true;
                showDatePicker();
            }
        });
        // Clears only the from-date, in the field, in the request and in DataStorage, then
        // reloads. mMessages is set to null so the reply is shown as a new list.
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close1.setVisibility(View.GONE);
                dateString="";
                frm_dt.setText("");
                mMessages=null;
                Utils.hideKeyboard(FeeSecoundActivity.this);
                DataStorage.getInstance().setFrom("");
                btn_create_pdf.setVisibility(View.GONE);
                btnSharePdfFile.setVisibility(View.GONE);
                invokeLibrarysApi();

            }
        });
        // Does the same as the from-date clear icon, but for the to-date.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.setVisibility(View.GONE);
                todate="";
                datess.setText("");
                mMessages=null;
                Utils.hideKeyboard(FeeSecoundActivity.this);
                DataStorage.getInstance().setTo("");
                btn_create_pdf.setVisibility(View.GONE);
                btnSharePdfFile.setVisibility(View.GONE);
                invokeLibrarysApi();
            }
        });
        // The close listeners above use btn_create_pdf, which is assigned here before any click
        // can run them. The button starts hidden until responseSuccess shows it.
        btn_create_pdf=(Button)findViewById(R.id.btn_create_pdf);
        btnSharePdfFile=findViewById(R.id.btn_share_pdf);
        btn_create_pdf.setVisibility(View.GONE);

    }
    /**
     * Opens the fragment picker, which reports back through setDate. Callers set checkdate first
     * to pick which bound the date fills.
     */
    private void showDatePicker() {
        DatePickerFragmentclass date = new DatePickerFragmentclass();
        date.setListener(this);
        date.show(getFragmentManager(), "datePicker");

    }
    /**
     * Opens a dialog picker for the from-date, bounded by the server's range. It starts at the
     * chosen from-date or, when none is chosen, at From_Date. Both strings are split on "-" as
     * year, month and day.
     */
    public void SetFromdate(final String From_Date, final String To_Date) {
        String[] dateParts;
        Calendar cal = null;
        if (dateString.length() > 0) {
            dateParts = dateString.split("-");
            cal = Calendar.getInstance();
            // Calendar months start at 0, so the one-based month is set with day 1 and then moved
            // back one month before the real day is applied. With month 1 and day 31, the calendar
            // is first set to February 1, moved to January 1, and the day then makes it January
            // 31. Setting the day first would roll over into March.
            cal.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), 1);
            cal.add(Calendar.MONTH, -1);
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateParts[2]));
        } else {
            dateParts = From_Date.split("-");
            cal = Calendar.getInstance();
            cal.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), 1);
            cal.add(Calendar.MONTH, -1);
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateParts[2]));
        }

        date = Calendar.getInstance();
        date.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1])  , Integer.parseInt(dateParts[2]));
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear starts at 0, so 1 is added for both the display form and the request
                // form.
                frm_dt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                dateString = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                date.set(year,monthOfYear,dayOfMonth);
                close1.setVisibility(View.VISIBLE);
                SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date parsed = null;
                try {
                    parsed = sourceFormat.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println("==Date is ==" +parsed);
                // Parsing and formatting again pads the fields. Month index 2 and day 5 give
                // "-3-5" and then "-03-05", the same yyyy-MM-dd form the server bounds use.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                dateString = df.format (parsed);
                System.out.println("==String date is : "+ dateString );
                mMessages=null;
                check=true;
                // The new from-date goes into DataStorage, check is set and the list is reloaded,
                // so the filtered reply replaces the list.
                DataStorage.getInstance().setFrom(dateString);
                btn_create_pdf.setVisibility(View.GONE);
                btnSharePdfFile.setVisibility(View.GONE);
                invokeLibrarysApi();


            }
        };
        DatePickerDialog datePicker= new DatePickerDialog(this, R.style.datePickerTheme, listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // An empty bound leaves that side of the picker open. If parsing fails, the rest of
            // the bounds are skipped and the dialog still opens.
            if (From_Date.length() > 0) {
                Date fromdate = sdf.parse(From_Date);
                datePicker.getDatePicker().setMinDate(fromdate.getTime());
            }
            if (To_Date.length() > 0) {
                Date todate = sdf.parse(To_Date);
                datePicker.getDatePicker().setMaxDate(todate.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePicker.show();
    }
    private void clickListeners() {
        backArrowPressed();
    }



    /**
     * This function closes the screen when the back arrow is pressed
     */
    private void backArrowPressed() {
        // The back arrow closes this screen and returns to the one below it.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void setUpSlideMenu() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(FeeSecoundActivity.this);
            }

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };


        // Set the drawer toggle as the DrawerListener
        mSlideMenuDrawerLayout.addDrawerListener(toggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }
    private void setUpLeftMenu() {

        HomeStatusList homePageMenu = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);

        schoolImageIV.setImageUrl(homePageMenu.getRes_data().getSch_logo(), false);
        schoolName = homePageMenu.getRes_data().getSch_name();
        TextView mTitlem=findViewById(R.id.school_name_BarTitle);
        mTitlem.setText(schoolName);
        setupHomeStatusListViews(homePageMenu.getRes_data().getMenu_list());
        socketUrl = homePageMenu.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menuList) {

        adapter = new DrawerListAdapter(this, menuList, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            final HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menuCode = homeStatusListData.getMen_code();
            String feeFlag   = "";
            String schedule  = null;
            String setUp    = null;
            String content   = null;
            if(menuCode.equals("FA")) {
                feeFlag = homeStatusListData.getMen_dat().get(0).getData_value();//Fee Flag Status only for Fee Menu
            }
            if(menuCode.equals("LC"))
            {
                schedule = homeStatusListData.getMen_dat().get(0).getData_value();
                setUp    = homeStatusListData.getMen_dat().get(1).getData_value();
            }
            if(menuCode.equals("LB"))
            {
                content = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            if(menuCode.equals("EV"))
            {
                content = homeStatusListData.getMen_dat().get(0).getData_value();
            }
            switch (menuCode) {

                case "LC":
                    Navigator.startLiveclassActivity(FeeSecoundActivity.this, schoolId, schoolName, startMonth,schedule,setUp);
                    finish();
                    break;

                case "TI":
                    Navigator.startFinancialActivity(FeeSecoundActivity.this, schoolId);
                    finish();
                    break;

                case "AD":
                    Navigator.startAdmissionActivity(FeeSecoundActivity.this, schoolId);
                    finish();
                    break;

                case "CD":
                    Navigator.startContactDirectoryActivity(FeeSecoundActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "CY":
                    Navigator.startAgg_DairyClass(FeeSecoundActivity.activity, FeeSecoundActivity.activity.schoolId,content);
                    FeeSecoundActivity.activity.finish();
                    break;

                case "SL":
                   finish();
                    break;

                case "TT":
                    Navigator.startTimetableActivity(FeeSecoundActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;

                case "LN":
                    Navigator.startLoungeActivity(FeeSecoundActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "AT":
                    Navigator.startAttendanceActivity(FeeSecoundActivity.this, schoolId);
                    finish();
                    break;

                case "AS":
                    Navigator.startAgg_AssignClass(FeeSecoundActivity.this, schoolId,schedule);
                    finish();
                    break;

                case "CR":
                    Navigator.startClassRoomNoticesActivity(FeeSecoundActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;

                case "DR":
                    Navigator.startDocumentActivity(FeeSecoundActivity.this, schoolId);
                    finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(FeeSecoundActivity.this, schoolId);
                    finish();
                    break;

                case "FY":
                    Navigator.startAgg_fee(FeeSecoundActivity.this, schoolId,schedule);
                    finish();
                    break;

                case "SS":
                    Navigator.startSchoolStrengthActivity(FeeSecoundActivity.this, schoolId);
                    finish();
                    break;

                case "FA":
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")){
                        NeverSkipSchoolPreferences.setFeeFlagStatus(feeFlag);
                    }
                    Navigator.startFeeActivity(FeeSecoundActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;

                case "DN":
                    Navigator.startDailyNoticesActivity(FeeSecoundActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "SR":
                    Navigator.startStaffroomActivity(FeeSecoundActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;

                case "CL":
                    Navigator.startCalendarActivity(FeeSecoundActivity.this, schoolId, schoolName);
                    finish();
                    break;


                case "TP":
                    Navigator.startTransportActivity(FeeSecoundActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                case "EV":
                    Navigator.startAgg_EvaluationClass(FeeSecoundActivity.this, schoolId, schedule);
                    finish();
                    break;

                case "FB":
                    Navigator.startFeedbackActivity(FeeSecoundActivity.this, schoolId);
                    finish();
                    break;

                case "LB":
                    Navigator.startAgg_ContentLibrary(FeeSecoundActivity.this, schoolId, content);
                    finish();
                    break;



            }
        }
    };

    @Override
    public void responseSuccess(FeeLibrarySecoundResponse response) {
        if (response.getResStat().equals("S")) {
            if (response.getResData() == null) {
                mMessages = null;
                setEmptyView(true);
                Log.e("management_app", "Empty live class list");
                mSeqCode = "0";
            } else {
                // mMessages is null after every reset path (start, refresh, date change, clear
                // icon, onReloadNB), so this branch shows the list, records the server's date
                // bounds and sets update.
                if (mMessages == null) {
                    mMessages = response.getResData().get(0).getList();
                    setUpRecyclerView();
                      // getFltFrmDt() and getFltEndDt() are read with length(), so the server is
                      // expected to send both as strings, empty when there is no bound.
                      if (response.getResData().get(0).getFltFrmDt().length()>0)
                      {
                          fromdate  =   response.getResData().get(0).getFltFrmDt();
                      }
                    else {
                          fromdate =   "";
                      }
                    if (response.getResData().get(0).getFltEndDt().length()>0)
                    {
                        toodate  =   response.getResData().get(0).getFltEndDt();
                    }
                    else {
                        toodate =   "";
                    }
                    update=true;
                    // The button appears only when there are more than one row and no build is
                    // running, matching the size check in generatePdfReport.
                    if (mMessages.size() >1 && !checkpdf ) {
                        btn_create_pdf.setVisibility(View.VISIBLE);
                        btn_create_pdf.setEnabled(true);
                        btn_create_pdf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // checkpdf is set and the button disabled before the permission
                                // step, so a second tap cannot start a parallel build.
                                checkpdf =true;
                                btn_create_pdf.setEnabled(false);
                                requestPermission();
                            }
                        });
                    }
                } else{
                    // A list is already shown here, so a reply replaces it only after a filter
                    // change has set check. Otherwise the reply, for example from onResume, is
                    // dropped.
                    if (check){
                        mMessages = response.getResData().get(0).getList();
                        setUpRecyclerView();
                        check=false;
                        if (mMessages.size() >1  && !checkpdf) {
                            btn_create_pdf.setVisibility(View.VISIBLE);
                            btn_create_pdf.setEnabled(true);
                            btn_create_pdf.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    checkpdf =true;
                                    btn_create_pdf.setEnabled(false);
                                    requestPermission();
                                }
                            });
                        }
                    }

                }

            }

            progressBar.setVisibility(View.GONE);
            mSwipeLayout.setRefreshing(false);
            // The add-post image downloads the response's share content as a PDF. Any exception
            // while setting up the download, such as missing res data, ends in the error toast.
            fragNb_addPost_ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        new RetrivePDFfromUrl().execute(response.getResData().get(0).getShareContent());
                    }catch (Exception e)
                    {
                        Toast.makeText(FeeSecoundActivity.this, getString(R.string.error_file), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // When a list was just shown, fields with a server bound open the bounded dialog
            // pickers, and fields without one go back to the fragment picker.
            if (update)
            {

                if(fromdate.length()>0) {
                    frm_dt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkdate=false;
                            SetFromdate(fromdate,toodate);
                        }
                    });
                }
                else {
                    frm_dt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkdate=false;
                            showDatePicker();
                        }
                    });
                }
                if(toodate.length()>0) {
                    datess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkdate=true;
                            Settodate(fromdate,toodate);
                        }
                    });
                }
                else {
                    datess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkdate=true;
                            showDatePicker();
                        }
                    });
                }

            }
        }
        else {
            progressBar.setVisibility(View.GONE);
            mSwipeLayout.setRefreshing(false);
            setEmptyView(true);
        }

    }
    /**
     * Same as SetFromdate but for the to-date. It starts at the chosen to-date, or at the server's
     * from-date (or its to-date when it sends no from-date) when none is chosen.
     */
    private void Settodate(final String From_Date, final String To_Date) {
        String[] dateParts;
        Calendar cal = null;
        // The same month arithmetic as in SetFromdate turns the one-based month into Calendar's
        // zero-based month.
        if (todate.length() > 0) {
            dateParts = todate.split("-");
            cal = Calendar.getInstance();
            cal.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), 1);
            cal.add(Calendar.MONTH, -1);
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateParts[2]));
        } else {
            dateParts = (From_Date.length() > 0 ? From_Date : To_Date).split("-");
            cal = Calendar.getInstance();
            cal.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), 1);
            cal.add(Calendar.MONTH, -1);
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateParts[2]));
        }

        date = Calendar.getInstance();
        date.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1])  , Integer.parseInt(dateParts[2]));
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                datess.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                // Gets the same one-based month and the same re-padding to yyyy-MM-dd as the
                // from-date handler.
                todate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                date.set(year,monthOfYear,dayOfMonth);
                close.setVisibility(View.VISIBLE);
                SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date parsed = null;
                try {
                    parsed = sourceFormat.parse(todate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println("==Date is ==" +parsed);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                todate = df.format (parsed);
                System.out.println("==String date is : "+ todate );
                mMessages=null;
                check=true;
                // The new to-date goes into DataStorage so initViews can restore it, and check
                // makes the reply replace the current list.
                DataStorage.getInstance().setTo(todate);
                btn_create_pdf.setVisibility(View.GONE);
                btnSharePdfFile.setVisibility(View.GONE);
                invokeLibrarysApi();
            }
        };
        // The picker is bounded by the server's from and to dates in the same way as the from-date
        // dialog, and an empty bound is left open.
        DatePickerDialog datePicker= new DatePickerDialog(this, R.style.datePickerTheme, listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (From_Date.length() > 0) {
                Date fromdate = sdf.parse(From_Date);
                datePicker.getDatePicker().setMinDate(fromdate.getTime());
            }
            if (To_Date.length() > 0) {
                Date todate = sdf.parse(To_Date);
                datePicker.getDatePicker().setMaxDate(todate.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePicker.show();
    }
    /**
     * Downloads the shared fee PDF and offers it through a chooser. The body is read in the
     * background and copied to a file in onPostExecute.
     */
    class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {

        @Override
        protected InputStream doInBackground(String... strings) {
            // The body is read fully into a byte array so the connection can be closed here, and
            // onPostExecute gets an in-memory stream. Null is returned when the status is not 200
            // or an IOException occurs.
            InputStream inputStream = null;
            try {
                //URL connection channel.
                URL url = new URL(strings[0]);
                // The connection is cast to HttpsURLConnection, so the share content URL has to
                // use https.
                HttpURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                try {
                    //this will get the data from Internet.
                    if (urlConnection.getResponseCode() == 200) {
                        InputStream networkStream = new BufferedInputStream(urlConnection.getInputStream());
                        try {
                            inputStream = new ByteArrayInputStream(IOUtils.toByteArray(networkStream));
                        } finally {
                            networkStream.close();
                        }
                    }
                } finally {
                    // The disconnect sits in finally, so the connection is released whether the
                    // read works or not.
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return inputStream;
        }

        /**
         * Runs on the main thread. It writes the downloaded bytes into the public Downloads folder
         * as the year label followed by .pdf, replacing any file with that name, and then offers
         * the file through a chooser.
         */
        protected void onPostExecute(InputStream result) {
            Utils.dismissProgressDialog(activity);
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            String path ="";
            emailIntent.setType("application/pdf");
            // The response body is already in memory, and the copy below writes it to a file on the
            // main thread. StrictMode checks are lifted first, and this policy stays in force on the UI
            // thread afterwards.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                try{
                    // Convert the result(InputStream) to OutputStream
                    OutputStream output;
                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

                    // The file name comes from getAccYrLbl, so reports downloaded for the same
                    // year overwrite each other.
                    File file = new File(path + "/" + getAccYrLbl + ".pdf");

                    output = new FileOutputStream(file);
                    try {
                        IOUtils.copy(result, output);
                    } finally {
                        output.close();
                    }

                    // The file is shared through a content Uri from the com.pelnetra.provider
                    // authority, not as a raw file path.
                    emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelnetra.provider", file));

                    startActivity(Intent.createChooser(emailIntent, "PDF versenden..."));
                }
                catch (ActivityNotFoundException anf) {
                    // Shown when no app can take the chooser's intent.
                    Toast.makeText(getApplicationContext(), "Es wurde kein E-Mail Client gefunden.", Toast.LENGTH_SHORT).show();

                } catch (IOException e) {
                    Log.v("Datei nicht gefunden", "Main Expansion");
                    Toast.makeText(getApplicationContext(), getString(R.string.error_file), Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.error_file), Toast.LENGTH_SHORT).show();
            }


        }

    }

    @Override
    public void responseFailure(String message) {

        if (message != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), message);
        }
        if (mMessages == null) {
            setUpRecyclerView();
        }

        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReloadNB() {
        mMessages = null;
        invokeLibrarysApi();

    }

    @Override
    public void setDate(Calendar date11) {
        if (!checkdate) {
            String inputstartDate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(date11.getTimeInMillis());
            dateString = Utils.getDateStringFromLongDate(date11.getTimeInMillis());

            if (Utils.isNetworkAvailable(FeeSecoundActivity.this)) {
                close1.setVisibility(View.VISIBLE);
                mMessages = null;
                DataStorage.getInstance().setFrom(dateString);
                btn_create_pdf.setVisibility(View.GONE);
                btnSharePdfFile.setVisibility(View.GONE);
                invokeLibrarysApi();

            } else {
                Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
            }
            frm_dt.setText(inputstartDate);
        }

        else if (checkdate)
        {
            String inputstartDate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(date11.getTimeInMillis());
            todate = Utils.getDateStringFromLongDate(date11.getTimeInMillis());

            if (Utils.isNetworkAvailable(FeeSecoundActivity.this)) {
                close.setVisibility(View.VISIBLE);
                mMessages = null;
                btn_create_pdf.setVisibility(View.GONE);
                btnSharePdfFile.setVisibility(View.GONE);
                invokeLibrarysApi();
            } else {
                Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
            }
            DataStorage.getInstance().setTo(todate);
            datess.setText(inputstartDate);
        }

        // check stays set until a reply reaches the replace branch of responseSuccess, which
        // happens only while mMessages is not null.
        check=true;

    }
}
