/*
 * Record of one URL call for logging, holding its type, URL, IP, duration, network type and result
 * code, all given to the constructor. The type is stored as an enum but read back as its number.
 */
package com.dalmelia.mzg.core.model;

public class ApiLog {

    /**
     * Each constant carries the number that getUrlType returns: H5 is 1, API is 2.
     */
    public static enum UrlType {
        H5(1), API(2);

        private int type;

        UrlType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private UrlType urlType;

    private String url;

    private String ip;

    private long duration;

    private int netType;

    private int code;

    public ApiLog(UrlType urlType, String url, String ip, long duration, int netType, int code) {
        this.urlType = urlType;
        this.url = url;
        this.ip = ip;
        this.duration = duration;
        this.netType = netType;
        this.code = code;
    }

    /**
     * Returns the enum's number, not the enum, so a getter-based serializer sees 1 or 2; a null
     * urlType throws NullPointerException.
     */
    public int getUrlType() {
        return urlType.getType();
    }

    public void setUrlType(UrlType urlType) {
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
