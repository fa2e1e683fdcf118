/*
 * Reuses the company row for search results, adjusting its layout after the parent's setup has
 * built the views.
 */
package com.dalmelia.mzg.ws.module.home.search;

import android.view.View;
import android.widget.LinearLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.company.VCompanyViewHolder;

public class SearchCompanyViewHolder extends VCompanyViewHolder{

    @Override
    protected void init() {
        // The parent's setup runs first; the lines below then change the views it produced.
        super.init();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) root.findViewById(R.id.vTopLine).getLayoutParams();
        // Indents the separator 15 dp from the left; the cast requires its parent to be a
        // LinearLayout.
        layoutParams.setMargins(ContextUtils.dip2px(15), 0, 0, 0);
        root.findViewById(R.id.llEnvironment).setVisibility(View.GONE);
        root.findViewById(R.id.rlClerkNum).setVisibility(View.GONE);
    }
}
