/*
 * Layers two full-size children in a FrameLayout: a LinearLayout that collects thumbnail images
 * and, above it, a plain view drawn as a white 2 dp outline. The outline is added second, so it
 * paints over the thumbnails.
 */
package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalmelia.core.utils.ContextUtils;

/**
 * The thumbnail strip of the video with the range slider framing the selected part over it.
 */
public class VideoCutView extends FrameLayout {

    private LinearLayout thumbnailContainer;
    private View rangeSlider;

    public VideoCutView(Context context) {
        super(context);
        // LinearLayout's default horizontal orientation lines thumbnails up left to right in the
        // order they are added.
        thumbnailContainer = new LinearLayout(context);
        addView(thumbnailContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        rangeSlider = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(ContextUtils.dip2px(2), Color.WHITE);
        // No fill colour is set on the drawable, so only the stroke shows and the thumbnails stay
        // visible inside the frame.
        rangeSlider.setBackground(frame);
        addView(rangeSlider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The whole video is selected: the slider frames the full strip.
     */
    public View getRangeSlider() {
        return rangeSlider;
    }

    public void addThumbnail(Bitmap bitmap, int width, int height) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        // The caller's size is used as given, with no weight, so the row does not stretch or
        // shrink thumbnails to fit its width.
        thumbnailContainer.addView(imageView, new LinearLayout.LayoutParams(width, height));
    }

    public void clearThumbnail() {
        thumbnailContainer.removeAllViews();
    }
}
