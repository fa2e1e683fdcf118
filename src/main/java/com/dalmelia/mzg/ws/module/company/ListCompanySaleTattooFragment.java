/*
 * Shows a paged list of one company's sale tattoos, with a send button that only members of that
 * company can see. firstRequest runs after init. It copies the fragment's "companyId" argument
 * into the list request and into a field, then hides the button through hideSendBtn before the
 * first page loads. A tap on the button walks a chain of account checks. It opens the sale
 * selection screen, shows a toast, or shows a verification or company dialog. When an add-feed
 * screen returns RESULT_OK, the user's own feed list opens on index 1.
 */
package com.dalmelia.mzg.ws.module.company;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.company.ListCompanySaleTattooRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.company.CompanySaleTattoo;
import com.dalmelia.mzg.core.model.dialog.Dialog;
import com.dalmelia.mzg.core.model.dialog.DialogList;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.SimplePagerFragment;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.company.view.CompanySaleTattooViewHolder;
import com.dalmelia.mzg.ws.module.dialog.CustomDialogFragment;
import com.dalmelia.mzg.ws.react.activity.feed.MyFeedsActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesSelectListActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class ListCompanySaleTattooFragment extends SimplePagerFragment<CompanySaleTattoo> implements View.OnClickListener {

    /**
     * Assigned in init and read in firstRequest, so init must run first or the visibility call has
     * no view to act on.
     */
    private View ivSend;
    /**
     * Kept as a field because hideSendBtn compares it against the logged-in account's company id.
     */
    private String companyId;

    @Override
    protected void firstRequest() {
        // The id is pushed into the request only when the pager was built with the company sale
        // request type, which getPagerModel guarantees.
        if (pagerModel.getRequest() != null && pagerModel.getRequest() instanceof ListCompanySaleTattooRequest) {
            if (getArguments() != null) {
                companyId = getArguments().getString("companyId");
                ((ListCompanySaleTattooRequest) pagerModel.getRequest()).setCompanyId(companyId);
            }
        }

        // Visibility is decided once, before the first page request; a later account change does
        // not re-evaluate it.
        if (hideSendBtn()) {
            ivSend.setVisibility(View.GONE);
        }
        super.firstRequest();
    }

    /**
     * Returns true (hide) on the first failing check: no account, a fans account, no company id
     * for this fragment, or no company id on the account. Otherwise it shows the button only when
     * the ids match. For example, fragment "12" with account "12" gives false, so the button stays
     * visible; fragment "12" with account "7" gives true.
     */
    protected boolean hideSendBtn() {
        Account account = AccountProvider.getInstance().getAccount();
        if (account == null) return true;
        if (account.isFans()) return true;
        if (TextUtils.isEmpty(companyId)) return true;

        // This local shadows the field, so the comparison below must use this.companyId for the
        // fragment's id.
        String companyId = account.getCompanyId();
        if (TextUtils.isEmpty(companyId)) return true;

        return !this.companyId.equals(companyId);

    }

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new IndexPagerModel<>(callback, ListCompanySaleTattooRequest.class);
    }

    @Override
    protected Class<? extends BaseViewHolder> getViewHolder() {
        return CompanySaleTattooViewHolder.class;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.circle_fragment_endless_listview_send_btn;
    }

    @Override
    protected void init(View rootView) {
        rootView.findViewById(R.id.rlImage).setVisibility(View.GONE);
        ivSend = rootView.findViewById(R.id.ivSend);
        ivSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSend:
                // canSend needs both company verification and real-name verification; the runtime
                // flag then gates sending separately, and a refusal shows its description as a
                // toast.
                if (canSend()) {
                    if (AppRuntime.canSendDisCountTattoo()) {
                        goAddDiscountTattooActivity();
                    } else {
                        Toast.makeText(context, AppRuntime.canNotSendDisCountTattooDesc(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Account account = AccountProvider.getInstance().getAccount();
                    // Without real-name verification the tip dialog appears. A verified user gets
                    // the approve-company dialog if the account has a company, or the
                    // create-company dialog if not. Nothing appears when the runtime dialog list
                    // is null.
                    if (!account.isV()) {
                        DialogUtil.getTipNameApproveDialog(context, "您需先通过实名认证，且所在机构通过店铺认证后才可发布特价纹身");
                    } else {
                        DialogList dl = AppRuntime.getDialogList();
                        if (dl != null) {
                            showDialog(account.haveCompany() ? dl.getApproveCompany() : dl.getCreateCompany());
                        }
                    }
                }
                break;
        }
    }

    protected void showDialog(Dialog dialog) {
        // A null dialog config is a no-op, so a missing server entry shows nothing rather than an
        // empty dialog.
        if (dialog != null) {
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            customDialogFragment.setArguments(customDialogFragment.createBundle(dialog));
            // Shown on the host activity's framework FragmentManager under the tag
            // "companyDialog".
            customDialogFragment.show(getActivity().getFragmentManager(), "companyDialog");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the add-feed request code must match; any other result only
        // reaches the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.ADD_FEED) {
            MyFeedsActivity.startActivity(context, 1);
        }
    }

    private void goAddDiscountTattooActivity() {
        SalesSelectListActivity.startActivity(getActivity());
    }

    /**
     * Reads the account twice from the provider and needs it to be non-null.
     */
    protected boolean canSend() {
        return AccountProvider.getInstance().getAccount().isCompanyV()
                && AccountProvider.getInstance().getAccount().isV();
    }
}
