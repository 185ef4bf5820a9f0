/*
 * Shows noticeboard images in a ViewPager, one pinch-zoomable page per path in the list. Each page
 * is inflated in instantiateItem. A path with a local copy, found by Utils.isSavedInDrive, is
 * passed to the ShowImageFile callback; other paths are fetched by Picasso into a Target that
 * scales the bitmap and hides the progress bar. A PhotoViewAttacher on each page forwards taps and
 * zoom changes, which post ToggleTextOverlayEvent on the default EventBus. Large upward flings
 * reach the ImageSwipeUpListener. destroyItem needs the attacher kept in the page's tag.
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

public class NoticeboardImagePagerAdapter extends PagerAdapter
        implements PhotoViewAttacher.OnViewTapListener, PhotoViewAttacher.OnMatrixChangedListener, PhotoViewAttacher.OnSingleFlingListener {

    private Context mContext;
    private ArrayList<String> mImagePathList;
    private ShowImageFile mShowImageFile;
    private ImageSwipeUpListener mSwipeUpListener;

    /**
     * Minimum magnitudes, checked in onFling, for the vertical distance and vertical velocity of a
     * fling.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    public interface ImageSwipeUpListener {
        void onSwipeUp();
    }

    public NoticeboardImagePagerAdapter(Context context, ArrayList<String> imagePathList) {
        mContext = context;
        mImagePathList = imagePathList;
    }

    /**
     * If this is never set, pages backed by a local file get no image.
     */
    public void setShowImageFile(ShowImageFile showImageFile) {
        mShowImageFile = showImageFile;
    }

    @Override
    public int getCount() {
        return mImagePathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their root view, which instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.pager_nb_image, container, false);
        final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.pager_nb_ProgressBar);
        final ImageView imageView = (ImageView) layout.findViewById(R.id.pager_nb_ImageView);
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The target size is read from the ImageView when loading finishes, not when the
                // page is created.
                Bitmap _bitmap = Utils.scaleBitmapFromBitmap(bitmap, imageView.getWidth(), imageView.getHeight());
                imageView.setImageBitmap(_bitmap);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
                progressBar.setVisibility(View.GONE);
                // A failed download hides the progress bar and shows the placeholder drawable.
                imageView.setImageResource(R.drawable.bg_image_place_holder);
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
                progressBar.setVisibility(View.VISIBLE);
            }
        };
        // Uses the saved local file when there is one; only a null result leads to a Picasso
        // download of the path parsed as a Uri.
        File f = Utils.isSavedInDrive(mImagePathList.get(position));
        if (f != null) {
            if (mShowImageFile != null)
                mShowImageFile.showImage(imageView, f);
        } else {
            Picasso.with(mContext).load(Uri.parse(mImagePathList.get(position))).into(target);
        }
        PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
        // A minimum scale of 1.0 keeps the image from shrinking below its initial fit.
        mAttacher.setMinimumScale(1.0f);
        mAttacher.setOnViewTapListener(this);
        mAttacher.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            // Per page, so only this page's own first matrix change is skipped.
            private boolean mPageInitFlag = false;

            @Override
            public void onMatrixChanged(RectF rect) {
                if (mPageInitFlag)
                    NoticeboardImagePagerAdapter.this.onMatrixChanged(rect);
                mPageInitFlag = true;
            }
        });
        mAttacher.setOnSingleFlingListener(this);
        // Stored so destroyItem can clean up this page's attacher.
        layout.setTag(mAttacher);
        container.addView(layout);
        // keeps a strong reference so Picasso does not drop the target
        imageView.setTag(target);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Expects the tag to hold the PhotoViewAttacher from instantiateItem; the view is removed
        // first, then cleaned up.
        container.removeView((View) object);
        ((PhotoViewAttacher) ((View) object).getTag()).cleanup();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // A plain tap toggles the overlay; zoom changes post the event with true instead.
        EventBus.getDefault().post(new ToggleTextOverlayEvent());
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        // Each page's listener skips that page's first matrix change before calling this, so
        // every call posts the hide event.
        EventBus.getDefault().post(new ToggleTextOverlayEvent(true));
    }

    /**
     * Direct Picasso load from a file Uri with no scaling, no progress handling and no
     * placeholder; it has the same signature as ShowImageFile.showImage.
     */
    public void showImage(ImageView imageView, File file) {
        Picasso.with(mContext).load(Uri.fromFile(file)).into(imageView);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // Compares the two events' Y positions: 400 to 250 at velocityY -500 gives diffY -150,
            // and both magnitudes exceed 100, so this counts as a swipe up.
            float diffY = e2.getY() - e1.getY();
            if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY < 0) {
                    // A missing listener makes this throw; the exception is caught and printed.
                    mSwipeUpListener.onSwipeUp();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always reports false, whether or not a swipe up was detected.
        return false;
    }

    public interface ShowImageFile {
        void showImage(ImageView imageView, File file);
    }

    public void setSwipeListener(ImageSwipeUpListener listener) {
        mSwipeUpListener = listener;
    }

}
