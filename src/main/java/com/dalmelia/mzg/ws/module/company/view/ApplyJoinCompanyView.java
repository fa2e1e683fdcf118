/*
 * Acts as a tappable entry that lets the signed-in account apply to join the shop passed to
 * setCompany. A tap anywhere on the view picks a warning message from the account's state, then
 * shows a confirmation dialog. Only the dialog's button sends ApplyJoinCompanyRequest, so
 * setCompany must be called before that button is tapped.
 */
package com.dalmelia.mzg.ws.module.company.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.company.ApplyJoinCompanyRequest;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.dialog.Dialog;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.dialog.CustomDialogFragment;

public class ApplyJoinCompanyView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private Company company;

    public ApplyJoinCompanyView(Context context) {
        super(context);
        init(context);
    }

    public ApplyJoinCompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ApplyJoinCompanyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_apply_join_company, this);
        // The listener is on the whole view, so a tap on any child that has no click handler of
        // its own starts the flow.
        setOnClickListener(this);
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    private void showDialog(String message) {
        Dialog dialog = new Dialog();
        // The dialog shows the current account's own avatar, not the shop's image.
        dialog.setImg(AccountProvider.getInstance().getAccount().getAvatar());
        dialog.setTitle("提示");
        dialog.setContent(message);
        dialog.setButtonDes("确定");
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.setArguments(fragment.createBundle(dialog));
        fragment.setBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only onSuccess is overridden here, so this class shows a toast only when the
                // application is accepted.
                new ApplyJoinCompanyRequest(mContext).setCompanyId(company.getCompanyId()).execute(new AbsRequest.Callback<Void>() {
                    @Override
                    public void onSuccess(int requestCode, Void data) {
                        Toast.makeText(mContext, "申请成功，等待对方同意", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // The dialog is shown only when the context is an Activity, and it uses the framework
        // fragment manager. With any other context, the tap has no visible effect.
        if (mContext instanceof Activity) {
            fragment.show(((Activity) mContext).getFragmentManager(), "joinCompanyDialog");
        }
    }


    private boolean isBoss() {
        return AccountProvider.getInstance().getAccount().isBoss();
    }

    private boolean hasShop() {
        boolean hasShop = false;
        String companyId = AccountProvider.getInstance().getAccount().getCompanyId();
        // An empty company id or the string "0" counts as having no shop. For example, "0" gives
        // false and "57" gives true.
        if (!TextUtils.isEmpty(companyId) && !"0".equals(companyId)) {
            hasShop = true;
        }
        return hasShop;
    }

    @Override
    public void onClick(View view) {
        String message;
        // There are three cases: the account has a shop and is the boss, the account has a shop
        // but is not the boss, or the account has no shop.
        if (hasShop()) {
            message = isBoss() ? "加入此店铺将注销您之前自己创建的店铺" : "加入此店铺将退出您之前所在的店铺";
        } else {
            message = "申请加入店铺，是否确定？";
        }
        showDialog(message);
    }

}
