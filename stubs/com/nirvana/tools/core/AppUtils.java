// Stand-in for the one-key login SDK's com.nirvana.tools.core.AppUtils (not served).
package com.nirvana.tools.core;

import android.content.Context;

public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
