package com.dalmelia.viewlib.photoview.gestures;

/**
 * Drag, fling and pinch gestures as PhotoViewAttacher receives them.
 */
public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
