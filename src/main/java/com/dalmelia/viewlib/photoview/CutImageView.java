/*
 * Overlays a cropping window on a photo. The layout hosts a full-size RectAblePhotoView and, after
 * that child draws, paints a dim translucent mask with a see-through window at the centre,
 * outlined in white: a circle for type 1, a horizontal strip for type 3 and a square for any other
 * type. The mask is built in an offscreen bitmap that is sized on the first draw and then copied
 * over the photo. The window is sized from the display width, and getCutedBitmap asks the photo
 * view to crop the same area. For type 3 a draw must happen after setType before the crop knows
 * the strip size.
 */
package com.dalmelia.viewlib.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dalmelia.core.utils.ContextUtils;

public class CutImageView extends RelativeLayout {

    private Paint mFgroundPaint;
    private Canvas mFgCanvas;

    private Bitmap mFgBitmap;

    private RectF mRect;

    private Paint paint;
    private Paint mRoundPaint;

    /**
     * Half the display width in pixels, so the window spans about the full display width; a 1080
     * px display gives 540.
     */
    private int mRadius;

    private RectAblePhotoView rectAblePhotoView;

    private Point mCenterPoint;

    /**
     * The default 0 falls through to the square branch in dispatchDraw.
     */
    private int type;
    /**
     * Strip height in dp, converted to pixels on each type-3 draw.
     */
    private int cutHeight;
    public int getCutHeight() {
        return cutHeight;
    }

    public void setCutHeight(int cutHeight) {
        this.cutHeight = cutHeight;
    }

    public CutImageView(Context context) {
        super(context);
        init();
    }

    public CutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CutImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Sizing waits for the first draw because getWidth and getHeight are still 0 in the
        // constructors. This runs once, so a later resize keeps the first centre and mask size.
        if(!isInitV){
            initV();
        }

        // The photo child is drawn first so the mask bitmap lands on top of it.
        super.dispatchDraw(canvas);

        // The mask bitmap is reused between frames, so it is wiped before the new window is
        // painted.
        mFgCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (type == 1){
            // The opaque window is painted first. The XOR dark fill then keeps alpha 185 where the
            // mask is empty and leaves only 255 − 185 = 70 of white inside the window, so the
            // photo shows through there.
            mFgCanvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mRadius, mRoundPaint);
            mFgCanvas.drawRect(mRect, mFgroundPaint);
            canvas.drawBitmap(mFgBitmap, null, mRect, paint);
            canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mRadius, paint);

        }else if(type==3){
            // Example: cutHeight 200 dp at density 2 gives 400 px, so the strip runs from 200 px
            // above to 200 px below the centre and is 2 × mRadius wide.
            int cutHeightP = ContextUtils.dip2px( getContext(), cutHeight);
            mFgCanvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - cutHeightP /2, mCenterPoint.x + mRadius, mCenterPoint.y + cutHeightP /2, mRoundPaint);
            mFgCanvas.drawRect(mRect, mFgroundPaint);
            canvas.drawBitmap(mFgBitmap, null, mRect, paint);
            canvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - cutHeightP /2, mCenterPoint.x + mRadius, mCenterPoint.y + cutHeightP /2, paint);

            // Each type-3 draw pushes the strip size to the photo view, which switches
            // getRectedBitmap to strip mode.
            rectAblePhotoView.setRectWidth(getScreenWidth());
            rectAblePhotoView.setRectHeight( cutHeightP );
        }else {
            // Square of side 2 × mRadius centred in the view, masked and outlined like the circle.
            mFgCanvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - mRadius, mCenterPoint.x + mRadius, mCenterPoint.y + mRadius, mRoundPaint);
            mFgCanvas.drawRect(mRect, mFgroundPaint);
            canvas.drawBitmap(mFgBitmap, null, mRect, paint);
            canvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - mRadius, mCenterPoint.x + mRadius, mCenterPoint.y + mRadius, paint);
        }


    }

    public String getCutedImagePath() {
        Bitmap bitmap = rectAblePhotoView.getRectedBitmap();
        return null;
    }

    public Bitmap getCutedBitmap(){
        return rectAblePhotoView.getRectedBitmap();
    }

    public void setImageResource(int resId){
        rectAblePhotoView.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap){
        rectAblePhotoView.setImageBitmap(bitmap);
    }

    private boolean isInitV = false;
    public void initV(){
        mCenterPoint = new Point();
        mCenterPoint.set(getWidth() / 2, getHeight() / 2);
        mRect = new RectF(0, 0, getWidth(), getHeight());

        // ARGB_8888 keeps an alpha channel, which the CLEAR and XOR modes work on.
        mFgBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mFgCanvas = new Canvas(mFgBitmap);
        isInitV = true;
    }

    private void init(){
        rectAblePhotoView = new RectAblePhotoView(getContext());
        rectAblePhotoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(rectAblePhotoView);

        // Uses the display width, not this view's width. The *1/2 truncates, so 1081 gives 540.
        int width = getScreenWidth()*1/2;
        mRadius = width;

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);//消除锯齿
        paint.setARGB(255, 255, 255, 255);
        paint.setStrokeWidth(2);

        mRoundPaint = new Paint();
        // The paint keeps the default fill style, so shapes drawn with it are solid and this
        // stroke width has no visible effect.
        mRoundPaint.setStrokeWidth(width);
        mRoundPaint.setAntiAlias(true);
        mRoundPaint.setARGB(255, 255, 255, 255);
        //设置叠加模式─SRC_OVER
        mRoundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));


        mFgroundPaint = new Paint();
        mFgroundPaint.setAntiAlias(true);
        mFgroundPaint.setARGB(185, 0, 0, 0);
        //设置叠加模式─XOR
        mFgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

    }

    /**
     * Full display width in pixels, read through the window manager.
     */
    private int getScreenWidth(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    public void setType(int type) {
        this.type = type;
        // The strip sizes are set again when type 3 is drawn, so an earlier strip no longer
        // decides the crop of a circle or square.
        rectAblePhotoView.setRectWidth(0);
        rectAblePhotoView.setRectHeight(0);
        // Redraws so the new shape shows and, for type 3, the strip sizes are pushed again.
        invalidate();
    }

}
