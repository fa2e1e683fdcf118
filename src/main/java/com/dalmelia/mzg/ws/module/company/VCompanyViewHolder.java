/*
 * Binds a Company into a list row: logo, name, verification badge, city and county text, up to
 * three square environment photos, a clerk count and a strip of clerk avatars. Tapping anywhere on
 * the row opens the shop screen for that company. onCreateView inflates the layout and computes
 * the photo width from the screen width. It then calls init, which looks up the views and sizes
 * the photo slots, so width must be set before init runs. onSetupData reuses those views on each
 * bind.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.ui.widget.subRelativeLayout.AvatarsView;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class VCompanyViewHolder extends BaseViewHolder<Company> implements View.OnClickListener {
    protected View root;
    private View vTopLine;
    private SimpleDraweeView ivAvatar;
    private ImageView ivShopApprove;
    private TextView tvName;
    private TextView tvApprove;
    private TextView tvAddress;
    private TextView tvClerkNum;
    private AvatarsView avatars;
    /**
     * Holds the three environment photo slots in layout order. onSetupData fills them by index.
     */
    private List<SimpleDraweeView> imageViewList;

    /**
     * Side length in pixels of each square environment photo, and the maximum length used to scale
     * their URLs.
     */
    private int width;

    {
        imageViewList = new ArrayList<>();
    }

    @Override
    public View onCreateView(Context context) {
        root = View.inflate(context, R.layout.vcompany_item, null);
        // Screen width minus 40dp and 8dp, split three ways. On a 1080px screen at density 3 that
        // gives (1080 - 120 - 24) / 3 = 312px.
        width = (ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(40) - ContextUtils.dip2px(8)) / 3;
        init();
        return root;
    }

    @Override
    public void onSetupData(int position, Company item) {
        if (!TextUtils.isEmpty(item.getLogo())) {
            ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(item.getLogo(), 45));
        } else {
            ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.icon_store);
        }
        tvName.setText(item.getName());

        // Verified and signed gives the orange badge, verified but unsigned gives the blue
        // business badge, and unverified gives the grey badge. The text is set in every case, so
        // no text is left over from a reused row.
        if (item.isV()) {
            tvApprove.setText(item.isSign() ? "签约保障" : "营业认证");
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(item.isSign() ?
                    R.drawable.bg_rectangle_ff7520_19 : R.drawable.bg_rectangle_49b8ff_19));
        } else {
            tvApprove.setText("未认证");
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(R.drawable.bg_rectangle_c8c8c8_19));
        }

        tvAddress.setText(getCityNameAndAreaName(item));
        List<String> strList = item.getEnvironmentList();
        for (int i = 0; i < imageViewList.size(); i++) {
            SimpleDraweeView imageView = imageViewList.get(i);
            // Slots with no matching photo become INVISIBLE, keeping their space. With 2 photos,
            // slots 0 and 1 show them and slot 2 is hidden. A null list hides all three.
            if (strList == null || i > strList.size() - 1) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURI(Uri.parse(ImageUrlUtils.scaleByMaxLength(strList.get(i), width)));
            }
        }

        // The count comes from getClerkNum, not from the size of the clerk list, so it can differ
        // from the number of avatars shown.
        String clerks = "旗下纹身师 · " + item.getClerkNum() + "人";
        tvClerkNum.setText(clerks);
        // The avatar strip is removed from the layout (GONE) when there is no clerk list or it is
        // empty.
        if (item.getClerkList() != null && item.getClerkList().size() > 0) {
            avatars.setVisibility(View.VISIBLE);
            List<String> avatarUrlList = new ArrayList<>();
            for (User user : item.getClerkList()) {
                avatarUrlList.add(user.getAvatar());
            }
            avatars.setAvaterUrlList(avatarUrlList);
        } else {
            avatars.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a single space when the company is null or any of the province, city or area ids is
     * empty. Otherwise it returns the city and county names joined by a dot. The province id is
     * used only to look up the city. Both lookups must return non-null.
     */
    private String getCityNameAndAreaName(Company entity) {
        String cityName = " ";
        if (entity != null) {
            String provinceId = entity.getProvince();
            String cityId = entity.getCity();
            String areaId = entity.getArea();
            if (!TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(areaId)) {
                cityName = Cities.getInstance().getCity(provinceId, cityId, context).getName() + " · " + Counties.getInstance().getCounty(context, cityId, areaId).getName();
            }
        }
        return cityName;
    }


    /**
     * Relies on root and width being set by onCreateView. Each photo slot is made width by width
     * square.
     */
    protected void init() {
        vTopLine = root.findViewById(R.id.vTopLine);
        ivAvatar = (SimpleDraweeView) root.findViewById(R.id.ivAvatar);
        ivShopApprove = (ImageView) root.findViewById(R.id.ivShopApprove);
        tvName = (TextView) root.findViewById(R.id.tvName);
        tvApprove = (TextView) root.findViewById(R.id.tvApprove);
        tvAddress = (TextView) root.findViewById(R.id.tvAddress);
        tvClerkNum = (TextView) root.findViewById(R.id.tvClerkNum);
        avatars = (AvatarsView) root.findViewById(R.id.avatars);

        SimpleDraweeView ivEnvironment0 = (SimpleDraweeView) root.findViewById(R.id.ivEnvironment0);
        SimpleDraweeView ivEnvironment1 = (SimpleDraweeView) root.findViewById(R.id.ivEnvironment1);
        SimpleDraweeView ivEnvironment2 = (SimpleDraweeView) root.findViewById(R.id.ivEnvironment2);

        ViewGroup.LayoutParams lyParamsv0 = ivEnvironment0.getLayoutParams();
        ViewGroup.LayoutParams lyParamsv1 = ivEnvironment1.getLayoutParams();
        ViewGroup.LayoutParams lyParamsv2 = ivEnvironment2.getLayoutParams();

        lyParamsv0.width = width;
        lyParamsv0.height = width;
        lyParamsv1.width = width;
        lyParamsv1.height = width;
        lyParamsv2.width = width;
        lyParamsv2.height = width;

        imageViewList.add(ivEnvironment0);
        imageViewList.add(ivEnvironment1);
        imageViewList.add(ivEnvironment2);

        // The whole row is the only view wired to this listener, so onClick does not check which
        // view was tapped.
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        RNShopActivity.startActivity(context, data.getCompanyId());
    }
}
