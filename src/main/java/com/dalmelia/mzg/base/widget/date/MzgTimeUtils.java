/*
 * Formats a time as zero-padded hours and minutes, so 9 hours 5 minutes becomes "09:05" and 14:30
 * stays "14:30".
 */
package com.dalmelia.mzg.base.widget.date;

public class MzgTimeUtils {
    public static String getTimeStr(MzgTime time){
        String timeStr = "";
        if(time.getHour()<10){
            timeStr = "0"+time.getHour()+":";
        }else{
            timeStr+=time.getHour()+":";
        }
        if(time.getMin()<10){
            timeStr+="0"+time.getMin();
        }else{
            timeStr+=time.getMin();
        }
        return timeStr;
    }
}
