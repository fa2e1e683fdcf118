/*
 * Form for publishing a discount-tattoo post, built on BaseInviteApplyFeedActivity, which supplies
 * the phone, WeChat and image fields, the publish button and the upload. On creation it checks the
 * account, and if posting is not allowed it shows a dialog whose buttons close the screen. The
 * city is chosen in ListSearchProvinceActivity and comes back through onActivityResult; the other
 * fields are plain text. On publish, verifyData checks these fields before the base checks, and
 * initFeed adds a multi-line text body, the region and type 10, which the base uses to lower the
 * remaining-post count.
 */
package com.dalmelia.mzg.ws.module.community.feed.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.dialog.Dialog;
import com.dalmelia.mzg.core.model.dialog.DialogList;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.ListSearchProvinceActivity;
import com.dalmelia.mzg.ws.module.dialog.CustomDialogFragment;
import com.dalmelia.mzg.ws.utils.DialogUtil;

/**
 * - 发布特价纹身
 */
public class AddDiscountTattooActivity extends BaseInviteApplyFeedActivity implements View.OnClickListener {

    /**
     * Shared by both buttons of the account dialog; any click finishes the activity, so the user
     * cannot stay on the form.
     */
    private callListener dialogClickListener = new callListener();
    /**
     * Stays null until a city is picked; verifyData rejects the form while it is null, and
     * initFeed reads it.
     */
    private City city;
    private TextView tvCity;
    private EditText etTattooName;
    private EditText etTattooTime;
    private EditText etOriginalPrice;
    private EditText etDiscountPrice;
    private EditText etOtherDesc;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddDiscountTattooActivity.class);
        context.startActivity(intent);
    }

    /**
     * The int passed in is used as the request code that the caller's onActivityResult will
     * receive.
     */
    public static void startActivityForResult(Activity activity, int resultCode) {
        Intent intent = new Intent(activity, AddDiscountTattooActivity.class);
        activity.startActivityForResult(intent, resultCode);
    }

    public static void startActivityForResult(Fragment fragment, int resultCode) {
        if (fragment != null && fragment.getActivity() != null) {
            FragmentActivity activity = fragment.getActivity();
            Intent intent = new Intent(activity, AddDiscountTattooActivity.class);
            fragment.startActivityForResult(intent, resultCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_discount_tattoo;
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // The base call builds the action bar, data and views through initView; the account check
        // runs after it, so its dialog opens over a finished form.
        super.onWmCreate(savedInstanceState);
        initCanSend();
    }

    protected class callListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    /**
     * An account without real-name verification gets a tip dialog that cannot be closed. A
     * verified account that still lacks company verification gets a dialog from AppRuntime:
     * approve-company if it has a company, create-company if not. If the dialog list is null,
     * nothing is shown.
     */
    protected void initCanSend() {
        if (!canSend()) {
            Account account = AccountProvider.getInstance().getAccount();
            if (!account.isV()) {
                DialogUtil.getTipNameApproveDialogNotClose(context, "您需先通过实名认证，且所在机构通过店铺认证后才可发布特价纹身");
            } else {
                DialogList dialogList = AppRuntime.getDialogList();
                if (dialogList != null) {
                    Dialog dialog;
                    if (account.haveCompany()) {
                        dialog = dialogList.getApproveCompany();
                    } else {
                        dialog = dialogList.getCreateCompany();
                    }
                    showDialog(dialog);
                }
            }
        }
    }

    /**
     * A null dialog is ignored. Cancel is disabled, and both buttons use dialogClickListener, so
     * either one finishes the activity.
     */
    protected void showDialog(Dialog dialog) {
        if (dialog != null) {
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            Bundle bundle = customDialogFragment.createBundle(dialog);
            customDialogFragment.setArguments(bundle);
            customDialogFragment.setCancelDisable();
            customDialogFragment.setCancleClickListener(dialogClickListener);
            customDialogFragment.setBtnClickListener(dialogClickListener);
            customDialogFragment.show(getFragmentManager(), "companyDialog");
        }
    }

    /**
     * Posting needs both personal verification (isV) and company verification (isCompanyV).
     */
    protected boolean canSend() {
        Account account = AccountProvider.getInstance().getAccount();
        if (!account.isV() || !account.isCompanyV()) {
            return false;
        }
        return true;
    }

    private void setDataToView() {
        if (city != null) {
            tvCity.setText(city.getName());
        }
    }

    /**
     * Fields are checked in order: city, activity name, time, original price and discount price.
     * The first failure shows a toast and stops. Whitespace-only text counts as empty, because
     * isStringEmpty strips every whitespace character. The other-description field is optional,
     * and the base then checks the phone and images.
     */
    @Override
    protected boolean verifyData() {

        if (city == null || TextUtils.isEmpty(city.getName())) {
            Toast.makeText(this, "所在城市不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (isStringEmpty(etTattooName.getText().toString())) {
            Toast.makeText(this, "活动名称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isStringEmpty(etTattooTime.getText().toString())) {
            Toast.makeText(this, "活动时间不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (isStringEmpty(etOriginalPrice.getText().toString())) {
            Toast.makeText(this, "原价收费不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (isStringEmpty(etDiscountPrice.getText().toString())) {
            Toast.makeText(this, "特惠价格不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        return super.verifyData();
    }

    @Override
    protected String getActionBarTitle() {
        return "特价纹身";
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tvNumber)).setText(AppRuntime.discountTattooLimitNum + "");
        findViewById(R.id.ivClose).setOnClickListener(this);
        tvCity = findViewById(R.id.tvCity);
        tvCity.setOnClickListener(this);
        findViewById(R.id.rlCity).setOnClickListener(this);
        etTattooName = findViewById(R.id.etTattooName);
        etTattooTime = findViewById(R.id.etTattooTime);
        etOriginalPrice = findViewById(R.id.etOriginalPrice);
        etDiscountPrice = findViewById(R.id.etDiscountPrice);
        etOtherDesc = findViewById(R.id.etOtherDesc);
        // This subclass's views are bound first; the base then binds the shared fields and the
        // image grid.
        super.initView();
    }

    /**
     * The base fills the phone, WeChat id, images and creation time; this adds the city code as
     * region, the composed text and type 10. It relies on verifyData having ensured that city is
     * not null.
     */
    @Override
    protected Feed initFeed() {
        Feed feed = super.initFeed();
        feed.setRegion(city.getCity());
        feed.setContent(getContent(city.getName(), etTattooName.getText().toString(), etTattooTime.getText().toString(),
                etOriginalPrice.getText().toString(), etDiscountPrice.getText().toString(), etOtherDesc.getText().toString()));
        feed.setType(10);
        return feed;
    }

    @Override
    public void onClick(View v) {
        // The base handles the publish button; here the city row and city text open the picker,
        // and the close icon hides the tip banner.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlCity:
            case R.id.tvCity:
                goCity();
                break;
            case R.id.ivClose:
                findViewById(R.id.rlDiscountTip).setVisibility(View.GONE);
                break;
        }
    }

    private void goCity() {
        ListSearchProvinceActivity.startActivityForResult(this, Constants.RequestCode.SELECT_CITY, false);
    }

    /**
     * Builds one "label：value" line per field, joined by the system line separator. Every value
     * except the city name has all whitespace removed, e.g. " 100 元" becomes "100元". The
     * other-description line is added only when it is non-empty after stripping, so the text never
     * ends with a separator.
     */
    private String getContent(String cityName, String tattooName, String tattooTime, String originalPrice, String discountPrice, String otherDesc) {
        String content = "所在城市：" + cityName + System.getProperty("line.separator");
        content += "活动名称：" + getNoBlankString(tattooName) + System.getProperty("line.separator");
        content += "活动时间：" + getNoBlankString(tattooTime) + System.getProperty("line.separator");
        content += "原价收费：" + getNoBlankString(originalPrice) + System.getProperty("line.separator");
        content += "特惠价格：" + getNoBlankString(discountPrice);
        if (!TextUtils.isEmpty(getNoBlankString(otherDesc)))
            content += System.getProperty("line.separator") + "其它说明：" + getNoBlankString(otherDesc);
        return content;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base call runs first so it can refresh the image grid for picker results; the city
        // is replaced only on an OK city result, so cancelling keeps the earlier choice.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.SELECT_CITY) {
                city = (City) data.getSerializableExtra("city");
                setDataToView();
            }
        }
    }
}
