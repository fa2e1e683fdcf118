/*
 * Shows the bank card stored on the current account (holder name, bank name, last four digits and
 * bank icons) and lets the user replace it through BindBankCardActivity. The card is read from
 * AccountProvider when the screen is created; if no card is stored, the views keep their layout
 * defaults. After the bind screen returns RESULT_OK, the card is read again from the account that
 * the bind screen updated before finishing, and the views are refreshed.
 */
package com.dalmelia.mzg.ws.module.bank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.BankCard;
import com.dalmelia.mzg.ws.R;

public class MyBankCardActivity extends BaseActivity implements View.OnClickListener {

    private BankCard bankCard;

    private ImageView ivIconSmall;
    private ImageView ivIconBig;
    private TextView tvName;
    private TextView tvBank;
    private TextView tvCardNum;
    private TextView tvChangeCard;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyBankCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_my_bank_card);
        initView();
        initData();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("我的银行卡");
    }

    private void initView() {
        ivIconSmall = (ImageView) findViewById(R.id.ivIconSmall);
        ivIconBig = (ImageView) findViewById(R.id.ivIconBig);
        tvName = (TextView) findViewById(R.id.tvName);
        tvBank = (TextView) findViewById(R.id.tvBank);
        tvCardNum = (TextView) findViewById(R.id.tvCardNum);
        tvChangeCard = (TextView) findViewById(R.id.tvChangeCard);

        tvChangeCard.setOnClickListener(this);
    }

    private void initData() {
        bankCard = AccountProvider.getInstance().getAccount().getBankcard();
        if (bankCard != null) {
            setDataToView(bankCard);
        }
    }

    private void setDataToView(BankCard card) {
        tvName.setText(card.getName());
        tvBank.setText(card.getBankName());
        // Only the last four characters are shown; for example, a 16-digit number ending in 4321
        // is displayed as 尾号4321. Cards bound through BindBankCardActivity have 16 or 19 digits.
        tvCardNum.setText("尾号" + card.getCardNum().substring(card.getCardNum().length() - 4));

        ivIconSmall.setBackgroundResource(card.getBankIconSmall());
        ivIconBig.setBackgroundResource(card.getBankIconBig());
    }

    @Override
    public void onClick(View v) {
        // Any click handled here opens the bind screen, because tvChangeCard is the only view
        // registered with this listener; the request code lets onActivityResult recognise the
        // reply.
        BindBankCardActivity.startActivityForResult(MyBankCardActivity.this, Constants.RequestCode.UPDATE_BANK_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.RequestCode.UPDATE_BANK_CARD:
                    // The bind screen returns no intent data, so the new card is read from the
                    // account that it updated.
                    setDataToView(AccountProvider.getInstance().getAccount().getBankcard());
                    break;
            }
        }
    }

}
