/*
 * Eagerly created singleton that reads the device's line-1 phone number from the telephony service
 * and normalises it.
 */
package com.dalmelia.mzg.ws.manager;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机信息管理类
 *
 */
public class PhoneInfoManager {
    private static PhoneInfoManager phoneInfoManager = new PhoneInfoManager();

    private PhoneInfoManager() {
    }

    public static PhoneInfoManager getInstance() {
        return phoneInfoManager;
    }

    public String getPhoneNum(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String line1Number = telephonyManager.getLine1Number();
        if (line1Number == null) {
            // A null number becomes an empty string, so callers never receive null.
            return "";
        }
        // Removes every space, then only the first "+86", so "+86 138 0000" becomes "1380000".
        return line1Number.replaceAll(" ", "").replaceFirst("\\+86", "");
    }
}
