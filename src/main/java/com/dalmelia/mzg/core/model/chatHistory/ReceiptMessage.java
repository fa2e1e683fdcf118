/*
 * Serializable holder for one receipt's order id, user id, amount, status and change flag, each
 * read and written through a plain getter and setter with no checks.
 */
package com.dalmelia.mzg.core.model.chatHistory;

import java.io.Serializable;

/**
 * A receipt (收款) to send in chat; change marks one that was updated.
 */
public class ReceiptMessage implements Serializable {

    private String orderId;
    private String userId;
    /**
     * Kept as text, so no numeric parsing or rounding happens here.
     */
    private String amount;
    /**
     * Stored as given; no set of allowed values is checked.
     */
    private int status;
    private boolean change;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

}
