package com.dalmelia.mzg.core.model;

import android.text.TextUtils;

/**
 * 圈子 tab
 */
public class CircleTitle {

    private String title;

    private String location;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }


    public boolean isWeb() {
        return location != null && (location.startsWith("http://") || location.startsWith("https://"));
    }

    //是否是热赞
    public boolean isHot() {
        return ("circles/hot").equals(getTargetName());
    }

    //是否是问答
    public boolean isQuestion() {
        return ("circles/question").equals(getTargetName());
    }

    public boolean isInbox() {
        return ("circles/inbox").equals(getTargetName());
    }

    //是否是粉丝
    public boolean isFans() {
        return ("circles/latest/fans").equals(getTargetName());
    }

    //是否是纹身师
    public boolean isTattooer() {
        return ("circles/latest/tattooer").equals(getTargetName());
    }
    //是否是最新
    public boolean isLatest() {
        return ("circles/latest").equals(getTargetName());
    }


    //是否是 招聘信息
    public boolean isInvite() {
        return "circles/recruits".equals(getTargetName());
    }

    //是否是 徒弟招募
    public boolean isApply() {
        return ("circles/jobs").equals(getTargetName());
    }

    //是否是 二手转让
    public boolean isSecondHand() {
        return ("circles/secondHand").equals(getTargetName());
    }



    private String getTargetName() {
        String[] str = splitLocation();
        if (str != null && str.length == 2) {
            if ("wsdk".equals(str[0])) {
                return str[1];
            }
        }
        return "";
    }

    /**
     * A null or empty location gives null, which getTargetName treats as no target.
     */
    private String[] splitLocation() {
        if (!TextUtils.isEmpty(location)) {
            return location.split("://");
        }
        return null;
    }
}
