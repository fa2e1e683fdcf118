/*
 * Photo view that exports the part of its visible image under the centre window as a new bitmap.
 * By default this is a square of side 2 × mRadius; when both rectWidth and rectHeight are set, it
 * is a strip of that size instead. Gestures go through a CutImageViewAttacher created in init, and
 * a white background is painted under the image. The crop centre is taken on the first crop and
 * kept, so the view must be laid out before getRectedBitmap is first called.
 */
package com.dalmelia.viewlib.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class RectAblePhotoView extends PhotoView implements IPhotoView {

    private int mAvatorWidth;
    private int mRadius;
    private int rectHeight;
    private int rectWidth;

    private Paint paint;
    private Point mCenterPoint;

    private Canvas canvas;

    public RectAblePhotoView(Context context) {
        super(context);
        init();
    }

    public RectAblePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RectAblePhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // Example: a 1080 px display gives mRadius 540 and a 1080 px square. A 1081 px display
        // also gives 540 and 1080, since the halving truncates.
        int width=getScreenWidth()*1/2;
        mRadius = width;
        mAvatorWidth=mRadius * 2;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);//消除锯齿
        paint.setARGB(255, 255, 225, 255);
        paint.setStrokeWidth(4);

        // Handed to setmAttacher so this view's gestures follow that attacher's scale rules.
        CutImageViewAttacher attacher = new CutImageViewAttacher(this);
        setmAttacher(attacher);
    }

    public void initV() {
    	// Computed once, so a later size change does not move the crop centre.
    	if(mCenterPoint==null){
            mCenterPoint = new Point();
            mCenterPoint.set(getWidth() / 2, getHeight() / 2);
    	}
    }

    public Bitmap getRectedBitmap() {
        initV();
        Bitmap bitmap = null;
        // Strip mode applies only when both rect sizes are positive, which CutImageView sets when
        // it draws type 3 and clears in setType. Otherwise the square crop is used. The halves use
        // integer division, so an odd rectWidth of 1081 gives a 1080-wide src scaled into a
        // 1081-wide dst.
        if(rectHeight>0 && rectWidth>0){
           bitmap = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.ARGB_8888);
            // A fresh canvas over the new bitmap on each call; the field only holds the latest
            // one.
            canvas = new Canvas(bitmap);
            android.graphics.Rect src = new android.graphics.Rect(mCenterPoint.x-rectWidth/2, mCenterPoint.y-rectHeight/2, mCenterPoint.x+rectWidth/2, mCenterPoint.y+rectHeight/2);
            android.graphics.Rect dst = new android.graphics.Rect(0, 0, rectWidth, rectHeight);
            canvas.drawBitmap(getVisibleRectangleBitmap(), src, dst, paint);
        }else{
             // Square mode: with mRadius 540 and centre (540, 960), src is (0, 420)–(1080, 1500),
             // copied 1:1 into a 1080 × 1080 bitmap.
             bitmap = Bitmap.createBitmap(mAvatorWidth, mAvatorWidth, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            android.graphics.Rect src = new android.graphics.Rect(mCenterPoint.x-mRadius, mCenterPoint.y-mRadius, mCenterPoint.x+mRadius, mCenterPoint.y+mRadius);
            android.graphics.Rect dst = new android.graphics.Rect(0, 0, mRadius*2, mRadius*2);
            canvas.drawBitmap(getVisibleRectangleBitmap(), src, dst, paint);
        }
        return bitmap;
    }

    public void setRectHeight(int rectHeight) {
        this.rectHeight = rectHeight;
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // White goes down before the image, so areas the image does not cover show white.
        canvas.drawRGB(255, 255, 255);

        super.onDraw(canvas);
    }

    private int getScreenWidth(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
