/*
 * Serializable holder of three strings, companyRole, sector and nickname, with plain getters and
 * setters; each stays null until it is set, and none is checked.
 */
package com.dalmelia.mzg.core.model;

import java.io.Serializable;

public class HxMsgServiceUserInfo implements Serializable {

    private String companyRole;

    private String sector;

    private String nickname;

    public String getCompanyRole() {
        return companyRole;
    }

    public void setCompanyRole(String companyRole) {
        this.companyRole = companyRole;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
