/*
 * Explains ranking and verification and shows the logged-in account's progress through each step
 * as buttons. onWmCreate binds the views, loads the account, then either hides every action for a
 * fans account or sets each button's text, selected and enabled state from the account. Real-name
 * verification gates skill approval, shop approval and shop creation. Shop creation first asks the
 * server for company status and routes by the answer.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.http.company.CompanyStatusRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.SignTattooActivity;
import com.dalmelia.mzg.ws.module.approve.SkillApproveExplainActivity;
import com.dalmelia.mzg.ws.react.activity.NameApproveExplainRNActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class RankExplainActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvSign;
    private TextView tvSkill;
    private TextView tvName;
    private TextView tvShopSign;
    private TextView tvShopApprove;
    private TextView tvShopCreate;
    private TextView keFu;
    private TextView tvSignNumber;
    private View llSignNumber;
    private View tvTip;


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RankExplainActivity.class));
    }

    private Account account;

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up the views.
        useCustomActionBar(R.layout.activity_rank_explain);
        initView();
        // Must run before the checks below, which read the account field it sets.
        initData();
        if (account.isFans()) {
            hideBtn();
        } else {
            setDataToView();
        }

        // This runs for fans accounts too, so the remaining sign count can appear even when all
        // buttons are hidden.
        if (account.needShowSignNumber()) {
            // Concatenating with "" converts the numeric remainder to text; passing an int to
            // setText would be taken as a resource id.
            tvSignNumber.setText(account.getSignTattooRemain() + "");
            llSignNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The skill row is hidden through its container rlSkillApprove rather than tvSkill. The keFu
     * text and the sign count row stay as they are.
     */
    private void hideBtn() {
        tvSign.setVisibility(View.GONE);
        findViewById(R.id.rlSkillApprove).setVisibility(View.GONE);
        tvName.setVisibility(View.GONE);
        tvShopSign.setVisibility(View.GONE);
        tvShopApprove.setVisibility(View.GONE);
        tvShopCreate.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);

    }

    private void initView() {
        tvSign = (TextView) findViewById(R.id.tvSign);
        tvSkill = (TextView) findViewById(R.id.tvSkill);
        tvName = (TextView) findViewById(R.id.tvName);
        tvShopSign = (TextView) findViewById(R.id.tvShopSign);
        tvShopApprove = (TextView) findViewById(R.id.tvShopApprove);
        tvShopCreate = (TextView) findViewById(R.id.tvShopCreate);
        keFu = (TextView) findViewById(R.id.keFu);
        tvTip = findViewById(R.id.tvTip);

        // keFu, tvTip and the sign-count views are display-only and get no listener.
        tvSign.setOnClickListener(this);
        tvSkill.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvShopSign.setOnClickListener(this);
        tvShopApprove.setOnClickListener(this);
        tvShopCreate.setOnClickListener(this);


        llSignNumber = findViewById(R.id.llSignNumber);
        tvSignNumber = (TextView) findViewById(R.id.tvSignNumber);

    }

    private void initData() {
        account = AccountProvider.getInstance().getAccount();
    }

    private void setDataToView() {
        // Only the signed case is set; an unsigned account keeps the layout's default text and
        // state. The same holds for the shop-sign button below.
        if (account.isBao()) {
            tvSign.setText("已签约");
            tvSign.setSelected(true);
            tvSign.setEnabled(false);
        }

        if (account.isSkillV()) {
            tvSkill.setText("已认证");
            tvSkill.setSelected(true);
            tvSkill.setEnabled(false);
        } else {
            tvSkill.setText("申请认证");
            tvSkill.setSelected(false);
            tvSkill.setEnabled(true);
        }

        if (account.isV()) {
            tvName.setText("已认证");
            tvName.setSelected(true);
            tvName.setEnabled(false);
        } else {
            tvName.setText("实名认证");
            tvName.setSelected(false);
            tvName.setEnabled(true);
        }

        if (account.isCompanySign()) {
            tvShopSign.setText("已签约");
            tvShopSign.setSelected(true);
            tvShopSign.setEnabled(false);
        }

        // Without a shop, the approve button is selected and disabled while keeping its prompt
        // text, so shop approval cannot start before a shop exists.
        if (hasShop()) {
            if (account.isCompanyV()) {
                tvShopApprove.setText("已认证");
                tvShopApprove.setSelected(true);
                tvShopApprove.setEnabled(false);
            } else {
                tvShopApprove.setText("认证店铺");
                tvShopApprove.setSelected(false);
                tvShopApprove.setEnabled(true);
            }
        } else {
            tvShopApprove.setText("认证店铺");
            tvShopApprove.setSelected(true);
            tvShopApprove.setEnabled(false);
        }

        // A created shop locks this button; otherwise it stays tappable to start createShop.
        if (hasShop()) {
            tvShopCreate.setSelected(true);
            tvShopCreate.setEnabled(false);
            tvShopCreate.setText("已创建");
        } else {
            tvShopCreate.setSelected(false);
            tvShopCreate.setEnabled(true);
            tvShopCreate.setText("创建店铺");
        }

        // The support WeChat id is read from the runtime each time the view is filled.
        keFu.setText("若有疑问，请添加官方微信：" + AppRuntime.getKefuWX());
    }

    /**
     * Both an empty id and the string "0" count as no shop. For example, "0" gives false and "15"
     * gives true.
     */
    private boolean hasShop() {
        return !TextUtils.isEmpty(account.getCompanyId())
                && !"0".equals(account.getCompanyId());
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("排名及认证说明");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvSign:
                SignTattooActivity.startActivity(context);
                break;
            case R.id.tvSkill:
                // Skill approval, shop approval and shop creation all require real-name
                // verification and show the same toast otherwise.
                if (account.isV()) {
                    SkillApproveExplainActivity.startActivity(context);
                } else {
                    ToastUtils.showAlarmSafe(this, "请先完成实名认证");
                }
                break;
            case R.id.tvName:
                NameApproveExplainRNActivity.startActivity(context);
                break;
            case R.id.tvShopSign:
                // Passes the runtime support WeChat id and phone for signing into the dialog.
                DialogUtil.getSignDialog(context, AppRuntime.signTattooistKefuWx, AppRuntime.signTattooistKefuPhone).show();
                break;
            case R.id.tvShopApprove:
                if (account.isV()) {
                    ShopApproveActivity.startActivity(context);
                } else {
                    ToastUtils.showAlarmSafe(this, "请先完成实名认证");
                }
                break;
            case R.id.tvShopCreate:
                if (account.isV()) {
                    createShop();
                } else {
                    ToastUtils.showAlarmSafe(this, "请先完成实名认证");
                }
                break;
        }
    }

    private void createShop() {
        // Only onSuccess is handled, and it reads data without a null check. On status 0 the audit
        // screen opens, on 1 the shop screen opens, and any other value starts step one of store
        // creation.
        new CompanyStatusRequest(context).execute(new AbsRequest.Callback<Company>() {
            @Override
            public void onSuccess(int ret, Company data) {
                if (data.getStatus() == 0) {
                    AuditStoreActivity.startActivity(context);
                } else if (1 == data.getStatus()) {
                    // Writes the returned id into the shared account first, so the shop screen and
                    // later hasShop checks see the existing company.
                    AccountProvider.getInstance().getAccount().setCompanyId(data.getCompanyId());
                    RNShopActivity.startActivity(context, AccountProvider.getInstance().getAccount().getCompanyId());
                } else {
                    CreateStoreStepOneActivity.startActivity(context);
                }
            }
        });
    }
}
