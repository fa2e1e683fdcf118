package com.dalmelia.mzg.core.model;

/**
 * Display values only; the visit count is supplied as ready-made text.
 */
public interface UIEssenceData {
    /**展示 图片资源*/
    public String getImageUrl();
    /**展示 标签*/
    public String getTip();
    /**展示 标题*/
    public String getTitle();
    /**展示 访问数量*/
    public String getVisitCountStr();
}
