/*
 * Shows the list of absent students handed over by the launching Intent, with a search box that
 * filters it as the user types. onCreate binds the two annotated views, reads the Intent extras
 * and then wires the toolbar, views, listeners, recycler and swipe layout, in an order where each
 * step relies on fields set by earlier ones. Text typed in the search field drives the adapter's
 * filter and the clear button's visibility. Pressing the clear button empties the field, which
 * fires the same text watcher again.
 */
package com.pelnetra.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnetra.R;
import com.pelnetra.adapter.AbsentStudentListAdapter;
import com.pelnetra.model.attendance.AbsentAttendanceList;
import com.pelnetra.utils.SmoothScrollLayoutManager;

import java.util.ArrayList;

public class AbsentAttStudentListActivity extends AppCompatActivity {

    public Context mContext;
    private RecyclerView mRecyclerView;
    private TextView mErrorTextView;
    public SwipeRefreshLayout mSwipeLayout;
    private AbsentStudentListAdapter mAdapter;
    private TextView mTitle;

    private EditText mSearchEditText;

    private ArrayList<AbsentAttendanceList> mAttStudList;
    private String schoolId, classecName;

    @BindView(R.id.absmessageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.clearMessage)
    Button clearMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absent_att_student_list);
        // Fills messageBackArrowBtn and clearMessage from the inflated layout, so it must follow
        // setContentView and come before clickListeners and clearMessageClickListener use those
        // fields.
        ButterKnife.bind(this);

        // getIntentValues must set schoolId and mAttStudList, and initViews must find the recycler
        // and search views, before setUpRecyclerView, setUpSwipeLayout and searchMessage use them.
        init();
        getIntentValues();
        setUpToolbar();
        initViews();
        clickListeners();
        setUpRecyclerView();
        setUpSwipeLayout();

        clearMessageClickListener();
        searchMessage();

    }

    protected void init() {
        mContext = this;
    }

    /**
     * The launching Intent must carry extras. A missing "mAbsStuList" leaves mAttStudList null,
     * which setUpRecyclerView then replaces with an empty list.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        classecName = getIntent().getExtras().getString("class_sec_name");
        mAttStudList = getIntent().getParcelableArrayListExtra("mAbsStuList");
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.absstudentListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = toolbar.findViewById(R.id.absstudentListToolBarTitle);
        mTitle.setText("ABSENT");
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.stuRecyclerView);
        mErrorTextView = findViewById(R.id.stu_errorTextView);
        mSwipeLayout = findViewById(R.id.SwipeRefreshLayout);
        mSearchEditText = findViewById(R.id.stu_search_EditText);

    }

    public void clickListeners(){
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbsentAttStudentListActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Passing true shows the error text for an empty list, and false hides it.
     */
    private void setEmptyView(boolean flag) {
        if (flag) {
            mErrorTextView.setVisibility(View.VISIBLE);
        } else {
            mErrorTextView.setVisibility(View.GONE);
        }
    }

    private void setUpRecyclerView() {

        // Swapping null for an empty list lets the size checks and the adapter work unchanged;
        // with zero students the error text is shown.
        if (mAttStudList == null)
            mAttStudList = new ArrayList<>();

        if (mAttStudList.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }


        // The adapter receives the school id and this activity along with the student list.
        mAdapter = new AbsentStudentListAdapter(mContext, schoolId, mAttStudList, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(mContext));


        if (mAttStudList.size() > 0) {
            mErrorTextView.setVisibility(View.GONE);
        } else {
            mErrorTextView.setVisibility(View.VISIBLE);
        }
    }





    /**
     * Every text change passes the whole current query to the adapter's filter. Typing "ab"
     * filters by "a" and then by "ab", and deleting both characters filters by "" and hides the
     * clear button.
     */
    public void ListFilterSearch(Button clearMessage){
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (mAdapter != null)
                    mAdapter.getFilter().filter(s.toString());

                if(s.length()==0){
                    clearMessage.setVisibility(View.GONE);
                }else{
                    clearMessage.setVisibility(View.VISIBLE);
                }
            }
        });
    }




    /**
     * Pull-to-refresh is enabled only while the first visible row's top is at or below 0, which
     * means the list is scrolled to the top. A first row at top -40 disables it, and an empty list
     * counts as 0, so refresh stays enabled.
     */
    public void setUpSwipeLayout() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
    }


    /**
     * Setting the text to "" fires onTextChanged with length 0, which resets the filter and hides
     * this button.
     */
    private void clearMessageClickListener() {
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
            }
        });
    }

    private void searchMessage() {
        ListFilterSearch(clearMessage);
    }


    /**
     * Despite its name, this only closes the activity with finish().
     */
    public void setOnClickListeners() {
        finish();
    }
}
