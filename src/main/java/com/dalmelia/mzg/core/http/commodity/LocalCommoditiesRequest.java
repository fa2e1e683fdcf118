/*
 * Reads every locally stored Commodity through the CommodityDao from AppRuntime instead of the
 * network. onCreate obtains the DAO. performExecute queries all rows and hands them to
 * responseSuccess; on SQLException it calls responseFailure(null).
 */
package com.dalmelia.mzg.core.http.commodity;

import android.content.Context;

import com.dalmelia.core.http.AbsSQLRequest;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.old.model.dao.Commodity;
import com.dalmelia.mzg.core.old.model.dao.CommodityDao;

import java.sql.SQLException;
import java.util.List;

public class LocalCommoditiesRequest extends AbsSQLRequest<List<Commodity>> {

    private CommodityDao commodityDao;

    public LocalCommoditiesRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        commodityDao = (CommodityDao) AppRuntime.getDao(Commodity.class);
    }

    @Override
    protected void performExecute() {
        try {
            List<Commodity> commodities = commodityDao.queryForAll();
            responseSuccess(commodities);
        } catch (SQLException e) {
            e.printStackTrace();
            responseFailure(null);
        }
    }

}
