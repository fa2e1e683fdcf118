/*
 * Builds the nearby-shops home section: a fixed header, an optional banner and one row per
 * company, all stacked in a single vertical container. onCreateView first computes the square size
 * for shop environment photos, then init wires the header and its "more" link. onSetupData hands a
 * HomeItemCompanys to setDataToView, which clears the container and refills it. Companies flagged
 * by isV get the richer card from createVCompanyView and the rest get a compact row; both use
 * getCityNameAndAreaName for their address line. Every row and the "more" link share one click
 * handler that tells them apart by tag or view id.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.home.HomeItemCompanys;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.NearbyActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.module.home.HomeBannerViewHolder;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.ui.widget.subRelativeLayout.AvatarsView;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 描述: 同城店铺(首页)
 */
public class RandCompanysRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements View.OnClickListener {
    private LinearLayout llSubjects;
    /**
     * Side length in pixels of each of the three environment photos on a verified-shop card. It is
     * set in onCreateView and read by createVCompanyView, so it must be computed before any data
     * is bound.
     */
    private int width;
    private View view;

    public RandCompanysRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        // Screen width minus 40dp and 8dp, split three ways. On a 1080px screen where 40dp is
        // 120px and 8dp is 24px, this gives (1080 - 120 - 24) / 3 = 312px, and integer division
        // drops any remainder.
        width = ((ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(40) - ContextUtils.dip2px(8)) / 3);
        view = rootView;
        init();
        return view;
    }

    private void init() {
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText("同 城 店 铺");
        TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        tvDesc.setText("实力店铺在你身边");

        llSubjects = (LinearLayout) view.findViewById(R.id.llSubjects);

        View llMore = view.findViewById(R.id.llMore);
        llMore.setOnClickListener(this);
    }

    @Override
    public void onSetupData(int position, UIData data) {
        if (data != null && data instanceof HomeItemCompanys) {
            HomeItemCompanys homeItemCompanys = (HomeItemCompanys) data;
            setDataToView(homeItemCompanys);
        }
    }

    private void setDataToView(HomeItemCompanys homeItemCompanys) {
        // Clearing first lets a recycled holder be rebound without stacking rows from the previous
        // item. The banner is added before the companies so it sits on top.
        llSubjects.removeAllViews();
        if (homeItemCompanys.getBanner() != null) {
            setBannerToView(homeItemCompanys.getBanner());
        }
        if (homeItemCompanys.getCompanys() != null && homeItemCompanys.getCompanys().size() > 0) {
            setCompanysToView(homeItemCompanys.getCompanys());
        }
    }


    private void setBannerToView(Banner banner) {
        // A fresh banner holder is made on every bind and its view is added as a plain child, so
        // the banner is rebuilt with each rebinding of this row.
        HomeBannerViewHolder bannerViewHolder = new HomeBannerViewHolder();
        View bannerView = bannerViewHolder.onCreateView(context);
        bannerViewHolder.handleView(bannerView);
        bannerViewHolder.onSetupData(0, banner);
        llSubjects.addView(bannerView);
    }

    private void setCompanysToView(List<Company> companys) {
        for (int i = 0; i < companys.size(); i++) {
            Company company = companys.get(i);
            View view;
            if (company.isV()) {
                view = createVCompanyView(i, company);
            } else {
                view = createCompanyView(i, company);
            }
            // onClick reads the Company tag to open that shop, so every row needs it.
            view.setTag(company);
            view.setOnClickListener(this);
            llSubjects.addView(view);
        }
    }

    private View createCompanyView(int position, Company company) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_item_tattooer, null);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvCompanyName = (TextView) view.findViewById(R.id.tvCompanyName);
        TextView tvHot = (TextView) view.findViewById(R.id.tvHot);
        SimpleDraweeView ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar);
        ImageView ivV = (ImageView) view.findViewById(R.id.ivV);
        tvHot.setVisibility(View.GONE);

        tvName.setText(company.getName());
        tvCompanyName.setText(getCityNameAndAreaName(company));
        tvCompanyName.setMaxWidth(ContextUtils.dip2px(220));
        ivV.setImageDrawable(ContextUtils.getDrawable(company.isV() ? R.drawable.rank_shop_approve : R.drawable.rank_shop_un_approve));
        ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(company.getLogo(), 60));
        return view;
    }

    /**
     * Returns a single space when the company is null or when any of province, city or area is
     * empty, so a partial address is never shown. Otherwise it joins the looked-up city and county
     * display names as "City · Area".
     */
    private String getCityNameAndAreaName(Company company) {
        if (company == null) {
            return " ";
        }
        String provinceName = company.getProvince();
        String cityName = company.getCity();
        String areaName = company.getArea();
        if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(areaName)) {
            return " ";
        }
        String cityDisplayName = Cities.getInstance().getCity(provinceName, cityName, context).getName();
        String areaDisplayName = Counties.getInstance().getCounty(context, cityName, areaName).getName();
        return cityDisplayName + " · " + areaDisplayName;
    }

    private View createVCompanyView(int position, Company company) {
        List<SimpleDraweeView> ivEnvironmentViews = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.vcompany_item, null);
        View vTopLine = view.findViewById(R.id.vTopLine);
        SimpleDraweeView ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar);
        ImageView ivShopApprove = (ImageView) view.findViewById(R.id.ivShopApprove);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvApprove = (TextView) view.findViewById(R.id.tvApprove);
        TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);

        SimpleDraweeView ivEnvironment0 = (SimpleDraweeView) view.findViewById(R.id.ivEnvironment0);
        SimpleDraweeView ivEnvironment1 = (SimpleDraweeView) view.findViewById(R.id.ivEnvironment1);
        SimpleDraweeView ivEnvironment2 = (SimpleDraweeView) view.findViewById(R.id.ivEnvironment2);

        // All three photos are forced square at the width computed in onCreateView, which gives
        // three equal columns.
        ViewGroup.LayoutParams layoutParams0 = ivEnvironment0.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = ivEnvironment1.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = ivEnvironment2.getLayoutParams();
        layoutParams0.width = layoutParams0.height = width;
        layoutParams1.width = layoutParams1.height = width;
        layoutParams2.width = layoutParams2.height = width;

        ivEnvironmentViews.add(ivEnvironment0);
        ivEnvironmentViews.add(ivEnvironment1);
        ivEnvironmentViews.add(ivEnvironment2);

        TextView tvClerkNum = (TextView) view.findViewById(R.id.tvClerkNum);
        AvatarsView avatars = (AvatarsView) view.findViewById(R.id.avatars);

        // The first card's top line starts flush at the left edge, and each later card's line is
        // indented 15dp.
        int left = position == 0 ? 0 : ContextUtils.dip2px(15);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vTopLine.getLayoutParams();
        layoutParams.setMargins(left, 0, 0, 0);

        if (!TextUtils.isEmpty(company.getLogo())) {
            ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(company.getLogo(), 45));
        } else {
            ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.icon_store);
        }
        tvName.setText(company.getName());
        tvApprove.setText(company.isSign() ? "签约保障" : "营业认证");
        tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(company.isSign() ? R.drawable.bg_rectangle_ff7520_19 : R.drawable.bg_rectangle_49b8ff_19));
        tvAddress.setText(getCityNameAndAreaName(company));

        List<String> environmentList = company.getEnvironmentList();
        for (int i = 0; i < ivEnvironmentViews.size(); i++) {
            SimpleDraweeView ivEnvironment = ivEnvironmentViews.get(i);
            // The test i <= size - 1 is the same as i < size. With two environment photos, views 0
            // and 1 show them and view 2 becomes INVISIBLE, which keeps its space so the row still
            // lays out three columns. With a null list all three are invisible.
            if (environmentList != null && i <= environmentList.size() - 1) {
                ivEnvironment.setVisibility(View.VISIBLE);
                // Each photo is requested scaled to a maximum length of width pixels, which
                // matches the square it is drawn in.
                ivEnvironment.setImageURI(Uri.parse(ImageUrlUtils.scaleByMaxLength(environmentList.get(i), width)));
            } else {
                ivEnvironment.setVisibility(View.INVISIBLE);
            }
        }

        tvClerkNum.setText("旗下纹身师 · " + company.getClerkNum() + "人");
        // The avatar strip shows only when a clerk list is present and non-empty, and it collects
        // each clerk's avatar URL in list order. The count text comes from getClerkNum and not
        // from the list size, so the two can differ.
        if (company.getClerkList() != null && company.getClerkList().size() > 0) {
            avatars.setVisibility(View.VISIBLE);
            List<String> avatarUrl = new ArrayList<>();
            for (User user : company.getClerkList()) {
                avatarUrl.add(user.getAvatar());
            }
            avatars.setAvaterUrlList(avatarUrl);
        } else {
            avatars.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public void onClick(View v) {
        // The tag test runs first. Rows carry a Company tag and open that shop by id, while the
        // "more" link has no Company tag, falls through to the id check and opens the nearby
        // screen.
        if (v.getTag() != null && v.getTag() instanceof Company) {
            Company company = (Company) v.getTag();
            RNShopActivity.startActivity(context, company.getCompanyId());
        } else if (v.getId() == R.id.llMore) {
            NearbyActivity.startActivity(context);
        }
    }
}
