package com.dalmelia.mzg.ws.module.h5;

import android.util.Log;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Scheme {
    private String protocol;//协议
    private String host;//模块名称
    private String port;//端口
    private String paramUrl;//url参数项
    private Map<String, String> params = new HashMap<>();
    private String stamp;//时间戳

    public Scheme(String param) {
        Log.i("ddd",param);
        param = URLDecoder.decode(param);
        // The input must contain "://"; without it, s[1] throws ArrayIndexOutOfBoundsException.
        String s[] = param.split("://", 2);
        this.protocol = s[0];
        String s1[] = s[1].split("\\?", 2);
        if (s1 != null && s1.length == 2) {
            initParams(s1[1]);
        }
        this.host = s1[0];
    }

    private void initParams(String p) {
        String url = "url=";
        // Everything after the first "url=" becomes paramUrl word for word, so a nested URL can
        // keep its own "?" and "&"; this works only when url is the last parameter.
        int index = p.indexOf(url);
        String tmp;
        if (index > -1) {
            paramUrl = p.substring(index + url.length());
            params.put("url", paramUrl);
        }
        if (index == 0)return;
        if (index > -1) {
            // index - 1 also drops the "&" before "url="; in the example, "a=1&stamp=9&url=..."
            // has index 12 and gives tmp "a=1&stamp=9".
            tmp = p.substring(0, index - 1);
        } else {
            tmp = p;
        }
        String s[] = tmp.split("&");
        for (String tm : s) {
            String kv[] = tm.split("=");
            // A key with no "=" maps to the empty string, so "flag&a=1" gives flag "".
            if (kv.length == 1) {
                params.put(kv[0], "");
            } else {
                params.put(kv[0], kv[1]);
            }
            if (kv[0].equals("stamp")) {
                stamp = params.get(kv[0]);
            }
        }
    }

    public String getProtocol() {
        return protocol;
    }

    public String getParamUrl() {
        return paramUrl;
    }

    public String getHost() {
        return host;
    }

    public String getStamp() {
        return stamp;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        String tmp = "";
        Iterator<Map.Entry<String, String>> entries =
                params.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            tmp += " & " + entry.getKey() + " = " + entry.getValue();
        }
        return protocol + " " + host + " " + tmp;
    }
}
