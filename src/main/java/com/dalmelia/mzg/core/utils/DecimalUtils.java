package com.dalmelia.mzg.core.utils;

public class DecimalUtils {

    /**
     * A fraction as a whole percent, e.g. 0.456 gives "45%".
     */
    public static String expandOneHundred(double fraction) {
        return (int) (fraction * 100) + "%";
    }
}
