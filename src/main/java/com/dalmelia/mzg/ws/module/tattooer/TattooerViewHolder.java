/*
 * Binds one recommended-tattooer row: avatar, nickname, company or organization name, and a
 * verification badge. handleView looks up the child views once through initView, and onSetupData
 * then fills them for each item. onClick uses the bound data's user to open either a chat or that
 * user's profile.
 */
package com.dalmelia.mzg.ws.module.tattooer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.RecommendTattooer;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class TattooerViewHolder extends BaseViewHolder<RecommendTattooer> implements View.OnClickListener {


    private SimpleDraweeView ivAvatar;
    private TextView tvName;

    private TextView tvCompanyName;
    private TextView tvApprove;


    private View vLine;


    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.recommend_item_tattooer, null);
    }

    @Override
    public View handleView(View rootView) {
        // initView has to run before super.handleView so that the view fields are set. It also
        // registers this holder as the click listener for the chat button and for the whole row.
        initView(rootView);
        return super.handleView(rootView);
    }

    private void initView(View rootView) {
        vLine = rootView.findViewById(R.id.vLine);
        ivAvatar = (SimpleDraweeView) rootView.findViewById(R.id.ivAvatar);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        tvCompanyName = (TextView) rootView.findViewById(R.id.tvCompanyName);
        tvApprove = (TextView) rootView.findViewById(R.id.tvApprove);
        View tvChat = rootView.findViewById(R.id.tvChat);
        tvChat.setOnClickListener(this);
        // A click anywhere on the row outside the chat button reaches the profile branch in
        // onClick.
        rootView.setOnClickListener(this);
    }


    @Override
    public void onSetupData(int position, RecommendTattooer recommendTattooer) {
        // A null item returns before any view is touched, so whatever the views showed before
        // stays on screen.
        if (recommendTattooer == null) {
            return;
        }

        vLine.setVisibility(View.VISIBLE);

        User userInfo = recommendTattooer.getUserInfo();
        // With no user, only the divider has been updated; the avatar, name, company and badge
        // keep their earlier content.
        if (userInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            // The avatar path from the server is turned into a display URL by ImageUrlUtils.avatar
            // before it is loaded.
            String url = ImageUrlUtils.avatar(userInfo.getAvatar(), 43);
            ImageDisplayUtil.display(ivAvatar, url);
        } else {
            // bundled default avatar
            String url = "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default;
            ImageDisplayUtil.display(ivAvatar, url);
        }
        tvName.setText(userInfo.getNickname());

        setDataToCompany(userInfo);
        setDataToApprove(userInfo);
    }

    /**
     * Unverified users get INVISIBLE rather than GONE, so the badge keeps its space. Verified
     * users start with the real-name label on the blue background. isBao takes priority over
     * isSkillV: a user with both set gets the orange label. The skill label shows only when the
     * logged-in account is not a fan account.
     */
    private void setDataToApprove(User userInfo) {
        if (!userInfo.isV()) {
            tvApprove.setVisibility(View.INVISIBLE);
        } else {
            tvApprove.setVisibility(View.VISIBLE);
            int id= R.drawable.bg_rectangle_4888ff_14;
            String v = "实名认证";
            if (userInfo.isBao()) {
                id = R.drawable.bg_rectangle_ff7520_14;
                v = "签约保障";
            } else if (userInfo.isSkillV() && !AccountProvider.getInstance().getAccount().isFans()) {
                id = R.drawable.bg_rectangle_ffc803_14;
                v = "手艺认证";
            }
            tvApprove.setText(v);
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(id));

        }
    }

    /**
     * The company name wins when it is present and non-empty. Otherwise the organization name is
     * used if it is non-empty. If neither applies, the text is set to empty, which clears any name
     * left from an earlier bind.
     */
    private void setDataToCompany(User userInfo) {
        // setting company name
        String companyName = "";
        if (userInfo.getCompany() != null && !TextUtils.isEmpty(userInfo.getCompany().getName())) {
            companyName = userInfo.getCompany().getName();
        } else if (userInfo.getOrganization() != null) {
            if (!TextUtils.isEmpty(userInfo.getOrganization().getName())) {
                companyName = userInfo.getOrganization().getName();
            }
        }
        tvCompanyName.setText(companyName);
    }

    @Override
    public void onClick(View v) {
        // Only the chat button is checked by id; every other registered view, which here is the
        // row itself, opens the profile.
        int id = v.getId();
        if (id == R.id.tvChat)  {
            ChatActivity.startActivityWithDialog(context, data.getUserInfo());
        } else {
            UserInfoActivity.startActivity(context, data.getUserInfo());
        }

    }
}
