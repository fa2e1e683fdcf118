package com.dalmelia.mzg.core.utils;

import java.math.BigDecimal;

public class DecimalUtils {

    /**
     * A fraction as a whole percent, e.g. 0.456 gives "45%".
     */
    public static String expandOneHundred(double fraction) {
        return (Double.isFinite(fraction) ? (int) BigDecimal.valueOf(fraction).movePointRight(2).doubleValue() : (int) (fraction * 100)) + "%";
    }
}
