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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.FilterAdapter;
import com.pelnetra.fragments.NoticeboardFragment;
import com.pelnetra.model.filter.FilterResponse;
import com.pelnetra.model.filter.FilterResponseData;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

/**
 * Full-screen filter dialog for NoticeboardFragment. The rows shown are also kept in the shared
 * DataStorage filter collection, which Submit sends.
 */
public class Filter extends DialogFragment {
    public FilterAdapter mAdapter;
    public RecyclerView recyclerView;
    public Button mDonebutton;
    public TextViewWithFont mSubmitbutton;
    public ImageView mcloseBtn;
    public NoticeboardFragment noticeboardFragment;
    public static Filter mIntance;
    private ArrayList<FilterResponseData> filterResponses;
    private Context context;

    public static String sch_id = "";

    public Filter() {
    }

    public Filter(NoticeboardFragment noticeboardFragment) {
        this.noticeboardFragment = noticeboardFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.student_list_dialog);
        dialog.setContentView(R.layout.filter);
        initViews(dialog);
        SetOnClickListener();
        setUpRecyclerView();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    private void initViews(Dialog dialog) {
        recyclerView = (RecyclerView) dialog.findViewById(R.id.contact_viewpager_ContactList_RecyclerView);
        mDonebutton = (Button) dialog.findViewById(R.id.contactDoneButton);
        mSubmitbutton = (TextViewWithFont) dialog.findViewById(R.id.tv_submitBtn);
        mcloseBtn = (ImageView) dialog.findViewById(R.id.feedback_closeBtn);
        // The "filter_list" argument must hold FilterResponse JSON. Its res_data becomes the list
        // shown.
        String response = getArguments().getString("filter_list");
        filterResponses = new Gson().fromJson(response, FilterResponse.class).getRes_data();
        // The shared collection is replaced rather than merged, so it holds exactly this dialog's
        // rows. The rows are the same objects the adapter shows, so state changed on a row is seen
        // by Submit.
        DataStorage.getInstance().getFilterCollection().clear();
        DataStorage.getInstance().getFilterCollection().addAll(filterResponses);
    }

    private void SetOnClickListener() {
        mSubmitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit sends every entry of the shared collection, checked or not.
                ArrayList<FilterResponseData> ids = DataStorage.getInstance().getFilterCollection();
                if (noticeboardFragment != null) {
                    noticeboardFragment.saveFilterRequest(ids);
                }
            }
        });
        mcloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sends nothing to the fragment. Only Submit does.
                dismiss();
            }
        });
    }

    private void setUpRecyclerView() {
        mAdapter = new FilterAdapter(getActivity(), filterResponses, this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        Utils.dismissProgressDialog();
    }
}
