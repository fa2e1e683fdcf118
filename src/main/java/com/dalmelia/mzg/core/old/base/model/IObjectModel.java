package com.dalmelia.mzg.core.old.base.model;

import com.alibaba.fastjson.JSONObject;

/**
 * A model that fills itself from JSON.
 */
public interface IObjectModel {

    /**
     * @return whether the JSON could be read
     */
    boolean initDataWithParseJSON(JSONObject jsonObject);
}
