/*
 * Holds eight separate Dialog slots, each with its own getter and setter and no logic tying them
 * together. Setting one slot never changes another, and a slot that was never set reads back as
 * null, so callers must check each one before they use it. Nothing here decides which dialog is
 * shown or in what order.
 */
package com.dalmelia.mzg.core.model.dialog;

public class DialogList {

    private Dialog locationCompany;
    private Dialog createCompany;
    private Dialog approveCompany;
    private Dialog signTattoo;
    private Dialog questionReply;

    /**
     * A general slot that stands beside the named ones and is kept apart from them; filling it
     * does not fill or replace any of the seven named slots.
     */
    private Dialog dialog;

    private Dialog nameApprove;

    private Dialog youZanWxAuth;

    public Dialog getLocationCompany() {
        return locationCompany;
    }

    public void setLocationCompany(Dialog locationCompany) {
        this.locationCompany = locationCompany;
    }

    public Dialog getCreateCompany() {
        return createCompany;
    }

    public void setCreateCompany(Dialog createCompany) {
        this.createCompany = createCompany;
    }

    public Dialog getApproveCompany() {
        return approveCompany;
    }

    public void setApproveCompany(Dialog approveCompany) {
        this.approveCompany = approveCompany;
    }

    public Dialog getSignTattoo() {
        return signTattoo;
    }

    public void setSignTattoo(Dialog signTattoo) {
        this.signTattoo = signTattoo;
    }

    public Dialog getQuestionReply() {
        return questionReply;
    }

    public void setQuestionReply(Dialog questionReply) {
        this.questionReply = questionReply;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The setters for these last two slots sit above their getters; the order has no effect on
     * behaviour.
     */
    public void setNameApprove(Dialog nameApprove) {
        this.nameApprove = nameApprove;
    }

    public void setYouZanWxAuth(Dialog youZanWxAuth) {
        this.youZanWxAuth = youZanWxAuth;
    }

    public Dialog getNameApprove() {
        return nameApprove;
    }

    public Dialog getYouZanWxAuth() {
        return youZanWxAuth;
    }
}
