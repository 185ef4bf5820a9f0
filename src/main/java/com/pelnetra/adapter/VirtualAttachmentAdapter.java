/*
 * Binds attachment thumbnails for a RecyclerView, choosing how to get each image from the MIME
 * type that Utils.getFileType reports for the item's original path. Bitmaps are cached in the map
 * held by the DataStorage singleton, keyed by that path, so a later bind of the same path reuses
 * them without loading again. Video thumbnails come from the local file or else from the item's
 * thumbnail URL, and audio and document types load a fixed icon. Other types are treated as
 * images, loaded locally, over plain http, or dropped if https.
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

public class VirtualAttachmentAdapter extends RecyclerView.Adapter<VirtualAttachmentAdapter.ViewHolder> {

  private Context mContext;
  /**
   * Items shown, in order; a row's position indexes this list, and both the bind and the close
   * button remove entries from it directly.
   */
  private ArrayList<Path> mThumbnailPathArrayList;
  /**
   * Shared by every row and overwritten by each load, so it holds only the most recently produced
   * bitmap.
   */
  private Bitmap mBitmap;
  /**
   * Notified from getItemCount whenever the list has no entries.
   */
  private OnAttachementListEmptyListener mEmptyListener;

  public void setOnAttachmentListEmptyListener(OnAttachementListEmptyListener listener) {
    this.mEmptyListener = listener;
  }

  public VirtualAttachmentAdapter(Context context, ArrayList<Path> thumbnailPathArrayList) {
    mContext = context;
    mThumbnailPathArrayList = thumbnailPathArrayList;
  }

  /**
   * Inflated against the parent for its layout parameters but not attached, since RecyclerView
   * attaches item views itself.
   */
  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.virtual_attachement_item, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(final ViewHolder holder, final int position) {
    // The original URL is both the cache key and the input to type detection; it is captured here
    // so the callbacks cache under the path this row was bound with.
    final String path = mThumbnailPathArrayList.get(position).getmOriginalUrl();
    HashMap<String, Bitmap> bitmapHasMap = DataStorage.getInstance().getBitmapHasMap();
    String type = Utils.getFileType(path);
    // A null type leaves the thumbnail and overlay as they were; only the click listeners below
    // are set.
    if (type!=null) {
      // Checks use contains, so a type such as "video/mp4" takes the video branch; the first
      // matching branch wins.
      if (type.contains("video")) {

        if (!bitmapHasMap.containsKey(path)) {
          // Reads a frame from the path as a local file. A null result, for example when the path
          // isn't a readable local video, falls back to loading the item's thumbnail URL.
          mBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
          holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
          if (mBitmap == null) {
            Target target = new Target() {
              @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // A rebound row carries a different tag, so a load started for an earlier bind is
                // discarded rather than shown in the wrong row.
                if (holder.thumbnailImageView.getTag() != this) {
                  return;
                }
                mBitmap = bitmap;
                holder.thumbnailImageView.setImageBitmap(mBitmap);
                DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
              }

              @Override public void onBitmapFailed(Drawable errorDrawable) {
              }

              @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
              }
            };
            // keep a strong reference so the target is not collected before loading finishes
            holder.thumbnailImageView.setTag(target);
            // Loads from the thumbnail URL, not the original path, resized to the attachment
            // thumbnail dimensions and centered inside them.
            Picasso.with(mContext).load(mThumbnailPathArrayList.get(position).getmThumbnailUrl()).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
          } else {
            // The local frame is cached at once, so later binds of the same path take the cache
            // branch.
            holder.thumbnailImageView.setImageBitmap(mBitmap);
            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
          }
        } else {
          // Cached videos still set the overlay visible, because the view may be recycled from a
          // row that hid it.
          holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
          holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
        }
      } else if (type.contains("audio")) {
        if (!bitmapHasMap.containsKey(path)) {
          Target target = new Target() {
            @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
              mBitmap = bitmap;
              holder.thumbnailImageView.setImageBitmap(mBitmap);
              DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
            }

            @Override public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
          };
          holder.thumbnailImageView.setTag(target);
          // The icon is cached under the file's own path, so each audio file keeps its own copy of
          // the same icon.
          Picasso.with(mContext).load(R.mipmap.ic_attachment_audio).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
        } else {
          holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
        }
        // Audio rows show the play overlay whether the icon came from the cache or is being loaded
        // now.
        holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
      } else if (type.contains("application/pdf")) {
        // Document types each load a fixed icon the same way as audio, and hide the overlay since
        // there is nothing to play.
        if (!bitmapHasMap.containsKey(path)) {
          Target target = new Target() {
            @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
              mBitmap = bitmap;
              holder.thumbnailImageView.setImageBitmap(mBitmap);
              DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
            }

            @Override public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
          };
          holder.thumbnailImageView.setTag(target);
          Picasso.with(mContext).load(R.mipmap.pdf1).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
        } else {
          holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
        }
        holder.playIconOverlayImageView.setVisibility(View.GONE);
      } else if (type.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
        if (!bitmapHasMap.containsKey(path)) {
          Target target = new Target() {
            @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
              mBitmap = bitmap;
              holder.thumbnailImageView.setImageBitmap(mBitmap);
              DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
            }

            @Override public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
          };
          holder.thumbnailImageView.setTag(target);
          Picasso.with(mContext).load(R.mipmap.ppt).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
        } else {
          holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
        }
        holder.playIconOverlayImageView.setVisibility(View.GONE);
      } else if (type.contains("application/msword")) {
        if (!bitmapHasMap.containsKey(path)) {
          Target target = new Target() {
            @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
              mBitmap = bitmap;
              holder.thumbnailImageView.setImageBitmap(mBitmap);
              DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
            }

            @Override public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
          };
          holder.thumbnailImageView.setTag(target);
          Picasso.with(mContext).load(R.mipmap.doc).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
        } else {
          holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
        }
        holder.playIconOverlayImageView.setVisibility(View.GONE);
      } else if (type.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
        if (!bitmapHasMap.containsKey(path)) {
          Target target = new Target() {
            @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
              mBitmap = bitmap;
              holder.thumbnailImageView.setImageBitmap(mBitmap);
              DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
            }

            @Override public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
          };
          holder.thumbnailImageView.setTag(target);
          Picasso.with(mContext).load(R.mipmap.docx).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
        } else {
          holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
        }
        holder.playIconOverlayImageView.setVisibility(View.GONE);
      } else if (type.contains("application/vnd.ms-excel")) {
        if (!bitmapHasMap.containsKey(path)) {
          Target target = new Target() {
            @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
              mBitmap = bitmap;
              holder.thumbnailImageView.setImageBitmap(mBitmap);
              DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
            }

            @Override public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
          };
          holder.thumbnailImageView.setTag(target);
          Picasso.with(mContext).load(R.mipmap.xls).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
        } else {
          holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
        }
        holder.playIconOverlayImageView.setVisibility(View.GONE);
      } else if (type.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
        if (!bitmapHasMap.containsKey(path)) {
          Target target = new Target() {
            @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
              mBitmap = bitmap;
              holder.thumbnailImageView.setImageBitmap(mBitmap);
              DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
            }

            @Override public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
          };
          holder.thumbnailImageView.setTag(target);
          Picasso.with(mContext).load(R.mipmap.xlsx).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
        } else {
          holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
        }
        holder.playIconOverlayImageView.setVisibility(View.GONE);
      } else {
        // Any remaining type is treated as an image: the overlay is hidden and the source depends
        // on the URL scheme.
        holder.playIconOverlayImageView.setVisibility(View.GONE);
        if (!bitmapHasMap.containsKey(path)) {
          if (!mThumbnailPathArrayList.get(position).getmOriginalUrl().contains("http://")) {
            if (mThumbnailPathArrayList.get(position).getmOriginalUrl().startsWith("https://")) {
              // The item is removed from the list only; nothing is added to the cache or to
              // DataStorage's removal list.
              mThumbnailPathArrayList.remove(position);
              Toast.makeText(mContext, mContext.getResources().getString(R.string.error_image_attachment), Toast.LENGTH_SHORT).show();
              // Refreshed once this layout pass ends, as the adapter can't be told during a bind.
              holder.itemView.post(new Runnable() {
                @Override public void run() {
                  notifyDataSetChanged();
                }
              });
            }
            else {
              // Decodes off the main thread; AsyncTask delivers onPostExecute back on the main
              // thread, where the view is updated.
              new AsyncTask<String, Void, Bitmap>() {

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                  super.onPostExecute(bitmap);
                  // getAdapterPosition gives NO_POSITION once the row is detached from the data,
                  // and the path comparison catches a holder recycled for another item in the
                  // meantime.
                  int current = holder.getAdapterPosition();
                  if(holder.thumbnailImageView!=null && current != RecyclerView.NO_POSITION
                          && path.equals(mThumbnailPathArrayList.get(current).getmOriginalUrl())){
                    // The result is cached under the path captured when this row was bound, only
                    // while the row still shows that path.
                    mBitmap = bitmap;
                    holder.thumbnailImageView.setImageBitmap(mBitmap);
                    DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                  }
                }

                @Override
                protected Bitmap doInBackground(String... strings) {
                  // Scales to a bound of 100 dp on each side, converted to pixels with the current
                  // resources.
                  return Utils.scaleBitmap(strings[0], Utils.dpToPixels(100, mContext.getResources()), Utils.dpToPixels(100, mContext.getResources()));
                 }
              }.execute(mThumbnailPathArrayList.get(position).getmOriginalUrl());
            }
          } else {
            Target target = new Target() {
              @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (holder.thumbnailImageView.getTag() != this) {
                  return;
                }
                mBitmap = bitmap;
                holder.thumbnailImageView.setImageBitmap(mBitmap);
                DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
              }

              @Override public void onBitmapFailed(Drawable errorDrawable) {
              }

              @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
              }
            };
            holder.thumbnailImageView.setTag(target);
            Picasso.with(mContext).load(mThumbnailPathArrayList.get(position).getmOriginalUrl()).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).centerInside().into(target);
          }
        } else {
          holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
        }
      }
    }

    // The listener captures the position from this bind. It removes the entry and its cached
    // bitmap and records the path in DataStorage's removal list, then a full refresh rebinds every
    // row with its new position.
    holder.closeImageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mThumbnailPathArrayList.remove(position);
        DataStorage.getInstance().getBitmapHasMap().remove(path);
        DataStorage.getInstance().getRemoveAttach().add(path);
        // Clearing the tag makes any pending Picasso target that checks the tag drop its result
        // instead of painting this recycled view.
        holder.thumbnailImageView.setImageBitmap(null);
        holder.thumbnailImageView.setTag(null);
        notifyDataSetChanged();
      }
    });

    // Only audio and video open a player on click; every other type does nothing here, and those
    // branches hide the overlay anyway.
    holder.playIconOverlayImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (type!=null) {
          if (type.contains("audio")) {
            goToInlineAudioPlayer(mThumbnailPathArrayList.get(position).getmOriginalUrl());
          } else if (type.contains("video")) {
            gotoFullScreenVideoActivity(mThumbnailPathArrayList.get(position).getmOriginalUrl());
          }
        }
      }
    });
  }

  /**
   * Opens the video full screen with the download button hidden; a null URL does nothing.
   */
  private void gotoFullScreenVideoActivity(String url) {
    if (url != null) {
      Intent mIntent = new Intent(mContext, FullScreenVideoGalleryActivity.class);
      mIntent.putExtra("filePath", url);
      mIntent.putExtra("hideDownloadButton", true);
      mContext.startActivity(mIntent);
    }
  }

  /**
   * Starts the audio activity with the file path in the "audio_playback_file" extra; a null path
   * is passed on as it is.
   */
  private void goToInlineAudioPlayer(String audioFilePath) {
    Intent audioIntent = new Intent(mContext, AudioRecordingActivity.class);
    audioIntent.putExtra("audio_playback_file", audioFilePath);
    mContext.startActivity(audioIntent);
  }

  @Override
  public int getItemCount() {
    // RecyclerView calls getItemCount often, so the empty listener can be notified many times
    // while the list stays empty, not just once when the last item goes.
    if (mThumbnailPathArrayList.size() == 0) {
      if (mEmptyListener != null) {
        mEmptyListener.OnAttachmentListEmpty();
      }
    }
    return mThumbnailPathArrayList.size();
  }

  /**
   * Looks up the row's three views once per inflated layout so that later binds reuse them.
   */
  class ViewHolder extends RecyclerView.ViewHolder {

    private ImageView thumbnailImageView;
    private ImageButton closeImageButton;
    private ImageView playIconOverlayImageView;

    public ViewHolder(View itemView) {
      super(itemView);
      thumbnailImageView = (ImageView) itemView.findViewById(R.id.attachment_item_Image_ImageView);
      closeImageButton = (ImageButton) itemView.findViewById(R.id.attachment_item_Close_ImageButton);
      playIconOverlayImageView = (ImageView) itemView.findViewById(R.id.attachment_item_PlayIcon_ImageView);
    }
  }
}
