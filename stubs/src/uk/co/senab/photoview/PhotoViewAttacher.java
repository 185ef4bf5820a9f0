// Stand-in for PhotoView's uk.co.senab.photoview.PhotoViewAttacher (the served PhotoView 1.2.4
// lacks OnSingleFlingListener): it attaches to the ImageView and keeps the listeners, passing a
// tap and a fling on the view on to them; no zoom engine, so the matrix never changes.
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Each touch on the ImageView goes to a GestureDetector that claims every down event, so confirmed
 * single taps and flings reach the stored listeners.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnSingleFlingListener {
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private float mMinimumScale = 1.0f;
    private OnViewTapListener mViewTapListener;
    private OnMatrixChangedListener mMatrixChangeListener;
    private OnSingleFlingListener mSingleFlingListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return mSingleFlingListener != null && mSingleFlingListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Any value is stored unchecked, unlike the library, which throws IllegalArgumentException
     * unless it is below the mid scale.
     */
    public void setMinimumScale(float minimumScale) {
        mMinimumScale = minimumScale;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        mSingleFlingListener = listener;
    }

    /** Detaches from the ImageView and drops the listeners. */
    public void cleanup() {
        mImageView.setOnTouchListener(null);
        mViewTapListener = null;
        mMatrixChangeListener = null;
        mSingleFlingListener = null;
    }
}
