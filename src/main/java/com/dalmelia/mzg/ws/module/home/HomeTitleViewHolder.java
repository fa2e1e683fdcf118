/*
 * Binds a home title row: onCreateView inflates home_item_title, handleView caches the title,
 * description and bottom-line views, and onSetupData fills them only when the model is a
 * HomeItemTitle; any other model, or null, leaves the views as they were.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemTitle;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

public class HomeTitleViewHolder extends BaseViewHolder<UIData> {
    private TextView tvTitle;
    private TextView tvDesc;
    private View tvBottomLine;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.home_item_title, null);
    }

    @Override
    public View handleView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        tvBottomLine = view.findViewById(R.id.tvBottomLine);
        return super.handleView(view);
    }

    @Override
    public void onSetupData(int position, UIData model) {
        if (model != null && model instanceof HomeItemTitle) {
            HomeItemTitle homeItemTitle = (HomeItemTitle) model;
            setDataToView(homeItemTitle);
        }
    }

    private void setDataToView(HomeItemTitle homeItemTitle) {
        tvTitle.setText(homeItemTitle.getTitle());
        tvDesc.setText(homeItemTitle.getDesc());
        // The bottom line is visible only when the title equals this one fixed string exactly;
        // every other title, including null, hides it.
        tvBottomLine.setVisibility("圈子热门".equals(homeItemTitle.getTitle()) ? View.VISIBLE : View.GONE);
    }
}
