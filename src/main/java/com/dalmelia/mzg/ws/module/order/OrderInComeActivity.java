/*
 * Shows the account's income screen. On creation it fetches a Money summary through InComeRequest
 * and fills two amount labels, and it labels the bank button by whether the current account has a
 * bank card. Taps are routed by view id: the pending-amount row opens the withdraw screen only
 * when a card is bound, and otherwise shows a prompt and starts card binding for a result. The
 * bank label opens either the card list or card binding. A successful ADD_BANK_CARD result changes
 * the bank label without querying the account again.
 */
package com.dalmelia.mzg.ws.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.order.InComeRequest;
import com.dalmelia.mzg.core.model.Money;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.bank.BindBankCardActivity;
import com.dalmelia.mzg.ws.module.bank.MyBankCardActivity;

public class OrderInComeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout llUnWithdraw;
    private TextView tvBank;
    private TextView tvConsult;
    private TextView tvUnWithdraw;
    private TextView tvWithdraw;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, OrderInComeActivity.class));
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initView must run before
        // initData, because the request callback and the bank label update write to those views.
        useCustomActionBar(R.layout.activity_order_in_come);
        initView();
        initData();
    }

    private void initView() {
        llUnWithdraw = (RelativeLayout) findViewById(ResourcesUtils.id("llUnWithdraw"));
        llUnWithdraw.setOnClickListener(this);
        tvUnWithdraw = (TextView) findViewById(ResourcesUtils.id("tvUnWithdraw"));
        tvWithdraw = (TextView) findViewById(ResourcesUtils.id("tvWithdraw"));
        tvBank = (TextView) findViewById(ResourcesUtils.id("tvBank"));
        tvBank.setOnClickListener(this);
        tvConsult = (TextView) findViewById(ResourcesUtils.id("tvConsult"));
        tvConsult.setOnClickListener(this);
    }

    private void initData() {
        // Only onSuccess is overridden here, so the amount labels change only on a successful
        // response; the bank label below is set right after the request is sent and does not wait
        // for it.
        new InComeRequest(this).execute(new AbsRequest.Callback<Money>() {
            @Override
            public void onSuccess(int code, Money money) {
                // The parentheses make the three amounts add as numbers before concatenation with
                // the empty string: amounts of 100, 20 and 30 give a sum of 150, whereas without
                // them the text would read 1002030.
                tvUnWithdraw.setText("" + (money.getWaitDrawAmount() + money.getUnconfirmedAmount() + money.getDrawingAmount()));
                tvWithdraw.setText("" + money.getDrawDoneAmount());
            }
        });
        if(isBindBank()){
            tvBank.setText("我的银行卡");
        }else{
            tvBank.setText("绑定银行卡");
        }
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(ResourcesUtils.color("main_color"));
        actionBar.setTitle("收入");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourcesUtils.id("llUnWithdraw")) {
            // 可提现金额
            if (isBindBank()) {
                OrderToWithdrawActivity.startActivity(this);
            } else {
                // Without a card the user is sent to bind one, and the outcome comes back to
                // onActivityResult under ADD_BANK_CARD.
                ToastUtils.showCommonSafe(this, "请先绑定银行卡");
                BindBankCardActivity.startActivityForResult(this, Constants.RequestCode.ADD_BANK_CARD);
            }

        } else if (id == ResourcesUtils.id("tvBank")) {
            // 我的银行卡
            if (isBindBank()) {
                MyBankCardActivity.startActivity(this);
            } else {
                BindBankCardActivity.startActivityForResult(this, Constants.RequestCode.ADD_BANK_CARD);
            }
        } else if (id == ResourcesUtils.id("tvConsult")) {
            //咨询
            contact();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful card binding updates the label; other result or request codes are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == Constants.RequestCode.ADD_BANK_CARD) {
            tvBank.setText("我的银行卡");
        }
    }

    private boolean isBindBank(){
        // A bound card is judged solely by the account's bank card being non-null.
        return AccountProvider.getInstance().getAccount().getBankcard() != null;
    }

    private void contact(){

    }
}
