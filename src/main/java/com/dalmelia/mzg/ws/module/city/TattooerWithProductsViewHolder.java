/*
 * Fills a compact tattooer row: onCreateView inflates the home item layout, init caches its views
 * and makes the whole row the click target, and onSetupData writes one badge icon, an avatar sized
 * with 60, the display name, the company or organization name, and the hot value. init has to run
 * before onSetupData because every write goes to the cached views. A click opens the bound user's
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
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.UserWithProducts;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class TattooerWithProductsViewHolder extends BaseViewHolder<UserWithProducts> implements View.OnClickListener {
    private View root;
    private ImageView ivV;
    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    private TextView tvHot;
    private TextView tvCompanyName;

    @Override
    public View onCreateView(Context context) {
        root = View.inflate(context, R.layout.home_item_tattooer, null);
        init();
        return root;
    }

    @Override
    public void onSetupData(int position, UserWithProducts userWithProducts) {
        User user = userWithProducts.getUserInfo();
        // The badge is hidden only when the user has none of V, Bao or skill-V. Otherwise one icon
        // is chosen in the order Bao, then skill-V, then V, so a Bao user who is also V shows the
        // Bao icon.
        if (!user.isV() && !user.isBao() && !user.isSkillV()) {
            ivV.setVisibility(View.INVISIBLE);
        } else {
            ivV.setVisibility(View.VISIBLE);
            if (user.isBao()) {
                ivV.setImageDrawable(ContextUtils.getDrawable(R.drawable.rank_bao));
            } else if (user.isSkillV()) {
                ivV.setImageDrawable(ContextUtils.getDrawable(R.drawable.rank_skill_approve));
            } else if (user.isV()) {
                ivV.setImageDrawable(ContextUtils.getDrawable(R.drawable.rank_name_approve));
            }
        }

        ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(user.getAvatar(), 60));
        String nickName = user.getNickname();
        // Falls back to the account name when the nickname is null or empty.
        if (TextUtils.isEmpty(nickName)) {
            nickName = user.getName();
        }
        tvName.setText(nickName);
        // The company name wins over the organization name; the explicit empty text clears a
        // reused row when neither is present.
        if (user.getCompany() != null && null != user.getCompany().getName()) {
            tvCompanyName.setText(user.getCompany().getName());
        } else if (user.getOrganization() != null && null != user.getOrganization().getName()) {
            tvCompanyName.setText(user.getOrganization().getName());
        } else {
            tvCompanyName.setText("");
        }
        // Hot is shown exactly as given, with no fallback for a null or empty value.
        tvHot.setText(userWithProducts.getHot());
    }

    private void init() {
        root.setOnClickListener(this);
        ivV = (ImageView) root.findViewById(R.id.ivV);
        ivAvatar = (SimpleDraweeView) root.findViewById(R.id.ivAvatar);
        tvName = (TextView) root.findViewById(R.id.tvName);
        tvCompanyName = (TextView) root.findViewById(R.id.tvCompanyName);
        tvHot = (TextView) root.findViewById(R.id.tvHot);
    }

    @Override
    public void onClick(View v) {
        // Opens the profile of the user in the bound data.
        UserInfoActivity.startActivity(context, data.getUserInfo());
    }
}
