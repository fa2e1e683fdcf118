/*
 * Extends CityTattooerViewHolder: init hides the chat view and finds the hot view, each bind shows
 * the hot value after the parent has bound the item, and the fan-count line is rewritten to put
 * the product count before the follower count.
 */
package com.dalmelia.mzg.ws.module.city;

import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.UserWithProducts;
import com.dalmelia.mzg.ws.R;

public class VTattooerViewHolder extends CityTattooerViewHolder {
    private TextView tvHot;

    @Override
    protected void init() {
        super.init();
        tvChat.setVisibility(View.GONE);
        tvHot = (TextView) root.findViewById(R.id.tvHot);
    }

    @Override
    public void onSetupData(int position, UserWithProducts userWithProducts) {
        super.onSetupData(position, userWithProducts);
        setHotToView(userWithProducts.getHot());
    }

    public void setHotToView(String hot) {
        tvHot.setText(hot);
        // Made visible on every bind, whatever the hot value is.
        tvHot.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDataToTvFanCount(UserWithProducts userWithProducts) {
        // Example: 12 products and 340 followers give "作品12 · 粉丝340".
        String s = "作品" + userWithProducts.getProductNum() + " · 粉丝" + userWithProducts.getUserInfo().getFollowerCount();
        tvFanCount.setText(s);
    }

}
