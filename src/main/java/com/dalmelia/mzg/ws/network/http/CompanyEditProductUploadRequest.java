/*
 * Sends an edited product to the company product info action with POST, then copies the image URLs
 * the server returns onto the product that was sent. It reuses AddProductRequest, changing only
 * the DAO, the HTTP method and the action in onCreate. parse returns that same product object with
 * its image list refreshed. CompanyProductUploadRequest hits the same action with PUT instead.
 */
package com.dalmelia.mzg.ws.network.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.http.AddProductRequest;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.old.model.dao.ProductDao;

import java.util.ArrayList;
import java.util.List;

public class CompanyEditProductUploadRequest extends AddProductRequest {

    public CompanyEditProductUploadRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        productDao = (ProductDao) AppRuntime.getDao(Product.class);
        this.method = AsyncHttpHelper.Method.post;
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/CompanyProduct/info";
    }

    @Override
    protected Product parse(String response) {
        // Reads data.productInfo.images. Its strings are copied into a fresh list in the order the
        // server sent them.
        JSONArray result = JSON.parseObject(response)
                .getJSONObject("data").getJSONObject("productInfo").getJSONArray("images");
        // If images is absent, result is null and result.size() throws. The catch only logs this,
        // so the product comes back with its image list unchanged.
        try {
            List<String> urlList = new ArrayList<>();
            for(int i = 0;i<result.size();i++)
            {
                urlList.add(result.getString(i));
            }
            product.setImageUrlList(urlList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }

    @Override
    public String getToastAction() {
        return "修改作品";
    }
}
