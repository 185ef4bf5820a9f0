/*
 * Shows a web page passed in by intent inside a WebView, framed by a toolbar and a left slide-out
 * menu of school modules. onCreate reads the intent extras first so the address is known, then
 * binds and looks up the views, wires the buttons and toolbar, configures and loads the WebView,
 * and last builds the drawer. The drawer's items come from a home-menu JSON string kept in
 * preferences. Tapping an item closes this screen and, for every listed code but SL, first opens
 * that code's screen through Navigator. Downloads are handed to another app by an ACTION_VIEW
 * intent, and the back key asks for confirmation before closing.
 */
package com.pelnetra.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.utils.Navigator;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class EvaluationClass extends AppCompatActivity {
    /**
     * ButterKnife.bind in onCreate fills the three annotated fields; each is null until then, and
     * the layout must hold a view with each id.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.opwebview)
    WebView opwebview;
    @BindView(R.id.closeButton)
    Button closeButton;

    /**
     * Address that the WebView loads; getIntentValues copies it from the url extra.
     */
    String uri;
    private TextView mTitleTextView;
    private TextView mTitle;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private MenorImageView schoolImageIV;
    /**
     * The WebViewClient shows this while a page loads and hides it when the page finishes.
     */
    ProgressBar progressBar;
    public String url;
    public String UID;

    private String startMonth;
    private String showSchListFlag;

    private String schoolName;
    private String mLoadUrl;
    public WebView webview;
    /**
     * Filled from the cached home menu and passed on only when the TP item opens the transport
     * screen.
     */
    public String socketUrl;

    private String mVno;
    /**
     * From the school_id extra; passed to the drawer adapter and to each screen the menu opens.
     */
    public String schoolId;
    public HashMap<String, Integer> map;
    private DrawerListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_test);
        // Binding must come before clickListeners and the WebView setup, which use the bound
        // fields.
        ButterKnife.bind(this);
        // Must run before loadUrl below, because it sets uri.
        getIntentValues();
        // Must come before setUpSlideMenu and setUpLeftMenu, which use the drawer, list, content
        // and logo views looked up here.
        initViews();
        clickListeners();
        setUpToolbar();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        opwebview.setFocusable(true);
        opwebview.setFocusableInTouchMode(true);
        // Scripts, DOM storage and database storage are turned on for the page, and LOAD_NO_CACHE
        // makes every load go to the network instead of reading cached responses.
        opwebview.getSettings().setJavaScriptEnabled(true);
        opwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        opwebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        opwebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        opwebview.getSettings().setDomStorageEnabled(true);
        opwebview.getSettings().setDatabaseEnabled(true);
        opwebview.getSettings().setAppCacheEnabled(true);
        opwebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        opwebview.getSettings().setDomStorageEnabled(true);
        opwebview.setVerticalScrollBarEnabled(true);
        opwebview.loadUrl(uri);
        // The WebView was made focusable in touch mode above, so it can take focus here and pass
        // key input to the page.
        opwebview.requestFocus();
        opwebview.getSettings().setDefaultTextEncodingName("utf-8");
        // Shows and hides the progress bar for each page load, including links followed inside the
        // page.
        opwebview.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        // Instead of saving the file, the download is passed as a URL to whichever installed app
        // handles its type.
        opwebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // Pick a MIME type from the file extension in the content disposition
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Tests run top to bottom and the first match wins, and the extension may appear
                // anywhere in the header: attachment; filename=marks.pdf gives application/pdf,
                // while notes.doc.pdf gives application/msword because that test comes first.
                if(contentDisposition.toString().contains(".doc")||contentDisposition.toString().contains(".docx")){
                    i.setDataAndType(Uri.parse(url), "application/msword");
                }else if(contentDisposition.toString().contains(".pdf")){
                    i.setDataAndType(Uri.parse(url), "application/pdf");
                }else if(contentDisposition.toString().contains(".ppt")||contentDisposition.toString().contains(".pptx")){
                    i.setDataAndType(Uri.parse(url), "application/vnd.ms-powerpoint");
                }else if(contentDisposition.toString().contains(".xls")||contentDisposition.toString().contains(".xlsx")){
                    i.setDataAndType(Uri.parse(url), "application/vnd.ms-excel");
                }else if(contentDisposition.toString().contains(".zip")){
                    i.setDataAndType(Uri.parse(url), "application/zip");
                }else if(contentDisposition.toString().contains(".rar")){
                    i.setDataAndType(Uri.parse(url), "application/x-rar-compressed");
                }else if(contentDisposition.toString().contains(".rtf")){
                    i.setDataAndType(Uri.parse(url), "application/rtf");
                }else if(contentDisposition.toString().contains(".wav")||contentDisposition.toString().contains(".mp3")){
                    i.setDataAndType(Uri.parse(url), "audio/x-wav");
                }else if(contentDisposition.toString().contains(".gif")){
                    i.setDataAndType(Uri.parse(url), "image/gif");
                }else if(contentDisposition.toString().contains(".jpg")||contentDisposition.toString().contains(".jpeg")||contentDisposition.toString().contains(".png")){
                    i.setDataAndType(Uri.parse(url), "image/jpeg");
                }else if(contentDisposition.toString().contains(".txt")){
                    i.setDataAndType(Uri.parse(url), "text/plain");
                }else if(contentDisposition.toString().contains(".3gp")||contentDisposition.toString().contains(".mpg")||contentDisposition.toString().contains(".mpeg")||contentDisposition.toString().contains(".mpe")||contentDisposition.toString().contains(".mp4")||contentDisposition.toString().contains(".avi")){
                    i.setDataAndType(Uri.parse(url), "video/*");
                }else{
                    // When no extension matched, the server's mimetype is used if it is
                    // non-empty.
                    if(mimetype.length()>0){
                        i.setDataAndType(Uri.parse(url), mimetype);
                    }else{
                        i.setDataAndType(Uri.parse(url), "*/*");
                    }
                }
                // Lets the receiving app read the URI; setFlags replaces any flags already on the
                // intent.
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(EvaluationClass.this, "No app found to open this file", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Progress updates are received and ignored; only the WebViewClient callbacks drive the
        // bar.
        opwebview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
            }
        });
        setUpSlideMenu();
        setUpLeftMenu();

    }
    /**
     * Fills the drawer header and list from the home-menu JSON stored in preferences, and keeps
     * the socket URL for the TP item.
     */
    private void setUpLeftMenu() {
        Gson gson = new Gson();
        String token = NeverSkipSchoolPreferences.getHomeMenu();
        // Gson returns null for a null or empty string, so the next line would then throw.
        HomeStatusList responseClass = gson.fromJson(token, HomeStatusList.class);
        schoolImageIV.setImageUrl(responseClass.getRes_data().getSch_logo(), false);
        schoolName = responseClass.getRes_data().getSch_name();
        TextView SchoolName_BarTitle = findViewById(R.id.school_name_BarTitle);
        SchoolName_BarTitle.setText(schoolName);
        setupHomeStatusListViews(responseClass.getRes_data().getMenu_list());
        socketUrl = responseClass.getRes_data().getSocket_url();
    }

    /**
     * Each list item is a HomeStatusListData, which the click listener reads back by position.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> arrayList) {
        adapter = new DrawerListAdapter(this, arrayList, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    /**
     * Reads the tapped item's menu code and data values, then opens the matching screen with the
     * school id and whatever extra values that code needs.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menuCode = homeStatusListData.getMen_code();
            // Data values are read by position in getMen_dat. FA, LB and EV use the first one, and
            // LC uses the first two as class and course, so those entries must carry that many
            // values.
            String testId="";
            if(menuCode.equals("FA"))
                testId = homeStatusListData.getMen_dat().get(0).getData_value();
            // classId stays null for every code except LC, so AS and FY always pass null as the
            // class.
            String classId=null, courseId=null;
            if(menuCode.equals("LC")){
                classId = homeStatusListData.getMen_dat().get(0).getData_value();
                courseId = homeStatusListData.getMen_dat().get(1).getData_value();
            }
            // SecID is set only for LB and EV; CY passes it too, so there it is null.
            String SecID=null;
            if(menuCode.equals("LB"))
                SecID = homeStatusListData.getMen_dat().get(0).getData_value();
            if(menuCode.equals("EV"))
                SecID = homeStatusListData.getMen_dat().get(0).getData_value();
            // Each listed case calls finish after starting the next screen, so this one leaves the
            // back stack. Codes not listed do nothing, and the screen stays open.
            switch (menuCode){
                case "AD":
                    Navigator.startAdmissionActivity(EvaluationClass.this, schoolId);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_AssignClass(EvaluationClass.this, schoolId, classId);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(EvaluationClass.this, schoolId);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(EvaluationClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(EvaluationClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(EvaluationClass.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "CY":
                    Navigator.startAgg_DairyClass(EvaluationClass.this, schoolId, SecID);
                    finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(EvaluationClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(EvaluationClass.this, schoolId);
                    finish();
                    break;
                case "EV":
                    Navigator.startAgg_EvaluationClass(EvaluationClass.this, schoolId, SecID);
                    finish();
                    break;
                case "FA":
                    // The fee flag takes the FA item's value only while it still reads 0, so a
                    // value set earlier is kept.
                    if(NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0"))
                    NeverSkipSchoolPreferences.setFeeFlagStatus(testId);
                    Navigator.startFeeActivity(EvaluationClass.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(EvaluationClass.this, schoolId);
                    finish();
                    break;
                case "FY":
                    Navigator.startAgg_fee(EvaluationClass.this, schoolId, classId);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(EvaluationClass.this, schoolId, SecID);
                    finish();
                    break;
                case "LC":
                    Navigator.startLiveclassActivity(EvaluationClass.this, schoolId, schoolName, startMonth, classId, courseId);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(EvaluationClass.this, schoolId, schoolName);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(EvaluationClass.this, schoolId);
                    finish();
                    break;
                // Closes this screen without opening another.
                case "SL":
                    finish();
                    break;
                case "SR":
                    Navigator.startStaffroomActivity(EvaluationClass.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(EvaluationClass.this, schoolId);
                    finish();
                    break;
                case "TI":
                    Navigator.startFinancialActivity(EvaluationClass.this, schoolId);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(EvaluationClass.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(EvaluationClass.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
            }
        }
    };


    /**
     * Hooks drawer events so that opening hides the keyboard and sliding moves the content, then
     * starts with the drawer closed.
     */
    private void setUpSlideMenu() {
        // The toggle serves here as a drawer listener; the back-arrow button opens and closes the
        // drawer in backArrowPressed.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides any open keyboard, such as one raised by the page, so it does not cover
                // the menu.
                Utils.hideKeyboard(EvaluationClass.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content moves right by the same distance the drawer has slid out: a 300 px
                // drawer at offset 0.5 moves it 150 px, and it returns to 0 when closed.
                float moveFactor = slideOffset * drawerView.getWidth();
                mContentFrameLayout.setX(moveFactor);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // Alpha 1 out of 255 makes the scrim almost fully transparent, so the content stays
        // visible beside the open menu.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void initViews() {
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);

    }

    /**
     * The close button finishes at once and skips the confirmation that onBackPressed shows.
     */
    private void clickListeners() {
        backArrowPressed();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The back-arrow button toggles the left drawer instead of leaving the screen.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // Hides the action bar's own title, so the custom toolbar TextView set below is the only
        // title shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText("Evaluation");
    }

    /**
     * Asks before closing. Ok finishes the activity, and CANCEL only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.AppTheme_Dialog_Alert);
        adb.setMessage("Are you sure want to close page?");
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        adb.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog ad = adb.create();
        ad.show();
        // AlertDialog creates its buttons only when shown, so the colour can be set only after
        // show.
        ad.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }

    /**
     * Expects the intent to carry extras, since a null bundle would throw on the first getString.
     * Before reading school_id, url and UID, it resets the shared sequence code to its default.
     */
    private void getIntentValues() {
        DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
        Bundle b = getIntent().getExtras();
        schoolId = b.getString("school_id");
        url = b.getString("url");
        UID = b.getString("UID");
        uri = url;
    }
}
