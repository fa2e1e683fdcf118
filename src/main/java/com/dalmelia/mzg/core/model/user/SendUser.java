package com.dalmelia.mzg.core.model.user;

import com.hyphenate.easeui.ExtraMessageType;

import java.io.Serializable;

/**
 * A contact card to send in chat. type: 0 个人, 1 纹身师, 2 纹身店, 3 爱好者 (the card kinds of
 * ExtraMessageType.CardType); for a shop userId is the shop id.
 */
public class SendUser implements Serializable {

    private int type;
    private String userId;
    private String nickname;
    private String avatar;
    private String companyName;
    private String address;
    private int sector;

    /** The card kind of a user from their sector: a trade code means an artist, none a fan. */
    public int getTypeWithSector() {
        return sector > 0 ? ExtraMessageType.CardType.TATTOOER : ExtraMessageType.CardType.FAN;
    }

    /** The card's second line: a shop's address, a user's shop name. */
    public String getContent() {
        return type == ExtraMessageType.CardType.COMPANY ? address : companyName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSector(int sector) {
        this.sector = sector;
    }

}
