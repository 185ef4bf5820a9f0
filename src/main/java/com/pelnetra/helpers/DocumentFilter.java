/*
 * Shows a full-screen dialog that lets the user filter the document list by status codes and by
 * four Y/N flags: bookmark, approver one, approver two and watcher. The choice is returned to a
 * DocumentListFragment. Its arguments carry the document data as JSON along with the current flag
 * values and the selected status codes. initViews decodes these, copies the status entries into
 * the shared DataStorage status collection and ticks the matching checkboxes. On submit, the
 * chosen codes are read back from that shared collection, so whatever sets stat_status on those
 * entries decides which codes are returned.
 */
package com.pelnetra.helpers;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.DocumentFilterAdapter;
import com.pelnetra.fragments.DocumentListFragment;
import com.pelnetra.model.documentList.DocumentDataDetails;
import com.pelnetra.model.documentList.DocumentDetails;
import com.pelnetra.model.documentList.FilterListRequest;
import com.pelnetra.model.documentList.StatusListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

public class DocumentFilter extends DialogFragment
{

    public  RecyclerView recyclerView;

    public TextViewWithFont mSubmitbutton;


    public  ImageView mcloseBtn;

    private Context context;
    /**
     * Holds the documents decoded from the filter_list argument; it is handed to the adapter.
     */
    private ArrayList<DocumentDetails> documentDataDetails;
    public static  DocumentFilter mIntance;
    public static  String sch_id = "";
    public Button mDonebutton;
    public DocumentFilterAdapter mAdapter;
    public DocumentListFragment noticeboardFragment;
    private CheckBox mIsBookmarChekbox;
    private CheckBox mIsApprover1Checkbox;
    private CheckBox mIsApprover2Checkbox;
    private CheckBox mIsWatcherCheckBox;
    private FilterListRequest filterListRequest;
    private String mApproverOneFlag = "";
    private String mapproverTwoflag = "";
    private String mWatchFlag = "";
    /**
     * Status entries from the decoded argument; initViews adds these same objects to DataStorage.
     */
    private ArrayList<StatusListData> mStatusList;

    /**
     * Status codes already chosen, taken from the StatusArray argument; initViews replaces this
     * before the adapter is built.
     */
    private String StatusArrayFlag[] = {};

    public DocumentFilter() {
    }

    /**
     * Stores the fragment that saveFilterRequest is called on; with the empty constructor the
     * field stays null, and submit then only closes the dialog.
     */
    public DocumentFilter(DocumentListFragment detailsActivity) {
        this.noticeboardFragment = detailsActivity;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        Dialog dialog=new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.student_list_dialog);
        dialog.setContentView(R.layout.document_fragment_list_filter);

