/*
 * A full-screen dialog with a transparent background that lists the students of the hosting
 * ContentLibraryActivity. Choosing a row stores that position and the parsed student id on the
 * activity, shows a progress dialog, calls the activity's updateStudentProfileData with false and
 * then dismisses itself. The dialog works directly on the activity's fields instead of going
 * through the SelectListener interface it declares.
 */
package com.pelnetra.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnetra.R;
import com.pelnetra.activities.ContentLibraryActivity;
import com.pelnetra.adapter.Content_ListAdapter;
import com.pelnetra.model.contentlibrary.StudentList;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SwitchFragmentContent extends DialogFragment {
    private SelectListener listener;
    private ListView studentIdListView;
    ContentLibraryActivity activity;
    public List<StudentList> studentProfileListData;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        studentProfileListData = new ArrayList<StudentList>();
        // The host must be a ContentLibraryActivity, or this cast throws a ClassCastException.
        activity = (ContentLibraryActivity) getActivity();
        /*********** Show Full Screen ************/
        Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.student_list_dialog);
        initViews(dialog);
        setUpView();

        /*********** Transparent Background ************/
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initViews(Dialog dialog) {
        studentIdListView = dialog.findViewById(R.id.studentListView);
    }

    private void setUpView() {

        // Uses the activity's mStudentList object itself, so positions in the dialog match the
        // activity's data. A null or empty list leaves the list view without an adapter, so it
        // stays blank.
        studentProfileListData = activity.mStudentList;
        if (studentProfileListData != null && studentProfileListData.size() > 0) {
            Content_ListAdapter studentListAdapter = new Content_ListAdapter(getActivity(), studentProfileListData);
            studentIdListView.setAdapter(studentListAdapter);
        }

        studentIdListView.setOnItemClickListener(onitemClickListener);
    }

    /**
     * Initialised together with the fragment, so it is ready when setUpView attaches it.
     */
    AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            activity.studentIndex = position;
            // The id arrives as a string and must be a plain integer; a value such as "12" becomes
            // 12, while a non-numeric id throws NumberFormatException before the reload runs.
            activity.mStudentID = Integer.parseInt(studentProfileListData.get(position).getId());
            // This class opens the progress dialog but never closes it.
            Utils.showProgressDialog(getActivity(), false, getResources().getString(R.string.loading_message));
            activity.updateStudentProfileData(false);
            dismiss();
        }
    };

    public SelectListener getListener() {
        return listener;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        void onSelectCompleteListener();
    }
}
