package com.dalmelia.mzg.ws.bdmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.dalmelia.core.utils.ContextUtils;

/**
 * A location pin drawn over the map, its tip at the position last given to resetPosition (in the
 * view's own pixels).
 */
public class MarkOverLay extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int pointX;
    private int pointY;

    public MarkOverLay(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    public void resetPosition(int x, int y) {
        pointX = x;
        pointY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = ContextUtils.dip2px(10);
        float centerY = pointY - radius * 2;
        // Head of the pin, then the point under it down to (pointX, pointY).
        canvas.drawCircle(pointX, centerY, radius, paint);
        path.reset();
        path.moveTo(pointX - radius * 0.8f, centerY + radius * 0.6f);
        path.lineTo(pointX + radius * 0.8f, centerY + radius * 0.6f);
        path.lineTo(pointX, pointY);
        path.close();
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(pointX, centerY, radius / 3, paint);
        paint.setColor(Color.RED);
    }
}
