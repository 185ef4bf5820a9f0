/*
 * Binds one RecyclerView row per student submission, showing the student's details, a coloured
 * status, a viewer for the submitted file, and entry boxes for feedback and marks. Rows with
 * status Completed or Late Submission show a mark box when mark entry is on and the maximum mark
 * is set. A mark is committed by the keyboard Enter/Done action or by tapping the row; feedback is
 * committed by the save icon or the keyboard action. Every commit builds an
 * AssignStudentFeedbackRequest and posts it through StudentFeedbackListServiceProxy, while a
 * progress dialog stays up until the response callbacks dismiss it. The adapter-wide fields
 * isOnTextChanged and editedPosition are set by each row's TextWatcher and read by both
 * mark-commit paths.
 */
package com.pelnetra.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelnetra.R;
import com.pelnetra.activities.AssignmentStudentListActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.assignmentstudentlist.AssignStudentFeedbackRequest;
import com.pelnetra.model.assignmentstudentlist.AssignmentStudentList;
import com.pelnetra.model.assignmentstudentlist.StudentFeedbackListResponseListener;
import com.pelnetra.model.assignmentstudentlist.StudentFeedbackListServiceProxy;
import com.pelnetra.model.assignmentstudentlist.StudentFeedbackResponse;
import com.pelnetra.model.assignmentstudentlist.StudentListScrollListener;
import com.pelnetra.utils.PDFFromURL;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Assignment_Student_List_Adapter extends RecyclerView.Adapter<Assignment_Student_List_Adapter.ViewHolder> {

    /**
     * Set through setClickListener and called from ViewHolder.onClick with the tapped position;
     * when it is null, row taps still run the mark-commit logic.
     */
    private ItemClickListener itemClickListener;
    boolean isLoading = false;
    private List<AssignmentStudentList> studentLists;
    /**
     * Activity used to inflate rows, read resources, show toasts, start the PDF viewer and hide
     * the keyboard.
     */
    private AssignmentStudentListActivity mContext;
    /**
     * RefId and Acc_Year are overwritten with the row's values at each mark commit, just before
     * they are passed into the request.
     */
    private String Acc_Year;
    private String RefId;
    ArrayList<Long> list = new ArrayList<>();
    private StudentListScrollListener mNbScrollListener;
    /**
     * entermark "N" hides mark entry for every row. max_marks is text such as "20.00" whose
     * integer part is the upper limit. school_ids is sent as sch_id in every request.
     */
    private String school_ids, entermark, max_marks, mSeqCode;
    /**
     * Holds the same list reference as studentLists, assigned in the constructor, for the identity
     * check that guards the scroll-end call.
     */
    private List<AssignmentStudentList> A_nnouncementBean;
    private ReloadNoticeboardListener mReloadNoticeBoardListener;
    private int selectedKey;
    private AssignmentStudentListActivity mOnItemClickedListener;
    /**
     * Integer part of max_marks, for example "25.00" gives "25"; it is recomputed from max_marks
     * before each use rather than cached per row.
     */
    private String marksMax;
    private Map<String, Integer> greyImgMap = new HashMap<>();

    /**
     * Set true by any row's TextWatcher and cleared by a commit path before it parses. The
     * editor-action path checks only this flag, while the row-tap path also requires
     * editedPosition to match the tapped row.
     */
    boolean isOnTextChanged = false;
    /**
     * Position captured by the TextWatcher of the most recently edited mark box; it is -1 until
     * the first edit.
     */
    private int editedPosition = -1;
    boolean aBoolean = false;
    private DownloadManager downloadManager;
    private Uri Download_Uri;
    /**
     * onComplete compares this with the finished download id to decide whether to show the
     * completion toast.
     */
    long refid;


    /**
     * Keeps the caller's list by reference, so setMarks and setFeedBack below change the caller's
     * items in place. The scroll listener must be set through setNbScrollListener before the last
     * row is bound, because binding it calls the listener directly.
     */
    public Assignment_Student_List_Adapter(AssignmentStudentListActivity context, List<AssignmentStudentList> studentLists, String school_ids, String entermark, String max_marks , String mSeqCode) {
        this.mContext = context;
        this.studentLists = studentLists;
        this.school_ids = school_ids;
        this.entermark = entermark;
        this.max_marks = max_marks;
        this.mSeqCode = mSeqCode;
        A_nnouncementBean = studentLists;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_assigement_student_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Detaches the watcher from the previous bind before the setText calls below; otherwise
        // filling the box would fire the old watcher, set isOnTextChanged and record a stale
        // position.
        if (holder.markWatcher != null) {
            holder.entermark_Edt.removeTextChangedListener(holder.markWatcher);
        }

        /*for image */
        holder.thumbnail_ImageView.setImageUrl(studentLists.get(position).getStudentImg(), true);
        // FIT_XY stretches the student photo to the view bounds, ignoring its aspect ratio.
        holder.thumbnail_ImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        /*if enable button download is 'N' , set button as disabled */
        if (studentLists.get(position).getEnable_download().equalsIgnoreCase("N")) {
            holder.Download.setEnabled(false);
            holder.Download.setBackgroundResource(R.drawable.gray_button);

        } else {
            holder.Download.setEnabled(true);
            holder.Download.setBackgroundResource(R.drawable.green_button);
        }

        /*if enable button add feedback is 'N' , set button as disabled */
        if (studentLists.get(position).getEnable_remark().equalsIgnoreCase("N")) {
            holder.addRemarks.setEnabled(false);
            holder.addRemarks.setBackgroundResource(R.drawable.gray_button);

        } else {
            holder.addRemarks.setEnabled(true);
            holder.addRemarks.setBackgroundResource(R.drawable.student_list_button);
        }

        if (studentLists.size() >= studentLists.size()) {
            // Binding the final row calls onScrollEnd so the activity can fetch more students.
            // Because both fields hold the same reference, only the position decides: with 10
            // rows, binding position 9 fires it, and it fires again each time notifyDataSetChanged
            // rebinds that row.
            if (position == studentLists.size() - 1 && studentLists == A_nnouncementBean) {
                mNbScrollListener.onScrollEnd();
            }
        }

        // Null or empty values are set to "" explicitly so a reused row never keeps the previous
        // student's text.
        if (studentLists.get(position).getStudentName() != null && !studentLists.get(position).getStudentName().equals("")) {
            holder.name_Txt.setText(studentLists.get(position).getStudentName());
        } else {
            holder.name_Txt.setText("");
        }
        if (studentLists.get(position).getRollno() != null && !studentLists.get(position).getRollno().equals("")) {
            holder.rollno_Txt.setText(studentLists.get(position).getRollno());
        } else {
            holder.rollno_Txt.setText("");
        }

        if (studentLists.get(position).getClassname() != null && !studentLists.get(position).getClassname().equals("")) {


            holder.grade_Txt.setText(studentLists.get(position).getClassname());
        } else {
            holder.grade_Txt.setText("");
        }
        if (studentLists.get(position).getSectionname() != null && !studentLists.get(position).getSectionname().equals("")) {
            // The section is prefixed with " - " so it reads after the class name, for example
            // class "5" and section "A" show as "5 - A".
            holder.section_Txt.setText(" - " + studentLists.get(position).getSectionname());
        } else {
            holder.section_Txt.setText("");
        }
        if (studentLists.get(position).getSubmittedDate() != null && !studentLists.get(position).getSubmittedDate().equals("")) {
            holder.subdate_Txt.setText(studentLists.get(position).getSubmittedDate());
        } else {
            holder.subdate_Txt.setText("");
        }

        /*colouring the status text by its value*/

        if (studentLists.get(position).getStatus() != null && !studentLists.get(position).getStatus().equals("")) {

            // Statuses are matched case-insensitively; any value other than the four named ones,
            // such as "Completed", gets the complted_students colour.
            if (studentLists.get(position).getStatus().equalsIgnoreCase("Incomplete")) {
                holder.status_Txt.setTextColor(mContext.getResources().getColor(R.color.red));

            } else if (studentLists.get(position).getStatus().equalsIgnoreCase("Late Submission")) {
                holder.status_Txt.setTextColor(mContext.getResources().getColor(R.color.number_color));

            } else if (studentLists.get(position).getStatus().equalsIgnoreCase("Pending")) {
                holder.status_Txt.setTextColor(mContext.getResources().getColor(R.color.amber));

            } else if (studentLists.get(position).getStatus().equalsIgnoreCase("New")) {
                holder.status_Txt.setTextColor(mContext.getResources().getColor(R.color.green_link));

            } else {
                holder.status_Txt.setTextColor(mContext.getResources().getColor(R.color.complted_students));
            }

            holder.status_Txt.setText(studentLists.get(position).getStatus());
        } else {
            holder.status_Txt.setText("");
        }

        /*checking the feedback text is not  empty , if stored text is there it will appear*/

        if (studentLists.get(position).getFeedBack() != null && !studentLists.get(position).getFeedBack().equals("")) {
            holder.remarks_Txt.setText(studentLists.get(position).getFeedBack());
            holder.edit.setVisibility(View.VISIBLE);
        } else {
            holder.remarks_Txt.setText("");
            holder.edit.setVisibility(View.GONE);
        }

        /*
         * if entermark is 'N' the markentry layout is hiding
         * */

        if (entermark.equalsIgnoreCase("N")) {
            holder.markentry_LL.setVisibility(View.GONE);

        }

        /*
         * else
         * for completed status students show the maximum mark and the entered mark
        */
        else {

            if (studentLists.get(position).getStatus().equalsIgnoreCase("Completed")) {

                // Only the exact text "0.00" counts as having no maximum; the dash is shown, and
                // this branch leaves the mark box's visibility as it was.
                if (max_marks.equalsIgnoreCase("0.00")) {
                    holder.maximum_mark_Txt.setText("-");
                } else {

                    /*
                     * a maximum mark is set, so the mark layout is visible
                     * */

                    holder.markentry_LL.setVisibility(View.VISIBLE);
                    // The regex "[.]" matches a literal dot, since a bare "." would match any
                    // character; "25.00" splits to "25", and "25" with no dot stays "25".
                    marksMax = max_marks.split("[.]")[0];
                    holder.maximum_mark_Txt.setText(marksMax);
                    // A stored mark of "0.00" is treated as no mark, so the box is left empty.
                    // Otherwise only the integer part shows, for example "18.00" shows "18" and
                    // "18.50" also shows "18".
                    if (studentLists.get(position).getMarks() != null && !studentLists.get(position).getMarks().equals("0.00")) {
                        String marksEnter = studentLists.get(position).getMarks().split("[.]")[0];

                        holder.entermark_Edt.setText(marksEnter);
                        holder.entermark_Edt.setTextColor(mContext.getResources().getColor(R.color.complted_students));
                        holder.cancel_Img.setVisibility(View.GONE);
                    } else {
                        holder.entermark_Edt.setText("");
                        holder.cancel_Img.setVisibility(View.GONE);

                    }

                }
            }

            /*
             *
             * for the late submission status students show the maximum mark and the entered mark
             * */

            else if (studentLists.get(position).getStatus().equalsIgnoreCase("Late Submission")) {

                // Same handling as Completed, except that the maximum is shown from a local value
                // and marksMax is not updated here.
                if (max_marks.equalsIgnoreCase("0.00")) {
                    holder.maximum_mark_Txt.setText("-");
                } else {

                    /*
                     * a maximum mark is set, so the mark layout is visible
                     * */

                    holder.markentry_LL.setVisibility(View.VISIBLE);
                    String marksentry = max_marks.split("[.]")[0];

                    holder.maximum_mark_Txt.setText(marksentry);


                    if (studentLists.get(position).getMarks() != null && !studentLists.get(position).getMarks().equals("0.00")) {
                        String markenteredfinal = studentLists.get(position).getMarks().split("[.]")[0];
                        holder.entermark_Edt.setText(markenteredfinal);
                        holder.entermark_Edt.setTextColor(mContext.getResources().getColor(R.color.complted_students));
                        holder.cancel_Img.setVisibility(View.GONE);
                    } else {
                        holder.entermark_Edt.setText("");
                        holder.cancel_Img.setVisibility(View.GONE);


                    }
                }
            } else {

                /*
                 *  For All other feddback status hide the layout of mark
                 *
                 * */
                holder.markentry_LL.setVisibility(View.GONE);

            }
        }

        /*tracks edits of the mark edittext*/
        holder.markWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                holder.cancel_Img.setVisibility(View.VISIBLE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                /*on text changed functionality is true on edittext*/
                isOnTextChanged = true;
                // The row-tap path compares this captured position with the tapped row before
                // committing.
                editedPosition = position;

            }
        };
        // The watcher is attached only after all setText calls above, so binding itself never
        // counts as an edit.
        holder.entermark_Edt.addTextChangedListener(holder.markWatcher);

        /*on click of save, the entered feedback is stored and sent*/
        holder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback is written to the model before the request is built, and the rebind
                // from notifyDataSetChanged then hides the entry box because the feedback is now
                // non-empty.
                String refid1 = studentLists.get(position).getRefid();
                String accYear = studentLists.get(position).getAcc_year();
                studentLists.get(position).setFeedBack(holder.remarks_Edt.getText().toString());
                holder.remarks_Txt.setText(studentLists.get(position).getFeedBack());
                holder.edit.setVisibility(View.VISIBLE);
                invokeupdatefeedbackRequest(holder, position, refid1, accYear);
                hideSoftKeyboard(mContext);
                notifyDataSetChanged();
            }
        });

        /*on click of cancel image the entered mark is cleared*/

        holder.cancel_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.entermark_Edt.setText("");

            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the feedback entry prefilled with the saved remark so it can be edited
                // and saved again.
                holder.add_remarks_LL.setVisibility(View.VISIBLE);
                holder.remarks_Edt.setText(studentLists.get(position).getFeedBack());
            }
        });

        /*when entered button of edittext of marks is clicked ,editting mark request is called */
        holder.entermark_Edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts either a hardware Enter key event or the IME Done action; other IME
                // actions are ignored.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    hideSoftKeyboard(mContext);
                    RefId = studentLists.get(position).getRefid();
                    Acc_Year = studentLists.get(position).getAcc_year();
                    // The flag is cleared before parsing, so after a failed parse the user must
                    // edit the box again before Done retries.
                    if (isOnTextChanged) {
                        isOnTextChanged = false;
                        try {
                            // parseInt throws on empty text, letters or decimals such as "12.5".
                            // The catch below then shows a message unless the text is empty, and
                            // no request is sent.
                            int mycounts = Integer.parseInt(holder.entermark_Edt.getText().toString());
                            marksMax = max_marks.split("[.]")[0];
                            // A mark of 0 passes the limit check and is sent as "0", but it is
                            // stored as "0.00", which a later bind shows as an empty box.
                            if (mycounts == 0) {
                                holder.entermark_Edt.setFocusable(true);
                            }
                            int marks = Integer.parseInt(marksMax);
                            // Example: with max_marks "20.00", entering "25" fails 20 >= 25 and
                            // shows the toast; entering "15" sends mark "15" and stores "15.00" on
                            // the model.
                            if (marks >= mycounts) {

                                if (!holder.entermark_Edt.getText().toString().equalsIgnoreCase("")) {
                                    // The model is updated before the server answers, so the list
                                    // shows the new mark even if the request fails; a failure only
                                    // shows an alert.
                                    studentLists.get(position).setMarks(holder.entermark_Edt.getText().toString() + ".00");
                                    invokeupdatemarkRequest(holder.entermark_Edt.getText().toString(), holder.remarks_Txt.getText().toString(), position, RefId, Acc_Year);
                                    holder.cancel_Img.setVisibility(View.GONE);
                                    notifyDataSetChanged();


                                }
                            } else {
                                Toast.makeText(mContext, "Entered mark is greater than maximum mark", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (holder.entermark_Edt.getText().length() > 0) {
                                Toast.makeText(mContext, "Entered mark must be a whole number", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor action still
                // runs.
                return false;
            }
        });

        /*when completed or late submission , the remark entry is shown only if no feedback exists yet*/


        if (studentLists.get(position).getStatus() != null && (studentLists.get(position).getStatus().equalsIgnoreCase("Completed") || studentLists.get(position).getStatus().equalsIgnoreCase("Late Submission"))) {

            if (studentLists.get(position).getFeedBack() != null && !studentLists.get(position).getFeedBack().equals("")) {
                holder.add_remarks_LL.setVisibility(View.GONE);
            } else {
                holder.remarks_Txt.setText("");
                holder.edit.setVisibility(View.GONE);
                holder.add_remarks_LL.setVisibility(View.VISIBLE);

            }

        }

        /*when entered button of edittext of feedback is clicked ,editting feedback request is called */

        holder.remarks_Edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    String refid1 = studentLists.get(position).getRefid();
                    String accYear = studentLists.get(position).getAcc_year();
                    studentLists.get(position).setFeedBack(holder.remarks_Edt.getText().toString());
                    holder.remarks_Txt.setText(studentLists.get(position).getFeedBack());
                    holder.edit.setVisibility(View.VISIBLE);
                    invokeupdatefeedbackRequest(holder, position, refid1, accYear);
                    hideSoftKeyboard(mContext);
                    notifyDataSetChanged();

                }
                return false;
            }
        });

        /*
         *
         * when download click,assigned file url is opened in pdf viewer
         * */
        if (studentLists.get(position).getSubmited_file() != null && studentLists.get(position).getSubmited_file().length() > 0) {
            holder.Download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The stored file value is passed unchanged as the "url" extra to the
                    // PDFFromURL screen.
                    String download_assigned_link = studentLists.get(position).getSubmited_file();
                    goToPDFViewActivity(download_assigned_link);

                }
            });

        }
    }

    private void goToPDFViewActivity(String download_assigned_link) {
        Intent intent = new Intent(mContext, PDFFromURL.class);
        intent.putExtra("url", download_assigned_link);
        mContext.startActivity(intent);

    }

    public void setOnNBReloadListener(ReloadNoticeboardListener listener) {
        this.mReloadNoticeBoardListener = listener;
    }

    public void setOnItemClickedListener(AssignmentStudentListActivity listener) {
        this.mOnItemClickedListener = listener;
    }

    public void setNbScrollListener(StudentListScrollListener listener) {
        this.mNbScrollListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and RecyclerView reuses a holder only for its own
        // view type. A holder is therefore rebound only at the position it was created for, so
        // per-row listeners and visibility never move to another student.
        return position;
    }

    @Override
    public int getItemCount() {
        return studentLists.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for a tap on a whole row, with the row's adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * createFeedbackRequest opens the progress dialog, and both callbacks here close it, so the
     * dialog stays up until the server answers.
     */
    private void invokeupdatemarkRequest(String mark, String feedback, final int position, String refid, String accYear) {
        AssignStudentFeedbackRequest assignStudentFeedbackRequest = createFeedbackRequest(mark, feedback, position, refid, accYear);
        StudentFeedbackListServiceProxy assignmentListServiceProxy = new StudentFeedbackListServiceProxy(mContext, new StudentFeedbackListResponseListener() {
            @Override
            public void responseSuccess(StudentFeedbackResponse response) {
                Assignment_Student_List_Adapter.hideSoftKeyboard(mContext);
                Utils.dismissProgressDialog();
            }

            @Override
            public void responseFailure(String errorMessage) {
                Utils.dismissProgressDialog();
                Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errorMessage);
            }
        });
        // A new proxy is made for each request; the callbacks close over mContext only.
        assignmentListServiceProxy.postFeedback(assignStudentFeedbackRequest);
    }

    /**
     * Sends feedback without a mark, and on success hides this holder's entry box.
     */
    private void invokeupdatefeedbackRequest(final ViewHolder holder, final int position, String refid, String accYear) {
        AssignStudentFeedbackRequest assignStudentFeedbackRequest = withoutmarkFeedbackRequestmark(holder, position, refid, accYear);
        StudentFeedbackListServiceProxy assignmentListServiceProxy = new StudentFeedbackListServiceProxy(mContext, new StudentFeedbackListResponseListener() {
            @Override
            public void responseSuccess(StudentFeedbackResponse response) {
                // Only the holder captured at commit time is changed, not the model.
                holder.add_remarks_LL.setVisibility(View.GONE);
                Utils.dismissProgressDialog();
            }

            @Override
            public void responseFailure(String errorMessage) {
                Utils.dismissProgressDialog();
                Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errorMessage);

            }
        });
        assignmentListServiceProxy.postFeedback(assignStudentFeedbackRequest);
    }

    /**
     * Besides building the request, this opens the progress dialog, so it must be followed by
     * postFeedback, whose callbacks close it. The feedback passed in is the row's displayed
     * remark, so an existing remark is resent along with the mark.
     */
    private AssignStudentFeedbackRequest createFeedbackRequest(String mark, String feedback, int position, String refid, String accYear) {
        Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.saving_mark));
        AssignStudentFeedbackRequest assignStudentFeedbackRequest = new AssignStudentFeedbackRequest();
        // Both the mark path and the feedback path use this one API name; they differ only in
        // which fields are set.
        assignStudentFeedbackRequest.setApi_name("updateAssignmentFeedback");
        assignStudentFeedbackRequest.setApp_key("YOUR_APP_KEY");
        assignStudentFeedbackRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        assignStudentFeedbackRequest.setSch_id(school_ids);
        assignStudentFeedbackRequest.setRefid(refid);
        assignStudentFeedbackRequest.setFeedback(feedback);
        assignStudentFeedbackRequest.setMark(mark);
        assignStudentFeedbackRequest.setAcc_year(accYear);

        return assignStudentFeedbackRequest;

    }

    /**
     * Same fields as createFeedbackRequest but without a mark. If the remark box is empty, a toast
     * is shown and feedback is left unset, yet the request is still returned and posted.
     */
    private AssignStudentFeedbackRequest withoutmarkFeedbackRequestmark(ViewHolder holder, int position, String refid, String accYear) {
        Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.saving_mark));
        AssignStudentFeedbackRequest assignStudentFeedbackRequest = new AssignStudentFeedbackRequest();
        assignStudentFeedbackRequest.setApi_name("updateAssignmentFeedback");
        assignStudentFeedbackRequest.setApp_key("YOUR_APP_KEY");
        assignStudentFeedbackRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        assignStudentFeedbackRequest.setSch_id(school_ids);
        assignStudentFeedbackRequest.setRefid(refid);
        // matches("") is a whole-string regex match, so it is true only for empty text; a remark
        // of spaces is sent.
        if (holder.remarks_Edt.getText().toString().matches("")) {
            Toast.makeText(mContext, "Remark Field is empty", Toast.LENGTH_LONG).show();
        } else {
            assignStudentFeedbackRequest.setFeedback(holder.remarks_Edt.getText().toString());
        }
        assignStudentFeedbackRequest.setAcc_year(accYear);

        return assignStudentFeedbackRequest;
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the IME is taking text, using the window token of the
        // activity's current focus.
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Request code 1 paired with the storage read and write permissions listed below.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Holds the row's views plus the watcher from the last bind, so onBindViewHolder can remove
     * that watcher before rebinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        MenorImageView thumbnail_ImageView;
        TextView name_Txt, rollno_Txt, grade_Txt, section_Txt, subdate_Txt, status_Txt, remarks_Txt;
        RelativeLayout rel;
        LinearLayout Download, addRemarks, markentry_LL, add_remarks_LL, cancel_LL,rootlayout_LL;
        ImageView save, edit, cancel_Img;
        EditText entermark_Edt, remarks_Edt;
        TextView maximum_mark_Txt;
        PDFView idPDFView;
        /**
         * Kept per holder so each bind can detach exactly the watcher it added before.
         */
        TextWatcher markWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
            // for itemView clickListener
            itemView.setOnClickListener(this);

        }

        private void initViews(View itemView) {
            thumbnail_ImageView = (MenorImageView) itemView.findViewById(R.id.student_img);
            name_Txt = (TextView) itemView.findViewById(R.id.name_Txt);
            rollno_Txt = (TextView) itemView.findViewById(R.id.rollno_Txt);
            grade_Txt = (TextView) itemView.findViewById(R.id.grade_Txt);
            section_Txt = (TextView) itemView.findViewById(R.id.section_Txt);
            subdate_Txt = (TextView) itemView.findViewById(R.id.subdate_Txt);
            status_Txt = (TextView) itemView.findViewById(R.id.status_Txt);
            remarks_Txt = (TextView) itemView.findViewById(R.id.remarks_Txt);
            rel = (RelativeLayout) itemView.findViewById(R.id.rel);
            Download = (LinearLayout) itemView.findViewById(R.id.Download);
            addRemarks = (LinearLayout) itemView.findViewById(R.id.addRemarks);
            markentry_LL = (LinearLayout) itemView.findViewById(R.id.markentry_LL);
            add_remarks_LL = (LinearLayout) itemView.findViewById(R.id.add_remarks_LL);
            save = (ImageView) itemView.findViewById(R.id.save);
            edit = (ImageView) itemView.findViewById(R.id.edit);
            entermark_Edt = (EditText) itemView.findViewById(R.id.entermark_Edt);
            remarks_Edt = (EditText) itemView.findViewById(R.id.remarks_Edt);
            cancel_LL = (LinearLayout) itemView.findViewById(R.id.cancel_LL);
            cancel_Img = (ImageView) itemView.findViewById(R.id.cancel_Img);
            maximum_mark_Txt = (TextView) itemView.findViewById(R.id.maximum_mark_Txt);
            rootlayout_LL = (LinearLayout) itemView.findViewById(R.id.rootlayout_LL);
        }


        /**
         * A row tap commits a pending mark only when the edit happened in this row. Unlike the
         * Done path, a non-numeric entry here fails silently with no toast.
         */
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {

                // getPosition gives the row's position at tap time, which indexes studentLists for
                // this row's ids.
                itemClickListener.onItemClick(v, getPosition());
            }
            // RefId and Acc_Year are updated on every tap, even when no mark is sent.
            RefId = studentLists.get(getPosition()).getRefid();
            Acc_Year = studentLists.get(getPosition()).getAcc_year();
            if (isOnTextChanged && editedPosition == getPosition()) {
                isOnTextChanged = false;
                try {
                    int mycounts = Integer.parseInt(entermark_Edt.getText().toString());
                    marksMax = max_marks.split("[.]")[0];
                    if (mycounts == 0) {
                        entermark_Edt.setFocusable(true);
                    }
                    int marks = Integer.parseInt(marksMax);
                    if (marks >= mycounts) {

                        if (!entermark_Edt.getText().toString().equalsIgnoreCase("")) {
                            // The stored value gets ".00" so later binds treat it like a server
                            // value, for example "15" is stored as "15.00".
                            studentLists.get(getPosition()).setMarks(entermark_Edt.getText().toString() + ".00");
                            invokeupdatemarkRequest(entermark_Edt.getText().toString(), remarks_Txt.getText().toString(), getPosition(), RefId, Acc_Year);
                            cancel_Img.setVisibility(View.GONE);
                            notifyDataSetChanged();


                        }
                    } else {
                        Toast.makeText(mContext, "Entered mark is greater than maximum mark", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Handles download-finished broadcasts. An intent without the id extra yields -1, which
     * matches no download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (refid == (id)) {
                Toast.makeText(mContext, "Download Completed", Toast.LENGTH_SHORT).show();
            }
            // Passing a Long removes the element by value; a plain long argument would be taken as
            // an index.
            list.remove(Long.valueOf(id));
            // Once no tracked ids remain, every further broadcast posts the notification again.
            if (list.isEmpty()) {
                Log.e("INSIDE", "" + id);
                NotificationCompat.Builder mBuilder
                        = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("GadgetSaint")
                        .setContentText("All Download completed");
                NotificationManager notificationManager
                        = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 455 makes each new notification replace the previous one instead of
                // stacking.
                notificationManager.notify(455, mBuilder.build());


            }
        }
    };


}
