/*
 * Binds a manuscript feed card: `init` wires the parent's user-info and location sections and
 * finds this card's image, title and manuscript container. `setData` fills those sections, then
 * the first image and the title, from a `Feed`. A tap on the manuscript container opens the
 * manuscript detail screen for the bound feed's id.
 */
package com.dalmelia.mzg.ws.module.community.base.recycle;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSDetailActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class ManuscriptsCardRecycleViewHolder extends FeedCardRecycleViewHolder {

    private SimpleDraweeView ivPic;
    private TextView tvTitle;

    public ManuscriptsCardRecycleViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    protected View getView() {
        return rootView;
    }

    @Override
    protected void init() {
        initUserInfoView();
        initLocalAndCityView();
        ivPic = (SimpleDraweeView) view.findViewById(R.id.ivPic);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        // Registering this holder as the listener is what routes container taps into `onClick`
        // below.
        view.findViewById(R.id.llManuscripts).setOnClickListener(this);
    }

    @Override
    protected void setData(Feed data) {
        setUserInfoData(data);
        setLocalAndCityData(data);
        setDataToImage(data.getImageUrls());
        tvTitle.setText(data.getTitle());
    }

    private void setDataToImage(List<String> imageUrls) {
        // Only the first URL is shown, center-cropped at 150. With a null or empty list ivPic is
        // cleared.
        if (imageUrls != null && imageUrls.size() > 0) {
            ImageDisplayUtil.display(ivPic, ImageUrlUtils.centerCrop(imageUrls.get(0), 150));
        } else {
            ivPic.setImageURI((Uri) null);
        }
    }
    /**
     * The detail screen opens only for the manuscript container. `super.onClick` still runs
     * afterwards for every view, including that container, so the parent's click handling is kept.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.llManuscripts){
            MSDetailActivity.startActivity(context,data.getId());
        }
        super.onClick(v);
    }
}
