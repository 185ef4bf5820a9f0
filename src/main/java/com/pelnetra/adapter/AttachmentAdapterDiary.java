/*
 * Shows the attachments of a composed entry as a horizontal list of thumbnails and lets the user
 * remove them or open audio and video. Each bind takes the row's original URL and first looks it
 * up in the bitmap map held by the DataStorage singleton. On a miss, the MIME type from
 * Utils.getFileType decides how the thumbnail is made: Office and PDF types get a bundled icon
 * through Picasso, and other types get either a locally decoded bitmap or a remote thumbnail URL.
 * Every successful load writes the map under that original URL. The close button removes the row
 * from the list and the map, then calls setUiViews on the composer and rebinds the list.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.AudioRecordingActivity;
import com.pelnetra.activities.ComposeClassDiaryActivity;
import com.pelnetra.activities.FullScreenVideoGalleryActivity;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.interfaces.OnAttachementListEmptyListener;
import com.pelnetra.model.Path;
import com.pelnetra.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The adapter keeps the caller's list object and removes from it directly, so the composer that
 * passed the list sees each removal.
 */
public class AttachmentAdapterDiary extends RecyclerView.Adapter<AttachmentAdapterDiary.ViewHolder> {
    /**
     * One entry per row, in display order; the getmOriginalUrl of each entry is the cache key and
     * is what the play button opens.
     */
    private ArrayList<Path> mThumbnailPathArrayList;
    private Activity mContext;
    /**
     * Last bitmap delivered by any load on any row; each callback overwrites it just before
     * showing it, so it does not belong to one row.
     */
    private Bitmap mBitmap;
    /**
     * May stay null; getItemCount checks it before calling.
     */
    private OnAttachementListEmptyListener mEmptyListener;
    private String mMediaType;

    /**
     * The diary composer passes itself as an Activity, so the cast in the default setUiViews
     * always finds a ComposeClassDiaryActivity.
     */
    public AttachmentAdapterDiary(ComposeClassDiaryActivity context, ArrayList<Path> thumbnailPathArrayList, String mediaType) {
        this((Activity) context, thumbnailPathArrayList, mediaType);
    }

    /**
     * For a composer other than the diary's; it then overrides setUiViews.
     */
    protected AttachmentAdapterDiary(Activity context, ArrayList<Path> thumbnailPathArrayList, String mediaType) {
        this.mContext = context;
        this.mThumbnailPathArrayList = thumbnailPathArrayList;
        this.mMediaType = mediaType;

    }

    /**
     * Set after construction; until then an empty list raises no callback.
     */
    public void setOnAttachmentListEmptyListener(OnAttachementListEmptyListener emptyListener) {
        this.mEmptyListener = emptyListener;
    }

    /**
     * Lets the composer update its controls after an attachment is removed.
     */
    protected void setUiViews() {
        ((ComposeClassDiaryActivity) mContext).setUiViews();
    }

