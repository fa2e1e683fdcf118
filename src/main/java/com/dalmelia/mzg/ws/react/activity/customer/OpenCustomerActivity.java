package com.dalmelia.mzg.ws.react.activity.customer;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class OpenCustomerActivity  extends BaseReactActivity {
    /**
     * Starts the screen with no extras. No NEW_TASK flag is set, so context should be an Activity.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,OpenCustomerActivity.class);
        context.startActivity( intent );
    }
    @Override
    public String getMainComponentName() {
        // Must equal the JavaScript component's registered name.
        return "OpenCustomer";
    }
}
