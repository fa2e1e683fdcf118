package com.dalmelia.mzg.ws.react.activity.fanMarket;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.react.activity.StatusBarTransparencyReactActivity;

public class CommodityDetailActivity extends StatusBarTransparencyReactActivity {

    /**
     * Map form: extras come from toIntent. No NEW_TASK flag is set, so context should be an
     * Activity.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent( context, CommodityDetailActivity.class );
        toIntent(intent,readableMap);
        context.startActivity( intent );
    }

    /**
     * Note the argument order: spu_id comes before _id. Both are stored under their own keys, and
     * null values are passed on as they are.
     */
    public static void startActivity(Context context,String spu_id,String _id){
        Intent intent = new Intent(context,CommodityDetailActivity.class);
        intent.putExtra("_id",_id);
        intent.putExtra("spu_id",spu_id);
        context.startActivity(intent);
    }
    /**
     * Runs after the parent's setup, so the light status bar setting is applied last and is not
     * undone by it.
     */
    @Override
    protected void setWindowStatusBarColor() {
        super.setWindowStatusBarColor();
        StatusBarUtil.setLightStatusBar(this, true, true);
    }

    @Override
    public String getMainComponentName() {
        // Must match the registered JavaScript component name.
        return "CommodityDetail";
    }

}
