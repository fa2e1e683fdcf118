/*
 * Shows the featured-subjects home section as a vertical list of image cards, one per Recommend,
 * inside a single container found in init. onSetupData rebuilds the list only for a
 * HomeItemSubject with a non-empty recommend list. A tap on a card opens either a subject list or
 * a product detail page, depending on the item's flags.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Recommend;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemSubject;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.commodity.CommodityActivity;
import com.dalmelia.mzg.ws.module.recommend.ListCommodityActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

/**
 * <p/>
 * 描述:精选专题(首页)
 */
public class SubjectsCardRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements View.OnClickListener {

    private LinearLayout llSubjects;
    private View view;

    public SubjectsCardRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        view = rootView;
        init();
        return view;
    }

    public void init() {
        llSubjects = (LinearLayout) view.findViewById(R.id.llSubjects);
    }

    @Override
    public void onSetupData(int position, UIData data) {
        if (data != null && data instanceof HomeItemSubject) {
            HomeItemSubject homeItemSubject = (HomeItemSubject) data;
            List<Recommend> recommends = homeItemSubject.getRecommends();
            // A null or empty list skips setSubjectsToView entirely, so cards from the previous
            // bind stay in place.
            if (recommends != null && recommends.size() > 0) {
                setSubjectsToView(recommends);
            }
        }
    }

    private void setSubjectsToView(List<Recommend> recommends) {
        llSubjects.removeAllViews();
        for (int i = 0; i < recommends.size(); i++) {
            View itemView = View.inflate(context, R.layout.head_recommend_item, null);
            SimpleDraweeView ivImage = (SimpleDraweeView) itemView.findViewById(R.id.ivImage);
            ViewGroup.LayoutParams layoutParams1 = ivImage.getLayoutParams();
            // Each image spans the screen width minus 7dp on each side, and its height is that
            // width / 2.6, truncated to int. On a 1080px screen where 7dp is 21px, the width is
            // 1038px and the height is 399px.
            layoutParams1.width = ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(7) * 2;
            layoutParams1.height = (int) ((ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(7) * 2) / 2.6);
            TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
            Recommend item = recommends.get(i);
            tvName.setText(item.getName());
            ImageDisplayUtil.display(ivImage, item.getImage());
            // The Recommend tag carries the item through to onClick.
            itemView.setTag(item);
            itemView.setOnClickListener(this);
            llSubjects.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof Recommend) {
            Recommend item = (Recommend) v.getTag();
            // The flags are checked in order, so an item with both set opens the subject list and
            // an item with neither does nothing.
            if (item.isSkipToRecommends()) {//精选专题列表
                ListCommodityActivity.startActivity(context, item);
            } else if (item.isSkipToCommodityInfo()) {//商品详情
                CommodityActivity.startActivity(context, item.getSkipId());
            }
        }
    }
}
