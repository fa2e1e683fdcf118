/*
 * Base share screen: it reads an Order from the launching Intent, shows a title and a tip, and
 * when the WeChat row is tapped builds share parameters and hands them to
 * ShareUtils.shareToWeixin. ShareBillActivity extends it by overriding initData, getShareParams,
 * getShareTitle and getShareTips. onWmCreate runs initData before initView, so subclass data is in
 * place before the hook texts are shown and before any tap can build parameters.
 */
package com.dalmelia.mzg.ws.module.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.umshare.ShareUtils;
import com.dalmelia.mzg.ws.utils.OnLineParams;

/**
 * 分享
 */
public class ShareOrderActivity extends BaseActivity implements View.OnClickListener {
    private View llShareWeixin;
    /**
     * Protected so subclasses can read the order id for their own links; it is set from the
     * "order" Intent extra.
     */
    protected Order order;

    private TextView tvTitle;
    private TextView tvTips;

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_share_order);
        initData();
        initView();
    }

    protected void initData() {
        // The key "order" must match the extra name used by the screens that start this one, as
        // WeixinInviteActivity and ShareBillActivity do.
        order = (Order) getIntent().getSerializableExtra("order");
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTips = (TextView) findViewById(R.id.tvTips);
        llShareWeixin = findViewById(R.id.llShareWeixin);
        llShareWeixin.setOnClickListener(this);
        // Title and tips come from overridable hooks, so a subclass changes the wording without
        // touching the layout code.
        tvTitle.setText(getShareTitle());
        tvTips.setText(getShareTips());
    }

    /**
     * Content and the title template come from OnLineParams; the template's placeholder is filled
     * with the account nickname, and the link carries the store id followed by the order id.
     */
    protected ShareActivity.ShareParams getShareParams() {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        OnLineParams params = OnLineParams.getInstance();
        shareParams.setContent(params.getInvite_order_content());
        shareParams.setTargetUrl(String.format(UrlConfig.H5_Url.Order,
                AccountProvider.getInstance().getStore().getId(),
                order.getId()));
        shareParams.setTitle(String.format(params.getInvite_order_title(), AccountProvider.getInstance().getAccount()
                .getNickname()));
        // 默认头像
        shareParams.setImageDefault(ResourcesUtils.drawable("ic_share_default_avatar"));
        shareParams.setImageUrl(AccountProvider.getInstance().getAccount().getAvatar());
        return shareParams;
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setTitle("微信邀约");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llShareWeixin) {
            // Parameters are built at tap time, so the current account and store values are used.
            ShareUtils.shareToWeixin(getShareParams(), this);
        }
    }

    protected String getShareTips() {
        return "请选择以下方式向买家发起邀约";
    }

    protected String getShareTitle() {
        return "微信邀约创建成功!";
    }
}
