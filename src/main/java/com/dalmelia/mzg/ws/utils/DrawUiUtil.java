/*
 * Fills a LinearLayout with white, centred tag TextViews, one per string, each on the same
 * background shape.
 */
package com.dalmelia.mzg.ws.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

public class DrawUiUtil {

    /**
     * 产品/店铺 详情头部的服务项目标签
     */
    public static void addTagToLiner(String item, LinearLayout liner, Context activity) {
        // Null or empty input returns before anything is cleared, so the layout keeps any tags it
        // already shows.
        if (TextUtils.isEmpty(item)) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(item);
        addTagToLiner(list, liner, activity);
    }

    /**
     * 产品/店铺 详情头部的服务项目标签
     */
    public static void addTagToLiner(List<String> list, LinearLayout layout, Context activity) {
        // Clearing first makes each call replace the tags rather than add to them. An empty list
        // leaves the layout empty.
        layout.removeAllViews();
        for (String item : list) {
            TextView tv = new TextView(activity);
            tv.setText(item);
            tv.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams params;
            // Width depends on character count: 2 or 3 characters get 80dp and any other length
            // gets 90dp. All tags are 26dp high with a 2dp left margin, so a 4-character tag is 90
            // by 26dp.
            if (item.length() == 3 || item.length() == 2) {//如果title为2或3个字
                params = new LinearLayout.LayoutParams(ContextUtils.dip2px(80), ContextUtils.dip2px(26));
            } else {//其他长度的title
                params = new LinearLayout.LayoutParams(ContextUtils.dip2px(90), ContextUtils.dip2px(26));
            }
            params.setMargins(ContextUtils.dip2px(2), 0, 0, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.shape_tag_radio_checked);
            tv.setLayoutParams(params);
            layout.addView(tv);
        }
    }
}
