/*
 * Shows a full-screen dialog that lists the statuses for one document and sends the chosen status
 * code to the DocListViewDetailsActivity that hosts it. initViews decodes the filter_list argument
 * with Gson, keeps its usr_sta list and copies those entries into the shared DataStorage
 * view-status collection. The adapter is built over the same list. The update button scans that
 * collection for entries marked "Y", passes a single code to saveFilterRequest and closes the
 * dialog; cancel and close only dismiss it.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.activities.DocListViewDetailsActivity;
import com.pelnetra.adapter.DocumentFilterDetailsAdapter;
import com.pelnetra.model.documentView.DocumentViewDetails;
import com.pelnetra.model.documentView.DocumentViewStat;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class DocumentFilterDetails extends DialogFragment
{

    public  RecyclerView recyclerView;

    public TextViewWithFont mSubmitbutton;
    public TextViewWithFont mupdateButton;
    public  TextViewWithFont mcancelButton;


    public  ImageView mcloseBtn;

    private Context context;
    private ArrayList<DocumentViewStat> documentViewDetails;
    public static  DocumentFilterDetails mIntance;
    public static  String sch_id = "";
    public Button mDonebutton;
    public DocumentFilterDetailsAdapter mAdapter;
    public DocListViewDetailsActivity noticeboardFragment;




    public DocumentFilterDetails()
    {
    }

    /**
     * Stores the activity that will receive the chosen status code.
     */
    public DocumentFilterDetails(DocListViewDetailsActivity detailsActivity)
    {
        this.noticeboardFragment = detailsActivity;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {

        // When no activity was passed in, such as after re-creation through the empty constructor,
        // the host is used if it is a DocListViewDetailsActivity; otherwise the field stays null.
        if (noticeboardFragment == null && getActivity() instanceof DocListViewDetailsActivity)
        {
            noticeboardFragment = (DocListViewDetailsActivity) getActivity();
        }

        Dialog dialog=new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.student_list_dialog);
        // The second call replaces the first layout, so every view found in initViews comes from
        // documentdetailsviewfilter.
        dialog.setContentView(R.layout.documentdetailsviewfilter);

        initViews(dialog);
        SetOnClickListener();
        // setUpRecyclerView needs documentViewDetails, which initViews sets, so these calls must
        // run in this order.
        setUpRecyclerView();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        return dialog;
    }

    private void initViews(Dialog dialog)
    {

        recyclerView = (RecyclerView) dialog.findViewById(R.id.contact_viewpager_ContactList_RecyclerView);

        mDonebutton = (Button) dialog.findViewById(R.id.contactDoneButton);

        mcloseBtn = (ImageView) dialog.findViewById(R.id.feedback_closeBtn);

        mupdateButton = (TextViewWithFont) dialog.findViewById(R.id.tv_addComBtn_Submit);

        mcancelButton = (TextViewWithFont) dialog.findViewById(R.id.tv_cancelDocBtn);

        Gson gson = new Gson();

        // The argument must be present and decode to an object, because getUsr_sta is called on
        // the result without a check.
        String filterList = getArguments().getString("filter_list");


        DocumentViewDetails documentViewDetails1 = gson.fromJson(filterList, DocumentViewDetails.class);
        documentViewDetails = documentViewDetails1.getUsr_sta();

        // Clearing first stops repeated openings from stacking entries; for example, three
        // statuses opened twice still leave three.
        DataStorage.getInstance().getDocumentViewStatListCollection().clear();

        DataStorage.getInstance().getDocumentViewStatListCollection().addAll(documentViewDetails);

    }

    private void SetOnClickListener()
    {

        mupdateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ArrayList<DocumentViewStat> documentViewStats = DataStorage.getInstance().getDocumentViewStatListCollection();

                // The last selected status wins
                String selectedCode = "";
                // For example, entries [A=Y, B=N, C=Y] send C; if none are marked, the empty
                // string is sent.
                for(DocumentViewStat documentViewStat : documentViewStats){
                    if (documentViewStat.getStat_status().equals("Y")) {
                       selectedCode = documentViewStat.getStat_code();
                    }
                }

                // Requires noticeboardFragment to be set by then, either through the constructor
                // or the fallback in onCreateDialog.
                noticeboardFragment.saveFilterRequest(selectedCode);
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

        mcancelButton.setOnClickListener(new View.OnClickListener()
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
        // The adapter gets this dialog and the same entry objects that DataStorage now holds.
        mAdapter=new DocumentFilterDetailsAdapter(getActivity(), documentViewDetails,this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        Utils.dismissProgressDialog();

    }






}
