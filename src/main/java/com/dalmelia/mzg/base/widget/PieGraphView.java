/*
 * Draws a ring-style progress chart. It paints a full circle in progressColor and a wedge for the
 * rate starting at the top and sweeping clockwise. An optional wider shadow wedge goes under that
 * wedge, and a fillColor circle on top leaves only a ring rateWidth dp thick. Constructors given
 * attrs run initAttr before init, so the Angle objects and paints use the XML values. setRate only
 * updates rate and rateAngle, while setRateValue also rebuilds the shadow and calls invalidate.
 * textPaint is configured, but onDraw draws no text.
 */
package com.dalmelia.mzg.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.R;

public class PieGraphView extends View{

    private Paint fillPaint;
    private Paint ratePaint;
    private Paint progressPaint;
    private Paint rateShadowPaint;
    /**
     * Fraction of a full turn; 0.4 gives a 144° wedge.
     */
    private float rate = 0;
    /**
     * Degrees the shadow extends past each end of the rate wedge.
     */
    private float dShadowAngle = 2;
    /**
     * Ring thickness in dp, converted to pixels at draw time.
     */
    private int rateWidth = 10;
    private int rateColor = 0xFFFDC335;
    private int progressColor = 0xFFFFEEC9;
    private int fillColor = 0xFFFFFFFF;
    private boolean rateShadow = false;
    private int rateShadowColor = 0xFFF3F3F3;
    private Angle rateAngle;
    private ShadowAngle shadowAngle;
    private Paint textPaint;
    private String textContent = "40%";
    private int textSize = 14;
    private int textColor = 0xFF000000;

    public PieGraphView(Context context) {
        super(context);
        init();
    }

    public PieGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
        init();
    }

    public PieGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        init();
    }

    void initAttr(Context context, AttributeSet attrs) {

        // Attributes missing from the XML keep the field defaults above.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PieGraphViewAttr);
        rate = typedArray.getFloat(R.styleable.PieGraphViewAttr_rate, rate);
        dShadowAngle = typedArray.getFloat(R.styleable.PieGraphViewAttr_dShadowAngle, dShadowAngle);
        rateWidth = typedArray.getInt(R.styleable.PieGraphViewAttr_rateWidth, rateWidth);
        rateShadow = typedArray.getBoolean(R.styleable.PieGraphViewAttr_rateShadow, rateShadow);
        rateColor = typedArray.getColor(R.styleable.PieGraphViewAttr_rateColor, rateColor);
        rateShadowColor = typedArray.getColor(R.styleable.PieGraphViewAttr_rateShadowColor, rateShadowColor);
        fillColor = typedArray.getColor(R.styleable.PieGraphViewAttr_wFillColor, fillColor);
        progressColor = typedArray.getColor(R.styleable.PieGraphViewAttr_wProgressColor, progressColor);
        typedArray.recycle();
    }

    void init() {
         rateAngle = new Angle(getRate());

        // The shadow objects exist only when rateShadow is true, and onDraw checks the same flag
        // before using them.
        if(rateShadow){
            shadowAngle = new ShadowAngle(getRate(), dShadowAngle);
            rateShadowPaint = new Paint();
            rateShadowPaint.setColor(rateShadowColor);
        }

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);

        ratePaint = new Paint();
        ratePaint.setColor(rateColor);
        ratePaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);

        textPaint = new Paint();
        setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base disc is drawn first so the wedges and inner disc cover it.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, getRadius(), progressPaint);

        if(rateShadow){
            canvas.drawArc(getRect(), shadowAngle.getStart(), shadowAngle.getSweep(), true, rateShadowPaint);
        }

        canvas.drawArc(getRect(), rateAngle.getStart(), rateAngle.getSweep(), true, ratePaint);
        // For example, radius 100 px with rateWidth 10dp at density 2 gives an inner radius of 80,
        // leaving a 20 px ring.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, getRadius() - ContextUtils.dip2px(getContext(), rateWidth), fillPaint);
    }

    int getRadius() {
        // Half the smaller measured side; 300×200 gives 100.
        return (getMeasuredWidth() < getMeasuredHeight() ? getMeasuredWidth() : getMeasuredHeight()) / 2;
    }

    /**
     * The circle's square bounds, centred in the view and built anew on each call.
     */
    RectF getRect() {
        return new RectF(
                getMeasuredWidth() / 2 - getRadius(),
                getMeasuredHeight() / 2 - getRadius(),
                getMeasuredWidth() / 2 + getRadius(),
                getMeasuredHeight() / 2 + getRadius());
    }

    public void setTextSize(float textSize) {
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * The size is converted with display metrics, so sp follows the font scale;
     * Resources.getSystem is used when there is no context.
     */
    public void setTextSize(int unit, float textSize) {
        final Context c = getContext();
        final Resources r;

        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();

            textPaint.setTextSize(TypedValue.applyDimension(unit, textSize,
                    r.getDisplayMetrics()));

    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
        rateAngle.setRate(rate);
    }

    public void setRateValue(float steps, float total) {
        // 30 steps of 120 give 0.25, a 90° wedge. Float division by a total of 0 yields infinity
        // or NaN.
        rate = steps * 1.0f / total;
        rateAngle.setRate(rate);
        rateChange();
    }

    private void rateChange() {
        if(rateShadow){
            shadowAngle = new ShadowAngle(getRate(), dShadowAngle);
            rateShadowPaint = new Paint();
            rateShadowPaint.setColor(rateShadowColor);
        }
        invalidate();
    }

    class ShadowAngle extends Angle{
        private float dAngle;

        /**
         * Widens the wedge by dAngle on both sides; rate 0.25 with dAngle 2 gives start -92 and
         * sweep 94.
         */
        public ShadowAngle(float rate, float dAngle) {
            super(rate);
            this.dAngle = dAngle;
        }

        @Override
        public float getStart() {
            return super.getStart() - dAngle;
        }

        @Override
        public float getSweep() {
            return super.getSweep() + dAngle * 2;
        }
    }

    class Angle{
        private float start;
        private float sweep;
        private float rate;

        public Angle(float rate) {
            this.rate = rate;
            init(rate);
        }

        private void init(float rate) {
            // In Canvas angles, -90 is the top, and a positive sweep runs clockwise.
            start = -90f;
            sweep = 360f * rate;
        }

        public Angle(float steps, float total) {
            rate = (1.0f * steps) / total;
            init(rate);
        }

        public float getStart() {
            return start;
        }

        public float getSweep() {
            return sweep;
        }

        public float getRate() {
            return rate;
        }

        public void setRate(float rate) {
            this.rate = rate;
            init(rate);
        }

        public void setRateValue(float steps, float total) {
            rate = steps * 1.0f / total;
            init(rate);
        }
    }
}
