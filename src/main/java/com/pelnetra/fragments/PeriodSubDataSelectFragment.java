/*
 * Dialog that spans the screen width, lists the host timetable activity's sub-period entries in a
 * RecyclerView, and filters them through a search box. onCreateDialog builds a titleless window
 * that fills the width and wraps its content in height, then initViews binds the views and the
 * cancel button, and setUpView takes the list from the host TimetableActivity. Choosing a period
 * writes its id and name into the activity, shows a loading dialog and calls the activity's data
 * update before closing. The adapter is given this fragment as well as the activity.
 */
package com.pelnetra.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.TimetableActivity;
import com.pelnetra.adapter.PeriodSubDialogListAdapter;
import com.pelnetra.model.timetable.TTSubPeriodListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.ButtonWithCustomFont;
import com.pelnetra.views.EditTextWithFont;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class PeriodSubDataSelectFragment extends DialogFragment {

    /**
     * Public, and reassigned in setUpView to the activity's own list object, so it refers to the
     * same list the activity holds.
     */
    public ArrayList<TTSubPeriodListData> ttSubPeriodListDatas;
    public PeriodSubDialogListAdapter tadapter;
    private EditTextWithFont periodSearchET;
    private TextViewWithFont messageListToolBarTitle;
    private ButtonWithCustomFont contactCancelButton;
    private RecyclerView period_listview;
    private SelectListener listener;
    TimetableActivity activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ttSubPeriodListDatas = new ArrayList<>();
        // The cast throws ClassCastException unless the host is a TimetableActivity, whose list
        // and update methods this dialog uses.
        activity = (TimetableActivity) getActivity();
        Dialog alertDialog = new Dialog(getActivity());
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        alertDialog.setContentView(R.layout.period_list_dialog);
        // Attributes are copied from the current window before the size is changed so its other
        // settings stay as they are; the result is full width and only as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = alertDialog.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        initViews(alertDialog);
        setUpView();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        return alertDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initViews(final Dialog alertDialog){
        period_listview = (RecyclerView) alertDialog.findViewById(R.id.period_listview);

        periodSearchET = (EditTextWithFont) alertDialog.findViewById(R.id.periodSearchET);

        messageListToolBarTitle = (TextViewWithFont)alertDialog.findViewById(R.id.messageListToolBarTitle);

        // Cancel closes the dialog without changing anything on the activity.
        contactCancelButton = (ButtonWithCustomFont)alertDialog.findViewById(R.id.contactCancelButton);
        contactCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
    }

    private void setUpView(){
        ttSubPeriodListDatas = activity.ttSubPeriodListDatas;
        // With a null or empty list no adapter is created and the search box gets no watcher, so
        // typing filters nothing.
        if (ttSubPeriodListDatas != null && ttSubPeriodListDatas.size()>0) {
            tadapter = new PeriodSubDialogListAdapter(this,getActivity(), ttSubPeriodListDatas);
            period_listview.setAdapter(tadapter);
            period_listview.setLayoutManager(new LinearLayoutManager(activity));

            periodSearchET.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    tadapter.getFilter().filter(s.toString());
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Indexes the list taken from the activity, then sets the selected id and label on it
            // before calling updateSubMasterData.
            activity.subPeriodID= ttSubPeriodListDatas.get(position).getPer_id();
            activity.periods_tv.setText(ttSubPeriodListDatas.get(position).getPer_name());
            // This class does not dismiss the progress dialog it shows here.
            Utils.showProgressDialog(getActivity(), false, getResources().getString(R.string.loading_message));
            activity.updateSubMasterData();

            PeriodSubDataSelectFragment.this.dismiss();
        }
    };


    public SelectListener getListener() {
        return listener;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener{
        public void onSelectCompleteListener();
    }
}
