/*
 * Builds the home-page block of nearby tattooers: a fixed title and description, an optional
 * banner, then one row per UserWithProducts in llSubjects, with a "more" button leading to
 * NearbyActivity. Users whose info reports isBao() get a VTattooerViewHolder row, and all others
 * get a TattooerViewHolder row. Each row is tagged with the user's User object, so onClick can
 * open UserInfoActivity for it. Each bind of HomeItemTattooers clears and rebuilds the rows.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.UserWithProducts;
import com.dalmelia.mzg.core.model.home.HomeItemTattooers;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.NearbyActivity;
import com.dalmelia.mzg.ws.module.city.TattooerViewHolder;
import com.dalmelia.mzg.ws.module.city.VTattooerViewHolder;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;

import java.util.List;

public class RandTattooersViewHolder extends BaseViewHolder<UIData> implements View.OnClickListener {
    private LinearLayout llSubjects;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.home_item_tattooers, null);
    }

    @Override
    public View handleView(View convertView) {
        initView(convertView);
        return super.handleView(convertView);
    }

    private void initView(View convertView) {
        llSubjects = (LinearLayout) convertView.findViewById(R.id.llSubjects);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText("同 城 纹 身 师");
        ((TextView) convertView.findViewById(R.id.tvDesc)).setText("签约有保障");
        convertView.findViewById(R.id.llMore).setOnClickListener(this);
    }

    @Override
    public void onSetupData(int i, UIData o) {
        // Other UIData types and null are ignored and leave the current rows as they are.
        if (o != null && o instanceof HomeItemTattooers) {
            setDataToView((HomeItemTattooers) o);
        }
    }

    private void setDataToView(HomeItemTattooers data) {
        // Cleared on every bind so rows from an earlier bind are not kept alongside the new ones.
        llSubjects.removeAllViews();
        if (data.getBanner() != null) {
            setBannerToView(data.getBanner());
        }
        if (data.getTattooers() != null && data.getTattooers().size() > 0) {
            setTattooersToView(data.getTattooers());
        }
    }

    private void setBannerToView(Banner banner) {
        // The banner holder is driven through create, handle and setup by hand and added first,
        // above the tattooer rows.
        HomeBannerViewHolder homeBannerViewHolder = new HomeBannerViewHolder();
        View convertView = homeBannerViewHolder.onCreateView(context);
        homeBannerViewHolder.handleView(convertView);
        homeBannerViewHolder.onSetupData(0, banner);
        llSubjects.addView(convertView);
    }

    private void setTattooersToView(List<UserWithProducts> tattooers) {
        for (int i = 0; i < tattooers.size(); i++) {
            UserWithProducts userWithProducts = tattooers.get(i);

            View convertView = null;
            // A null getUserInfo() always takes the plain-row branch.
            if (userWithProducts.getUserInfo() != null && userWithProducts.getUserInfo().isBao()) {//是纹身客后台认证的纹身师
                convertView = createVTattooerViewAndSetDataToView(userWithProducts);
                View topLine = convertView.findViewById(R.id.topLine);

                //第一个item左边没有边距
                int leftMargin = i == 0 ? 0 : ContextUtils.dip2px(15);
                LinearLayout.LayoutParams topLineParams = (LinearLayout.LayoutParams) topLine.getLayoutParams();
                topLineParams.setMargins(leftMargin, 0, 0, 0);
            } else {
                convertView = createViewAndSetDataToView(userWithProducts);
            }
            // For a plain row whose getUserInfo() is null the tag is null, so a click on it
            // matches neither branch in onClick and does nothing.
            convertView.setTag(userWithProducts.getUserInfo());
            convertView.setOnClickListener(this);

            llSubjects.addView(convertView);
        }
    }

    /**
     * 设置纹客认证的纹身师数据
     *
     * @param userWithProducts
     * @return
     */
    private View createVTattooerViewAndSetDataToView(UserWithProducts userWithProducts) {
        VTattooerViewHolder viewHolder = new VTattooerViewHolder();
        // The row view is created first, then filled from the same UserWithProducts: user info,
        // area and company, products, hot value and fan count.
        View convertView = viewHolder.createView(context);
        viewHolder.setUserToView(userWithProducts.getUserInfo());
        viewHolder.setAreaAndCompanyToView(userWithProducts);
        viewHolder.setProductsToView(userWithProducts.getProducts());
        viewHolder.setHotToView(userWithProducts.getHot());
        viewHolder.setDataToTvFanCount(userWithProducts);
        return convertView;
    }

    /**
     * 设置普通的数据
     *
     * @param userWithProducts
     * @return
     */
    private View createViewAndSetDataToView(UserWithProducts userWithProducts) {
        TattooerViewHolder viewHolder = new TattooerViewHolder();
        View convertView = viewHolder.createView(context);
        viewHolder.setDataToView(userWithProducts);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Rows tagged with a User are checked before the more button's id.
        if (v.getTag() != null && v.getTag() instanceof User) {
            User data = (User) v.getTag();
            UserInfoActivity.startActivity(context, data);
        } else if (v.getId() == R.id.llMore) {//点击更多
            // Passes 1 to NearbyActivity, while the shop block opens it with no argument.
            NearbyActivity.startActivity(context, 1);
        }
    }

}
