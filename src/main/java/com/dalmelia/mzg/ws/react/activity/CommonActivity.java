/*
 * Generic host that can show any React component. The launch intent's "componentName" extra picks
 * the component, because CommonReactActivityDelegate loads that name instead of
 * getMainComponentName. The same extra also picks the status-bar style and color. A location
 * permission result is reported to JavaScript as a "LocationReady" message.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.R;

import java.util.Map;
import java.util.Set;

public class CommonActivity extends StatusBarReactActivity {

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // This custom delegate is what lets one activity class host many components.
        return new CommonReactActivityDelegate(this, getMainComponentName());
    }


    /**
     * Every overload sets "componentName", and the delegate reads it while loading, so each launch
     * must supply a name.
     */
    public static void startActivity(Context context , String componentName, ReadableMap parameters) {
        Intent intent = new Intent(context,CommonActivity.class);
        toIntent(intent, parameters);
        // Put after toIntent, so this value wins over any "componentName" key in parameters.
        intent.putExtra("componentName",componentName);
        context.startActivity(intent);
    }

    public static void startActivity(Context context , String componentName) {
        Intent intent = new Intent(context,CommonActivity.class);
        intent.putExtra("componentName",componentName);
        context.startActivity(intent);
    }

    public static void startActivity(Context context , String componentName, JSONObject parameters) {
        Intent intent = new Intent(context,CommonActivity.class);
        intent.putExtra("componentName",componentName);
        if (parameters!=null) {
            Set<Map.Entry<String, Object>> entries = parameters.entrySet();
            for (Map.Entry<String, Object> entry :
                    entries) {
                // Each value is stored as a string: e.g. Integer 5 becomes "5" and a null value
                // becomes "null". Entries are written after componentName, so a "componentName"
                // key in parameters replaces it.
                intent.putExtra(entry.getKey(),entry.getValue()+"");
            }
        }

        // componentName must not be null here. For "ActivityDetail", the "_id" value is also
        // copied under "activitiesId".
        if (componentName.equals("ActivityDetail")){//搜索的活动详情 id取名须适配
            if (parameters!=null && parameters.containsKey("_id")){
                intent.putExtra("activitiesId",parameters.getString("_id"));
            }
        }
        context.startActivity(intent);
    }

    @Override
    protected void setWindowStatusBarColor() {
        // With a null intent neither style is applied.
        if (getIntent()!=null){
            String componentName = getIntent().getStringExtra("componentName");
            // These three components get a transparent status bar; any other or missing name uses
            // the parent style.
            if (!TextUtils.isEmpty(componentName) && (componentName.equals("RankingHot") || componentName.equals("PicturesDetail")|| componentName.equals("Guide"))) {
                StatusBarUtil.transparencyBar(this);
            }else {
                super.setWindowStatusBarColor();
            }
        }
    }

    @Override
    protected int getStatusBarColor() {
        if (getIntent()!=null){
            String componentName = getIntent().getStringExtra("componentName");
            if (!TextUtils.isEmpty(componentName)) {
                // Overrides the color for three components; a missing or other name falls back to
                // the parent color.
                if (componentName.equals("BuyShowRelease") || componentName.equals("ShowTattooRelease")){
                    return ContextUtils.getColor(R.color.gray_f4f5f7);
                }else if (componentName.equals("ChatReceipt")){
                    return ContextUtils.getColor(R.color.gray_f4);
                }
            }
        }
        return super.getStatusBarColor();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not inspected, so the message is sent whether or not the permission was
        // granted.
        if (requestCode== Constants.PermissionCode.REQUEST_PERMISSIONS_LOCATION_1){
            //请求定位权限结果
            sendMessageToRn("LocationReady",null);
        }
    }

    @Override
    public String getMainComponentName() {
        // Only a fallback name, because loadApp in the delegate loads the intent's "componentName"
        // instead.
        return "common";
    }
}
