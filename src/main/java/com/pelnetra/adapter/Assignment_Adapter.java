/*
 * Binds each AssignmentList item into a list row, showing only the fields that have text, and
 * wires three actions per row: a file download, an edit/delete popup and a jump to the student
 * list. The host AssignmentActivity is the context for inflating views, starting activities,
 * asking for storage permission and registering the download receiver. Download clicks enqueue
 * requests with the system DownloadManager and add their ids to a shared pending list. The
 * completion receiver removes finished ids from that list and unregisters itself once the list is
 * empty. The scroll listener must be set before the last row is bound, and the modify listener
 * before the popup can open.
 */
package com.pelnetra.adapter;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.AssignmentActivity;
import com.pelnetra.activities.AssignmentStudentListActivity;
import com.pelnetra.activities.ContentImageActivity;
import com.pelnetra.dialogs.ModifyDialogassign;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.Assign.AssignmentList;
import com.pelnetra.model.Assign.ScrollListener;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Adapter used to bind the assignment values to the list UI
 */
public class Assignment_Adapter extends RecyclerView.Adapter<Assignment_Adapter.ViewHolder> {

    /**
     * Handed to each ModifyDialogassign so the dialog can ask for a reload after an edit or
     * delete; stays null until setOnNBReloadListener is called.
     */
    private ReloadNoticeboardListener mReloadNoticeBoardListener;
    /**
     * Told when the last row of the list is bound so that more items can be loaded; it is
     * dereferenced without a null check, so it must be set first.
     */
    private ScrollListener mNbScrollListener;
    /**
     * Both fields point at the same list passed to the constructor. The end-of-list check compares
     * them by reference, so that check only passes while they still refer to one object.
     */
    private List<AssignmentList> announcement, announcementBean;
    private AssignmentActivity mContext;
    /**
     * Acts only as a gate: the popup opens only when this is non-null, and its value is never used
     * beyond that check.
     */
    private AssignmentActivity mOnItemClickedListener;
    private Map<String, Integer> greyImgMap = new HashMap<>();
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together when the write permission is missing, under request code
     * REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Assigned on the first download click, before the receiver is ever registered, so onComplete
     * can query it safely.
     */
    private DownloadManager downloadManager;
    private Uri Download_Uri;
    /**
     * Id of the most recently enqueued download; only a completion with this id gets the extra
     * "Download Completed" toast.
     */
    long refid;
    /**
     * True while onComplete is registered on the activity, so repeated clicks do not register it
     * twice and the receiver unregisters only once.
     */
    boolean downloadActive = false;
    /**
     * Ids of downloads still pending; the receiver is dropped once this list is empty.
     */
    ArrayList<Long> list = new ArrayList<>();
    /**
     * School id forwarded to the student list screen and the modify dialog.
     */
    private String school_ids;


    //Constructor with param
    public Assignment_Adapter(AssignmentActivity context, List<AssignmentList> announcement,String school_ids) {
        // The same list reference is stored in both fields, which the scroll-end check in
        // onBindViewHolder relies on.
        mContext = context;
        this.announcement = announcement;
        this.school_ids = school_ids;
        this.announcementBean = announcement;
    }


