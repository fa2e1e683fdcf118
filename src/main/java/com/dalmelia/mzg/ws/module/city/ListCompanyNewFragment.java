/*
 * A company list that uses ListCompanyRequest filtered by the account's province instead of the
 * parent's city query. initPagerModel swaps the request class, and both initData and changeCity
 * build the filter from the account's province, with a fixed fallback code.
 */
package com.dalmelia.mzg.ws.module.city;

import android.text.TextUtils;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.company.ListCompanyRequest;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.Province;
import com.dalmelia.mzg.ws.module.city.model.Provinces;

public class ListCompanyNewFragment extends ListCompanyFragment {

    private ListCompanyRequest listCompanyRequest;

    @Override
    protected void initPagerModel() {
        indexPagerModel = new IndexPagerModel<>(callback, ListCompanyRequest.class);
        // The parent's companyQueryRequest stays null here, so the parent's type and location
        // methods, which write to it, can't be used with this fragment.
        listCompanyRequest = (ListCompanyRequest) indexPagerModel.getRequest();
    }

    /**
     * The first load filters by the account's province too: the parent's initData would use the
     * parent's request, which this fragment never creates.
     */
    @Override
    protected void initData() {
        changeCity(null);
    }

    @Override
    public void changeCity(City city) {
        // The city argument is ignored; the filter always comes from the account's province.
        Province province = getProvince();
        if (province != null) {
            listCompanyRequest.setParams(province);
            goFirst();
        }
    }

    private Province getProvince() {
        String provinceCode = AccountProvider.getInstance().getAccount().getProvince();
        if (TextUtils.isEmpty(provinceCode)) {
            // After this fallback the code is never empty, so the lookup below always runs. If it
            // returns null, nothing is loaded.
            provinceCode = "110000";
        }
        Province province;
        if (!TextUtils.isEmpty(provinceCode)) {
            province = Provinces.getInstance().getByProvinceCode(provinceCode, context);
        } else {
            return null;
        }
        return province;
    }
}
