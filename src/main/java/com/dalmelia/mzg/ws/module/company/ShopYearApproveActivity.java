/*
 * Launches the same "CompanyApprove" React screen as its parent under its own activity class,
 * adding only a start helper.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;
import android.content.Intent;

public class ShopYearApproveActivity extends ShopApproveActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShopYearApproveActivity.class);
        context.startActivity(intent);
    }
}
