/*
 * Draws a ticket-like card behind its children. dispatchDraw paints the background through
 * drawBackGround before the children are drawn, so the children appear on top of it. The
 * background is a coloured rectangle above a thin footer strip, with circles in paint's colour at
 * the corners and at a split column three quarters of the way across. It also draws a dotted line
 * down that column and a row of dots across the middle of the left part. onLayout is empty, so the
 * group positions no children itself, and initPaints runs from every constructor.
 */
package com.dalmelia.mzg.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CardGroup extends ViewGroup {

    Paint paint;
    Paint shaderPaint;
    Paint circlePaint;
    Paint commonBgPaint;

    public CardGroup(Context context) {
        super(context);
        initPaints();
    }

    public CardGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * paint, shaderPaint and circlePaint start with the same colour. shaderPaint then gets a
     * 5-pixel vertical gradient that repeats down the footer strip. The radial gradient set on
     * circlePaint here is replaced on every draw.
     */
    private void initPaints() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));

        shaderPaint = new Paint();
        shaderPaint.setColor(Color.parseColor("#ffffff"));

        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#ffffff"));

        LinearGradient linearGradient = new LinearGradient(0,0,0,5, Color.parseColor("#33333333"), Color.parseColor("#00000000"), Shader.TileMode.REPEAT);
        shaderPaint.setShader(linearGradient);

        RadialGradient gra2 = new RadialGradient(100,100,50,Color.parseColor("#33333333"), Color.parseColor("#00000000"), Shader.TileMode.MIRROR);
        circlePaint.setShader(gra2);

        commonBgPaint =  new Paint();
        commonBgPaint.setColor(Color.parseColor("#ffba4b"));
    }

    public CardGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public CardGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawBackGround(canvas);
        super.dispatchDraw(canvas);
    }

    private void drawBackGround(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        int footOffset = 75;
        int footHeight = 5;

        // Multiplying before dividing keeps integer division from turning 75/100 into 0; for
        // example, width 400 gives 400*75/100 = 300.
        int hsplitPosition = width * footOffset / 100;

        //背景色
        canvas.drawRect(0, 0, width, height - footHeight, commonBgPaint);

        // s is the radius of the corner and split circles; because they are centred on the edges,
        // only a quarter or half of each shows inside the view.
        int s = 50;

        //左上
        canvas.drawCircle(0, 0, s, paint);
        //左下
        canvas.drawCircle(0, height - footHeight, s, paint);
        //右下
        canvas.drawCircle(width, height - footHeight, s, paint);
        //右上
        canvas.drawCircle(width, 0, s, paint);

        //拆分孔
        canvas.drawCircle(hsplitPosition, height - footHeight, s, paint);
        //拆分孔
        canvas.drawCircle(hsplitPosition, 0, s, paint);

        int segline = 10;
        int segGap = 25;
        int segRadius = 3;

        //打孔线
        for (int i=segGap; i < (height - footHeight - segGap);i+= segline) {
            canvas.drawCircle(hsplitPosition, i,segRadius,paint);
        }

        int segPieceGap = segline * 2;
        int segPiece = 10;

        // Dots of radius segPiece every 20 px run from x = 0 up to, but not including, the split
        // column, at the vertical middle of the card area.
        for (int j=0; j < hsplitPosition;j+= segPieceGap) {
            canvas.drawCircle( j, (height - footHeight) / 2,segPiece,paint);
        }

        // The gradient band covers the whole footer width, then a plain block s pixels wide covers
        // its left end.
        canvas.drawRect(0, height - footHeight, width, height, shaderPaint);
        canvas.drawRect(0, height - footHeight, s, height, paint);

        // The gradient's centre depends on the height, so it is rebuilt on each draw at the
        // bottom-left corner. The 45-radius circle drawn after it covers the centre and leaves a
        // 5-pixel shaded ring.
        RadialGradient gra2 = new RadialGradient(0, height - footHeight, 50, new int[]{Color.parseColor("#33333333"), Color.parseColor("#00000000")}, null, Shader.TileMode.MIRROR);
        circlePaint.setShader(gra2);

        canvas.drawCircle(0, height - footHeight, 50, circlePaint);
        canvas.drawCircle(0, height - footHeight, 45, paint);

    }
}
