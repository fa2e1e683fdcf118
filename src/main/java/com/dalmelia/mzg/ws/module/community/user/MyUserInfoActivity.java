/*
 * Variant of the profile screen for the signed-in user, opened directly with a User extra rather
 * than through UserActivity. It reuses the base layout and loading, hides the booking button and
 * adds an edit button that opens the settings screen. It also replaces setDataToView, so no follow
 * button state is set and the avatar is loaded with Picasso.
 */
package com.dalmelia.mzg.ws.module.community.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.user.UserSettingRNActivity;

import java.util.List;

public class MyUserInfoActivity extends UserInfoActivity {

    public static void startActivity(Context context, User user) {
        Intent intent = new Intent(context, MyUserInfoActivity.class);
        // Uses the key that UserInfoActivity.initData reads, so the base loading path finds the
        // user's id.
        intent.putExtra(USER, user);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView has bound tvAppoint, which is why the super call comes first.
        tvAppoint.setVisibility(View.GONE);
        drawActionBarRightBtn();
    }

    @Override
    protected void setDataToView(User user, List<String> productList, String orderNum) {
        setTitle(user.getNickname());
        if (!TextUtils.isEmpty(user.getAvatar())) {
            picasso.load(user.getAvatar()).into(ivAvatar);
        }

        tvName.setText(user.getNickname());
        tvFollowing.setText(user.getStringFans());
        tvFollower.setText(user.getFollowerCount());
        tvFaith.setText(user.getFaith());

        if (productList != null && productList.size() > 0) {
            setProducts(productList);
        }

        String companyId = user.getCompanyId();
        if (TextUtils.isEmpty(companyId) || "0".equals(companyId)) {
            rlCompany.setVisibility(View.GONE);
        } else {
            rlCompany.setVisibility(View.VISIBLE);
            tvCompanyName.setText(user.getCompany().getName());
        }
        if (user.isFans()) {
            tvSector.setText("爱好者");
            llIdentification.setVisibility(View.INVISIBLE);

            findViewById(R.id.vProductsTopLine).setVisibility(View.GONE);
            findViewById(R.id.vProductsBottomLine).setVisibility(View.GONE);
            rlProducts.setVisibility(View.GONE);
        } else {
            tvSector.setText("纹身师");
            if (user.isBao() || user.isV()) {
                findViewById(R.id.ivBao).setVisibility(user.isBao() ? View.VISIBLE : View.GONE);
                findViewById(R.id.ivV).setVisibility(user.isV() ? View.VISIBLE : View.GONE);
            } else {
                llIdentification.setVisibility(View.INVISIBLE);
            }

        }

    }

    private void drawActionBarRightBtn() {
        ActionBarHelper.RightBtnInfo info = new ActionBarHelper.RightBtnInfo();
        // The button's id is the drawable resource id, so onClick matches this button's clicks
        // against R.drawable.ic_edit.
        info.id = R.drawable.ic_edit;
        info.imageResId = R.drawable.ic_edit;
        getActionBarHelper().getActionBar().setRightBtn(new ActionBarHelper.RightBtnInfo[]{info});
        getActionBarHelper().getActionBar().setOnRightBtnClick(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, so clicks on the shared profile views still work here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.drawable.ic_edit) {
            editUserInfo();
        }
    }

    private void editUserInfo() {
        UserSettingRNActivity.startActivity(context);
    }

}
