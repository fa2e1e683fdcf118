/*
 * Extends the essence row so a HomeEssence can bring back its bottom divider: after the base
 * binding hides it, the divider is made visible unless isNotShowBottomLine returns true.
 */
package com.dalmelia.mzg.ws.module.home;

import com.dalmelia.mzg.core.model.UIEssenceData;
import com.dalmelia.mzg.core.model.home.HomeEssence;

public class HomeEssenceViewHolder extends EssenceViewHolder {

    @Override
    public void onSetupData(int position, UIEssenceData essence) {
        super.onSetupData(position, essence);
        if(essence != null && essence instanceof HomeEssence) {
            HomeEssence homeEssence = (HomeEssence) essence;
            setBottomLineInvisible(!homeEssence.isNotShowBottomLine());
        }
    }
}
