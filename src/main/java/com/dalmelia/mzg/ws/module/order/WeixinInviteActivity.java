/*
 * Creates an invitation order from an optional description and an earnest amount, then opens
 * ShareOrderActivity with the order the server returns. The description area starts hidden;
 * tapping the add-description row reveals it and hides the row. The action bar's next button runs
 * createOrder, which fills an AddOrderRequest, sets a success callback and executes it through
 * LCERequestHelper. A share result coming back OK with the SHARE request code shows a toast and
 * closes the screen.
 */
package com.dalmelia.mzg.ws.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.base.widget.date.WxInviteTipsDialog;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.order.AddOrderRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Store;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;

public class WeixinInviteActivity extends BaseActivity implements View.OnClickListener {
    private View rlDescRoot;
    private EditText etDesc;
    private EditText etEarnest;
    private Store store;
    private Account account;
    private WxInviteTipsDialog dialogOrderInvite;

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(ResourcesUtils.layout("activity_weixin_invite"));

        account = AccountProvider.getInstance().getAccount();
        store = AccountProvider.getInstance().getStore();

        initView();
    }

    private void initView() {
        findViewById(ResourcesUtils.id("llAddDesc")).setOnClickListener(this);
        rlDescRoot = findViewById(ResourcesUtils.id("rlDescRoot"));
        etDesc = (EditText) findViewById(ResourcesUtils.id("etDesc"));
        etEarnest = (EditText) findViewById(ResourcesUtils.id("etEarnest"));
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        setTitle("微信邀约");
        actionBar.setBackgroundResid(ResourcesUtils.color("main_color"));

        ActionBarHelper.RightBtnInfo rightBtn = new ActionBarHelper.RightBtnInfo();
        rightBtn.text = "下一步";
        // onClick matches this id to start createOrder.
        rightBtn.id = 1;
        actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{rightBtn});
        actionBar.setOnRightBtnClick(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 1) {
            createOrder();
        } else if (ResourcesUtils.id("llAddDesc") == id) {
            // Once shown, the description area stays visible and the add row stays gone for the
            // life of this screen, since nothing here reverses it.
            rlDescRoot.setVisibility(View.VISIBLE);
            v.setVisibility(View.GONE);
        }
    }

    private void createOrder() {
        AddOrderRequest req = new AddOrderRequest(this).invite();
        // The description is sent only when its area is visible, so the field's text is never sent
        // while it is hidden.
        if (rlDescRoot.getVisibility() == View.VISIBLE) {
            try {
                req.setDesc(String.valueOf(etDesc.getText()));
            } catch (Exception e) {

            }
        }
        try {
            // Empty or non-integer earnest text throws here; the exception is ignored and the
            // request still goes out without setDeposit being called. For example "12.5" or "" set
            // no deposit, while "50" sets 50.
            req.setDeposit(Integer.parseInt(etEarnest.getText().toString()));
        } catch (Exception e) {

        }
        req.setCallback(new AbsRequest.Callback<Order>() {
            @Override
            public void onSuccess(int code, Order order) {
                // The order returned by the server, not the form data, is what the share screen
                // reads its id from.
                Intent intent = new Intent(WeixinInviteActivity.this.context, ShareOrderActivity.class);
                intent.putExtra("order", order);
                WeixinInviteActivity.this.startActivity(intent);
                // Finishing here removes the form from the back stack, so going back from the
                // share screen skips it.
                WeixinInviteActivity.this.finish();
            }
        });
        LCERequestHelper.wrap(req).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == Constants.RequestCode.SHARE) {
            ToastUtils.showToastSafe("发送成功,等待顾客确认");
            finish();
        }
    }
}
