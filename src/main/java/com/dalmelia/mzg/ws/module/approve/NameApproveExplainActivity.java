/*
 * Shows the signed-in account's avatar, nickname and real-name verification state, and offers a
 * button to start verification while the account is not yet verified. onWmCreate inflates the
 * layout, binds the views, then reads the account from AccountProvider and fills the views from
 * it. The verified flag comes from the account's isV value and sets the label text, the label
 * color and whether the verify button can be seen.
 */
package com.dalmelia.mzg.ws.module.approve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;

/**
 * 认证
 */
public class NameApproveExplainActivity extends BaseActivity implements View.OnClickListener {

    private Picasso picasso;

    private Account account;

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvSignLabel;
    private TextView tvSign;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NameApproveExplainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // The views must be bound before initData runs, because setDataToView writes straight into
        // them.
        useCustomActionBar(R.layout.activity_name_approve_explain);
        initView();
        initData();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("实名认证");
    }

    private void initView() {
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvSignLabel = (TextView) findViewById(R.id.tvSignLabel);
        tvSign = (TextView) findViewById(R.id.tvSign);

        tvSign.setOnClickListener(this);
    }

    private void initData() {
        // The account is read once here and is not reloaded anywhere else in this class.
        account = AccountProvider.getInstance().getAccount();
        picasso = Picasso.with(context);
        setDataToView();
    }

    private void setDataToView() {
        // With an empty avatar no image request is made and ivAvatar keeps what the layout gives
        // it; otherwise the avatar URL is built for size 53, cropped to a circle, and a default
        // drawable is shown if loading fails.
        if (!TextUtils.isEmpty(account.getAvatar())) {
            picasso.load(ImageUrlUtils.avatar(account.getAvatar(), 53))
                    .transform(new CircleTranslation(53))
                    .error(ResourcesUtils.drawable("ic_micro_site_avatar_default"))
                    .into(ivAvatar);
        }
        tvName.setText(account.getNickname());
        tvSignLabel.setTextColor(ContextUtils.getColor(isSign() ? R.color.bg_orange : R.color.text_gray));
        tvSignLabel.setText(isSign() ? "已认证" : "未认证");
        // INVISIBLE rather than GONE keeps the button's space in the layout, so a verified account
        // sees no button but the same spacing.
        tvSign.setVisibility(isSign() ? View.INVISIBLE : View.VISIBLE);
    }

    private boolean isSign() {
        return account.isV();
    }

    @Override
    public void onClick(View v) {
        // 认证
        switch (v.getId()) {
            // The button can only be tapped while it is visible, that is, for an unverified
            // account.
            case R.id.tvSign:
                NameApproveActivity.startActivity(context);
                break;
        }
    }

}
