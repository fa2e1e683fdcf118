/*
 * Shows a tattooer row in search results, the same as the parent row except that its divider
 * starts 15dp in from the left.
 */
package com.dalmelia.mzg.ws.module.home.search;

import android.view.View;
import android.widget.RelativeLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.TattooerViewHolder;

public class SearchTattooerViewHolder extends TattooerViewHolder {

    @Override
    protected void init() {
        super.init();

        View vLine = root.findViewById(R.id.vLine);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vLine.getLayoutParams();
        // The margin is changed on the divider's existing params, which must be RelativeLayout
        // params or the cast fails.
        layoutParams.setMargins(ContextUtils.dip2px(15), 0, 0, 0);
    }

}
