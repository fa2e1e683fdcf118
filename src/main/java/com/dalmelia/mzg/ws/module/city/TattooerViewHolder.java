/*
 * Renders one UserWithProducts as a tattooer card: onCreateView inflates the layout and init
 * caches its child views, then onSetupData hands each item to setDataToView, which picks at most
 * one badge and fills the avatar, name, a shop-or-area line and a hot count. The area name is
 * resolved through the Counties singleton from the item's city and area codes. The shop name comes
 * from the user's company, or else the organization. init must run before any data is bound,
 * because every setter writes to the views it looks up, and tapping the row opens the bound user's
 * profile.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.County;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.UserWithProducts;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class TattooerViewHolder extends BaseViewHolder<UserWithProducts> implements View.OnClickListener {
    /**
     * Protected, as is init, so a subclass can look up further child views in this inflated
     * layout.
     */
    protected View root;
    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    private TextView tvApprove;
    private TextView tvHot;
    private TextView tvCompanyName;
    /**
     * Medal image for the gold, silver or copper skill levels; it is hidden in every other case.
     */
    private ImageView handCraft;

    @Override
    public View onCreateView(Context context) {
        root = View.inflate(context, R.layout.item_tattooer_un_bao, null);
        // Caches the child views that setDataToView writes to, so it has to run before any item is
        // bound.
        init();
        return root;
    }

    @Override
    public void onSetupData(int position, UserWithProducts userWithProducts) {
        setDataToView(userWithProducts);
    }

    public void setDataToView(UserWithProducts userWithProducts) {
        // Every branch below dereferences this user, so the item must carry a non-null
        // getUserInfo().
        User user = userWithProducts.getUserInfo();
        //显示相应标识
        int colorState = R.drawable.bg_rectangle_4888ff_14;
        // Both badge views are hidden first so a reused row never keeps the previous user's badge;
        // only the branches below turn one back on.
        tvApprove.setVisibility(View.GONE);
        handCraft.setVisibility(View.GONE);
        String tvApproveString = "实名认证";
        // The branches run in priority order, so a user who is both V and Bao gets the contract
        // label even if they also hold a medal. Medal holders get only the icon, and the text
        // badge stays hidden.
        if (user.isV() && user.isBao()) {
            tvApprove.setVisibility(View.VISIBLE);
            tvApproveString = "签约保障";
            colorState = R.drawable.bg_rectangle_ff7520_14;
        } else if (user.isSkillVG()) {
            handCraft.setImageResource(R.drawable.icon_gold);
            handCraft.setVisibility(View.VISIBLE);
            tvApproveString = null;
            colorState = R.drawable.bg_rectangle_ff7520_14;
        } else if (user.isSkillVS()) {
            //银牌
            handCraft.setImageResource(R.drawable.icon_silver);
            handCraft.setVisibility(View.VISIBLE);
            tvApproveString = null;
            colorState = R.drawable.bg_rectangle_ff7520_14;
        } else if (user.isSkillVC()) {
            //铜牌
            handCraft.setImageResource(R.drawable.icon_copper);
            handCraft.setVisibility(View.VISIBLE);
            tvApproveString = null;
            colorState = R.drawable.bg_rectangle_ff7520_14;
        } else {
            // A plain V user shows the default verified text in blue. It becomes the skill label
            // in yellow when the user is skill-V and either the signed-in account is not a fan or
            // AppRuntime.isShowHandicraftV is 1.
            if (user.isV()) {
                tvApprove.setVisibility(View.VISIBLE);
                if (user.isSkillV()) {
                    if (!AccountProvider.getInstance().getAccount().isFans() || AppRuntime.isShowHandicraftV == 1) {
                        tvApproveString = "手艺认证";
                        colorState = R.drawable.bg_rectangle_ffc803_14;
                    }
                }
            } else {
                // Neither V nor a medal holder: the text badge stays hidden, so the text and
                // colour set here only clear leftovers.
                tvApproveString = null;
                colorState = R.drawable.bg_rectangle_ff7520_14;
            }
        }
        tvApprove.setText(tvApproveString);
        // The background is applied in every case, even while tvApprove is hidden.
        tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(colorState));

        // Asks ImageUrlUtils.avatar for an avatar URL sized with 43.
        ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(user.getAvatar(), 43));
        String nickName = user.getNickname();
        // Falls back to the account name when the nickname is null or empty.
        if (TextUtils.isEmpty(nickName)) {
            nickName = user.getName();
        }
        tvName.setText(nickName);

        // Fans get a fixed label instead of the shop-and-area line.
        if (user.isFans()) {
            tvCompanyName.setText("爱好者");
        } else {
            String areaName = getAreaNameAndCompanyName(userWithProducts);
            tvCompanyName.setText(areaName);
        }
        //hot
        if (user.isFans()) {
            // INVISIBLE, unlike GONE, keeps the hot view's space in the layout for fan rows.
            tvHot.setVisibility(View.INVISIBLE);
        } else {
            tvHot.setVisibility(View.VISIBLE);
            // A null or empty hot value is shown as "0".
            String hot = "0";
            if (!TextUtils.isEmpty(userWithProducts.getHot())) {
                hot = userWithProducts.getHot();
            }
            tvHot.setText(hot);
        }
    }

    /**
     * A company id that is empty or "0" counts as no shop and returns the fixed no-shop text;
     * otherwise the area and shop names are joined. Example: area "X" and shop "Y" give "X · Y",
     * area "" and shop "Y" give "Y", and both empty give "".
     */
    private String getAreaNameAndCompanyName(UserWithProducts userWithProducts) {
        if (TextUtils.isEmpty(userWithProducts.getUserInfo().getCompanyId()) || "0".equals(userWithProducts.getUserInfo().getCompanyId())) {
            return "无店铺";
        } else {
            String areaNameAndCompanyName;
            String areaName = getAreaName(userWithProducts);
            String tattooShopName = getCompanyName(userWithProducts.getUserInfo());
            if (!TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(tattooShopName)) {
                areaNameAndCompanyName = areaName + " · " + tattooShopName;
            } else {
                /*地区或店名为空时直接拼接*/
                areaNameAndCompanyName = areaName + tattooShopName;
            }
            return areaNameAndCompanyName;
        }
    }

    /**
     * Returns "" when either code is missing or no county matches, and the caller treats that as
     * having no area.
     */
    private String getAreaName(UserWithProducts userWithProducts) {
        String city = userWithProducts.getCity(), area = userWithProducts.getArea();
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
            // Uses the holder's context; Counties.getCounty returns null for a null context.
            County county = Counties.getInstance().getCounty(context, city, area);
            if (null != county) {
                return county.getName();
            }
        }
        return "";
    }

    /**
     * Prefers the company name, then the organization name, and returns "" when neither has a
     * non-null name.
     */
    private String getCompanyName(User user) {
        String companyName = "";
        if (user.getCompany() != null && null != user.getCompany().getName()) {
            companyName = user.getCompany().getName();
        } else if (user.getOrganization() != null && null != user.getOrganization().getName()) {
            companyName = user.getOrganization().getName();
        }
        return companyName;
    }


    protected void init() {
        root.setOnClickListener(this);
        ivAvatar = (SimpleDraweeView) root.findViewById(R.id.ivAvatar);
        tvName = (TextView) root.findViewById(R.id.tvName);
        tvApprove = (TextView) root.findViewById(R.id.tvApprove);
        tvCompanyName = (TextView) root.findViewById(R.id.tvCompanyName);
        tvHot = (TextView) root.findViewById(R.id.tvHot);
        handCraft = (ImageView) root.findViewById(R.id.handCraft);
    }

    @Override
    public void onClick(View v) {
        // Opens the profile of the user in the currently bound data.
        UserInfoActivity.startActivity(context, data.getUserInfo());
    }
}
