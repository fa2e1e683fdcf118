/*
 * Adapts the essence row to search results by adjusting margins after the parent has set up its
 * views.
 */
package com.dalmelia.mzg.ws.module.home.search;

import android.widget.RelativeLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.module.home.EssenceViewHolder;

public class SearchEssenceViewHolder extends EssenceViewHolder{

    @Override
    protected void initView() {
        super.initView();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
        // Gives the image 15 dp left, 7 dp top and 10 dp right spacing; each cast requires a
        // RelativeLayout parent.
        params.setMargins(ContextUtils.dip2px(15), ContextUtils.dip2px(7), ContextUtils.dip2px(10), 0);

        params = (RelativeLayout.LayoutParams) tvTag.getLayoutParams();
        params.setMargins(0, ContextUtils.dip2px(7), 0, 0);

        params = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
        // A negative 90 dp left margin shifts the bottom line left by that amount.
        params.setMargins(-ContextUtils.dip2px(90), ContextUtils.dip2px(7), 0, 0);
    }
}
