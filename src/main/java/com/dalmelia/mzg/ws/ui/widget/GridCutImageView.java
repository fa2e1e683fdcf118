/*
 * Shows a zoomable photo under a darkened mask that has a clear crop window and a thirds grid, and
 * hands back the cropped bitmap. The constructors add an embedded RectAblePhotoView and build the
 * paints. The first dispatchDraw sizes an offscreen mask layer to the view. Each draw after that
 * lets the photo draw, rebuilds the mask on the layer, copies it over the photo, and adds the
 * window outline and the grid. setType picks the window shape and triggers a redraw.
 */
package com.dalmelia.mzg.ws.ui.widget;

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
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.viewlib.photoview.RectAblePhotoView;

public class GridCutImageView extends RelativeLayout {

	/**
	 * White 2 px stroke used for the window outline and the grid lines, and to copy the mask layer
	 * onto the screen.
	 */
	private Paint paint;
	
	private Paint mRoundPaint;
	/**
	 * Black at alpha 185, drawn with XOR over the layer. Where the layer is empty it leaves a dark
	 * veil. Over the opaque window only 255 - 185 = 70 of alpha remains, so the photo mostly shows
	 * through.
	 */
	private Paint mFgroundPaint;
	private Bitmap mFgBitmap;
	
	private Canvas mFgCanvas;
	private RectAblePhotoView rectAblePhotoView;

	private Point mCenterPoint;
	/**
	 * Half the screen width, so each window shape spans the full screen width: on a 1080 px wide
	 * screen it is 540, giving a 1080 px circle, banner or square.
	 */
	private int mRadius;
	private RectF mRect;

	private int type;
	/**
	 * Height of the banner window and of the grid, in dp; it is converted with dip2px at each
	 * draw.
	 */
	private int cutHeight;

	private boolean isInitV = false;

	public int getCutHeight() {
		return cutHeight;
	}

	public void setCutHeight(int cutHeight) {
		this.cutHeight = cutHeight;
	}

	public GridCutImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public GridCutImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GridCutImageView(Context context) {
		super(context);
		init();
	}

	/**
	 * 重置图像
	 */
	public void reset() {
		// A fresh photo view replaces the old one, dropping its image; init also rebuilds the
		// paints and radius, while type, cutHeight and the mask layer stay as they are.
		removeView(rectAblePhotoView);
		init();
	}

	/**
	 * Needs the view to be laid out, since the sizes come from getWidth and getHeight;
	 * dispatchDraw calls it once, on the first draw.
	 */
	public void initV() {
		mCenterPoint = new Point();
		mCenterPoint.set(getWidth() / 2, getHeight() / 2);
		// 裁剪外部颜色
		mRect = new RectF(0, 0, getWidth(), getHeight());
		mFgBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		mFgCanvas = new Canvas(mFgBitmap);
		isInitV = true;
	}

	/**
	 * 初始化
	 */
	private void init() {
		rectAblePhotoView = new RectAblePhotoView(getContext());
		rectAblePhotoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		addView(rectAblePhotoView);

		mRadius = getScreenWidth() * 1 / 2;
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setARGB(255, 255, 255, 255);
		paint.setStrokeWidth(2);

		// 圆形填实画笔
		mRoundPaint = new Paint();
		mRoundPaint.setStrokeWidth(mRadius);
		mRoundPaint.setAntiAlias(true);
		mRoundPaint.setARGB(255, 255, 255, 255);
		mRoundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

		// 背景颜色
		mFgroundPaint = new Paint();
		mFgroundPaint.setAntiAlias(true);
		mFgroundPaint.setARGB(185, 0, 0, 0);
		mFgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (!isInitV) {
			initV();
		}
		// Children draw first so the mask lands on top of the photo.
		super.dispatchDraw(canvas);

		// The layer is wiped each frame because the window is stamped again below, and pixels from
		// an earlier shape would otherwise remain.
		mFgCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		if (type == Constants.CutType.CUT_CIRCLE) {// 圆形
			mFgCanvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mRadius, mRoundPaint);
			mFgCanvas.drawRect(mRect, mFgroundPaint);
			canvas.drawBitmap(mFgBitmap, null, mRect, paint);
			canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mRadius, paint);
		} else if (type == Constants.CutType.CUT_TOP_BANNER) {// 矩形
			// 150 dp at density 2 gives cH = 300, so the banner spans centre y ± 150.
			int cH = ContextUtils.dip2px(getContext(), cutHeight);
			mFgCanvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - cH / 2, mCenterPoint.x + mRadius, mCenterPoint.y + cH / 2, mRoundPaint);
			mFgCanvas.drawRect(mRect, mFgroundPaint);
			canvas.drawBitmap(mFgBitmap, null, mRect, paint);
			canvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - cH / 2, mCenterPoint.x + mRadius, mCenterPoint.y + cH / 2, paint);
			// The photo view gets the crop size in pixels, screen width by cH; setType resets both
			// to 0, so the other shapes leave them at 0.
			rectAblePhotoView.setRectWidth(getScreenWidth());
			rectAblePhotoView.setRectHeight(cH);
		} else { // 正方形
			mFgCanvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - mRadius, mCenterPoint.x + mRadius, mCenterPoint.y + mRadius, mRoundPaint);
			mFgCanvas.drawRect(mRect, mFgroundPaint);
			canvas.drawBitmap(mFgBitmap, null, mRect, paint);
			canvas.drawRect(mCenterPoint.x - mRadius, mCenterPoint.y - mRadius, mCenterPoint.x + mRadius, mCenterPoint.y + mRadius, paint);
		}
		initGrid(canvas, paint);

	}

	/**
	 * Draws a 3x3 grid in a band of height cH around the centre, using cutHeight whatever the
	 * shape. With cH = 300 the horizontal lines sit at centre ± 50, and the verticals at a third
	 * and two thirds of the width run from centre - 150 to centre + 150.
	 */
	public void initGrid(Canvas canvas, Paint paint) {
		int cH = ContextUtils.dip2px(getContext(), cutHeight);
		canvas.drawLine(0, mCenterPoint.y - cH / 6, getWidth(), mCenterPoint.y - cH / 6, paint);
		canvas.drawLine(0, mCenterPoint.y + cH / 6, getWidth(), mCenterPoint.y + cH / 6, paint);
		canvas.drawLine(getWidth() / 3f, mCenterPoint.y - cH / 2, getWidth() / 3f, mCenterPoint.y + cH / 2, paint);
		canvas.drawLine(getWidth() * 2f / 3f, mCenterPoint.y - cH / 2, getWidth() * 2f / 3f, mCenterPoint.y + cH / 2, paint);
	}

	/**
	 * 获取裁剪后的图片路径
	 */
	public String getCutedImagePath() {
		Bitmap cuted = rectAblePhotoView.getRectedBitmap();
		return null;
	}

	/**
	 * 获取裁剪后的图片
	 */
	public Bitmap getCutedBitmap() {
		Bitmap cuted = rectAblePhotoView.getRectedBitmap();
		return cuted;
	}

	/**
	 * 设置图片
	 */
	public void setImageResource(int resId) {
		rectAblePhotoView.setImageResource(resId);
	}

	/**
	 * 设置图片
	 */
	public void setImageBitmap(Bitmap bitmap) {
		rectAblePhotoView.setImageBitmap(bitmap);
	}

	/**
	 * 获取屏幕宽度
	 */
	private int getScreenWidth() {
		// Uses the display's full pixel width, not this view's width.
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	public void setType(int type) {
		this.type = type;
		rectAblePhotoView.setRectWidth(0);
		rectAblePhotoView.setRectHeight(0);
		invalidate();
	}
}
