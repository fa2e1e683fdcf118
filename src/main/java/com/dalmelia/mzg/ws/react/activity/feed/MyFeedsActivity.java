/*
 * Opens the React Native screen showing the user's own feeds. One starter sends no extras, and the
 * other sends a starting index inside the "info" Bundle.
 */
package com.dalmelia.mzg.ws.react.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class MyFeedsActivity extends StatusBarReactActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyFeedsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The index is wrapped in a Bundle under "info", not stored as a top-level extra. Readers must
     * look inside "info" for it.
     */
    public static void startActivity(Context context, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        Intent intent = new Intent(context, MyFeedsActivity.class);
        intent.putExtra("info", bundle);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "MyFeedsWrapper";
    }
}
