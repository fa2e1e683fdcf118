// Stand-in for the Youzan shop SDK's GoodsShareModel (SDK not served): what to share of a page.
package com.youzan.androidsdk.model.goods;

public class GoodsShareModel {
    private final String mTitle;
    private final String mLink;
    private final String mDesc;

    public GoodsShareModel(String title, String link, String desc) {
        mTitle = title;
        mLink = link;
        mDesc = desc;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLink() {
        return mLink;
    }

    public String getDesc() {
        return mDesc;
    }
}
