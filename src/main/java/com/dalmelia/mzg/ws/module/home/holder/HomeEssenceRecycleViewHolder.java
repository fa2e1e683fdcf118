/*
 * Adds one step to the essence row binding: once the base class has bound the row, a HomeEssence
 * item passes the negation of isNotShowBottomLine to setBottomLineInvisible.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.view.View;

import com.dalmelia.mzg.core.model.UIEssenceData;
import com.dalmelia.mzg.core.model.home.HomeEssence;

public class HomeEssenceRecycleViewHolder extends EssenceRecycleViewHolder {


    public HomeEssenceRecycleViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void onSetupData(int position, UIEssenceData data) {
        super.onSetupData(position, data);
        if (data != null && data instanceof HomeEssence) {
            HomeEssence essence = (HomeEssence) data;
            setBottomLineInvisible(!essence.isNotShowBottomLine());
        }
    }
}
