/*
 * Holds the text templates used for sharing and invitations, plus a download link, in one shared
 * instance created when the class loads. Each value starts from a built-in default. Most can be
 * replaced at runtime through setters, but the shop title and shop content can only be read.
 * Values containing %s are templates whose slots get filled with names or prices. checkValue lets
 * a caller fall back to a default when a supplied value is empty.
 */
package com.dalmelia.mzg.ws.utils;

import android.content.Context;
import android.text.TextUtils;

public class OnLineParams {


    /**
     * One %s slot, for the shop name, which ends up in front of the fixed suffix.
     */
    private String share_shop_title = "%s的纹身作品集";//店铺分享标题 替换店铺名称
    private String share_shop_content = "我的作品都在里面，快来看看吧！";//分享内容
    private String share_product_title = "我的最新作品，快来看看！";//产品分享标题
    /**
     * The value is only a slot, so the filled result is exactly the product name.
     */
    private String share_product_content = "%s";//产品分享内容 替换产品名称
    private String share_commodity_title = "真的很适合你哦，快点约吧！";//商品分享标题
    /**
     * Two slots in order, product name then price. For example, String.format with "Rose" and "99"
     * gives "Rose ¥99".
     */
    private String share_commodity_content = "%s ¥%s";//商品分享内容 第一个%s填充产品名称 第二个填充商品价格
    /**
     * One slot, for the nickname.
     */
    private String share_qrcode_title = "%s 的作品集二维码";//二维码分享标题 填充昵称
    private String share_qrcode_content = "扫一扫查看我的作品集";//分享内容
    private String share_download_title = "推荐一款大家都在用的APP";//下载app
    private String share_download_content = "终于有一款属于我们纹身师的手机应用啦，太好了，你也来试试吧！";//下载app
    /**
     * Used as the link in download shares unless replaced through setShare_download_url.
     */
    private String share_download_url = "http://www.app.example";//下载链接
    /**
     * One slot, for the merchant name.
     */
    private String invite_order_title = "%s向您发起了邀约";//邀约分享标题 填充商家名字
    private String invite_order_content = "亲，为了更好的为您服务，简单补充一下您的预约信息吧。";//邀约分享内容
    private String share_feed_title = "纹身大咖最新动态";//纹身动态分享的title

    /**
     * Built eagerly with the class, so every getInstance call returns this same object and a
     * setter change is seen by all callers.
     */
    private static final OnLineParams onLineParams = new OnLineParams();

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private OnLineParams() {
    }

    public static OnLineParams getInstance() {
        return onLineParams;
    }

    /**
     * 若初始值为空， 则返回默认值
     */
    public String checkValue(String value, String defaultValue) {
        // TextUtils.isEmpty counts both null and "" as empty, so checkValue(null, "a") and
        // checkValue("", "a") both return "a". A value of only spaces is not empty and comes back
        // unchanged.
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return defaultValue;
    }

    /**
     * The shop title and content have no setters, so these getters always return their built-in
     * defaults.
     */
    public String getShareShopTitle() {
        return share_shop_title;
    }

    public String getShareShopContent() {
        return share_shop_content;
    }


    public String getShare_product_title() {
        return share_product_title;
    }

    /**
     * Setters store the value as given, even null or empty. Pass it through checkValue first to
     * keep the default.
     */
    public void setShare_product_title(String share_product_title) {
        this.share_product_title = share_product_title;
    }

    public String getShare_product_content() {
        return share_product_content;
    }

    public void setShare_product_content(String share_product_content) {
        this.share_product_content = share_product_content;
    }

    public String getShare_download_title() {
        return share_download_title;
    }

    public void setShare_download_title(String share_download_title) {
        this.share_download_title = share_download_title;
    }

    public String getShare_download_content() {
        return share_download_content;
    }

    public void setShare_download_content(String share_download_content) {
        this.share_download_content = share_download_content;
    }

    public String getShare_download_url() {
        return share_download_url;
    }

    public void setShare_download_url(String share_download_url) {
        this.share_download_url = share_download_url;
    }

    public String getInvite_order_title() {
        return invite_order_title;
    }

    public void setInvite_order_title(String invite_order_title) {
        this.invite_order_title = invite_order_title;
    }

    public String getInvite_order_content() {
        return invite_order_content;
    }

    public void setInvite_order_content(String invite_order_content) {
        this.invite_order_content = invite_order_content;
    }

    public String getShare_commodity_title() {
        return share_commodity_title;
    }

    public void setShare_commodity_title(String share_commodity_title) {
        this.share_commodity_title = share_commodity_title;
    }

    public String getShare_commodity_content() {
        return share_commodity_content;
    }

    public void setShare_commodity_content(String share_commodity_content) {
        this.share_commodity_content = share_commodity_content;
    }

    public String getShare_qrcode_title() {
        return share_qrcode_title;
    }

    public void setShare_qrcode_title(String share_qrcode_title) {
        this.share_qrcode_title = share_qrcode_title;
    }

    public String getShare_qrcode_content() {
        return share_qrcode_content;
    }

    public void setShare_qrcode_content(String share_qrcode_content) {
        this.share_qrcode_content = share_qrcode_content;
    }

    public void setShare_feed_title(String share_feed_title) {
        this.share_feed_title = share_feed_title;
    }

    public String getShare_feed_title() {
        return share_feed_title;
    }

    public void init(Context context) {
    }
}
