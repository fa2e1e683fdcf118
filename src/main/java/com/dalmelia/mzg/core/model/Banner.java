package com.dalmelia.mzg.core.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A jump target shown as a picture (轮播图、广告): type tells where url leads, as JSActivity routes it:
 * "1" a native screen named by url, "2" a JS web view, "3" an H5 page, "4" a main tab; with no type
 * (or "0") url is a plain web page. params is the JSON text of the target's arguments.
 */
public class Banner implements Serializable {

    private String title;
    private String img;
    private String url;
    private String type;
    private String params;

    /**
     * The arguments JSActivity.go routes by: "type", "url" and, only when set, "params".
     */
    public Map<String, String> getJSBridgeAgrs() {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("url", url);
        if (params != null) {
            map.put("params", params);
        }
        return map;
    }

    /** A plain web page, opened in the web view rather than routed. */
    public boolean isGoWebViewActivity() {
        return TextUtils.isEmpty(type) || "0".equals(type);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

}
