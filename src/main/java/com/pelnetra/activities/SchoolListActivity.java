/*
 * Shows a searchable list of schools and opens NoticeboardActivity for the school the user picks.
 * onCreate binds views and sets up the toolbar. It then creates the SchoolListActivityHelper,
 * which must exist before getSchoolList and the search wiring use it. Next it loads the list,
 * either from the cached preference string or by a fresh request, and wires the clear button.
 * startDailyNoticeActivity is public and launches the notice screen with the school's id, name and
 * a list flag.
 */
package com.pelnetra.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnetra.R;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.SchoolListActivityHelper;
import com.pelnetra.model.schoollist.SchoolSearchListData;
import com.pelnetra.utils.Utils;

public class SchoolListActivity extends AppCompatActivity {
    @BindView(R.id.schoolLV)
    RecyclerView schoolLV;
    @BindView(R.id.schoolSearchET)
    EditText schoolSearchET;
    @BindView(R.id.clearMessage)
    Button clearMessage;
    private SchoolListActivityHelper schoolListActivityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        ButterKnife.bind(this);
        setUpToolbar();
        initListView();
        getSchoolList();
        clearMessageClickListener();
        searchMessage();
    }

    private void getSchoolList() {
        // A connection is required even when a cached list exists; offline, only an alert is shown
        // and the helper is not called.
        if (Utils.isNetworkAvailable(SchoolListActivity.this)) {
            Utils.showProgressDialog(SchoolListActivity.this, false, getResources().getString(R.string.loading_message));
            // A stored, non-empty school list string is handed to the helper instead of requesting
            // the list again.
            if (NeverSkipSchoolPreferences.getSchoolList() != null && !NeverSkipSchoolPreferences.getSchoolList().equals("")) {
                String schoolList = NeverSkipSchoolPreferences.getSchoolList();
                schoolListActivityHelper.requestSchoolDataShared(schoolList);
            } else {
                schoolListActivityHelper.requestForSchoolList();
            }
        } else {
            Utils.showAlertDialog(SchoolListActivity.this, "Error", "The internet connection appears to be offline");
        }
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.school_list_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.school_list_toolbar_title))
                .setText(getResources().getString(R.string.header_school_list));
    }

    /**
     * With isFromList true, the flag is "N" and this activity finishes, so Back from the notice
     * screen does not return here. With false, the flag is "Y" and this screen stays on the back
     * stack.
     */
    public void startDailyNoticeActivity(SchoolSearchListData schoolSubscribedListData, boolean isFromList) {
        String isFromListData = null;
        if (isFromList) {
            isFromListData = "N";
            finish();
        } else {
            isFromListData = "Y";
        }
        // The fee flag is reset to "0" on every school selection, before the notice screen opens.
        NeverSkipSchoolPreferences.setFeeFlagStatus("0");
        Intent intent = new Intent(SchoolListActivity.this, NoticeboardActivity.class);
        intent.putExtra("school_id", schoolSubscribedListData.getSch_id());
        intent.putExtra("school_name", schoolSubscribedListData.getSch_name());
        intent.putExtra("schlist_flag", isFromListData);
        startActivity(intent);
    }


    private void initListView() {
        schoolLV.setLayoutManager(new LinearLayoutManager(SchoolListActivity.this));
        // The helper receives the search field, which ListFilterSearch later uses together with
        // clearMessage.
        schoolListActivityHelper = new SchoolListActivityHelper(SchoolListActivity.this, schoolSearchET);
    }


    private void clearMessageClickListener() {
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the search text; the button itself does nothing else.
                schoolSearchET.setText("");
            }
        });
    }

    private void searchMessage() {
        // Filter wiring is handed to the helper, which also gets the clear button.
        schoolListActivityHelper.ListFilterSearch(clearMessage);
    }


}
