package com.dalmelia.mzg.ws.react.activity.fanMarket;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;

/**
 * Extends the SPU list screen, so it inherits that screen's gray_f7 status bar colour but loads
 * its own component.
 */
public class FanMarketSkuListActivity extends FanMarketSpuListActivity {
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, FanMarketSkuListActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    /**
     * Does nothing when the map is null or lacks either "_id" or "title". A key mapped to null
     * still launches, with a null extra.
     */
    public static void startActivity(Context context, HashMap<String ,String> hashMap){
        if(hashMap!=null && hashMap.containsKey("_id") && hashMap.containsKey("title")){
            startActivity(context,hashMap.get("_id"),hashMap.get("title"));
        }
    }

    public static void startActivity(Context context,String _id,String title){
        Intent intent = new Intent(context,FanMarketSkuListActivity.class);
        intent.putExtra("_id",_id);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        // Must match the registered JavaScript component name.
        return "FanMarketSkuList";
    }
}
