/*
 * Binds a list of attachment Path items into RecyclerView rows, each with a thumbnail, a close
 * button and a play overlay. onBindViewHolder reads the item's original URL, gets its MIME type
 * from Utils.getFileType and picks a thumbnail source by substring match. Video gets a decoded
 * frame or its remote thumbnail, audio and the office and PDF types get bundled icons through
 * Picasso, and other files are either scaled in the background when local or loaded by Picasso
 * when remote. Finished loads go into the singleton bitmap map from DataStorage, keyed by original
 * URL, so a later bind of that URL sets the cached bitmap at once. The close button removes the
 * item from the list and from that map, and getItemCount reports an empty list to the registered
 * listener.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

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

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list is kept by reference, so removals made by the close button are visible to
     * whoever passed it in.
     */
    private ArrayList<Path> mThumbnailPathArrayList;
    /**
     * Last bitmap produced by any row or callback, shared across all rows; each write is followed
     * at once by its use, so it carries no lasting per-row meaning.
     */
    private Bitmap mBitmap;
    private OnAttachementListEmptyListener mEmptyListener;
    /**
     * Intent extra key under which the video path is passed to the full-screen video activity.
     */
    public static final String FILE_PATH = "filePath";

    /**
     * Public and static, so one value is shared by every adapter instance; a play tap on an item
     * whose type is null overwrites it with that item's original URL.
     */
    public static String PDFURL = "pdfurl";

    public AttachmentAdapter(Context context, ArrayList<Path> thumbnailPathArrayList) {
        mContext = context;
        mThumbnailPathArrayList = thumbnailPathArrayList;
    }

    /**
     * Optional; while it stays null, getItemCount reports nothing when the list is empty.
     */
    public void setOnAttachmentListEmptyListener(OnAttachementListEmptyListener listener){
        mEmptyListener=listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.attachement_item, parent, false);
        return new ViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The original URL serves three purposes: it is the input for type detection, the cache
        // key, and the value compared by the background task to detect a rebound holder.
        final String path = mThumbnailPathArrayList.get(position).getmOriginalUrl();

        // The same map is returned for every call, so thumbnails cached here survive across binds
        // and across adapter instances that use DataStorage.
        final HashMap<String, Bitmap> bitmapHasMap = DataStorage.getInstance().getBitmapHasMap();

        // May return null, and the code checks for that; with null, no branch below runs and the
        // thumbnail view is left showing whatever it had before.
        final String mediaType = Utils.getFileType(path);

        if (mediaType != null){
            Log.e("MYPATHHHHHH", mediaType);
            // Matching uses contains, so any type string holding "video", such as a video MIME
            // type with parameters, lands here; this check runs before the audio and document
            // checks.
            if(mediaType.contains("video")){

                // Cache miss for a video: try to decode a frame from the path itself first.
                if(!bitmapHasMap.containsKey(path)) {
                    // ThumbnailUtils returns null when it cannot read a frame, for example when
                    // the path is a remote URL rather than a local video file, which sends control
                    // to the Picasso fallback.
                    mBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                    // The overlay is shown before any thumbnail arrives, so a tap can open the
                    // video player even while the image is still loading.
                    holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                    if (mBitmap == null) {
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // The view's tag holds the target of the latest bind; if the
                                // holder was rebound or closed since this load began, the tag
                                // differs and the stale bitmap is dropped without touching the
                                // view or the cache.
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
                        // Must be set before the load starts so the identity check in
                        // onBitmapLoaded sees this target as current.
                        holder.thumbnailImageView.setTag(target);

                        // Loads the item's separate thumbnail URL, not the original, scaled to fit
                        // inside the thumbnail dimensions while keeping its aspect ratio.
                        Picasso.with(mContext)
                                .load(mThumbnailPathArrayList.get(position).getmThumbnailUrl())
                                .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                                .centerInside()
                                .into(target);
                    } else {
                        // Local decode succeeded synchronously, so the frame is shown and cached
                        // right away and later binds skip decoding.
                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                    }

            } else {
                    // Cache hit: the stored bitmap is set directly and the overlay stays visible
                    // so taps still open the player.
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                    holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                }
            }
        else if(mediaType.contains("audio")){

                // Audio rows show a bundled audio icon rather than anything derived from the file;
                // the icon is cached under this file's path like any other thumbnail.
                if(!bitmapHasMap.containsKey(path)) {
                final Target target = new Target() {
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
                // Picasso only weakly references targets, so keep one on the view
                holder.thumbnailImageView.setTag( target );
                    Picasso.with( mContext )
                            .load(R.mipmap.ic_attachment_audio )
                            .resizeDimen( R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height )
                            .centerInside()
                            .into( target );

            } else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }

                // Shown for audio on both cache hit and miss, because the overlay tap is what
                // routes to the audio player.
                holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                Log.e("mediaTyperajjjj", mediaType);
    }
        else if(mediaType.contains("application/pdf")){

                // PDF rows and the office-type branches that follow share one pattern: on a cache
                // miss, load the matching bundled icon through Picasso and cache it under the file
                // path; on a hit, set the cached bitmap.
                if(!bitmapHasMap.containsKey(path)) {
                final Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        mBitmap = bitmap;
                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance().getBitmapHasMap().put(path,mBitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                holder.thumbnailImageView.setTag( target );
                Picasso.with( mContext )
                        .load(R.mipmap.white_pdf )
                        .resizeDimen( R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height )
                        .centerInside()
                        .into( target );

            } else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                // Hidden so document rows offer no play tap; only video and audio rows keep the
                // overlay visible.
                holder.playIconOverlayImageView.setVisibility(View.GONE);
    }
        else if(mediaType.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation")){

                // Matches the newer presentation format; the older powerpoint type is checked in a
                // separate branch further down.
                if(!bitmapHasMap.containsKey(path)) {
                final Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        mBitmap = bitmap;
                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance().getBitmapHasMap().put(path,mBitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                holder.thumbnailImageView.setTag( target );
                Picasso.with( mContext )
                        .load(R.mipmap.pptx )
                        .resizeDimen( R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height )
                        .centerInside()
                        .into( target );

            } else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
    }
        else if(mediaType.contains("application/msword")){

                // Older word-processing format; the newer document format has its own branch and
                // icon next.
                if(!bitmapHasMap.containsKey(path)) {
                final Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        mBitmap = bitmap;
                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance().getBitmapHasMap().put(path,mBitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                holder.thumbnailImageView.setTag( target );
                Picasso.with( mContext )
                        .load(R.mipmap.doc )
                        .resizeDimen( R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height )
                        .centerInside()
                        .into( target );

            } else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
    }
        else if(mediaType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document")){

                // Newer word-processing format, shown with its own bundled icon.
                if(!bitmapHasMap.containsKey(path)) {
                final Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        mBitmap = bitmap;
                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance().getBitmapHasMap().put(path,mBitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                holder.thumbnailImageView.setTag( target );
                Picasso.with( mContext )
                        .load(R.mipmap.docx )
                        .resizeDimen( R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height )
                        .centerInside()
                        .into( target );

            } else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
    }
        else if(mediaType.contains("application/vnd.ms-powerpoint")){

                // Older presentation format, shown with a different icon from the newer one above.
                if(!bitmapHasMap.containsKey(path)) {
                final Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        mBitmap = bitmap;
                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance().getBitmapHasMap().put(path,mBitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                holder.thumbnailImageView.setTag( target );
                Picasso.with( mContext )
                        .load(R.mipmap.ppt )
                        .resizeDimen( R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height )
                        .centerInside()
                        .into( target );

            } else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
    }
        else if(mediaType.contains("application/vnd.ms-excel")){

                // Older spreadsheet format; the newer spreadsheet format is handled in the last
                // typed branch.
                if(!bitmapHasMap.containsKey(path)) {
                final Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        mBitmap = bitmap;
                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance().getBitmapHasMap().put(path,mBitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                holder.thumbnailImageView.setTag( target );
                Picasso.with( mContext )
                        .load(R.mipmap.xls )
                        .resizeDimen( R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height )
                        .centerInside()
                        .into( target );

            } else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
    }
        else if(mediaType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")){

                // Newer spreadsheet format; any type not matched by now falls through to the
                // generic image handling below.
                if(!bitmapHasMap.containsKey(path)) {
                final Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        mBitmap = bitmap;
                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance().getBitmapHasMap().put(path,mBitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                holder.thumbnailImageView.setTag( target );
                Picasso.with( mContext )
                        .load(R.mipmap.xlsx )
                        .resizeDimen( R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height )
                        .centerInside()
                        .into( target );

            } else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
    }
        else
    {
        // Untyped-but-known files, such as images, never show the play overlay.
        holder.playIconOverlayImageView.setVisibility( View.GONE);
        if(!bitmapHasMap.containsKey(path)) {
            // Local files are scaled in the background, remote ones go through Picasso
            if (!mThumbnailPathArrayList.get(position).getmOriginalUrl().contains("https://")
                    && !mThumbnailPathArrayList.get(position).getmOriginalUrl().contains("http://")) {
                new AsyncTask<String, Void, Bitmap>() {

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        // Runs on the main thread after doInBackground, so touching the view here
                        // is allowed.
                        super.onPostExecute(bitmap);
                        // The holder may have been rebound to a new path, or the item closed, by
                        // the time this runs. Then neither the view nor the cache is written.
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
                        // Runs off the main thread; params[0] is the original URL passed to
                        // execute, and the bitmap is scaled against a 100 by 100 dp bound
                        // converted to pixels for this device.
                        return Utils.scaleBitmap(
                                params[0],
                                Utils.dpToPixels(100, mContext.getResources()),
                                Utils.dpToPixels(100, mContext.getResources())
                        );
                    }
                }.execute(mThumbnailPathArrayList.get(position).getmOriginalUrl());
            } else {
                // Same stale-result guard as the video fallback: only the target still stored in
                // the view's tag may write to the view and the cache.
                final Target target = new Target() {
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
                // Tagging here also replaces any earlier target for this holder, so an older load
                // in flight will fail its identity check.
                holder.thumbnailImageView.setTag(target);
                // Remote generic files load their thumbnail URL, not the original, at the same
                // thumbnail dimensions as the icons.
                Picasso.with(mContext)
                        .load(mThumbnailPathArrayList.get(position).getmThumbnailUrl())
                        .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                        .centerInside()
                        .into(target);
            }
        } else {
            // Cache hit for a generic file: no background work or network load is started.
            holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
        }
    }
} holder.closeImageButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position was captured when this row was bound; notifyDataSetChanged below
                // rebinds every row, so each listener gets fresh positions before the next tap.
                mThumbnailPathArrayList.remove( position );
                // Dropping the cache entry means the same URL re-added later is loaded again
                // rather than shown from the cache.
                DataStorage.getInstance().getBitmapHasMap().remove(path);
                holder.thumbnailImageView.setImageBitmap(null);
                // Clearing the tag makes any Picasso load still in flight for this holder fail its
                // identity check, so it cannot repaint the recycled view.
                holder.thumbnailImageView.setTag(null);
                // Triggers a full rebind and a call to getItemCount, which fires the empty
                // listener if this removal emptied the list.
                notifyDataSetChanged();
            }
        });

    // The overlay is only visible for video and audio rows, so taps normally arrive with one of
    // those types.
    holder.playIconOverlayImageView.setOnClickListener( new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Audio is checked before video here, while binding checks video first; a type
            // containing both words would be routed differently by the two checks.
            if (mediaType != null) {
                if (mediaType.contains("audio")) {
                    goToInlineAudioPlayer(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                } else if (mediaType.contains("video")) {
                    gotoFullScreenVideoActivity(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                }
            }else {
                // Reached only when the type could not be determined; the URL is stored in the
                // static field before the handoff.
                PDFURL =mThumbnailPathArrayList.get( position ).getmOriginalUrl();
                gotoFullScreenPdfActivity( mThumbnailPathArrayList.get( position ).getmOriginalUrl() );
                Log.e("click_paniitiya",PDFURL);

            }
        }
    } );
}

    private void gotoFullScreenPdfActivity(String mOriginalUrl) {
    }

    /**
     * Opens the full-screen video gallery for one file, with the download button turned off by an
     * extra flag.
     */
    private void gotoFullScreenVideoActivity(String filePath)
    {
        // A null path starts nothing, so the tap is silently ignored.
        if (filePath != null) {
            Intent intent = new Intent(mContext, FullScreenVideoGalleryActivity.class);
            intent.putExtra(FILE_PATH, filePath);
            intent.putExtra("hideDownloadButton", true);
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the recording activity with the file passed as the playback extra.
     */
    private void goToInlineAudioPlayer(String audio){
        Intent intent = new Intent(mContext, AudioRecordingActivity.class);
        intent.putExtra("audio_playback_file", audio);
        mContext.startActivity(intent);
    }

    /**
     * The id is just the row index, so it shifts for every item after one that is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView only reuses a
     * holder for the same position index and never across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        // RecyclerView calls this often, so the listener fires on every call made while the list
        // is empty, not just once.
        if(mThumbnailPathArrayList.size()==0){
            if(mEmptyListener!=null){
                mEmptyListener.OnAttachmentListEmpty();
            }
        }
        return mThumbnailPathArrayList.size();
    }

    /**
     * Holds the three child views of one attachment row, looked up once when the holder is
     * created.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView thumbnailImageView;
        private ImageButton closeImageButton;
        private ImageView playIconOverlayImageView;

        public ViewHolder( View itemView ){
            super( itemView );
            // The ids must exist in the item layout inflated in onCreateViewHolder, or these
            // fields are null and binding fails.
            thumbnailImageView = (ImageView) itemView.findViewById( R.id.attachment_item_Image_ImageView );
            closeImageButton = (ImageButton) itemView.findViewById( R.id.attachment_item_Close_ImageButton );
            playIconOverlayImageView = (ImageView) itemView.findViewById( R.id.attachment_item_PlayIcon_ImageView );
        }
    }
}
