/*
 * Pages through a list of image paths, one zoomable image per page, and reports taps, zooms and
 * upward flings. instantiateItem inflates a page and loads its image. When Utils.isSavedInDrive
 * returns a file it goes through the ShowImageFile callback; otherwise Picasso loads into a Target
 * that scales the bitmap. Each page gets a PhotoViewAttacher that routes its events back to this
 * adapter. Taps and zooms post ToggleTextOverlayEvent on the default EventBus, and an upward fling
 * calls the ImageSwipeUpListener. destroyItem relies on the attacher that instantiateItem stored
 * in the page's tag.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.pelnetra.R;
import com.pelnetra.events.ToggleTextOverlayEvent;
import com.pelnetra.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class NewLoungeImagePagerAdapter extends PagerAdapter
        implements PhotoViewAttacher.OnViewTapListener, PhotoViewAttacher.OnMatrixChangedListener, PhotoViewAttacher.OnSingleFlingListener {

    private Context mContext;
    private ArrayList<String> mImagePathList;
    private ShowImageFile mShowImageFile;
    private ImageSwipeUpListener mSwipeUpListener;

    /**
     * Both are compared with absolute values in onFling: the Y distance between the two events and
     * the Y velocity.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    public interface ImageSwipeUpListener {
        void onSwipeUp();
    }

    public NewLoungeImagePagerAdapter(Context mContext, ArrayList<String> mImagePathList) {
        this.mContext = mContext;
        this.mImagePathList = mImagePathList;
    }

    /**
     * Without this callback, no image is loaded for pages whose path resolves to a local file.
     */
    public void setShowImageFile(ShowImageFile mShowImageFile) {
        this.mShowImageFile = mShowImageFile;
    }

    @Override
    public int getCount() {
        return mImagePathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's root view is itself the key object returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_nb_image, container, false);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pager_nb_ProgressBar);
        final ImageView imageView = (ImageView) view.findViewById(R.id.pager_nb_ImageView);
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Scales to the ImageView's size at the moment the bitmap arrives.
                Bitmap _bitmap = Utils.scaleBitmapFromBitmap(bitmap, imageView.getWidth(), imageView.getHeight());
                imageView.setImageBitmap(_bitmap);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
                progressBar.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.bg_image_place_holder);
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
                progressBar.setVisibility(View.VISIBLE);
            }
        };
        // A non-null file means the path has a saved local copy, which is shown through the
        // callback instead of being downloaded.
        File imageFile = Utils.isSavedInDrive(mImagePathList.get(position));
        if (imageFile != null) {
            if (mShowImageFile != null)
                mShowImageFile.showImage(imageView, imageFile);
        } else {
            Picasso.with(mContext).load(Uri.parse(mImagePathList.get(position))).into(target);
        }
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView);
        // Zoom cannot go below the starting scale.
        photoViewAttacher.setMinimumScale(1.0f);
        photoViewAttacher.setOnViewTapListener(this);
        photoViewAttacher.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            private boolean mPageInitFlag = false;

            @Override
            public void onMatrixChanged(RectF rect) {
                // Each page ignores its own first matrix change, which comes from its setup.
                if (mPageInitFlag)
                    NewLoungeImagePagerAdapter.this.onMatrixChanged(rect);
                mPageInitFlag = true;
            }
        });
        photoViewAttacher.setOnSingleFlingListener(this);
        // destroyItem reads this tag back to clean up the attacher, so both must keep using the
        // page's root view tag.
        view.setTag(photoViewAttacher);
        container.addView(view);
        // keeps a strong reference so Picasso does not drop the target
        imageView.setTag(target);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the attacher tag set in instantiateItem; cleanup runs after the page is
        // detached.
        container.removeView((View) object);
        ((PhotoViewAttacher) ((View) object).getTag()).cleanup();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Posts the event with no argument, unlike onMatrixChanged, which passes true.
        EventBus.getDefault().post(new ToggleTextOverlayEvent());
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        // Each page's listener skips that page's first matrix change before calling this, so
        // every call posts the hide event.
        EventBus.getDefault().post(new ToggleTextOverlayEvent(true));
    }

    /**
     * Loads a file straight into the view with Picasso, with no Target scaling or progress bar;
     * its signature matches ShowImageFile.showImage.
     */
    public void showImage(ImageView imageView, File file) {
        Picasso.with(mContext).load(Uri.fromFile(file)).into(imageView);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // A negative diffY means an upward move: y 500 to 350 at velocityY -800 gives diffY
            // -150, both magnitudes exceed 100, and onSwipeUp runs.
            float diffY = e2.getY() - e1.getY();
            if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY < 0) {
                    // If no listener was set, this throws and the catch below prints the stack
                    // trace.
                    mSwipeUpListener.onSwipeUp();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false in every case, including after a swipe up.
        return false;
    }

    public interface ShowImageFile {
        void showImage(ImageView imageView, File file);
    }

    public void setSwipeListener(ImageSwipeUpListener listener) {
        mSwipeUpListener = listener;
    }

}
