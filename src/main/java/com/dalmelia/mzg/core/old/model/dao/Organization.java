package com.dalmelia.mzg.core.old.model.dao;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * The shop or studio a user works at (机构), as the user info holds it.
 */
public class Organization implements Serializable {

    private String name;
    private String address;

    /** The JSON text the user-info update sends. */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
