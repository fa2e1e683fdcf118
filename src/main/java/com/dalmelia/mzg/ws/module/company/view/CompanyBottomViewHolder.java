/*
 * Serves as the list view holder for a shop's bottom rows. Each row is a CompanyMoreView whose
 * title comes from a CompanyBottom item, and tapping it opens either the shop's sale list or its
 * staff list, depending on the item's type.
 */
package com.dalmelia.mzg.ws.module.company.view;

import android.content.Context;
import android.view.View;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.company.CompanyBottom;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.module.company.ListCompanySaleTattooActivity;
import com.dalmelia.mzg.ws.module.company.ListStaffActivity;

public class CompanyBottomViewHolder extends BaseViewHolder<UIData> implements View.OnClickListener {

    private Context context;
    private CompanyMoreView companyMoreView;

    @Override
    public View onCreateView(Context context) {
        this.context = context;
        companyMoreView = new CompanyMoreView(context);
        companyMoreView.setOnClickListener(this);
        return companyMoreView;
    }

    @Override
    public void onSetupData(int position, UIData uiData) {
        // The bound item is cast to CompanyBottom, so this holder may only be used for
        // CompanyBottom data.
        companyMoreView.setTitle(((CompanyBottom) uiData).getTitle());
    }

    @Override
    public void onClick(View view) {
        // The data field is inherited from BaseViewHolder and is cast the same way as in
        // onSetupData.
        CompanyBottom companyBottom = (CompanyBottom) data;
        if (companyBottom.getType() == CompanyBottom.Type.SALE) {
            ListCompanySaleTattooActivity.startActivity(context, companyBottom.getCompany().getCompanyId());
        } else if (companyBottom.getType() == CompanyBottom.Type.CLERK) {
            ListStaffActivity.startActivity(context, companyBottom.getCompany().getCompanyId());
        }
    }
}
