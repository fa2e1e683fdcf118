/*
 * Hosts the React Native "TeacherClassList" component with a gray_f5 status bar. The starter hands
 * its argument map to the inherited toIntent before launching, so the JavaScript screen can read
 * those values.
 */
package com.dalmelia.mzg.ws.react.activity.tattoo_class;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * 作者的课程列表
 */
public class TeacherClassListActivity extends StatusBarReactActivity{

    /**
     * toIntent runs before startActivity, so the extras are present when the screen is created.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent(context, TeacherClassListActivity.class);
        toIntent(intent, readableMap);
        context.startActivity(intent);
    }


    /**
     * Overrides the inherited status bar colour with the gray_f5 resource.
     */
    @Override
    protected int getStatusBarColor() {
        return ContextUtils.getColor(R.color.gray_f5);
    }

    @Override
    public String getMainComponentName() {
        return "TeacherClassList";
    }
}
