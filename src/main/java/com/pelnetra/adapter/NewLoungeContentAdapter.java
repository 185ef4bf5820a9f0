package com.pelnetra.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerStateListener;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerActivity;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.activities.NewLoungeActivity;
import com.pelnetra.activities.NewLoungeImageActivity;
import com.pelnetra.activities.ReadUnreadCount;
import com.pelnetra.activities.SpecificLoungeActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.fragments.LoungeFragment;
import com.pelnetra.helpers.CircleTransform;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.DownLoadManager;
import com.pelnetra.helpers.LoungeDataStorage;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.LoungeFileCreationRequestListener;
import com.pelnetra.interfaces.LoungeOnShareClickListener;
import com.pelnetra.interfaces.LoungePlayFileListener;
import com.pelnetra.interfaces.LoungeScrollListener;
import com.pelnetra.interfaces.OnCommentImageClickListener;
import com.pelnetra.interfaces.OnItemClickedListener;
import com.pelnetra.interfaces.OnLikeCountClickListener;
import com.pelnetra.interfaces.OnVideoViewPlayButtonOnClickedListener;
import com.pelnetra.interfaces.ReloadLoungeListener;
import com.pelnetra.model.LinkMetaData;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.lounge.MediaContent;
import com.pelnetra.model.lounge.MessageList;
import com.pelnetra.utils.DownloadPdfTask;
import com.pelnetra.utils.ExpandableTextView;
import com.pelnetra.utils.Utils;
import com.pelnetra.videoPlayerManager.PlayerMessageState;
import com.pelnetra.videoPlayerManager.ui.VideoViewLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements OnVideoViewPlayButtonOnClickedListener to turn a clicked video URL into a download
 * request, and VideoRendererEventListener so that setmessge can pass the adapter to
 * setVideoDebugListener; every renderer callback below is empty.
 */
