/*
 * Image view that draws a circular outline over its image, with stroke colour and width read from
 * the AvatarViewAttr styleable and white and 1px as defaults. The circle is centred in the
 * measured size, and its radius is half the shorter side minus the stroke width.
 */
package com.dalmelia.mzg.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalmelia.mzg.core.R;

public class AvatarView extends ImageView {

    private int shadowColor = 0xFFFFFFFF;

    private float shadowWidth = 1.0f;

    private Paint shadowPaint;

    public AvatarView(Context context) {
        super(context);
        init(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        // attrs is null for the code-only constructor, and the defaults then stay in place.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AvatarViewAttr);
        shadowColor = ta.getColor(R.styleable.AvatarViewAttr_shadowColor, shadowColor);
        shadowWidth = ta.getDimension(R.styleable.AvatarViewAttr_shadowWidth, shadowWidth);
        ta.recycle();
        shadowPaint = new Paint();
        shadowPaint.setColor(shadowColor);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(shadowWidth);
        shadowPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super, so the ring lies on top of the image.
        canvas.drawArc(getRect(), 0, 360, false, shadowPaint);
    }

    RectF getRect() {
        int centerHorizontal = getMeasuredWidth() / 2;
        int centerVertical = getMeasuredHeight() / 2;
        return new RectF(centerHorizontal - getRadius(), centerVertical - getRadius(), centerHorizontal + getRadius(), centerVertical + getRadius());
    }

    int getRadius() {
        // For a 100x80 view with width 2, the radius is 80/2 - 2 = 38 and the centre is (50, 40);
        // the cast to int happens after the subtraction.
        return (int) ((getMeasuredWidth() < getMeasuredHeight() ? getMeasuredWidth() : getMeasuredHeight()) / 2 - shadowWidth);
    }
}
