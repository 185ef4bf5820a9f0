/*
 * Shows one document's details, fetched by the id and school id passed in the launching intent,
 * and lets the user open its attachments, post comments and change its status. onCreate binds the
 * views, reads the extras, sends the document-view request and wires the click handlers, in that
 * order. The view-response callback fills the header, the comment list, up to six attachment
 * thumbnails and the bookmark icon, and keeps the document in mdoclist for the later status
 * lookups and the filter dialog. Posting a comment or saving a status sends its own request, and
 * each success reloads the whole document view to refresh the screen.
 */
package com.pelnetra.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.DocListViewDetailsAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.DocumentComment;
import com.pelnetra.helpers.DocumentFilterDetails;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.documentView.DocumentCommentedList;
import com.pelnetra.model.documentView.DocumentViewAttributes;
import com.pelnetra.model.documentView.DocumentViewDetails;
import com.pelnetra.model.documentView.DocumentViewRequest;
import com.pelnetra.model.documentView.DocumentViewResponse;
import com.pelnetra.model.documentView.DocumentViewResponseListener;
import com.pelnetra.model.documentView.DocumentViewServiceProxy;
import com.pelnetra.model.documentView.DocumentViewStat;
import com.pelnetra.model.postcommentfilter.PostCommentFilterRequest;
import com.pelnetra.model.postcommentfilter.PostCommentFilterResponse;
import com.pelnetra.model.postcommentfilter.PostCommentFilterResponseListener;
import com.pelnetra.model.postcommentfilter.PostCommentServiceProxy;
import com.pelnetra.model.savedocstatus.SaveDocumentResponseListener;
import com.pelnetra.model.savedocstatus.SaveDocumentStatusRequest;
import com.pelnetra.model.savedocstatus.SaveDocumentStatusResponse;
import com.pelnetra.model.savedocstatus.SaveDocumentStatusServiceProxy;
import com.pelnetra.utils.DownloadPdfTask;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.EditTextWithFont;
import com.pelnetra.views.TextViewWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the listener for all three service proxies, so every network reply arrives back here
 * through the callback methods below.
 */
public class DocListViewDetailsActivity extends AppCompatActivity implements DocumentViewResponseListener, PostCommentFilterResponseListener,SaveDocumentResponseListener {

