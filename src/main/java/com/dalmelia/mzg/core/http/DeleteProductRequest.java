/*
 * Sends a DELETE for one product id. Once the server reply parses successfully, it removes the
 * same row from the local ProductDao.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.old.model.dao.ProductDao;

import java.sql.SQLException;

/**
 * 删除作品
 */
public class DeleteProductRequest extends BaseRequest<Void> {
    private ProductDao productDao;
    /**
     * Kept alongside the parameter so onParsedSuccess knows which local row to delete.
     */
    private String productId;

    public DeleteProductRequest(Context activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        productDao = (ProductDao) AppRuntime.getDao(Product.class);
        uri = UrlConfig.Url.Api;
        action = "/new/products";
        method = AsyncHttpHelper.Method.delete;
    }

    public DeleteProductRequest setProductId(String productId) {
        this.productId = productId;
        appendParam("_id", productId);
        return this;
    }

    @Override
    protected Void onParsedSuccess(Void type) {

        try {
            // The local delete runs only after server success. An SQL failure is printed and
            // success is still reported to the caller, leaving the local row in place.
            productDao.deleteById(productId);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return super.onParsedSuccess(type);
    }

    @Override
    public String getToastAction() {
        return "删除作品";
    }
}
