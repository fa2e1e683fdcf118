/*
 * A bottom action bar for a company's owner with three buttons: invite members, edit the company,
 * and post a sale feed. setCompany only stores the company; the edit and invite actions read it
 * later, so it must be set before those buttons are pressed. Posting is allowed only when both the
 * account and its company are verified. Otherwise a verification prompt dialog is shown. Inviting
 * first calls the invite endpoint and shares an invitation only after it succeeds.
 */
package com.dalmelia.mzg.ws.module.company.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.http.company.InviteRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.dialog.Dialog;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.company.EditCompanyActivity;
import com.dalmelia.mzg.ws.module.dialog.CustomDialogFragment;
import com.dalmelia.mzg.ws.react.activity.sales.SalesSelectListActivity;
import com.dalmelia.mzg.ws.umshare.ShareUtils;

public class CompanyOwnerBottomView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private Company company;

    public CompanyOwnerBottomView(Context context) {
        super(context);
        init(context);
    }

    public CompanyOwnerBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompanyOwnerBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_company_owner_bottom, this);
        findViewById(R.id.tvInvite).setOnClickListener(this);
        findViewById(R.id.tvEdit).setOnClickListener(this);
        findViewById(R.id.tvSendFeed).setOnClickListener(this);
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvInvite:
                inviteTattoo();
                break;
            case R.id.tvEdit:
                goEditCompanyActivity();
                break;
            case R.id.tvSendFeed:
                clickSendFeed();
                break;
        }
    }

    private void clickSendFeed() {
        goAddDiscountTattooActivity();
    }

    private void goEditCompanyActivity() {
        if (mContext != null && mContext instanceof Activity) {
            // The host activity receives the edit result under Constants.RequestCode.COMPANY.
            EditCompanyActivity.startActivityForResult((Activity) mContext, company, Constants.RequestCode.COMPANY);
        }
    }

    private void goAddDiscountTattooActivity() {
        // When the account cannot post, the approve-company dialog content from AppRuntime is
        // shown under the tag "companyDialog". The dialog is shown only if the context is an
        // Activity.
        if (canSend()){
            SalesSelectListActivity.startActivity(mContext);
        } else {
            Dialog approveCompany = AppRuntime.getDialogList().getApproveCompany();
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            customDialogFragment.setArguments(customDialogFragment.createBundle(approveCompany));
            if (mContext != null && mContext instanceof Activity) {
                customDialogFragment.show(((Activity) mContext).getFragmentManager(), "companyDialog");
            }

        }
    }

    private boolean canSend() {
        Account account = AccountProvider.getInstance().getAccount();
        // Both the user and the user's company must be verified; either missing blocks posting.
        return account.isV() && account.isCompanyV();
    }

    private void inviteTattoo() {
        // Calls the invite endpoint with switch 1. The share sheet opens only from onSuccess, so
        // nothing is shared when the request does not succeed.
        new InviteRequest(mContext).setSwitch(1).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int statusCode, Void response) {
                ShareUtils.shareToWeixin(getShareParams(), (Activity) mContext);
            }
        });
    }

    /**
     * Builds the invitation from the signed-in account. For nickname X and company Y the content
     * is "X正在邀请你加入Y" and the title is "X向你发起邀请". The join URL is filled with the account's company
     * id rather than the stored company's id. The avatar is the image, with a bundled drawable as
     * the default.
     */
    private ShareActivity.ShareParams getShareParams() {
        ShareActivity.ShareParams params = new ShareActivity.ShareParams();
        params.setContent(String.format("%s正在邀请你加入%s", AccountProvider.getInstance().getAccount().getNickname()
                , company.getName()));
        params.setTargetUrl(String.format(UrlConfig.H5_Url.JoinCompany, AccountProvider.getInstance().getAccount().getCompanyId()));

        params.setTitle(String.format("%s向你发起邀请", AccountProvider.getInstance().getAccount().getNickname()));
        params.setImageDefault(R.drawable.ic_share_default_avatar);
        params.setImageUrl(AccountProvider.getInstance().getAccount().getAvatar());
        return params;
    }
}
