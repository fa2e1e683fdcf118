/*
 * Gesture rules for the cropping photo view. checkAndDisplayMatrix just sets the draw matrix on
 * the image view, onScale accepts any zoom-out but stops zooming in at mMaxScale, and flings do
 * nothing.
 */
package com.dalmelia.viewlib.photoview;

import android.widget.ImageView;

import com.dalmelia.viewlib.photoview.gestures.OnGestureListener;

public class CutImageViewAttacher extends PhotoViewAttacher implements OnGestureListener {

    public CutImageViewAttacher(ImageView imageView) {
        super(imageView);
        mMinScale = 0.5f;
    }

    @Override
    protected void checkAndDisplayMatrix() {
        setImageViewMatrix(getDrawMatrix());
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        if (getScale() < mMaxScale || scaleFactor < 1f) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {


    }

}
