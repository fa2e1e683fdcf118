/*
 * Horizontal row of special-tattoo items followed by a trailing "more" item, filled from a list
 * given after inflation.
 */
package com.dalmelia.mzg.ws.react.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.SpecialTattoo;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.feed.HomeSpecialTattooListItemMoreView;
import com.dalmelia.mzg.ws.module.community.base.feed.HomeSpecialTattooListItemView;

import java.util.List;

public class ReactHomeSpecialTattooView extends LinearLayout {

    private Context mContext;
    private LinearLayout llRecommendList;

    public ReactHomeSpecialTattooView(Context context) {
        super(context);
        init(context);
    }

    public ReactHomeSpecialTattooView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReactHomeSpecialTattooView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_react_home_special_tattoo, this);
        llRecommendList = (LinearLayout) findViewById(R.id.llRecommendList);
    }

    /**
     * A non-empty list replaces the row. A null or empty list changes nothing, and adds not even
     * the trailing "more" item.
     */
    public void setSpecialTattooList(List<SpecialTattoo> specialTattooList) {
        if (specialTattooList != null && specialTattooList.size() > 0) {
            llRecommendList.removeAllViews();
            for (int i = 0; i < specialTattooList.size(); i++) {
                HomeSpecialTattooListItemView view = new HomeSpecialTattooListItemView(mContext, specialTattooList.get(i));

                llRecommendList.addView(view);
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                // The first item gets a 13dp left inset, and every item a 10dp right gap; the cast
                // needs the params the row assigned on addView.
                layoutParams.setMargins(i == 0 ? ContextUtils.dip2px(13) : 0, 0, ContextUtils.dip2px(10), 0);
            }
            // The "more" item is appended after the tattoo items with its default layout params,
            // so it always sits last.
            HomeSpecialTattooListItemMoreView view = new HomeSpecialTattooListItemMoreView(mContext);

            llRecommendList.addView(view);
        }
    }
}
