/*
 * Offers a static init hook taking a Context; its body is empty.
 */
package com.dalmelia.mzg.ws.bdmap;

import android.content.Context;

public class BaiDuHelper {

    public static void init(Context context) {
    }
}
