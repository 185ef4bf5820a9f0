/*
 * A RecyclerView adapter that turns a list of feedback entries into rows showing category,
 * subject, time, message, status and up to four attachment thumbnails. Tapping the row or its
 * arrow asks the owning list activity to open the entry, unless its master id is "0". Tapping a
 * thumbnail picks an action by attachment type: a PDF download, a video screen or an image screen.
 * When the last row of a list of ten or more is bound, the adapter calls the scroll listener's
 * onScrollEnd, so setNbScrollListener must be called before then. A missing storage permission is
 * requested through the activity, which receives the result callback.
 */
package com.pelnetra.adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.FeedBackImageActivity;
import com.pelnetra.activities.FeedBackListActivity;
import com.pelnetra.activities.FeedvideoActivity;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.NoticeboardScrollListener;
import com.pelnetra.model.feedback.FeedbackAttachment;
import com.pelnetra.model.feedback.FeedbackListBeanData;
import com.pelnetra.utils.DownloadPdfTask;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ViewHolder> {

    /**
     * The list that getItemCount and every bind read from; rows are looked up in it by adapter
     * position.
     */
    private ArrayList<FeedbackListBeanData> mFeedback;
    /**
     * Set to the same reference as mFeedback in the constructor. The end-of-list check compares
     * the two by reference, not by contents.
     */
    private ArrayList<FeedbackListBeanData> mOriginalMessages;
    /**
     * Kept as the concrete activity type because binds call its loadSpecificActiviity and the
     * permission request needs an Activity.
     */
    private FeedBackListActivity mContext;
    /**
     * Colour strings parsed with Color.parseColor in drawCircle. They are indexed by position % 9,
     * so the array needs at least nine entries.
     */
    private String[] circleColor;
    /**
     * Stays null until setNbScrollListener is called, and binding the last row of a long list
     * dereferences it.
     */
    private NoticeboardScrollListener mNbScrollListener;
    /**
     * Request code handed to requestPermissions; the activity's permission result callback
     * receives this value.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write storage are requested together, though startDownload only checks the write
     * permission.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The caller's list is stored by reference, not copied, so later changes to it show up after
     * the adapter is notified.
     */
    public FeedBackAdapter(FeedBackListActivity mContext, ArrayList<FeedbackListBeanData> mFeedback) {
        this.mContext = mContext;
        this.mFeedback = mFeedback;
        this.mOriginalMessages = mFeedback;
        circleColor = mContext.getResources().getStringArray(R.array.circle_color);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the holder's view itself.
     */
    public FeedBackAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_feedbacklist_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Fetched once so the click listeners created below capture this row's entry.
        final FeedbackListBeanData item = mFeedback.get(position);
        final ArrayList<FeedbackAttachment> mfeedattach = mFeedback.get(position).getFeed_att();
        /*first draw colors and fill data into text view*/
        drawCircle(holder.feedbacktIndexTV, position);
        holder.feedbacktIndexTV.setText(item.getCat_name());
        holder.nameTextView.setText(item.getSubject());
        holder.timeTextView.setText(item.getPost_tm());
        holder.msgTextView.setText(item.getMsg());
        // Cleared first because holders are recycled; otherwise a row with an empty update field
        // would show the previous row's prefix. A value of "Admin" is shown as "Admin : ".
        holder.upconstTextView.setText("");
        if (!item.getUpd_cont().isEmpty()) {
            holder.upconstTextView.setText(item.getUpd_cont() + " : ");

        }
        holder.tvStatus.setText(item.getStatus());
        holder.tvcat.setText(item.getCat_name());
        holder.statusTextView.setText(item.getUpdated_by());
        // position is captured at bind time, so the size check guards against the list having
        // shrunk before the tap. A master id of "0" (compared ignoring case) means there is
        // nothing to open.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < mFeedback.size()) {
                    if (!mFeedback.get(position).getMaster_id().equalsIgnoreCase("0")) {
                        mContext.loadSpecificActiviity(item.getMaster_id(), item.getTicketid(), item.getUser_id());
                    }
                }
            }
        });

        // The whole attachment strip is hidden when the entry has no attachments.
        if(item.getFeed_att().isEmpty())
        {
            holder.horizontal_ScrollViewLL.setVisibility(View.GONE);
        }else
        {
            holder.horizontal_ScrollViewLL.setVisibility(View.VISIBLE);
        }
        // All four slots are reset to INVISIBLE so a recycled holder does not keep an earlier
        // row's thumbnails. The loop then reveals one slot per attachment: three attachments show
        // slots one to three, and anything past the fourth is not shown.
        holder.child_doc_1.setVisibility(View.INVISIBLE);
        holder.child_doc_2.setVisibility(View.INVISIBLE);
        holder.child_doc_3.setVisibility(View.INVISIBLE);
        holder.child_doc_4.setVisibility(View.INVISIBLE);
        for (int i = 0; i < mfeedattach.size(); i++) {
            if (i == 0) {
                holder.child_doc_1.setVisibility(View.VISIBLE);
                holder.child_doc_1.setImageUrl(mfeedattach.get(i).getAtt_img(), false);
                // Each slot's listener compares the type case-sensitively. "pdf" starts a
                // download, "mp4" opens the video screen with the URL and thumbnail, and any other
                // type opens the URL as an image.
                holder.child_doc_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mfeedattach.get(0).getAtt_typ().equals("pdf")) {
                            startDownload(mfeedattach, 0, position);
                        } else if (mfeedattach.get(0).getAtt_typ().equals("mp4")) {
                            gotovideo(mfeedattach.get(0).getAtt_url(), mfeedattach.get(0).getAtt_img());
                        } else {
                            onClickImage(mfeedattach.get(0).getAtt_url());
                        }
                    }
                });
            } else if (i == 1) {
                holder.child_doc_2.setVisibility(View.VISIBLE);
                holder.child_doc_2.setImageUrl(mfeedattach.get(i).getAtt_img(), false);
                holder.child_doc_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mfeedattach.get(1).getAtt_typ().equals("pdf")) {
                            startDownload(mfeedattach, 1, position);
                        } else if (mfeedattach.get(1).getAtt_typ().equals("mp4")) {
                            gotovideo(mfeedattach.get(1).getAtt_url(), mfeedattach.get(1).getAtt_img());
                        } else {
                            onClickImage(mfeedattach.get(1).getAtt_url());
                        }
                    }
                });
            } else if (i == 2) {
                holder.child_doc_3.setVisibility(View.VISIBLE);
                holder.child_doc_3.setImageUrl(mfeedattach.get(i).getAtt_img(), false);
                holder.child_doc_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mfeedattach.get(2).getAtt_typ().equals("pdf")) {
                            startDownload(mfeedattach, 2, position);
                        } else if (mfeedattach.get(2).getAtt_typ().equals("mp4")) {
                            gotovideo(mfeedattach.get(2).getAtt_url(), mfeedattach.get(2).getAtt_img());
                        } else {
                            onClickImage(mfeedattach.get(2).getAtt_url());
                        }
                    }
                });
            } else if (i == 3) {
                holder.child_doc_4.setVisibility(View.VISIBLE);
                holder.child_doc_4.setImageUrl(mfeedattach.get(i).getAtt_img(), false);
                holder.child_doc_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mfeedattach.get(3).getAtt_typ().equals("pdf")) {
                            startDownload(mfeedattach, 3, position);
                        } else if (mfeedattach.get(3).getAtt_typ().equals("mp4")) {
                            gotovideo(mfeedattach.get(3).getAtt_url(), mfeedattach.get(3).getAtt_img());
                        } else {
                            onClickImage(mfeedattach.get(3).getAtt_url());
                        }
                    }
                });
            }
        }
        // Uses the same rule as the row click, so the arrow and the row body navigate identically.
        holder.buttonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < mFeedback.size()) {
                    if (!mFeedback.get(position).getMaster_id().equalsIgnoreCase("0")) {
                        mContext.loadSpecificActiviity(item.getMaster_id(), item.getTicketid(), item.getUser_id());
                    }
                }
            }
        });


        // Paging trigger. With ten items, binding position 9 calls onScrollEnd, while lists under
        // ten never trigger it. The reference check limits the call to when the displayed list is
        // the one given to the constructor.
        if (mFeedback.size() >= 10 && position == mFeedback.size() - 1) {
            if (mFeedback == mOriginalMessages) {
                mNbScrollListener.onScrollEnd();
            }
        }
    }

    /**
     * The intent is built with the application context but started from the activity, so the video
     * screen opens on top of the feedback list.
     */
    private void gotovideo(String att_url, String att_img) {
        Intent intent = new Intent(mContext.getApplicationContext(), FeedvideoActivity.class);
        intent.putExtra("Video_url", att_url);
        intent.putExtra("Video_image", att_img);
        mContext.startActivity(intent);
    }

    /**
     * Does nothing when the network is unavailable. A null or empty URL shows a toast instead of
     * downloading.
     */
    private void startDownload(ArrayList<FeedbackAttachment> mfeedattach, int i, int position) {
        if (Utils.isNetworkAvailable(mContext)) {

            if (mfeedattach.get(i).getAtt_url() == null || mfeedattach.get(i).getAtt_url().equalsIgnoreCase("")) {
                Toast.makeText(mContext, "Content url missing", Toast.LENGTH_SHORT).show();
            } else {
                String savefiletoDevice = "";
                // Ask for the storage permission at runtime

                int storage_permission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // When the permission is missing, only the request is made and the download does
                // not start; the user must tap the attachment again after granting it.
                if (storage_permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(mContext, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } else {

                    // The saved file name is "fe" followed by the local time in yyyyMMdd-HHmmss
                    // form, which makes it unique per second.
                    String time = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());

                    savefiletoDevice = "fe" + time;
                    // The third argument tags the task with the row and attachment index, so row
                    // 5, attachment 2 gives "5-2".
                    new DownloadPdfTask(mContext).execute(new String[]{mfeedattach.get(i).getAtt_url(), savefiletoDevice, position + "-" + i});
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mFeedback.size();
    }

    /**
     * position % 9 cycles through the colours, so row 10 uses index 1. Both gradient ends use the
     * same colour, which gives a solid fill even if the view's height is still 0 before layout.
     */
    private void drawCircle(TextView view, int position) {
        position = position % 9;
        int height = view.getHeight();
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.getPaint().setShader(
                new LinearGradient(0, 0, 0, height,
                        Color.parseColor(circleColor[position]), Color.parseColor(circleColor[position]),
                        Shader.TileMode.REPEAT));

        int sdk = Build.VERSION.SDK_INT;
        // setBackground only exists from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(oval);
        } else {
            view.setBackground(oval);
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once when the holder is created, so each bind only sets values and
         * does not call findViewById.
         */
        private TextViewWithFont feedbacktIndexTV, nameTextView, timeTextView, msgTextView, upconstTextView, statusTextView;
        private LinearLayout horizontal_ScrollViewLL, ll_main;
        private MenorImageView child_doc_1, child_doc_2, child_doc_3, child_doc_4;
        private ImageView buttonImageView;
        /**
         * catLabel and statusLabel are looked up in initViews but never written during binding.
         */
        private TextView tvcat, catLabel, tvStatus, statusLabel;

        public ViewHolder(View view) {
            super(view);
            initViews(view);
        }

        private void initViews(View view) {
            feedbacktIndexTV = (TextViewWithFont) view.findViewById(R.id.feedbacktIndexTV);
            nameTextView = (TextViewWithFont) view.findViewById(R.id.feedback_name_TextView);
            timeTextView = (TextViewWithFont) view.findViewById(R.id.feedback_time_TextView);
            msgTextView = (TextViewWithFont) view.findViewById(R.id.feedback_msg_TextView);
            statusTextView = (TextViewWithFont) view.findViewById(R.id.feedback_sts_TextView);
            upconstTextView = (TextViewWithFont) view.findViewById(R.id.feedback_upconst_TextView);
            buttonImageView = (ImageView) view.findViewById(R.id.next_page_button);
            ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            horizontal_ScrollViewLL = (LinearLayout) view.findViewById(R.id.horizontal_ScrollViewLL);
            child_doc_1 = (MenorImageView) view.findViewById(R.id.child_doc_1);
            child_doc_2 = (MenorImageView) view.findViewById(R.id.child_doc_2);
            child_doc_3 = (MenorImageView) view.findViewById(R.id.child_doc_3);
            child_doc_4 = (MenorImageView) view.findViewById(R.id.child_doc_4);
            catLabel= (TextView) view.findViewById(R.id.feedback_cat_TextView);
            tvcat= (TextView) view.findViewById(R.id.feedback_tvcat);
            statusLabel= (TextView) view.findViewById(R.id.feedback_status_TextView);
            tvStatus= (TextView) view.findViewById(R.id.feedback_tvStatus);
        }
    }

    /**
     * Needs to be called before a last row in a list of ten or more is bound, because that bind
     * calls the listener without a null check.
     */
    public void setNbScrollListener(NoticeboardScrollListener scrollObserver) {
        this.mNbScrollListener = scrollObserver;
    }

    /**
     * The URL travels to the image screen under the "img_url" extra key.
     */
    private void onClickImage(String url) {
        Intent intent = new Intent(mContext, FeedBackImageActivity.class);
        intent.putExtra("img_url", url);
        mContext.startActivity(intent);
    }
}
