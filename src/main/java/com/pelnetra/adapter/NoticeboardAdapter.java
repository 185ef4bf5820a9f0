/*
 * Binds notice board messages to RecyclerView rows and drives the media they carry.
 * onBindViewHolder fills the header and text. setMedia then clears the recycled row and builds
 * images, audio, an ExoPlayer or Vimeo video, or a link card by message type, and
 * setLikeAndComment wires the counters. The shared MediaPlayer is created per play by
 * initMediaPlayer and released by stopMediaPlayer, onCompletion or the owning row leaving the
 * window. currentVh and currentVideoIndex track the in-row video, so starting another video or
 * scrolling its row away stops it.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerStateListener;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerActivity;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pelnetra.R;
import com.pelnetra.activities.NoticeboardActivity;
import com.pelnetra.activities.NoticeboardImageActivity;
import com.pelnetra.activities.NoticeboardMesActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.dialogs.ModifyDialog;
import com.pelnetra.fragments.LikeFragment;
import com.pelnetra.fragments.NoticeboardFragment;
import com.pelnetra.fragments.SpecificCommentFragment;
import com.pelnetra.helpers.CircleTransform;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.DownLoadManager;
import com.pelnetra.interfaces.FileCreationRequestListener;
import com.pelnetra.interfaces.NoticeboardScrollListener;
import com.pelnetra.interfaces.OnItemClickedListener;
import com.pelnetra.interfaces.OnShareClickListener;
import com.pelnetra.interfaces.PlayFileListener;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.LinkMetaData;
import com.pelnetra.model.noticeboard.MediaContent;
import com.pelnetra.model.noticeboard.MessageList;
import com.pelnetra.model.postlike.LikeRequest;
import com.pelnetra.model.postlike.LikeResponse;
import com.pelnetra.model.postlike.LikeResponseListener;
import com.pelnetra.model.postlike.LikeServiceProxy;
import com.pelnetra.utils.ExpandableTextView;
import com.pelnetra.utils.Utils;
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
 * Rows of the notice board list (NoticeboardFragment): sender, title, time, the text with "see
 * more", the media of the notice (images, audio, video, link), and the like/comment counts when
 * the school shows them (show_like_com "Y"). Built like NewLoungeContentAdapter and
 * SpecificNoticeboardAdapter: one shared audio player for all rows, one playing video at a time,
 * and a page request when the last row of a list of 10 or more is bound.
 */
public class NoticeboardAdapter extends RecyclerView.Adapter<NoticeboardAdapter.ViewHolder> {

    private static final String TAG = "NBVideo";

    /**
     * The Vimeo player shown full screen; NoticeboardFragment.onActivityResult sets it back to
     * the returned position and state.
     */
    public static VimeoPlayerView vimeoPlayer;

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final ArrayList<MessageList> mMessages;
    private final ArrayList<MessageList> mOriginalMessages;
    private final String mShowLikeComment;
    private final String schoolId;
    private final NoticeboardActivity mActivity;
    private final NoticeboardFragment mFragment;
    private final Lifecycle mLifecycle;
    /**
     * Read once from the "management_app" preferences when the adapter is built. A later change to
     * save_device is not seen by this adapter.
     */
    private final boolean mSaveInDevice;

    private NoticeboardScrollListener mNbScrollListener;
    private OnShareClickListener mShareClickListener;
    private PlayFileListener mPlayFileListener;
    private NoticeboardFragment.MessageUpdatedListener mUpdateListener;
    private OnItemClickedListener mOnItemClickedListener;
    private ReloadNoticeboardListener mReloadNoticeBoardListener;
    private FileCreationRequestListener mFileCreationRequestListener;
    /**
     * Set by createRequestForDownload and used later by startDownload, so startDownload does
     * nothing until a download has been requested.
     */
    private DownLoadManager mDownloadManager;

    /**
     * One MediaPlayer for every audio row; each row's mMediaPlayer points at it while that row
     * owns it.
     */
    private MediaPlayer mCommonMediaPlayer;
    /**
     * Rows that were handed the shared player since its last release. stopMediaPlayer walks them
     * to reset their controls, and getCurrentaudio searches them from the newest entry.
     */
    private final ArrayList<ViewHolder> mCommonMediaPlayerReferenceList = new ArrayList<>();
    /**
     * Adapter-wide flag, set in a row's onPrepared and cleared on stop, release or completion. It
     * ensures stop and pause are called only once the shared player has been prepared.
     */
    private boolean mIsPrepared;
    /**
     * The timer of the row that last started one, cancelled by stopMediaPlayer.
     */
    private Timer mTimerValue;

    /**
     * The in-row video last started and its adapter position. An index of -1 means no video, so
     * the scroll check skips.
     */
    private VideoHolder currentVh;
    private int currentVideoIndex = -1;
    /**
     * The Vimeo player that last reported playing. It is paused when an in-row video starts and on
     * every scroll report.
     */
    private VimeoPlayerView curVimeoPlayer;
    /**
     * One full-screen dialog per adapter, reused each time an in-row video goes full screen.
     */
    private Dialog mFullScreenDialog;
    private boolean mExoPlayerFullscreen = false;

