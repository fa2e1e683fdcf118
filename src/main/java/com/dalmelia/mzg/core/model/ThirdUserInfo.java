/*
 * ThirdUserInfo stores a user profile taken from a third-party login. The constructor picks a
 * parser by login type, and each parser copies known keys from the map into the public fields.
 * Gender is normalized to "1" or "0", and the type's numeric code is exposed as a string.
 */
package com.dalmelia.mzg.core.model;

import java.io.Serializable;
import java.util.Map;

public class ThirdUserInfo implements Serializable{

    public String openId;
    public String avatarUrl;
    public String nickname;
    public String gender;//男：1，女：0
    public String uid;
    public Type type;

    public ThirdUserInfo() {}

    /**
     * An unmatched type leaves every field except type null. SINA input is read with the same keys
     * as QQ.
     */
    public ThirdUserInfo(Map<String,String> info, Type type) {
        this.type = type;
        if (type == Type.WEIXIN) {
            initWeiXinUserInfo(info);
        } else if (type == Type.QQ) {
            initQQUserInfo(info);
        } else if (type == Type.SINA) {
            initSinaUserInfo(info);
        }
    }

    /**
     * Gives the enum's numeric code as text, for example QQ becomes "2".
     */
    public String getTypeStr() {
        return "" + type.getType();
    }

    /**
     * Cuts the nickname to its first 16 chars. A null nickname throws here.
     */
    public String getNicknameMaxLenth() {
        if (nickname.length() > 16) {
            return nickname.substring(0, 16);
        } else {
            return nickname;
        }
    }

    /**
     * Fills openId from "openid" and uid from "uid". Absent keys leave their fields untouched.
     */
    private void initWeiXinUserInfo(Map<String,String> info) {
        //id
        if (info.containsKey("openid")) {
            openId = info.get("openid");
        }
        //id
        if (info.containsKey("uid")) {
            uid = info.get("uid");
        }
        //头像地址
        if (info.containsKey("profile_image_url")) {
            avatarUrl = info.get("profile_image_url");
        }
        //昵称
        if (info.containsKey("name")) {
            nickname = info.get("name");
        }
        //性别
        if (info.containsKey("gender")) {
            String sex = info.get("gender");
            // Only the exact value "女" (female) maps to "0". Any other present value, including an
            // empty one, maps to "1".
            if ("女".equals(sex)) {
                gender = "0";
            } else {
                gender = "1";
            }
        }
    }

    /**
     * Takes openId from "uid" and the nickname from "screen_name", unlike the WeChat parser.
     */
    private void initQQUserInfo(Map<String,String> info) {
        //id
        if (info.containsKey("uid")) {
            openId = info.get("uid");
        }
        //头像地址
        if (info.containsKey("profile_image_url")) {
            avatarUrl = info.get("profile_image_url");
        }
        //昵称
        if (info.containsKey("screen_name")) {
            nickname = info.get("screen_name");
        }
        //性别
        if (info.containsKey("gender")) {
            String sex = info.get("gender");
            if ("女".equals(sex)) {
                gender = "0";
            } else {
                gender = "1";
            }
        }
    }

    private void initSinaUserInfo(Map<String,String> info) {
        initQQUserInfo(info);
    }

    @Override
    public String toString() {
        return "openId:" + this.openId +
                "; \navatarUrl:" + this.avatarUrl +
                "; \nnickname:" + this.nickname +
                "; \ngender:" + this.gender +
                "; \ntype:" + this.getTypeStr() + "; \n";
    }

    /**
     * Each login type carries a fixed numeric code: WEIXIN 1, QQ 2, SINA 3.
     */
    public enum Type {
        /**微信登录*/
        WEIXIN(1),

        //QQ登录
        QQ(2),

        //微博登录
        SINA(3);

        private int type = 0;
        private Type(int type) {
            this.type = type;
        }
        public int getType() {
            return this.type;
        }
    }
}
