/*
 * A dialog that lists timetable classes taken from the hosting TimetableActivity and filters them
 * as the user types. onCreateDialog sets up a title-less, full-width window with the fullscreen
 * flag. initViews then finds the views and wires the cancel button, and setUpView feeds the
 * activity's date and ttClassMasterData into a ClassDialogListAdapter. The host must be a
 * TimetableActivity, because getActivity() is cast to it. The adapter receives this fragment, so
 * it can reach the SelectListener stored through setListener.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.TimetableActivity;
import com.pelnetra.adapter.ClassDialogListAdapter;
import com.pelnetra.model.timetable.TTClassMasterDataBean;
import com.pelnetra.views.ButtonWithCustomFont;
import com.pelnetra.views.EditTextWithFont;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class ClassDataSelectFragment extends DialogFragment {
    private RecyclerView classListView;
    private EditTextWithFont classSearchET;
    private TextViewWithFont messageListToolBarTitle;
    private ButtonWithCustomFont contactCancelButton;
    /**
     * Holds the host cast once so setUpView can read its date and ttClassMasterData fields
     * directly.
     */
    TimetableActivity activity;
    private SelectListener listener;
    public ArrayList<TTClassMasterDataBean> ttClassMasterDataBeans;
    public ClassDialogListAdapter cadapter;
    // CallBack here
    public interface SelectListener {
        public void onSelectCompleteListener();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ttClassMasterDataBeans = new ArrayList<>();
        activity = (TimetableActivity) getActivity();
        final Dialog dialog = new Dialog(getActivity());
        // requestFeature has to come before setContentView, since Android rejects window features
        // requested after content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(R.layout.class_list_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the current attributes first means only the width and height below change.
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        initViews(dialog);
        setUpView();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        return dialog;

    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        return super.onCreateView(_inflater, _container, _savedInstanceState);
    }

    private void initViews(final Dialog dialog) {
        classListView = (RecyclerView) dialog.findViewById(R.id.classListView);
        classSearchET = (EditTextWithFont) dialog.findViewById(R.id.classSearchET);
        messageListToolBarTitle = (TextViewWithFont) dialog.findViewById(R.id.messageListToolBarTitle);
        contactCancelButton = (ButtonWithCustomFont) dialog.findViewById(R.id.contactCancelButton);
        contactCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void setUpView() {
        messageListToolBarTitle.setText(activity.date);
        ttClassMasterDataBeans = activity.ttClassMasterData;
        // With a null or empty list no adapter is set and the search box gets no watcher, so
        // typing has no effect.
        if (ttClassMasterDataBeans != null && ttClassMasterDataBeans.size() > 0) {
            cadapter = new ClassDialogListAdapter(this, getActivity(), ttClassMasterDataBeans);
            classListView.setAdapter(cadapter);

            classListView.setLayoutManager(new LinearLayoutManager(activity));
            classSearchET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change filters the adapter by the whole current text; typing "1" and
                    // then "0" filters by "1" and then by "10".
                    cadapter.getFilter().filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }


    public SelectListener getListener() {
        return listener;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }


}