        // initViews must run before setUpRecyclerView because it fills mStatusList,
        // documentDataDetails and StatusArrayFlag, which the adapter receives.
        initViews(dialog);
        SetOnClickListener();
        setUpRecyclerView();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        return dialog;
    }

    private void initViews(Dialog dialog)
    {

        recyclerView = (RecyclerView) dialog.findViewById(R.id.contact_viewpager_ContactList_RecyclerView);

        mDonebutton = (Button) dialog.findViewById(R.id.contactDoneButton);

        mSubmitbutton = (TextViewWithFont) dialog.findViewById(R.id.tv_submitBtn);

        mcloseBtn = (ImageView) dialog.findViewById(R.id.feedback_closeBtn);


        mIsBookmarChekbox = (CheckBox) dialog.findViewById(R.id.is_bookmark_checkbox);

        mIsApprover1Checkbox = (CheckBox) dialog.findViewById(R.id.as_approver1_checkbox);

        mIsApprover2Checkbox = (CheckBox) dialog.findViewById(R.id.as_approver2_checkbox);

        mIsWatcherCheckBox = (CheckBox) dialog.findViewById(R.id.as_watcher_checkbox);

        Gson gson = new Gson();
         // All five strings are read without null checks and compared with equals below, so each
         // key must be present in the arguments.
         String filterList = getArguments().getString("filter_list");
         String bookMark = getArguments().getString("BookMark");
         String approverOne = getArguments().getString("ApproverOne");
         String approverTwo = getArguments().getString("ApproverTwo");
         String walchFlag = getArguments().getString("WatchFlag");
         StatusArrayFlag = getArguments().getStringArray("StatusArray");

        // Gson decodes one object that holds both the document list and the status list used by
        // the filter.
        DocumentDataDetails documentDataDetails1 = gson.fromJson(filterList, DocumentDataDetails.class);

        documentDataDetails = documentDataDetails1.getDoc_list();

        mStatusList = documentDataDetails1.getStatus_list();

        // Clearing first keeps entries from an earlier opening from piling up; for example,
        // opening twice with 5 statuses leaves 5 entries, not 10.
        DataStorage.getInstance().getStatusFilterCollection().clear();

        DataStorage.getInstance().getStatusFilterCollection().addAll(mStatusList);

        // Only the exact string "Y" ticks a box; any other value, such as "N" or "y", leaves the
        // checkbox as the layout inflated it.
        if (approverOne.equals("Y"))
        {
            mIsApprover1Checkbox.setChecked(true);
        }

        if (approverTwo.equals("Y")) {

            mIsApprover2Checkbox.setChecked(true);
        }

        if (walchFlag.equals("Y"))
        {

            mIsWatcherCheckBox.setChecked(true);
        }

        if (bookMark.equals("Y"))
        {
            mIsBookmarChekbox.setChecked(true);
        }

    }

    private void SetOnClickListener() {


        mSubmitbutton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Reads from DataStorage rather than mStatusList; both hold the same entry
                // objects.
                ArrayList<StatusListData> mStatusListData = DataStorage.getInstance().getStatusFilterCollection();

                List<String> statusArray = new ArrayList<>();

                // Keeps the codes of entries marked "Y", in list order. For example, statuses A=Y,
                // B=N, C=Y give {A, C}, and no marked entries give an empty array.
                for(StatusListData statusListData : mStatusListData)
                {
                    if (statusListData.getStat_status().equals( "Y")) {

                        statusArray.add(statusListData.getStat_code());
                    }
                }

                String[] strings = statusArray.toArray(new String[statusArray.size()]);

                // Each checkbox becomes "Y" or "N", so the callback never receives an empty flag.
                String bookMark = "";

                if (mIsBookmarChekbox.isChecked()) {
                    bookMark = "Y";
                }else {
                    bookMark = "N";
                }

                String isApprover1Flag = "";

                if (mIsApprover1Checkbox.isChecked()) {
                    isApprover1Flag = "Y";
                }else {
                    isApprover1Flag = "N";
                }

                String isApprover2Flag = "";

                if (mIsApprover2Checkbox.isChecked()) {
                    isApprover2Flag = "Y";
                }else {
                    isApprover2Flag = "N";
                }

                String mIsWActchFlag = "";

                if (mIsWatcherCheckBox.isChecked()) {
                    mIsWActchFlag = "Y";
                }else {
                    mIsWActchFlag = "N";
                }

                if (noticeboardFragment != null) {
                    // Argument order is bookmark, status codes, approver one, approver two, then
                    // watcher.
                    noticeboardFragment.saveFilterRequest(bookMark,strings,isApprover1Flag,isApprover2Flag ,mIsWActchFlag);
                }
                dismiss();

            }
        });

        mcloseBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dismiss();

            }
        });
    }


    private void setUpRecyclerView()
    {

        // Besides the statuses, documents and preselected codes, the adapter also receives this
        // dialog.
        mAdapter=new DocumentFilterAdapter(getActivity(), mStatusList,documentDataDetails, StatusArrayFlag,this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Closes any progress dialog Utils is showing, once the list is in place.
        Utils.dismissProgressDialog();

    }







}
