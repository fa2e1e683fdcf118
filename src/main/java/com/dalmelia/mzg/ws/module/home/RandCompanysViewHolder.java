/*
 * Builds the home-page block of nearby shops: a fixed title and description, an optional banner,
 * and one child row per Company inside llSubjects, with a "more" button leading to NearbyActivity.
 * handleView computes the environment photo size and binds the views, so it has to run before
 * onSetupData. Each bind clears llSubjects and rebuilds it. Companies with isV() true get the
 * vcompany_item layout and the rest get the home_item_tattooer layout. Every company row carries
 * its Company as the view tag, which onClick uses to open that shop's RNShopActivity screen.
 */
package com.dalmelia.mzg.ws.module.home;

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
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.NearbyActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.ui.widget.subRelativeLayout.AvatarsView;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class RandCompanysViewHolder extends BaseViewHolder<UIData> implements View.OnClickListener {
    private LinearLayout llSubjects;
    /**
     * Side length in pixels of each of the three square environment photos, set in handleView and
     * read by createVCompanyView.
     */
    private int width;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.home_item_tattooers, null);
    }

    @Override
    public View handleView(View convertView) {
        int[] screenSize = ContextUtils.getScreenSize();
        int screenWidth = screenSize[0];
        // Splits the screen width, minus 40dp and 8dp of spacing, into three equal photo columns;
        // on a 1080 px screen where those come to 120 and 24 px, width is (1080 - 144) / 3 = 312.
        width = (screenWidth - ContextUtils.dip2px(40) - ContextUtils.dip2px(8)) / 3;
        initView(convertView);
        return super.handleView(convertView);
    }

    private void initView(View convertView) {
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText("同 城 店 铺");
        ((TextView) convertView.findViewById(R.id.tvDesc)).setText("实力店铺在你身边");
        llSubjects = (LinearLayout) convertView.findViewById(R.id.llSubjects);
        convertView.findViewById(R.id.llMore).setOnClickListener(this);
    }

    @Override
    public void onSetupData(int i, UIData o) {
        // Only HomeItemCompanys data is bound; null or any other UIData leaves the previous rows
        // in place.
        if (o != null && o instanceof HomeItemCompanys) {
            setDataToView((HomeItemCompanys) o);
        }
    }

    private void setDataToView(HomeItemCompanys data) {
        // Clearing first keeps a reused holder from stacking the rows of an earlier bind under the
        // new ones.
        llSubjects.removeAllViews();
        if (data.getBanner() != null) {
            setBannerToView(data.getBanner());
        }
        if (data.getCompanys() != null && data.getCompanys().size() > 0) {
            setCompanysToView(data.getCompanys());
        }
    }

    private void setBannerToView(Banner banner) {
        // Drives a HomeBannerViewHolder by hand in the same create, handle, setup order this class
        // follows, and adds its view first so the banner sits above the shop rows.
        HomeBannerViewHolder homeBannerViewHolder = new HomeBannerViewHolder();
        View convertView = homeBannerViewHolder.onCreateView(context);
        homeBannerViewHolder.handleView(convertView);
        homeBannerViewHolder.onSetupData(0, banner);
        llSubjects.addView(convertView);
    }

    private void setCompanysToView(List<Company> companys) {
        for (int i = 0; i < companys.size(); i++) {
            Company company = companys.get(i);

            View convertView = null;
            if (company.isV()) {//认证店铺
                convertView = createVCompanyView(i, company);
            } else {//普通店铺
                convertView = createCompanyView(i, company);
            }
            // The tag lets onClick tell a shop row from the more button and pass on its company
            // id.
            convertView.setTag(company);
            convertView.setOnClickListener(this);

            llSubjects.addView(convertView);
        }
    }

    /**
     * 没有认证店铺
     */
    private View createCompanyView(int i, Company company) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.home_item_tattooer, null);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
        TextView tvHot = (TextView) convertView.findViewById(R.id.tvHot);
        SimpleDraweeView ivAvatar = (SimpleDraweeView) convertView.findViewById(R.id.ivAvatar);
        ImageView ivV = (ImageView) convertView.findViewById(R.id.ivV);

        // 设置值
        tvHot.setVisibility(View.GONE);
        tvName.setText(company.getName());
        tvCompanyName.setText(getCityNameAndAreaName(company));
        tvCompanyName.setMaxWidth(ContextUtils.dip2px(220));
        // 设置认证图
        ivV.setImageDrawable(ContextUtils.getDrawable(company.isV() ? R.drawable.rank_shop_approve : R.drawable.rank_shop_un_approve));

        //设置头像
        ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(company.getLogo(), 60));
        return convertView;
    }

    /**
     * 获取店铺所在的城市和区县名称
     */
    private String getCityNameAndAreaName(Company company) {
        // Defaults to a single space, which is returned when company is null or any of province,
        // city or area is empty.
        String cityNameAndAreaName = " ";
        if (company != null) {
            String province = company.getProvince();
            String city = company.getCity();
            String area = company.getArea();
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
                // With all three present, the result is the city name looked up by province and
                // city, a middle dot, and the county name looked up by city and area, in the form
                // "CityName · CountyName".
                cityNameAndAreaName = Cities.getInstance().getCity(province, city, context).getName()
                        + " · "
                        + Counties.getInstance().getCounty(context, city, area).getName();
            }
        }
        return cityNameAndAreaName;
    }


    /**
     * 设置认证店铺
     */
    private View createVCompanyView(int i, Company company) {
        List<SimpleDraweeView> ivEnvironments = new ArrayList<>();

        View convertView = LayoutInflater.from(context).inflate(R.layout.vcompany_item, null);
        View vTopLine = convertView.findViewById(R.id.vTopLine);
        SimpleDraweeView ivAvatar = (SimpleDraweeView) convertView.findViewById(R.id.ivAvatar);
        ImageView ivShopApprove = (ImageView) convertView.findViewById(R.id.ivShopApprove);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvApprove = (TextView) convertView.findViewById(R.id.tvApprove);
        TextView tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
        SimpleDraweeView ivEnvironment0 = (SimpleDraweeView) convertView.findViewById(R.id.ivEnvironment0);
        SimpleDraweeView ivEnvironment1 = (SimpleDraweeView) convertView.findViewById(R.id.ivEnvironment1);
        SimpleDraweeView ivEnvironment2 = (SimpleDraweeView) convertView.findViewById(R.id.ivEnvironment2);
        ViewGroup.LayoutParams layoutParams0 = ivEnvironment0.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = ivEnvironment1.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = ivEnvironment2.getLayoutParams();
        // All three photo slots are forced to width x width squares before they are filled.
        layoutParams0.height = layoutParams0.width = width;
        layoutParams1.height = layoutParams1.width = width;
        layoutParams2.height = layoutParams2.width = width;
        ivEnvironments.add(ivEnvironment0);
        ivEnvironments.add(ivEnvironment1);
        ivEnvironments.add(ivEnvironment2);
        TextView tvClerkNum = (TextView) convertView.findViewById(R.id.tvClerkNum);
        AvatarsView avatars = (AvatarsView) convertView.findViewById(R.id.avatars);

        // The first row's top line starts flush left; later rows indent it by 15dp.
        int leftMagin = i == 0 ? 0 : ContextUtils.dip2px(15);
        LinearLayout.LayoutParams topLineParams = (LinearLayout.LayoutParams) vTopLine.getLayoutParams();
        topLineParams.setMargins(leftMagin, 0, 0, 0);

        //设置头像
        if (!TextUtils.isEmpty(company.getLogo())) {
            ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(company.getLogo(), 45));
        } else {
            // 显示默认图
            ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.icon_store);
        }
        tvName.setText(company.getName());
        // isSign() picks both the badge text and its background drawable.
        tvApprove.setText(company.isSign() ? "签约保障" : "营业认证");
        tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(company.isSign() ? R.drawable.bg_rectangle_ff7520_19 : R.drawable.bg_rectangle_49b8ff_19));
        tvAddress.setText(getCityNameAndAreaName(company));

        // 设置环境照片
        List<String> environmentList = company.getEnvironmentList();
        for (int index = 0; index < ivEnvironments.size(); index++) {
            SimpleDraweeView ivEnvironment = ivEnvironments.get(index);
            // index <= size - 1 is the same as index < size. With two photos, slots 0 and 1 show
            // them and slot 2 becomes INVISIBLE, which keeps its space in the row; a null list
            // hides all three.
            if (environmentList != null && index <= environmentList.size() - 1) {
                ivEnvironment.setVisibility(View.VISIBLE);
                ivEnvironment.setImageURI(Uri.parse(ImageUrlUtils.scaleByMaxLength(
                        environmentList.get(index), width)));
            } else {
                ivEnvironment.setVisibility(View.INVISIBLE);
            }
        }

        tvClerkNum.setText("旗下纹身师 · " + company.getClerkNum() + "人");

        // 设置纹身师头像
        if (company.getClerkList() != null && company.getClerkList().size() > 0) {
            avatars.setVisibility(View.VISIBLE);
            List<String> avatarUrls = new ArrayList<>();
            // Each clerk's avatar is added as returned, so the list has one entry per clerk, null
            // or empty ones included.
            for (User user : company.getClerkList()) {
                String avatar = user.getAvatar();
                avatarUrls.add(avatar);
            }
            avatars.setAvaterUrlList(avatarUrls);
        } else {
            avatars.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Shop rows are checked first through their Company tag; the more button has no tag set
        // here, so it falls through to the id check.
        if (v.getTag() != null && v.getTag() instanceof Company) {
            Company data = (Company) v.getTag();
            RNShopActivity.startActivity(context, data.getCompanyId());
        } else if (v.getId() == R.id.llMore) {//点击更多
            NearbyActivity.startActivity(context);
        }
    }

}
