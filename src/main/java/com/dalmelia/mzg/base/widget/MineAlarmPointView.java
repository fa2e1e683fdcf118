/*
 * Turns AlarmPointView into a count badge. updateAlarm adds a centred white text child the first
 * time it runs. It then sizes the badge width by the number of digits and shows it, or hides the
 * badge when there is no positive count. Updates are ignored entirely for tourist accounts.
 */
package com.dalmelia.mzg.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.alarm.Alarm;

public class MineAlarmPointView extends AlarmPointView{
    private TextView countView;

    public MineAlarmPointView(Context context) {
        super(context);
    }

    public MineAlarmPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineAlarmPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void updateAlarm(Alarm alarm) {
        // For tourists, returns before any change, so visibility stays as it was.
        if(AccountProvider.getInstance().getAccount().isTourist()) return;
        if (countView == null) {
            countView = new TextView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            countView.setTextColor(Color.WHITE);
            countView.setTextSize(10);
            addView(countView, layoutParams);
        }
        // A null alarm or a count of zero or less hides the badge.
        if(alarm != null && alarm.getCount() > 0){
            // Count 5 gives 16dp, 42 gives 25dp, and 150 gives 30dp shown as "99+".
            // getLayoutParams needs the view to already have layout params from its parent.
            if(alarm.getCount() > 99) {
                getLayoutParams().width = ContextUtils.dip2px(30);
            }else if(alarm.getCount() > 9) {
                getLayoutParams().width = ContextUtils.dip2px(25);
            }else {
                getLayoutParams().width = ContextUtils.dip2px(16);
            }
            countView.setText(alarm.getCount() > 99 ? "99+" : ""+alarm.getCount());
            setVisibility(VISIBLE);
        }else {
            setVisibility(GONE);
        }
    }
}
