/*
 * Completes a user's profile by adding an organization, years of work and a wx number to the
 * fields that FanUserSettingActivity already handles. It overrides that base class's hooks:
 * initSelfView finds its own views, setupSelfDataToView fills them from the shared account,
 * getSubmitData copies the entered values back into account, and isValid gates submission. The
 * organization is picked on another screen and read back from account when that screen returns OK.
 * Years of work come from a dialog that is built on first use.
 */
package com.dalmelia.mzg.ws.module.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.old.model.dao.Organization;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.organization.ServiceInStoreActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.ui.widget.YearsTimeDialog;

/**
 * 完善资料页面
 */
public class CompleteUserSettingActivity extends FanUserSettingActivity {

    private TextView tvOrganization;
    private TextView tvYears;
    private TextView tvNoOrganization;
    private TextView tvNoYears;
    private EditText etWx;
    private YearsTimeDialog yearsTimeDialog;
    /**
     * Chosen years of work; 0 means none is chosen, and only setupDataToYears sets it.
     */
    private int workYear;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,CompleteUserSettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting_register;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setupDataToView() {
        // With no account nothing is drawn, not even the base fields.
        if (account == null) {
            return;
        }
        super.setupDataToView();
    }
    @Override
    protected void setupSelfDataToView(){
        setupDataToOrganization(account.getOrganization());
        setupDataToYears(account.getWorkYear(),account.getWorkYearStr());
        setupDataToWX(account.getWxNum());
    }

    private void setupDataToWX(String wxNum) {
        if (!TextUtils.isEmpty(wxNum)) {
            etWx.setText(wxNum);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void setupDataToYears(String workYear,String workYearStr) {
        // An empty or "0" value counts as unset and leaves the placeholders as they are. Example:
        // "5" stores 5, shows workYearStr and clears the years placeholder; a non-numeric value
        // makes Integer.valueOf throw.
        if (!TextUtils.isEmpty(workYear)&&!"0".equals(workYear)) {
            this.workYear=Integer.valueOf(workYear);
            tvYears.setText(workYearStr);
            tvNoYears.setText("");
        }
    }

    @SuppressWarnings("ConstantConditions")
    protected void setupDataToOrganization(Organization organization) {
        if (organization != null && !TextUtils.isEmpty(organization.getName())) {
            tvOrganization.setText(organization.getName());
            tvNoOrganization.setText(" ");
        }
    }

    @Override
    protected void initSelfView() {
        findViewById(R.id.rlOrganization).setOnClickListener(this);
        tvOrganization = (TextView) findViewById(R.id.tvOrganization);
        tvNoOrganization = (TextView) findViewById(R.id.tvNoOrganization);
        findViewById(R.id.rlYears).setOnClickListener(this);
        tvYears = (TextView) findViewById(R.id.tvYears);
        tvNoYears = (TextView) findViewById(R.id.tvNoYears);
        etWx = (EditText) findViewById(R.id.etWx);
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own ids first; this switch only adds the two picker rows.
        super.onClick(view);
        switch (view.getId()){
            case R.id.rlOrganization:
                goToSelectOrganization();
                break;
            case R.id.rlYears:
                showYearsDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void getSubmitData() {
        super.getSubmitData();
        String wx = String.valueOf(etWx.getText());
        account.setWxNum(wx);
        // Without a new choice the account keeps its earlier year, which isValid then checks.
        if (workYear!=0) {
            account.setWorkYear(workYear + "");
        }
    }

    @Override
    protected boolean isValid(Account account) {
        // Checks run in the order nickname, years, organization; the first failure shows a toast
        // and stops.
        if (TextUtils.isEmpty(account.getNickname())) {
            ToastUtils.showCommonSafe(context, "请填写昵称");
            return false;
        }

        if (TextUtils.isEmpty(account.getWorkYear())||"0".equals(account.getWorkYear())){
            ToastUtils.showCommonSafe(context, "请填写工作年限");
            return false;
        }
        if (!isValidOrganization(account.getOrganization())) {
            ToastUtils.showCommonSafe(context, "请填写所在机构");
            return false;
        }
        return true;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private boolean isValidOrganization(Organization organization) {
        return organization != null && !TextUtils.isEmpty(organization.getName());
    }

    private void goToSelectOrganization() {
        // An empty or "0" company id opens the organization picker for a result; any other id
        // opens that company's shop page without waiting for a result.
        String companyId = AccountProvider.getInstance().getAccount().getCompanyId();
        if (TextUtils.isEmpty(companyId) || "0".equals(companyId)) {
            ServiceInStoreActivity.startActivityForResult(this, Constants.RequestCode.REQUEST_SELECT_ORGANIZATION);
        } else {
            RNShopActivity.startActivity(this, companyId);
        }
    }

    private void showYearsDialog() {
        // The dialog is built once and reused; the picked number goes through setupDataToYears as
        // a string, together with its display label.
        if (yearsTimeDialog == null) {
            yearsTimeDialog = new YearsTimeDialog(this);
            yearsTimeDialog.setOnSelectTimeCompleteListener(new YearsTimeDialog.OnSelectTimeCompleteListener() {
                @Override
                public void onSelectTimeComplete(int time) {
                    setupDataToYears(String.valueOf(time),yearsTimeDialog.getYearStr(time));
                }
            });
        }
        yearsTimeDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press is swallowed and does not close the screen; repeats of a held key
        // reach the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; the organization is read from account, not from the
        // returned intent, and is drawn only when it has a name.
        if (resultCode == RESULT_OK && account.getOrganization() != null && !TextUtils.isEmpty(account.getOrganization().getName())) {
            setupDataToOrganization(account.getOrganization());
        }
    }
}
