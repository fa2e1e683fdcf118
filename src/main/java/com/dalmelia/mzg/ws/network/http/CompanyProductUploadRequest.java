/*
 * Sends a company product to the product info action with PUT and takes the server's image URLs
 * back into the product. Setup and parsing follow AddProductRequest, with onCreate choosing the
 * DAO, method and action. parse returns the same product object with a rebuilt image list.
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

public class CompanyProductUploadRequest extends AddProductRequest {

    public CompanyProductUploadRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        productDao = (ProductDao) AppRuntime.getDao(Product.class);
        // PUT is the only setup difference from CompanyEditProductUploadRequest, which uses POST
        // on the same action.
        this.method = AsyncHttpHelper.Method.put;
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/CompanyProduct/info";
    }

    @Override
    protected Product parse(String response) {
        JSONArray result = JSON.parseObject(response)
                .getJSONObject("data").getJSONObject("productInfo").getJSONArray("images");
        // When the response has no images array, result is null and the size call throws inside
        // this try. The exception is logged and the product is returned without new URLs.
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

}
