/*
 * Hosts the React Native component "SearchMoreManuscript" on BaseReactActivity rather than the
 * status-bar variant; startActivity forwards the caller's React map as extras through toIntent.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class SearchMoreManuscriptActivity extends BaseReactActivity {

    public static void startActivity(Context context, ReadableMap data){
        Intent intent=new Intent(context,SearchMoreManuscriptActivity.class);
        toIntent(intent,data);
        context.startActivity(intent);
    }


    @Override
    public String getMainComponentName() {
        return "SearchMoreManuscript";
    }

}
