/*
 * Hosts the React Native "ClassDescription" screen with a transparent status bar. It can be opened
 * either with a map of arguments or with just a class id. Every time the screen resumes, it sends
 * a refresh message to the JavaScript side.
 */
package com.dalmelia.mzg.ws.react.activity.tattoo_class;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * 课程详情
 */
public class ClassDescriptionActivity extends StatusBarReactActivity {

    /**
     * Entry point for callers that hold a map of arguments, which toIntent adds to the intent.
     */
    public static void startActivity(Context context, ReadableMap readableMap){
        Intent intent = new Intent(context, ClassDescriptionActivity.class);
        toIntent(intent, readableMap);
        context.startActivity(intent);
    }

    /**
     * Entry point for callers that have only the id. The id is stored under the "_id" extra key.
     */
    public static void startActivity(Context context, String classId){
        Intent intent = new Intent(context, ClassDescriptionActivity.class);
        intent.putExtra("_id", classId);
        context.startActivity(intent);
    }

    @Override
    protected void setWindowStatusBarColor() {
        StatusBarUtil.transparencyBar(this);
    }

    /**
     * Runs on every resume, including the first, so the JavaScript screen gets
     * "refreshClassDescriptionScreen" (with a null payload) after each return to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        sendMessageToRn("refreshClassDescriptionScreen", null);
    }

    @Override
    public String getMainComponentName() {
        return "ClassDescription";
    }
}
