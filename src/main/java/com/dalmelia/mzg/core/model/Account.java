/*
 * Holds the logged-in user's account-only state on top of the User fields it extends. It is filled
 * through its setters and read back through getters and a few derived checks. The role checks, the
 * binding checks and haveCompany compute their answers from the stored fields on every call and
 * cache nothing, so one setter call is enough to change what they report. getSectorStr maps the
 * inherited sector code to a trade name; any code it does not list, including null, falls through
 * to 纹身.
 */
package com.dalmelia.mzg.core.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.model.annual.Annual;
import com.dalmelia.mzg.core.model.annual.Certification;

import java.util.List;

/**
 * The logged-in user: the "userInfo" of the login answer, with the account-only fields (roles,
 * bindings, certifications). companyRole: 0 店员, 1 管理员, 2 主理人, 3 店经理.
 */
public class Account extends User {

    private String account;
    private String hxCode;
    private Annual annual;
    private Certification certification;
    private Certification companyCertification;
    private BankCard bankcard;
    /**
     * Role code read by isAdmin, isBoss and isManager. 0 matches none of them, and any value
     * outside 0 to 3 also makes all three return false.
     */
    private int companyRole;
    /**
     * Kept as raw fastjson objects, so each caller reads an entry's keys itself; the list may be
     * null when unset.
     */
    private List<JSONObject> extraMessageList;
    /**
     * An empty or null open id means not bound, as the isBind* checks test with TextUtils.isEmpty.
     */
    private String qqOpenId;
    private String sinaOpenId;
    private String wxOpenId;
    /**
     * A plain count taken as given; nothing here decrements it or ties it to needShowSignNumber.
     */
    private int signTattooRemain;
    private boolean needShowSignNumber;
    private boolean needNameApprove;
    /**
     * A stored flag that is independent of haveCompany, which derives its answer from the company
     * id instead.
     */
    private boolean haveCompanyLocation;
    private String workYearStr;
    /**
     * gm, tourist and the company flags below are stored booleans; no method here derives one from
     * another or from companyRole.
     */
    private boolean gm;
    private boolean tourist;
    private boolean companyV;
    private boolean companySign;
    private boolean canPublicJob;
    private boolean changeSector;
    private boolean publicConsultation;
    private boolean publicCultivation;
    private boolean umengPushAlias;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHxCode() {
        return hxCode;
    }

    public void setHxCode(String hxCode) {
        this.hxCode = hxCode;
    }

    public Annual getAnnual() {
        return annual;
    }

    public void setAnnual(Annual annual) {
        this.annual = annual;
    }

    public Certification getCertification() {
        return certification;
    }

    public void setCertification(Certification certification) {
        this.certification = certification;
    }

    public Certification getCompanyCertification() {
        return companyCertification;
    }

    public void setCompanyCertification(Certification companyCertification) {
        this.companyCertification = companyCertification;
    }

    public BankCard getBankcard() {
        return bankcard;
    }

    public void setBankcard(BankCard bankcard) {
        this.bankcard = bankcard;
    }

    public int getCompanyRole() {
        return companyRole;
    }

    public void setCompanyRole(int companyRole) {
        this.companyRole = companyRole;
    }

    /**
     * Only role 1 counts, so a 主理人 (2) or a 店经理 (3) gets false here. A check for any managing role
     * has to combine this method with isBoss and isManager.
     */
    public boolean isAdmin() {
        return companyRole == 1;
    }

    /** 主理人 */
    public boolean isBoss() {
        return companyRole == 2;
    }

    /** 店经理 */
    public boolean isManager() {
        return companyRole == 3;
    }

    /** Belongs to a shop: a company id other than empty or "0". */
    public boolean haveCompany() {
        // TextUtils.isEmpty treats null and "" alike. The "0" test rejects a zero id, so companyId
        // "0" gives false while "123" gives true.
        return !TextUtils.isEmpty(getCompanyId()) && !"0".equals(getCompanyId());
    }

