/*
 * Adds pinch zoom, drag and fling to an ImageView by driving its image matrix. Touches reach
 * onTouch, which feeds a ScaleGestureDetector and a GestureDetector; their callbacks call onScale,
 * onDrag or onFling, and each of these changes mSuppMatrix. After a change checkAndDisplayMatrix
 * shifts mSuppMatrix so the image stays in view, then gives the product of the base and supp
 * matrices to the ImageView. A fling is played frame by frame by FlingRunnable, and a change in
 * layout size refits the base matrix while keeping the zoom.
 */
package com.dalmelia.viewlib.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.dalmelia.viewlib.photoview.gestures.OnGestureListener;

/**
 * Makes an ImageView zoomable: pinch to scale, drag and fling to move. The image is first fitted
 * into the view (base matrix); the gestures act on a second matrix (mSuppMatrix) applied after it.
 * Attach it once the ImageView exists, and call update() whenever its drawable changes.
 */
public class PhotoViewAttacher implements IPhotoView, View.OnTouchListener, OnGestureListener,
        View.OnLayoutChangeListener {

    protected float mMinScale = 1f;
    protected float mMaxScale = 3f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    protected final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused by getDisplayRect; the RectF it returns is overwritten by the next call.
     */
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private FlingRunnable mCurrentFlingRunnable;

    /** Whether the image touches the left and the right side of the view. */
    private boolean mAtLeftEdge = true;
    /**
     * Both flags are refreshed by each checkMatrixBounds and read by onDrag.
     */
    private boolean mAtRightEdge = true;

    private OnViewTapListener mViewTapListener;
    private View.OnLongClickListener mLongClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        Context context = imageView.getContext();
        // setImageMatrix only takes effect with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // A NaN or infinite factor is skipped so it cannot corrupt the matrix.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) return false;
                PhotoViewAttacher.this.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are last minus current positions, so negating them gives
                // the finger's movement; during a pinch the drag is left to the scale detector.
                if (!mScaleDetector.isInProgress()) onDrag(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!mScaleDetector.isInProgress()) {
                    PhotoViewAttacher.this.onFling(e2.getX(), e2.getY(), velocityX, velocityY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) mLongClickListener.onLongClick(mImageView);
            }
        });
        update();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * Fits the current drawable into the view again and resets the zoom.
     */
    public void update() {
        // Clearing the gesture matrix first makes a new drawable start at scale 1.
        mSuppMatrix.reset();
        updateBaseMatrix();
        checkAndDisplayMatrix();
    }

    /** Stops reacting to layout changes, for a view that gets another attacher. */
    void cleanup() {
        mImageView.removeOnLayoutChangeListener(this);
    }

    @Override
    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // Length of the matrix's first column, which equals the x scale when there is no rotation:
        // after postScale(2, 2) this gives 2.
        return (float) Math.sqrt(mMatrixValues[Matrix.MSCALE_X] * mMatrixValues[Matrix.MSCALE_X]
                + mMatrixValues[Matrix.MSKEW_Y] * mMatrixValues[Matrix.MSKEW_Y]);
    }

    @Override
    public Bitmap getVisibleRectangleBitmap() {
        // Null until the view has been laid out, because a bitmap needs a positive size.
        if (mImageView.getWidth() <= 0 || mImageView.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(mImageView.getWidth(), mImageView.getHeight(), Bitmap.Config.ARGB_8888);
        mImageView.draw(new Canvas(bitmap));
        return bitmap;
    }

    public Matrix getDrawMatrix() {
        // Base first, then the gestures: a pinch focus or drag distance is in view pixels and is
        // applied after fitting.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    protected void setImageViewMatrix(Matrix matrix) {
        mImageView.setImageMatrix(matrix);
    }

    /**
     * Keeps the image inside the view (centred where it is smaller than the view), then shows it.
     */
    protected void checkAndDisplayMatrix() {
        checkMatrixBounds();
        setImageViewMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // With no drawable the touch is not consumed, so other handlers can take it.
        if (mImageView.getDrawable() == null) return false;
        ViewParent parent = v.getParent();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A pager around the image gets the touch back only when a drag reaches an edge.
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
            // A new touch stops a running fling where it is.
            if (mCurrentFlingRunnable != null) {
                mCurrentFlingRunnable.cancel();
                mCurrentFlingRunnable = null;
            }
        }
        // The scale detector sees each event first, so the isInProgress checks in the gesture
        // callbacks reflect this event.
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        // Always consumed, so the view's own click handling does not run; taps and long presses
        // come from the gesture detector instead.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        ViewParent parent = mImageView.getParent();
        // This runs after checkAndDisplayMatrix, so the edge flags reflect this drag; a pull of at
        // least one pixel past the left or right edge hands the gesture back to the parent.
        if (parent != null && !mScaleDetector.isInProgress()
                && ((mAtLeftEdge && dx >= 1f) || (mAtRightEdge && dx <= -1f))) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // Each fling gets a new runnable that reposts itself every animation frame until its
        // scroller finishes.
        mCurrentFlingRunnable = new FlingRunnable(mImageView.getContext());
        mCurrentFlingRunnable.fling((int) velocityX, (int) velocityY);
        mImageView.postOnAnimation(mCurrentFlingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Zooming in is allowed only below mMaxScale and zooming out only above mMinScale. The
        // test comes before the step, so at 2.9 a factor of 1.1 still applies and gives 3.19,
        // after which only shrinking is allowed.
        if ((scale < mMaxScale || scaleFactor < 1f) && (scale > mMinScale || scaleFactor > 1f)) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits, and mSuppMatrix, which holds the zoom, is kept either way.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            updateBaseMatrix();
            checkAndDisplayMatrix();
        }
    }

    private int getImageViewWidth() {
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        Drawable d = mImageView.getDrawable();
        // Without a drawable that has a size and a laid-out view, the base stays identity; a later
        // layout change calls this again.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || getImageViewWidth() <= 0 || getImageViewHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getImageViewWidth(), getImageViewHeight());
        // CENTER keeps the aspect ratio: a 2000×1000 image in a 1000×1000 view gets scale 0.5,
        // becomes 1000×500 and sits 250 px from the top.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) return null;
        // The drawable's own bounds, mapped through the full draw matrix, give where it appears on
        // screen.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private void checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) return;
        float deltaX = boundDelta(rect.left, rect.right, getImageViewWidth());
        float deltaY = boundDelta(rect.top, rect.bottom, getImageViewHeight());
        mSuppMatrix.postTranslate(deltaX, deltaY);
        // A 0.5 px slack absorbs float rounding, so a clamped edge still counts as reached.
        mAtLeftEdge = rect.left + deltaX >= -0.5f;
        mAtRightEdge = rect.right + deltaX <= getImageViewWidth() + 0.5f;
    }

    /**
     * The shift along one axis that centres a side smaller than the view, or closes a gap
     * between a larger side and the view's edge.
     */
    private static float boundDelta(float start, float end, int viewSize) {
        float size = end - start;
        // In a 1000 px view a 600 px side at 100..700 gets 200 - 100 = +100, which moves it to
        // 200..800.
        if (size <= viewSize) return (viewSize - size) / 2 - start;
        // A larger side starting at 50 leaves a gap at the start and gets -50.
        if (start > 0) return -start;
        // A side at -600..900 ends short of 1000 and gets +100.
        if (end < viewSize) return viewSize - end;
        return 0;
    }

    private class FlingRunnable implements Runnable {
        private final OverScroller mScroller;
        private int mCurrentX;
        private int mCurrentY;

        FlingRunnable(Context context) {
            mScroller = new OverScroller(context);
        }

        /**
         * Scrolls the visible window over the image; it moves the opposite way to the finger.
         */
        void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) return;
            // Positions are how far the view's left or top edge lies inside the image: a rect at
            // left -200 starts at 200.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            // The window can reach the image's far edge: width 1500 in a 1000 px view gives maxX
            // 500, and taking the max with startX keeps min no greater than max.
            int maxX = Math.max(startX, Math.round(rect.width() - getImageViewWidth()));
            int maxY = Math.max(startY, Math.round(rect.height() - getImageViewHeight()));
            // When the image fits along an axis, min and max both equal the start, so that axis
            // stays still.
            int minX = rect.width() > getImageViewWidth() ? 0 : startX;
            int minY = rect.height() > getImageViewHeight() ? 0 : startY;
            mCurrentX = startX;
            mCurrentY = startY;
            mScroller.fling(startX, startY, -velocityX, -velocityY, minX, maxX, minY, maxY);
        }

        void cancel() {
            mScroller.forceFinished(true);
        }

        @Override
        public void run() {
            // A finished or cancelled scroller ends the loop by not reposting.
            if (mScroller.isFinished() || !mScroller.computeScrollOffset()) return;
            int newX = mScroller.getCurrX();
            int newY = mScroller.getCurrY();
            // The image moves opposite to the window's step: a window advance of 10 px shifts the
            // image 10 px left.
            mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
            // The scroller's min and max already keep the image in bounds, so the bounds check is
            // not repeated each frame.
            setImageViewMatrix(getDrawMatrix());
            mCurrentX = newX;
            mCurrentY = newY;
            mImageView.postOnAnimation(this);
        }
    }

    public interface OnViewTapListener {
        /**
         * A tap on the view, at view coordinates x, y.
         */
        void onViewTap(View view, float x, float y);
    }
}
