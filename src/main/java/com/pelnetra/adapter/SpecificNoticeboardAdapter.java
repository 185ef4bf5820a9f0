/*
 * Builds the rows of a noticeboard message list and runs the media shown in them. Each bind fills
 * the header, text and like/comment counts, then picks one media area by message type: an image
 * grid, an audio player, a looping video or a link preview. Audio uses one MediaPlayer shared
 * across the adapter. Any holder that starts playback stores that player and is added to
 * mCommonMediaPlayerReferenceList, so each new start first releases the old player and resets
 * every recorded holder. Video reuses the SimpleExoPlayer given to the constructor, and the
 * fullscreen dialog works on the views of the video row bound most recently. Callers supply the
 * click, scroll, update, download and play listeners through setters.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.pelnetra.R;
import com.pelnetra.activities.NoticeboardImageActivity;
import com.pelnetra.activities.SpecificNoticeBoardActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.dialogs.ModifyDialog;
import com.pelnetra.fragments.NoticeboardFragment;
import com.pelnetra.helpers.CircleTransform;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.DownLoadManager;
import com.pelnetra.interfaces.NoticeboardScrollListener;
import com.pelnetra.interfaces.OnCommentImageClickListener;
import com.pelnetra.interfaces.OnItemClickedListener;
import com.pelnetra.interfaces.OnLikeCountClickListener;
import com.pelnetra.interfaces.OnShareClickListener;
import com.pelnetra.interfaces.OnVideoViewPlayButtonOnClickedListener;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.interfaces.SpecificFileCreationRequestListener;
import com.pelnetra.interfaces.SpecificPlayFileListener;
import com.pelnetra.model.noticeboard.MediaContent;
import com.pelnetra.model.noticeboard.MessageList;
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
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also receives the video renderer events of the shared ExoPlayer through setVideoDebugListener,
 * and serves as the play-button callback target for video views that request a download.
 */
public class SpecificNoticeboardAdapter extends RecyclerView.Adapter<SpecificNoticeboardAdapter.ViewHolder> implements OnVideoViewPlayButtonOnClickedListener, VideoRendererEventListener {

    /**
     * Log tag used by every callback of the ExoPlayer listener created in setVideoMessage.
     */
    private static final String TAG = "SpecificNbVideo";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Rows are bound from this list. It is compared by identity against mOriginalMessages to
     * decide whether the end-of-list callback may fire.
     */
    private ArrayList<MessageList> mMessages;
    private OnItemClickedListener mOnItemClickedListener;
    private OnShareClickListener mShareClickListener;
    private String mInstKey;
    /**
     * Read once from the "save_device" preference, default false. When true, starting a streamed
     * audio also raises a download request for that audio URL.
     */
    private boolean mSaveInDevice;
    private SpecificFileCreationRequestListener mFileCreationRequestListener;
    /**
     * The single audio player for the whole adapter. At most one audio plays at a time, because
     * initMediaPlayer always releases this before creating a new one.
     */
    private MediaPlayer mCommonMediaPlayer;
    /**
     * Holders that have been handed mCommonMediaPlayer since the last stopMediaPlayer. That method
     * walks this list to null their player references and reset their controls, then clears it.
     */
    private ArrayList<ViewHolder> mCommonMediaPlayerReferenceList = new ArrayList<>();
    /**
     * Set to the same list object as mMessages in the constructor. onBindViewHolder compares the
     * two by reference, not by content.
     */
    private ArrayList<MessageList> mOriginalMessages;
    private ReloadNoticeboardListener mReloadNoticeBoardListener;
    /**
     * True only between onPrepared and completion or stop. stop() is called on the shared player
     * only while it is true.
     */
    private boolean mIsPrepared;
    /**
     * The Timer most recently created by any holder's initTimer. stopMediaPlayer cancels it, so
     * only the latest progress timer is stopped from adapter level.
     */
    private Timer mTimerValue;
    private NoticeboardFragment.MessageUpdatedListener mUpdateListener;
    private SpecificPlayFileListener mPlayFileListener;
    private OnCommentImageClickListener mCommentClickedListener;
    private OnLikeCountClickListener mLikeCountClickListener;
    private NoticeboardScrollListener mNbScrollListener;
    /**
     * The listener now registered on the shared ExoPlayer. Each video bind removes it before
     * adding a new one, so the player never has more than one listener from this adapter.
     */
    private ExoPlayer.EventListener mVideoListener;

    /**
     * Root returned by inflating the video layout with attachToRoot true, which makes it the
     * holder's mediaRelativeLayout itself. closeFullscreenDialog searches it for the frame the
     * player view goes back into.
     */
    private View view;
    private SimpleExoPlayer player;
    private ImageView nbImageView;
    private SimpleExoPlayerView simpleExoPlayerView;
    private ImageView nbPlayView;
    private ProgressBar nbProgressBar;
    private DownLoadManager mDownloadManager;

    private Dialog mFullScreenDialog;
    private String schoolId;

    public FrameLayout mFullScreenButton;
    private ImageView exo_fullscreen_icon;
    public FrameLayout mFullScreenExitButton;
    /**
     * Chooses what the fullscreen button does. It is set by openFullscreenDialog and cleared by
     * closeFullscreenDialog, and the dialog's back handler also reads it.
     */
    public boolean mExoPlayerFullscreen = false;
    private ImageView mFullScreenIcon;
    private Activity activity;
    private String mAccToken, mAccType;

    /**
     * The player is owned by the caller, and every video row re-prepares it. When the context is a
     * SpecificNoticeBoardActivity, it must implement both OnCommentImageClickListener and
     * OnLikeCountClickListener, or the casts below throw ClassCastException. The fullscreen dialog
     * is built here once and reused for every video.
     */
    public SpecificNoticeboardAdapter(Context context, ArrayList<MessageList> messages, String mSchoolId, Activity activity, SimpleExoPlayer player) {
        mContext = context;
        mMessages = messages;
        this.player = player;
        schoolId = mSchoolId;
        this.activity = activity;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOriginalMessages = mMessages;
        if (context instanceof SpecificNoticeBoardActivity) {
            mCommentClickedListener = (OnCommentImageClickListener) context;
            // Both listeners are the same activity object, and both are set only in this branch.
            // setOnClickListeners therefore only needs to null-check one of them.
            mLikeCountClickListener = (OnLikeCountClickListener) mCommentClickedListener;
        }
        initSharedPreference();
        initFullscreenDialog();
    }

