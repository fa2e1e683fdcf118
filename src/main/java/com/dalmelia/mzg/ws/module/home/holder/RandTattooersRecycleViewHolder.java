/*
 * Builds the nearby-tattooers home section in the same way as the shop section: a fixed header
 * with a "more" link, an optional banner, then one view per tattooer in a vertical container.
 * onSetupData passes a HomeItemTattooers to setDataToView, which clears and refills the container.
 * Tattooers whose user info is flagged isBao get the card built by VTattooerViewHolder. All
 * others, including entries with no user info, get the TattooerViewHolder layout. One click
 * handler opens either a user profile or the nearby list.
 */
package com.dalmelia.mzg.ws.module.home.holder;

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
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.NearbyActivity;
import com.dalmelia.mzg.ws.module.city.TattooerViewHolder;
import com.dalmelia.mzg.ws.module.city.VTattooerViewHolder;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.home.HomeBannerViewHolder;

import java.util.List;

/**
 * <p/>
 * 描述: 同城纹身师(首页)
 */
public class RandTattooersRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements View.OnClickListener {
    private LinearLayout llSubjects;
    private View view;

    public RandTattooersRecycleViewHolder(View itemView) {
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
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText("同 城 纹 身 师");
        TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        tvDesc.setText("签约有保障");

        View llMore = view.findViewById(R.id.llMore);
        llMore.setOnClickListener(this);
    }

    @Override
    public void onSetupData(int position, UIData data) {
        if (data != null && data instanceof HomeItemTattooers) {
            HomeItemTattooers homeItemTattooers = (HomeItemTattooers) data;
            setDataToView(homeItemTattooers);
        }
    }

    private void setDataToView(HomeItemTattooers homeItemTattooers) {
        // Clearing first keeps a rebound holder from showing the previous item's rows. The banner
        // goes in before the tattooers so it stays on top.
        llSubjects.removeAllViews();
        if (homeItemTattooers.getBanner() != null) {
            setBannerToView(homeItemTattooers.getBanner());
        }
        if (homeItemTattooers.getTattooers() != null && homeItemTattooers.getTattooers().size() > 0) {
            setTattooersToView(homeItemTattooers.getTattooers());
        }
    }

    private void setBannerToView(Banner banner) {
        HomeBannerViewHolder bannerViewHolder = new HomeBannerViewHolder();
        View bannerView = bannerViewHolder.onCreateView(context);
        bannerViewHolder.handleView(bannerView);
        bannerViewHolder.onSetupData(0, banner);
        llSubjects.addView(bannerView);
    }

    private void setTattooersToView(List<UserWithProducts> userWithProductses) {
        for (int i = 0; i < userWithProductses.size(); i++) {
            UserWithProducts uwp = userWithProductses.get(i);
            // This local variable hides the view field that holds the root view; the field is left
            // untouched here.
            View view;
            if (uwp.getUserInfo() != null && uwp.getUserInfo().isBao()) {
                view = createVTattooerViewAndSetDataToView(uwp);
                View topLine = view.findViewById(R.id.topLine);
                // As on the shop cards, the first card's top line is flush left and each later one
                // is indented 15dp.
                int left = i == 0 ? 0 : ContextUtils.dip2px(15);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLine.getLayoutParams();
                layoutParams.setMargins(left, 0, 0, 0);
            } else {
                view = createViewAndSetDataToView(uwp);
            }
            // The tag is the user info itself, so an entry without user info gets a null tag and
            // onClick's profile branch skips it.
            view.setTag(uwp.getUserInfo());
            view.setOnClickListener(this);
            llSubjects.addView(view);
        }
    }

    private View createVTattooerViewAndSetDataToView(UserWithProducts uwp) {
        VTattooerViewHolder viewHolder = new VTattooerViewHolder();
        // createView runs before the setters, which then fill that same holder. The returned view
        // is the one added to the list.
        View vTattooerView = viewHolder.createView(context);
        viewHolder.setUserToView(uwp.getUserInfo());
        viewHolder.setAreaAndCompanyToView(uwp);
        viewHolder.setProductsToView(uwp.getProducts());
        viewHolder.setHotToView(uwp.getHot());
        viewHolder.setDataToTvFanCount(uwp);
        return vTattooerView;
    }

    private View createViewAndSetDataToView(UserWithProducts uwp) {
        TattooerViewHolder tattooerViewHolder = new TattooerViewHolder();
        View tattooerView = tattooerViewHolder.createView(context);
        tattooerViewHolder.setDataToView(uwp);
        return tattooerView;
    }


    @Override
    public void onClick(View v) {
        // Rows tagged with a User open that user's profile. The "more" link opens the nearby
        // screen with the argument 1, whereas the shop section calls it without an argument.
        if (v.getTag() != null && v.getTag() instanceof User) {
            User userInfo = (User) v.getTag();
            UserInfoActivity.startActivity(context, userInfo);
        } else if (v.getId() == R.id.llMore) {
            NearbyActivity.startActivity(context, 1);
        }
    }

}
