/*
 * Share screen for a collection bill: it reuses the share flow of ShareOrderActivity and swaps in
 * bill wording, a bill link and the amount. startActivity puts the Order and the amount text into
 * the Intent; initData reads both after the base class has read the order; getShareParams builds
 * the message when the WeChat share row is tapped.
 */
package com.dalmelia.mzg.ws.module.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.utils.OnLineParams;

public class ShareBillActivity extends ShareOrderActivity implements View.OnClickListener {
    private String money = "";

    public static void startActivity(Context context, Order order, String money) {
        // With a null order nothing is started, so the caller gets neither a screen nor an error.
        if (order == null) {
            return;
        }
        Intent intent = new Intent(context, ShareBillActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The base call must come first because it loads order, which getShareParams later reads
        // for the link.
        super.initData();
        money = getIntent().getStringExtra("money");
    }

    @Override
    protected ShareActivity.ShareParams getShareParams() {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        OnLineParams.getInstance();
        // The account nickname and the amount text fill the two placeholders in order; an amount
        // of "200" ends the message with 200 followed by the yuan unit.
        shareParams.setContent(String.format("%s正在向您收取纹身相关服务费%s元",
                AccountProvider.getInstance().getAccount().getNickname(), money));
        // The bill link template takes the store id first and the order id second.
        shareParams.setTargetUrl(String.format(UrlConfig.H5_Url.BillOrder,
                AccountProvider.getInstance().getStore().getId(),
                order.getId()));
        shareParams.setTitle(String.format("%s向您发起收款", AccountProvider.getInstance().getAccount()
                .getNickname()));
        // 默认头像
        shareParams.setImageDefault(ResourcesUtils.drawable("ic_share_default_avatar"));
        shareParams.setImageUrl(AccountProvider.getInstance().getAccount().getAvatar());
        return shareParams;
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setTitle("微信收款");
    }


    @Override
    protected String getShareTips() {
        return "请选择以下方式向卖家发起收款";
    }

    @Override
    protected String getShareTitle() {
        return "微信收款创建成功!";
    }
}
