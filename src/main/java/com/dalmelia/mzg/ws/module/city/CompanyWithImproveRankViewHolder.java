/*
 * Adds an "improve rank" button to the shop row. It is shown only to the logged-in boss of that
 * shop, and only when the row is not first in the list. init registers the button with the shared
 * click handler. That handler sends button clicks to the rank explanation screen and all other
 * clicks to the parent, which opens the shop.
 */
package com.dalmelia.mzg.ws.module.city;

import android.text.TextUtils;
import android.view.View;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.company.RankExplainActivity;

public class CompanyWithImproveRankViewHolder extends CompanyViewHolder {
    private View tvImproveRank;

    @Override
    protected void init() {
        super.init();
        tvImproveRank = root.findViewById(R.id.tvImproveRank);
        tvImproveRank.setOnClickListener(this);
    }

    @Override
    public void onSetupData(int index, Company model) {
        super.onSetupData(index, model);
        tvImproveRank.setVisibility(showImproveRank(index, model) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tvImproveRank) {
            goRankExplainActivity();
        } else {
            super.onClick(v);
        }
    }

    private void goRankExplainActivity() {
        RankExplainActivity.startActivity(context);
    }

    private boolean showImproveRank(int index, Company model) {
        // For example, the boss's own shop at index 0 hides the button, while the same shop at
        // index 3 shows it.
        return index != 0 && isSelfCompanyAndBoss(model);
    }

    private boolean isSelfCompanyAndBoss(Company model) {
        Account account = AccountProvider.getInstance().getAccount();
        // An empty account companyId never matches, so accounts without a shop never see the
        // button.
        return !TextUtils.isEmpty(account.getCompanyId()) && account.getCompanyId()
                .equals(model.getCompanyId()) && account.isBoss();
    }
}
