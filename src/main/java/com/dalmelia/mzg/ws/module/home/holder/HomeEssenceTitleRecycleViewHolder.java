/*
 * Binds a section title row: onSetupData writes the title of a HomeEssenceTitle into tvTitle and
 * ignores any other data type.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeEssenceTitle;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;

public class HomeEssenceTitleRecycleViewHolder extends BaseRecycleViewHolder<UIData> {
    private View view;
    private TextView tvTitle;

    public HomeEssenceTitleRecycleViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public View onCreateView(Context context) {
        // init must run before any bind, since setDataToView uses the tvTitle it looks up.
        this.view = this.rootView;
        init();
        return this.view;
    }

    private void init() {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
    }

    @Override
    public void onSetupData(int postition, UIData data) {
        // Null or non-matching data leaves the previous title text in place, which matters when
        // the view is recycled.
        if (data != null && data instanceof HomeEssenceTitle) {
            HomeEssenceTitle homeEssenceTitle = (HomeEssenceTitle) data;
            setDataToView(homeEssenceTitle);
        }
    }

    private void setDataToView(HomeEssenceTitle homeEssenceTitle) {
        tvTitle.setText(homeEssenceTitle.getTitle());
    }

}
