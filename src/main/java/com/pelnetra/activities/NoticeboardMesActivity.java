/*
 * Shows the contact list for one message. onCreate binds the views and builds the helper around
 * the recycler view and the search field. It then reads the message and school ids from the
 * launching intent and sets up the toolbar. Finally it asks the helper to load the contacts and to
 * filter them from the search field. The helper receives the view references when it is built, so
 * it must exist before the request and filter calls use it.
 */
package com.pelnetra.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnetra.R;
import com.pelnetra.adapter.DrawerListAdapter;
import com.pelnetra.helpers.NoticeboardMesActivityHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.utils.Utils;

import java.util.HashMap;

public class NoticeboardMesActivity extends AppCompatActivity  {
    /**
     * this class is use to perform operation related to Message screen.
     */


    private ListView mDrawerListListView;
    public String msgId;
    public String schId;
    private MenorImageView schoolImageIV;
    private DrawerLayout mSlideMenuDrawerLayout;
    private DrawerListAdapter adapter;
    private FrameLayout mContentFrameLayout;
    private String showSchListFlag;
    public String socketUrl;
    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    @BindView(R.id.contactLV)
    public RecyclerView contactLV;

    @BindView(R.id.contactSearchET)
    EditText contactSearchET;
    @BindView(R.id.clearMessage)
    Button clearMessage;

    private NoticeboardMesActivityHelper noticeboardMesActivityHelper;

    public HashMap<String, Integer> map;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticboardmeslist);
        // This fills the @BindView fields. They stay null until here, so it must run before
        // initListView touches contactLV.
        ButterKnife.bind(this);
        initListView();
        // The ids must be read before getContactListApiCall, which sends them with the request.
        getIntentValues();
        setUpToolbar();
        clickListeners();
        getContactListApiCall();
        clearMessageClickListener();
        searchMessage();
    }

    private void clickListeners() {
        backArrowPressed();

    }



    private void backArrowPressed() {

        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getIntentValues() {
        // A missing key makes getString return null, and that null is later passed on to the
        // contact request.
        msgId = getIntent().getExtras().getString("msg_id");
        schId = getIntent().getExtras().getString("sch_id");
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden so that only the custom TextView inside the toolbar shows
        // the header.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title =  toolbar.findViewById(R.id.messageListToolBarTitle);
        title.setText(getResources().getString(R.string.header_mess_list));
    }

    private void initListView() {
        // A RecyclerView draws no rows until it has a layout manager, so this is set before the
        // helper starts filling it.
        contactLV.setLayoutManager(new LinearLayoutManager(this));
        noticeboardMesActivityHelper = new NoticeboardMesActivityHelper(NoticeboardMesActivity.this, contactLV,contactSearchET);
    }


    private void getContactListApiCall() {
        // With no network, no dialog is shown and no request is made; the user only sees the
        // toast.
        if (Utils.isNetworkAvailable(NoticeboardMesActivity.this)) {
            // The dialog is opened before the request and is not dismissed anywhere in this class.
            Utils.showProgressDialog(NoticeboardMesActivity.this, false, getResources().getString(R.string.loading_message));
            noticeboardMesActivityHelper.requestForContctList(msgId, schId);

        } else {
            Utils.makeToast(NoticeboardMesActivity.this, "Please check your network connectivity and try again.");
        }
    }




    private void searchMessage()
    {
        // This passes the mode string "specific" and the clear button to the helper, which sets up
        // filtering on the search field.
        noticeboardMesActivityHelper.ListFilterSearch("specific",clearMessage);
    }

    private void clearMessageClickListener()
    {
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only empties the search text. It does not reload the contacts from the
                // network.
                contactSearchET.setText("");

            }
        });
    }

}
