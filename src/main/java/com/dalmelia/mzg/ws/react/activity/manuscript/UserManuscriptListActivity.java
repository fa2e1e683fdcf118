/*
 * Hosts the React Native component "UserManuscriptList"; startActivity copies the caller's React
 * map into intent extras through toIntent, then launches it.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class UserManuscriptListActivity extends StatusBarReactActivity {


    public static void startActivity(Context context, ReadableMap data){
        Intent intent=new Intent(context,UserManuscriptListActivity.class);
        toIntent(intent,data);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "UserManuscriptList";
    }

}
