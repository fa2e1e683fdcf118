/*
 * Builds a PUT to the product endpoint from a Product. On success it copies the server's image
 * list and optional productNum onto that same Product and saves it through ProductDao. setProduct
 * must run before share or a response, since both use the stored product. EditProductRequest
 * reuses all of this with POST.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.old.model.dao.ProductDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加作品
 */
public class AddProductRequest extends BaseRequest<Product> {
    protected ProductDao productDao;
    protected Product product;

    public AddProductRequest(Context activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        productDao = (ProductDao) AppRuntime.getDao(Product.class);
        method = AsyncHttpHelper.Method.put;
        uri = UrlConfig.Url.Api;
        action = "/new/products";
    }

    public AddProductRequest setProduct(Product product) {
        this.product = product;
        String id = product.getId();
        String title = product.getTitle();
        String description = product.getDescription();
        List<String> images = product.getImageUrlList();
        // Category ids are copied into a fresh list, so a null getCategoryIds still sends an empty
        // category list.
        List<String> category = new ArrayList<>();
        if (product.getCategoryIds() != null)
            for (String c : product.getCategoryIds()) {
                category.add(c);
            }

        appendParam("_id", id);
        appendParam("title", title);
        appendParam("description", description);
        appendParam("images", images);
        appendParam("category", category);
        appendParam("tag", product.getTag());
        appendParam("price", product.getPrice());
        appendParam("time", product.getTime());

        // genreTagStr is sent only when non-empty, while the fields above are appended
        // unconditionally.
        if (!TextUtils.isEmpty(product.getGenreTagStr())) {
            appendParam("genreTagStr", product.getGenreTagStr());
        }

        return this;
    }

    public AddProductRequest share() {
        // Sets and sends share only when it is not already 1, so repeated calls append it at most
        // once.
        if (product.getShare() != 1) {
            product.setShare(1);
            appendParam("share", 1);
        }
        return this;
    }

    @Override
    protected Product parse(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("images");
        try {

            List<String> imageArray = new ArrayList<String>();
            for (int i = 0; i < jsonArray.size(); i++) {

                String str = jsonArray.getString(i);
                imageArray.add(str);
            }
            // The response's images replace the product's list wholesale; productNum is set only
            // when the response carries it.
            product.setImageUrlList(imageArray);
            JSONObject data = jsonObject.getJSONObject("data");
            if (data.containsKey("productNum")) {
                product.setProductNum(data.getIntValue("productNum"));
            }
            productDao.createOrUpdate(product);

        } catch (Exception e) {
            // Any failure while copying or saving is printed, and the product is still returned,
            // possibly half-updated.
            e.printStackTrace();
        }
        return product;
    }

    @Override
    public String getToastAction() {
        return "添加作品";
    }
}
