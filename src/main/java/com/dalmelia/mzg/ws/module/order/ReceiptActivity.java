/*
 * Lets the user type a collection amount and, on the action bar's next button, creates a bill
 * through OrderBillRequest. The amount is first checked by checkout, then parsed as an int and
 * sent; on success the returned id is wrapped in an Order and passed, together with the typed
 * text, to ShareBillActivity, and this screen closes. onActivityResult also closes the screen with
 * a toast when a share result with the SHARE request code comes back OK.
 */
package com.dalmelia.mzg.ws.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dalmelia.mzg.core.http.order.OrderBillRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Store;
import com.dalmelia.mzg.core.old.model.dao.Order;

public class ReceiptActivity extends BaseActivity implements View.OnClickListener {
    private EditText etEarnest;
    private Store store;
    private Account account;
    private WxInviteTipsDialog dialogOrderInvite;
    /**
     * Holds the typed amount text so the success callback can pass the same string on to the share
     * screen.
     */
    private String money = "";

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(ResourcesUtils.layout("activity_receipt"));

        account = AccountProvider.getInstance().getAccount();
        store = AccountProvider.getInstance().getStore();

        initView();
    }

    private void initView() {
        etEarnest = (EditText) findViewById(ResourcesUtils.id("etEarnest"));
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        setTitle("微信收款");
        actionBar.setBackgroundResid(ResourcesUtils.color("main_color"));

        ActionBarHelper.RightBtnInfo rightBtn = new ActionBarHelper.RightBtnInfo();
        rightBtn.text = "下一步";
        // This id is the value onClick compares against, so the two must stay equal.
        rightBtn.id = 1;
        actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{rightBtn});
        actionBar.setOnRightBtnClick(this);
    }

    @Override
    public void onClick(View v) {
        // Only the right action bar button is given this listener, and it carries id 1.
        if (v.getId() == 1) {
            createOrder();
        }
    }

    private void createOrder() {
        OrderBillRequest req = new OrderBillRequest(this);

        // Read at tap time, so the latest text in the field is used.
        money = etEarnest.getText().toString();
        if (checkout(money)) {
            try {
                // parseInt throws for text such as "1.5" or a value beyond int range. The catch
                // then shows a message and no request is sent.
                req.setAmount(Integer.parseInt(money)).execute(new AbsRequest.Callback<String>() {
                    @Override
                    public void onSuccess(int code, String id) {
                        // Only the id is filled in; ShareBillActivity reads just the order id when
                        // it builds its link.
                        Order order = new Order();
                        order.setId(id);
                        // Finishing right after the start removes this form from the back stack,
                        // so going back from the share screen skips it.
                        ShareBillActivity.startActivity(ReceiptActivity.this, order, money);
                        ReceiptActivity.this.finish();
                    }
                });
            } catch (Exception e) {
                ToastUtils.showCommonSafe(context, "请输入正确的收款金额");
            }
        }
    }

    private boolean checkout(String money) {
        // Rejects empty text and any text starting with "0", so "0", "05" and "0.5" all stop here
        // with a toast and return false.
        if (TextUtils.isEmpty(money) || money.startsWith("0")) {
            ToastUtils.showCommonSafe(context, "收款金额必须大于0元");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match before the toast is shown and the
        // screen finishes.
        if (resultCode == RESULT_OK && requestCode == Constants.RequestCode.SHARE) {
            ToastUtils.showToastSafe("发送成功,等待顾客确认");
            finish();
        }
    }
}
