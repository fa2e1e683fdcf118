/*
 * Draws a draggable vertical marker over a strip and reports where it sits. Two rectangles of
 * equal width are kept minPx apart and always move together: rectF on the left and rectF2 on the
 * right. Both are created on the first layout, so the getters and touch handling need layout to
 * have happened first. A press outside the pair re-centres it on the press, and a drag shifts it;
 * both clamp the pair to the view width. Each change goes to the OnScrollBorderListener as
 * rectF.left and rectF2.right, and release or cancel fires onScrollStateChange.
 */
package com.dalmelia.mzg.ws.react.activity.shot_video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;

public class ChoiceCover extends View {

    private Paint mPaint;
    private OnScrollBorderListener onScrollBorderListener;
    /**
     * Gap in pixels between the right edge of rectF and the left edge of rectF2. It starts at the
     * dp_28 dimension but is recomputed on the first layout.
     */
    private int minPx;
    /**
     * rectF is the left handle and rectF2 the right one; both span the full view height and are
     * rectWidth wide.
     */
    private RectF rectF,rectF2;
    private int mWidth,mHeight;
    private Bitmap bitmap;
    /**
     * X of the last touch event, so each ACTION_MOVE shifts the pair by the distance since the
     * previous event, not since the press.
     */
    private float downX;
    private boolean isScroll;
    private int rectWidth;

    public ChoiceCover(Context context) {
        super(context);
        init();
    }

    public ChoiceCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChoiceCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The stroke width is 2dp. rectWidth and the initial minPx come from dimension resources, in
     * pixels.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        //初始化线条痕迹
        getResources().getDimension(R.dimen.dp_5);
        mPaint.setStrokeWidth(ContextUtils.dip2px(2));
        rectWidth = (int) getResources().getDimension(R.dimen.dp_2);
        minPx = (int) getResources().getDimension(R.dimen.dp_28);
    }

    /**
     * Caps the gap at the view width once that width is known. A value set before the first layout
     * is overwritten when onLayout computes its own gap.
     */
    public void setMinInterval(int min){
        if (mWidth > 0 && min > mWidth){
            min = mWidth;
        }
        minPx = min;
    }

    //设置滑动时的监听
    public void setOnScrollBorderListener(OnScrollBorderListener onScrollBorderListener) {
        this.onScrollBorderListener = onScrollBorderListener;
    }

    /**
     * Pixel x of the left edge of the pair, and below it the right edge. Both are valid only after
     * the first layout, since the rectangles are created there.
     */
    public float getLeftInterval(){
        return rectF.left;
    }

    public float getRightInterval(){
        return rectF2.right;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Setup runs once, because mWidth stays non-zero afterwards. Later layouts, even at a new
        // size, keep the old width and handle positions.
        if (mWidth == 0) {
            //获取控件的宽高
            mWidth = getWidth();
            mHeight = getHeight();
            // Integer division comes first, then the stroke is subtracted: a 2560-px-wide view
            // with a 2-px stroke gives 2560/256 = 10, minus 2 = 8. This replaces the gap from init
            // or from an earlier setMinInterval.
            minPx = (int) (mWidth / 256 - mPaint.getStrokeWidth());

            // The pair starts flush with the left edge: rectF at 0..rectWidth, and rectF2 one gap
            // further right.
            rectF = new RectF();
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = rectWidth;
            rectF.bottom = mHeight;

            rectF2 = new RectF();
            rectF2.left = minPx + rectWidth;
            rectF2.top = 0;
            rectF2.right = rectWidth * 2 + minPx;
            rectF2.bottom = mHeight;
        }
    }

    /**
     * True from the first handled move until release or cancel.
     */
    boolean scrollChange;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        move(event);
        // ACTION_DOWN always sets isScroll, so the view claims the gesture; after release it
        // returns false.
        return isScroll;
    }

    private boolean move(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // A press between the pair's outer edges keeps the handles where they are and only
                // arms dragging.
                if (downX > rectF.left && downX < rectF2.right){
                    isScroll = true;
                }else {
                    // Otherwise the gap is centred on the press: with minPx 8, rectWidth 6 and a
                    // press at x=100, rectF becomes 90..96 and rectF2 104..110.
                    rectF.left = downX - minPx / 2 - rectWidth;
                    rectF.right = downX - minPx / 2;
                    rectF2.left = downX  + minPx / 2;
                    rectF2.right = downX  + minPx / 2 + rectWidth;
                    //进行控件位置校正
                    if (rectF.left < 0){
                        rectF.left = 0;
                        rectF.right = rectWidth;
                        rectF2.left = minPx + rectWidth;
                        rectF2.right = rectWidth * 2 + minPx;
                    }
                    if (rectF2.right > mWidth){
                        rectF2.right = mWidth;
                        rectF2.left = mWidth - rectWidth;
                        rectF.right = mWidth - minPx - rectWidth;
                        rectF.left = mWidth - minPx - rectWidth * 2;
                    }
                    isScroll = true;
                    invalidate();
                    if (onScrollBorderListener != null)
                        onScrollBorderListener.OnScrollBorder(rectF.left, rectF2.right);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                // Delta from the previous event; the handles move only when dragging was armed on
                // the press.
                float dis = moveX - downX;
                if (isScroll){
                    rectF.left += dis;
                    rectF.right += dis;
                    rectF2.left += dis;
                    rectF2.right += dis;
                    // Same clamping as on press, so the pair stops at either edge instead of
                    // sliding off.
                    if (rectF.left < 0){
                        rectF.left = 0;
                        rectF.right = rectWidth;
                        rectF2.left = minPx + rectWidth;
                        rectF2.right = rectWidth * 2 + minPx;
                    }
                    if (rectF2.right > mWidth){
                        rectF2.right = mWidth;
                        rectF2.left = mWidth - rectWidth;
                        rectF.right = mWidth - minPx - rectWidth;
                        rectF.left = mWidth - minPx - rectWidth * 2;
                    }
                    scrollChange = true;
                    invalidate();
                    if (onScrollBorderListener != null)
                        onScrollBorderListener.OnScrollBorder(rectF.left, rectF2.right);
                }
                // Updated even when not dragging, so the next delta is measured from here.
                downX = moveX;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture; onScrollStateChange tells the listener that the handles have
                // stopped moving.
                downX = 0;
                isScroll = false;
                if (onScrollBorderListener != null)
                    onScrollBorderListener.onScrollStateChange();
                scrollChange = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(ContextUtils.getColor(R.color.color_ff7700));
        // Only the left handle is drawn, as an orange line. Shifting it by half the stroke keeps
        // the whole stroke visible when rectF.left is 0.
        canvas.drawLine(rectF.left + mPaint.getStrokeWidth() / 2 , rectF.top, rectF.left + mPaint.getStrokeWidth() / 2, rectF.bottom, mPaint);
    }

    /**
     * OnScrollBorder receives rectF.left and rectF2.right in view pixels on each press or move
     * change. onScrollStateChange is called once on release or cancel.
     */
    public interface OnScrollBorderListener {

        void OnScrollBorder(float left, float right);

        void onScrollStateChange();
    }

}
