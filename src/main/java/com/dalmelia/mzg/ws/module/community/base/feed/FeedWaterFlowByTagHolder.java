/*
 * A waterfall feed card that inflates its own tag layout, hides the ivV badge, and instead shows a
 * same-city marker when the author's city equals the current account's city.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.view.View;
import android.widget.ImageView;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.R;

public class FeedWaterFlowByTagHolder extends FeedWaterFlowHolder{

    private ImageView ivSameCity;

    @Override
    protected void doElseCreateView() {
        ivSameCity = (ImageView) view.findViewById(R.id.ivSameCity);//只有waterFlowByTag 有此view
    }

    @Override
    protected void doElseSetupData(Feed model) {
        // ivV is always hidden. ivSameCity shows only when the author info and the account city
        // are both present and the cities match, and is hidden on reused holders otherwise.
        ivV.setVisibility(View.GONE);
        //自定义：去掉V的显示，添加同城的展示
        if(model.getUserInfo() != null
                && AccountProvider.getInstance().getAccount().getCity() != null
                && AccountProvider.getInstance().getAccount().getCity().equals(model.getUserInfo().getCity())){
            ivSameCity.setVisibility(View.VISIBLE);
        }else{
            ivSameCity.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.item_card_feed_waterflow_by_tag;
    }
}
