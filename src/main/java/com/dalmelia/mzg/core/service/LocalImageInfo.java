package com.dalmelia.mzg.core.service;

public class LocalImageInfo {

    private String path;
    private Long date;

    public LocalImageInfo(String path) {
        setPath(path);
        setDate(0l);
    }

    public LocalImageInfo(String path, Long date) {
        setPath(path);
        setDate(date);
    }

    public LocalImageInfo(String path, Long date, boolean hasThumbnail) {
        setPath(path);
        setDate(date);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = "file://" + path;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        // Input is taken as seconds, so 1500 becomes 1500000; a null date throws
        // NullPointerException when it is unboxed.
        this.date = date * 1000;
    }

}