    public boolean haveCompanyLocation() {
        return haveCompanyLocation;
    }

    public void setHaveCompanyLocation(boolean haveCompanyLocation) {
        this.haveCompanyLocation = haveCompanyLocation;
    }

    public List<JSONObject> getExtraMessageList() {
        return extraMessageList;
    }

    public void setExtraMessageList(List<JSONObject> extraMessageList) {
        this.extraMessageList = extraMessageList;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public String getSinaOpenId() {
        return sinaOpenId;
    }

    public void setSinaOpenId(String sinaOpenId) {
        this.sinaOpenId = sinaOpenId;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    /**
     * Any non-empty open id counts as bound; the content of the id is not checked.
     */
    public boolean isBindQQ() {
        return !TextUtils.isEmpty(qqOpenId);
    }

    public boolean isBindSina() {
        return !TextUtils.isEmpty(sinaOpenId);
    }

    public boolean isBindWeiXin() {
        return !TextUtils.isEmpty(wxOpenId);
    }

    public int getSignTattooRemain() {
        return signTattooRemain;
    }

    public void setSignTattooRemain(int signTattooRemain) {
        this.signTattooRemain = signTattooRemain;
    }

    public boolean needShowSignNumber() {
        return needShowSignNumber;
    }

    public void setNeedShowSignNumber(boolean needShowSignNumber) {
        this.needShowSignNumber = needShowSignNumber;
    }

    /** 需要实名认证 */
    public boolean needNameApprove() {
        return needNameApprove;
    }

    public void setNeedNameApprove(boolean needNameApprove) {
        this.needNameApprove = needNameApprove;
    }

    public String getWorkYearStr() {
        return workYearStr;
    }

    public void setWorkYearStr(String workYearStr) {
        this.workYearStr = workYearStr;
    }

    /** 社区管理员 */
    public boolean isGM() {
        return gm;
    }

    public void setGm(boolean gm) {
        this.gm = gm;
    }

    /** 游客账号 */
    public boolean isTourist() {
        return tourist;
    }

    public void setTourist(boolean tourist) {
        this.tourist = tourist;
    }

    public boolean isCompanyV() {
        return companyV;
    }

    public void setCompanyV(boolean companyV) {
        this.companyV = companyV;
    }

    public boolean isCompanySign() {
        return companySign;
    }

    public void setCompanySign(boolean companySign) {
        this.companySign = companySign;
    }

    public boolean isCanPublicJob() {
        return canPublicJob;
    }

    public void setCanPublicJob(boolean canPublicJob) {
        this.canPublicJob = canPublicJob;
    }

    public boolean isChangeSector() {
        return changeSector;
    }

    public void setChangeSector(boolean changeSector) {
        this.changeSector = changeSector;
    }

    public boolean isPublicConsultation() {
        return publicConsultation;
    }

    public void setPublicConsultation(boolean publicConsultation) {
        this.publicConsultation = publicConsultation;
    }

    public boolean isPublicCultivation() {
        return publicCultivation;
    }

    public void setPublicCultivation(boolean publicCultivation) {
        this.publicCultivation = publicCultivation;
    }

    public boolean isUmengPushAlias() {
        return umengPushAlias;
    }

    public void setUmengPushAlias(boolean umengPushAlias) {
        this.umengPushAlias = umengPushAlias;
    }

    /** The trade name of the sector code, e.g. "纹身" for 30. */
    public String getSectorStr() {
        // Each test calls equals on the literal, so a null sector never throws. For example, "20"
        // returns 美发, while "30", "99", "" or null all reach the final return and give 纹身.
        String sector = getSector();
        if ("10".equals(sector)) {
            return "美甲";
        } else if ("20".equals(sector)) {
            return "美发";
        } else if ("40".equals(sector)) {
            return "摄影";
        }
        return "纹身";
    }
}
