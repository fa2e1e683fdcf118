/*
 * Renders the list row shown when there is no company. Tapping its create-shop area opens the rank
 * and verification explanation screen.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;
import android.view.View;

import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

public class NoCompanyTipViewHolder extends BaseViewHolder<Company> implements View.OnClickListener {

    private View llCreateShop;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_no_company_tip, null);
    }

    @Override
    public View handleView(View contentView) {
        llCreateShop = contentView.findViewById(R.id.llCreateShop);
        // Only llCreateShop gets this listener, so onClick needs no id check.
        llCreateShop.setOnClickListener(this);
        return super.handleView(contentView);
    }

    @Override
    public void onClick(View v) {
        RankExplainActivity.startActivity(context);
    }
}
