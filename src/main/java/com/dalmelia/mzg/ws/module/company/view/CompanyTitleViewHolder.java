/*
 * Wraps a CompanyTitleView as a list row and sets its title text from the bound item.
 */
package com.dalmelia.mzg.ws.module.company.view;

import android.content.Context;
import android.view.View;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.company.CompanyTitle;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;

public class CompanyTitleViewHolder extends BaseViewHolder<UIData>{
    private CompanyTitleView companyTitleView;
    @Override
    public View onCreateView(Context context) {
        companyTitleView=new CompanyTitleView(context);
        return companyTitleView;
    }

    @Override
    public void onSetupData(int pos, UIData data) {
        // The bound UIData must be a CompanyTitle; any other type fails this cast.
        companyTitleView.setTitle(((CompanyTitle)data).getTitle());
    }
}
