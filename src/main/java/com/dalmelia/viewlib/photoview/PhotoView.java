/*
 * Wraps an ImageView around a zoom and pan helper. The constructors all end in the three-argument
 * one, which creates the attacher, and every image setter goes to the superclass first and then
 * has the attacher refit the new drawable and reset the zoom. The IPhotoView getters just ask the
 * attacher.
 */
package com.dalmelia.viewlib.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView zoomed and dragged by a PhotoViewAttacher.
 */
public class PhotoView extends ImageView implements IPhotoView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAttacher = new PhotoViewAttacher(this);
    }

    /**
     * Replaces the attacher, e.g. with one that has other zoom rules.
     */
    public void setmAttacher(PhotoViewAttacher attacher) {
        // The old attacher stops listening to layout changes; passing the same attacher again
        // keeps it intact.
        if (mAttacher != null && mAttacher != attacher) mAttacher.cleanup();
        mAttacher = attacher;
    }

    @Override
    public float getScale() {
        // Scale of the gesture matrix only, so 1 means the fitted image.
        return mAttacher.getScale();
    }

    @Override
    public Bitmap getVisibleRectangleBitmap() {
        return mAttacher.getVisibleRectangleBitmap();
    }

    // The ImageView constructor may set a drawable before the attacher exists.
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mAttacher != null) mAttacher.update();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) mAttacher.update();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) mAttacher.update();
    }
}