    public NoticeboardAdapter(Context context, String showLikeComment, ArrayList<MessageList> messages, String schoolId,
                              NoticeboardActivity activity, NoticeboardFragment fragment, Lifecycle lifecycle) {
        mContext = context;
        mShowLikeComment = showLikeComment;
        mMessages = messages;
        // Same list object: paging is asked for only while the shown list is the one given here.
        mOriginalMessages = messages;
        this.schoolId = schoolId;
        mActivity = activity;
        mFragment = fragment;
        mLifecycle = lifecycle;
        mInflater = LayoutInflater.from(context);
        mSaveInDevice = context.getSharedPreferences("management_app", Context.MODE_PRIVATE).getBoolean("save_device", false);
        mFullScreenDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                // While full screen, back first returns the player view to its row through
                // closeFullscreenDialog, which also dismisses the dialog. The default back
                // handling runs afterwards.
                if (mExoPlayerFullscreen) {
                    closeFullscreenDialog(currentVh);
                }
                super.onBackPressed();
            }
        };
    }

    public void setNbScrollListener(NoticeboardScrollListener listener) {
        mNbScrollListener = listener;
    }

    public void setOnShareClicklistener(OnShareClickListener listener) {
        mShareClickListener = listener;
    }

    public void setmPlayFileListener(PlayFileListener listener) {
        mPlayFileListener = listener;
    }

    public void setMessageUpdateListener(NoticeboardFragment.MessageUpdatedListener listener) {
        mUpdateListener = listener;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mOnItemClickedListener = listener;
    }

    public void setOnNBReloadListener(ReloadNoticeboardListener listener) {
        mReloadNoticeBoardListener = listener;
    }

    public void setFileCreationRequestListener(FileCreationRequestListener listener) {
        mFileCreationRequestListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.noticeboard_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Each row's Vimeo view is added as an observer of the given lifecycle. This happens when
        // the holder is created, not on every bind, so a recycled row is not added again.
        if (mLifecycle != null) {
            mLifecycle.addObserver(holder.vimeoPlayerView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MessageList message = mMessages.get(position);

        // The avatar request is tagged with the holder so onViewDetachedFromWindow can cancel it
        // with cancelTag. With no picture, any pending request is cancelled so the recycled row
        // does not later show the previous sender.
        if (message.getMsgImg() != null && !message.getMsgImg().isEmpty()) {
            Picasso.with(mContext).load(message.getMsgImg()).placeholder(R.mipmap.ic_simpleplaceholder)
                    .transform(new CircleTransform()).tag(holder).into(holder.iconImageView);
        } else {
            Picasso.with(mContext).cancelRequest(holder.iconImageView);
            holder.iconImageView.setImageResource(R.mipmap.ic_simpleplaceholder);
        }
        if (message.getTit_name() != null && !message.getTit_name().equals("")) {
            holder.nameImage.setVisibility(View.VISIBLE);
            holder.nameTextView.setVisibility(View.VISIBLE);
            holder.nameTextView.setText(message.getTit_name());
            // The recipients line opens the list of everyone the notice reached.
            holder.nameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, NoticeboardMesActivity.class)
                            .putExtra("msg_id", message.getMsgId()).putExtra("sch_id", schoolId));
                }
            });
        } else {
            holder.nameImage.setVisibility(View.GONE);
            holder.nameTextView.setVisibility(View.GONE);
        }
        holder.titleTextView.setText(message.getMsgTit());
        holder.timeTextView.setText(message.getMsgTime());
        // The see-more label is handed to the text view on each bind. With no text, both views are
        // hidden so a recycled row does not show the old text.
        if (message.getMsgText() != null && !message.getMsgText().equals("")) {
            holder.contentTextView.setVisibility(View.VISIBLE);
            holder.contentTextView.setText(message.getMsgText());
            holder.contentTextView.addSeeMore(holder.seeMoreTextView);
        } else {
            holder.contentTextView.setVisibility(View.GONE);
            holder.seeMoreTextView.setVisibility(View.GONE);
        }

        // The icon shows when the user may edit or may delete, case-insensitive. The popup later
        // receives both flags with the names and status.
        boolean canModify = "Y".equalsIgnoreCase(message.getEdiStat()) || "Y".equalsIgnoreCase(message.getDelStat());
        holder.modifyImageView.setVisibility(canModify ? View.VISIBLE : View.GONE);
        holder.modifyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only when an item-click listener is set, and only after that
                // listener has been told which row and view were tapped.
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemClicked(position, v);
                    showModifyPopUpWindow(holder, position);
                }
            }
        });

        setMedia(holder, message, position);
        setLikeAndComment(holder, message, position);

        // Binding the last row asks for the next page, but only when at least 10 rows are shown,
        // the shown list is still the constructor's object, and a listener is set. With 10 rows,
        // binding position 9 fires. With 9 rows nothing fires. Binding the last row again fires
        // again.
        if (mMessages.size() >= 10 && position == mMessages.size() - 1 && mMessages == mOriginalMessages
                && mNbScrollListener != null) {
            mNbScrollListener.onScrollEnd();
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    // ---------------------------------------------------------------- like, comment, share

    /**
     * The row shows only when the school shows likes and comments. The star toggles the user's
     * like (postNblike); the like count opens the list of users who liked the notice, the comment
     * count its comments.
     */
    private void setLikeAndComment(final ViewHolder holder, final MessageList message, final int position) {
        // Any value other than "Y" or "y", null included, hides the whole like and comment bar.
        if (!"Y".equalsIgnoreCase(mShowLikeComment)) {
            holder.likeCommentLayout.setVisibility(View.GONE);
            return;
        }
        holder.likeCommentLayout.setVisibility(View.VISIBLE);
        boolean liked = "Y".equalsIgnoreCase(message.getLikeStat());
        holder.likeImageView.setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        // Counts arrive as strings and go through toInt. "3" shows 3 with the plural string and
        // "1" shows 1 with the singular, while null or "abc" gives 0, which also takes the
        // singular string.
        holder.likeCountTextView.setText(countText(message.getLikeCnt(), R.string.like, R.string.likes));
        holder.commentCountTextView.setText(countText(message.getComCnt(), R.string.comment, R.string.comments));
        holder.shareImageView.setVisibility("Y".equalsIgnoreCase(message.getShareStatus()) ? View.VISIBLE : View.GONE);

        holder.likeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postLike(message, position);
            }
        });
        holder.likeCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The liker list opens only when an activity was given and the parsed count is
                // above 0. It replaces the dashboard fragment and is put on the back stack.
                if (mActivity != null && toInt(message.getLikeCnt()) > 0) {
                    mActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.dashboard_fragment_FrameLayout, LikeFragment.getInstance(message))
                            .addToBackStack(null)
                            .commit();
                }
            }
        });
        holder.commentCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is told about the message first. The comment screen is then added
                // over the dashboard rather than replacing it, with mFragment as its target
                // fragment and request code 0.
                mUpdateListener.onMessageUpdated(message, position);
                SpecificCommentFragment comments = SpecificCommentFragment.getInstance(message);
                comments.setTargetFragment(mFragment, 0);
                mActivity.getSupportFragmentManager().beginTransaction()
                        .add(R.id.dashboard_fragment_FrameLayout, comments).addToBackStack(null).commit();
            }
        });
        holder.shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareClickListener != null) {
                    mShareClickListener.onShareClicked(message);
                }
            }
        });
    }

    private String countText(String count, int singular, int plural) {
        int n = toInt(count);
        return n + " " + mContext.getString(n == 1 || n == 0 ? singular : plural);
    }

    /**
     * Surrounding spaces are trimmed, so " 12 " gives 12. Null, blank or non-numeric text gives 0.
     */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The server toggles the like; on success the row shows the new state and count.
     */
    private void postLike(final MessageList message, final int position) {
        // Offline, no request is sent and the toast is the only feedback.
        if (!Utils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        LikeRequest request = new LikeRequest();
        request.setApi_name("postNblike");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        // The app key is fixed. The installation key, school and message id make up the rest of
        // the request.
        request.setApp_key("AAA001");
        request.setSch_id(schoolId);
        request.setMsg_id(message.getMsgId());
        new LikeServiceProxy(mContext, new LikeResponseListener() {
            @Override
            public void likeResponseSuccess(LikeResponse response) {
                // The toggle flips from the message's own state, not from the reply. "Y" becomes
                // "N" and the count drops by one, never below 0. Anything else becomes "Y" and the
                // count rises: "N" with "4" turns into "Y" with "5".
                boolean liked = "Y".equalsIgnoreCase(message.getLikeStat());
                message.setLikeStat(liked ? "N" : "Y");
                message.setLikeCnt(String.valueOf(Math.max(0, toInt(message.getLikeCnt()) + (liked ? -1 : 1))));
                // The list may have changed while the request ran, so the row is refreshed only if
                // the same message object still sits at that position. The message itself is
                // updated either way.
                if (position < mMessages.size() && mMessages.get(position) == message) {
                    notifyItemChanged(position);
                }
            }

            @Override
            public void likeResponseFailure(String errorMessage) {
                Utils.showAlertDialog(mContext, mContext.getString(R.string.error), errorMessage);
            }
        }).doLike(request);
    }

    /**
     * Edit/delete popup of a notice, opened under its modify icon, or above it when there is no
     * room below.
     */
    private void showModifyPopUpWindow(ViewHolder holder, int position) {
        MessageList message = mMessages.get(position);
        ModifyDialog popup = new ModifyDialog(mContext, message, mReloadNoticeBoardListener, message.getEdiStat(),
                message.getDelStat(), message.getDel_name(), message.getEdi_name(), message.getStat(), schoolId);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // The popup is 130 dp wide, and 110 dp tall when both edit and delete are allowed, 60 dp
        // otherwise.
        int width = Utils.dpToPixels(130, mContext.getResources());
        boolean both = "y".equalsIgnoreCase(message.getDelStat()) && "y".equalsIgnoreCase(message.getEdiStat());
        int height = Utils.dpToPixels(both ? 110 : 60, mContext.getResources());
        popup.setWidth(width);
        popup.setHeight(height);
        int[] location = new int[2];
        holder.modifyImageView.getLocationOnScreen(location);
        // In screen coordinates, below is the y just under the icon. x lines the popup's right
        // edge up with the icon's right edge: icon left plus icon width minus popup width.
        int below = location[1] + holder.modifyImageView.getHeight();
        int x = location[0] + holder.modifyImageView.getWidth() - width;
        // If the popup would end within 60 dp of the root view's bottom, it flips above the icon
        // with the inverted background. Example: the icon bottom is at 1800 px, the popup is 165
        // px tall, the root bottom is at 1920 px and 60 dp is 90 px. Then 1965 > 1830, so the
        // popup opens at the icon's top minus 165.
        if (below + height > holder.itemView.getRootView().getBottom() - Utils.dpToPixels(60, mContext.getResources())) {
            popup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
            popup.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, x, location[1] - height);
        } else {
            popup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
            popup.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, x, below);
        }
    }

    // ---------------------------------------------------------------- media

    /**
     * Type "I" images, "V" audio, "M" video, "L" link; any other type, or no media, shows none.
     */
    private void setMedia(ViewHolder holder, MessageList message, int position) {
        // The previous bind's image Target is cancelled so its bitmap cannot be added to this row
        // after it has been reused for another message.
        if (holder.mediaRelativeLayout.getTag() instanceof Target) {
            Picasso.with(mContext).cancelRequest((Target) holder.mediaRelativeLayout.getTag());
        }
        // Every media container is emptied and hidden first, so a row recycled from another
        // message type starts blank. Each case below shows only its own views.
        holder.mediaRelativeLayout.removeAllViews();
        holder.mediaRelativeLayout.setBackgroundResource(0);
        holder.audioRelativeLayout.removeAllViews();
        holder.audioRelativeLayout.setVisibility(View.GONE);
        holder.vimeoPlayerView.setVisibility(View.GONE);
        holder.mediaRelativeLayout.setVisibility(View.GONE);
        if (message.getMediaCont() == null || message.getMediaCont().size() == 0 || message.getMsgTyp() == null) {
            return;
        }
        switch (message.getMsgTyp()) {
            case "I":
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                // Images start at 300 dp and video at 200 dp. setUpImages later swaps the image
                // height for a dimension resource once the first bitmap is in.
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPixels(300, mContext.getResources())));
                setUpImages(holder, message, position);
                break;
            case "V":
                holder.audioRelativeLayout.setVisibility(View.VISIBLE);
                setAudioMessage(holder, message);
                break;
            case "M":
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPixels(200, mContext.getResources())));
                setVideoMessage(holder, message, position);
                break;
            case "L":
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.NO_GRAVITY);
                // Links wrap their content, since the card's size depends on which of its fields
                // are shown.
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                setUpLinkPreview(holder, message);
                break;
            default:
                break;
        }
    }

    /**
     * One, two, or three and more images, each layout picked by the first image's orientation; the
     * third tile counts the images left over ("3 +" for 5).
     */
    private void setUpImages(final ViewHolder holder, final MessageList message, final int position) {
        final ArrayList<MediaContent> media = message.getMediaCont();
        // If the first image has no URL, nothing is loaded and the image area stays empty.
        final String firstUrl = media.get(0).getMImg();
        if (firstUrl == null || firstUrl.equals("")) {
            return;
        }
        holder.mediaRelativeLayout.setBackgroundResource(R.drawable.bg_image_place_holder);
        final int count = media.size();
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Only the first bitmap decides the layout. Taller than wide counts as portrait,
                // so a square image counts as landscape.
                boolean portrait = bitmap.getHeight() > bitmap.getWidth();
                int layoutId;
                float height = mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height);
                // The extended height is used except for a single landscape image, which takes the
                // default height.
                if (count == 1) {
                    layoutId = portrait ? R.layout.nb_image_single_potrait : R.layout.nb_image1;
                    if (!portrait) {
                        height = mContext.getResources().getDimension(R.dimen.notice_board_item_default_height);
                    }
                } else if (count == 2) {
                    layoutId = portrait ? R.layout.nb_image2 : R.layout.nb_image2_landscape;
                } else {
                    layoutId = portrait ? R.layout.nb_image3 : R.layout.nb_image3_landscape;
                }
                View view = LayoutInflater.from(mContext).inflate(layoutId, null, false);
                int[] imageIds = {R.id.image1_ImageView, R.id.image2_ImageView, R.id.image3_ImageView};
                // Up to three tiles are filled. The first reuses the bitmap already loaded, and
                // the others load their own URLs, cropped to fit. A layout lacking a tile id skips
                // that tile, and each tile keeps its index so the image screen opens at it.
                for (int i = 0; i < Math.min(count, 3); i++) {
                    ImageView imageView = (ImageView) view.findViewById(imageIds[i]);
                    if (imageView == null) {
                        continue;
                    }
                    if (i == 0) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        String url = media.get(i).getMImg();
                        if (url == null || url.equals("")) {
                            continue;
                        }
                        Picasso.with(mContext).load(Uri.parse(url)).placeholder(R.drawable.bg_image_place_holder)
                                .fit().centerCrop().into(imageView);
                    }
                    final int index = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickImage(message, position, index);
                        }
                    });
                }
                // The counter is looked up only for three or more images. It is hidden with
                // exactly three, and with 4 images it reads "2 +".
                if (count > 2) {
                    TextView countText = (TextView) view.findViewById(R.id.imageCount_TextView);
                    if (count > 3) {
                        countText.setText(String.format("%s +", String.valueOf(count - 2)));
                        countText.setVisibility(View.VISIBLE);
                    } else {
                        countText.setVisibility(View.GONE);
                    }
                }
                // Once built, the placeholder background is cleared and the container takes the
                // chosen height instead of the 300 dp from setMedia. The cast works because
                // setMedia installed LinearLayout.LayoutParams.
                holder.mediaRelativeLayout.setBackgroundResource(0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mediaRelativeLayout.getLayoutParams();
                params.height = (int) height;
                holder.mediaRelativeLayout.setLayoutParams(params);
                holder.mediaRelativeLayout.addView(view);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        Picasso.with(mContext).load(Uri.parse(firstUrl)).placeholder(R.drawable.bg_image_place_holder).into(target);
        // Picasso holds a Target weakly; the tag keeps it until the bitmap arrives.
        holder.mediaRelativeLayout.setTag(target);
    }

    /**
     * The notice goes to the image screen both as an extra and through DataStorage, with the
     * tapped tile's index.
     */
    private void onClickImage(MessageList message, int position, int index) {
        if (mUpdateListener != null) {
            mUpdateListener.onMessageUpdated(message, position);
        }
        DataStorage.getInstance().setUpdatedMessage(message);
        Intent intent = new Intent(mContext, NoticeboardImageActivity.class);
        intent.putExtra("noticeboard_message", message);
        intent.putExtra("image_position", index);
        mContext.startActivity(intent);
    }

    /**
     * The link's preview from cont_src when it can be shown, else the link icon, the text and the
     * URL; a tap opens the URL shown.
     */
    private void setUpLinkPreview(ViewHolder holder, MessageList message) {
        View linkView = LayoutInflater.from(mContext).inflate(R.layout.nb_link, holder.mediaRelativeLayout, false);
        ImageView linkImageView = (ImageView) linkView.findViewById(R.id.nb_link_LinkImage_ImageView);
        TextView linkTitleView = (TextView) linkView.findViewById(R.id.nb_link_LinkTitle_TextView);
        TextView linkDescView = (TextView) linkView.findViewById(R.id.nb_link_LinkDesc_TextView);
        final TextView linkUrlTextView = (TextView) linkView.findViewById(R.id.nb_link_LinkUrl_TextView);
        // Only the first media item's URL is used, trimmed, with null turned into "".
        String url = message.getMediaCont().get(0).getMUrl();
        url = url == null ? "" : url.trim();
        LinkMetaData metaData = message.getLinkMetaData();
        // The preview is built only when a URL exists and the metadata is present, free of errors
        // and accepts that URL. Otherwise the plain fallback card is built.
        if (!url.isEmpty() && metaData != null && !metaData.isNull() && !metaData.hasError() && metaData.canDisplay(url)) {
            if (metaData.getImage() != null && !metaData.getImage().trim().isEmpty()) {
                Picasso.with(mContext).load(metaData.getImage()).resizeDimen(R.dimen.link_image_width, R.dimen.link_image_height)
                        .centerInside().onlyScaleDown().into(linkImageView);
            } else {
                linkImageView.setImageResource(R.drawable.web_link);
            }
            setTextOrHide(linkTitleView, metaData.getTitle());
            setTextOrHide(linkDescView, metaData.getDescription());
            // The shown URL prefers the metadata's own URL and falls back to the message's.
            setTextOrHide(linkUrlTextView, metaData.getURL() != null && !metaData.getURL().trim().isEmpty() ? metaData.getURL() : url);
        } else {
            linkImageView.setImageResource(R.drawable.web_link);
            // The fallback title is the message text with every " :" removed.
            setTextOrHide(linkTitleView, message.getMsgText() == null ? null : message.getMsgText().replace(" :", ""));
            linkDescView.setVisibility(View.GONE);
            setTextOrHide(linkUrlTextView, url);
        }
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The tap opens the text of the URL view, so the target is exactly what the
                    // card displays. If no app can handle it, a toast is shown instead.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrlTextView.getText().toString())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                }
            }
        });
        holder.mediaRelativeLayout.addView(linkView);
    }

    /**
     * Text is trimmed before it is shown. Null, empty or whitespace-only text hides the view.
     */
    private static void setTextOrHide(TextView view, String text) {
        if (text != null && !text.trim().isEmpty()) {
            view.setVisibility(View.VISIBLE);
            view.setText(text.trim());
        } else {
            view.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------------------------- audio

    /**
     * The first tap swaps the preview for the player controls and plays the saved copy (through
     * the PlayFileListener) or streams the URL, also asking for a download when save_device is on.
     */
    private void setAudioMessage(final ViewHolder holder, final MessageList message) {
        // Only the first media item's URL is played. If it is empty, the audio area is left
        // visible but empty.
        final String url = message.getMediaCont().get(0).getMUrl();
        if (url == null || url.equals("")) {
            return;
        }
        // A fresh set of controls is inflated on every bind, and its play, pause, seek and time
        // views are stored in the holder, replacing those from the row's previous message.
        View audioView = LayoutInflater.from(mContext).inflate(R.layout.nb_audio, null, false);
        final ImageView backgroundImageView = (ImageView) audioView.findViewById(R.id.nb_audio_BG_ImageView);
        final ImageView playImageView = (ImageView) audioView.findViewById(R.id.nb_audioPlay_ImageView);
        final LinearLayout playBackLinearLayout = (LinearLayout) audioView.findViewById(R.id.nb_audio_PlayBack_LinearLayout);
        holder.mPlayButton = (ImageButton) audioView.findViewById(R.id.nb_audio_Play_ImageButton);
        holder.mPauseButton = (ImageButton) audioView.findViewById(R.id.nb_audio_Pause_ImageButton);
        holder.mSeekBar = (SeekBar) audioView.findViewById(R.id.nb_audio_Progress_Seekbar);
        holder.mProgressTimeTextView = (TextView) audioView.findViewById(R.id.nb_audio_ProgressTime_TextView);
        holder.mTotalTimeTextView = (TextView) audioView.findViewById(R.id.nb_audio_TotalTime_TextView);
        holder.audioRelativeLayout.addView(audioView);

        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview and big play icon give way to the controls. Play shows and pause
                // stays hidden until onPrepared swaps them.
                backgroundImageView.setVisibility(View.GONE);
                playImageView.setVisibility(View.GONE);
                playBackLinearLayout.setVisibility(View.VISIBLE);
                holder.mPlayButton.setVisibility(View.VISIBLE);
                holder.mPauseButton.setVisibility(View.GONE);
                startAudio(holder, url, true);
            }
        });
        holder.mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the row has no player, after a completion or release, play starts over
                // through startAudio without the loading dialog. Otherwise it resumes the shared
                // player and restarts the row's timer.
                if (holder.mMediaPlayer == null) {
                    startAudio(holder, url, false);
                } else {
                    holder.mPauseButton.setVisibility(View.VISIBLE);
                    holder.mPlayButton.setVisibility(View.GONE);
                    holder.mMediaPlayer.start();
                    holder.initTimer();
                }
            }
        });
        holder.mPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Onpauseaudio(holder);
            }
        });
    }

    private void startAudio(ViewHolder holder, String url, boolean showProgress) {
        // A copy already saved on the device wins: it goes to the PlayFileListener and nothing is
        // streamed. Without a listener, nothing plays.
        File saved = Utils.isSavedInDrive(url);
        if (saved != null) {
            if (mPlayFileListener != null) {
                mPlayFileListener.playFile(saved, holder, 1);
            }
            return;
        }
        try {
            if (showProgress) {
                Utils.showProgressDialog(mContext, false, mContext.getString(R.string.loading_message));
            }
            // With save_device on, a download request is raised for the same URL before streaming.
            // The empty folder path still sets up the DownLoadManager, since only null skips it.
            if (mSaveInDevice) {
                createRequestForDownload("", url, holder);
            }
            // A row that already holds a player resumes it instead of preparing a new one.
            if (holder.mMediaPlayer == null) {
                initMediaPlayer(url, holder);
            } else {
                holder.mMediaPlayer.start();
            }
        } catch (IOException e) {
            Utils.dismissProgressDialog();
            Log.e(TAG, "Audio could not be played", e);
        }
    }

    /**
     * Plays a saved audio file in the row; other file types are left alone.
     */
    public void playFile(File file, ViewHolder holder) {
        if (file == null || holder == null) {
            return;
        }
        // Only a file whose type string contains "audio" is played. It goes through the same
        // shared-player path as a stream, with the pause button shown up front.
        String fileType = Utils.getFileType(file.getAbsolutePath());
        if (fileType != null && fileType.contains("audio")) {
            try {
                holder.mPlayButton.setVisibility(View.GONE);
                holder.mPauseButton.setVisibility(View.VISIBLE);
                initMediaPlayer(file.getAbsolutePath(), holder);
            } catch (IOException e) {
                Log.e(TAG, "Audio could not be played", e);
            }
        }
    }

    /**
     * Stops whatever row was playing, then prepares the shared player for this row; the row's
     * onPrepared starts it.
     */
    private void initMediaPlayer(String url, ViewHolder holder) throws IOException {
        // The old player is released first, and its rows' controls are reset, so two rows do not
        // play at once.
        stopMediaPlayer();
        mCommonMediaPlayer = new MediaPlayer();
        mCommonMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mCommonMediaPlayer.setDataSource(mContext.getApplicationContext(), Uri.parse(url));
        // The holder itself is the prepared and completion listener, so the row that asked for
        // playback receives onPrepared and onCompletion.
        mCommonMediaPlayer.setOnPreparedListener(holder);
        mCommonMediaPlayer.setOnCompletionListener(holder);
        // prepareAsync returns at once. The play button stays disabled until this row's onPrepared
        // re-enables it and starts playback.
        mCommonMediaPlayer.prepareAsync();
        holder.mMediaPlayer = mCommonMediaPlayer;
        if (holder.mPlayButton != null) {
            holder.mPlayButton.setEnabled(false);
        }
        mCommonMediaPlayerReferenceList.add(holder);
    }

    /**
     * The row that holds the shared audio player, or null when no audio is loaded.
     */
    public ViewHolder getCurrentaudio() {
        // The search runs from the newest entry back, skipping entries whose player was cleared,
        // so the result is the latest row still holding one.
        for (int i = mCommonMediaPlayerReferenceList.size() - 1; i >= 0; i--) {
            ViewHolder holder = mCommonMediaPlayerReferenceList.get(i);
            if (holder.mMediaPlayer != null) {
                return holder;
            }
        }
        return null;
    }

    /**
     * Pauses the shared audio player and shows the row's play button.
     */
    public void Onpauseaudio(ViewHolder holder) {
        if (mCommonMediaPlayer == null) {
            return;
        }
        if (holder.mTimer != null) {
            holder.mTimer.cancel();
        }
        // Only a prepared, playing player is paused. Past the null check, the timer is cancelled
        // and the buttons swapped whether or not the player was actually playing.
        if (mIsPrepared && mCommonMediaPlayer.isPlaying()) {
            mCommonMediaPlayer.pause();
        }
        if (holder.mPlayButton != null && holder.mPauseButton != null) {
            holder.mPlayButton.setVisibility(View.VISIBLE);
            holder.mPauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the shared audio player and resets every row that used it to 00:00.
     */
    public void stopMediaPlayer() {
        if (mCommonMediaPlayer != null) {
            // stop is called only after preparation. release is valid in any state, and clearing
            // the listeners afterwards keeps a late callback from reaching a row.
            if (mIsPrepared) {
                mCommonMediaPlayer.stop();
            }
            mCommonMediaPlayer.release();
            mIsPrepared = false;
            clearListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;
            // Each listed row loses its reference and returns to play, progress 0 and 00:00. The
            // list is then emptied.
            for (ViewHolder holder : mCommonMediaPlayerReferenceList) {
                clearListeners(holder.mMediaPlayer);
                holder.mMediaPlayer = null;
                holder.resetAudioControls();
            }
            mCommonMediaPlayerReferenceList.clear();
        }
        // The last started timer is cancelled even when no player existed.
        if (mTimerValue != null) {
            mTimerValue.cancel();
        }
    }

    private static void clearListeners(MediaPlayer player) {
        if (player != null) {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
        }
    }

    private void createRequestForDownload(String folderPath, String fileUrl, ViewHolder holder) {
        // Only a null folder path skips the DownLoadManager set-up. The listener is told of the
        // URL and the row either way, with null and false as its last two arguments.
        if (folderPath != null) {
            mDownloadManager = DownLoadManager.getInstance();
            mDownloadManager.init(mContext, folderPath, fileUrl);
        }
        if (mFileCreationRequestListener != null) {
            mFileCreationRequestListener.onFileCreationRequestHandled(fileUrl, holder, null, false);
        }
    }

    /**
     * Downloads the file last asked for by createRequestForDownload into the given file.
     */
    public void startDownload(File file) {
        try {
            if (mDownloadManager != null) {
                mDownloadManager.startDownload(file);
            }
        } catch (MalformedURLException e) {
            Log.e(TAG, "Download failed", e);
        }
    }

    // ---------------------------------------------------------------- video

    /**
     * Media type "O" plays in the row's own ExoPlayer after the play icon is tapped; type "V" is a
     * Vimeo video (the media identity is its id) with its own full screen screen.
     */
    private void setVideoMessage(final ViewHolder holder, final MessageList message, final int position) {
        final MediaContent media = message.getMediaCont().get(0);
        if ("O".equals(media.getType())) {
            if (media.getMUrl() == null || media.getMUrl().equals("")) {
                return;
            }
            // Rebinding replaces the row's video player. currentVh is cleared first if it pointed
            // here, so stopCurrentVideo does not touch the released player.
            if (holder.videoHolder != null) {
                if (currentVh == holder.videoHolder) {
                    currentVh = null;
                }
                holder.videoHolder.vhPlayer.release();
            }
            holder.videoHolder = new VideoHolder(mContext, holder.mediaRelativeLayout);
            if (media.getMImg() != null && !media.getMImg().isEmpty()) {
                Picasso.with(mContext).load(media.getMImg()).placeholder(R.drawable.bg_image_place_holder)
                        .into(holder.videoHolder.vhImageView);
            }
            holder.videoHolder.vhPlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous in-row video is stopped and any Vimeo video paused before this
                    // one starts. The rewind and fast-forward increments are set to -1 on the
                    // controls first.
                    stopCurrentVideo();
                    pauseCurrentVimeoVideo();
                    holder.videoHolder.vhControlView.setRewindIncrementMs(-1);
                    holder.videoHolder.vhControlView.setFastForwardIncrementMs(-1);
                    playVideo(holder.videoHolder, media.getMUrl(), position);
                }
            });
        } else if ("V".equals(media.getType())) {
            // Vimeo videos use the row's own vimeoPlayerView instead of the media container, which
            // is hidden again.
            holder.mediaRelativeLayout.setVisibility(View.GONE);
            holder.vimeoPlayerView.setVisibility(View.VISIBLE);
            holder.vimeoPlayerView.setFullscreenVisibility(true);
            holder.vimeoPlayerView.initialize(true, media.getIdentity(), null, media.getMImg());
            // When a Vimeo video starts, any in-row ExoPlayer video stops. This player then
            // becomes the one paused on scroll or when an in-row video is played.
            holder.vimeoPlayerView.addStateListener(new VimeoPlayerStateListener() {
                @Override
                public void onPlaying(float duration) {
                    stopCurrentVideo();
                    curVimeoPlayer = holder.vimeoPlayerView;
                }

                @Override
                public void onPaused(float seconds) {
                }

                @Override
                public void onEnded(float duration) {
                }
            });
            holder.vimeoPlayerView.setFullscreenClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view goes into the static field before the full-screen activity starts,
                    // because the result comes back to the fragment with its REQUEST_CODE, not to
                    // this adapter.
                    vimeoPlayer = holder.vimeoPlayerView;
                    DataStorage.getInstance().setvideoload(true);
                    mFragment.startActivityForResult(VimeoPlayerActivity.createIntent(mContext,
                            "REQUEST_ORIENTATION_AUTO", holder.vimeoPlayerView), mFragment.REQUEST_CODE);
                }
            });
        }
    }

    /**
     * Loops the video in the row's player until another video starts or the row scrolls away.
     */
    private void playVideo(final VideoHolder vh, String url, int position) {
        // currentVh and currentVideoIndex are set first, so the scroll check and the next play can
        // find this video.
        currentVh = vh;
        currentVideoIndex = position;
        vh.vhImageView.setVisibility(View.GONE);
        vh.vhPlayView.setVisibility(View.GONE);
        vh.vhFscreenBtn.setVisibility(View.VISIBLE);
        // The button toggles on mExoPlayerFullscreen, which all rows share. currentVh is pointed
        // at this row before opening, so back in the dialog closes the right one.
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
        vh.vhExoPlayerView.setPlayer(vh.vhPlayer);
        vh.vhExoPlayerView.setVisibility(View.VISIBLE);
        // The stream is read through a default data source whose user agent is built from
        // "nskparent". The extractor source is wrapped in LoopingMediaSource.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext,
                Util.getUserAgent(mContext, "nskparent"), new DefaultBandwidthMeter());
        final LoopingMediaSource loopingSource = new LoopingMediaSource(new ExtractorMediaSource(Uri.parse(url),
                dataSourceFactory, new DefaultExtractorsFactory(), null, null));
        vh.vhPlayer.prepare(loopingSource);
        // The listener from an earlier play of this holder is removed before the new one is added,
        // so repeated plays do not stack listeners on the player.
        if (vh.eventListener != null) {
            vh.vhPlayer.removeListener(vh.eventListener);
        }
        vh.eventListener = new ExoPlayer.EventListener() {
            // True once this play reached STATE_READY. An error restarts playback only in that
            // case and clears the flag, so a second error before the next ready state just stops
            // the player.
            private boolean mWasReady;

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The holder's loading view is hidden as soon as the player is ready.
                if (playbackState == ExoPlayer.STATE_READY && vh.loadig != null) {
                    vh.loadig.setVisibility(View.GONE);
                }
                mWasReady |= playbackState == ExoPlayer.STATE_READY;
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.v(TAG, "Player error, restarting");
                vh.vhPlayer.stop();
                if (mWasReady) {
                    mWasReady = false;
                    vh.vhPlayer.prepare(loopingSource);
                    vh.vhPlayer.setPlayWhenReady(true);
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {
            }
        };
        vh.vhPlayer.addListener(vh.eventListener);
        vh.vhPlayer.setPlayWhenReady(true);
    }

    private void stopCurrentVideo() {
        if (currentVh != null && currentVh.vhPlayer != null) {
            // stop(true) also drops the loaded media and position. The row then goes back to its
            // thumbnail and play icon.
            currentVh.vhPlayer.stop(true);
            currentVh.vhImageView.setVisibility(View.VISIBLE);
            currentVh.vhPlayView.setVisibility(View.VISIBLE);
            currentVh.vhExoPlayerView.setVisibility(View.GONE);
        }
    }

    private void pauseCurrentVimeoVideo() {
        if (curVimeoPlayer != null) {
            curVimeoPlayer.pause();
        }
    }

    /**
     * Told by the list on every scroll: a playing video whose row left the visible range is
     * stopped, and a Vimeo video is paused.
     */
    public void setFirstAndLastVisibleIndex(int startIndex, int lastIndex) {
        // With the video at index 4 and rows 0 to 3 visible, 4 > 3, so it stops. With rows 2 to 6
        // visible it keeps playing, while the Vimeo pause runs on every call.
        if (currentVideoIndex != -1 && (currentVideoIndex < startIndex || currentVideoIndex > lastIndex)) {
            stopCurrentVideo();
        }
        pauseCurrentVimeoVideo();
    }

    /**
     * The row whose video was started last, or null.
     */
    public VideoHolder getCurrentVideoHolder() {
        return currentVh;
    }

    private void openFullscreenDialog(VideoHolder vh) {
        ((ViewGroup) vh.vhExoPlayerView.getParent()).removeView(vh.vhExoPlayerView);
        mFullScreenDialog.addContentView(vh.vhExoPlayerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        vh.vhFscreenIcon.setImageResource(R.mipmap.ic_fullscreen_exit_white_36dp);
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }

    private void closeFullscreenDialog(VideoHolder vh) {
        ((ViewGroup) vh.vhExoPlayerView.getParent()).removeView(vh.vhExoPlayerView);
        ((FrameLayout) vh.vhView.findViewById(R.id.main_media_frame)).addView(vh.vhExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        vh.vhFscreenIcon.setImageResource(R.mipmap.ic_fullscreen_expand);
    }

    /**
     * A row leaving the screen gives up its image loads and, if it held the audio player, the
     * player.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // cancelTag drops the avatar load, which onBindViewHolder tagged with this holder. The
        // media image loads are not tagged.
        Picasso.with(mContext).cancelTag(holder);
        // The shared player is released only if this row holds it and is listed. Scrolling such a
        // row away therefore stops its audio and resets every listed row.
        if (holder.mMediaPlayer != null && mCommonMediaPlayerReferenceList.contains(holder)) {
            stopMediaPlayer();
        }
    }

    /**
     * The video area of a row: the same player views as a lounge row.
     */
    public static class VideoHolder extends NewLoungeContentAdapter.VideoHolder {
        public VideoHolder(Context context, RelativeLayout parentView) {
            super(context, parentView);
        }
    }

    /**
     * Holds a row's views plus its audio state. As listener of the shared MediaPlayer, it starts
     * playback when the player is prepared and frees the player on completion. It is an inner
     * class so it reaches the adapter's shared player fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
        private final ImageView iconImageView, nameImage, modifyImageView;
        private final TextView nameTextView, titleTextView, timeTextView, seeMoreTextView;
        private final ExpandableTextView contentTextView;
        private final RelativeLayout mediaRelativeLayout, audioRelativeLayout;
        private final VimeoPlayerView vimeoPlayerView;
        private final LinearLayout likeCommentLayout;
        private final ImageView likeImageView, shareImageView;
        private final TextView likeCountTextView, commentCountTextView;
        /**
         * Created on the row's first in-row video bind and replaced on each rebind.
         */
        private VideoHolder videoHolder;
        /**
         * Points at the shared player only while this row owns it. Null otherwise, which the play
         * button reads as a request to start over.
         */
        private MediaPlayer mMediaPlayer;
        private ImageButton mPlayButton, mPauseButton;
        private SeekBar mSeekBar;
        private TextView mProgressTimeTextView, mTotalTimeTextView;
        private Timer mTimer;
        /**
         * The last position in whole seconds, written on the timer thread and read on the UI
         * thread.
         */
        private int mTime;

        public ViewHolder(View itemView) {
            super(itemView);
            iconImageView = (ImageView) itemView.findViewById(R.id.msgIcon_ImageView);
            nameImage = (ImageView) itemView.findViewById(R.id.nameList_Image);
            nameTextView = (TextView) itemView.findViewById(R.id.msgName_TextView);
            titleTextView = (TextView) itemView.findViewById(R.id.msgTitle_TextView);
            timeTextView = (TextView) itemView.findViewById(R.id.msgTime_TextView);
            modifyImageView = (ImageView) itemView.findViewById(R.id.noticeboard_item_Modify_ImageView);
            contentTextView = (ExpandableTextView) itemView.findViewById(R.id.msgText_TextView);
            seeMoreTextView = (TextView) itemView.findViewById(R.id.notice_board_more_text);
            mediaRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.msgMedia_RelativeLayout);
            audioRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.msgAudio_RelativeLayout);
            vimeoPlayerView = (VimeoPlayerView) itemView.findViewById(R.id.vimeoPlayer);
            likeCommentLayout = (LinearLayout) itemView.findViewById(R.id.noticeboard_item_LikeComment_LinearLayout);
            likeImageView = (ImageView) itemView.findViewById(R.id.noticeboard_item_Like_ImageView);
            likeCountTextView = (TextView) itemView.findViewById(R.id.noticeboard_item_LikeCount_TextView);
            commentCountTextView = (TextView) itemView.findViewById(R.id.noticeboard_item_CommentCount_TextView);
            shareImageView = (ImageView) itemView.findViewById(R.id.noticeboard_item_Share_ImageView);
        }

        /**
         * Puts the controls back to stopped: timer cancelled, play shown and enabled, pause
         * hidden, seek bar at 0 and time "00:00". The null checks cover rows whose audio controls
         * were never inflated.
         */
        private void resetAudioControls() {
            if (mTimer != null) {
                mTimer.cancel();
            }
            if (mPlayButton != null && mPauseButton != null) {
                mPlayButton.setEnabled(true);
                mPlayButton.setVisibility(View.VISIBLE);
                mPauseButton.setVisibility(View.GONE);
            }
            if (mSeekBar != null) {
                mSeekBar.setProgress(0);
            }
            if (mProgressTimeTextView != null) {
                mProgressTimeTextView.setText("00:00");
            }
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // The flag is adapter-wide and set by whichever row's player became ready.
            mIsPrepared = true;
            Utils.dismissProgressDialog();
            if (mPlayButton != null && mPauseButton != null) {
                mPlayButton.setEnabled(true);
                mPlayButton.setVisibility(View.GONE);
                mPauseButton.setVisibility(View.VISIBLE);
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
                // Duration comes in milliseconds and is truncated to seconds, so 125 400 ms gives
                // a seek bar maximum of 125 and "02:05".
                int duration = mMediaPlayer.getDuration() / 1000;
                if (mSeekBar != null) {
                    mSeekBar.setMax(duration);
                }
                if (mTotalTimeTextView != null) {
                    mTotalTimeTextView.setText(formatTime(duration));
                }
                initTimer();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Completion releases the shared player at once, so the next play prepares a new one.
            // This row is dropped from the list and its controls reset.
            mIsPrepared = false;
            if (mCommonMediaPlayer != null) {
                mCommonMediaPlayer.release();
            }
            clearListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;
            mMediaPlayer = null;
            mCommonMediaPlayerReferenceList.remove(this);
            resetAudioControls();
        }

        /**
         * Moves the seek bar and the time once a second while the row's audio plays.
         */
        public void initTimer() {
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            // Published to the adapter so stopMediaPlayer can cancel it.
            mTimerValue = mTimer;
            mTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // The player is read once per tick, since the UI thread may null the field. A
                    // tick needs an Activity context to post to the UI thread, and an
                    // IllegalStateException from the player skips the tick.
                    MediaPlayer player = mMediaPlayer;
                    if (!(mContext instanceof Activity) || player == null || !mIsPrepared) {
                        return;
                    }
                    try {
                        mTime = player.getCurrentPosition() / 1000;
                    } catch (IllegalStateException e) {
                        return;
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mSeekBar != null) {
                                mSeekBar.setProgress(mTime);
                            }
                            if (mProgressTimeTextView != null) {
                                mProgressTimeTextView.setText(formatTime(mTime));
                            }
                        }
                    });
                }
            }, 0L, 1000L);
        }
    }

    /**
     * Minutes and seconds, each at least two digits: 65 gives "01:05", and 3725 gives "62:05"
     * because minutes are not wrapped into hours.
     */
    static String formatTime(int seconds) {
        DecimalFormat twoDigits = new DecimalFormat("00");
        return twoDigits.format(seconds / 60) + ":" + twoDigits.format(seconds % 60);
    }
}
