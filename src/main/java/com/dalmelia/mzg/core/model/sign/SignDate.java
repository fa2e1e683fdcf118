/*
 * Holds a certification period as two date strings and a count of remaining days.
 */
package com.dalmelia.mzg.core.model.sign;

public class SignDate {
    /**
     * Both times stay strings and are never parsed here, so their format is whatever the data
     * supplies.
     */
    private String certificationTime;
    private String certificationEndTime;
    /**
     * Stored on its own and not worked out from the two times, so it can disagree with them; it
     * defaults to 0.
     */
    private int certificationRemainDay;

    public String getCertificationTime() {
        return certificationTime;
    }

    public void setCertificationTime(String certificationTime) {
        this.certificationTime = certificationTime;
    }

    public String getCertificationEndTime() {
        return certificationEndTime;
    }

    public void setCertificationEndTime(String certificationEndTime) {
        this.certificationEndTime = certificationEndTime;
    }

    public int getCertificationRemainDay() {
        return certificationRemainDay;
    }

    public void setCertificationRemainDay(int certificationRemainDay) {
        this.certificationRemainDay = certificationRemainDay;
    }
}
