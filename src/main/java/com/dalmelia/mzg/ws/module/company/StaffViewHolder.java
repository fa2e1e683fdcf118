/*
 * Binds one staff member (a Clerk) into a list row with an avatar, name, approval badge, heat text
 * and up to three product thumbnails, and lets the signed-in account manage that member.
 * handleView looks up the views and attaches this holder as the click listener. onSetupData runs
 * on each bind and reads the account from AccountProvider to decide which avatar slot, badge and
 * menu handle to show. Taps go through onClick to the profile page, the site page or a popup menu.
 * The menu's actions send CompanyAdjustRequest calls; on success they change the Clerk's role in
 * place and redraw the adapter, or remove the row.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.company.CompanyAdjustRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Clerk;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.react.activity.UserActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class StaffViewHolder extends BaseViewHolder<Clerk> implements View.OnClickListener {
    private ImageView ivAvatar0, ivAvatar1, ivHandle;
    private TextView tvName, tvBoss, tvHot, tvApprove;
    private View llProducts;
    /**
     * Filled in handleView in the order ivProduct0, ivProduct1, ivProduct2, so index i here shows
     * product i in setProductData.
     */
    private List<SimpleDraweeView> productImgs;
    private Picasso picasso;

    /**
     * Refreshed on every bind, and later read by the menu actions for the company id, so they use
     * the account as it was at the last bind.
     */
    private Account account;

    {
        productImgs = new ArrayList<>();
    }

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_list_staff, null);
    }

    @Override
    public View handleView(View convertView) {
        picasso = Picasso.with(context);
        ivAvatar0 = (ImageView) convertView.findViewById(R.id.ivAvatar0);
        ivAvatar1 = (ImageView) convertView.findViewById(R.id.ivAvatar1);
        tvApprove = (TextView) convertView.findViewById(R.id.tvApprove);
        tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvBoss = (TextView) convertView.findViewById(R.id.tvBoss);
        tvHot = (TextView) convertView.findViewById(R.id.tvHot);
        llProducts = convertView.findViewById(R.id.llProducts);
        productImgs.add((SimpleDraweeView) convertView.findViewById(R.id.ivProduct0));
        productImgs.add((SimpleDraweeView) convertView.findViewById(R.id.ivProduct1));
        productImgs.add((SimpleDraweeView) convertView.findViewById(R.id.ivProduct2));
        ivHandle = (ImageView) convertView.findViewById(R.id.ivHandle);
        ivHandle.setOnClickListener(this);
        llProducts.setOnClickListener(this);
        return super.handleView(convertView);
    }


    @Override
    public void onSetupData(int position, Clerk item) {
        account = AccountProvider.getInstance().getAccount();
        // For the signed-in user's own row, the account's role overrides the item's copy. After
        // boss() sets the account role to 0, the redraw shows this row as a non-boss even though
        // the list item was never changed.
        if (account.getId().equals(item.getId())) {
            item.setCompanyRole(account.getCompanyRole());
        }

        // company role 2 = boss
        if (item.getCompanyRole() == 2) {
            setUpAvatar(ivAvatar0, item.getAvatar());
        } else {
            setUpAvatar(ivAvatar1, item.getAvatar());
        }
        ivAvatar0.setVisibility(item.getCompanyRole() == 2 ? View.VISIBLE : View.INVISIBLE);
        ivAvatar1.setVisibility(item.getCompanyRole() == 2 ? View.INVISIBLE : View.VISIBLE);
        ivAvatar0.setOnClickListener(this);
        ivAvatar1.setOnClickListener(this);
        setDataToApprove();
        tvName.setText(item.getNickname());
        tvName.setOnClickListener(this);
        tvBoss.setVisibility(item.getCompanyRole() == 2 ? View.VISIBLE : View.GONE);
        tvHot.setText(item.getStringHot());
        // The handle shows only for members of the account's own store. A boss sees it on every
        // other member's row but not their own; a non-boss sees it only on their own row, where
        // the menu can offer to leave the store.
        if (isInStore(item.getCompanyId())) {
            if (account.isBoss()) {
                ivHandle.setVisibility(account.getId().equals(item.getId()) ? View.INVISIBLE : View.VISIBLE);
            } else {
                ivHandle.setVisibility(account.getId().equals(item.getId()) ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            ivHandle.setVisibility(View.INVISIBLE);
        }
        setProductData(item.getProducts());
    }

    /**
     * Reads the bound item through data, not a parameter. For verified members the blue real-name
     * badge is the default. The signed badge wins over the skill badge, and the skill badge is
     * shown only when the current account is not a fan.
     */
    private void setDataToApprove() {
        if (data.isV()) {
            tvApprove.setVisibility(View.VISIBLE);
            int bgRes = R.drawable.bg_rectangle_4888ff_14;
            String text = "实名认证";
            if (data.isBao()) {
                bgRes = R.drawable.bg_rectangle_ff7520_14;
                text = "签约保障";
            } else if (data.isSkillV() && !AccountProvider.getInstance().getAccount().isFans()) {
                bgRes = R.drawable.bg_rectangle_ffc803_14;
                text = "手艺认证";
            }
            tvApprove.setText(text);
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(bgRes));
        } else {
            tvApprove.setVisibility(View.INVISIBLE);
        }
    }

    //设置商品
    private void setProductData(List<Product> products) {
        // With no products, every slot is given an empty URL, so images left from a previously
        // bound row are replaced.
        if (products == null || products.size() < 1) {
            for (int i = 0; i < productImgs.size(); i++) {
                ImageDisplayUtil.display(productImgs.get(i), "");
            }
        } else {
            // listNum is the smaller of the product count and the slot count. With 2 products,
            // slots 0 and 1 get each product's first image, scaled to a maximum of 98dp, and slot
            // 2 gets an empty URL. With 5 products, only the first 3 are shown. Each product shown
            // must have at least one image URL, or get(0) throws.
            int listNum = (products.size() > productImgs.size()) ? productImgs.size() : products.size();
            for (int i = 0; i < productImgs.size(); i++) {
                String url = i < listNum ? ImageUrlUtils.scaleByMaxLength(products.get(i).getImageUrlList().get(0), ContextUtils.dip2px(98)) : "";
                ImageDisplayUtil.display(productImgs.get(i), url);
            }
        }
    }

    /**
     * companyId must be non-null, because equals is called on it.
     */
    private boolean isInStore(String companyId) {
        return companyId.equals(AccountProvider.getInstance().getAccount().getCompanyId());
    }

    /**
     * Drawee views load through ImageDisplayUtil. Plain ImageViews load through Picasso with a
     * 62px circle transform and the default avatar as placeholder and error image. An empty URL
     * loads the default avatar, circled.
     */
    private void setUpAvatar(ImageView ivAvatar, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (ivAvatar instanceof SimpleDraweeView) {
                ImageDisplayUtil.display((SimpleDraweeView) ivAvatar, ImageUrlUtils.avatar(url, 62));
            } else {
                picasso
                        .load(ImageUrlUtils.avatar(url, 62))
                        .transform(new CircleTranslation(62))
                        .placeholder(R.drawable.ic_micro_site_avatar_default)
                        .error(R.drawable.ic_micro_site_avatar_default)
                        .into(ivAvatar);
            }
        } else {
            picasso
                    .load(R.drawable.ic_micro_site_avatar_default)
                    .transform(new CircleTranslation(62))
                    .into(ivAvatar);
        }
    }

    @Override
    public void onClick(View v) {
        // Every view wired in handleView and onSetupData routes here. Avatar and name taps all
        // open the same profile.
        switch (v.getId()) {
            case R.id.llProducts:
                goSite();
                break;
            case R.id.ivAvatar0:
            case R.id.ivAvatar1:
            case R.id.tvName:
                goUserInfoPage(getData());
                break;
            case R.id.ivHandle:
                showMenu(getData(), v);
                break;
        }
    }

    public void goUserInfoPage(User user) {
        UserInfoActivity.startActivity(context, user);
    }

    private void goSite() {
        UserActivity.startActivity(context, getData().getId(), "30");
    }

    private void showMenu(final User designer, View anchor) {
        StaffMenuPopupWindow popupWindow = new StaffMenuPopupWindow(context, designer);
        // Opens below the handle and 65dp to its left.
        popupWindow.showAsDropDown(anchor, -ContextUtils.dip2px(65), -ContextUtils.dip2px(0));
        popupWindow.setOnPopupItemClickListener(new StaffMenuPopupWindow.OnPopupItemClickListener() {
            @Override
            public void onBossClick(StaffMenuPopupWindow view) {
                boss();
            }

            @Override
            public void onAdminClick(StaffMenuPopupWindow view) {
                admin();
            }

            @Override
            public void onDeleteAdminClick(StaffMenuPopupWindow view) {
                deleteAdmin();
            }

            @Override
            public void onExitStore(StaffMenuPopupWindow view) {
                exitStore();
            }
        });
    }

    private void deleteAdmin() {
        CompanyAdjustRequest<Void> request = new CompanyAdjustRequest<>(context);
        final Clerk clerk = getData();
        // On success the member becomes role 0 locally, and notifyDataSetChanged rebinds the rows
        // so the badge and avatar slot update without reloading.
        request.DeleteAdmin(account.getCompanyId(), clerk.getId()).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int httpCode, Void object) {
                clerk.setCompanyRole(0);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void boss() {
        CompanyAdjustRequest<Void> request = new CompanyAdjustRequest<>(context);
        final Clerk clerk = getData();
        // Transfers boss to this member. On success the member gets role 2 and the signed-in
        // account drops to role 0. On the redraw, onSetupData copies that 0 onto the caller's own
        // row.
        request.assignment(account.getCompanyId(), clerk.getId()).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int httpCode, Void object) {
                clerk.setCompanyRole(2);
                AccountProvider.getInstance().getAccount().setCompanyRole(0);
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void admin() {
        CompanyAdjustRequest<Void> addAdminRequest = new CompanyAdjustRequest<>(context);
        final Clerk clerk = getData();
        // On success the member is marked role 1 locally, then the list is redrawn.
        addAdminRequest.addAdmin(account.getCompanyId(), clerk.getId()).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int httpCode, Void object) {
                clerk.setCompanyRole(1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void exitStore() {
        CompanyAdjustRequest<Void> deleteClerk = new CompanyAdjustRequest<>(context);
        // The position is captured before the request because this holder may be rebound to
        // another row before the response arrives. Reading position in the callback could then
        // remove the wrong row.
        final int boundPosition = position;
        deleteClerk.deleteClerk(account.getCompanyId(), getData().getId()).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int httpCode, Void object) {
                ((BaseSimpleAdapter<Clerk>) adapter).deleteHoler(boundPosition);
            }
        });
    }
}
