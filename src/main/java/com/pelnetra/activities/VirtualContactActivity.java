/*
 * Lets the user pick staff contacts for one role (Approver 1, Approver 2 or Watcher), chosen by
 * the "selection_flag" extra, from a list fetched for the school in the "school_id" extra.
 * onCreate reads the extras before anything uses flag. It then starts the asynchronous
 * getStaffList post and builds an empty list at once; the success callback stores the staff
 * details and rebuilds the adapter. Typing in the search box filters the adapter, and
 * updateSpecificView shows or hides the empty message from the filter count. DONE copies the
 * role's pending selection in the shared DataStorage singleton into its main collection and
 * returns it as "selected_contacts".
 */
package com.pelnetra.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.adapter.ContactViewPagerAdapter;
import com.pelnetra.adapter.SpecificStaffListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.events.UpdateContactFragmentEvent;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.virtualContactList.StaffListData;
import com.pelnetra.model.virtualContactList.StaffListDataResponse;
import com.pelnetra.model.virtualContactList.StaffListResponse;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtualContactActivity extends AppCompatActivity {

    private RadioButton mSpecificRadioButton;
    private TextView mBackTextView;
    private TextView mDoneTextView;
    private RecyclerView mContactListRecyclerView;
    private EditText mSearchEditText;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ContactViewPagerAdapter mContactViewPagerAdapter;
    private TextView mEmptyTextView;
    /**
     * False until setUpRecyclerView has run once. The first call from onCreate, made before the
     * server replies, therefore does not show the no-contacts message for a list that simply has
     * not loaded yet.
     */
    private boolean mEmptyViewFlag = false;
    private SpecificStaffListAdapter mAdapter;
    private Context mContext;
    /**
     * The full parsed server reply; updateSpecificView checks it to tell an empty staff list apart
     * from a search with no matches.
     */
    private StaffListResponse staffListResponse;
    private boolean mIsRefresh;
    private boolean mBlockSearch;
    /**
     * Request type values for mTypeOfRequest; initTypeOfRequest falls back to POST when
     * REQ_TYPE_EXTRA is absent.
     */
    public static final String POST = "post";
    public static final String SHARE = "share";
    public static final String EVENT_TARGET = "event target selection";
    public static final String SHARE_WITH_RELOAD = "share with reload";
    public static final String EVENT_TARGET_LIST = "event target list";
    /**
     * Starts empty so setUpRecyclerView has a list before the reply arrives. It is replaced by the
     * server's staff_details list on success, which may be null.
     */
    private ArrayList<StaffListData> staffListData = new ArrayList<>();
    private String schoolId;
    private String mTypeOfRequest;
    private TextView mTitleTextView;
    private String flag;
    public static final String REQ_TYPE_EXTRA = "shareExtra";

    public static final int REQ_SHARE_WITH_RELOAD = 0;
    public static final int REQ_SHARE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_contact);
        initViews();
        getInentValues();
        setTitleView();
        addTextWatchers();
        setOnClickListeners();
        // The request is asynchronous, so setUpRecyclerView below first runs with the empty
        // staffListData and runs again from onSuccess once data arrives.
        sendContactRequest();
        setUpRecyclerView();
        initTypeOfRequest();
    }

    /**
     * Both extras are required: getExtras() is dereferenced directly, and setTitleView and the
     * DONE handler call flag.equals, so "selection_flag" must be present before setTitleView runs.
     */
    private void getInentValues(){
        schoolId = getIntent().getExtras().getString("school_id");
        flag = getIntent().getExtras().getString("selection_flag");
    }

    private void initViews(){
        mBackTextView=(TextView)findViewById(R.id.titleLayout_left_TextView);
        mDoneTextView=(TextView)findViewById(R.id.titleLayout_right_TextView);
        mTitleTextView=(TextView)findViewById(R.id.titleLayout_main_TextView);
        mContactListRecyclerView=(RecyclerView) findViewById(R.id.contact_viewpager_ContactList_RecyclerView);
        mEmptyTextView=(TextView)findViewById(R.id.contact_viewpager_Empty_TextView);
        mSearchEditText=(EditText) findViewById(R.id.contact_Search_EditText);
        mSwipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.contact_viewpager_Refresh_SwipeRefreshLayout);
        mContext=this;

    }

    private void setTitleView(){
        // Any flag other than "A1" or "A2" is treated as the Watcher role, here and in the DONE
        // handler.
        if(flag.equals("A1")){
            mTitleTextView.setText("APPROVER 1");
        }
        else if(flag.equals("A2")){
            mTitleTextView.setText("APPROVER 2");
        }else {
            mTitleTextView.setText("WATCHER");
        }

        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_button, 0, 0, 0);
        mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, getResources()));
        mDoneTextView.setText("DONE");
    }

    private void setOnClickListeners(){
        mDoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch works on one role's pair of DataStorage lists: the pending "before
                // done" list filled while picking, and the main collection that gets replaced by
                // it.
                Intent intent=new Intent();
                if(flag.equals("A1")){
                    // With nothing pending, the main collection is still replaced by the empty
                    // pending list, so it ends up empty. The result stays canceled unless the user
                    // picks Exit in the dialog, which sets RESULT_OK.
                    if(DataStorage.getInstance().getApproverCollectionListBeforeDone().size() == 0){
                        DataStorage.getInstance().getmApproverCollection().clear();
                        DataStorage.getInstance().getmApproverCollection().addAll(DataStorage.getInstance().getApproverCollectionListBeforeDone());
                        showAlertDialog(getResources().getString(R.string.no_contacts_selected_alert), getResources().getString(R.string.no_contacts_selected_msg));
                        setResult(RESULT_CANCELED);
                    }else {
                        // clearing the main list
                        DataStorage.getInstance().getmApproverCollection().clear();
                        DataStorage.getInstance().getmApproverCollection().addAll(DataStorage.getInstance().getApproverCollectionListBeforeDone());
                        // The caller receives the refilled main collection as a parcelable list
                        // under "selected_contacts".
                        intent.putParcelableArrayListExtra("selected_contacts",DataStorage.getInstance().getmApproverCollection());
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                }else if(flag.equals("A2")){
                    if(DataStorage.getInstance().getGetmApprover2CollectionBeforeDone().size() == 0){
                        DataStorage.getInstance().getmApprover2Collection().clear();
                        DataStorage.getInstance().getmApprover2Collection().addAll(DataStorage.getInstance().getGetmApprover2CollectionBeforeDone());
                        showAlertDialog(getResources().getString(R.string.no_contacts_selected_alert), getResources().getString(R.string.no_contacts_selected_msg));
                        setResult(RESULT_CANCELED);
                    }else {
                        // clearing the main list
                        DataStorage.getInstance().getmApprover2Collection().clear();
                        DataStorage.getInstance().getmApprover2Collection().addAll(DataStorage.getInstance().getGetmApprover2CollectionBeforeDone());
                        intent.putParcelableArrayListExtra("selected_contacts",DataStorage.getInstance().getmApprover2Collection());
                        setResult(RESULT_OK,intent);
                        finish();
                    }


                }else {
                    if(DataStorage.getInstance().getGetmWatcherCollectionBeforeDone().size() == 0){
                        DataStorage.getInstance().getmWatcherCollection().clear();
                        DataStorage.getInstance().getmWatcherCollection().addAll(DataStorage.getInstance().getGetmWatcherCollectionBeforeDone());
                        showAlertDialog(getResources().getString(R.string.no_contacts_selected_alert), getResources().getString(R.string.no_contacts_selected_msg));
                        setResult(RESULT_CANCELED);
                    }else {
                        // clearing the main list
                        DataStorage.getInstance().getmWatcherCollection().clear();
                        DataStorage.getInstance().getmWatcherCollection().addAll(DataStorage.getInstance().getGetmWatcherCollectionBeforeDone());
                        intent.putParcelableArrayListExtra("selected_contacts",DataStorage.getInstance().getmWatcherCollection());
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                }
            }
        });

        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void sendContactRequest(){
        RequestParams params = new RequestParams();
        // The whole request JSON is sent in string form as a single form field named "data".
        params.put("data", prepareStaffListRequest().toString());

        AbstractWebServiceClient.post("https://api.school-admin.example/api/mapp5.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(VirtualContactActivity.this);
                if (!Utils.isNetworkAvailable(VirtualContactActivity.this)) {
                    Utils.showAlertDialog(VirtualContactActivity.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(VirtualContactActivity.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    // The reply is parsed first as the base bean only to read res_stat, then
                    // parsed again as the type that status implies. "S" means staff data and "E"
                    // means an error description; "N" and any other status leave the list
                    // unchanged.
                    BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(VirtualContactActivity.this);
                    final String TAG = "VSL";
                    Log.d(TAG,responseString);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        staffListResponse = gson.fromJson(responseString, StaffListResponse.class);
                        StaffListDataResponse data = staffListResponse.getRes_data();
                        // staff_details may be null. setUpRecyclerView then falls back to an empty
                        // adapter list and, because mEmptyViewFlag is now true, shows the
                        // no-contacts text.
                        staffListData = data.getStaff_details();
                        setUpRecyclerView();
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);

                        // The toast appears only when the error carries a description; otherwise
                        // the reply produces no message.
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(VirtualContactActivity.this, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(VirtualContactActivity.this);

                    }
                } else {
                    Utils.dismissProgressDialog(VirtualContactActivity.this);
                    Utils.makeToast(VirtualContactActivity.this, getResources().getString(R.string.server_error));
                }
            }
        });

    }

    /**
     * Creates a new adapter on each call and re-applies any text already in the search box, so a
     * search typed before the reply arrives still filters the loaded list.
     */
    private void setUpRecyclerView(){
         if(staffListData == null || staffListData.size() == 0){
             mAdapter=new SpecificStaffListAdapter(mContext,new ArrayList<StaffListData>(),flag);
         }else{
             mAdapter=new SpecificStaffListAdapter(mContext,staffListData,flag);
         }
        mContactListRecyclerView.setAdapter(mAdapter);
        if (mSearchEditText.getText().length() > 0 && !mBlockSearch) {
            mAdapter.getFilter().filter(mSearchEditText.getText().toString(),
                    new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            updateSpecificView(count);
                        }
                    });
        }
        mContactListRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Returning false hides the keyboard on touch-down without consuming the event, so
        // scrolling and item taps still reach the list.
        mContactListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Utils.hideKeyboard(mContext);
                }
                return false;
            }
        });
        // Example: the call from onCreate sees the flag false and skips this block. A later
        // onSuccess reply with zero staff sees it true and shows no_specific_contacts.
        if(mEmptyViewFlag){
            if(staffListData == null || staffListData.size()==0){
                mEmptyTextView.setVisibility(View.VISIBLE);
                mEmptyTextView.setText(R.string.no_specific_contacts);
            }


        }

        mEmptyViewFlag = true;


    }


    private void addTextWatchers(){
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The null check covers text changes before any adapter exists; mBlockSearch
                // suspends filtering while set.
                if (mAdapter != null && !mBlockSearch) {
                    mAdapter.getFilter().filter(s.toString(),
                            new Filter.FilterListener() {
                                @Override
                                public void onFilterComplete(int count) {
                                    updateSpecificView(count);
                                }
                            });
                }
            }

        });
    }

    /**
     * count is the number of filter results. On zero the empty view is shown, and its text becomes
     * no_match_found only when the server list had entries. For example, 5 staff and a search
     * matching none shows no_match_found; otherwise the view keeps the text it already had.
     */
    public void updateSpecificView(int count) {
        if (count == 0) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            if (staffListResponse != null && staffListResponse.getRes_data() != null &&
                    staffListResponse.getRes_data().getStaff_details() != null &&
                    staffListResponse.getRes_data().getStaff_details().size() != 0) {
                mEmptyTextView.setText(mContext.getResources().getString(R.string.no_match_found));
            }
        }
        else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads REQ_TYPE_EXTRA from the launch extras, defaulting to POST when either the bundle or
     * the value is missing.
     */
    private void initTypeOfRequest() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.getString(REQ_TYPE_EXTRA) != null) {
                mTypeOfRequest = bundle.getString(REQ_TYPE_EXTRA);
            } else {
                mTypeOfRequest = POST;
            }
        } else {
            mTypeOfRequest = POST;
        }
    }

     public void onEvent(UpdateContactFragmentEvent event){
         // Stops the pull-to-refresh spinner only when the event says refreshing is over; a true
         // flag leaves it running.
         if(!event.refreshFlag) {
             mSwipeRefreshLayout.setRefreshing(false);
         }

     }

    private void invokeShareRequest(ArrayList<StaffListData> staffListData) {
    }


    /**
     * Exit sets RESULT_OK and closes the screen, replacing the RESULT_CANCELED set by the DONE
     * handler. Cancel only closes the dialog, so the user can keep picking.
     */
    private void showAlertDialog(String title, String body) {
        (new AlertDialog.Builder(this, R.style.AppTheme_Dialog_Alert))
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(getResources().getString(R.string.exit),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                )
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                )
                .create().show();
    }

    /**
     * A JSONException is only printed, so the object is returned holding whichever keys were put
     * before it.
     */
    private JSONObject prepareStaffListRequest(){

        JSONObject object = new JSONObject();
        try {
            object.put("api_name", "getStaffList");
            object.put("app_key", "YOUR_APP_KEY");
            // The installation key comes from stored preferences, and sch_id comes from the
            // "school_id" extra read in getInentValues.
            object.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            object.put("sch_id", schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }



}