    private LinearLayout mLinearLayout_scroll;
    private ImageView mBookmarkStatus;
    /**
     * Comments shown in the list; replaced on each successful load and handed to a new adapter.
     */
    private ArrayList<DocumentCommentedList> mcommlist;
    private DocListViewDetailsAdapter mAdapter;
    /**
     * Attachments of the current document; a thumbnail's click handler reads this field when
     * tapped, not when it is set up.
     */
    private ArrayList<DocumentViewAttributes> mDocAttributes;
    private String doc_id;
    private String school_id;
    private String statusData;
    private Button mbackButton;
    private MenorImageView mImage,mChildDoc1,mChildDoc2,mChildDoc3,mChildDoc4,mChildDoc5,mChildDoc6,mChildDoc7;
    private TextViewWithFont mMessageName,mDescText,mDescCreatdText,mDateText,mPendindButton,mfilterdetails_TV;
    /**
     * Document from the latest successful load; null until the first "S" response arrives.
     */
    private DocumentViewDetails mUser_status;
    private ArrayList<DocumentViewStat> documentViewDetails;
    private ListView mCommentList;
    private ScrollView mScrollView;
    private DocumentViewDetails mdoclist;
    private FloatingActionButton floatingButton;
    public static EditTextWithFont postDocComment;
    /**
     * Created on first use and reused for every later tap.
     */
    private DocumentComment documentCommentDialog;
    private LinearLayout horizonatlScrollViewLinearLayout;
   /**
    * Status-change dialog, created on first use and reused; a successful status save dismisses it.
    */
   private DocumentFilterDetails dialog;
    private HorizontalScrollView mHorizontalScroll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_details);
        // Views must be bound before any callback or listener touches them.
        intViews();
        // Must run before the request is built, because the request reads doc_id and school_id.
        getIntentValues();
        invokeDocumentViewList();
        setOnclickListener();

    }


    private void horizonatalScrollView(){

        // Maps attachment index 0 to 5 onto the six fixed thumbnail views; any attachment past
        // index 5 gets no thumbnail, and thumbnails beyond the list size are not touched by this
        // call. Example: with three attachments only child_doc_1 to child_doc_3 get an image and a
        // click handler.
        for (int i =0;i<mDocAttributes.size();i++){

            if (i==0){

                mChildDoc1.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                mChildDoc1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDocAttributes.get(0) != null) {
                         String url = mDocAttributes.get(0).getD_url();
                        }
                        // The index is fixed in the handler, so after a reload it opens whatever
                        // attachment now sits at that position.
                        startSuitableActivity(mdoclist,mDocAttributes,0);
                    }
                });


            }else if (i==1){
                mChildDoc2.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                mChildDoc2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDocAttributes.get(1) != null) {
                          String url = mDocAttributes.get(1).getD_url();
                        }
                        startSuitableActivity(mdoclist,mDocAttributes,1);
                    }
                });

            }else if (i==2){
                mChildDoc3.setImageUrl(mDocAttributes.get(i).getD_img(), false);

                mChildDoc3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDocAttributes.get(2) != null) {
                            String url = mDocAttributes.get(2).getD_url();

                        }
                        startSuitableActivity(mdoclist,mDocAttributes,2);
                    }
                });

            }else if (i==3){
                mChildDoc4.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                mChildDoc4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDocAttributes.get(3) != null) {
                            String url = mDocAttributes.get(3).getD_url();

                        }
                        startSuitableActivity(mdoclist,mDocAttributes,3);
                    }
                });

            }else if (i==4){
                mChildDoc5.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                mChildDoc5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mDocAttributes.get(4) != null) {
                                String url = mDocAttributes.get(4).getD_url();

                            }
                            startSuitableActivity(mdoclist,mDocAttributes,4);
                        }
                });

            }

            else if (i==5){
                mChildDoc6.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                mChildDoc6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDocAttributes.get(5) != null) {
                            String url = mDocAttributes.get(5).getD_url();

                        }
                        startSuitableActivity(mdoclist,mDocAttributes,5);
                    }
                });
            }
        }
    }

    /**
     * Does nothing when the network is unavailable. The attachment URL is read from the list at
     * the given position, so the position must be within the list.
     */
    private void startSuitableActivity(DocumentViewDetails doclist,ArrayList<DocumentViewAttributes> docAttributes,int position) {
        if (Utils.isNetworkAvailable(DocListViewDetailsActivity.this)) {

            String url = docAttributes.get(position).getD_url();
            // A null or empty URL only shows a toast; no download is started.
            if(url==null || url.equalsIgnoreCase("")){
                Toast.makeText(DocListViewDetailsActivity.this,"Content url missing",Toast.LENGTH_SHORT).show();
            }else {

                // Without write-storage permission this call only asks for it and returns; the
                // download starts on a later tap once it is granted.
                if (ActivityCompat.checkSelfPermission(DocListViewDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(DocListViewDetailsActivity.this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } else {
                    // The file name is a timestamp of eight date digits, a hyphen and six time
                    // digits, so downloads a second apart get different names.
                    String name = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
                    DownloadPdfTask pdfTask = new DownloadPdfTask(DocListViewDetailsActivity.this);
                    // Passes the URL, the name and an empty third argument to the download task,
                    // which runs off the main thread.
                    pdfTask.execute(url,name,"");
                }

            }
        }
    }

    /**
     * Request code handed to requestPermissions together with the two storage permissions below.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private void setOnclickListener() {
        mbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping the status label opens the status-change dialog.
        mfilterdetails_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                documentFilter();
            }
        });
        // The floating button opens the comment dialog.
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addComment();
            }
        });
    }

    private void addComment() {
        if (documentCommentDialog == null) {
            documentCommentDialog = new DocumentComment(DocListViewDetailsActivity.this);
        }
        // Each time the dialog is shown it gets a fresh, empty argument bundle.
        Bundle bundle = new Bundle();
        documentCommentDialog.setArguments(bundle);
        documentCommentDialog.show(getFragmentManager(), "");
    }


    private void documentFilter() {
        Gson gson = new Gson();
        // Serializes the whole loaded document, including its status list, so the dialog can build
        // its own choices; before the first load mdoclist is null and Gson writes the string
        // "null".
        String jsonString = gson.toJson(mdoclist).toString();
        if (dialog == null) {
            dialog = new DocumentFilterDetails(DocListViewDetailsActivity.this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("filter_list",jsonString);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "");
    }


    /**
     * Needs mdoclist to be set; the color and status-name steps both look the current status up in
     * its status list.
     */
    private void setupView() {

        mMessageName.setText(mdoclist.getDoc_tit());
        mDescText.setText(mdoclist.getDoc_des());
        mDescCreatdText.setText(mdoclist.getUsr_nm());
        mDateText.setText(mdoclist.getPost_dat());
        mImage.setImageUrl(mdoclist.getUsr_img(),true);
        updateColorcode();
        UpdaateStatusName();

    }

    private void intViews() {
        mMessageName = (TextViewWithFont) findViewById(R.id.msgName_TextView) ;
        mDescText = (TextViewWithFont) findViewById(R.id.msgDesc_TextView);
        mImage = (MenorImageView) findViewById(R.id.msgIcon_ImageView_Doc);
        mDescCreatdText = (TextViewWithFont) findViewById(R.id.msgName_Createdby);
        mDateText = (TextViewWithFont) findViewById(R.id.m_DateTime);
        mfilterdetails_TV= (TextViewWithFont) findViewById(R.id.status_filter_TextView_details);
        mBookmarkStatus = (ImageView) findViewById(R.id.bookMark_flag_status);
        mCommentList = (ListView) findViewById(R.id.comment_listView);
        mbackButton = (Button) findViewById(R.id.messageBackArrowBtn);
        mLinearLayout_scroll = (LinearLayout) findViewById(R.id.Linearlayout_scroll);
        ScrollView sv = (ScrollView) findViewById(R.id.activity_doc_list_view_details);
        // The page's outer scroll view; the comment list sits inside it, which is why the list
        // height is set by hand after loading.
        mScrollView = (ScrollView) findViewById(R.id.activity_doc_list_view_details);
        floatingButton = (FloatingActionButton) findViewById(R.id.addComment_btn);
        mChildDoc1= (MenorImageView) findViewById(R.id.child_doc_1);
        mChildDoc2= (MenorImageView) findViewById(R.id.child_doc_2);
        mChildDoc3= (MenorImageView) findViewById(R.id.child_doc_3);
        mChildDoc4= (MenorImageView) findViewById(R.id.child_doc_4);
        mChildDoc5= (MenorImageView) findViewById(R.id.child_doc_5);
        mChildDoc6= (MenorImageView) findViewById(R.id.child_doc_6);
    }


    private void getIntentValues() {
        Bundle bundle = getIntent().getExtras();
        doc_id = bundle.getString("NB_ID");
        school_id = bundle.getString("school_id");
        // String.valueOf turns the parcelable list into text, so a missing list is stored as the
        // string "null".
        statusData = String.valueOf(getIntent().getExtras().getParcelableArrayList("status_data"));
    }

    private void setUpRecyclerView() {
        // A new adapter is built on every load rather than updating the old one.
        mAdapter = new DocListViewDetailsAdapter(this,mcommlist);
        mCommentList.setAdapter(mAdapter);
        // Keeps the list from taking focus, which would make the outer scroll view jump to it.
        mCommentList.setFocusable(false);
        // Returns the page to the top after each load, including the reload after a post or status
        // save.
        mScrollView.smoothScrollTo(0,0);
        // Must run after the adapter is set, because the height is measured from the adapter's
        // rows.
        setListViewHeightBasedOnItems(mCommentList);

    }




    private void invokeDocumentViewList() {
        // When offline no progress dialog is shown and no request is sent.
        if (Utils.isNetworkAvailable(DocListViewDetailsActivity.this)) {
            Utils.showProgressDialog(DocListViewDetailsActivity.this, false, getString(R.string.loading_document));
            DocumentViewRequest request = new DocumentViewRequest();
            request.setApi_name("getDocView");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("AAA001");
            request.setDoc_id(doc_id);
            request.setSch_id(school_id);
            // The proxy gets this activity as both context and listener, so the reply comes back
            // through documentViewResponseSuccess or documentViewResponseFailure.
            new DocumentViewServiceProxy(DocListViewDetailsActivity.this, this).getDocumentViewList(request);
        }
    }
    @Override
    public void documentViewResponseSuccess(final DocumentViewResponse response) {
        // Only a result status of "S" updates the screen; the progress dialog is dismissed in every case.
        if (response.getRes_stat().equals("S")) {
            if (response.getRes_data() == null) {
                Log.e("management_app", "Empty noticeboard message list");
                // With no document data the list is rebuilt from the comments already held, so an
                // earlier load stays visible.
                setUpRecyclerView();
            } else {
                mdoclist = response.getRes_data();
                // The header is filled first because it needs mdoclist, which was set on the line
                // above.
                setupView();
                mcommlist=response.getRes_data().getCom_lst();
                setUpRecyclerView();
                mDocAttributes = response.getRes_data().getDoc_att();
                horizonatalScrollView();
                documentViewDetails = response.getRes_data().getUsr_sta();
                // Only "Y" shows the filled bookmark icon; any other value shows the empty one.
                if (response.getRes_data().getBk_stat().equals("Y")){
                    mBookmarkStatus.setImageResource(R.mipmap.bookmark60);
                }else{
                    mBookmarkStatus.setImageResource(R.mipmap.bookmarkuncheck60);

                }

            }
        }
        Utils.dismissProgressDialog();
    }


    @Override
    public void documentViewResponseFailure(String error) {
        // A null error shows no alert, but the progress dialog is still dismissed.
        if (error != null) {
            Utils.showAlertDialog(DocListViewDetailsActivity.this,getResources().getString(R.string.error),error);
        }
        Utils.dismissProgressDialog();
     }



    /**
     * Public so that code outside this activity can post the comment text given here for the
     * current document.
     */
    public void invokeCommentApi(String filterRequest) {
        if (Utils.isNetworkAvailable(DocListViewDetailsActivity.this)) {
            Utils.showProgressDialog(DocListViewDetailsActivity.this, false, getString(R.string.loading_document));
            PostCommentFilterRequest request = new PostCommentFilterRequest();
            request.setApi_name("postDocComments");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("AAA001");
            request.setDoc_id(doc_id);
            request.setSch_id(school_id);
            request.setSeq_id("0");
            request.setDoc_com(filterRequest);
            new PostCommentServiceProxy(DocListViewDetailsActivity.this, this).postcomment(request);
        }
    }

    @Override
    public void commentResponseSuccess(PostCommentFilterResponse response) {
        // The progress dialog is dismissed before the status check, so it closes whatever the
        // result is.
        Utils.dismissProgressDialog();
        // For this call a result status of "N" counts as success; the reload that follows shows a
        // new progress dialog and brings in the new comment.
        if(response.getRes_stat().equals("N")){
            Toast.makeText(DocListViewDetailsActivity.this,"Comment posted Successfully",Toast.LENGTH_LONG).show();
            invokeDocumentViewList();
        }
    }

    private void updateColorcode(){
        String statColor= getItemColorCode(mdoclist.getCur_stat());
        // An empty color means the current status code is not in the status list, and the label
        // keeps its previous background.
        if (statColor.isEmpty()) {
            return;
        }
        GradientDrawable gdButtonDrawable = new GradientDrawable();
        // Specify the shape of button
        gdButtonDrawable.setShape(GradientDrawable.RECTANGLE);
        // Set desired corner radius
        gdButtonDrawable.setCornerRadii(new float[] { 15, 15, 15, 15, 15, 15, 15, 15 });
        // Set fill color
        gdButtonDrawable.setColor(Color.parseColor(statColor));
        // Set desired width and color of the button border
        gdButtonDrawable.setStroke(3,Color.parseColor(statColor));
        // Apply as the status label background
        mfilterdetails_TV.setBackground(gdButtonDrawable);
    }
    private void UpdaateStatusName(){
        // An unknown status code yields an empty label.
        String statusName=getItemStatus(mdoclist.getCur_stat());
        mfilterdetails_TV.setText(statusName);
        // Role "W" shows the eye icon at the label's end; every other role shows the user icon.
        if(mdoclist.getUser_roll().equals("W")){
            mfilterdetails_TV.setCompoundDrawablesWithIntrinsicBounds( 0,0, R.drawable.eye_icon_25, 0);
        }else {
            mfilterdetails_TV.setCompoundDrawablesWithIntrinsicBounds( 0,0, R.drawable.user20, 0);
        }
    }

    @Override
    public void commentResponseFailure(String error) {
        if (error != null) {
            Utils.showAlertDialog(DocListViewDetailsActivity.this, getResources().getString(R.string.error), error);
        }
        Utils.dismissProgressDialog();

    }


    /**
     * Linear search of the loaded status list that returns the first match's color, or "" if no
     * code matches. Example: with a list of codes "A" and "B" and status "B", the loop stops at
     * the second entry and returns its color.
     */
    public String getItemColorCode(String status) {
        String colorCode = "";
        for (DocumentViewStat roleDetails : mdoclist.getStatus_list()) {
            if (roleDetails.getStat_code().equals(status)) {
                colorCode = roleDetails.getStat_color().toString();
                break;
            }
        }
        return colorCode;
    }

    /**
     * Same search as getItemColorCode but returns the status name.
     */
    private String getItemStatus(String status) {
        String status1 = "";
        for (DocumentViewStat roleDetails : mdoclist.getStatus_list()) {
            if (roleDetails.getStat_code().equals(status)) {
                status1 = roleDetails.getStat_name().toString();
                break;

            }
        }
        return status1;
    }

    /**
     * Sets a fixed height so that every row shows inside the outer scroll view. Returns false and
     * leaves the height alone when the list has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(final ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();
            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Each row is built fresh with no recycled view and measured with unspecified
                // width and height, giving its natural size.
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }
            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * Math.max(0, numberOfItems - 1);
            // Set list height.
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
     * Public so that code outside this activity can save a chosen status code for the current
     * document.
     */
    public void saveFilterRequest(String statCode) {
        if (Utils.isNetworkAvailable(DocListViewDetailsActivity.this)) {
            Utils.showProgressDialog(DocListViewDetailsActivity.this, false, getString(R.string.loading_document_status));
            SaveDocumentStatusRequest request = new SaveDocumentStatusRequest();
            request.setApi_name("saveDocStatus");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("AAA001");
            request.setDoc_id(doc_id);
            request.setSeq_id("0");
            request.setDoc_stat(statCode);
            request.setSch_id(school_id);

            new SaveDocumentStatusServiceProxy(DocListViewDetailsActivity.this, this).savedocumentstatus(request);

        }
    }

    @Override
    public void onSaveDocumentResponseSuccess(SaveDocumentStatusResponse response) {
        // "N" counts as success here too; the screen is reloaded and the status dialog is closed.
        if (response.getRes_stat().equals("N")) {
            Toast.makeText(DocListViewDetailsActivity.this,"Status Updated Successfully",Toast.LENGTH_LONG).show();
            Utils.dismissProgressDialog();
                invokeDocumentViewList();
            dialog.dismiss();

        }
    }

    @Override
    public void onSaveDocumentResponseFailure(String error) {
        if (error != null) {
            Utils.showAlertDialog(DocListViewDetailsActivity.this, getResources().getString(R.string.error), error);
        }
        Utils.dismissProgressDialog();
    }
}
