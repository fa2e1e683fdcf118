/*
 * Deletes a company product on the server with DELETE and, after the response is parsed, removes
 * the same product from the local database. setProductId must be called before sending. It both
 * adds the _id parameter and keeps the id for the local delete in onParsedSuccess.
 */
package com.dalmelia.mzg.ws.network.http;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.old.model.dao.ProductDao;

import java.sql.SQLException;

public class DeleteCompanyProductRequest extends BaseRequest<Void> {

    private ProductDao productDao;
    private String productId;

    public DeleteCompanyProductRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        productDao = (ProductDao) AppRuntime.getDao(Product.class);
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/CompanyProduct/info";
        this.method = AsyncHttpHelper.Method.delete;
    }

    public DeleteCompanyProductRequest setProductId(String productId) {
        this.productId = productId;
        appendParam("_id", productId);
        return this;
    }

    @Override
    protected Void onParsedSuccess(Void t) {
        try {
            // Runs only on the parsed-success path, so a failed server delete leaves the local row
            // in place.
            productDao.deleteById(productId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return super.onParsedSuccess(t);
    }

    @Override
    public String getToastAction() {
        return "删除作品";
    }
}
