/*
 * Shows one online class's details, its attendance counts and its students, and lets the teacher
 * change a student's attendance. onCreate reads the class from the intent extras, fills the
 * header, puts StudentAdapter over mStudents and calls loadAll, which sends the student list
 * request and the stats request one after the other without waiting. The list reply replaces
 * mStudents and redraws the rows; the stats reply becomes one line of label: value pairs. A row's
 * mark button calls updateAttendance, and its success runs loadAll again, so each row's text and
 * action follow the server's new status.
 */
package com.pelnetra.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetra.R;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.assignmentstatus.AssignmentStatustList;
import com.pelnetra.model.onlineclass.onlineclassstatus.OnlineClassStatuServiceProxy;
import com.pelnetra.model.onlineclass.onlineclassstatus.OnlineClassStatusListResponseListener;
import com.pelnetra.model.onlineclass.onlineclassstatus.OnlineClassStatusRequest;
import com.pelnetra.model.onlineclass.onlineclassstatus.OnlineClassStatusResponse;
import com.pelnetra.model.onlineclass.onlineclasststudentlist.AttendanceUpdateListServiceProxy;
import com.pelnetra.model.onlineclass.onlineclasststudentlist.OnlineClassAttendanceRequest;
import com.pelnetra.model.onlineclass.onlineclasststudentlist.OnlineClassStudentList;
import com.pelnetra.model.onlineclass.onlineclasststudentlist.OnlineClassStudentListRequest;
import com.pelnetra.model.onlineclass.onlineclasststudentlist.OnlineClassStudentListResponse;
import com.pelnetra.model.onlineclass.onlineclasststudentlist.OnlineClassStudentListResponseListener;
import com.pelnetra.model.onlineclass.onlineclasststudentlist.OnlineClassStudentListServiceProxy;
import com.pelnetra.model.onlineclass.onlineclasststudentlist.StudentAttendanceListResponseListener;
import com.pelnetra.model.onlineclass.onlineclasststudentlist.StudentAttendanceStatusResponse;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The students of one online class with their attendance, opened from a class row of LiveClass.
 * It shows the class (extras school_id, livID, topic, subject, livedate, livetime, accyear,
 * duration, status), the attendance counts (getLiveClassStats), the students
 * (getLiveClassStudentList), and lets the teacher mark a student present or absent by hand
 * (updateManualLiveClassAtt, statflag "P" or "A"), after which both lists are loaded again.
 */
public class OnlineClassStudentListActivity extends AppCompatActivity {

    /**
     * All of these are read once from the intent extras; a missing extra stays null and shows as
     * an empty value in the header.
     */
    private String schoolId, livID, topic, subject, livedate, livetime, accyear, duration, status;

