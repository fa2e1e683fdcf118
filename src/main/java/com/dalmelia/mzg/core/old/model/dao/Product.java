/*
 * Holds one work both as fastjson parses it from a server answer and as ORMLite stores it in
 * tb_product. The annotated fields become columns, and _id is the primary key in the table and the
 * key name in the JSON. categoryIds, productNum and share carry no DatabaseField, so they come
 * only from JSON and are not stored in the table. The id also serves as the paging cursor that
 * getLatestId returns.
 */
package com.dalmelia.mzg.core.old.model.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.dalmelia.core.http.ILatestId;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A work (作品) of an artist, kept per account. created and updated are time strings; a non-empty
 * deleted time marks one deleted. share is 1 once it was shared to the community.
 */
@DatabaseTable(tableName = "tb_product", daoClass = ProductDao.class)
public class Product implements Serializable, ILatestId {

    /**
     * The JSONField name lets the server's "_id" key fill id, and the same column name is the
     * table's primary key.
     */
    @JSONField(name = "_id")
    @DatabaseField(id = true, columnName = "_id")
    private String id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String description;
    /**
     * SERIALIZABLE stores the whole list as one serialized value in a single column, so the field
     * must have a Serializable type such as ArrayList rather than List.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> imageUrlList;
    @DatabaseField
    private String storeId;
    @DatabaseField
    private String price;
    @DatabaseField
    private String tag;
    @DatabaseField
    private String genreTagStr;
    @DatabaseField
    private String time;
    @DatabaseField
    private String created;
    @DatabaseField
    private String updated;
    @DatabaseField
    private String deleted;
    /**
     * These three have no DatabaseField, so a Product read back from the table has null
     * categoryIds and 0 for productNum and share.
     */
    private List<String> categoryIds;
    private int productNum;
    private int share;

    public static Product createWithParseJSON(JSONObject jsonObject) {
        // fastjson fills fields from the keys of jsonObject; keys with no matching field are
        // ignored, and a null jsonObject throws NullPointerException.
        return jsonObject.toJavaObject(Product.class);
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        // Copying into a new ArrayList gives the serialized column its concrete type and detaches
        // the field from the caller's list; null stays null.
        this.imageUrlList = imageUrlList == null ? null : new ArrayList<>(imageUrlList);
    }

    public boolean isDeleted() {
        // Both null and "" count as not deleted; any non-empty deleted time makes this true.
        return !TextUtils.isEmpty(deleted);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The last work's id is the cursor of the next page.
     */
    @JSONField(serialize = false)
    @Override
    public String getLatestId() {
        // This returns the same value as getId; serialize = false keeps fastjson from writing an
        // extra latestId key next to _id.
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGenreTagStr() {
        return genreTagStr;
    }

    public void setGenreTagStr(String genreTagStr) {
        this.genreTagStr = genreTagStr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

}
