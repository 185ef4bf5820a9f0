/*
 * Shows the attachments of a feedback item as a horizontal row of thumbnails, one per Path in a
 * list that is shared with the caller, and lets the user remove them or open audio and video.
 * onBindViewHolder asks Utils.getFileType for the media type of each original URL and chooses the
 * thumbnail source from it. A video gets a locally extracted frame, or its thumbnail URL as a
 * fallback. Audio, PDF and Office files get bundled icons. Other files are treated as images,
 * loaded remotely through Picasso or scaled from a local file on a background task. Every loaded
 * bitmap is stored in the DataStorage bitmap map under the original URL, and each later bind reads
 * that map first. getItemCount reports an empty list to the registered listener.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.AudioRecordingActivity;
import com.pelnetra.activities.FullScreenVideoGalleryActivity;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.interfaces.OnAttachementListEmptyListener;
import com.pelnetra.model.Path;
import com.pelnetra.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedBackAttachmentAdapter extends RecyclerView.Adapter<FeedBackAttachmentAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference, not copied. Removals made here, from the close
     * button or when an https entry is dropped during binding, are seen by the caller too.
     */
    private ArrayList<Path> mThumbnailPathArrayList = null;
    private Context mContext = null;
    /**
     * This is scratch storage shared by every row and every callback. Each load overwrites it just
     * before the bitmap is shown and cached, so it never keeps any one row's image.
     */
    private Bitmap mBitmap = null;
    /**
     * Optional. When set, it is called from getItemCount each time the list is found to be empty.
     */
    private OnAttachementListEmptyListener mEmptyListener;

    public FeedBackAttachmentAdapter(Context context, ArrayList<Path> list) {
        this.mContext = context;
        this.mThumbnailPathArrayList = list;
    }

    public void setOnAttachmentListEmptyListener(OnAttachementListEmptyListener listener) {
        this.mEmptyListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.feedback_attachement_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The original URL is used three ways: as the media-type input, as the key in the shared
        // bitmap cache, and as the value recorded when the user removes the attachment. The
        // callbacks capture it, so they still use this item's key after the holder is rebound.
        final String path = mThumbnailPathArrayList.get(position).getmOriginalUrl();
        HashMap<String,Bitmap> bitmapHasMap = DataStorage.getInstance().getBitmapHasMap();

        // When the type is null, none of the thumbnail branches run, but the click listeners below
        // are still attached. Branches are tried in order and the first substring match wins. For
        // example, "video/mp4" matches "video" and never reaches the document checks.
        String mediaType= Utils.getFileType(path);
        if(mediaType!=null) {
            if (mediaType.contains("video")) {
                if (!bitmapHasMap.containsKey(path)) {
                    // The frame is taken from the file synchronously on the binding thread. A null
                    // result, for example when no frame can be extracted, falls through to loading
                    // the Path's separate thumbnail URL with Picasso.
                    mBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                    holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                    if(mBitmap == null) {
                        // The Target is also stored as the view's tag. This keeps it reachable
                        // while Picasso loads, since Picasso holds Targets only weakly. It also
                        // gives onBitmapLoaded a way to tell whether this holder has been rebound
                        // since the load began.
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // If the holder now carries a different Target, or null after a
                                // close, the bitmap belongs to an earlier binding. It is dropped
                                // without touching the view or the cache.
                                if (holder.thumbnailImageView.getTag() != this) {
                                    return;
                                }
                                mBitmap = bitmap;
                                holder.thumbnailImageView.setImageBitmap(mBitmap);
                                DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        };
                        holder.thumbnailImageView.setTag(target);
                        // resizeDimen reads the width and height from dimension resources.
                        // centerInside scales the image to fit inside that box with its aspect
                        // ratio kept.
                        Picasso.with(mContext).load(mThumbnailPathArrayList.get(position).getmThumbnailUrl()).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
                    }
                    else{
                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                    }
                }
                else{
                    // On a cache hit no load starts, and the play overlay is shown directly.
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                    holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                }

            } else if (mediaType.contains("audio")) {
                // Audio rows load a bundled icon rather than anything taken from the file. The
                // result is cached under the file's own path, so each audio attachment fills its
                // own cache entry.
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            holder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    holder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext).load(R.mipmap.ic_attachment_audio).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
                }
                else{
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }

                // The play overlay is shown for audio whether the icon came from the cache or from
                // a new load. Tapping it opens the audio player.
                holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
            } else if (mediaType.contains("application/pdf")) {
                // The PDF icon is loaded and cached per path in the same way as the audio icon.
                // The overlay is hidden because only audio and video respond to it.
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            holder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    holder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext).load(R.mipmap.white_pdf).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
                }
                else{
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }

                holder.playIconOverlayImageView.setVisibility(View.GONE);
            } else if (mediaType.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                // PPTX files get the presentation icon. Like the other document types, the overlay
                // is hidden.
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            holder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    holder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext).load(R.mipmap.ppt).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
                }
                else{
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }

                holder.playIconOverlayImageView.setVisibility(View.GONE);
            } else if (mediaType.contains("application/msword")) {
                // Only the legacy Word MIME type matches here. DOCX has a distinct type string and
                // is handled by the next branch.
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            holder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    holder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext).load(R.mipmap.doc).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
                }
                else{
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            } else if (mediaType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                // DOCX files get their own icon, separate from the legacy Word icon.
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            holder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    holder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext).load(R.mipmap.docx).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);

                }
                else{
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            } else if (mediaType.contains("application/vnd.ms-excel")) {
                // This branch covers the legacy Excel MIME type.
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            holder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    holder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext).load(R.mipmap.xls).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);

                }
                else{
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            } else if (mediaType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                // XLSX files get their own icon, separate from the legacy Excel icon.
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            holder.thumbnailImageView.setImageBitmap(mBitmap);
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    holder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext).load(R.mipmap.xlsx).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
                }
                else{
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            } else {
                // Every remaining type is treated as a picture, so the play overlay is hidden
                // before any loading starts.
                holder.playIconOverlayImageView.setVisibility(View.GONE);

                if (!bitmapHasMap.containsKey(path)) {
                    if (!mThumbnailPathArrayList.get(position).getmOriginalUrl().contains("http://")) {
                        if (mThumbnailPathArrayList.get(position).getmOriginalUrl().startsWith("https://")) {
                            // The https entry is dropped from the backing list during binding and
                            // the user is told with a toast. The list is refreshed once this layout
                            // pass ends, as the adapter can't be told during a bind.
                            mThumbnailPathArrayList.remove(position);
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.error_image_attachment), Toast.LENGTH_SHORT).show();
                            holder.itemView.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            // The file is decoded and scaled off the main thread. onPostExecute
                            // then runs on the main thread and applies the result only if this
                            // holder is still bound.
                            new AsyncTask<String, Void, Bitmap>() {
                                @Override
                                protected void onPostExecute(Bitmap bitmap) {
                                    super.onPostExecute(bitmap);
                                    // The current adapter position is checked again because the
                                    // list may have changed during decoding. For example, if row 3
                                    // was closed meanwhile, this holder may now show another path,
                                    // or may be NO_POSITION. Either way the bitmap is discarded
                                    // and not cached.
                                    int current = holder.getAdapterPosition();
                                    if (holder.thumbnailImageView != null && current != RecyclerView.NO_POSITION
                                            && path.equals(mThumbnailPathArrayList.get(current).getmOriginalUrl())) {
                                        mBitmap = bitmap;
                                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                                        DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                                    }

                                }

                                @Override
                                protected Bitmap doInBackground(String... params) {
                                    // The same converted value of 100 is passed for both bounds.
                                    // This limits the decoded bitmap to a square box, whatever the
                                    // source resolution.
                                    return Utils.scaleBitmap(params[0], Utils.dpToPixels(100, mContext.getResources()), Utils.dpToPixels(100, mContext.getResources()));
                                }
                            }.execute(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                        }
                    } else {
                        // Remote http images load straight from the original URL. The tag check
                        // guards this path against holders that were recycled, as in the video
                        // branch.
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                if (holder.thumbnailImageView.getTag() != this) {
                                    return;
                                }
                                mBitmap = bitmap;
                                holder.thumbnailImageView.setImageBitmap(mBitmap);
                                DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        };
                        holder.thumbnailImageView.setTag(target);
                        Picasso.with(mContext).load(mThumbnailPathArrayList.get(position).getmOriginalUrl()).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
                    }
                }
                else{
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
            }
        }

        //Listeners of thumbnail
        holder.closeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThumbnailPathArrayList.remove(position);
                DataStorage.getInstance().getBitmapHasMap().remove(path);
                DataStorage.getInstance().getRemoveAttach().add(path);
                holder.thumbnailImageView.setImageBitmap(null);
                holder.thumbnailImageView.setTag(null);
                notifyDataSetChanged();
            }
        });
        // mediaType was captured at bind time. Only audio and video react to a tap. For the other
        // types the overlay is hidden, so this listener is not reachable.
        holder.playIconOverlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaType != null) {
                    if (mediaType.contains("audio")) {
                        goToInlineAudioPlayer(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                    } else if (mediaType.contains("video")) {
                        gotoFullScreenVideoActivity(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                    }
                }
            }
        });


    }

    /**
     * Opens the full-screen video gallery for one file and asks it to hide its download button. A
     * null path does nothing.
     */
    private void gotoFullScreenVideoActivity(String filePath) {
        if (filePath != null) {
            Intent intent = new Intent(mContext, FullScreenVideoGalleryActivity.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("hideDownloadButton", true);
            mContext.startActivity(intent);
        }
    }

    /**
     * Hands the file path to the audio recording activity under the playback extra. Unlike the
     * video method, it does not check for null.
     */
    private void goToInlineAudioPlayer(String audioFile) {
        Intent intent = new Intent(mContext, AudioRecordingActivity.class);
        intent.putExtra("audio_playback_file", audioFile);
        mContext.startActivity(intent);
    }

    /**
     * RecyclerView calls this repeatedly during layout, so the empty callback may fire several
     * times while the list stays empty. It fires again after each removal that leaves the list
     * empty.
     */
    @Override
    public int getItemCount() {
        if (mThumbnailPathArrayList.size() == 0){
            if (mEmptyListener != null){
                mEmptyListener.OnAttachmentListEmpty();
            }
        }


        return mThumbnailPathArrayList.size();

    }

    /**
     * Holds the thumbnail, the close button and the play overlay for one row, looked up once from
     * the inflated item layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailImageView;
        private ImageButton closeImageButton;
        private ImageView playIconOverlayImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnailImageView = itemView.findViewById(R.id.attachment_item_Image_ImageView);
            closeImageButton = itemView.findViewById(R.id.attachment_item_Close_ImageButton);
            playIconOverlayImageView = itemView.findViewById(R.id.attachment_item_PlayIcon_ImageView);
        }
    }

}
