package com.dalmelia.mzg.ws.module.city;

import android.text.TextUtils;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.ListTattooerRequest;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.Province;
import com.dalmelia.mzg.ws.module.city.model.Provinces;

/**
 * Uses the ListTattooerRequest from com.dalmelia.mzg.core.http, kept in its own field that hides the
 * parent's.
 */
public class ListTattooerNewFragment extends ListTattooerFragment {
    private ListTattooerRequest listTattooerRequest;

    @Override
    protected void initPagerModel() {
        indexPagerModel = new IndexPagerModel(callback, ListTattooerRequest.class);
        listTattooerRequest = (ListTattooerRequest) indexPagerModel.getRequest();
    }

    /**
     * The first load filters by the account's province too: the parent's initData would use the
     * parent's request, which this fragment never creates.
     */
    @Override
    protected void initData() {
        changeCity(null);
    }

    /**
     * Ignores the city argument and filters by the account's province instead.
     */
    @Override
    public void changeCity(City city) {
        Province province = getProvince();
        if(province != null) {
            listTattooerRequest.setParams(province);
            goFirst();
        }
    }

    private Province getProvince() {
        String p = AccountProvider.getInstance().getAccount().getProvince();
        if(TextUtils.isEmpty(p)) {
            // With the fallback in place, the emptiness check below always passes.
            p = "110000";
        }
        if(!TextUtils.isEmpty(p)) {
            return Provinces.getInstance().getByProvinceCode(p, context);
        }
        return null;
    }
}