    private void initSharedPreference() {
        // Only the save_device flag is taken from these preferences. The installation key comes
        // from the app's own preference helper.
        SharedPreferences sharedpreferences = mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mInstKey = NeverSkipSchoolPreferences.getInstallationKey();
        mSaveInDevice = sharedpreferences.getBoolean("save_device", false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single row layout serves every view type. The parent is passed only for layout params;
        // RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.specific_noticeboard_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mOnItemClickedListener = listener;
    }

    public void setOnShareClicklistener(OnShareClickListener listener) {
        mShareClickListener = listener;
    }

    public void setmPlayFileListener(SpecificPlayFileListener mPlayFileListener) {
        this.mPlayFileListener = mPlayFileListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MessageList messageList = mMessages.get(position);

        // Tagging the request with the holder lets onViewDetachedFromWindow cancel this icon load
        // through cancelTag(holder) when the row leaves the screen.
        Picasso.with(mContext).load(Uri.parse(messageList.getMsgImg())).placeholder(R.mipmap.ic_simpleplaceholder).transform(new CircleTransform()).tag(holder).into(holder.iconImageView);
        // The name badge and name text appear only when the name is non-null and non-empty.
        // Otherwise both are hidden, so a recycled row shows no stale name.
        if (!(messageList.getTit_name() == null) && !messageList.getTit_name().equals("")) {
            holder.nameImage.setVisibility(View.VISIBLE);
            holder.nameTextView.setText(messageList.getTit_name());
            holder.nameTextView.setVisibility(View.VISIBLE);
        } else {
            holder.nameImage.setVisibility(View.GONE);
            holder.nameTextView.setText(messageList.getTit_name());
            holder.nameTextView.setVisibility(View.GONE);
        }
        holder.titleTextView.setText(messageList.getMsgTit());
        holder.timeTextView.setText(messageList.getMsgTime());
        // An empty or null body hides both the text and its see-more control. Otherwise the
        // see-more view is handed to the expandable text view, which manages it.
        if (!(messageList.getMsgText() == null) && !messageList.getMsgText().equals("")) {
            holder.contentTextView.setText(messageList.getMsgText());
            holder.contentTextView.setVisibility(View.VISIBLE);
            holder.contentTextView.addSeeMore(holder.nb_seemore);
        } else {
            holder.contentTextView.setVisibility(View.GONE);
            holder.nb_seemore.setVisibility(View.GONE);
        }
        // Media runs before the listeners, and both read the message at this position again from
        // mMessages.
        setMedia(holder, messageList, position);

        setOnClickListeners(holder, position);

        // Loading more is requested only when the list holds at least 10 messages, the row being
        // bound is the last one, and mMessages is still the constructor's list object. For
        // example, with 10 messages binding position 9 fires onScrollEnd, while a 9-message list
        // never fires it. The scroll listener must be set before any such bind.
        if ((mMessages.size() >= 10) && position == mMessages.size() - 1 && mMessages == mOriginalMessages) {
            mNbScrollListener.onScrollEnd();
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from mMessages, so callers that change the list must notify the
        // adapter.
        return mMessages.size();
    }

    public void setFileCreationRequestListener(SpecificFileCreationRequestListener listener) {
        mFileCreationRequestListener = listener;
    }

    /**
     * Modify icon taps are ignored until an OnItemClickedListener is set, even though the popup
     * does not use it.
     */
    private void setOnClickListeners(final ViewHolder holder, final int position) {
        holder.modifyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickedListener != null) {
                    showModifyPopUpWindow(holder, position);
                }
            }
        });
        // The like and comment counts open the likers and the comments through the activity.
        final MessageList message = mMessages.get(position);
        TextView likeCount = (TextView) holder.itemView.findViewById(R.id.noticeboard_item_LikeCount_TextView);
        TextView commentCount = (TextView) holder.itemView.findViewById(R.id.noticeboard_item_CommentCount_TextView);
        // The singular label is used only when the count string is exactly "1". Any other value,
        // such as "0", "2" or "01", gets the plural string.
        likeCount.setText(message.getLikeCnt() + " " + mContext.getString("1".equals(message.getLikeCnt()) ? R.string.like : R.string.likes));
        commentCount.setText(message.getComCnt() + " " + mContext.getString("1".equals(message.getComCnt()) ? R.string.comment : R.string.comments));
        // Count taps are wired only when the constructor found a SpecificNoticeBoardActivity. In
        // that case the comment listener was set in the same branch and is non-null too.
        if (mLikeCountClickListener != null) {
            likeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLikeCountClickListener.onLikeCountClicked(message);
                }
            });
            commentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCommentClickedListener.onCommentImageClicked(message);
                }
            });
        }
    }


    /**
     * Shows the edit/delete popup anchored to the row's modify icon. The popup's right edge lines
     * up with the icon's right edge. It opens below the icon, or above it with the inverted
     * background when there is too little room near the bottom of the window.
     */
    public void showModifyPopUpWindow(ViewHolder holder, int position) {

        // Filled with the icon's on-screen coordinates: index 0 is x and index 1 is y.
        int[] positions = new int[2];
        holder.modifyImageView.getLocationOnScreen(positions);
        // The popup gets the message, its edit/delete flags and names, its status, the reload
        // listener and the school id. Any action it performs is reported through the reload
        // listener.
        ModifyDialog mBottomRightPopup = new ModifyDialog(mContext, mMessages.get(position), mReloadNoticeBoardListener, mMessages.get(position).getEdiStat(), mMessages.get(position).getDelStat(), mMessages.get(position).getDel_name(), mMessages.get(position).getEdi_name(), mMessages.get(position).getStat(), schoolId);
        mBottomRightPopup.setTouchable(true);
        mBottomRightPopup.setFocusable(true);
        mBottomRightPopup.setOutsideTouchable(true);

        // Screen y of the icon's bottom edge, where a popup opened below the icon starts.
        int startPosition = holder.modifyImageView.getHeight() + positions[1];

        MessageList messageList = mMessages.get(position);
        // Both flags "y" (in any case) gives a 130 by 110 dp popup. Any other combination gives
        // 130 by 60 dp.
        if (messageList.getDelStat().equalsIgnoreCase("y") && messageList.getEdiStat().equalsIgnoreCase("y")) {
            mBottomRightPopup.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            mBottomRightPopup.setHeight(Utils.dpToPixels(110, mContext.getResources()));
            // Tests whether the popup fits below the icon while leaving a 60 dp margin above the
            // window's bottom. This branch checks a 120 dp height against a 110 dp popup. At 1 px
            // per dp, with the icon's bottom at 540 and the root bottom at 700, 660 > 640, so the
            // popup opens above the icon at y = top - 110.
            if ((Utils.dpToPixels(120, mContext.getResources())) + startPosition > holder.itemView.getRootView().getBottom() - Utils.dpToPixels(60, mContext.getResources())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Scenario one when we have less space at the end of the screen
                    mBottomRightPopup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                } else {
                    mBottomRightPopup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));
                }
                // x is the icon's right edge minus the popup width. y is the icon's top minus the
                // popup height, so the popup ends right where the icon starts.
                mBottomRightPopup.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, positions[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), positions[1] - Utils.dpToPixels(110, mContext.getResources()));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Scenario 2 when we have enough space
                    mBottomRightPopup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                } else {
                    mBottomRightPopup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));
                }
                // Enough room: the popup's top sits at the icon's bottom edge.
                mBottomRightPopup.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, positions[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), startPosition);
            }
            // Reapplies the size after showing so the shown window uses exactly these dimensions.
            mBottomRightPopup.update(Utils.dpToPixels(130, mContext.getResources()), Utils.dpToPixels(110, mContext.getResources()));
        } else {
            mBottomRightPopup.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            mBottomRightPopup.setHeight(Utils.dpToPixels(60, mContext.getResources()));
            // Same fit test for the smaller popup, using its real 60 dp height plus the 60 dp
            // bottom margin.
            if ((Utils.dpToPixels(60, mContext.getResources())) + startPosition > holder.itemView.getRootView().getBottom() - Utils.dpToPixels(60, mContext.getResources())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Scenario one when we have less space at the end of the screen
                    mBottomRightPopup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                } else {
                    mBottomRightPopup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));
                }
                mBottomRightPopup.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, positions[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), positions[1] - Utils.dpToPixels(60, mContext.getResources()));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Scenario 2 when we have enough space
                    mBottomRightPopup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                } else {
                    mBottomRightPopup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));
                }
                mBottomRightPopup.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, positions[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), startPosition);
            }
            mBottomRightPopup.update(Utils.dpToPixels(130, mContext.getResources()), Utils.dpToPixels(60, mContext.getResources()));
        }
    }


    public void setNbScrollListener(NoticeboardScrollListener listener) {
        mNbScrollListener = listener;
    }

    /**
     * Resets the row's two media containers, then fills one of them by message type: "I" images,
     * "V" audio, "M" video and "L" link. Any other type, or a message with no media entries, hides
     * both containers.
     */
    private void setMedia(ViewHolder holder, MessageList messageList, int position) {
        // A recycled row may still have an image Target from its earlier message stored as the
        // tag. Cancelling it stops that bitmap from being added into this row when it arrives.
        if (holder.mediaRelativeLayout.getTag() instanceof Target) {
            Picasso.with(mContext).cancelRequest((Target) holder.mediaRelativeLayout.getTag());
        }
        holder.mediaRelativeLayout.removeAllViews();
        holder.audioRelativeLayout.removeAllViews();
        holder.audioRelativeLayout.setVisibility(View.GONE);
        if (messageList.getMediaCont().size() > 0) {
            holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
            // Image rows start 300 dp tall. The layout params set here are LinearLayout ones,
            // which setHeightToLayout casts to when a loaded image sets its own height.
            if (messageList.getMsgTyp().equals("I")) {
                setUpImages(holder, messageList, position);
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dpToPixels(300, mContext.getResources())));
            } else if (messageList.getMsgTyp().equals("V")) {
                setAudioMessage(holder, messageList);
                holder.audioRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setVisibility(View.GONE);
            } else if (messageList.getMsgTyp().equals("M")) {
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                // Video rows are fixed at 200 dp, and the params are set before setVideoMessage
                // inflates the player into the container.
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dpToPixels(200, mContext.getResources())));
                setVideoMessage(holder, messageList);
            } else if (messageList.getMsgTyp().equals("L")) {
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.NO_GRAVITY);
                // Link previews take the height of their content and no centring, unlike images
                // and video.
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                setUpLinkPreview(holder, messageList);
            } else {
                holder.mediaRelativeLayout.setVisibility(View.GONE);
                holder.audioRelativeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.mediaRelativeLayout.setVisibility(View.GONE);
            holder.audioRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a link card from the first media entry only. The card shows the preview image or a
     * placeholder, and the URL when it is not blank. Tapping the card opens the URL text shown on
     * it.
     */
    private void setUpLinkPreview(final ViewHolder holder, final MessageList msg) {
        // Inflated against the media layout for its layout params, but added by hand at the end,
        // and only when there is at least one media entry.
        View mRootView = LayoutInflater
                .from(mContext)
                .inflate(R.layout.nb_link,
                        holder.mediaRelativeLayout, false);

        ImageView linkImageview = (ImageView) mRootView
                .findViewById(R.id.nb_link_LinkImage_ImageView);
        TextView linkTitle = (TextView) mRootView
                .findViewById(R.id.nb_link_LinkTitle_TextView);
        TextView linkDesc = (TextView) mRootView
                .findViewById(R.id.nb_link_LinkDesc_TextView);

        final TextView linkUrlTextView = (TextView) mRootView
                .findViewById(R.id.nb_link_LinkUrl_TextView);
        if (msg.getMediaCont() != null) {
            if (msg.getMediaCont().size() != 0) {
                MediaContent mediaContent = msg.getMediaCont().get(0);
                if (mediaContent.getMImg() != null && !mediaContent.getMImg().trim().isEmpty()) {
                    // Loads the image downscaled to fit the link image dimensions, keeping the
                    // whole image visible. It is never enlarged past its source size.
                    Picasso.with(mContext).load(mediaContent.getMImg()).resizeDimen(R.dimen.link_image_width, R.dimen.link_image_height).placeholder(R.drawable.bg_image_place_holder).centerInside().onlyScaleDown().into(linkImageview);
                } else {
                    linkImageview.setImageResource(R.drawable.bg_image_place_holder);
                }
                if (mediaContent.getMUrl() != null && !mediaContent.getMUrl().trim().isEmpty()) {
                    linkUrlTextView.setVisibility(View.VISIBLE);
                    linkUrlTextView.setText(mediaContent.getMUrl().trim());
                } else {
                    linkUrlTextView.setVisibility(View.GONE);
                }
                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The URL is read from the text view at tap time, so the intent uses
                            // the trimmed text shown on the card.
                            Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrlTextView
                                    .getText().toString()));
                            mContext.startActivity(linkIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(
                                    mContext,
                                    "No application can handle this request."
                                            + " Please install a webbrowser",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Clears the background so the card is not drawn over the image placeholder used
                // by image rows.
                holder.mediaRelativeLayout.setBackgroundResource(0);
                holder.mediaRelativeLayout.addView(mRootView);
            }
        }
    }

    /**
     * The grey placeholder background shows while the first bitmap loads. It stays in place if
     * loading fails, because only the success callbacks clear it. One image uses layout 1, two use
     * layout 2, and three or more use layout 3.
     */
    private void setUpImages(final ViewHolder viewHolder, final MessageList msg, final int position) {
        int count = msg.getMediaCont().size();
        if (count > 0) {
            viewHolder.mediaRelativeLayout.setBackgroundResource(R.drawable.bg_image_place_holder);
        }
        if (count == 1) {
            setLayout1(viewHolder, msg, position);
        } else if (count == 2) {
            setLayout2(viewHolder, msg, position);
        } else if (count > 2) {
            setLayout3(viewHolder, msg, position);
        }
    }

    /**
     * Shows a single image after its bitmap arrives. A taller-than-wide bitmap gets the portrait
     * layout and the extended row height; anything else gets nb_image1 and the default height. For
     * example, 600 wide by 800 high picks portrait, while 800 by 600 or a square picks the
     * default.
     */
    private void setLayout1(final ViewHolder viewHolder, final MessageList msg, final int position) {

        // An empty URL skips loading, leaving only the placeholder background.
        final String url = msg.getMediaCont().get(0).getMImg();
        if (!url.equals("")) {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    int layoutId = R.layout.nb_image1;
                    int tempHeight = (int) mContext.getResources().getDimension(R.dimen.notice_board_item_default_height);
                    if (bitmap.getHeight() > bitmap.getWidth()) {
                        layoutId = R.layout.nb_image_single_potrait;
                        tempHeight = (int) mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height);
                    }
                    View rootView = LayoutInflater
                            .from(mContext)
                            .inflate(layoutId, null, false);
                    ImageView roundRectImageView1 = (ImageView) rootView
                            .findViewById(R.id.image1_ImageView);
                    roundRectImageView1.setImageBitmap(bitmap);
                    roundRectImageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickImage(msg, position, 0);
                        }
                    });
                    // Clears the placeholder, sets the chosen height, then adds the image layout.
                    // All of this runs only after the bitmap has loaded.
                    viewHolder.mediaRelativeLayout
                            .setBackgroundResource(0);
                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, tempHeight);
                    viewHolder.mediaRelativeLayout.addView(rootView);
                }

                // On failure nothing is added, and the placeholder background from setUpImages
                // remains.
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            Picasso.with(mContext)
                    .load(Uri.parse(url))
                    .placeholder(R.drawable.bg_image_place_holder)
                    .into(target);
            // Picasso holds Targets only weakly. Storing this one as the view's tag keeps it alive
            // until the load ends, and lets setMedia cancel it on rebind.
            viewHolder.mediaRelativeLayout.setTag(target);
        }
    }

    /**
     * Two-image grid. The first bitmap decides the layout (portrait nb_image2 when taller than
     * wide, else the landscape one). The second image is requested only inside that callback.
     */
    private void setLayout2(final ViewHolder viewHolder, final MessageList msg, final int position) {

        final ArrayList<String> urls = new ArrayList<String>();
        String url1 = msg.getMediaCont().get(0).getMImg();
        String url2 = msg.getMediaCont().get(1).getMImg();

        urls.add(url1);
        urls.add(url2);
        // Returns only when both URLs are null. Any other case continues, but nothing is shown
        // unless the first URL is non-empty, because the second image is loaded from the first
        // one's callback.
        if (urls.get(0) == null && urls.get(1) == null) {
            return;
        }
        if (urls.get(0) != null && !urls.get(0).equals("")) {
            Target target1 = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    int layoutId = R.layout.nb_image2_landscape;
                    if (bitmap.getHeight() > bitmap.getWidth()) {
                        layoutId = R.layout.nb_image2;
                    }
                    View rootView = LayoutInflater
                            .from(mContext)
                            .inflate(layoutId, null, false);
                    ImageView imageView1 = (ImageView) rootView
                            .findViewById(R.id.image1_ImageView);
                    ImageView imageView2 = (ImageView) rootView
                            .findViewById(R.id.image2_ImageView);
                    imageView1.setImageBitmap(bitmap);
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickImage(msg, position, 0);
                        }
                    });
                    if (urls.get(1) != null && !urls.get(1).equals("")) {
                        // fit() waits until the second ImageView is measured and then crops the
                        // image to fill it.
                        Picasso.with(mContext)
                                .load(Uri.parse(urls.get(1)))
                                .placeholder(R.drawable.bg_image_place_holder)
                                .fit()
                                .centerCrop()
                                .into(imageView2);
                        imageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onClickImage(msg, position, 1);
                            }
                        });
                    }
                    viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                    // Two-image rows always use the extended height, whatever the orientation.
                    int tempHeight = (int) mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height);
                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, tempHeight);
                    viewHolder.mediaRelativeLayout.addView(rootView);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            Picasso.with(mContext)
                    .load(Uri.parse(urls.get(0)))
                    .placeholder(R.drawable.bg_image_place_holder)
                    .into(target1);
            // Kept as the tag for the same reason as in setLayout1: it keeps the Target alive and
            // makes it cancellable.
            viewHolder.mediaRelativeLayout.setTag(target1);
        }
    }

    /**
     * Grid of the first three images, with an overlay label when the message has more. As in
     * setLayout2, images two and three are requested only after the first bitmap loads.
     */
    private void setLayout3(final ViewHolder viewHolder, final MessageList msg, final int position) {

        final ArrayList<String> urls = getThreeURls(msg);
        if (urls.get(0) == null && urls.get(1) == null && urls.get(2) == null) {
            return;
        }

        // The full media count, not three, drives the overlay label below.
        final int imageCount = msg.getMediaCont().size();
        if (urls.get(0) != null && !urls.get(0).equals("")) {
            Target target1 = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    int layoutId = R.layout.nb_image3_landscape;
                    if (bitmap.getHeight() > bitmap.getWidth()) {
                        layoutId = R.layout.nb_image3;
                    }
                    View rootView = LayoutInflater
                            .from(mContext)
                            .inflate(layoutId, null, false);
                    ImageView imageView1 = (ImageView) rootView
                            .findViewById(R.id.image1_ImageView);
                    ImageView imageView2 = (ImageView) rootView
                            .findViewById(R.id.image2_ImageView);
                    ImageView imageView3 = (ImageView) rootView
                            .findViewById(R.id.image3_ImageView);
                    TextView textView = (TextView) rootView
                            .findViewById(R.id.imageCount_TextView);
                    imageView1.setImageBitmap(bitmap);
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickImage(msg, position, 0);
                        }
                    });
                    if (urls.get(1) != null && !urls.get(1).equals("")) {
                        Picasso.with(mContext)
                                .load(Uri.parse(urls.get(1)))
                                .placeholder(R.drawable.bg_image_place_holder)
                                .fit()
                                .centerCrop()
                                .into(imageView2);
                        imageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onClickImage(msg, position, 1);
                            }
                        });
                    }
                    if (urls.get(2) != null && !urls.get(2).equals("")) {
                        Picasso.with(mContext)
                                .load(Uri.parse(urls.get(2)))
                                .placeholder(R.drawable.bg_image_place_holder)
                                .fit()
                                .centerCrop()
                                .into(imageView3);
                        imageView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onClickImage(msg, position, 2);
                            }
                        });
                    }
                    // The overlay appears only above three images and shows the count minus 2
                    // followed by " +". For example, 5 images show "3 +", while exactly 3 hide the
                    // label.
                    if (imageCount > 3) {
                        textView.setText(String.format("%s +", String.valueOf(imageCount - 2)));
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                    viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                    int tempHeight = (int) mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height);
                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, tempHeight);
                    viewHolder.mediaRelativeLayout.addView(rootView);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            Picasso.with(mContext)
                    .load(Uri.parse(urls.get(0)))
                    .placeholder(R.drawable.bg_image_place_holder)
                    .into(target1);
            viewHolder.mediaRelativeLayout.setTag(target1);

        }
    }

    /**
     * Reads the image URL of each of the first three media entries in order. The message must have
     * at least three entries, which setUpImages ensures by calling setLayout3 only when the count
     * is above 2.
     */
    private ArrayList<String> getThreeURls(final MessageList msg) {
        ArrayList<String> urls = new ArrayList<String>();

        String url1 = msg.getMediaCont().get(0).getMImg();
        String url2 = msg.getMediaCont().get(1).getMImg();
        String url3 = msg.getMediaCont().get(2).getMImg();

        urls.add(url1);
        urls.add(url2);
        urls.add(url3);

        return urls;
    }

    /**
     * Reports the message and its row position to the update listener, then keeps it in
     * DataStorage before opening the image viewer. The viewer receives the message and the tapped
     * image index (0, 1 or 2). The update listener must be set before any image is tapped.
     */
    private void onClickImage(final MessageList msg, int position, int i) {
        mUpdateListener.onMessageUpdated(msg, position);
        DataStorage.getInstance().setUpdatedMessage(msg);
        Intent intent = new Intent(mContext, NoticeboardImageActivity.class);
        intent.putExtra("noticeboard_message", msg);
        intent.putExtra("image_position", i);
        mContext.startActivity(intent);
    }

    /**
     * Adds the audio controls to the row and stores them on the holder, so onPrepared, the timer
     * and detach can update them later. Each tap either plays a copy already saved on the device
     * through mPlayFileListener, or streams the first media URL through the shared player.
     */
    private void setAudioMessage(final ViewHolder holder, final MessageList msg) {
        if (msg.getMediaCont() != null && msg.getMediaCont().size() > 0) {
            final String url = msg.getMediaCont().get(0).getMUrl();
            if (!url.equals("")) {
                final View view = LayoutInflater
                        .from(mContext)
                        .inflate(R.layout.nb_audio, null, false);
                final ImageView playBgImageView = (ImageView) view
                        .findViewById(R.id.nb_audio_BG_ImageView);
                final ImageView playImageView = (ImageView) view
                        .findViewById(R.id.nb_audioPlay_ImageView);
                final LinearLayout playBackLinearLayout = (LinearLayout) view.findViewById(R.id.nb_audio_PlayBack_LinearLayout);
                holder.mPlayButton = (ImageButton) view.findViewById(R.id.nb_audio_Play_ImageButton);
                holder.mPauseButton = (ImageButton) view.findViewById(R.id.nb_audio_Pause_ImageButton);
                holder.mSeekBar = (SeekBar) view.findViewById(R.id.nb_audio_Progress_Seekbar);
                holder.mProgressTimeTextView = (TextView) view.findViewById(R.id.nb_audio_ProgressTime_TextView);
                holder.mTotalTimeTextView = (TextView) view.findViewById(R.id.nb_audio_TotalTime_TextView);
                // The controls go into the audio container, which setMedia has just emptied, so a
                // recycled row never shows two sets.
                holder.audioRelativeLayout.addView(view);

                playImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading dialog is dismissed in onPrepared, or in the IOException
                        // handler below.
                        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                        playBgImageView.setVisibility(View.GONE);
                        playImageView.setVisibility(View.GONE);
                        playBackLinearLayout.setVisibility(View.VISIBLE);
                        holder.mPlayButton.setVisibility(View.VISIBLE);
                        holder.mPauseButton.setVisibility(View.GONE);
                        // A non-null result means a saved copy exists. It is then handed to the
                        // play-file listener (with 1 as its last argument) instead of being
                        // streamed.
                        File fileName = Utils.isSavedInDrive(url);
                        if (fileName != null) {
                            if (mPlayFileListener != null) {
                                mPlayFileListener.playFile(fileName, holder, 1);
                            }
                        } else {
                            try {
                                // With saving enabled, a download request for the same URL goes
                                // out before streaming starts. The empty partial path is non-null,
                                // so the download manager is initialised too.
                                if (mSaveInDevice) {
                                    createRequestForDownload("", msg.getMediaCont().get(0).getMUrl(), holder);
                                }
                                // A holder without a player gets a fresh shared player. A holder
                                // that still has one simply resumes it.
                                if (holder.mMediaPlayer == null) {
                                    initMediaPlayer(url, holder);
                                } else {
                                    holder.mMediaPlayer.start();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Utils.dismissProgressDialog();
                                Toast.makeText(mContext, "Unable to play this audio", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
                // After the first start, this button either rebuilds playback when the holder's
                // player is gone (after completion, detach or stopMediaPlayer) or resumes the
                // existing player. On resume it starts a new progress timer, because pausing
                // cancelled the old one.
                holder.mPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (holder.mMediaPlayer == null) {
                                File fileName = Utils.isSavedInDrive(url);
                                if (fileName != null) {
                                    if (mPlayFileListener != null) {
                                        mPlayFileListener.playFile(fileName, holder, 1);
                                    }
                                } else {
                                    if (mSaveInDevice) {
                                        createRequestForDownload("", msg.getMediaCont().get(0).getMUrl(), holder);
                                    }
                                    // Checked again inside the branch that already found the
                                    // player null. initMediaPlayer is called only when no player
                                    // has been attached in between.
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

                // Pausing always acts on the shared player, not the holder's field, and does
                // nothing when no shared player exists. The progress timer is cancelled so the
                // seek bar stops moving.
                holder.mPauseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCommonMediaPlayer != null) {
                            if (holder.mTimer != null)
                                holder.mTimer.cancel();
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
     * Holds one row's views and, once audio has been set up, that row's playback controls. It is
     * also the prepared and completion listener of the shared MediaPlayer. mMediaPlayer is
     * non-null only while this holder is using the shared player.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
        private ImageView iconImageView, modifyImageView;
        private TextView nameTextView, titleTextView;
        private TextView timeTextView;
        private ExpandableTextView contentTextView;
        private RelativeLayout mediaRelativeLayout, audioRelativeLayout;
        private TextView nb_seemore;
        private View textMessageDivider;
        private ImageView commentImageView;
        private TextView commentLabelTextView;
        private TextView commentCountTextView;
        private ImageView likeImageView, nameImage;
        private MediaPlayer mMediaPlayer;
        private ImageButton mPlayButton;
        private ImageButton mPauseButton;
        private SeekBar mSeekBar;
        private TextView mProgressTimeTextView, mTotalTimeTextView;
        /**
         * Playback position in whole seconds plus one, written by the timer thread and shown on
         * the UI thread.
         */
        private int mTime;
        private Timer mTimer;
        private TimerTask mTimerTask;
        private TextView likeLabelTextView;
        private ImageView shareImageView;
        private View likeCommentDivider;
        private TextView likeCountTextView;
        private LinearLayout likeCountLayout;
        private LinearLayout commentCountLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Finds only the views every row layout has. The audio controls are assigned later by
         * setAudioMessage.
         */
        private void initViews(View itemView) {
            nameImage = (ImageView) itemView.findViewById(R.id.nameList_Image);
            nameTextView = (TextView) itemView.findViewById(R.id.msgName_TextView);
            titleTextView = (TextView) itemView.findViewById(R.id.msgTitle_TextView);
            timeTextView = (TextView) itemView.findViewById(R.id.msgTime_TextView);
            contentTextView = (ExpandableTextView) itemView.findViewById(R.id.msgText_TextView);
            iconImageView = (ImageView) itemView.findViewById(R.id.msgIcon_ImageView);
            modifyImageView = (ImageView) itemView.findViewById(R.id.noticeboard_item_Modify_ImageView);
            mediaRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.msgMedia_RelativeLayout);
            audioRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.msgAudio_RelativeLayout);
            textMessageDivider = itemView.findViewById(R.id.nb_text_bottom_border);
            nb_seemore = itemView.findViewById(R.id.notice_board_more_text);
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            Log.d(getClass().getName(), "Audio Player Completed");
            // Cleared first, so that a later stopMediaPlayer or detach does not call stop() on the
            // player released here.
            mIsPrepared = false;
            if (mMediaPlayer != null) {
                mCommonMediaPlayer.stop();
                mCommonMediaPlayer.release();
                if (mPlayButton != null && mPauseButton != null) {
                    mPlayButton.setVisibility(View.VISIBLE);
                    mPauseButton.setVisibility(View.GONE);
                    if (mTimer != null)
                        mTimer.cancel();
                }
            }
            // Listeners are detached before the references are dropped. Passing the same player
            // twice is harmless, and clearAllMediaPlayerListeners ignores null.
            clearAllMediaPlayerListeners(mMediaPlayer);
            mMediaPlayer = null;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            Log.d(getClass().getName(), "Audio Player Prepared");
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
                    // whole seconds
                    double duration = (mMediaPlayer.getDuration()) / 1000;
                    mSeekBar.setMax((int) duration);

                    if (mTotalTimeTextView != null) {
                        // Durations of a minute or more are formatted by
                        // NoticeboardAdapter.formatTime. Shorter ones become "00:" plus two
                        // digits, so 42 s shows "00:42" and 7 s shows "00:07".
                        if (duration >= 60) {
                            mTotalTimeTextView.setText(NoticeboardAdapter.formatTime((int) duration));
                        } else {
                            mTotalTimeTextView.setText(String.format("00:%s", new DecimalFormat("00").format(duration)));
                        }
                    }
                    // The timer starts only when a seek bar exists, because the timer task reads
                    // its maximum.
                    initTimer();
                }
            }
        }

        /**
         * Creates a fresh Timer each time, since a cancelled Timer cannot be reused, and records
         * it in mTimerValue so stopMediaPlayer can cancel it. The task runs every 1000 ms,
         * starting at once, on the Timer's own thread.
         */
        public void initTimer() {
            mTimer = new Timer();
            mTimerValue = mTimer;
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Progress is tracked only when the context is an Activity, since UI updates
                    // are posted through runOnUiThread.
                    if (mContext instanceof Activity) {
                        // Copied to a local so a concurrent null-out of the field does not change
                        // the player between the check and the call.
                        final MediaPlayer mediaPlayer = mMediaPlayer;
                        if (mediaPlayer != null) {
                            double currentTime;
                            try {
                                currentTime = (mediaPlayer.getCurrentPosition()) / 1000;
                            } catch (IllegalStateException e) {
                                cancel();
                                return;
                            }
                            // Adds one whole second and rounds up. For example, a position of 4900
                            // ms becomes 4 by int division, then ceil(5.0) = 5, so the display
                            // runs one second ahead of the truncated position.
                            mTime = (int) Math.ceil(currentTime + 1.0);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mSeekBar != null) {
                                        mSeekBar.setProgress(mTime);
                                    }
                                    if (mProgressTimeTextView != null) {
                                        if (mTime >= 60) {
                                            mProgressTimeTextView.setText(NoticeboardAdapter.formatTime(mTime));
                                        } else {
                                            mProgressTimeTextView.setText(String.format("00:%s", new DecimalFormat("00").format(mTime)));
                                        }
                                    }
                                }
                            });
                            // The timer stops itself once the displayed second reaches the seek
                            // bar maximum. With a maximum of 125, that is when the position
                            // reaches 124 s.
                            if (mTime >= mSeekBar.getMax()) {
                                mTimer.cancel();
                            }
                        }
                    }
                }
            };
            mTimer.scheduleAtFixedRate(mTimerTask, 0L, 1000L);
        }
    }

    /**
     * Plays the first media URL of the message in the shared ExoPlayer as soon as the row binds,
     * looping forever. The thumbnail and play icon are loaded and then hidden straight away. The
     * adapter-level view fields are overwritten, so fullscreen always moves the player of the last
     * video row bound.
     */
    private void setVideoMessage(final ViewHolder holder, final MessageList msg) {
        if (msg.getMediaCont() != null && msg.getMediaCont().size() > 0) {
            final String url = msg.getMediaCont().get(0).getMUrl();
            if (!url.equals("")) {
                // With attachToRoot true, inflate returns the parent, so the adapter field holds
                // the holder's media layout, not the inflated child.
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.nb_video_prev, holder.mediaRelativeLayout, true);


                nbImageView = (ImageView) view.findViewById(R.id.nb_video_ImageView);
                nbPlayView = (ImageView) view.findViewById(R.id.nb_videoPlay_ImageView);
                nbProgressBar = (ProgressBar) view.findViewById(R.id.nb_progressBar);

                Picasso.with(mContext).load(Uri.parse(msg.getMediaCont().get(0).getMImg())).placeholder(R.drawable.bg_image_place_holder).into(nbImageView);
                simpleExoPlayerView = new SimpleExoPlayerView(mContext);
                simpleExoPlayerView = (SimpleExoPlayerView) view.findViewById(R.id.nb_Media_player);
                // The fullscreen button and icon belong to the player's custom control layout and
                // are looked up inside it.
                PlaybackControlView controlView = simpleExoPlayerView.findViewById(R.id.exo_controller);
                mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
                exo_fullscreen_icon = controlView.findViewById(R.id.exo_fullscreen_icon);
                mFullScreenButton.setVisibility(View.VISIBLE);
                mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mExoPlayerFullscreen)
                            openFullscreenDialog();
                        else
                            closeFullscreenDialog();
                    }
                });
                // ExoPlayer's control view disables its rewind and fast-forward buttons when given
                // a non-positive increment.
                controlView.setRewindIncrementMs(-1);
                controlView.setFastForwardIncrementMs(-1);
                simpleExoPlayerView.setUseController(true);
                simpleExoPlayerView.requestFocus();
                // Bind the player to the view.
                simpleExoPlayerView.setPlayer(player);

                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

                // Builds sources that read the URL over HTTP(S) or from local URIs, with the given
                // user agent and bandwidth metering.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "nskparent"), bandwidthMeter);

                ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // The null handler and listener mean no load events are reported for this source.
                MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, extractorsFactory, null, null);
                final LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
                // Preparing replaces whatever source the shared player had, so only the most
                // recently bound video row plays.
                player.prepare(loopingSource);

                // Each bind registers a listener tied to its own looping source. The old listener
                // is removed first so errors are not handled twice or against an older source.
                if (mVideoListener != null) {
                    player.removeListener(mVideoListener);
                }
                mVideoListener = new ExoPlayer.EventListener() {
                    private boolean mWasReady;

                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int i) {
                        Log.v(TAG, "Listener-onTimelineChanged...");

                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                        Log.v(TAG, "Listener-onTracksChanged...");

                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {

                        Log.v(TAG, "Listener-onLoadingChanged...isLoading:" + isLoading);

                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // Latches true the first time the player reaches READY after this bind.
                        // onPlayerError clears it after one restart.
                        mWasReady |= playbackState == ExoPlayer.STATE_READY;
                        Log.v(TAG, "Listener-onPlayerStateChanged..." + playbackState);
                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {
                        Log.v(TAG, "Listener-onRepeatModeChanged...");

                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                    }

                    // After playback was ready, recovery restarts the same looping source of this
                    // bind from the beginning and resumes playback.
                    @Override
                    public void onPlayerError(ExoPlaybackException error) {
                        Log.v(TAG, "Listener-onPlayerError...");
                        player.stop();
                        // One restart per ready state. For example: ready, then an error
                        // re-prepares and plays; a second error before reaching ready again only
                        // stops the player.
                        if (mWasReady) {
                            mWasReady = false;
                            player.prepare(loopingSource);
                            player.setPlayWhenReady(true);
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
                player.addListener(mVideoListener);

                // Hiding the thumbnail and play icon right after binding makes the player view
                // visible at once, while playback starts through setPlayWhenReady below.
                nbImageView.setVisibility(View.GONE);
                nbPlayView.setVisibility(View.GONE);
                simpleExoPlayerView.setVisibility(View.VISIBLE);

                player.setPlayWhenReady(true); //run file/link when ready to play.
                // Sends renderer events to this adapter's VideoRendererEventListener methods,
                // which all do nothing.
                player.setVideoDebugListener(this);//receives video renderer events
            }
        }
    }

    /**
     * Prepares the download singleton when a partial path is given, and stores it so a later
     * startDownload can use it. It then tells the file-creation listener about the file name and
     * holder. The holder is null when the request comes from the video play-button callback.
     */
    private void createRequestForDownload(String partialPath, String filename, ViewHolder holder) {
        if (partialPath != null) {
            mDownloadManager = DownLoadManager.getInstance();
            mDownloadManager.init(mContext, partialPath, filename);
        }
        if (mFileCreationRequestListener != null) {
            mFileCreationRequestListener.onFileCreationRequestHandled(filename, holder, null, false);
        }
    }


    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.mediaRelativeLayout.getChildAt(0) instanceof VideoViewLayout) {
            VideoViewLayout videoPlayer = (VideoViewLayout) holder.mediaRelativeLayout
                    .getTag();
            if (videoPlayer.getVideoPlayerManager() != null) {
                PlayerMessageState playerState = videoPlayer
                        .getVideoPlayerManager().getCurrentPlayerState();
                // Playback is stopped only in these four states. In any other state the player
                // instance is cleared instead. Both paths set the same icon state afterwards.
                if (playerState == PlayerMessageState.PREPARED
                        || playerState == PlayerMessageState.STARTED
                        || playerState == PlayerMessageState.PAUSED
                        || playerState == PlayerMessageState.PLAYBACK_COMPLETED) {
                    videoPlayer.getVideoPlayerManager().stopAnyPlayback();
                    videoPlayer.setPlayerIconSate(3, 0);
                } else {
                    videoPlayer.getVideoPlayerManager()
                            .clearPlayerInstance();
                    videoPlayer.setPlayerIconSate(3, 0);
                }
            }
        }

        Picasso.with(mContext).cancelTag(holder);
        if (holder.mMediaPlayer != null) {
            // The shared player is released only for a holder recorded as one of its users. stop()
            // is called only after onPrepared, following the rule on mIsPrepared.
            if (mCommonMediaPlayerReferenceList.contains(holder)) {
                Log.d(getClass().getName(), "Audio Player released");
                if (mIsPrepared) {
                    mCommonMediaPlayer.stop();
                }
                if (mCommonMediaPlayer != null) {
                    mCommonMediaPlayer.release();
                }
                mIsPrepared = false;
                clearAllMediaPlayerListeners(mCommonMediaPlayer);
                mCommonMediaPlayer = null;
            }

            clearAllMediaPlayerListeners(holder.mMediaPlayer);
            holder.mMediaPlayer = null;
            holder.mPlayButton.setVisibility(View.VISIBLE);
            if (holder.mPlayButton != null && holder.mPauseButton != null) {
                holder.mPlayButton.setEnabled(true);
                holder.mPlayButton.setVisibility(View.VISIBLE);
                holder.mPauseButton.setVisibility(View.GONE);
            }
            if (holder.mTimer != null) {
                holder.mTimer.cancel();
            }
            // Seek bar and time label go back to zero so a rebound row does not show old progress.
            if (holder.mProgressTimeTextView != null)
                holder.mProgressTimeTextView.setText("00:00");
            if (holder.mSeekBar != null)
                holder.mSeekBar.setProgress(0);
        }
    }

    public void setMessageUpdateListener(NoticeboardFragment.MessageUpdatedListener listener) {
        mUpdateListener = listener;
    }

    public void setOnNBReloadListener(ReloadNoticeboardListener mReloadNbListener) {
        mReloadNoticeBoardListener = mReloadNbListener;
    }

    /**
     * Plays a saved local file in the given row when Utils.getFileType reports a type containing
     * "audio". Video and image types are accepted but do nothing, and a null file or type is
     * ignored.
     */
    public void playFile(File file, ViewHolder holder) {
        try {
            if (file != null) {
                String absolutePath = file.getAbsolutePath();
                String fileType = Utils.getFileType(absolutePath);
                if (fileType != null) {
                    if (fileType.contains("video")) {
                    } else if (fileType.contains("audio")) {
                        if (holder != null) {
                            holder.mPlayButton.setVisibility(View.GONE);
                            holder.mPauseButton.setVisibility(View.VISIBLE);
                            // initMediaPlayer may throw IOException from setDataSource, which the
                            // catch below only logs. The pause button has already been shown by
                            // then.
                            initMediaPlayer(file.getAbsolutePath(), holder);
                        }
                    } else if (fileType.contains("image")) {
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping first releases any previous shared player and resets every holder that used it, so
     * only one audio plays. prepareAsync returns at once, and the holder's onPrepared starts
     * playback later. The play button stays disabled until then, so repeated taps cannot prepare
     * twice.
     */
    private void initMediaPlayer(String url, ViewHolder holder) throws IOException {
        Uri uri = Uri.parse(url);
        stopMediaPlayer();
        mCommonMediaPlayer = new MediaPlayer();
        mCommonMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The path or URL is parsed as a URI and opened with the application context. This line
        // throws IOException before the holder is linked to the new player.
        mCommonMediaPlayer.setDataSource(mContext.getApplicationContext(), uri);
        mCommonMediaPlayer.setOnPreparedListener(holder);
        mCommonMediaPlayer.setOnCompletionListener(holder);
        Log.d(getClass().getName(), "Preparing");
        mCommonMediaPlayer.prepareAsync();
        holder.mMediaPlayer = mCommonMediaPlayer;
        if (holder.mPlayButton != null) {
            holder.mPlayButton.setEnabled(false);
        }
        // Recording the holder lets stopMediaPlayer and onViewDetachedFromWindow find it when the
        // shared player is replaced or released.
        mCommonMediaPlayerReferenceList.add(holder);
    }

    public void startDownload(File file) {
        try {
            // Uses the manager from the latest createRequestForDownload that had a non-null path.
            // Without one this call does nothing.
            if (mDownloadManager != null) {
                mDownloadManager.startDownload(file);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoViewPlayButtonOnClicked(String url) {
        if (url != null && !url.isEmpty()) {
            int index = url.lastIndexOf("/");
            if (index > 0) {
                createRequestForDownload(url.substring(0, index), url.substring(index), null);
            }
        }
    }

    /**
     * The layout must already hold LinearLayout.LayoutParams, as setMedia installs for image rows,
     * or the cast throws ClassCastException. The float height is truncated to whole pixels.
     */
    private static void setHeightToLayout(Context context, RelativeLayout layout, float height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.height = (int) height;
        layout.setLayoutParams(layoutParams);
    }


    /**
     * Releases the shared audio player, if one exists, and returns every holder that used it to
     * the idle state, with a play button, zero progress and no player reference. The most recent
     * progress timer is cancelled even when no player exists.
     */
    public void stopMediaPlayer() {
        if (mCommonMediaPlayer != null) {
            Log.d(getClass().getName(), "Audio Player released");
            if (mIsPrepared) {
                mCommonMediaPlayer.stop();
            }
            mCommonMediaPlayer.release();
            mIsPrepared = false;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;
            // Every holder that was handed the shared player is reset, not only the one playing
            // now.
            for (SpecificNoticeboardAdapter.ViewHolder holder : mCommonMediaPlayerReferenceList) {
                clearAllMediaPlayerListeners(holder.mMediaPlayer);
                holder.mMediaPlayer = null;
                if (holder.mPlayButton != null && holder.mPauseButton != null) {
                    holder.mPlayButton.setEnabled(true);
                    holder.mPlayButton.setVisibility(View.VISIBLE);
                    holder.mPauseButton.setVisibility(View.GONE);
                }
                if (holder.mSeekBar != null)
                    holder.mSeekBar.setProgress(0);
                if (holder.mProgressTimeTextView != null)
                    holder.mProgressTimeTextView.setText("00:00");
            }
            mCommonMediaPlayerReferenceList.clear();
        }
        if (mTimerValue != null) {
            mTimerValue.cancel();
        }
    }

    /**
     * Detaches the prepared and completion callbacks so a released or replaced player can no
     * longer call back into a holder.
     */
    private void clearAllMediaPlayerListeners(MediaPlayer mediaPlayer) {
        // holders already released earlier keep a null player
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnCompletionListener(null);
    }

    private void initFullscreenDialog() {

        // Built once for the whole adapter with a full-screen, title-less theme. Each video row's
        // player view is moved into it on demand.
        mFullScreenDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            // When in fullscreen, the player view is put back into its row before the default back
            // handling dismisses the dialog.
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };

    }

    private void openFullscreenDialog() {
        ((ViewGroup) simpleExoPlayerView.getParent()).removeView(simpleExoPlayerView);
        // A view may have only one parent, which is why it was removed from the row above before
        // this add.
        mFullScreenDialog.addContentView(simpleExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        exo_fullscreen_icon.setImageResource(R.mipmap.ic_fullscreen_exit_white_36dp);
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }


    private void closeFullscreenDialog() {

        ((ViewGroup) simpleExoPlayerView.getParent()).removeView(simpleExoPlayerView);
        // The frame is looked up inside the media layout of the last bound video row, which is
        // where the player view is restored.
        FrameLayout frameLayout = view.findViewById(R.id.main_media_frame);
        frameLayout.addView(simpleExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        exo_fullscreen_icon.setImageResource(R.mipmap.ic_fullscreen_expand);
    }

    /**
     * Renderer callbacks from the shared player arrive here and in the methods below, and every
     * one of them is a no-op.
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
}
