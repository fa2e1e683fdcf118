package com.dalmelia.viewlib.photoview;

import android.graphics.Bitmap;

/**
 * A zoomable image view.
 */
public interface IPhotoView {

    /**
     * The current zoom, 1 being the image fitted into the view.
     */
    float getScale();

    /**
     * What the view shows right now, as a bitmap of the view's size.
     */
    Bitmap getVisibleRectangleBitmap();
}
