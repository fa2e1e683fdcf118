package com.dalmelia.mzg.ws.bamboyblur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Screen shots of an activity.
 */
public class UtilScreenCapture {

    /**
     * The activity's window as it is drawn now, or null while the window has no size yet.
     */
    public static Bitmap getDrawing(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
