/*
 * Lists the messages of one feedback thread. Each message's attachments become 64 dp thumbnails in
 * a horizontal strip, built anew on every bind. A tap on a thumbnail goes to openAttachment, which
 * picks a downloader, a video screen or an image screen by the attachment's type. PDF downloads go
 * through a network check and a storage-permission check first.
 */
package com.pelnetra.adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.FeedBackImageActivity;
import com.pelnetra.activities.FeedvideoActivity;
import com.pelnetra.activities.SpecificFeedbackActivity;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.feedback.FeedbackAttachment;
import com.pelnetra.model.feedback.FeedbackListData;
import com.pelnetra.utils.DownloadPdfTask;
import com.pelnetra.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The messages of one feedback thread: who posted, the text, the attachments and the time. An
 * attachment opens as in the feedback list: "pdf" is downloaded and opened, "mp4" plays, anything
 * else is shown as an image.
 */
public class SpecificFeedbackAdapter extends RecyclerView.Adapter<SpecificFeedbackAdapter.ViewHolder> {

    /**
     * Request code handed to requestPermissions. The grant result comes back to the activity, not
     * to this adapter.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private final SpecificFeedbackActivity mActivity;
    private final ArrayList<FeedbackListData> mMessages;

    public SpecificFeedbackAdapter(SpecificFeedbackActivity activity, ArrayList<FeedbackListData> messages) {
        mActivity = activity;
        mMessages = messages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity as context and attachToRoot false, so RecyclerView itself
        // attaches the row.
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.specific_feedback_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FeedbackListData message = mMessages.get(position);
        holder.nameTextView.setText(message.getUpdated_by());
        holder.msgTextView.setText(message.getMsg());
        // Date and time are joined with a space, and trim removes the space when the date is
        // missing. Date "D" and time "T" give "D T"; a null date and time "T" give " T", shown as
        // "T".
        String time = message.getPost_dt() == null ? "" : message.getPost_dt();
        if (message.getPost_tm() != null) {
            time = time + " " + message.getPost_tm();
        }
        holder.timeTextView.setText(time.trim());
        // Holders are recycled, so thumbnails from the previous message must be removed, or they
        // would pile up in the strip.
        holder.attachmentsLayout.removeAllViews();
        ArrayList<FeedbackAttachment> attachments = message.getFeed_att();
        // With no attachments the strip is hidden and binding stops here.
        if (attachments == null || attachments.isEmpty()) {
            holder.attachmentsLayout.setVisibility(View.GONE);
            return;
        }
        holder.attachmentsLayout.setVisibility(View.VISIBLE);
        // 64 dp in pixels, computed once and shared by every thumbnail of this message.
        int size = Utils.dpToPixels(64, mActivity.getResources());
        // Each thumbnail is a square of that size with a 4 dp end margin. Its listener captures
        // its own attachment.
        for (final FeedbackAttachment attachment : attachments) {
            MenorImageView thumb = new MenorImageView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(Utils.dpToPixels(4, mActivity.getResources()));
            thumb.setLayoutParams(params);
            thumb.setImageUrl(attachment.getAtt_img(), false);
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAttachment(attachment);
                }
            });
            holder.attachmentsLayout.addView(thumb);
        }
    }

    private void openAttachment(FeedbackAttachment attachment) {
        // The type test is exact and null-safe: "PDF", "MP4" or a null type fall through to the
        // image screen.
        if ("pdf".equals(attachment.getAtt_typ())) {
            downloadPdf(attachment.getAtt_url());
        } else if ("mp4".equals(attachment.getAtt_typ())) {
            Intent intent = new Intent(mActivity, FeedvideoActivity.class);
            intent.putExtra("Video_url", attachment.getAtt_url());
            intent.putExtra("Video_image", attachment.getAtt_img());
            mActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, FeedBackImageActivity.class);
            intent.putExtra("img_url", attachment.getAtt_url());
            mActivity.startActivity(intent);
        }
    }

    /**
     * Without storage permission it is asked for, and the user taps again once it is given.
     */
    private void downloadPdf(String url) {
        // The checks run in this order, so when offline the network message wins even if the URL
        // is also missing.
        if (!Utils.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, mActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        } else if (url == null || url.isEmpty()) {
            Toast.makeText(mActivity, "Content url missing", Toast.LENGTH_SHORT).show();
        } else if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Only write permission is checked, but read and write are requested together.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        } else {
            // The file name is "fe" plus the local time to the second, so two downloads in the
            // same second get the same name.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
            new DownloadPdfTask(mActivity).execute(url, "fe" + time, "");
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTextView, msgTextView, timeTextView;
        private final LinearLayout attachmentsLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.specific_feedback_item_Name_TextView);
            msgTextView = (TextView) itemView.findViewById(R.id.specific_feedback_item_Msg_TextView);
            timeTextView = (TextView) itemView.findViewById(R.id.specific_feedback_item_Time_TextView);
            attachmentsLayout = (LinearLayout) itemView.findViewById(R.id.specific_feedback_item_Attachments_LinearLayout);
        }
    }
}