public class NewLoungeContentAdapter extends RecyclerView.Adapter<NewLoungeContentAdapter.ViewHolder>
        implements OnVideoViewPlayButtonOnClickedListener,
        VideoRendererEventListener {
    /**
     * Holds the Vimeo view most recently sent to fullscreen, assigned just before
     * VimeoPlayerActivity is launched. Because it is public and static, it can be reached outside
     * this adapter, is shared by every instance, and keeps only the last player set.
     */
    public static VimeoPlayerView vimeoPlayer;
    private static final String TAG = "NBVideo";

    /**
     * Both storage permissions are requested together whenever a document or video download finds
     * WRITE_EXTERNAL_STORAGE not granted. REQUEST_EXTERNAL_STORAGE is the request code the
     * activity's permission callback receives.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Static, so all adapter instances share it and each constructor call replaces it.
     * onCreateViewHolder registers each row's Vimeo view as an observer of whichever lifecycle was
     * set last.
     */
    private static Lifecycle lifecycle;
    /**
     * Fragment that starts the Vimeo fullscreen activity, so the result comes back to that
     * fragment under getREQUEST_CODE().
     */
    private LoungeFragment Fragment;
    private Context mContext;
    private Activity activity;
    /**
     * mMessages is the list being shown. mOriginalMessages starts as the same list object, and
     * onBindViewHolder compares the two by reference, so paging fires only while they are still
     * the same object.
     */
    private ArrayList<MessageList> mOriginalMessages;
    private ArrayList<MessageList> mMessages;
    private String schoolId;
    private String mMesscommlike;
    private OnCommentImageClickListener mCommentClickedListener;
    private OnLikeCountClickListener mLikeCountClickListener;
    private LayoutInflater mInflater;
    private LoungeOnShareClickListener mShareClickListener;
    private LoungePlayFileListener mPlayFileListener;
    private LoungeFileCreationRequestListener mFileCreationRequestListener;
    private OnItemClickedListener mOnItemClickedListener;
    private LoungeScrollListener mNbScrollListener;
    private DownLoadManager mDownloadManager;
    private LoungeFragment.MessageUpdatedListener mUpdateListener;
    private ReloadLoungeListener mReloadLoungeListener;
    private String mAccToken;
    private String mAccType;
    private String mInstKey;
    private SimpleExoPlayerView simpleExoPlayerView;
    public SimpleExoPlayer player;
    private ImageView nbImageView;
    private ImageView nbPlayView;
    private ImageView nbProgressBar;
    public GifImageView loadig;
    /**
     * VideoHolder of the ExoPlayer video started most recently. stopCurrentVideo stops it and the
     * fullscreen dialog's back handling closes it. It is cleared when its holder's player is
     * released on rebind.
     */
    private VideoHolder currentVh;
    public FrameLayout mFullScreenButton;
    private ImageView exo_fullscreen_icon;
    private Dialog mFullScreenDialog;
    /**
     * One flag for the one fullscreen dialog. Every video's fullscreen button toggles on it, so
     * the dialog holds at most one player view at a time.
     */
    public boolean mExoPlayerFullscreen = false;
    private NewLoungeActivity newLoungeActivity;
    /**
     * Adapter position of currentVh's message. It starts at 0 and only setmessge changes it, so
     * setFirstAndLastVisibleIndex always compares against the last video played.
     */
    private int currentVideoIndex;
    private DownloadManager downloadManager;
    private Uri Download_Uri;
    private boolean mSaveInDevice;
    private View view;
    /**
     * Ids returned by DownloadManager.enqueue for video downloads not yet reported complete. refid
     * holds only the newest id, so the success toast appears for the latest download alone.
     */
    ArrayList<Long> list = new ArrayList<>();
    long refid;
    /**
     * True while onComplete is registered. It keeps a second download tap from registering the
     * receiver again, and is reset when the receiver unregisters itself.
     */
    private boolean mDownloadReceiverRegistered;
    /**
     * One MediaPlayer shared by all audio rows. initMediaPlayer tears down any existing one before
     * creating a new one, so at most one clip is loaded at once.
     */
    private MediaPlayer mCommonMediaPlayer;
    /**
     * Holders that have pointed at the shared player since the last stopMediaPlayer. Used to reset
     * their play buttons, seek bars and time labels when the player is torn down.
     */
    private ArrayList<ViewHolder> mCommonMediaPlayerReferenceList = new ArrayList<>();
    /**
     * Most recent Timer created by any holder's initTimer; stopMediaPlayer cancels it.
     */
    private Timer mTimerValue;
    /**
     * Set in onPrepared and cleared on release or completion. MediaPlayer.stop is only legal on a
     * prepared player, so the teardown code calls stop only while this is true.
     */
    private boolean mIsPrepared;
    /**
     * Last Vimeo view that reported onPlaying. pauseCurrentVimeoVideo pauses it before an
     * ExoPlayer video starts and on every visibility update. It is never cleared afterwards.
     */
    private VimeoPlayerView curVimeoPlayer;

    /**
     * The adapter keeps the caller's list object itself, not a copy. Preferences and the
     * fullscreen dialog are set up here so both exist before the first bind.
     */
    public NewLoungeContentAdapter(Context mContext, String messageType, ArrayList<MessageList> messageList, String schoolId, Activity activity, SimpleExoPlayer player, LoungeFragment noticeboardFragment, Lifecycle lifecycle) {
        this.mContext = mContext;
        this.mMessages = messageList;
        this.schoolId = schoolId;
        this.mMesscommlike = messageType;
        this.activity = activity;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same object as mMessages; the reference check before paging in onBindViewHolder depends
        // on this.
        mOriginalMessages = mMessages;
        this.player = player;
        this.Fragment = noticeboardFragment;
        NewLoungeContentAdapter.lifecycle = lifecycle;

        if (mContext instanceof NewLoungeActivity) {
            newLoungeActivity = (NewLoungeActivity) mContext;
        }

        // Initialize Shared Preferences for the adapter.
        initSharedPreference();

        // Init FUllscreen Dialog
        initFullscreenDialog();
    }

    // Initialize FullScreen Dialog
    private void initFullscreenDialog() {
        // Full-screen, title-less dialog reused for every fullscreen request. openFullscreenDialog
        // adds the player view to it and closeFullscreenDialog takes it back.
        mFullScreenDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                // Before the default back handling dismisses the dialog, the player view is moved
                // back into currentVh's row frame and the flag is cleared, so the next fullscreen
                // tap opens the dialog rather than closing it.
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog(currentVh);
                super.onBackPressed();
            }
        };
    }

    /**
     * Initialize shared preference for the adapter.
     */
    private void initSharedPreference() {
        // Reads the "save_device" flag from the private "management_app" preferences once,
        // defaulting to false. When it is true, playing an audio clip that isn't already saved
        // also requests a download of it. Changing the setting later has no effect on an adapter
        // that already exists.
        SharedPreferences preference = mContext.getSharedPreferences(
                "management_app", Context.MODE_PRIVATE);
        mInstKey = NeverSkipSchoolPreferences.getInstallationKey();
        mSaveInDevice = preference.getBoolean("save_device", false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the full item layout, which has slots for every media type; setMedia
        // decides on each bind which of them are shown.
        View view = mInflater.inflate(R.layout.new_lounge_item, parent, false);
        // Registers the row's Vimeo view with the static lifecycle so it receives lifecycle
        // events. The cast requires the layout's vimeoPlayer view to be a VimeoPlayerView.
        lifecycle.addObserver((VimeoPlayerView) view.findViewById(R.id.vimeoPlayer));
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    public void setOnItemClickedListener(OnItemClickedListener clickedListener) {
        mOnItemClickedListener = clickedListener;
    }

    public void setOnShareClicklistener(LoungeOnShareClickListener shareClickListener) {
        mShareClickListener = shareClickListener;
    }

    public void setmPlayFileListener(LoungePlayFileListener fileListener) {
        mPlayFileListener = fileListener;
    }

    /**
     * Request code used when the Vimeo fullscreen activity is started for a result.
     */
    public final int getREQUEST_CODE() {
        return REQUEST_CODE;
    }

    public int REQUEST_CODE = 12;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Rows whose media list is empty skip all binding. Their icon, title and date keep
        // whatever the layout or an earlier bind left, and they never trigger paging.
        final MessageList content = mMessages.get(position);

        if (content.getMediaCont().size() > 0) {

            // Type "P" rows get the document icon and all others get the media icon. Both are
            // circle-cropped and tagged with the holder, so onViewDetachedFromWindow can cancel
            // the load through cancelTag.
            if (content.getMsgTyp().equals("P")) {
                Picasso.with(mContext)
                        .load(R.mipmap.icon_docs_lounge)
                        .placeholder(R.mipmap.ic_simpleplaceholder)
                        .transform(new CircleTransform())
                        .tag(holder)
                        .into(holder.iconImageView);
            } else {
                Picasso.with(mContext)
                        .load(R.mipmap.icon_media_lounge)
                        .placeholder(R.mipmap.ic_simpleplaceholder)
                        .transform(new CircleTransform())
                        .tag(holder)
                        .into(holder.iconImageView);
            }

            holder.titleTextView.setText(content.getMsgText());
            holder.dateTextView.setText(content.getMsgDate());

            // setMedia rebuilds the media area from scratch on every bind.
            setMedia(holder, content, position);

            // Scroll listener for Pagination call.
            if (mMessages.size() >= 10 && position == mMessages.size() - 1 && mMessages == mOriginalMessages) {
                // Paging fires when the last row of a list of at least 10 is bound and mMessages
                // is still the original list object. Example: with 20 messages, binding position
                // 19 calls onScrollEnd; with 9 messages it is never called. mNbScrollListener must
                // be set before this point.
                mNbScrollListener.onScrollEnd();
            }

        }
    }

    @Override
    public int getItemCount() {
        // Counts every message, including those with no media that onBindViewHolder leaves
        // unbound.
        return mMessages.size();
    }

    public void setFileCreationRequestListener(LoungeFileCreationRequestListener fileCreationRequestListener) {
        mFileCreationRequestListener = fileCreationRequestListener;
    }

    public void setNbScrollListener(LoungeScrollListener nbScrollListener) {
        mNbScrollListener = nbScrollListener;
    }

    /**
     * Set media to the message, it may be pdf, images, audio, video or link.
     */
    private void setMedia(ViewHolder holder, final MessageList message, final int position) {

        // A Picasso Target stored on an earlier bind is cancelled here, so a late onBitmapLoaded
        // cannot add an image view into the layout after it has been cleared for this message.
        if (holder.mediaRelativeLayout.getTag() instanceof Target) {
            Picasso.with(mContext).cancelRequest((Target) holder.mediaRelativeLayout.getTag());
        }
        // Remove all the child views from the layout.
        holder.mediaRelativeLayout.removeAllViews();
        // Remove all audio view.
        holder.audioRelativeLayout.removeAllViews();
        // Audio and Vimeo start hidden and only the branch for their own type shows them again, so
        // a holder rebound to a different type shows no leftover player.
        holder.audioRelativeLayout.setVisibility(View.GONE);
        holder.vimeoPlayer.setVisibility(View.GONE);

        // Hid Msg divider line of like, read and send msg.
        holder.textMessageDivider.setVisibility(View.GONE);
        // The video download icon starts hidden; only setVideoMessage may show it.
        holder.noticeboard_Video_downlond.setVisibility(View.GONE);
        if (message.getMediaCont().size() > 0) {
            // If media content size is greater than zero then create view for it and attach into
            // the layout.
            holder.mediaRelativeLayout.setVisibility(View.VISIBLE);

            // If message type is image.
            if (message.getMsgTyp().equals("I")) {
                // setUpImages starts the loads before this branch sets the fixed 300 dp height.
                // When each image arrives, its callback replaces that height with a dimen through
                // setHeightToLayout.
                setUpImages(holder, message, position);
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.docRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPixels(300, mContext.getResources())));

                // The divider under the message shows when either the read count or the sent count
                // is a non-empty string. Each count's layout then shows only when its own string
                // is non-empty. Example: read "4" with a null total shows the divider and the read
                // layout and hides the sent layout.
                if (((message.getRead_count() != null) && message.getRead_count().length() > 0) || (message.getTotal_count()!= null) && message.getTotal_count().length() > 0) {
                    holder.textMessageDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.textMessageDivider.setVisibility(View.GONE);
                }
                if(message.getRead_count()!= null && message.getRead_count().length() > 0){
                    holder.msgReadLayout.setVisibility(View.VISIBLE);
                    holder.msgReadCount_TextView.setText(message.getRead_count());
                }else {
                    holder.msgReadLayout.setVisibility(View.GONE);
                }

                if(message.getTotal_count()!=null && message.getTotal_count().length() > 0){
                    holder.msgSendLayout.setVisibility(View.VISIBLE);
                    holder.msgSendCount_TextView.setText(message.getTotal_count());
                }else {
                    holder.msgSendLayout.setVisibility(View.GONE);
                }

                // Both count layouts open the same ReadUnreadCount screen for this message, keyed
                // by school id and message id, with "Class" fixed to "L". The two listeners are
                // identical, so tapping either count opens the same screen.
                holder.msgSendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(mContext, ReadUnreadCount.class);
                        i.putExtra("Sch_id",schoolId);
                        i.putExtra("cont_id",message.getMsgId());
                        i.putExtra("getConTit",message.getTit_name());
                        i.putExtra("Class","L");
                        mContext.startActivity(i);
                    }
                });

                holder.msgReadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(mContext, ReadUnreadCount.class);
                        i.putExtra("Sch_id",schoolId);
                        i.putExtra("cont_id",message.getMsgId());
                        i.putExtra("getConTit",message.getTit_name());
                        i.putExtra("Class","L");
                        mContext.startActivity(i);
                    }
                });

            }
            //If message type is pdf
            else if (message.getMsgTyp().equals("P")) {

                // Documents use the fixed thumbnail slots in docRelativeLayout instead of the
                // media layout, which is hidden for this type.
                setUpdocs(holder, message, position);
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.GONE);
                holder.docRelativeLayout.setVisibility(View.VISIBLE);

                // Same count rules as the image branch: the divider shows for either count, and
                // each layout for its own.
                if (((message.getRead_count() != null) && message.getRead_count().length() > 0) || (message.getTotal_count()!= null) && message.getTotal_count().length() > 0) {
                    holder.textMessageDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.textMessageDivider.setVisibility(View.GONE);
                }
                if(message.getRead_count()!= null && message.getRead_count().length() > 0){
                    holder.msgReadLayout.setVisibility(View.VISIBLE);
                    holder.msgReadCount_TextView.setText(message.getRead_count());
                }else {
                    holder.msgReadLayout.setVisibility(View.GONE);
                }

                if(message.getTotal_count()!= null && message.getTotal_count().length() > 0){
                    holder.msgSendLayout.setVisibility(View.VISIBLE);
                    holder.msgSendCount_TextView.setText(message.getTotal_count());
                }else {
                    holder.msgSendLayout.setVisibility(View.GONE);
                }

                // Same ReadUnreadCount launch as in the image branch, for document rows.
                holder.msgSendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(mContext, ReadUnreadCount.class);
                        i.putExtra("Sch_id",schoolId);
                        i.putExtra("cont_id",message.getMsgId());
                        i.putExtra("getConTit",message.getTit_name());
                        i.putExtra("Class","L");
                        mContext.startActivity(i);
                    }
                });

                holder.msgReadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(mContext, ReadUnreadCount.class);
                        i.putExtra("Sch_id",schoolId);
                        i.putExtra("cont_id",message.getMsgId());
                        i.putExtra("getConTit",message.getTit_name());
                        i.putExtra("Class","L");
                        mContext.startActivity(i);
                    }
                });

            }
            //If message type is audio.
            else if (message.getMsgTyp().equals("V")) {

                // Audio clips are built inside audioRelativeLayout; the media and document areas
                // are hidden for this type.
                setAudioMessage(holder, message);
                holder.audioRelativeLayout.setVisibility(View.VISIBLE);
                holder.docRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.GONE);

                // The count and divider rules repeat here unchanged for audio rows.
                if (((message.getRead_count() != null) && message.getRead_count().length() > 0) || (message.getTotal_count()!= null) && message.getTotal_count().length() > 0) {
                    holder.textMessageDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.textMessageDivider.setVisibility(View.GONE);
                }
                if(message.getRead_count()!= null && message.getRead_count().length() > 0){
                    holder.msgReadLayout.setVisibility(View.VISIBLE);
                    holder.msgReadCount_TextView.setText(message.getRead_count());
                }else {
                    holder.msgReadLayout.setVisibility(View.GONE);
                }

                if(message.getTotal_count()!= null && message.getTotal_count().length() > 0){
                    holder.msgSendLayout.setVisibility(View.VISIBLE);
                    holder.msgSendCount_TextView.setText(message.getTotal_count());
                }else {
                    holder.msgSendLayout.setVisibility(View.GONE);
                }

                // Tapping either count opens ReadUnreadCount for this message, as it does for the
                // other types.
                holder.msgSendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(mContext, ReadUnreadCount.class);
                        i.putExtra("Sch_id",schoolId);
                        i.putExtra("cont_id",message.getMsgId());
                        i.putExtra("getConTit",message.getTit_name());
                        i.putExtra("Class","L");
                        mContext.startActivity(i);
                    }
                });

                holder.msgReadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(mContext, ReadUnreadCount.class);
                        i.putExtra("Sch_id",schoolId);
                        i.putExtra("cont_id",message.getMsgId());
                        i.putExtra("getConTit",message.getTit_name());
                        i.putExtra("Class","L");
                        mContext.startActivity(i);
                    }
                });
            }
            // if message type is Video Link
            else if (message.getMsgTyp().equals("M")) {

                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.docRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                // The media layout gets a fixed 200 dp height for the ExoPlayer preview. The Vimeo
                // view is sized the same but stays hidden until setVideoMessage finds a Vimeo
                // item.
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPixels(200, mContext.getResources())));
                holder.vimeoPlayer.setVisibility(View.GONE);
                holder.vimeoPlayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPixels(200, mContext.getResources())));
                // setVideoMessage sets the divider from the download permission, but the count
                // check just below runs afterwards and decides the divider's final visibility.
                setVideoMessage(holder, message, position);

                // With no counts the divider is hidden, even when the download icon is shown.
                if (((message.getRead_count() != null) && message.getRead_count().length() > 0) || (message.getTotal_count()!= null) && message.getTotal_count().length() > 0) {
                    holder.textMessageDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.textMessageDivider.setVisibility(View.GONE);
                }
                if(message.getRead_count()!= null && message.getRead_count().length() > 0){
                    holder.msgReadLayout.setVisibility(View.VISIBLE);
                    holder.msgReadCount_TextView.setText(message.getRead_count());
                }else {
                    holder.msgReadLayout.setVisibility(View.GONE);
                }

                if(message.getTotal_count()!= null && message.getTotal_count().length() > 0){
                    holder.msgSendLayout.setVisibility(View.VISIBLE);
                    holder.msgSendCount_TextView.setText(message.getTotal_count());
                }else {
                    holder.msgSendLayout.setVisibility(View.GONE);
                }

                // Same ReadUnreadCount launch, for video rows.
                holder.msgSendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(mContext, ReadUnreadCount.class);
                        i.putExtra("Sch_id",schoolId);
                        i.putExtra("cont_id",message.getMsgId());
                        i.putExtra("getConTit",message.getTit_name());
                        i.putExtra("Class","L");
                        mContext.startActivity(i);
                    }
                });

                holder.msgReadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(mContext, ReadUnreadCount.class);
                        i.putExtra("Sch_id",schoolId);
                        i.putExtra("cont_id",message.getMsgId());
                        i.putExtra("getConTit",message.getTit_name());
                        i.putExtra("Class","L");
                        mContext.startActivity(i);
                    }
                });
            }

            //If message type is link.
            else if (message.getMsgTyp().equals("L")) {
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.docRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                // Links follow the content: no centering and a wrap_content height, unlike the
                // fixed heights used for images and video.
                holder.mediaRelativeLayout.setGravity(Gravity.NO_GRAVITY);
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // setUpLinkPreview inflates a fresh card on every bind, so each view in it starts
                // from the visibility set in the nb_link layout.
                setUpLinkPreview(holder, message);

                // Link rows use the same count and divider rules.
                if (((message.getRead_count() != null) && message.getRead_count().length() > 0) || (message.getTotal_count()!= null) && message.getTotal_count().length() > 0) {
                    holder.textMessageDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.textMessageDivider.setVisibility(View.GONE);
                }
                if(message.getRead_count()!= null && message.getRead_count().length() > 0){
                    holder.msgReadLayout.setVisibility(View.VISIBLE);
                    holder.msgReadCount_TextView.setText(message.getRead_count());
                }else {
                    holder.msgReadLayout.setVisibility(View.GONE);
                }

                if(message.getTotal_count()!= null && message.getTotal_count().length() > 0){
                    holder.msgSendLayout.setVisibility(View.VISIBLE);
                    holder.msgSendCount_TextView.setText(message.getTotal_count());
                }else {
                    holder.msgSendLayout.setVisibility(View.GONE);
                }

                // Same ReadUnreadCount launch, for link rows.
                holder.msgSendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(mContext, ReadUnreadCount.class);
                        i.putExtra("Sch_id",schoolId);
                        i.putExtra("cont_id",message.getMsgId());
                        i.putExtra("getConTit",message.getTit_name());
                        i.putExtra("Class","L");
                        mContext.startActivity(i);
                    }
                });

                holder.msgReadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(mContext, ReadUnreadCount.class);
                        i.putExtra("Sch_id",schoolId);
                        i.putExtra("cont_id",message.getMsgId());
                        i.putExtra("getConTit",message.getTit_name());
                        i.putExtra("Class","L");
                        mContext.startActivity(i);
                    }
                });
            }

            // Clear the media content in else block as well.
            else {
                // An unknown type code hides all three media areas; the title and date set in
                // onBindViewHolder still show.
                holder.mediaRelativeLayout.setVisibility(View.GONE);
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.docRelativeLayout.setVisibility(View.GONE);
            }
        } else {
            // An empty media list hides all three areas.
            holder.mediaRelativeLayout.setVisibility(View.GONE);
            holder.audioRelativeLayout.setVisibility(View.GONE);
            holder.docRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a link card from the first media item. When the message carries usable LinkMetaData
     * for that URL, the card shows the metadata's image, title, URL and description. Otherwise it
     * falls back to a generic web icon, the raw URL, and the message text as the title.
     */
    private void setUpLinkPreview(ViewHolder holder,
                                  final MessageList message) {
        // Inflated against the media layout so it gets that layout's params, but not attached; the
        // addView call below attaches it.
        final View linkView = LayoutInflater.from(mContext).inflate(R.layout.nb_link,
                holder.mediaRelativeLayout, false);
        ImageView linkImageView = (ImageView) linkView.findViewById(R.id.nb_link_LinkImage_ImageView);
        TextView linkTitleView = (TextView) linkView.findViewById(R.id.nb_link_LinkTitle_TextView);
        TextView linkDescView = (TextView) linkView.findViewById(R.id.nb_link_LinkDesc_TextView);
        final TextView linkUrlTextView = (TextView) linkView.findViewById(R.id.nb_link_LinkUrl_TextView);
        if (message.getMediaCont() != null && message.getMediaCont().size() != 0) {
            final MediaContent link = message.getMediaCont().get(0);

            // The click opens whatever text the URL view holds at that moment. Depending on the
            // branch taken below, that is either the metadata URL or the raw media URL.
            linkView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrlTextView.getText().toString()));
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(mContext, "No application can handle this request."
                                + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Clears any placeholder background left over from an earlier image bind.
            holder.mediaRelativeLayout.setBackgroundResource(0);
            holder.mediaRelativeLayout.addView(linkView);
            // A blank media URL skips the metadata entirely and takes the plain fallback in the
            // else branch.
            if (link.getMUrl() != null && !link.getMUrl().trim().isEmpty()) {
                LinkMetaData metaData = message.getLinkMetaData();

                // Metadata is ignored when it is missing, marked null, marked as failed, or
                // rejected by canDisplay for the trimmed URL. All of these cases share the plain
                // fallback.
                if (metaData == null || metaData.isNull() || metaData.hasError()
                        || !metaData.canDisplay(link.getMUrl().trim())) {
                    linkImageView.setImageDrawable(mContext.getResources()
                            .getDrawable(R.drawable.web_link, null));
                    if (link.getMUrl() != null && !link.getMUrl().trim().isEmpty()) {
                        linkUrlTextView.setVisibility(View.VISIBLE);
                        linkUrlTextView.setText(link.getMUrl().trim());
                    } else {
                        linkUrlTextView.setVisibility(View.GONE);
                    }
                    if (message.getMsgText() != null && !message.getMsgText().trim().isEmpty()) {
                        linkTitleView.setVisibility(View.VISIBLE);
                        // The title is the message text with every " :" removed, then trimmed. For
                        // example, "Read this : now " becomes "Read this now".
                        linkTitleView.setText(
                                message.getMsgText().replace(" :", "").trim());
                    } else {
                        linkTitleView.setVisibility(View.GONE);
                    }
                    linkDescView.setVisibility(View.GONE);
                    if (link.getMUrl() != null && !link.getMUrl().trim().isEmpty()) {
                        linkUrlTextView.setVisibility(View.VISIBLE);
                        linkUrlTextView.setText(link.getMUrl().trim());
                    } else {
                        linkUrlTextView.setVisibility(View.GONE);
                    }
                } else {
                    // The metadata image is loaded with Picasso, resized to the link image dimens
                    // and only ever scaled down. A blank image URL falls back to the web icon.
                    if (metaData.getImage() != null && !metaData.getImage().trim().isEmpty()) {
                        System.out.println(metaData.getImage());
                        Picasso.with(mContext).load(metaData.getImage())
                                .resizeDimen(R.dimen.link_image_width, R.dimen.link_image_height)
                                .centerInside().onlyScaleDown().into(linkImageView);
                    } else {
                        linkImageView.setImageResource(R.drawable.web_link);
                    }
                    // A blank metadata title is hidden; a present one keeps the default visibility
                    // of the freshly inflated view.
                    if (metaData.getTitle() != null && !metaData.getTitle().trim().isEmpty()) {
                        linkTitleView.setText(metaData.getTitle().trim());
                    } else {
                        linkTitleView.setVisibility(View.GONE);
                    }
                    // The URL view shows the metadata's URL rather than the media URL, so a tap
                    // opens that address.
                    if (metaData.getURL() != null && !metaData.getURL().trim().isEmpty()) {
                        linkUrlTextView.setVisibility(View.VISIBLE);
                        linkUrlTextView.setText(metaData.getURL().trim());
                    } else {
                        linkUrlTextView.setVisibility(View.GONE);
                    }
                    // The description comes only from metadata; both fallbacks hide it.
                    if (metaData.getDescription() != null && !metaData.getDescription().trim().isEmpty()) {
                        linkDescView.setVisibility(View.VISIBLE);
                        linkDescView.setText(metaData.getDescription().trim());
                    } else {
                        linkDescView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Plain fallback for a blank media URL: web icon and message text as the title.
                // The URL checks below then find the same blank URL and hide the URL view.
                linkImageView.setImageDrawable(mContext.getResources()
                        .getDrawable(R.drawable.web_link, null));
                if (link.getMUrl() != null && !link.getMUrl().trim().isEmpty()) {
                    linkUrlTextView.setVisibility(View.VISIBLE);
                    linkUrlTextView.setText(link.getMUrl().trim());
                } else {
                    linkUrlTextView.setVisibility(View.GONE);
                }
                if (message.getMsgText() != null && !message.getMsgText().trim().isEmpty()) {
                    linkTitleView.setVisibility(View.VISIBLE);
                    linkTitleView.setText(message.getMsgText()
                            .replace(" :", "").trim());
                } else {
                    linkTitleView.setVisibility(View.GONE);
                }
                linkDescView.setVisibility(View.GONE);
                if (link.getMUrl() != null && !link.getMUrl().trim().isEmpty()) {
                    linkUrlTextView.setVisibility(View.VISIBLE);
                    linkUrlTextView.setText(link.getMUrl().trim());
                } else {
                    linkUrlTextView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Create view for the notice board item based on the image size.
     */
    private void setUpImages(ViewHolder holder, final MessageList message, int position) {
        // A size of 0 leaves the layout untouched. Sizes 1, 2, and 3 or more each pick a different
        // tiled layout, so images past the third are only counted, never drawn.
        int size = message.getMediaCont().size();
        if (size > 0) {
            // The placeholder background stays until a Target's onBitmapLoaded removes it.
            holder.mediaRelativeLayout
                    .setBackgroundResource(R.drawable.bg_image_place_holder);
        }
        if (size == 1) {
            setLayout1(holder, message, position);
        } else if (size == 2) {
            setLayout2(holder, message, position);
        } else if (size > 2) {
            setLayout3(holder, message, position);
        }
    }

    /**
     * Single image: the layout and height are chosen from the loaded bitmap's shape. The URL must
     * not be null; an empty string skips the load and leaves only the placeholder background.
     */
    private void setLayout1(final ViewHolder viewHolder, final MessageList message,
                            final int position) {

        final String url = message.getMediaCont().get(0).getMImg();
        if (!url.equals("")) {
            // The view is built only once the bitmap arrives, because choosing between portrait
            // and landscape needs the bitmap's dimensions.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    int height = (int) mContext.getResources()
                            .getDimension(R.dimen.notice_board_item_default_height);
                    int showLayout = R.layout.nb_image1;
                    // Only a bitmap strictly taller than wide picks the portrait layout and the
                    // extended height. For example, 600x800 is portrait, while 800x600 and 700x700
                    // keep nb_image1 with the default height.
                    if (bitmap.getHeight() > bitmap.getWidth()) {
                        showLayout = R.layout.nb_image_single_potrait;
                        height = (int) mContext.getResources()
                                .getDimension(R.dimen.notice_board_item_extented_height);
                    }
                    View view = LayoutInflater.from(mContext)
                            .inflate(showLayout, null, false);
                    ImageView imageView = (ImageView) view.findViewById(R.id.image1_ImageView);
                    imageView.setImageBitmap(bitmap);
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickImage(message, position, 0);
                        }
                    });
                    // Drops the placeholder background, applies the chosen height, then adds the
                    // image; the next setMedia removes it again with removeAllViews.
                    viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, height);
                    viewHolder.mediaRelativeLayout.addView(view);
                }

                // A failed load leaves the placeholder background with no image view and no retry.
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // NO-OP
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // NO-OP
                }
            };
            // Loads into the Target. The placeholder given here is only passed to onPrepareLoad,
            // which ignores it.
            Picasso.with(mContext).load(Uri.parse(url))
                    .placeholder(R.drawable.bg_image_place_holder).into(target);
            // The tag lets setMedia cancel this request on the next bind. It also keeps a strong
            // reference to the Target, which Picasso itself holds only weakly.
            viewHolder.mediaRelativeLayout.setTag(target);
        }
    }

    /**
     * Two images: the first URL feeds a Target that picks the layout, and the second is loaded
     * straight into its slot once that layout exists. Nothing is drawn unless the first URL is
     * non-empty, even when the second one is set.
     */
    private void setLayout2(final ViewHolder viewHolder, final MessageList message,
                            final int position) {
        final ArrayList<String> urls = new ArrayList<>();
        urls.add(message.getMediaCont().get(0).getMImg());
        urls.add(message.getMediaCont().get(1).getMImg());
        // Returns early only when both URLs are null; an empty first string is caught by the next
        // check.
        if (urls.get(0) == null && urls.get(1) == null) {
            return;
        }
        if (urls.get(0) != null && !urls.get(0).equals("")) {

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Show the layout based on the height width.
                    int showLayout = bitmap.getHeight() > bitmap.getWidth() ? R.layout.nb_image2
                            : R.layout.nb_image2_landscape;
                    // The first bitmap's orientation decides the layout for both images: taller
                    // than wide uses nb_image2, anything else uses nb_image2_landscape.
                    View view = LayoutInflater.from(mContext).inflate(showLayout, null, false);
                    ImageView imageView1 = (ImageView) view.findViewById(R.id.image1_ImageView);
                    ImageView imageView2 = (ImageView) view.findViewById(R.id.image2_ImageView);
                    imageView1.setImageBitmap(bitmap);
                    imageView1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickImage(message, position, 0);
                        }
                    });
                    // The second image is fitted and center-cropped to its slot. With an empty
                    // second URL, the slot keeps its layout default and gets no click handler.
                    if (urls.get(1) != null && !urls.get(1).equals("")) {
                        Picasso.with(mContext).load(Uri.parse(urls.get(1)))
                                .placeholder(R.drawable.bg_image_place_holder)
                                .fit().centerCrop().into(imageView2);
                        imageView2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 1);
                            }
                        });
                    }
                    viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                    // Two-image layouts always use the extended height, whatever their
                    // orientation.
                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout,
                            mContext.getResources().getDimension(
                                    R.dimen.notice_board_item_extented_height));
                    viewHolder.mediaRelativeLayout.addView(view);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // No- op
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // No-op
                }
            };
            Picasso.with(mContext).load(Uri.parse(urls.get(0)))
                    .placeholder(R.drawable.bg_image_place_holder).into(target);
            // Same role for the tag as in setLayout1: cancellation on rebind and a strong
            // reference to the Target.
            viewHolder.mediaRelativeLayout.setTag(target);

        }

    }

    /**
     * Three or more images: the same first-image Target approach, with the second and third images
     * loaded into their slots and a count badge when there are more images than tiles.
     */
    private void setLayout3(final ViewHolder viewHolder, final MessageList message,
                            final int position) {

        // getThreeURls reads indexes 0 to 2, which is valid because setUpImages calls this only
        // with at least three items.
        final ArrayList<String> urls = getThreeURls(message);
        if (urls.get(0) == null && urls.get(1) == null && urls.get(2) == null) {
            return;
        }
        // The total is captured here for the badge, before the asynchronous callback runs.
        final int imageCount = message.getMediaCont().size();
        if (urls.get(0) != null && !urls.get(0).equals("")) {

            Target target = new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Show the layout based on the height width.
                    int showLayout = bitmap.getHeight() > bitmap.getWidth() ? R.layout.nb_image3
                            : R.layout.nb_image3_landscape;
                    View view = LayoutInflater.from(mContext).inflate(showLayout, null, false);
                    ImageView imageView1 = (ImageView) view.findViewById(R.id.image1_ImageView);
                    ImageView imageView2 = (ImageView) view.findViewById(R.id.image2_ImageView);
                    ImageView imageView3 = (ImageView) view.findViewById(R.id.image3_ImageView);
                    TextView imageCountText = (TextView) view
                            .findViewById(R.id.imageCount_TextView);
                    imageView1.setImageBitmap(bitmap);
                    imageView1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickImage(message, position, 0);
                        }
                    });
                    if (urls.get(1) != null && !urls.get(1).equals("")) {
                        Picasso.with(mContext).load(Uri.parse(urls.get(1)))
                                .placeholder(R.drawable.bg_image_place_holder)
                                .fit().centerCrop().into(imageView2);
                        imageView2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 1);
                            }
                        });
                    }
                    if (urls.get(2) != null && !urls.get(2).equals("")) {
                        Picasso.with(mContext).load(Uri.parse(urls.get(2)))
                                .placeholder(R.drawable.bg_image_place_holder)
                                .fit().centerCrop().into(imageView3);
                        imageView3.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 2);
                            }
                        });
                    }
                    // The badge shows imageCount minus 2 followed by " +", and only when there are
                    // more than three images. For example, 4 images give "2 +", 7 give "5 +", and
                    // exactly 3 hide the badge.
                    if (imageCount > 3) {
                        imageCountText.setText(String.format("%s +",
                                String.valueOf(imageCount - 2)));
                        imageCountText.setVisibility(View.VISIBLE);
                    } else {
                        imageCountText.setVisibility(View.GONE);
                    }
                    viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout,
                            mContext.getResources().getDimension(
                                    R.dimen.notice_board_item_extented_height));
                    viewHolder.mediaRelativeLayout.addView(view);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // No- op
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // No-op
                }
            };
            Picasso.with(mContext).load(Uri.parse(urls.get(0)))
                    .placeholder(R.drawable.bg_image_place_holder).into(target);

            viewHolder.mediaRelativeLayout.setTag(target);
        }

    }

    /**
     * Collects the first three image URLs in order. Null entries are kept, and setLayout3 checks
     * for them. Requires at least three media items.
     */
    private ArrayList<String> getThreeURls(MessageList message) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(message.getMediaCont().get(0).getMImg());
        urls.add(message.getMediaCont().get(1).getMImg());
        urls.add(message.getMediaCont().get(2).getMImg());
        return urls;
    }

    /**
     * Reports the message to mUpdateListener and to the LoungeDataStorage singleton, then opens
     * the image viewer at the tapped index. mUpdateListener must already be set through
     * setMessageUpdateListener.
     */
    private void onClickImage(MessageList message, int position, int index) {

        mUpdateListener.onMessageUpdated(message, position);
        LoungeDataStorage.getInstance().setUpdatedMessage(message);

        Intent intent = new Intent(mContext, NewLoungeImageActivity.class);
        // The whole message is sent as an extra, so MessageList must be storable in an Intent.
        intent.putExtra("lounge_message", message);
        intent.putExtra("image_position", index);
        mContext.startActivity(intent);
    }

    //If message type is pdf
    private void setUpdocs(final ViewHolder holder, final MessageList message, int position) {

        // Document rows use six fixed thumbnail slots. This loop hides slots from the item count
        // upward; for example, 2 items hide imageView3 to imageView6. Indexes 6 to 11 match no
        // slot, and this loop never hides imageView1.
        for (int i = message.getMediaCont().size(); i < 12; i++) {
            if (i == 1) {
                holder.imageView2.setVisibility(View.GONE);
            }
            if (i == 2) {
                holder.imageView3.setVisibility(View.GONE);
            }
            if (i == 3) {
                holder.imageView4.setVisibility(View.GONE);
            }
            if (i == 4) {
                holder.imageView5.setVisibility(View.GONE);
            }
            if (i == 5) {
                holder.imageView6.setVisibility(View.GONE);
            }
        }

        // Shows and binds one slot per item, up to six; items past the sixth get no thumbnail.
        // Each tap passes its slot index to startSuitableActivity, so the matching item's content
        // URL is the one downloaded.
        for (int j = 0; j < message.getMediaCont().size(); j++) {
            if (j == 0) {

                holder.imageView1.setVisibility(View.VISIBLE);
                // The thumbnail comes from the item's image URL, while a tap uses its content URL.
                holder.imageView1.setImageUrl(message.getMediaCont().get(j).getMImg(),
                        false);

                holder.imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView1.setPropertyCornerRadius(5);
                holder.imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (message.getMsgTyp() != null) {
                            message.getMsgTyp();
                        }
                        startSuitableActivity(message, message.getMediaCont(), 0);
                    }
                });
            }

            if (j == 1) {

                holder.imageView2.setVisibility(View.VISIBLE);

                holder.imageView2.setImageUrl(message.getMediaCont().get(j).getMImg(),
                        false);

                holder.imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView2.setPropertyCornerRadius(5);
                holder.imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (message.getMsgTyp() != null) {
                            message.getMsgTyp();
                        }
                        startSuitableActivity(message, message.getMediaCont(), 1);
                    }
                });
            }

            if (j == 2) {

                holder.imageView3.setVisibility(View.VISIBLE);
                holder.imageView3.setImageUrl(message.getMediaCont().get(j).getMImg(),
                        false);
                holder.imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView3.setPropertyCornerRadius(5);
                holder.imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (message.getMsgTyp() != null) {
                            message.getMsgTyp();
                        }
                        startSuitableActivity(message, message.getMediaCont(), 2);
                    }
                });
            }
            if (j == 3) {

                holder.imageView4.setVisibility(View.VISIBLE);
                holder.imageView4.setImageUrl(message.getMediaCont().get(j).getMImg(),
                        false);
                holder.imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView4.setPropertyCornerRadius(5);
                holder.imageView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (message.getMsgTyp() != null) {
                            message.getMsgTyp();
                        }
                        startSuitableActivity(message, message.getMediaCont(), 3);
                    }
                });
            }

            if (j == 4) {

                holder.imageView5.setVisibility(View.VISIBLE);
                holder.imageView5.setImageUrl(message.getMediaCont().get(j).getMImg(),
                        false);
                holder.imageView5.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView5.setPropertyCornerRadius(5);
                holder.imageView5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (message.getMsgTyp() != null) {
                            message.getMsgTyp();
                        }
                        startSuitableActivity(message, message.getMediaCont(), 4);

                    }
                });
            }

            if (j == 5) {

                holder.imageView6.setVisibility(View.VISIBLE);
                holder.imageView6.setImageUrl(message.getMediaCont().get(j).getMImg(),
                        false);
                holder.imageView6.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView6.setPropertyCornerRadius(5);
                holder.imageView6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (message.getMsgTyp() != null) {
                            message.getMsgTyp();
                        }
                        startSuitableActivity(message, message.getMediaCont(), 5);

                    }
                });
            }
        }
    }

    /**
     * Downloads the tapped document through DownloadPdfTask. Nothing happens while offline, and an
     * empty content URL shows a toast. When storage permission is missing it is requested and this
     * tap ends there, so the user must tap again once it is granted.
     */
    private void startSuitableActivity(MessageList message, ArrayList<MediaContent> messageList, int pos) {

        if (Utils.isNetworkAvailable(activity)) {

            if (messageList.get(pos).getMUrl() != null && !messageList.get(pos).getMUrl().equalsIgnoreCase("")) {

                // Only the write permission is checked, but both storage permissions are
                // requested.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } else {

                    // Timestamp in yyyyMMdd-HHmmss form in the device's default time zone, passed
                    // to the task together with the URL and an empty third argument.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
                    new DownloadPdfTask(activity).execute(messageList.get(pos).getMUrl(), timeStamp, "");
                }
            } else {
                Toast.makeText(activity, "Content url missing", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds the inline audio player for the first media item's URL. The play, pause, seek and
     * time views are stored on the holder so that onPrepared, onCompletion, initTimer and the
     * teardown code can reach them. An empty URL adds nothing, and the URL must not be null.
     */
    private void setAudioMessage(final ViewHolder holder, MessageList message) {
        // Add audio view.
        if (message.getMediaCont() != null && message.getMediaCont().size() > 0) {
            final String url = message.getMediaCont().get(0).getMUrl();
            if (!url.equals("")) {
                View audioView = LayoutInflater.from(mContext)
                        .inflate(R.layout.nb_audio, null, false);
                final ImageView backgroundImageView = (ImageView) audioView
                        .findViewById(R.id.nb_audio_BG_ImageView);
                final ImageView playImageView = (ImageView) audioView
                        .findViewById(R.id.nb_audioPlay_ImageView);
                final LinearLayout playBackLinearLayout = (LinearLayout) audioView
                        .findViewById(R.id.nb_audio_PlayBack_LinearLayout);
                holder.mPlayButton = (ImageButton) audioView
                        .findViewById(R.id.nb_audio_Play_ImageButton);
                holder.mPauseButton = (ImageButton) audioView
                        .findViewById(R.id.nb_audio_Pause_ImageButton);
                holder.mSeekBar = (SeekBar) audioView
                        .findViewById(R.id.nb_audio_Progress_Seekbar);
                holder.mProgressTimeTextView = (TextView) audioView
                        .findViewById(R.id.nb_audio_ProgressTime_TextView);
                holder.mTotalTimeTextView = (TextView) audioView
                        .findViewById(R.id.nb_audio_TotalTime_TextView);
                // Attached into audioRelativeLayout, which setMedia emptied before this bind.
                holder.audioRelativeLayout.addView(audioView);
                // The large play image starts the first playback. It shows a progress dialog that
                // onPrepared later dismisses, then replaces itself with the playback bar.
                playImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Utils.showProgressDialog(activity, false,
                                activity.getResources().getString(R.string.loading_message));
                        playImageView.setVisibility(View.GONE);
                        playBackLinearLayout.setVisibility(View.VISIBLE);
                        holder.mPlayButton.setVisibility(View.VISIBLE);
                        holder.mPauseButton.setVisibility(View.GONE);
                        // A copy already saved on the device is handed to mPlayFileListener with
                        // the argument 1 instead of being streamed.
                        final File file = Utils.isSavedInDrive(url);
                        if (file != null) {
                            if (mPlayFileListener != null) {
                                mPlayFileListener.playFile(file, holder, 1);
                            }
                        } else {
                            try {
                                // When saving is enabled, a download of the clip is requested
                                // alongside the streaming.
                                if (mSaveInDevice) {
                                    createRequestForDownload("",
                                            message.getMediaCont().get(0).getMUrl(), holder);
                                }
                                // Streams through the shared player, creating it on first use; if
                                // this holder already has a player, it resumes instead.
                                if (holder.mMediaPlayer == null) {
                                    initMediaPlayer(url, holder);
                                } else {
                                    holder.mMediaPlayer.start();
                                }
                            } catch (IOException e) {
                                // Dismisses the loading dialog shown above, since onPrepared will
                                // never run for a failed data source.
                                e.printStackTrace();
                                Utils.dismissProgressDialog();
                            }
                        }
                    }
                });
                // The small play button either starts playback the same way, but without a loading
                // dialog, or resumes the existing player and restarts the progress timer that
                // pause cancelled.
                holder.mPlayButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            if (holder.mMediaPlayer == null) {
                                final File file = Utils.isSavedInDrive(url);
                                if (file != null) {
                                    if (mPlayFileListener != null) {
                                        mPlayFileListener.playFile(file, holder, 1);
                                    }
                                } else {
                                    if (mSaveInDevice) {
                                        createRequestForDownload("",
                                                message.getMediaCont().get(0).getMUrl(), holder);
                                    }
                                    if (holder.mMediaPlayer == null) {
                                        initMediaPlayer(url, holder);
                                    }
                                }
                            } else {
                                holder.mPauseButton.setVisibility(View.VISIBLE);
                                holder.mPlayButton.setVisibility(View.GONE);
                                holder.mMediaPlayer.start();
                                holder.initTimer();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Pause acts only when a shared player exists. It cancels this holder's timer so
                // the seek bar stops updating while paused.
                holder.mPauseButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mCommonMediaPlayer != null) {
                            if (holder.mTimer != null) {
                                holder.mTimer.cancel();
                            }
                            mCommonMediaPlayer.pause();
                            holder.mPlayButton.setVisibility(View.VISIBLE);
                            holder.mPauseButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces the shared audio player with one that plays the given URL or file path, after
     * stopMediaPlayer has torn down any previous player. It returns before preparation finishes:
     * prepareAsync reports to the holder's onPrepared, which starts playback. setDataSource may
     * throw IOException back to the caller.
     */
    private void initMediaPlayer(String url, ViewHolder holder) throws IOException {
        Uri myUri = Uri.parse(url);
        //If already running some other media player instance then stop it.
        stopMediaPlayer();
        // The new player is created only after the old one is released and every holder that
        // referenced it has been reset.
        mCommonMediaPlayer = new MediaPlayer();
        mCommonMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mCommonMediaPlayer.setDataSource(mContext.getApplicationContext(), myUri);
        // The holder receives the prepared and completion callbacks, so it owns the UI updates for
        // this clip.
        mCommonMediaPlayer.setOnPreparedListener(holder);
        mCommonMediaPlayer.setOnCompletionListener(holder);
        Log.d(getClass().getName(), "Preparing");
        mCommonMediaPlayer.prepareAsync();
        // The holder's field points at the same shared player; teardown code uses this to tell
        // which row is playing.
        holder.mMediaPlayer = mCommonMediaPlayer;
        if (holder.mPlayButton != null) {
            // Play stays disabled until onPrepared enables it again, so taps during preparation
            // cannot start a second player.
            holder.mPlayButton.setEnabled(false);
        }
        // Recorded so that stopMediaPlayer can reset this row's controls.
        mCommonMediaPlayerReferenceList.add(holder);
    }

    private void loadSpecificActiviity(String messageId) {
        Intent intent = new Intent();
        intent.setClass(activity, SpecificLoungeActivity.class);
        intent.putExtra("NB_ID", messageId);
        intent.putExtra("school_id", schoolId);
        activity.startActivity(intent);
    }

    /**
     * Sets up a video row. It shows the download icon when the home menu settings allow it, then
     * builds either an ExoPlayer preview with a play button or an embedded Vimeo player, depending
     * on the first media item's type.
     */
    private void setVideoMessage(final ViewHolder holder, final MessageList message, final int index) {

        // The home menu JSON is read from preferences and parsed with Gson on every bind; the
        // parsed object and its res data are then used without null checks.
        String homeMenu = NeverSkipSchoolPreferences.getHomeMenu();
        Gson gson = new Gson();
        HomeStatusList homeStatusList = gson.fromJson(homeMenu, HomeStatusList.class);

        // Only the exact value "Y" shows the download icon and the divider; null or any other
        // value hides both.
        if(homeStatusList.getRes_data().getAllow_download_nb_cg_videos()!= null && homeStatusList.getRes_data().getAllow_download_nb_cg_videos().equals("Y")){

            holder.noticeboard_Video_downlond.setVisibility(View.VISIBLE);
            holder.textMessageDivider.setVisibility(View.VISIBLE);
        }else {
            holder.textMessageDivider.setVisibility(View.GONE);
            holder.noticeboard_Video_downlond.setVisibility(View.GONE);
        }


        // Download tap: if storage permission is missing, it is requested and the tap ends there.
        // Otherwise a DownloadManager request is queued for the first media URL.
        holder.noticeboard_Video_downlond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } else {

                    downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    Download_Uri = Uri.parse(message.getMediaCont().get(0).getMUrl());

                    String returnValue = null;

                    // The .mp4 extension is added only when the URL contains ".mp4" anywhere;
                    // other files are saved without an extension.
                    if (message.getMediaCont().get(0).getMUrl().contains(".mp4")) {
                        returnValue = ".mp4";
                    } else {
                        returnValue = "";
                    }
                    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                    // Allowed over Wi-Fi or mobile data but not while roaming, and listed in the
                    // system Downloads UI.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(false);
                    request.setTitle(message.getTit_name());
                    request.setDescription("Downloading");
                    request.setVisibleInDownloadsUi(true);
                    // Every download gets a time-based name under the public Downloads folder.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "" + "management_app/Sample" + System.currentTimeMillis() + returnValue);
                    Toast.makeText(mContext, "Downloading....", Toast.LENGTH_SHORT).show();
                    // enqueue returns an id. Only the newest id is kept in refid, while list
                    // tracks every pending id for the receiver.
                    refid = downloadManager.enqueue(request);
                    list.add(refid);
                    // The completion receiver is registered once for any number of pending
                    // downloads, and unregisters itself when list becomes empty.
                    if (!mDownloadReceiverRegistered) {
                        mContext.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        mDownloadReceiverRegistered = true;
                    }

                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                }
            }
        });

        // If message content is not null
        if (message.getMediaCont() != null && message.getMediaCont().size() > 0) {
            // and content  is an video
            if (message.getMediaCont().get(0).getType().equals("O")) {
                // This branch handles first items of type "O" with a per-row ExoPlayer preview;
                // items of type "V" go to the Vimeo branch below.
                final String url = message.getMediaCont().get(0).getMUrl();
                if (!url.equals("")) {
                    // A rebound holder already owns a VideoHolder, whose player is released here.
                    // If that holder was the active video, currentVh is cleared first so
                    // stopCurrentVideo never touches a released player.
                    if (holder.videoHolder != null) {
                        if (currentVh == holder.videoHolder) {
                            currentVh = null;
                        }
                        holder.videoHolder.vhPlayer.release();
                    }
                    // The new VideoHolder inflates its preview into the media layout, which
                    // setMedia has just emptied, and creates a fresh player.
                    holder.videoHolder = new VideoHolder(mContext, holder.mediaRelativeLayout);
                    Picasso.with(mContext)
                            .load(Uri.parse(message.getMediaCont().get(0).getMImg()))
                            .placeholder(R.drawable.bg_image_place_holder)
                            .into(holder.videoHolder.vhImageView);
                    // Play tap: stop the other ExoPlayer video, pause any Vimeo video, show the
                    // loading GIF and the fullscreen button, then start this video through
                    // setmessge.
                    holder.videoHolder.vhPlayView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stop the current playback item if any before start the selected item.
                            stopCurrentVideo();

                            pauseCurrentVimeoVideo();

                            // Show the image view and play view and player view visiblity.
                            holder.videoHolder.vhImageView.setVisibility(View.VISIBLE);
                            holder.videoHolder.vhPlayView.setVisibility(View.GONE);
                            holder.videoHolder.loadig.setVisibility(View.VISIBLE);
                            holder.videoHolder.vhFscreenBtn.setVisibility(View.VISIBLE);
                            setmessge(holder.videoHolder, message, index);
                            // Non-positive increments switch off the rewind and fast-forward
                            // controls.
                            holder.videoHolder.vhControlView.setRewindIncrementMs(-1);
                            holder.videoHolder.vhControlView.setFastForwardIncrementMs(-1);
                        }
                    });
                }
                // else content is a Vimeo video.
            } else if (message.getMediaCont() != null && message.getMediaCont().size() > 0) {
                // Vimeo items hide the media layout entirely and show the row's VimeoPlayerView,
                // initialised with the item's identity string and thumbnail image.
                if (message.getMediaCont().get(0).getType().equals("V")) {

                    holder.mediaRelativeLayout.setVisibility(View.GONE);
                    holder.vimeoPlayer.setVisibility(View.VISIBLE);

                    String token = message.getMediaCont().get(0).getIdentity();

                    holder.vimeoPlayer.setFullscreenVisibility(true);

                    holder.getVimeoPlayer().initialize(true, token, null, message.getMediaCont().get(0).getMImg());

                    // When the Vimeo video starts playing, any ExoPlayer video stops and this view
                    // becomes curVimeoPlayer, so the next ExoPlayer start or visibility update
                    // pauses it.
                    holder.vimeoPlayer.addStateListener(new VimeoPlayerStateListener() {
                        @Override
                        public void onPlaying(float v) {
                            stopCurrentVideo();

                            curVimeoPlayer = holder.vimeoPlayer;
                        }

                        @Override
                        public void onPaused(float v) {

                        }

                        @Override
                        public void onEnded(float v) {

                        }
                    });

                    // Tapping the Vimeo screen only ever plays; it never toggles to pause.
                    holder.vimeoPlayer.screenClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.vimeoPlayer.play();
                        }
                    });

                    // Fullscreen stores this view in the static vimeoPlayer field, then starts
                    // VimeoPlayerActivity from the Fragment with getREQUEST_CODE() so the result
                    // returns to that fragment. It also sets DataStorage's video-load flag.
                    holder.vimeoPlayer.setFullscreenClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewLoungeContentAdapter.vimeoPlayer = holder.vimeoPlayer;
                            Fragment.startActivityForResult(VimeoPlayerActivity.createIntent(activity, "REQUEST_ORIENTATION_AUTO", holder.vimeoPlayer), getREQUEST_CODE());

                            DataStorage.getInstance().setvideoload(true);
                        }
                    });
                }
            }
        }
    }

    /**
     * Pauses the last Vimeo view that reported playing; curVimeoPlayer still points at it
     * afterwards.
     */
    private void pauseCurrentVimeoVideo() {
        if (curVimeoPlayer != null) {
            curVimeoPlayer.pause();
        }
    }

    /**
     * Stop any video playback if any video is in progress.
     */
    private void stopCurrentVideo() {
        // stop(true) also resets the player and drops its loaded source, so a replay prepares the
        // video again from the start through setmessge. The row returns to its thumbnail and play
        // button.
        if (currentVh != null && currentVh.vhPlayer != null) {
            currentVh.vhPlayer.stop(true);
            currentVh.vhImageView.setVisibility(View.VISIBLE);
            currentVh.vhPlayView.setVisibility(View.VISIBLE);
            currentVh.vhExoPlayerView.setVisibility(View.GONE);
        }
    }

    /**
     * Start looping playback of the message's video in the given holder.
     */
    private void setmessge(VideoHolder vh, MessageList item, int position) {

        // Without a media item nothing plays, and the else branch brings the play button back.
        if (item.getMediaCont() != null && item.getMediaCont().size() > 0) {
            vh.loadig.setVisibility(View.VISIBLE);
            final String url = item.getMediaCont().get(0).getMUrl();
            if (!url.equals("")) {
                // Marks this holder and position as the active video before playback begins, so
                // stopCurrentVideo and setFirstAndLastVisibleIndex act on it.
                currentVh = vh;
                currentVideoIndex = position;
                vh.vhPlayView.setVisibility(View.GONE);
                // The fullscreen button toggles on the shared flag. When not in fullscreen, it
                // makes this the current video and moves its player view into the dialog;
                // otherwise it moves the view back into the row.
                vh.vhFscreenBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mExoPlayerFullscreen) {
                            currentVh = vh;
                            openFullscreenDialog(vh);
                        } else {
                            closeFullscreenDialog(vh);
                        }
                    }
                });

                vh.vhExoPlayerView.setUseController(true);
                vh.vhExoPlayerView.requestFocus();

                // Bind the player to the view.
                vh.vhExoPlayerView.setPlayer(vh.vhPlayer);
                // This is the MediaSource representing the media to be played.
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                // Network data source with a user agent built by Util.getUserAgent and a new
                // bandwidth meter, separate from the meter VideoHolder uses for track selection.
                DataSource.Factory source = new DefaultDataSourceFactory(this.activity
                        , Util.getUserAgent(this.activity, "nskparent"), bandwidthMeter);
                // Produces Extractor instances for parsing the media data.
                ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // Progressive source using the default extractors; the null handler and null
                // listener mean no load events are reported.
                ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(url),
                        source, extractorsFactory, null, null);
                // A LoopingMediaSource without a count repeats the clip indefinitely, so playback
                // never reaches an ended state.
                final LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);

                // Prepare the player with the source.
                vh.vhPlayer.prepare(loopingSource);

                // On a player error after playback was ready, the same looping source is prepared
                // again and playback resumes.
                if (vh.eventListener != null) {
                    // setmessge runs again on the same holder each time play is tapped, so the
                    // previous listener is removed to keep exactly one listener on the player.
                    vh.vhPlayer.removeListener(vh.eventListener);
                }
                vh.eventListener = new ExoPlayer.EventListener() {
                    // Per-listener flag that becomes true once the player has reached READY since
                    // the last error.
                    private boolean mWasReady;

                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                        Log.v(TAG, "Listener-onTimelineChanged...");
                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                        Log.v(TAG, "Listener-onTracksChanged...");
                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {
                        Log.v(TAG, "Listener-onLoadingChanged...isLoading:"+isLoading);
                        // Shows the loading dialog while ExoPlayer loads and hides it when loading
                        // stops; any exception thrown while showing the dialog is ignored.
                        if (isLoading && !Utils.isProgressDialogShowing()) {
                            try {
                                Utils.showProgressDialog(mContext, false,
                                        mContext.getResources().getString(R.string.loading_nb));
                            }catch (Exception ignore){}
                        } else if (!isLoading && Utils.isProgressDialogShowing()) {
                            Utils.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // READY hides the loading GIF and the dialog, and arms one automatic
                        // recovery for the next error.
                        if (playbackState == ExoPlayer.STATE_READY) {
                            vh.loadig.setVisibility(View.GONE);
                            Utils.dismissProgressDialog();
                            mWasReady = true;
                        }
                        Log.v(TAG, "Listener-onPlayerStateChanged..."+ playbackState);
                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {
                        Log.v(TAG, "Listener-onRepeatModeChanged...");
                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {
                        Log.v(TAG, "Listener-onPlayerError...");
                        // Error trace: after READY, the player stops, the flag is cleared, and the
                        // same looping source is prepared and played again. If that retry fails
                        // before reaching READY, the next error finds the flag false and only
                        // hides the loading indicators, leaving the player stopped.
                        vh.vhPlayer.stop();
                        if (mWasReady) {
                            mWasReady = false;
                            vh.vhPlayer.prepare(loopingSource);
                            vh.vhPlayer.setPlayWhenReady(true);
                        } else {
                            vh.loadig.setVisibility(View.GONE);
                            Utils.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {
                        Log.v(TAG, "Listener-onPositionDiscontinuity...");
                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                        Log.v(TAG, "Listener-onPlaybackParametersChanged...");
                    }

                    @Override
                    public void onSeekProcessed() {

                    }
                };
                vh.vhPlayer.addListener(vh.eventListener);

                // Swaps the thumbnail for the player view before playback begins.
                vh.vhImageView.setVisibility(View.GONE);
                vh.vhPlayView.setVisibility(View.GONE);
                vh.vhExoPlayerView.setVisibility(View.VISIBLE);
                // After every media is loaded automatically playback should started.
                vh.vhPlayer.setPlayWhenReady(true);
                // Video players debugging scope.
                vh.vhPlayer.setVideoDebugListener(this);
            }
        } else {
            // With no media item, only the play button is restored.
            vh.vhPlayView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called with the visible adapter range. Example: if the active video is at position 7 and
     * rows 2 to 5 are visible, it is stopped; if it is at position 4, it keeps playing. Any Vimeo
     * video is paused on every call, whether or not it is visible.
     */
    public void setFirstAndLastVisibleIndex(int startIndex, int lastIndex) {
        if (currentVideoIndex < startIndex || currentVideoIndex > lastIndex) {
            stopCurrentVideo();
        }

        pauseCurrentVimeoVideo();
    }

    /**
     * Returns the active VideoHolder, which is null before any video has played and after its
     * holder has been rebound.
     */
    public VideoHolder getCurrentVideoHolder() {
        return currentVh;
    }

    /**
     * A view can have only one parent, so the player view is detached from its row frame before
     * being added to the dialog, where it is sized wrap_content.
     */
    private void openFullscreenDialog(VideoHolder vh) {

        ((ViewGroup) vh.vhExoPlayerView.getParent()).removeView(vh.vhExoPlayerView);
        mFullScreenDialog.addContentView(vh.vhExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        vh.vhFscreenIcon.setImageResource(R.mipmap.ic_fullscreen_exit_white_36dp);
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }

    /**
     * Reverses openFullscreenDialog by putting the player view back into main_media_frame under
     * the holder's vhView. It must be called with the holder whose view is currently in the
     * dialog.
     */
    private void closeFullscreenDialog(VideoHolder vh) {
        ((ViewGroup) vh.vhExoPlayerView.getParent()).removeView(vh.vhExoPlayerView);
        ((FrameLayout) vh.vhView.findViewById(R.id.main_media_frame)).addView(vh.vhExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        vh.vhFscreenIcon.setImageResource(R.mipmap.ic_fullscreen_expand);
    }

    /**
     * Any non-null folderPath, including the empty one passed by the audio handlers, reinitialises
     * the DownLoadManager singleton for this URL, which startDownload later uses. In every case
     * mFileCreationRequestListener, if set, is told about the request together with the holder,
     * which is null when called from onVideoViewPlayButtonOnClicked.
     */
    private void createRequestForDownload(String folderPath, String fileUrl,
                                          ViewHolder holder) {
        if (folderPath != null) {
            mDownloadManager = DownLoadManager.getInstance();
            mDownloadManager.init(mContext, folderPath, fileUrl);
        }
        if (mFileCreationRequestListener != null) {
            mFileCreationRequestListener
                    .onFileCreationRequestHandled(fileUrl, holder, null,
                            false);
        }
    }

    /**
     * Runs when a row leaves the window, and releases what that row holds: pending Picasso loads
     * and any audio playback.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        final View child = holder.mediaRelativeLayout.getChildAt(0);
        if (child instanceof VideoViewLayout) {
            final VideoViewLayout videoViewLayout = (VideoViewLayout) holder.mediaRelativeLayout.getTag();
            if (videoViewLayout.getVideoPlayerManager() != null) {
                PlayerMessageState playerState = videoViewLayout.getVideoPlayerManager()
                        .getCurrentPlayerState();
                if (playerState == PlayerMessageState.PREPARED || playerState == PlayerMessageState.STARTED
                        || playerState == PlayerMessageState.PAUSED
                        || playerState == PlayerMessageState.PLAYBACK_COMPLETED) {
                    videoViewLayout.getVideoPlayerManager().stopAnyPlayback();
                    videoViewLayout.setPlayerIconSate(3, 0);
                } else {
                    videoViewLayout.getVideoPlayerManager().clearPlayerInstance();
                    videoViewLayout.setPlayerIconSate(3, 0);
                }

            }
        }
        // Cancels Picasso requests tagged with this holder, which includes the row icon load.
        Picasso.with(mContext).cancelTag(holder);

        // Clear the audio play back view preferences.
        if (holder.mMediaPlayer != null) {
            // When this holder has used the shared player since the last teardown, the shared
            // player is stopped (only if prepared), released and dropped. In either case the
            // holder's own reference and controls are reset below.
            if (mCommonMediaPlayerReferenceList.contains(holder)) {
                Log.d(getClass().getName(), "Audio Player released");
                if (mIsPrepared) {
                    mCommonMediaPlayer.stop();
                }
                mCommonMediaPlayer.release();
                mIsPrepared = false;
                clearAllMediaPlayerListeners(mCommonMediaPlayer);
                mCommonMediaPlayer = null;
            }
            clearAllMediaPlayerListeners(holder.mMediaPlayer);
            holder.mMediaPlayer = null;
            // The play button is shown again and enabled and the pause button is hidden; the
            // progress timer is cancelled and the seek bar and label go back to zero.
            holder.mPlayButton.setVisibility(View.VISIBLE);
            if (holder.mPlayButton != null && holder.mPauseButton != null) {
                holder.mPlayButton.setEnabled(true);
                holder.mPlayButton.setVisibility(View.VISIBLE);
                holder.mPauseButton.setVisibility(View.GONE);
            }
            if (holder.mTimer != null) {
                holder.mTimer.cancel();
            }
            if (holder.mProgressTimeTextView != null) {
                holder.mProgressTimeTextView.setText("00:00");
            }
            if (holder.mSeekBar != null) {
                holder.mSeekBar.setProgress(0);
            }
        }
    }

    /**
     * Must be set before any image is tapped, because onClickImage calls this listener
     * unconditionally.
     */
    public void setMessageUpdateListener(LoungeFragment.MessageUpdatedListener updatedListener) {
        mUpdateListener = updatedListener;
    }

    public void setOnNBReloadListener(ReloadLoungeListener reloadListener) {
        mReloadLoungeListener = reloadListener;
    }

    /**
     * Play a locally saved audio file in the given holder.
     */
    public void playFile(final File file, ViewHolder holder) {
        // Only audio files play here; video and image MIME types, unknown types and a null holder
        // are ignored. An audio file shows the pause button at once, then goes through
        // initMediaPlayer with its absolute path.
        if (file != null) {
            final String mimeType = Utils.getFileType(file.getAbsolutePath());
            if (mimeType != null) {
                if (!mimeType.contains("video")) {
                    if (mimeType.contains("audio")) {
                        if (holder != null) {
                            try {
                                holder.mPlayButton.setVisibility(View.GONE);
                                holder.mPauseButton.setVisibility(View.VISIBLE);
                                initMediaPlayer(file.getAbsolutePath(), holder);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        mimeType.contains("image");
                    }
                }
            }
        }
    }

    /**
     * Starts the download prepared by the last createRequestForDownload call that initialised
     * DownLoadManager; does nothing if none did.
     */
    public void startDownload(File file) {
        try {
            if (mDownloadManager != null) {
                mDownloadManager.startDownload(file);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoViewPlayButtonOnClicked(String videoUrl) {
        // Splits the URL at its last slash; for example "a/b/c.mp4" gives the folder "a/b" and
        // "/c.mp4", keeping the slash on the second part. A null or empty URL, no slash at all, or
        // a slash only at index 0 produces no request.
        if (videoUrl == null || videoUrl.isEmpty()) {
            return;
        }
        int index = videoUrl.lastIndexOf("/");
        if (index > 0) {
            String name = videoUrl.substring(0, index);
            String url = videoUrl.substring(index);
            createRequestForDownload(name, url, null);
        }
    }

    /**
     * Casts the layout's current params to LinearLayout.LayoutParams, so the layout must sit in a
     * LinearLayout or carry such params, as setMedia assigns. The float height is truncated to
     * int.
     */
    private static void setHeightToLayout(Context context, RelativeLayout layout, float height) {
        LinearLayout.LayoutParams params
                = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.height = (int) height;
        layout.setLayoutParams(params);
    }

    /**
     * Stop the common media player instance.
     */
    public void stopMediaPlayer() {
        // Releases the shared player, then resets every holder recorded since the last teardown to
        // its idle state and empties the list.
        if (mCommonMediaPlayer != null) {
            Log.d(getClass().getName(), "Audio Player released");
            // stop() runs only after onPrepared has set mIsPrepared. A player still preparing is
            // released without it.
            if (mIsPrepared) {
                mCommonMediaPlayer.stop();
            }
            mCommonMediaPlayer.release();
            mIsPrepared = false;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;
            for (ViewHolder holder : mCommonMediaPlayerReferenceList) {
                if (holder.mMediaPlayer != null) {
                    clearAllMediaPlayerListeners(holder.mMediaPlayer);
                }
                holder.mMediaPlayer = null;
                if (holder.mPlayButton != null && holder.mPauseButton != null) {
                    holder.mPlayButton.setEnabled(true);
                    holder.mPlayButton.setVisibility(View.VISIBLE);
                    holder.mPauseButton.setVisibility(View.GONE);
                }
                if (holder.mSeekBar != null) {
                    holder.mSeekBar.setProgress(0);
                }
                if (holder.mProgressTimeTextView != null) {
                    holder.mProgressTimeTextView.setText("00:00");
                }
            }
            mCommonMediaPlayerReferenceList.clear();
        }
        // Cancels the most recent progress timer, even when there was no player to release.
        if (mTimerValue != null) {
            mTimerValue.cancel();
        }
    }

    /**
     * Detaches the prepared and completion callbacks so a released or replaced player cannot call
     * back into a holder.
     */
    private void clearAllMediaPlayerListeners(MediaPlayer player) {
        player.setOnPreparedListener(null);
        player.setOnCompletionListener(null);
    }


    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position and creates a new one, with its own registered Vimeo observer, for each position
     * shown for the first time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Empty, like the other renderer callbacks below: the adapter is registered as the video debug
     * listener in setmessge but reacts to none of its events.
     */
    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    /**
     * Per-row ExoPlayer bundle: the preview image, play button, player, player view and controls,
     * fullscreen button and icon, loading GIF and current event listener. setVideoMessage creates
     * a new one on each bind and releases the old player.
     */
    public static class VideoHolder {
        public ImageView vhImageView;
        public ImageView vhPlayView;
        public RelativeLayout vhView;
        public SimpleExoPlayer vhPlayer;
        public SimpleExoPlayerView vhExoPlayerView;
        public PlaybackControlView vhControlView;
        public FrameLayout vhFscreenBtn;
        public ImageView vhFscreenIcon;
        public GifImageView loadig;
        public ExoPlayer.EventListener eventListener;

        /**
         * inflate with attachToRoot true returns the root, so vhView is the passed parent, that is
         * the row's media layout, and later lookups of main_media_frame search within it.
         */
        public VideoHolder(Context context, RelativeLayout parentView) {
            vhView = (RelativeLayout) LayoutInflater.from(context).inflate(
                    R.layout.nb_video_prev, parentView, true);
            vhImageView = (ImageView) vhView.findViewById(R.id.nb_video_ImageView);
            vhPlayView = (ImageView) vhView.findViewById(R.id.nb_videoPlay_ImageView);
            // Adaptive track selection driven by its own bandwidth meter. Each VideoHolder owns a
            // separate player, which has to be released when the holder is replaced.
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            vhPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector, new DefaultLoadControl());
            // The player view is created in code and replaces whatever main_media_frame held.
            vhExoPlayerView = new SimpleExoPlayerView(context);
            vhExoPlayerView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            FrameLayout frameLayout = (FrameLayout) vhView.findViewById(R.id.main_media_frame);
            frameLayout.removeAllViews();
            frameLayout.addView(vhExoPlayerView);
            // The controls and the fullscreen button are looked up inside the player view's
            // controller, and loadig is looked up inside the player view as well.
            vhControlView = (PlaybackControlView) vhExoPlayerView.findViewById(R.id.exo_controller);
            loadig = (GifImageView) vhExoPlayerView.findViewById(R.id.loadig);
            vhFscreenBtn = (FrameLayout) vhControlView.findViewById(R.id.exo_fullscreen_button);
            vhFscreenIcon = (ImageView) vhControlView.findViewById(R.id.exo_fullscreen_icon);
        }
    }

    /**
     * Row holder that also serves as the shared audio player's prepared and completion listener.
     * setAudioMessage fills in the audio fields, and mMediaPlayer is non-null only while this row
     * references the shared player.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

        // I need all the references inside of the ViewHolder
        private TextView titleTextView;
        private ExpandableTextView contentTextView;
        private TextView dateTextView;
        private ImageView shareImageView;
        private TextView likeCountTextView, msgSendCount_TextView, msgReadCount_TextView;
        private TextView commentCountTextView;
        private ImageView commentImageView;
        private ImageView likeImageView;
        private ImageView iconImageView;
        private ImageView nameImage, modifyImageView;
        private TextView nameTextView;
        private TextView likeLabelTextView;
        private TextView commentLabelTextView;
        private TextView nb_seemore;
        private LinearLayout mLinearLayout;
        private RelativeLayout mediaRelativeLayout, docRelativeLayout;
        private RelativeLayout audioRelativeLayout;
        private MenorImageView imageView1;
        private MenorImageView imageView2;
        private MenorImageView imageView3;
        private VideoHolder videoHolder;
        private MenorImageView imageView4;
        private MenorImageView imageView5;
        private MenorImageView imageView6;
        private ImageView blockImageView;
        private ImageView noticeboard_Video_downlond;
        private ImageButton mPlayButton;
        private ImageButton mPauseButton;
        private LinearLayout msgSendLayout, msgReadLayout;
        private SeekBar mSeekBar;
        private TextView mProgressTimeTextView;
        private TextView mTotalTimeTextView;
        /**
         * Points at mCommonMediaPlayer while this row owns playback; null otherwise.
         */
        private MediaPlayer mMediaPlayer;
        private View textMessageDivider;
        private VimeoPlayerView vimeoPlayer;
        private LinearLayout likeCountLayout;
        private LinearLayout commentCountLayout;
        private View likeCommentDivider;

        public final VimeoPlayerView getVimeoPlayer() {
            return vimeoPlayer;
        }

        /**
         * Progress timer for this row; each initTimer call creates a new one.
         */
        private Timer mTimer;
        private TimerTask mTimerTask;
        /**
         * Playback position in whole seconds plus one. It is written on the timer thread and read
         * on the UI thread.
         */
        private int mTime;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {

            vimeoPlayer = (VimeoPlayerView) itemView.findViewById(R.id.vimeoPlayer);

            titleTextView = (TextView) itemView.findViewById(R.id.msgTitle_TextView);
            msgSendCount_TextView = (TextView) itemView.findViewById(R.id.msgSendCount_TextView);
            msgReadCount_TextView = (TextView) itemView.findViewById(R.id.msgReadCount_TextView);
            dateTextView = (TextView) itemView.findViewById(R.id.msgDate_TextView);
            iconImageView = (ImageView) itemView.findViewById(R.id.msgIcon_ImageView);
            modifyImageView = (ImageView) itemView.findViewById(R.id.noticeboard_item_Modify_ImageView);
            mediaRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.msgMedia_RelativeLayout);
            docRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.doc_RelativeLayout);
            audioRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.msgAudio_RelativeLayout);
            imageView1 = (MenorImageView) itemView.findViewById(R.id.first);
            imageView2 = (MenorImageView) itemView.findViewById(R.id.second);
            imageView3 = (MenorImageView) itemView.findViewById(R.id.third);
            imageView4 = (MenorImageView) itemView.findViewById(R.id.fourth);
            imageView5 = (MenorImageView) itemView.findViewById(R.id.five);
            imageView6 = (MenorImageView) itemView.findViewById(R.id.six);
            blockImageView = (ImageView) itemView.findViewById(R.id.noticeboard_block);
            noticeboard_Video_downlond = (ImageView) itemView.findViewById(R.id.noticeboard_Video_downlond);
            textMessageDivider = itemView.findViewById(R.id.nb_text_bottom_border);
            // All six document slots start hidden; setUpdocs shows the ones it fills.
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
            imageView6.setVisibility(View.GONE);

            msgReadLayout = (LinearLayout) itemView.findViewById(R.id.msgReadLayout);
            msgSendLayout = (LinearLayout) itemView.findViewById(R.id.msgSendLayout);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Completion ends this clip: the timer stops, the shared player is stopped and
            // released, play is shown again, and both references are cleared. The holder stays in
            // the reference list until the next stopMediaPlayer.
            Log.d(getClass().getName(), "Audio Player Completed");
            mIsPrepared = false;
            if (mMediaPlayer != null) {
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mCommonMediaPlayer.stop();
                mCommonMediaPlayer.release();
                if (mPlayButton != null && mPauseButton != null) {
                    mPlayButton.setVisibility(View.VISIBLE);
                    mPauseButton.setVisibility(View.GONE);
                }
            }
            clearAllMediaPlayerListeners(mMediaPlayer);
            mMediaPlayer = null;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.d(getClass().getName(), "Audio Player Prepared");
            // Marks the shared player as stoppable, dismisses the loading dialog and swaps play
            // for pause, then starts playback.
            mIsPrepared = true;
            Utils.dismissProgressDialog();
            mPlayButton.setEnabled(true);
            mPlayButton.setVisibility(View.GONE);
            mPauseButton.setVisibility(View.VISIBLE);
            if (mPlayButton != null) {
                mPlayButton.setEnabled(true);
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
                if (mSeekBar != null) {
                    // The duration in whole seconds sets the seek bar's range. Example: 95000 ms
                    // gives 95, which NoticeboardAdapter.formatTime formats; 42000 ms gives
                    // "00:42".
                    int duration = (mMediaPlayer.getDuration() / 1000);
                    mSeekBar.setMax(duration);
                    if (mTotalTimeTextView != null) {
                        if (duration >= 60) {
                            mTotalTimeTextView.setText(NoticeboardAdapter.formatTime(duration));
                        } else {
                            mTotalTimeTextView.setText(
                                    String.format("00:%s", new DecimalFormat("00").format(duration)));
                        }
                    }
                    // Starts the once-per-second progress updates.
                    initTimer();
                }
            }
        }

        /**
         * Schedules a task every 1000 ms on a background Timer thread. The task reads the position
         * there and posts the UI changes to the activity's UI thread. Nothing is updated unless
         * mContext is an Activity.
         */
        public void initTimer() {
            mTimer = new Timer();
            mTimerValue = mTimer;
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    MediaPlayer player = mMediaPlayer;
                    if (mContext instanceof Activity) {
                        if (player != null) {
                            try {
                                // Integer division truncates before one is added: 4500 ms gives 4
                                // + 1 = 5, so the label shows one second past the truncated
                                // position.
                                mTime = (int) Math.ceil((player.getCurrentPosition() / 1000) + 1);
                            } catch (IllegalStateException e) {
                                // A player released between the null check and the position read
                                // throws IllegalStateException, and this tick is skipped.
                                return;
                            }
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (mSeekBar != null) {
                                        mSeekBar.setProgress(mTime);
                                    }
                                    if (mProgressTimeTextView != null) {
                                        // Below 60 the label is "00:" followed by two digits; for
                                        // example 7 gives "00:07".
                                        if (mTime >= 60) {
                                            mProgressTimeTextView
                                                    .setText(NoticeboardAdapter.formatTime(mTime));
                                        } else {
                                            mProgressTimeTextView
                                                    .setText(String.format("00:%s",
                                                            new DecimalFormat("00").format(mTime)));
                                        }
                                    }
                                }
                            });
                            // Stops the timer once the position reaches the duration set in
                            // onPrepared; with a max of 42, the tick that computes 42 cancels it.
                            if (mTime >= mSeekBar.getMax()) {
                                mTimer.cancel();
                            }
                        }
                    }
                }
            };
            // Fixed-rate scheduling keeps the ticks one second apart, with the first tick running
            // immediately.
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
        }
    }

    /**
     * Receives DownloadManager completion broadcasts for video downloads while any are pending.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The id is -1 when the broadcast carries none; that value matches neither refid nor
            // any id in list.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Worked case: downloads A then B are queued, so refid is B. When A finishes there is
            // no toast and list holds B. When B finishes, the toast shows, list empties, the
            // receiver unregisters and the summary notification is posted.
            if (refid == id) {
                Toast.makeText(mContext, "Video downloaded successfully", Toast.LENGTH_SHORT)
                        .show();
            }
            // Removes by value: the long is boxed, so remove(Object) runs rather than remove(int).
            list.remove(id);
            if (list.isEmpty()) {
                // The receiver unregisters itself from inside onReceive and clears the flag, so
                // the next download registers it again.
                mContext.unregisterReceiver(this);
                mDownloadReceiverRegistered = false;
                Log.e("INSIDE", "" + id);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(mContext)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle("GadgetSaint")
                                .setContentText("All Download completed");
                NotificationManager mNotificationManager =
                        (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Uses the fixed id 455, so each all-done notification replaces the previous one.
                mNotificationManager.notify(455, mBuilder.build());
            }

        }
    };
}
