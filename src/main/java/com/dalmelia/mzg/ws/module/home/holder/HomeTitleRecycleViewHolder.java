/*
 * Binds a HomeItemTitle to a section header row made of title text, description text and a bottom
 * divider line. The three views are looked up once in onCreateView from the inherited root view,
 * and onSetupData ignores data that is null or of any other type.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemTitle;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;

/**
 * <p/>
 * 描述:标题
 */
public class HomeTitleRecycleViewHolder extends BaseRecycleViewHolder<UIData> {
    private TextView tvTitle;
    private TextView tvDesc;
    private View tvBottomLine;
    private View view;

    public HomeTitleRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        view = rootView;
        init();
        return view;
    }

    private void init() {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        tvBottomLine = view.findViewById(R.id.tvBottomLine);
    }

    @Override
    public void onSetupData(int position, UIData data) {
        if (data != null && data instanceof HomeItemTitle) {
            HomeItemTitle homeItemTitle = (HomeItemTitle) data;
            setDataToView(homeItemTitle);
        }
    }

    private void setDataToView(HomeItemTitle homeItemTitle) {
        tvTitle.setText(homeItemTitle.getTitle());
        tvDesc.setText(homeItemTitle.getDesc());
        // The divider shows only when the title equals this exact literal. Every other title,
        // including null, hides it with GONE so it takes no space.
        tvBottomLine.setVisibility("圈子热门".equals(homeItemTitle.getTitle()) ? View.VISIBLE : View.GONE);
    }
}
