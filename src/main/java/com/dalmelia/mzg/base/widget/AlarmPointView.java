/*
 * Badge view that shows an alarm either as a numbered disc or as a small dot. The child views are
 * not built in the constructors but on the first updateAlarm call, where checkAlarmPoint adds each
 * of them once; later calls only switch their visibility. A null alarm or a count of zero or less
 * hides all three children.
 */
package com.dalmelia.mzg.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.R;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.alarm.AlarmAble;

public class AlarmPointView extends RelativeLayout implements AlarmAble {

    private ImageView countBackground;
    private ImageView pointView;
    private TextView countView;

    public AlarmPointView(Context context) {
        super(context);
        init();
    }

    public AlarmPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlarmPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    @Override
    public void updateAlarm(Alarm alarm) {
        checkAlarmPoint();
        if (alarm == null || alarm.getCount() <= 0) {
            countBackground.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
            pointView.setVisibility(View.GONE);
        } else {
            // Made visible before the branch, then hidden again in the dot case.
            countBackground.setVisibility(View.VISIBLE);
            // isShowNum chooses between the numbered disc and the plain dot; for example, a count
            // of 150 shows "99+" and a count of 7 shows "7".
            if (alarm.isShowNum()) {
                countView.setVisibility(View.VISIBLE);
                countView.setText(alarm.getCount() > 99 ? "99+" : "" + alarm.getCount());
                countBackground.setVisibility(View.VISIBLE);
                pointView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.GONE);
                countBackground.setVisibility(View.GONE);
                pointView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each child is created only while its field is null, so repeated calls add nothing; because
     * it is added last, the count text draws on top of the disc.
     */
    void checkAlarmPoint() {
        if (countBackground == null) {
            countBackground = new ImageView(getContext());
            countBackground.setImageResource(R.drawable.ic_raw_point);
            countBackground.setColorFilter(0xFFEA6948);
            // The 23dp disc has no position rule, so it sits at the top-left of the layout while
            // the dot and the text are centred.
            LayoutParams layoutParams2 = new LayoutParams(ContextUtils.dip2px(getContext(), 23), ContextUtils.dip2px(getContext(), 23));
            addView(countBackground, layoutParams2);
        }
        if (pointView == null) {
            pointView = new ImageView(getContext());
            pointView.setImageResource(R.drawable.ic_raw_point);
            pointView.setColorFilter(0xFFEA6948);
            LayoutParams layoutParams2 = new LayoutParams(ContextUtils.dip2px(getContext(), 8), ContextUtils.dip2px(getContext(), 8));
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(pointView, layoutParams2);
        }
        if (countView == null) {
            countView = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            countView.setTextColor(0xFFFFFFFF);
            addView(countView, layoutParams);
        }
    }
}
