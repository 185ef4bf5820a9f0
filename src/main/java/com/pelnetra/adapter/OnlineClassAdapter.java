/*
 * Shows a scrolling list of online class sessions, one row per OnlineClassListing, and turns taps
 * on a row into navigation or network calls. onBindViewHolder fills each row from its listing,
 * hides empty fields, picks a status icon and wires three handlers: the modify icon opens a
 * ModifyDialogOnlineClass placed next to it, the student list area opens
 * OnlineClassStudentListActivity, and the join area either calls a join service or opens the
 * session's meeting URL. Join requests combine the school id given to the constructor, the
 * installation key from preferences, and the row's live id and academic year. The start URL in the
 * reply is opened through an intent or handed to a separately installed app. Binding the last row
 * calls the scroll listener, so setNbScrollListener must be called before rows bind.
 */
package com.pelnetra.adapter;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.ComposeActivity;
import com.pelnetra.activities.LiveClass;
import com.pelnetra.activities.OnlineClassStudentListActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.dialogs.CountDownDialogContent;
import com.pelnetra.dialogs.ModifyDialogOnlineClass;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.Uploadattched.UploadAttched;
import com.pelnetra.model.Uploadattched.media_data;
import com.pelnetra.model.liveclass.ActionsOnlineClass;
import com.pelnetra.model.liveclass.OnlineClassListing;
import com.pelnetra.model.liveclass.OnlineClassScrollListener;
import com.pelnetra.model.onlineclass.OnlineClassJoinRequest;
import com.pelnetra.model.onlineclass.OnlineClassJoinResponse;
import com.pelnetra.model.onlineclass.OnlineClassJoinResponseListener;
import com.pelnetra.model.onlineclass.OnlineClassJoinServiceProxy;
import com.pelnetra.model.onlineclass.OnlineNeverSkipClassJoinRequest;
import com.pelnetra.model.onlineclass.OnlineNeverSkipClassJoinServiceProxy;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter whose rows are backed directly by the list passed to the constructor. Click handlers
 * look rows up by the position they were bound at, so any change to that list must be followed by
 * a notify call so that rows rebind with current positions.
 */
public class OnlineClassAdapter extends RecyclerView.Adapter<OnlineClassAdapter.ViewHolder> {

    public CountDownDialogContent dialog;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    long refid;
    boolean enabled = false;
    ArrayList<Long> list = new ArrayList<>();
    private Map<String, Integer> greyImgMap = new HashMap<>();
    private String mMediaType = "T";
    protected List<media_data> mMessages = new ArrayList<>();
    private LiveClass mOnItemClickedListener;
    private DownloadManager downloadManager;
    private Uri Download_Uri;
    private float ProgressBarStatus;
    private ComposeActivity countDownTimer;
    private LiveClass mContext;
    /**
     * Rows shown by the adapter; getItemCount and every click handler read from this list.
     */
    private List<OnlineClassListing> onlineClassListings;
    private String school_ids;
    private ReloadNoticeboardListener mReloadNoticeBoardListener;
    private OnlineClassScrollListener mNbScrollListener;
    private String mJitsi_meet;
    private String liveID;
    /**
     * Holds the same list reference as onlineClassListings. onBindViewHolder compares the two by
     * identity before it fires the scroll-end callback.
     */
    private List<OnlineClassListing> announcementBean;
    /**
     * Title of the row whose join area was tapped most recently with session type "N". The reply
     * handler in invokejoinNeverskipclassRequest reads it when the reply arrives, not when the
     * request is sent.
     */
    private String join_session_title;

    /**
     * The context is a LiveClass activity; it inflates rows, launches every intent and supplies
     * resources for the popup sizes. school_ids is sent with every request and passed to the
     * student list screen.
     */
    public OnlineClassAdapter(LiveClass context, List<OnlineClassListing> onlineClassListing, String school_ids) {
        this.mContext = context;
        onlineClassListings = onlineClassListing;
        this.school_ids = school_ids;
        this.announcementBean = onlineClassListing;
    }

