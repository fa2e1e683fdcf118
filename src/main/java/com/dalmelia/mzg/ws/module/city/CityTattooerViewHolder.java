/*
 * Binds one list row for a user: avatar, display name, a badge, the area and company line,
 * popularity and follower counts, and up to four square product thumbnails. onCreateView inflates
 * the row and works out the thumbnail side length before init() looks up the views and sizes them.
 * onSetupData fills every part from a UserWithProducts each time a row is bound. Tapping the chat
 * button opens a chat with the user, and tapping anywhere else on the row opens the user's
 * profile.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.County;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.UserWithProducts;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CityTattooerViewHolder extends BaseViewHolder<UserWithProducts> implements View
        .OnClickListener {
    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    private TextView tvApprove;
    private TextView tvCompanyName;
    protected TextView tvChat;
    private View llProducts;
    private SimpleDraweeView ivProduct0;
    private SimpleDraweeView ivProduct1;
    private SimpleDraweeView ivProduct2;
    private View rlProduct3;
    private SimpleDraweeView ivProduct3;
    protected View root;
    private List<SimpleDraweeView> imageViewList;
    protected TextView tvFanCount;
    /**
     * This is the side length in pixels shared by the four product thumbnails. It is set once per
     * view in onCreateView.
     */
    private int width;

    @Override
    public View onCreateView(Context context) {
        root = View.inflate(context, R.layout.item_tattooer, null);
        // The screen width, less 63, 10 and 13 dp, is split into four slots with integer division.
        // For example, a 1080 px screen where those dp values come to 189, 30 and 39 px gives
        // (1080 - 258) / 4 = 205.
        int screenSize = ContextUtils.getScreenSize()[0];
        width = (screenSize - ContextUtils.dip2px(63) - ContextUtils.dip2px(10) - ContextUtils
                .dip2px(13)) / 4;
        // init() must come after width is computed, because it uses width to size the thumbnails.
        init();
        return root;
    }

    @Override
    public void onSetupData(int position, UserWithProducts item) {
        setUserToView(item.getUserInfo());
        setAreaAndCompanyToView(item);
        setProductsToView(item.getProducts());
        setDataToTvFanCount(item);
    }

    /**
     * Joins the item's hot value and the user's follower count, each with its label, separated by
     * a middle dot.
     */
    public void setDataToTvFanCount(UserWithProducts item) {
        StringBuilder sb = new StringBuilder();
        sb.append("人气").append(item.getHot()).append(" · 粉丝").append(item.getUserInfo()
                .getFollowerCount());
        tvFanCount.setText(sb.toString());
    }

    public void setUserToView(User user) {
        ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(user.getAvatar(), 45));
        // The nickname is shown when it is non-empty; otherwise the plain name is used.
        String name = TextUtils.isEmpty(user.getNickname()) ? user.getName() : user
                .getNickname();
        tvName.setText(name);
        if (!user.isV()) {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout stays the same
            // whether or not the badge shows.
            tvApprove.setVisibility(View.INVISIBLE);
        } else {
            tvApprove.setVisibility(View.VISIBLE);
            int bg;
            String text = "实名认证";
            // Badge priority: isBao wins. Next comes isSkillV, but only when the signed-in account
            // is not isFans. Otherwise the default badge and its default text are used.
            if (user.isBao()) {
                bg = R.drawable.bg_rectangle_ff7520_14;
                text = "签约保障";
            } else if (user.isSkillV() && !AccountProvider.getInstance().getAccount().isFans()) {
                bg = R.drawable.bg_rectangle_ffc803_14;
                text = "手艺认证";
            } else {
                bg = R.drawable.bg_rectangle_4888ff_14;
            }
            tvApprove.setText(text);
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(bg));
        }
    }

    public void setAreaAndCompanyToView(UserWithProducts item) {
        String areaAndCompany = getAreaNameAndCompanyName(item);
        tvCompanyName.setText(areaAndCompany);
    }

    private String getAreaNameAndCompanyName(UserWithProducts item) {
        String areaName = getAreaName(item);
        String companyName = getCompanyName(item.getUserInfo());
        String areaAndCompany;
        // The middle-dot separator is added only when both parts are present. Otherwise the one
        // present part is used alone, or the result is "" when both are missing, for example area
        // "X" with no company gives "X".
        if (!TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(companyName)) {
            areaAndCompany = areaName + " · " + companyName;
        } else {
            areaAndCompany = areaName + companyName;
        }
        return areaAndCompany;
    }

    private String getAreaName(UserWithProducts item) {
        String cityCode = item.getCity();
        String countyCode = item.getArea();
        // Both the city code and the county code are needed for the county lookup. Either one
        // missing, or no matching county, gives an empty area.
        if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(countyCode)) {
            Counties counties = Counties.getInstance();
            County county = counties.getCounty(context, cityCode, countyCode);
            if (county != null) {
                return county.getName();
            }
        }
        return "";
    }

    private String getCompanyName(User user) {
        // A named company is preferred. The organization's name is used only when the company or
        // its name is absent.
        if (user.getCompany() != null && user.getCompany().getName() != null) {
            return user.getCompany().getName();
        } else if (user.getOrganization() != null && user.getOrganization().getName() != null) {
            return user.getOrganization().getName();
        }
        return "";
    }

    public void setProductsToView(List<Product> products) {
        // With no products the whole thumbnail row is hidden. Otherwise each product index i fills
        // imageViewList slot i. For example, two products show slots 0 and 1, make slot 2
        // invisible and remove the fourth slot's container.
        if (products == null || products.size() < 1) {
            llProducts.setVisibility(View.GONE);
        } else {
            llProducts.setVisibility(View.VISIBLE);
            if (products.size() < 4) {
                rlProduct3.setVisibility(View.GONE);
            } else {
                rlProduct3.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < imageViewList.size(); i++) {
                SimpleDraweeView view = imageViewList.get(i);
                if (products != null && i <= products.size() - 1) {
                    view.setVisibility(View.VISIBLE);
                    // Each thumbnail uses the product's first image URL, scaled to the width side
                    // length.
                    view.setImageURI(Uri.parse(ImageUrlUtils.scaleByMaxLength(products.get(i)
                            .getImageUrlList()
                            .get(0), width)));
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    protected void init() {
        root.setOnClickListener(this);
        ivAvatar = (SimpleDraweeView) root.findViewById(R.id.ivAvatar);
        tvName = (TextView) root.findViewById(R.id.tvName);
        tvApprove = (TextView) root.findViewById(R.id.tvApprove);
        tvCompanyName = (TextView) root.findViewById(R.id.tvCompanyName);
        tvChat = (TextView) root.findViewById(R.id.tvChat);
        llProducts = root.findViewById(R.id.llProducts);
        ivProduct0 = (SimpleDraweeView) root.findViewById(R.id.ivProduct0);
        ivProduct1 = (SimpleDraweeView) root.findViewById(R.id.ivProduct1);
        ivProduct2 = (SimpleDraweeView) root.findViewById(R.id.ivProduct2);
        rlProduct3 = root.findViewById(R.id.rlProduct3);
        ivProduct3 = (SimpleDraweeView) root.findViewById(R.id.ivProduct3);
        //底下人气和粉丝
        tvFanCount = (TextView) root.findViewById(R.id.tvFanCount);

        tvChat.setOnClickListener(this);

        // All four thumbnails and the container of the fourth are made square with the computed
        // width.
        ViewGroup.LayoutParams param0 = ivProduct0.getLayoutParams();
        ViewGroup.LayoutParams param1 = ivProduct1.getLayoutParams();
        ViewGroup.LayoutParams param2 = ivProduct2.getLayoutParams();
        ViewGroup.LayoutParams param3 = ivProduct3.getLayoutParams();
        ViewGroup.LayoutParams param4 = rlProduct3.getLayoutParams();
        param0.height = param0.width = width;
        param1.height = param1.width = width;
        param2.height = param2.width = width;
        param4.height = param4.width = width;
        param3.height = param3.width = width;

        // The order in this list is the order in which setProductsToView maps products to slots.
        imageViewList = new ArrayList<>();
        imageViewList.add(ivProduct0);
        imageViewList.add(ivProduct1);
        imageViewList.add(ivProduct2);
        imageViewList.add(ivProduct3);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only root and tvChat register this listener. So any id other than tvChat means the row
        // itself was tapped, which opens the profile.
        if (id == R.id.tvChat) {
            ChatActivity.startActivityWithDialog(context, data.getUserInfo());
        } else {
            UserInfoActivity.startActivity(context, data.getUserInfo());
        }
    }
}
