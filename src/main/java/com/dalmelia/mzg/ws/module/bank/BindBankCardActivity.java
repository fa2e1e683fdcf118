/*
 * Collects a bank card number and a holder name, lets the user pick the bank from a fixed list,
 * and submits the card to the server. As the user types, the number field is reformatted into
 * groups of four separated by spaces, and a counter beside it shows the digit count without the
 * spaces. When the action bar's finish button is tapped, the spaces are stripped, the number and
 * name are checked, and on success the card is stored on the in-memory account and the activity
 * returns RESULT_OK to its caller.
 */
package com.dalmelia.mzg.ws.module.bank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.bank.UpdateBankCardRequest;
import com.dalmelia.mzg.core.model.BankCard;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The selected bank, which defaults to the first entry of bankCards; on submit the number and
     * name are written into this same object.
     */
    private BankCard bankCard;

    private TextView tvBankType;
    private EditText etCardNum;
    private TextView tvCardNumCount;
    private EditText etName;

    private List<BankCard> bankCards = new ArrayList<>();

    public static void startActivityForResult(Activity activity, int code) {
        Intent intent = new Intent(activity, BindBankCardActivity.class);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_bind_bank_card);
        initView();
        initData();
    }

    private void initView() {
        tvBankType = (TextView) findViewById(R.id.tvBankType);
        tvBankType.setOnClickListener(this);
        etCardNum = (EditText) findViewById(R.id.etCardNum);
        etCardNum.addTextChangedListener(getTextWatcher());
        tvCardNumCount = (TextView) findViewById(R.id.tvCardNumCount);
        etName = (EditText) findViewById(R.id.etName);
    }

    private void initData() {
        // Each BankCard is created from a bank identifier code alone, and the names shown in the
        // picker come from getBankName on these objects.
        bankCards.add(new BankCard("ICBKCNBJ"));
        bankCards.add(new BankCard("PCBCCNBJ"));
        bankCards.add(new BankCard("ABOCCNBJ"));
        bankCards.add(new BankCard("COMMCNSH"));
        bankCards.add(new BankCard("CMBCCNBS"));
        bankCards.add(new BankCard("CIBKCNBJ"));
        bankCards.add(new BankCard("SPDBCNSH"));
        bankCards.add(new BankCard("SZDBCNBS"));
        bankCards.add(new BankCard("MSBCCNBJ"));
        bankCards.add(new BankCard("SZCBCNBS"));

        // The first bank is preselected, so submit always has a card to fill even if the picker is
        // never opened.
        bankCard = bankCards.get(0);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("绑定银行卡");
        actionBar.needCompleteButton("完成", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // actionBarTvFinish is the complete button that handleActionBar adds with this
            // activity as its listener.
            case R.id.actionBarTvFinish:
                submit();
                break;
            case R.id.tvBankType:
                showBanksDialog();
                break;
        }
    }

    private void showBanksDialog() {
        // The dialog items are in the same order as bankCards, so the clicked index maps straight
        // back to the list.
        String[] waysArrays = new String[bankCards.size()];
        for (int i = 0; i < bankCards.size(); i++) {
            waysArrays[i] = bankCards.get(i).getBankName();
        }
        new AlertDialog.Builder(this).setItems(waysArrays, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bankCard = bankCards.get(which);
                tvBankType.setText(bankCard.getBankName());
            }
        }).show();
    }

    private void submit() {
        // The spaces inserted by the text watcher are removed, so the length check counts only the
        // characters the user entered.
        String cardNum = etCardNum.getText().toString().replace(" ", "");
        String name = etName.getText().toString();

        // The number and name are written into the selected list entry itself, so they stay on
        // that object even when the check fails.
        bankCard.setCardNum(cardNum);
        bankCard.setName(name);
        if (isValidBankCard(bankCard)) {
            new UpdateBankCardRequest(this).setBankCard(bankCard).execute(new AbsRequest.Callback<BankCard>() {
                @Override
                public void onSuccess(int requestCode, BankCard result) {
                    ToastUtils.showCommonSafe(BindBankCardActivity.this, "绑定成功，款项会自动提现到此银行卡！");
                    // The in-memory account is updated so that MyBankCardActivity can read the new
                    // card from AccountProvider when it receives RESULT_OK.
                    AccountProvider.getInstance().getAccount().setBankcard(bankCard);
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(int statusCode, JSONObject resp, String failMsg) {
                    ToastUtils.showCommonSafe(BindBankCardActivity.this, "绑定失败，请重试！");
                }
            });
        }
    }

    private boolean isValidBankCard(BankCard bankCard) {
        int cardNumSize = bankCard.getCardNum().length();
        // The length must be exactly 16 or 19 once spaces are removed; for example, 17 characters
        // shows the length toast and no request is sent.
        if (cardNumSize != 16 && cardNumSize != 19) {
            ToastUtils.showCommonSafe(this, "卡号长度为16或19位");
            return false;
        }
        // The name must be 2 to 13 characters long, inclusive; an empty name is caught by the
        // first test.
        if (TextUtils.isEmpty(bankCard.getName()) || bankCard.getName().length() < 2 || bankCard.getName().length() > 13) {
            ToastUtils.showCommonSafe(this, "请输入有效姓名");
            return false;
        }

        return true;
    }

    private TextWatcher getTextWatcher() {
        // The three callbacks share state across one edit: beforeTextChanged records the old
        // length and the old number of spaces, onTextChanged copies the new text into buffer and
        // decides whether to reformat, and afterTextChanged rebuilds the text and writes it back.
        return new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                tvCardNumCount.setText(getLength(onTextLength));
                buffer.append(s.toString());
                // Reformatting is skipped when the length is unchanged, when the text is 3
                // characters or shorter, or when this is the nested call caused by setText in
                // afterTextChanged, which arrives while isChanged is still true and so only resets
                // it.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // The cursor position is taken before the text is rebuilt, so it can be
                    // shifted by the number of spaces added.
                    location = etCardNum.getSelectionEnd();
                    int index = 0;
                    // The index only moves forward when nothing was deleted, so consecutive spaces
                    // are all removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Inserting at 4, 9, 14 and 19 in the growing buffer gives groups of four:
                        // 12345678 becomes 1234 5678, because the space inserted at 4 pushes the
                        // next group boundary to 9, and no space is added at the end.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves right only by the spaces gained; typing a fifth digit at
                    // the end goes from 0 spaces to 1, which moves the cursor from 5 to 6.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // The clamp keeps the cursor inside the new text, since removed spaces can
                    // leave it past the end.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    etCardNum.setText(str);
                    Selection.setSelection(etCardNum.getText(), location);
                    isChanged = false;
                }
            }
        };
    }

    /**
     * Turns the field length, which includes spaces, into a digit count by subtracting the spaces
     * before that length: 9 characters (1234 5678) give 8 and 14 give 12. Lengths 10, 15 and 20
     * match no range and are shown as they are. A length of 0 returns a space, so the counter
     * looks blank.
     */
    private String getLength(int onTextLength) {
        if (onTextLength > 4 && onTextLength < 10) {
            --onTextLength;
        } else if (onTextLength > 10 && onTextLength < 15) {
            onTextLength -= 2;
        } else if (onTextLength > 15 && onTextLength < 20) {
            onTextLength -= 3;
        } else if (onTextLength > 20) {
            onTextLength -= 4;
        }

        if (onTextLength == 0) {
            return " ";
        } else {
            return onTextLength + "";
        }
    }

}
