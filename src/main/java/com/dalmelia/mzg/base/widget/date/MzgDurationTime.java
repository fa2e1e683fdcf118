/*
 * Stores a start and an end Date, passed to its constructor, in private fields.
 */
package com.dalmelia.mzg.base.widget.date;

import java.util.Date;

public class MzgDurationTime {

    private Date startTime;
    private Date endTime;

    private int dHour;
    private int dMin;

    public MzgDurationTime(Date startTime, Date endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