    private TextView mStatsTextView, mEmptyTextView;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Final and shared: StudentAdapter reads it by position, and the list reply clears and refills
     * it in place.
     */
    private final List<OnlineClassStudentList> mStudents = new ArrayList<>();
    private StudentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_class_student_list);
        getIntentValues();
        initViews();
        setUpToolbar();
        loadAll();
    }

    private void getIntentValues() {
        Bundle extras = getIntent().getExtras();
        // getExtras is used without a null check, so this screen must be started with extras.
        schoolId = extras.getString("school_id");
        livID = extras.getString("livID");
        topic = extras.getString("topic");
        subject = extras.getString("subject");
        livedate = extras.getString("livedate");
        livetime = extras.getString("livetime");
        accyear = extras.getString("accyear");
        duration = extras.getString("duration");
        status = extras.getString("status");
    }

    private void initViews() {
        mStatsTextView = (TextView) findViewById(R.id.online_class_Stats_TextView);
        mEmptyTextView = (TextView) findViewById(R.id.online_class_Empty_TextView);
        mRecyclerView = (RecyclerView) findViewById(R.id.student_list_view);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.studentlist_SwipeRefreshLayout);

        ((TextView) findViewById(R.id.topic_Txt)).setText(labelled("Topic", topic));
        ((TextView) findViewById(R.id.subject_Txt)).setText(labelled("Subject", subject));
        ((TextView) findViewById(R.id.date_Txt)).setText(labelled("Date", joined(livedate, livetime)));
        ((TextView) findViewById(R.id.duration_Txt)).setText(labelled("Duration", duration));
        ((TextView) findViewById(R.id.online_class_Status_TextView)).setText(labelled("Status", statusName(status)));

        // The adapter reads mStudents directly; until the first reply it shows no rows.
        mAdapter = new StudentAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner stops at once; loadAll shows the loading dialog instead.
                mSwipeLayout.setRefreshing(false);
                loadAll();
            }
        });
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The title comes from the toolbar's own text view, not from the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.messageListToolBarTitle)).setText(getResources().getString(R.string.StudentList));
    }

    private String labelled(String label, String value) {
        // A null value shows as empty, e.g. labelled("Topic", null) gives "Topic : ".
        return label + " : " + (value == null ? "" : value);
    }

    private String joined(String date, String time) {
        // With one part null the other is returned alone; if both are null the result is null.
        if (date == null) {
            return time;
        }
        return time == null ? date : date + " " + time;
    }

    /**
     * The class status codes of LiveClass: C completed, L live, anything else upcoming.
     */
    private String statusName(String code) {
        // The match ignores case, so "c" also means completed; null and any other code fall
        // through to "Upcoming".
        if ("C".equalsIgnoreCase(code)) {
            return "Completed";
        } else if ("L".equalsIgnoreCase(code)) {
            return "Live";
        }
        return "Upcoming";
    }

    private void loadAll() {
        if (Utils.isNetworkAvailable(this)) {
            // One dialog covers both requests; only the student list callbacks dismiss it, and the
            // stats reply may arrive before or after them.
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_nb));
            hitStudentsListAPI();
            hitStatusAPI();
        } else {
            Utils.makeToast(this, getResources().getString(R.string.network_error));
        }
    }

    private void hitStudentsListAPI() {
        OnlineClassStudentListRequest request = new OnlineClassStudentListRequest();
        request.setApi_name("getLiveClassStudentList");
        request.setApp_key("YOUR_APP_KEY");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setSch_id(schoolId);
        request.setAcc_year(accyear);
        request.setLive_id(livID);
        new OnlineClassStudentListServiceProxy(this, new OnlineClassStudentListResponseListener() {
            @Override
            public void responseSuccess(OnlineClassStudentListResponse response) {
                Utils.dismissProgressDialog();
                // The list is replaced rather than appended, so a reload after marking attendance
                // does not duplicate rows.
                mStudents.clear();
                // A reply without res_data leaves an empty list and shows the empty text.
                if (response.getResData() != null) {
                    mStudents.addAll(response.getResData());
                }
                mAdapter.notifyDataSetChanged();
                mEmptyTextView.setVisibility(mStudents.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void responseFailure(String message) {
                Utils.dismissProgressDialog();
                // On failure the previous rows stay as they were.
                Utils.showAlertDialog(OnlineClassStudentListActivity.this, getResources().getString(R.string.error), message);
            }
        }).getStudentList(request);
    }

    private void hitStatusAPI() {
        OnlineClassStatusRequest request = new OnlineClassStatusRequest();
        request.setApi_name("getLiveClassStats");
        request.setApp_key("YOUR_APP_KEY");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setSch_id(schoolId);
        request.setAcc_year(accyear);
        request.setLive_id(livID);
        new OnlineClassStatuServiceProxy(this, new OnlineClassStatusListResponseListener() {
            @Override
            public void successResponse(OnlineClassStatusResponse response) {
                // Pairs are joined with three spaces, e.g. stats X = 12 and Y = 3 give "X: 12   Y:
                // 3"; no res_data gives an empty line.
                StringBuilder stats = new StringBuilder();
                if (response.getResData() != null) {
                    for (AssignmentStatustList stat : response.getResData()) {
                        if (stats.length() > 0) {
                            stats.append("   ");
                        }
                        stats.append(stat.getLbl()).append(": ").append(stat.getVal());
                    }
                }
                mStatsTextView.setText(stats.toString());
            }

            @Override
            public void failureResponse(String message) {
                // A failed stats request only clears the line, with no alert.
                mStatsTextView.setText("");
            }
        }).getStatusList(request);
    }

    /**
     * Sends the student's new attendance, then reloads the students and the counts.
     */
    private void updateAttendance(OnlineClassStudentList student, String statflag) {
        if (!Utils.isNetworkAvailable(this)) {
            Utils.makeToast(this, getResources().getString(R.string.network_error));
            return;
        }
        Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_nb));
        OnlineClassAttendanceRequest request = new OnlineClassAttendanceRequest();
        request.setApi_name("updateManualLiveClassAtt");
        request.setApp_key("YOUR_APP_KEY");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setSch_id(schoolId);
        // The student's own academic year is preferred, and the class's year from the intent is
        // the fallback.
        request.setAcc_year(student.getAcc_year() != null ? student.getAcc_year() : accyear);
        request.setLive_id(livID);
        request.setStu_id(student.getStudent_id());
        request.setStatflag(statflag);
        new AttendanceUpdateListServiceProxy(this, new StudentAttendanceListResponseListener() {
            @Override
            public void responseSuccess(StudentAttendanceStatusResponse response) {
                Utils.dismissProgressDialog();
                // On success both the students and the counts are loaded again, so the row now
                // shows the server's new status.
                loadAll();
            }

            @Override
            public void responseFailure(String message) {
                Utils.dismissProgressDialog();
                Utils.showAlertDialog(OnlineClassStudentListActivity.this, getResources().getString(R.string.error), message);
            }
        }).postAttendanceStatus(request);
    }

    private class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.online_class_student_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Final so the click listener below sends this row's student.
            final OnlineClassStudentList student = mStudents.get(position);
            holder.image.setImageUrl(student.getStu_img(), true);
            holder.name.setText(student.getStudentName());
            holder.classSection.setText(joined(student.getClassname(), student.getSectionname())
                    + (student.getRollno() != null ? " | " + student.getRollno() : ""));
            holder.joinTime.setText(student.getJoin_tm_lbl());
            holder.status.setText(student.getStat_txt());
            holder.status.setTextColor(parseColor(student.getStat_clr()));
            // An absent student can be marked present, anyone else absent.
            final boolean absent = "A".equalsIgnoreCase(student.getStat());
            holder.mark.setText(absent ? "Mark present" : "Mark absent");
            holder.mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is decided when the row is bound: "P" for an absent student, "A"
                    // for anyone else.
                    updateAttendance(student, absent ? "P" : "A");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mStudents.size();
        }

        private int parseColor(String color) {
            try {
                // Color.parseColor throws IllegalArgumentException on a string it cannot read;
                // every runtime exception falls back to black, so one bad color cannot stop the
                // row from binding.
                return Color.parseColor(color);
            } catch (RuntimeException e) {
                return Color.BLACK;
            }
        }

        /**
         * Holds the row's views, found once when the row is created, so binding does no lookups.
         */
        class Holder extends RecyclerView.ViewHolder {
            MenorImageView image;
            TextView name, classSection, joinTime, status, mark;

            Holder(View view) {
                super(view);
                image = (MenorImageView) view.findViewById(R.id.online_class_student_Image);
                name = (TextView) view.findViewById(R.id.online_class_student_Name);
                classSection = (TextView) view.findViewById(R.id.online_class_student_Class);
                joinTime = (TextView) view.findViewById(R.id.online_class_student_JoinTime);
                status = (TextView) view.findViewById(R.id.online_class_student_Status);
                mark = (TextView) view.findViewById(R.id.online_class_student_Mark);
            }
        }
    }
}