    /**
     * The int argument is not read, since every row uses the same layout; attachToRoot is false
     * because RecyclerView adds the row itself.
     */
    @Override
    public AttachmentAdapterDiary.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.attachement_ass, viewGroup, false);
        return new AttachmentAdapterDiary.ViewHolder(view);
    }

    /**
     * The cache is checked before any load, and each load writes the cache, so an attachment is
     * decoded or fetched once while it stays in the map. The listeners at the end capture
     * position, path and fileType from this bind, so they stay valid only until the next rebind.
     */
    @Override
    public void onBindViewHolder(final AttachmentAdapterDiary.ViewHolder viewHolder, final int position) {

        // Final so the load callbacks and the close listener can capture it; it is both the cache
        // key and the value the async guard compares against.
        final String path = mThumbnailPathArrayList.get(position).getmOriginalUrl();
        HashMap<String, Bitmap> bitmapHasMap = DataStorage.getInstance().getBitmapHasMap();
        // Null when no MIME type is found; that case skips all the branches below and goes to the
        // getFileType() check at the end.
        final String fileType = Utils.getFileType(path);
        if (fileType != null) {
            // Each branch tests with contains, so a type carrying extra parameters after the base
            // type still matches that branch.
            if (fileType.contains("application/pdf")) {
                // The key is the attachment path, not the icon, so two PDF attachments each cache
                // their own copy of the same icon.
                if (!bitmapHasMap.containsKey(path)) {
                    /**
                     * Picasso holds targets weakly, so the view tag keeps this one from
                     * being garbage collected
                     * */
                    Target target = new Target() {
                        // Shows the icon and stores it under this attachment's path; later binds
                        // of the row take the cached branch instead.
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        // Nothing is shown or cached on failure, so the next bind of this row
                        // tries the load again.
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    viewHolder.thumbnailImageView.setTag(target);

                    // Loads a bundled resource rather than a file, resized to the thumbnail
                    // dimensions with centerInside so the icon keeps its aspect ratio inside that
                    // box.
                    Picasso
                            .with(mContext)
                            .load(R.mipmap.white_pdf)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    // Cache hit: the image is set right away and no Picasso request is made.
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                // Documents have nothing to play, so the overlay stays hidden.
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);
            } else if (fileType.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                if (!bitmapHasMap.containsKey(path)) {
                    /**
                     * Picasso holds targets weakly, so the view tag keeps this one from
                     * being garbage collected
                     * */
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    viewHolder.thumbnailImageView.setTag(target);

                    Picasso
                            .with(mContext)
                            .load(R.mipmap.pptx)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);
            } else if (fileType.contains("application/msword")) {
                if (!bitmapHasMap.containsKey(path)) {
                    /**
                     * Picasso holds targets weakly, so the view tag keeps this one from
                     * being garbage collected
                     * */
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    viewHolder.thumbnailImageView.setTag(target);

                    Picasso
                            .with(mContext)
                            .load(R.mipmap.doc)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);

            } else if (fileType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                if (!bitmapHasMap.containsKey(path)) {
                    /**
                     * Picasso holds targets weakly, so the view tag keeps this one from
                     * being garbage collected
                     * */
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    viewHolder.thumbnailImageView.setTag(target);

                    Picasso
                            .with(mContext)
                            .load(R.mipmap.docx)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);

            } else if (fileType.contains("application/vnd.ms-powerpoint")) {
                if (!bitmapHasMap.containsKey(path)) {
                    /**
                     * Picasso holds targets weakly, so the view tag keeps this one from
                     * being garbage collected
                     * */
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    viewHolder.thumbnailImageView.setTag(target);

                    Picasso
                            .with(mContext)
                            .load(R.mipmap.ppt)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);

            } else if (fileType.contains("application/vnd.ms-excel")) {
                if (!bitmapHasMap.containsKey(path)) {
                    /**
                     * Picasso holds targets weakly, so the view tag keeps this one from
                     * being garbage collected
                     * */
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    viewHolder.thumbnailImageView.setTag(target);

                    Picasso
                            .with(mContext)
                            .load(R.mipmap.xls)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);

            } else if (fileType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                if (!bitmapHasMap.containsKey(path)) {
                    /**
                     * Picasso holds targets weakly, so the view tag keeps this one from
                     * being garbage collected
                     * */
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    viewHolder.thumbnailImageView.setTag(target);

                    Picasso
                            .with(mContext)
                            .load(R.mipmap.xlsx)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);

            }
            else {

                // Any other detected type, such as images, audio or video, also shows no overlay.
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);

                if (!bitmapHasMap.containsKey(path)) {

                    if (!mThumbnailPathArrayList.get(position).getmOriginalUrl().contains("https://")
                            && !mThumbnailPathArrayList.get(position).getmOriginalUrl().contains("http://")) {
                        // Decoding a file from storage is kept off the main thread; only
                        // onPostExecute touches the view.
                        AsyncTask<String, Void, Bitmap> mBitmapAsyncTask = new AsyncTask<String, Void, Bitmap>() {
                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                super.onPostExecute(bitmap);
                                // onPostExecute runs on the main thread after the row may have
                                // been recycled or closed. Then neither the view nor the cache is
                                // written.
                                int current = viewHolder.getAdapterPosition();
                                // Example: a holder is bound to attachment A at position 0 and
                                // then rebound to B before A finishes decoding. The list entry at
                                // the holder's position is now B, so A's bitmap is dropped and not
                                // cached, and the next bind of A decodes again.
                                if (viewHolder.thumbnailImageView != null && current != RecyclerView.NO_POSITION
                                        && path.equals(mThumbnailPathArrayList.get(current).getmOriginalUrl())) {
                                    mBitmap = bitmap;
                                    viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                                    DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                                }
                            }

                            @Override
                            protected Bitmap doInBackground(String... strings) {


                                // Both sides come from the same 100 dp value, so the decoded
                                // bitmap is bounded by a square box.
                                int width = Utils.dpToPixels(100, mContext.getResources());
                                int height = Utils.dpToPixels(100, mContext.getResources());
                                // strings[0] is the original URL passed to execute below.
                                return Utils.scaleBitmap(strings[0], width, height);
                            }
                        };
                        // Plain execute queues the task on AsyncTask's default serial executor, so
                        // several rows decode one after another.
                        mBitmapAsyncTask.execute(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                    } else {
                        /**
                         * Picasso holds targets weakly, so the view tag keeps this one from
                         * being garbage collected
                         * */
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // Only the target still stored in the tag may write. A rebind
                                // stores a new target, and close clears the tag to null, so a late
                                // result for a reused or removed row is discarded.
                                if (viewHolder.thumbnailImageView.getTag() != this) {
                                    return;
                                }
                                mBitmap = bitmap;
                                viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                                DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        };
                        viewHolder.thumbnailImageView.setTag(target);

                        // Picasso fetches the thumbnail URL, but the result is cached under the
                        // original URL, which is the key every bind looks up.
                        Picasso
                                .with(mContext)
                                .load(mThumbnailPathArrayList.get(position).getmThumbnailUrl())
                                .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                                .centerInside()
                                .into(target);
                    }

                } else {
                    // Cache hit for a non-document attachment, shown without any load.
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }

            }
        } else {

            // With no detected MIME type, only entries whose getFileType() is 3 get a thumbnail;
            // for other values nothing in this bind changes the image or the overlay.
            if (mThumbnailPathArrayList.get(position).getFileType() == 3) {

                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);

                // Same cache, local-or-remote and stale-result rules as the branch for detected
                // types above.
                if (!bitmapHasMap.containsKey(path)) {

                    // The two scheme checks are in the other order here, which gives the same
                    // result.
                    if (!mThumbnailPathArrayList.get(position).getmOriginalUrl().contains("http://")
                            && !mThumbnailPathArrayList.get(position).getmOriginalUrl().contains("https://")) {
                        AsyncTask<String, Void, Bitmap> mBitmapAsyncTask = new AsyncTask<String, Void, Bitmap>() {
                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                super.onPostExecute(bitmap);
                                int current = viewHolder.getAdapterPosition();
                                if (viewHolder.thumbnailImageView != null && current != RecyclerView.NO_POSITION
                                        && path.equals(mThumbnailPathArrayList.get(current).getmOriginalUrl())) {
                                    mBitmap = bitmap;
                                    viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                                    DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                                }
                            }

                            @Override
                            protected Bitmap doInBackground(String... strings) {


                                int width = Utils.dpToPixels(100, mContext.getResources());
                                int height = Utils.dpToPixels(100, mContext.getResources());
                                return Utils.scaleBitmap(strings[0], width, height);
                            }
                        };
                        mBitmapAsyncTask.execute(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                    } else {
                        /**
                         * Picasso holds targets weakly, so the view tag keeps this one from
                         * being garbage collected
                         * */
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // Same tag identity check as the remote branch above, so a
                                // recycled or closed row ignores this result.
                                if (viewHolder.thumbnailImageView.getTag() != this) {
                                    return;
                                }
                                mBitmap = bitmap;
                                viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                                DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        };
                        viewHolder.thumbnailImageView.setTag(target);

                        Picasso
                                .with(mContext)
                                .load(mThumbnailPathArrayList.get(position).getmThumbnailUrl())
                                .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                                .centerInside()
                                .into(target);
                    }

                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }

            }
        }
        // Order matters here. Removing the cache entry means a re-added attachment with the same
        // path loads again. Clearing the tag makes any pending Picasso target drop its result.
        // notifyDataSetChanged rebinds every row, so the remaining close listeners capture their
        // new positions and do not remove the wrong item.
        viewHolder.closeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThumbnailPathArrayList.remove(position);
                DataStorage.getInstance().getBitmapHasMap().remove(path);
                viewHolder.thumbnailImageView.setImageBitmap(null);
                viewHolder.thumbnailImageView.setTag(null);
                // Runs after the removal, so the composer sees the list without this item.
                setUiViews();

                // The rebind also calls getItemCount, which raises the empty-list callback once
                // the last attachment is gone.
                notifyDataSetChanged();
            }
        });

        // Routes by the MIME type captured at bind time: audio opens the recording screen and
        // video opens the full-screen player, while other types do nothing.
        viewHolder.playIconOverlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (fileType != null) {
                    if (fileType.contains("audio")) {
                        goToInlineAudioPlayer(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                    } else if (fileType.contains("video")) {
                        gotoFullScreenVideoActivity(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                    }

                }

            }
        });
    }

    /**
     * Opens the video in the full-screen player
     */
    private void gotoFullScreenVideoActivity(String url) {
        // A null URL opens nothing.
        if (url != null) {

            // The extra keys are plain strings and must match the names the receiving activity
            // reads.
            Intent fullScreenActivityIntent = new Intent(mContext, FullScreenVideoGalleryActivity.class);
            fullScreenActivityIntent.putExtra("filePath", url);
            fullScreenActivityIntent.putExtra("hideDownloadButton", true);

            mContext.startActivity(fullScreenActivityIntent);
        }
    }

    /**
     * Opens the audio file in the playback screen
     */
    private void goToInlineAudioPlayer(String path) {
        // Unlike the video path there is no null check, so a null path is passed through as the
        // extra.
        Intent audioPlaybackIntent = new Intent(mContext,
                AudioRecordingActivity.class);
        audioPlaybackIntent.putExtra("audio_playback_file",
                path);
        mContext.startActivity(audioPlaybackIntent);
    }


    /**
     * RecyclerView calls this often, so while the list is empty the listener can fire on each
     * call, not once.
     */
    @Override
    public int getItemCount() {
        if (mThumbnailPathArrayList.size() == 0) {
            if (mEmptyListener != null) {
                mEmptyListener.OnAttachmentListEmpty();
            }
        }
        return mThumbnailPathArrayList.size();
    }

    /**
     * Looks up the three child views once per inflated row; the adapter reads these fields
     * directly instead of searching the views on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailImageView;
        private ImageButton closeImageButton;
        private ImageView playIconOverlayImageView;

        public ViewHolder(View view) {
            super(view);
            thumbnailImageView = (ImageView) view.findViewById(R.id.attachment_item_Image_ImageView);
            closeImageButton = (ImageButton) view.findViewById(R.id.attachment_item_Close_ImageButton);
            playIconOverlayImageView = (ImageView) view.findViewById(R.id.attachment_item_PlayIcon_ImageView);
        }
    }
}
