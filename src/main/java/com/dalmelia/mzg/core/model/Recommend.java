/*
 * A serializable featured subject with display text, an image and a jump target, where skipType
 * decides where a tap goes and skipId names the target. The two boolean helpers turn skipType into
 * the check a caller branches on.
 */
package com.dalmelia.mzg.core.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 精选专题. skipType: 1 opens the commodity list of the subject, 2 the commodity skipId.
 */
public class Recommend implements Serializable {

    /**
     * fastjson maps this field to the JSON key "_id".
     */
    @JSONField(name = "_id")
    private String id;
    private String name;
    private String image;
    private String description;
    private String skipId;
    private int skipType;

    /**
     * This is true only for skipType 1, and a value of 0, as when the field was absent, makes both
     * helpers false.
     */
    public boolean isSkipToRecommends() {
        return skipType == 1;
    }

    public boolean isSkipToCommodityInfo() {
        return skipType == 2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSkipId() {
        return skipId;
    }

    public void setSkipId(String skipId) {
        this.skipId = skipId;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

}
