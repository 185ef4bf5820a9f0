/*
 * Shows a full-screen, untitled dialog of feedback filter choices. It parses categories and
 * statuses from the JSON string passed in the "feedback_filters" argument and merges them into one
 * list of AllFeedbackFilters. Each entry is pre-checked when its id appears among the ids held by
 * DataStorage. onCreateDialog reads the data and finds the views, then wires the clicks, then
 * builds the adapter; that order matters because the adapter wraps the list that initViews fills,
 * and the listeners use the views it finds. Tapping the close icon hands the adapter's selected
 * filters to the owning FeedBackListActivity and dismisses the dialog.
 */
package com.pelnetra.helpers;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.activities.FeedBackListActivity;
import com.pelnetra.adapter.FeedbackFilterAdapter;
import com.pelnetra.model.filter.AllFeedbackFilters;
import com.pelnetra.model.filter.FeedBackFilterResponse;
import com.pelnetra.model.filter.FeedBackStatus;
import com.pelnetra.model.filter.FeedbackCategory;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

public class FeedbackFilter extends DialogFragment {
    public FeedbackFilterAdapter mAdapter;
    public RecyclerView recyclerView;
    public Button mDonebutton;
    public TextViewWithFont mSubmitbutton;
    public ImageView mcloseBtn;
    /**
     * Receives the selected filters. It is set by the one-argument constructor, or filled in from
     * the host activity in onCreateDialog.
     */
    public FeedBackListActivity noticeboardFragment;
    public static FeedbackFilter mIntance;
    /**
     * Shared by reference with the adapter. It is cleared on every initViews so that re-creating
     * the dialog does not duplicate entries.
     */
    private ArrayList<AllFeedbackFilters> filterResponses = new ArrayList<>();
    private Context context;

    public static String sch_id = "";

    public FeedbackFilter() {
    }

    public FeedbackFilter(FeedBackListActivity noticeboardFragment) {
        this.noticeboardFragment = noticeboardFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-argument constructor leaves the receiver null, so the host activity is used
        // instead; this cast throws ClassCastException if the host is any other activity type.
        if (noticeboardFragment == null) {
            noticeboardFragment = (FeedBackListActivity) getActivity();
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.student_list_dialog);
        // Only the layout set last is in place, so the view lookups in initViews resolve against
        // R.layout.filter.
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

        Gson gson = new Gson();
        // getArguments() must be non-null here, or this line throws before any view is populated.
        String data = getArguments().getString("feedback_filters");
        Log.e("FeedbackFilter", "Data "+ data);
        FeedBackFilterResponse response = gson.fromJson(data, FeedBackFilterResponse.class);
        ArrayList<String> cat_ids = DataStorage.getInstance().getCat_ids();
        DataStorage.getInstance().getStaff_ids();
        // Status selections are matched against each status's sCode, not against its display name.
        ArrayList<String> status_ids = DataStorage.getInstance().getStatus_ids();
        AllFeedbackFilters temp = null;
        filterResponses.clear();
        // Merge categories and statuses into one list, pre-checking previously stored selections
        if (data != null && !data.isEmpty()) {

            List<FeedbackCategory> listCategories = response.getResData().getCategory();
            if (listCategories != null) {
                for (int i = 0; i < response.getResData().getCategory().size(); i++) {
                    temp = new AllFeedbackFilters();
                    temp.setChecked(checkIds(response.getResData().getCategory().get(i).getCatId(), cat_ids));
                    temp.setId(response.getResData().getCategory().get(i).getCatId());
                    temp.setName(response.getResData().getCategory().get(i).getCatName());
                    // The type tag tells the two kinds apart in the merged list. Categories come
                    // first, then statuses; with 3 categories and 2 statuses, positions 0 to 2 are
                    // categories and 3 to 4 are statuses.
                    temp.setType("Category");
                    filterResponses.add(temp);
                }
            }
            if (response.getResData().getStatus() != null) {
                for (int i = 0; i < response.getResData().getStatus().size(); i++) {
                    temp = new AllFeedbackFilters();
                    temp.setChecked(checkIds(response.getResData().getStatus().get(i).getsCode(), status_ids));
                    temp.setId(response.getResData().getStatus().get(i).getsCode());
                    temp.setName(response.getResData().getStatus().get(i).getsName());
                    temp.setType("Status");
                    filterResponses.add(temp);
                }
            }
        }
    }

    /**
     * Scans the list linearly and stops at the first case-insensitive match. For example, "c1"
     * matches "C1". An empty list yields false, and a null id throws NullPointerException once the
     * list has any element.
     */
    public boolean checkIds(String id, ArrayList<String> list) {
        boolean result = false;
        for (int i = 0; i < list.size(); i++) {
            if (id.equalsIgnoreCase(list.get(i))) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void SetOnClickListener() {
        mSubmitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mcloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAdapter is only assigned in setUpRecyclerView, which runs before the dialog can
                // receive taps.
                noticeboardFragment.selectedFilters(mAdapter.getSelectedFilters());
                dismiss();
            }
        });
    }

    private void setUpRecyclerView() {
        // The adapter gets this dialog and the same list instance, so any entry checked through it
        // is what getSelectedFilters later reports.
        mAdapter = new FeedbackFilterAdapter(getActivity(), filterResponses, this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Closes any progress dialog shown through Utils, once the list is bound.
        Utils.dismissProgressDialog();
    }
}
