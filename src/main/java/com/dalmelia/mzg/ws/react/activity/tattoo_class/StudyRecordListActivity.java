/*
 * Opens the React Native "StudyRecordList" component with no arguments. It keeps the inherited
 * status bar behaviour.
 */
package com.dalmelia.mzg.ws.react.activity.tattoo_class;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

//学习记录
public class StudyRecordListActivity extends StatusBarReactActivity{

    public static void startActivity(Context context){
        context.startActivity(new Intent(context, StudyRecordListActivity.class));
    }


    /**
     * React Native resolves the JavaScript component by this exact name.
     */
    @Override
    public String getMainComponentName() {
        return "StudyRecordList";
    }
}
