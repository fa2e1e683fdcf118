/*
 * A feed card for a manuscript that reuses FeedCardViewHolder's user-info and location sections.
 * It adds a title and a single cover picture. Tapping the manuscript area opens its detail page,
 * and the tap is then passed on to the base class.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSDetailActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class ManuscriptsCardViewHolder extends FeedCardViewHolder {

    private TextView tvTitle;
    private SimpleDraweeView ivPic;

    @Override
    protected View getView() {
        return View.inflate(context, R.layout.item_card_manuscripts, null);
    }

    /**
     * The base helpers set up their views first, then this card's own picture, title and click
     * target.
     */
    @Override
    protected void init() {
        initUserInfoView();
        initLocalAndCityView();
        ivPic = (SimpleDraweeView) view.findViewById(R.id.ivPic);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        view.findViewById(R.id.llManuscripts).setOnClickListener(this);
    }

    @Override
    protected void setData(Feed data) {
        // The user and location sections are filled by the base helpers that match those set up in
        // init.
        setUserInfoData(data);
        setLocalAndCityData(data);
        setDataToImage(data.getImageUrls());
        tvTitle.setText(data.getTitle());
    }

    /**
     * Only the first image is shown, center-cropped at 150. With no images, ivPic is cleared.
     */
    private void setDataToImage(List<String> images) {
        if (images != null && images.size() > 0) {

            String imgUrl = ImageUrlUtils.centerCrop(images.get(0), 150);
            ImageDisplayUtil.display(ivPic, imgUrl);
        } else {
            ivPic.setController(null);
        }
    }

    @Override
    public void onClick(View v) {
        // After opening the manuscript detail, the click is still passed to super.onClick for
        // every view, so base handling runs as well.
        if (v.getId() == R.id.llManuscripts){
            MSDetailActivity.startActivity(context, data.getId());
        }
        super.onClick(v);
    }
}
