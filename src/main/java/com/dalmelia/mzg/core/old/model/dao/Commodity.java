/*
 * Maps one shop commodity both to JSON and to the ORMLite table tb_commodity, using the same _id
 * key for each. Most fields are stored as columns. userInfo and storeComments have no
 * DatabaseField, so they exist only in memory and JSON and are null on an object read from the
 * table. images and tags are stored as serialized ArrayList blobs, which is why their setters copy
 * any List into an ArrayList.
 */
package com.dalmelia.mzg.core.old.model.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.dalmelia.mzg.core.StoreComment;
import com.dalmelia.mzg.core.model.User;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A commodity (商品) a shop sells, kept per account. primeCost, the price before discount, may be
 * absent (null).
 */
@DatabaseTable(tableName = "tb_commodity", daoClass = CommodityDao.class)
public class Commodity implements Serializable {

    /**
     * fastjson reads and writes this as _id, and ORMLite uses the same _id column as its primary
     * key, so two commodities with the same id map to one row.
     */
    @JSONField(name = "_id")
    @DatabaseField(id = true, columnName = "_id")
    private String id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String description;
    /**
     * Stored as one serialized blob, so the field must stay a Serializable ArrayList for
     * DataType.SERIALIZABLE; setImages makes sure it is one.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> images;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> tags;
    @DatabaseField
    private double price;
    /**
     * A boxed Double so that a missing prime cost stays null, whereas the primitive price defaults
     * to 0.0.
     */
    @DatabaseField
    private Double primeCost;
    @DatabaseField
    private String storeId;
    /**
     * These three counts are text, not numbers, so a caller doing arithmetic must parse them
     * first.
     */
    @DatabaseField
    private String visitCount;
    @DatabaseField
    private String buyCount;
    @DatabaseField
    private String favoriteCount;
    @DatabaseField
    private boolean onSale;
    @DatabaseField
    private long createdTime;
    private User userInfo;
    private List<StoreComment> storeComments;

    public List<String> getImages() {
        return images;
    }

    /**
     * Copies into a new ArrayList so any List can be stored as the serializable column type; null
     * stays null. getImages returns the stored copy itself.
     */
    public void setImages(List<String> images) {
        this.images = images == null ? null : new ArrayList<>(images);
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Same copy rule as setImages, for the tags column.
     */
    public void setTags(List<String> tags) {
        this.tags = tags == null ? null : new ArrayList<>(tags);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Double getPrimeCost() {
        return primeCost;
    }

    public void setPrimeCost(Double primeCost) {
        this.primeCost = primeCost;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(String favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public boolean isOnSale() {
        return onSale;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public List<StoreComment> getStoreComments() {
        return storeComments;
    }

    public void setStoreComments(List<StoreComment> storeComments) {
        this.storeComments = storeComments;
    }

    /** The JSON text, as a request param is sent by its string form. */
    @Override
    public String toString() {
        // fastjson builds the text from the getters, so userInfo and storeComments appear in it
        // even though the table does not store them.
        return JSON.toJSONString(this);
    }
}