    /**
     * Create view holder
     */
    @Override
    public OnlineClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView itself adds the row to the parent.
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.onlineclass_list_item, parent, false);
        return new OnlineClassAdapter.ViewHolder(v);
    }

    /**
     * Bind elements of the row
     *
     * @param holder - viewholder
     * @param position - position of object
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Each field below is shown only when it is non-null and non-empty. Otherwise its view is
        // hidden, so empty data leaves no blank space in the row.
        final OnlineClassListing student = onlineClassListings.get(position);

        // When the last position binds, the scroll listener is told that the end was reached. For
        // a list of 10 rows this happens when position 9 binds. mNbScrollListener must already be
        // set at that point.
        if (onlineClassListings.size() >= onlineClassListings.size()) {
            if (position == (onlineClassListings.size() - 1)) {
                if (onlineClassListings == announcementBean) {
                    mNbScrollListener.onScrollEnd();
                }
            }
        }

        if (student.getTitle()!=null && student.getTitle().length()>0){
            holder.title_Txt.setText(student.getTitle());
            holder.title_Txt.setVisibility(View.VISIBLE);
        }else {
            holder.title_Txt.setVisibility(View.GONE);
        }

        if (student.getDescription()!=null && student.getDescription().length()>0){
            holder.description_Txt.setText(student.getDescription());
            holder.description_Txt.setVisibility(View.VISIBLE);
        }else {
            holder.description_Txt.setVisibility(View.GONE);
        }

        if (student.getSubjectName()!=null && student.getSubjectName().length()>0){
            // The subject and the session_for value are joined with a bar. For example, "Physics"
            // and "Grade 9" give "Physics | Grade 9". Only the subject is checked for emptiness.
            holder.class_section_Txt.setText(student.getSubjectName()+" | "+student.getSession_for());
            holder.class_section_Txt.setVisibility(View.VISIBLE);
        }else {
            holder.class_section_Txt.setVisibility(View.GONE);
        }

        if (student.getSession_on()!=null && student.getSession_on().length()>0){
            // The date view is only hidden here, never made visible again. This relies on each
            // position having its own view type (see getItemViewType), so a holder is not reused
            // for a different row.
            holder.date_Txt.setText(student.getSession_on());
        }else {
            holder.date_Txt.setVisibility(View.GONE);
        }

        if (student.getSession_at()!=null && student.getSession_at().length()>0){
            holder.time_Txt.setText(student.getSession_at());
        }else {
            holder.time_Txt.setVisibility(View.GONE);
        }

        // An empty staff name hides the whole staff_Rl container, not just the text view, so the
        // label and its surroundings disappear with it.
        if (student.getStaff_name()!=null && student.getStaff_name().length()>0){
            holder.staff_Txt.setText(student.getStaff_name());
        }else {
            holder.staff_Rl.setVisibility(View.GONE);
        }

        // Status "C" (any case) shows the completed icon and "L" shows the live icon. Any other
        // value, including null, falls back to the upcoming icon.
        if (student.getStat()!=null && student.getStat().equalsIgnoreCase("C")){
            holder.liveclass_Img.setImageResource(R.drawable.onlineclass_completed);
        }else if (student.getStat()!=null && student.getStat().equalsIgnoreCase("L")){
            holder.liveclass_Img.setImageResource(R.drawable.onlineclass_live);
        }else {
            holder.liveclass_Img.setImageResource(R.drawable.onlineclass_upcoming);
        }

        // Enable_join "N" greys out the join area and turns it off. Other values, including null,
        // leave the join area in the state set by the layout.
        if (student.getEnable_join()!=null &&student.getEnable_join().length()>0
                && student.getEnable_join().equalsIgnoreCase("N")){
            holder.joinclass_LL.setEnabled(false);
            holder.joinclass_LL.setBackgroundResource(R.drawable.gray_button);
            holder.joinclass_LL.setClickable(false);
        }

        if (student.getDuration()!=null && student.getDuration().length()>0){
            holder.duration_Txt.setText(student.getDuration());
        }


        // The modify popup opens only after setOnItemClickedListener has supplied a listener.
        // Without one, taps on the icon do nothing.
        holder.modifyImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnItemClickedListener != null) {
                    showModifyPopUpWindow(holder, position);
                }
            }

        });

        holder.student_list_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Row fields are read at click time through the captured position, then passed to
                // goToStudentListActivity as intent extras.
                String livID = onlineClassListings.get(position).getLive_id();
                String topic = onlineClassListings.get(position).getTitle();
                String subject = onlineClassListings.get(position).getSubjectName();
                String livedate = onlineClassListings.get(position).getSession_on();
                String livetime = onlineClassListings.get(position).getSession_at();
                String accyear = onlineClassListings.get(position).getAcc_year();
                String duration = onlineClassListings.get(position).getDuration();
                String status = onlineClassListings.get(position).getStat();
                goToStudentListActivity(livID, topic, subject, livedate, livetime, accyear, duration, status);
            }
        });

        holder.joinclass_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A row whose show_join and enable_join are both "N" ignores the tap. In every
                // other case the session type decides how the class is joined.
                if (("N".equalsIgnoreCase(onlineClassListings.get(position).getShow_join()))
                        && ("N".equalsIgnoreCase(onlineClassListings.get(position).getEnable_join()))){

                } else {
                    // Session type "Z" and "N" each go through their own join service, and both
                    // carry the row's live id and academic year. Any other non-empty type opens
                    // the row's meeting URL directly. A null or empty type shows a toast.
                    if (onlineClassListings.get(position).getSession_type()!=null && onlineClassListings.get(position).getSession_type().length()>0){
                        if (onlineClassListings.get(position).getSession_type().equalsIgnoreCase("Z")) {
                            String livID = onlineClassListings.get(position).getLive_id();
                            String accyear = onlineClassListings.get(position).getAcc_year();
                            invokejoinclassRequest(holder, position, livID, accyear);
                        } else if (onlineClassListings.get(position).getSession_type().equalsIgnoreCase("N")){
                            String livID = onlineClassListings.get(position).getLive_id();
                            String accyear = onlineClassListings.get(position).getAcc_year();
                            // The title is stored in a field before the request is sent, because
                            // the asynchronous reply handler reads it to label the session.
                            join_session_title=onlineClassListings.get(position).getTitle();
                            invokejoinNeverskipclassRequest(holder, position, livID, accyear);
                        }else {
                            String SessionURL = onlineClassListings.get(position).getMeeting_url();
                            System.out.println("SessionURL"+onlineClassListings.get(position).getMeeting_url());
                            // Only a URL accepted by Utils.isValidUrl is opened with ACTION_VIEW,
                            // which lets the system pick an app for it. Anything else shows a
                            // toast instead.
                            if (Utils.isValidUrl(SessionURL)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SessionURL));
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "URL not valid !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "URL not available !", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * The listener is not used by the adapter itself; it is handed to each
     * ModifyDialogOnlineClass, so it must be set before the first modify tap.
     */
    public void setOnNBReloadListener(ReloadNoticeboardListener listener) {
        mReloadNoticeBoardListener = listener;
    }

    /**
     * Builds the modify popup for one row and places it beside the row's modify icon. The popup's
     * size depends on which actions the row offers, and whether it opens below or above the icon
     * depends on the space left on screen.
     */
    public void showModifyPopUpWindow(final ViewHolder holder, int position) {

        // Declare local variables
        int[] location = new int[2];
        View v = holder.modifyImageView;
        String edit = "";
        String copy = "";
        String delete = "";
        // Get Touch location of the button
        v.getLocationOnScreen(location);
        // Stored in a field as well as passed on, so liveID always names the row whose popup was
        // opened last.
        liveID = onlineClassListings.get(position).getLive_id();

        // Each action key becomes a flag: "CPY" marks copy, "EDT" marks edit, and any other key
        // marks delete. An empty actions list leaves all three flags empty and leads to the final
        // sizing branch.
        for (ActionsOnlineClass ac : onlineClassListings.get(position).getActions()) {

            if (ac.getKey().equalsIgnoreCase("CPY")) {
                System.out.println("Copy" + "CPY");
                copy = "CPY";
            } else if (ac.getKey().equalsIgnoreCase("EDT")) {
                System.out.println("Edit" + "EDT");
                edit = "EDT";
            } else {
                System.out.println("Delete" + "DEL");
                delete = "DEL";
            }
        }

        // Create instance of the modify dialog and pass the online class object
        ModifyDialogOnlineClass modifyDialogOnlineClass = new ModifyDialogOnlineClass(mContext, onlineClassListings.get(position),
                edit, delete, copy, mReloadNoticeBoardListener,school_ids,liveID);


        // The popup is made touchable and focusable and closes when the user taps outside it.
        modifyDialogOnlineClass.setTouchable(true);
        modifyDialogOnlineClass.setFocusable(true);
        modifyDialogOnlineClass.setOutsideTouchable(true);

        // The x value is the icon's left edge on screen. The default y value is just below the
        // icon's bottom edge.
        int popup_window_appearance_location_x = location[0];
        int popup_window_appearance_location_y = holder.modifyImageView.getHeight() + location[1];

        // Check if all options are available
        if (copy.equalsIgnoreCase("CPY")
                && edit.equalsIgnoreCase("EDT")
                && delete.equalsIgnoreCase("DEL")) {
            // Set height and width

            modifyDialogOnlineClass.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            modifyDialogOnlineClass.setHeight(Utils.dpToPixels(110, mContext.getResources()));

            // All three actions give a 130 by 110 dp popup. It flips above the icon when 120 dp
            // plus the icon's height plus its top would pass 60 dp above the root view's bottom.
            // At density 3 with the icon at y=1700 px, 48 px tall and a root bottom of 2200:
            // 360+48+1700=2108 > 2200-180=2020, so the popup is drawn at y=1700-330=1370.
            if (Utils.dpToPixels(110 + 10, mContext.getResources()) + holder.modifyImageView.getHeight() + location[1] > holder.itemView.getRootView().getBottom() - Utils.dpToPixels(60, mContext.getResources())) {
                // From Lollipop on, the themed getDrawable overload is used; older versions use
                // the one-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    modifyDialogOnlineClass.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                } else {
                    modifyDialogOnlineClass.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));
                }

                // The inverted background is used when the popup sits above the icon. Subtracting
                // 130 dp from the icon's right edge lines the popup's right edge up with the
                // icon's.
                modifyDialogOnlineClass.showAtLocation(v, Gravity.NO_GRAVITY, popup_window_appearance_location_x + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), location[1] - Utils.dpToPixels(110, mContext.getResources()));
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    modifyDialogOnlineClass.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                } else {
                    modifyDialogOnlineClass.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));
                }

                modifyDialogOnlineClass.showAtLocation(v, Gravity.NO_GRAVITY, popup_window_appearance_location_x + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), popup_window_appearance_location_y);
            }
            // update reapplies the size after showAtLocation so the popup keeps the intended 130
            // by 110 dp.
            modifyDialogOnlineClass.update(Utils.dpToPixels(130, mContext.getResources()), Utils.dpToPixels(110, mContext.getResources()));
        } else if (copy.equalsIgnoreCase("CPY")) {
            // Set height and width
            modifyDialogOnlineClass.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            modifyDialogOnlineClass.setHeight(Utils.dpToPixels(50, mContext.getResources()));

            if (Utils.dpToPixels(50, mContext.getResources()) + holder.modifyImageView.getHeight() + location[1] > holder.itemView.getRootView().getBottom() - Utils.dpToPixels(60, mContext.getResources())) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    modifyDialogOnlineClass.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                } else {
                    modifyDialogOnlineClass.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));
                }

                modifyDialogOnlineClass.showAtLocation(v, Gravity.NO_GRAVITY, popup_window_appearance_location_x + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), location[1] - Utils.dpToPixels(60, mContext.getResources()));
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    modifyDialogOnlineClass.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                } else {
                    modifyDialogOnlineClass.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));
                }

                modifyDialogOnlineClass.showAtLocation(v, Gravity.NO_GRAVITY, popup_window_appearance_location_x + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), popup_window_appearance_location_y);
            }
            modifyDialogOnlineClass.update(Utils.dpToPixels(130, mContext.getResources()), Utils.dpToPixels(50, mContext.getResources()));
        } else {
            // All remaining cases, including rows with no copy action or no actions at all, get a
            // 60 dp tall popup. It is placed below the icon or 60 dp above it using the same space
            // test.
            modifyDialogOnlineClass.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            modifyDialogOnlineClass.setHeight(Utils.dpToPixels(60, mContext.getResources()));

            if (Utils.dpToPixels(60, mContext.getResources()) + holder.modifyImageView.getHeight() + location[1] > holder.itemView.getRootView().getBottom() - Utils.dpToPixels(60, mContext.getResources())) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    modifyDialogOnlineClass.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                } else {
                    modifyDialogOnlineClass.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));
                }

                modifyDialogOnlineClass.showAtLocation(v, Gravity.NO_GRAVITY, popup_window_appearance_location_x + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), location[1] - Utils.dpToPixels(60, mContext.getResources()));
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    modifyDialogOnlineClass.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                } else {
                    modifyDialogOnlineClass.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));
                }

                modifyDialogOnlineClass.showAtLocation(v, Gravity.NO_GRAVITY, popup_window_appearance_location_x + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), popup_window_appearance_location_y);
            }
            modifyDialogOnlineClass.update(Utils.dpToPixels(130, mContext.getResources()), Utils.dpToPixels(60, mContext.getResources()));
        }



    }


    /**
     * The listener only gates whether the modify icon reacts; the adapter stores it but calls no
     * method on it.
     */
    public void setOnItemClickedListener(LiveClass listener) {
        mOnItemClickedListener = listener;
    }

    /**
     * Required before binding, because onBindViewHolder calls onScrollEnd on this listener without
     * a null check.
     */
    public void setNbScrollListener(OnlineClassScrollListener listener) {
        mNbScrollListener = listener;
    }

    @Override
    public int getItemCount() {
        // Row count follows the backing list, so that list must be non-null.
        return onlineClassListings.size();
    }

    /**
     * Opens the student list screen for one session, passing the school id and the row's details
     * as string extras under fixed keys.
     */
    private void goToStudentListActivity(String livID, String topic, String subject, String livedate, String livetime, String accyear, String duration, String status) {
        Intent intent = new Intent(mContext, OnlineClassStudentListActivity.class);
        intent.putExtra("school_id", school_ids);
        intent.putExtra("livID", livID);
        intent.putExtra("topic", topic);
        intent.putExtra("subject", subject);
        intent.putExtra("livedate", livedate);
        intent.putExtra("livetime", livetime);
        intent.putExtra("accyear", accyear);
        intent.putExtra("duration", duration);
        intent.putExtra("status", status);
        mContext.startActivity(intent);
    }

    /**
     * Builds the request for the "Z" session type: a fixed api name and app key, the installation
     * key from NeverSkipSchoolPreferences, the adapter's school id, and the row's live id and
     * academic year. holder and position do not affect the result.
     */
    private OnlineClassJoinRequest onlineClassJoinRequest(ViewHolder holder, int position, String livID, String accyear) {
        OnlineClassJoinRequest onlineClassList = new OnlineClassJoinRequest();
        onlineClassList.setApi_name("joinZoomLiveClass");
        onlineClassList.setApp_key("YOUR_APP_KEY");
        onlineClassList.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        onlineClassList.setSch_id(school_ids);
        onlineClassList.setLive_id(livID);
        onlineClassList.setAcc_year(accyear);
        return onlineClassList;
    }

    /**
     * Sends the join request through OnlineClassJoinServiceProxy. On success, the start URL from
     * the reply data is opened with ACTION_VIEW. On failure, the error message is shown in an
     * alert with the error title. Both outcomes dismiss the progress dialog first.
     */
    private void invokejoinclassRequest(final ViewHolder holder, final int position, String livID, String accyear) {

        OnlineClassJoinRequest onlineClassJoinRequest = onlineClassJoinRequest(holder, position, livID, accyear);

        OnlineClassJoinServiceProxy onlineClassServiceProxy = new OnlineClassJoinServiceProxy(mContext, new OnlineClassJoinResponseListener() {
            @Override
            public void responseSuccess(OnlineClassJoinResponse onlineClassJoinResponse) {
                Utils.dismissProgressDialog();
                String SessionURL = onlineClassJoinResponse.getResData().getStarturl();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SessionURL));
                mContext.startActivity(intent);
            }

            @Override
            public void responseFailure(String errMessage) {
                Utils.dismissProgressDialog();
                Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errMessage);
            }
        });

        onlineClassServiceProxy.joinClass(onlineClassJoinRequest);
    }


    /**
     * Builds and sends the same request as invokejoinclassRequest and handles both outcomes in the
     * same way.
     */
    private void invokeuploadclassRequest(final ViewHolder holder, final int position, String livID, String accyear) {

        OnlineClassJoinRequest onlineClassJoinRequest = onlineClassJoinRequest(holder, position, livID, accyear);

        OnlineClassJoinServiceProxy onlineClassServiceProxy = new OnlineClassJoinServiceProxy(mContext, new OnlineClassJoinResponseListener() {
            @Override
            public void responseSuccess(OnlineClassJoinResponse onlineClassJoinResponse) {
                Utils.dismissProgressDialog();
                String SessionURL = onlineClassJoinResponse.getResData().getStarturl();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SessionURL));
                mContext.startActivity(intent);
            }

            @Override
            public void responseFailure(String errMessage) {
                Utils.dismissProgressDialog();
                Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errMessage);
            }
        });

        onlineClassServiceProxy.joinClass(onlineClassJoinRequest);
    }

    /**
     * Builds an upload request that carries only the api name, the installation and app keys, and
     * the given school id.
     */
    private UploadAttched attachmentRequest(String school_ids, String accyear) {

        UploadAttched uploadAttched = new UploadAttched();
        uploadAttched.setApi_name("uploadLCSessionVideo");
        uploadAttched.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        uploadAttched.setApp_key("YOUR_APP_KEY");
        uploadAttched.setSch_id(school_ids);

        return uploadAttched;
    }


    /**
     * Same fields as onlineClassJoinRequest, but under the api name for the "N" session type and
     * in its own request type.
     */
    private OnlineNeverSkipClassJoinRequest onlineNeverSkipClassJoinRequest(ViewHolder holder, int position, String livID, String accyear) {
        OnlineNeverSkipClassJoinRequest onlineClassList = new OnlineNeverSkipClassJoinRequest();
        onlineClassList.setApi_name("joinNeverskipLiveClass");
        onlineClassList.setApp_key("YOUR_APP_KEY");
        onlineClassList.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        onlineClassList.setSch_id(school_ids);
        onlineClassList.setLive_id(livID);
        onlineClassList.setAcc_year(accyear);
        return onlineClassList;
    }

    /**
     * Sends the "N" type join request through its own proxy, which reports back through the same
     * OnlineClassJoinResponseListener as the other join paths.
     */
    private void invokejoinNeverskipclassRequest(final ViewHolder holder, final int position, String livID, String accyear) {

        OnlineNeverSkipClassJoinRequest onlineNeverskipclassJoinRequest = onlineNeverSkipClassJoinRequest(holder, position, livID, accyear);

        OnlineNeverSkipClassJoinServiceProxy onlineNeverskipclassServiceProxy = new OnlineNeverSkipClassJoinServiceProxy  (mContext, new OnlineClassJoinResponseListener() {
            @Override
            public void responseSuccess(OnlineClassJoinResponse onlineClassJoinResponse) {
                Utils.dismissProgressDialog();
                String SessionURL = onlineClassJoinResponse.getResData().getStarturl();
                try {

                    // On success, the reply's start URL is not opened directly; it is handed to a
                    // separately installed app, found by its package name through PackageManager.
                    PackageManager pm = mContext.getPackageManager();

                    // Launch the external meeting app for this room
                    Intent intent = pm.getLaunchIntentForPackage("com.gunschu.jitsi_meet_example");
                    // getLaunchIntentForPackage returns null when no app with that package is
                    // installed, so a toast is shown instead of launching.
                    if(intent == null) {
                        Toast.makeText(mContext,"App is not installed",Toast.LENGTH_SHORT).show();
                    } else {
                        // The room id carries the start URL from the reply, and the session title
                        // comes from join_session_title, which was set when the row was tapped.
                        // The remaining extras are fixed values.
                        intent.putExtra("room_id",SessionURL);
                        intent.putExtra("host_id","HOST_ID_PLACEHOLDER");
                        intent.putExtra("is_host",true);
                        intent.putExtra("host_name","Demo Host");
                        intent.putExtra("session_title",join_session_title);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext,"App is not installed",Toast.LENGTH_SHORT).show();

                }



            }

            @Override
            public void responseFailure(String errMessage) {
                // Failure closes the progress dialog and shows the server's message under the
                // error title.
                Utils.dismissProgressDialog();
                Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errMessage);
            }
        });

        onlineNeverskipclassServiceProxy.joinClass(onlineNeverskipclassJoinRequest);
    }


    /**
     * Each position is given its own view type. Because RecyclerView pools holders by type, a
     * holder is never recycled to show a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the views of one row, looked up once when the holder is created, so binding does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_Txt,description_Txt,subject_Txt,class_section_Txt,date_Txt,time_Txt,staff_Txt,
        start_upload_Txt,duration_Txt;
        private LinearLayout student_list_LL,joinclass_LL;
        private ImageView modifyImageView,liveclass_Img;
        RelativeLayout staff_Rl;
        /**
         * The item view must be inflated from onlineclass_list_item so every lookup in initViews
         * finds its id.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }


        /**
         * @param view find the id of all the views
         */
        private void initViews(View view) {
            title_Txt = view.findViewById(R.id.title_Txt);
            description_Txt = view.findViewById(R.id.description_Txt);
            subject_Txt = view.findViewById(R.id.subject_Txt);
            class_section_Txt = view.findViewById(R.id.class_section_Txt);
            date_Txt = view.findViewById(R.id.date_Txt);
            time_Txt = view.findViewById(R.id.time_Txt);
            staff_Txt = view.findViewById(R.id.staff_Txt);
            start_upload_Txt = view.findViewById(R.id.start_upload_Txt);
            duration_Txt = view.findViewById(R.id.duration_Txt);
            student_list_LL = view.findViewById(R.id.student_list_LL);
            joinclass_LL = view.findViewById(R.id.joinclass_LL);
            staff_Rl = view.findViewById(R.id.staff_Rl);
            liveclass_Img = view.findViewById(R.id.liveclass_Img);
            // The modify icon is looked up under a longer id than its field name suggests; any
            // layout change must keep this id.
            modifyImageView = view.findViewById(R.id.online_class_item_Modify_ImageView);

        }
    }
}
