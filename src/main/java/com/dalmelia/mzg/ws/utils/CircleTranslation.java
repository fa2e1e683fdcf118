/*
 * Picasso transformation that rounds a bitmap's corners, with the radius converted once from dp to
 * pixels when the object is built.
 */
package com.dalmelia.mzg.ws.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.utils.BitmapUtils;

public class CircleTranslation implements Transformation {
    private int pixels; // 圆角半径，单位像素

    /**
     * @param dp 圆角半径
     */
    public CircleTranslation(int dp) {
        pixels = ContextUtils.dip2px(dp);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return BitmapUtils.toRoundCorner(source, pixels);
    }

    @Override
    public String key() {
        // Picasso caches results by this key, so putting the radius in it keeps different radii
        // from sharing a cached bitmap.
        return "circle" + pixels;
    }
}
