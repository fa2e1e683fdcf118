/*
 * Returns true on every fifth call only: four calls return false, and the fifth resets the shared
 * count and returns true.
 */
package com.dalmelia.mzg.ws.utils;

public class ClickUtil {

    public static synchronized boolean isCanRespondClick(){
        if (clickNum == 4){
            clickNum = 0;
            return true;
        }else {
            clickNum = clickNum+1;
            return false;
        }
    }

    private static int clickNum = 0;
}
