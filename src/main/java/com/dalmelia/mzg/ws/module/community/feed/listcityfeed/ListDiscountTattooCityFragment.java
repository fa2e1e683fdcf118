/*
 * Shows discount tattoo feeds for the signed-in account's city. It supplies getCity for
 * ListFeedInCity and turns off both the header and the needShowSecondsKill section.
 */
package com.dalmelia.mzg.ws.module.community.feed.listcityfeed;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.ws.module.community.feed.ListDiscountTattooFragment;
import com.dalmelia.mzg.ws.module.community.feed.ListFeedInCity;

public class ListDiscountTattooCityFragment extends ListDiscountTattooFragment implements ListFeedInCity {

    @Override
    public String getCity() {
        // Returns an empty string rather than null when no account is signed in.
        Account account = AccountProvider.getInstance().getAccount();
        return  account!=null?account.getCity() : "";
    }

    @Override
    public boolean needShowHeader() {
        return false;
    }

    @Override
    protected boolean needShowSecondsKill() {
        return  false;
    }
}