    //Called when RecyclerView needs new holder to represent an item
    @Override
    public Assignment_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent; RecyclerView adds them itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_assignlibrary_item, parent, false);
        return new Assignment_Adapter.ViewHolder(v);
    }

    //Called by RecyclerView to display the data at the specified position.
    @Override
    public void onBindViewHolder(final Assignment_Adapter.ViewHolder holder, final int position) {
        final AssignmentList mAnnouncementData = announcement.get(position);
        List<String> mImagePathList = new ArrayList<>();

        System.out.println(mAnnouncementData);

        // Rows can be rebound with other data, so every optional field is hidden first and shown
        // again only if the current item has a non-empty value for it.
        holder.name.setVisibility(View.GONE);
        holder.Assignedto.setVisibility(View.GONE);
        holder.due_date.setVisibility(View.GONE);
        holder.Date_date.setVisibility(View.GONE);
        holder.Chapter.setVisibility(View.GONE);
        holder.Assignment.setVisibility(View.GONE);
        holder.EndTime.setVisibility(View.GONE);
        holder.stafff.setVisibility(View.GONE);
        //To check if the last item is reached so that more items can be loaded
        if (announcement.size() >= announcement.size()-1
                ) {
            // Fires only for the final position, for example position 9 of a 10-item list, and
            // only while both list fields are the same object.
            if (position == announcement.size() - 1 && announcement == announcementBean) {
                //Notify the listener that the last item is bound
                mNbScrollListener.onScrollEnd();
            }
        }

        //To set title of the Post
        if (mAnnouncementData.getTitle() != null && !mAnnouncementData.getTitle().equals("")) {
            holder.name.setText(mAnnouncementData.getTitle());
            holder.name.setVisibility(View.VISIBLE);
        }

        //To set descriptionof the Post
        if (mAnnouncementData.getDescription() != null && !mAnnouncementData.getDescription().equals("")) {
            holder.Assignedto.setText(mAnnouncementData.getDescription());
            holder.Assignedto.setVisibility(View.VISIBLE);
        }

        if (mAnnouncementData.getSubject() != null && !mAnnouncementData.getSubject().equals("")) {
            holder.due_date.setText(mAnnouncementData.getSubject());
            holder.due_date.setVisibility(View.VISIBLE);
        }
        if (mAnnouncementData.getAssignmentDate() != null && !mAnnouncementData.getAssignmentDate().equals("")) {
            holder.Date_date.setText(mAnnouncementData.getAssignmentDate());
            holder.Date_date.setVisibility(View.VISIBLE);
        }
        if (mAnnouncementData.getStartTime() != null && !mAnnouncementData.getStartTime().equals("")) {
            holder.Chapter.setText(mAnnouncementData.getStartTime());
            holder.Chapter.setVisibility(View.VISIBLE);
        }
        if (mAnnouncementData.getDueDate() != null && !mAnnouncementData.getDueDate().equals("")) {
                holder.Assignment.setText(mAnnouncementData.getDueDate());
            holder.Assignment.setVisibility(View.VISIBLE);
        }
        if (mAnnouncementData.getEndTime() != null && !mAnnouncementData.getEndTime().equals("")) {
            holder.EndTime.setText(mAnnouncementData.getEndTime());
            holder.EndTime.setVisibility(View.VISIBLE);
        }


        if (mAnnouncementData.getStaff() != null && !mAnnouncementData.getStaff().equals("")) {
            holder.stafff.setText(mAnnouncementData.getStaff());
            holder.stafff.setVisibility(View.VISIBLE);
        }

        // A non-empty code is shown as text, and its colour string paints both the text and a
        // 5-pixel oval ring behind it; Color.parseColor throws if the string is not a colour it
        // accepts.
        if (mAnnouncementData.getCode() != null && mAnnouncementData.getCode().length() > 0) {

            holder.lay.setText(mAnnouncementData.getCode());
            holder.lay.setTextColor(Color.parseColor(mAnnouncementData.getCircleClr()));
            int bgColor = Color.parseColor(mAnnouncementData.getCircleClr());
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setStroke(5, bgColor);
            holder.rel.setBackground(gd);

        }


        // The download button shows only when the item has a URL and a non-empty code; the click
        // handler is attached only if the URL is also non-empty.
        if(mAnnouncementData.getUrl()!=null){
            if (mAnnouncementData.getCode().length() > 0) {

                holder.Download.setVisibility(View.VISIBLE);
                if(mAnnouncementData.getUrl()!=null && mAnnouncementData.getUrl().length() > 0 ) {
                    holder.Download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                // Without write permission the click only asks for it and
                                // downloads nothing, so the user has to tap again after granting
                                // it.
                                ActivityCompat.requestPermissions(mContext, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                            } else {

                                downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                                Download_Uri = Uri.parse(mAnnouncementData.getUrl());
                                String Extension = mAnnouncementData.getExtension();
                                // The item's own extension is the default, but a URL that contains
                                // ".pdf", ".png" or ".jpg" overrides it, tested in that order; a
                                // URL containing both ".png" and ".jpg" therefore gets ".png".
                                if (mAnnouncementData.getUrl().contains(".pdf")){
                                    Extension = ".pdf";
                                }else if (mAnnouncementData.getUrl().contains(".png")){
                                    Extension = ".png";
                                }else if (mAnnouncementData.getUrl().contains(".jpg")){
                                    Extension = ".jpg";
                                }
                                // The request permits Wi-Fi and mobile data but no roaming, and a
                                // notification is shown while downloading and after it completes.
                                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                                //Restrict the types of networks over which this download may proceed.
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                                //Set whether this download may proceed over a roaming connection.
                                request.setAllowedOverRoaming(false);
                                //Set the title of this download, to be displayed in notifications (if enabled).
                                request.setTitle(mAnnouncementData.getTitle());
                                //Set a description of this download, to be displayed in notifications (if enabled)
                                request.setDescription("Downloading");
                                //Set whether this download should be displayed in the system's Downloads UI. True by default.
                                request.setVisibleInDownloadsUi(true);
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                //Set the local destination for the downloaded file to a path within the public external storage directory (Environment.getExternalStoragePublicDirectory(String)).
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "management_app/"
                                        + "Sample" + mAnnouncementData.getTitle() + Extension);
                                Toast.makeText(mContext, "Downloading....", Toast.LENGTH_SHORT).show();
                                // Every enqueued id is recorded so the receiver can tell when all
                                // of this adapter's downloads have finished.
                                refid = downloadManager.enqueue(request);
                                list.add(refid);

                                // Registers onComplete on the activity only for the first pending
                                // download; the receiver itself clears the flag when it
                                // unregisters.
                                if (!downloadActive) {
                                    IntentFilter intentFilter = new IntentFilter();
                                    intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                                    mContext.registerReceiver(onComplete, intentFilter);
                                    downloadActive = true;
                                }
                            }
                        }
                    });
                }
            } else {
                holder.Download.setVisibility(View.GONE);
            }
        }else {
            holder.Download.setVisibility(View.GONE);
        }

        // Every bind writes "Y" into the item's delete and edit values. The icon visibility below
        // reads the separate show-edit and show-delete values instead.
        mAnnouncementData.setDelet("Y");
        mAnnouncementData.setEdit("Y");
        // The modify icon is hidden only when both show values are exactly "N" (case-sensitive);
        // any other value, including lowercase "n", keeps it visible.
        if(mAnnouncementData.getShowEdit().equals("N") && mAnnouncementData.getShowDelete().equals("N")) {
            holder.modifyImageView.setVisibility(View.GONE);
        }else {
            holder.modifyImageView.setVisibility(View.VISIBLE);
        }

        //Handling the Popup window onclick
        holder.modifyImageView.setOnClickListener(v -> {
            // The position captured at bind time is passed on, so the popup acts on the item that
            // was bound to this row.
            if (mOnItemClickedListener != null)
                showModifyPopUpWindow(holder, position);

        });

        // Reads the item's id, title, date, entered marks and maximum marks from the list at the
        // bound position and opens the student list for it.
        holder.student_list.setOnClickListener(view -> {
            goToStudentListActivity(announcement.get(position).getAssignId(),announcement.get(position).getTitle(),announcement.get(position).getAssignmentDate(),announcement.get(position).getEnter_marks(),announcement.get(position).getMax_marks());
        });
    }
    /**
     * Passes all values as string extras, plus the school id and a "From" marker of "Assignment"
     * so the next screen knows which flow opened it.
     */
    private void goToStudentListActivity(String assignment_id,String assignment_topic,String assignment_date,String enter_marks,String max_marks) {
        Intent intent = new Intent(mContext, AssignmentStudentListActivity.class);
        intent.putExtra("school_id", school_ids);
        intent.putExtra("assignment_id", assignment_id);
        intent.putExtra("assignment_topic", assignment_topic);
        intent.putExtra("assignment_date", assignment_date);
        intent.putExtra("enter_marks", enter_marks);
        intent.putExtra("max_marks", max_marks);
        intent.putExtra("From", "Assignment");
        mContext.startActivity(intent);
    }

    // Method to display the Modification Pop up Layout
    public void showModifyPopUpWindow(ViewHolder holder, int position) {
        // Base popup size, passed through Utils.dpToPixels; paddingNavBar keeps the popup clear of
        // the bottom of the screen.
        int popUpWidth = 130;
        int popUpHeight = 110;
        final int paddingNavBar = 60;

        int[] location = new int[2];
        // Screen coordinates of the modify icon: location[0] is its left edge and location[1] its
        // top.
        holder.modifyImageView.getLocationOnScreen(location);

        // The dialog gets the item, the reload listener, its show-edit and show-delete values and
        // the school id.
        final ModifyDialogassign dialog = new ModifyDialogassign(mContext, announcement.get(position), mReloadNoticeBoardListener, announcement.get(position).getShowEdit(), announcement.get(position).getShowDelete(),school_ids);
        dialog.setTouchable(true);
        dialog.setFocusable(true);
        dialog.setOutsideTouchable(true);


        // Screen y just below the icon, where the popup is placed when there is room.
        int yPosition = location[1] + holder.modifyImageView.getHeight();

        AssignmentList mAnnouncement = announcement.get(position);
        // Both options allowed (case-insensitive "y") gives the taller popup; otherwise the height
        // is reduced to 60 so it fits a single option.
        if (mAnnouncement.getShowDelete().equalsIgnoreCase("y") && mAnnouncement.getShowEdit().equalsIgnoreCase("y")) {
            dialog.setWidth(Utils.dpToPixels(popUpWidth, mContext.getResources()));
            dialog.setHeight(Utils.dpToPixels(popUpHeight, mContext.getResources()));
            //check to display edit and delete button at the right left , right bottom.
            if (yPosition + Utils.dpToPixels(popUpHeight + 10, mContext.getResources()) >
                    holder.itemView.getRootView().getBottom() - Utils.dpToPixels(paddingNavBar, mContext.getResources())) {
                // getDrawable(int, Theme) is only available from API 21, so older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= 21) {
                    dialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                } else {
                    dialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));
                }
                int yoff = Utils.dpToPixels(popUpHeight, mContext.getResources());
                // Shown above the icon by moving up one popup height, with the right edges
                // aligned; for example, icon x=900, icon width 48 and a converted popup width of
                // 390 give a left edge of 558.
                dialog.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(popUpWidth, mContext.getResources()), location[1] - yoff);

            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    dialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                } else {
                    dialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));
                }
                // Shown just below the icon, right-aligned to it.
                dialog.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(popUpWidth, mContext.getResources()), yPosition);
            }
            // Forces the converted size again after the popup has been shown.
            dialog.update(Utils.dpToPixels(popUpWidth, mContext.getResources()), Utils.dpToPixels(popUpHeight, mContext.getResources()));

        } else {
            // In this branch the overflow test adds no extra 10 of margin, unlike the two-option
            // case.
            popUpHeight = 60;
            dialog.setWidth(Utils.dpToPixels(popUpWidth, mContext.getResources()));
            dialog.setHeight(Utils.dpToPixels(popUpHeight, mContext.getResources()));
            //check to display edit button at right left , right bottom , far right right end.
            if (yPosition + Utils.dpToPixels(60, mContext.getResources()) > holder.itemView.getRootView().getBottom() - Utils.dpToPixels(paddingNavBar, mContext.getResources())) {
                if (Build.VERSION.SDK_INT >= 21) {
                    dialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                } else {
                    dialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));
                }
                int yoff = Utils.dpToPixels(popUpHeight, mContext.getResources());
                dialog.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(popUpWidth, mContext.getResources()), location[1] - yoff);
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    dialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                } else {
                    dialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));
                }
                // Enough room below: normal background, placed under the icon.
                dialog.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(popUpWidth, mContext.getResources()), yPosition);
            }
            dialog.update(Utils.dpToPixels(popUpWidth, mContext.getResources()), Utils.dpToPixels(popUpHeight, mContext.getResources()));
        }


    }


    //Called by RecyclerView to know the count of total items
    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, so changes to that list are reflected here.
        return announcement.size();
    }

    public void setOnNBReloadListener(ReloadNoticeboardListener mReloadNoticeBoardListener) {
        this.mReloadNoticeBoardListener = mReloadNoticeBoardListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder from one
        // position for another, and a new holder is created for each position it shows.
        return position;
    }

    /**
     * Opens ContentImageActivity with the image URL and its position as extras; imageCount does
     * not go into the intent.
     */
    private void onClickImage(String imagePath, int position, int imageCount) {

        Intent intent = new Intent(mContext, ContentImageActivity.class);
        intent.putExtra("image_url", imagePath);
        intent.putExtra("image_position", position);
        mContext.startActivity(intent);
    }

    /**
     * Looks up all row views once when the holder is created, so binding only sets text,
     * visibility and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, Assignedto, due_date, Date_date,Chapter,Assignment,EndTime,stafff,lay;
        private ImageView modifyImageView;
        private RelativeLayout rel;
        private LinearLayout student_list;
        LinearLayout Download;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }


        private void initViews(View itemView) {
            name = (TextView) itemView.findViewById(R.id.name);
            Assignedto = (TextView) itemView.findViewById(R.id.Assignedto);
            due_date = (TextView) itemView.findViewById(R.id.due_date);
            Date_date = (TextView) itemView.findViewById(R.id.Date_date);
            Chapter = (TextView) itemView.findViewById(R.id.Chapter);
            Assignment = (TextView) itemView.findViewById(R.id.Assignment);
            EndTime = (TextView) itemView.findViewById(R.id.EndTime);
            stafff = (TextView) itemView.findViewById(R.id.stafff);
            lay = (TextView) itemView.findViewById(R.id.lay);
            rel = (RelativeLayout) itemView.findViewById(R.id.rel);
            Download = (LinearLayout) itemView.findViewById(R.id.Download);
            student_list = (LinearLayout) itemView.findViewById(R.id.student_list);
            modifyImageView = (ImageView) itemView.findViewById(R.id.noticeboard_item_Modify_ImageView);
        }
    }

    //AttachedActivity's onClickListener
    public void setOnItemClickedListener(AssignmentActivity mOnItemClickedListener) {
        // Only its non-null state matters; it gates opening the modify popup.
        this.mOnItemClickedListener = mOnItemClickedListener;
    }

    //To create Scroll Listener for When Recycler View is in Bottom.
    public void setNbScrollListener(ScrollListener mNbScrollListener) {
        // Must be called before the last row is bound, because onBindViewHolder calls this
        // listener without a null check.
        this.mNbScrollListener = mNbScrollListener;
    }

    /**
     * Registered on the activity while any enqueued id is pending. It reports the status of whichever download
     * finished, not just ones from this adapter.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {

            // Falls back to -1 if the broadcast carries no id; that value matches no entry in the
            // pending list.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {

                DownloadManager.Query query_id = new DownloadManager.Query();
                query_id.setFilterById(downloadId);

                // Looks up the finished download by id and toasts the text DownloadStatus builds
                // for it; the cursor is closed whether or not a row is found.
                Cursor cursor = downloadManager.query(query_id);
                if (cursor.moveToFirst()) {
                    Toast.makeText(mContext, DownloadStatus(cursor), Toast.LENGTH_SHORT).show();
                }
                cursor.close();
            }
            if (refid ==  downloadId){
                Toast toast = Toast.makeText(mContext, "Download Completed", Toast.LENGTH_SHORT);
                toast.show();
            }
            // downloadId is a primitive long, which cannot become an int index, so this calls
            // remove(Object) with the boxed value and removes that id, not an index.
            list.remove(downloadId);
            // When no ids are left, a single summary notification is posted and the receiver
            // detaches itself from the activity.
            if (list.isEmpty()){
                Log.e("INSIDE", ""+downloadId);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("GadgetSaint")
                        .setContentText("All Download completed");
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // A fixed notification id means each new summary replaces the previous one instead
                // of stacking.
                notificationManager.notify(455, mBuilder.build());
                if (downloadActive) {
                    // Clearing the flag after unregistering lets the next download click register
                    // the receiver again.
                    mContext.unregisterReceiver(this);
                    downloadActive = false;
                }
            }

        }
    };

    /**
     * Reads the status and reason columns from the current cursor row and joins their names with
     * no separator, for example "STATUS_FAILEDERROR_INSUFFICIENT_SPACE". A status not listed below
     * returns an empty string.
     */
    private String DownloadStatus(Cursor cursor) {

        String status_result = "",reason_result="";
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
        switch (status){
            case DownloadManager.STATUS_FAILED:
                status_result = "STATUS_FAILED";
                // Reasons are named only for failed and paused downloads; any other reason code
                // leaves the reason text empty.
                switch (reason){
                    case DownloadManager.ERROR_CANNOT_RESUME:
                        reason_result = "ERROR_CANNOT_RESUME";
                        break;
                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                        reason_result = "ERROR_DEVICE_NOT_FOUND";
                        break;
                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                        reason_result = "ERROR_FILE_ALREADY_EXISTS";
                        break;
                    case DownloadManager.ERROR_FILE_ERROR:
                        reason_result = "ERROR_FILE_ERROR";
                        break;
                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                        reason_result = "ERROR_HTTP_DATA_ERROR";
                        break;
                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                        reason_result = "ERROR_INSUFFICIENT_SPACE";
                        break;
                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                        reason_result = "ERROR_TOO_MANY_REDIRECTS";
                        break;
                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                        reason_result = "ERROR_UNHANDLED_HTTP_CODE";
                        break;
                    case DownloadManager.ERROR_UNKNOWN:
                        reason_result = "ERROR_UNKNOWN";
                        break;

                }
                break;
            case DownloadManager.STATUS_PAUSED:
                status_result = "STATUS_PAUSED";
                switch (reason){
                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                        reason_result = "PAUSED_QUEUED_FOR_WIFI";
                        break;
                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                        reason_result = "PAUSED_WAITING_FOR_NETWORK";
                        break;
                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        reason_result ="PAUSED_WAITING_TO_RETRY";
                        break;
                    case DownloadManager.PAUSED_UNKNOWN:
                        reason_result = "PAUSED_UNKNOWN";
                        break;


                }
                break;
            case DownloadManager.STATUS_PENDING:
                status_result = "STATUS_PENDING";
                break;
            // Success shows its own toast here, and the caller then toasts the returned text as
            // well, so the user sees two messages.
            case DownloadManager.STATUS_SUCCESSFUL:
                status_result = "Image Saved Successfully";
                Toast.makeText(mContext, "Download Status:\n"+status_result+"\n"+reason_result,Toast.LENGTH_SHORT).show();
                break;
        }
        return status_result+reason_result;
    }
}
