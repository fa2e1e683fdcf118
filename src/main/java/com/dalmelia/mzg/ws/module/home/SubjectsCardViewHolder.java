/*
 * Builds the home-feed card that shows recommendation banners as rows inside one LinearLayout.
 * onCreateView inflates the card, handleView caches the container, and onSetupData rebuilds one
 * banner per Recommend. onClick then reads the Recommend stored as each banner's tag to pick the
 * next screen, with this holder acting as the click listener for every banner.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Recommend;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemSubject;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.commodity.CommodityActivity;
import com.dalmelia.mzg.ws.module.recommend.ListCommodityActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class SubjectsCardViewHolder extends BaseViewHolder<UIData> implements View.OnClickListener {

    private LinearLayout llSubjects;

    private Picasso picasso = Picasso.with(context);

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.home_item_subject, null);
    }

    @Override
    public View handleView(View view) {
        // Caches llSubjects before handing the view to the base class, because setSubjectsToView
        // depends on this field being set.
        initView(view);
        return super.handleView(view);
    }

    private void initView(View view) {
        llSubjects = (LinearLayout) view.findViewById(R.id.llSubjects);
    }

    @Override
    public void onSetupData(int position, UIData uiData) {
        // Only a HomeItemSubject with a non-empty recommendation list triggers a rebuild; any
        // other input leaves the container as it was.
        if (uiData != null && uiData instanceof HomeItemSubject) {
            HomeItemSubject homeItemSubject = (HomeItemSubject) uiData;
            List<Recommend> recommends = homeItemSubject.getRecommends();
            if (recommends != null && recommends.size() > 0) {
                setSubjectsToView(recommends);
            }
        }
    }

    private void setSubjectsToView(List<Recommend> recommends) {

        // Clearing first keeps a recycled card from piling up banners from an earlier bind.
        llSubjects.removeAllViews();
        for (int i = 0; i < recommends.size(); i++) {
            View rootView = View.inflate(context, R.layout.head_recommend_item, null);


            SimpleDraweeView ivImage = (SimpleDraweeView) rootView.findViewById(R.id.ivImage);
            ViewGroup.LayoutParams ivImageLayoutParams = ivImage.getLayoutParams();
            // Each banner spans the screen width less 7dp on each side, with height width / 2.6;
            // e.g. a 1080px screen where dip2px(7) is 21 gives 1038 x 399 (1038 / 2.6 = 399.2,
            // truncated by the int cast).
            ivImageLayoutParams.width = ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(7) * 2;
            ivImageLayoutParams.height = (int) ((ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(7) * 2) / 2.6);
            TextView tvName = ((TextView) rootView.findViewById(R.id.tvName));


            Recommend recommend = recommends.get(i);
            tvName.setText(recommend.getName());
            ImageDisplayUtil.display(ivImage, recommend.getImage());
            // The tag carries the Recommend so onClick can route without keeping a separate list.
            rootView.setTag(recommend);
            rootView.setOnClickListener(this);
            llSubjects.addView(rootView);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getTag() != null && v.getTag() instanceof Recommend) {
            Recommend recommend = (Recommend) v.getTag();

            // A Recommend that matches neither skip flag does nothing when tapped.
            if (recommend.isSkipToRecommends()) {
                ListCommodityActivity.startActivity(context, recommend);
            } else if (recommend.isSkipToCommodityInfo()) {
                CommodityActivity.startActivity(context, recommend.getSkipId());
            }

        }
    }


}
