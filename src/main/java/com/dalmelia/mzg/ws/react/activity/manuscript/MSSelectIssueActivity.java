/*
 * Hosts the React Native component "MSSelectIssue"; startActivity launches it without putting any
 * extras on the intent.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class MSSelectIssueActivity extends StatusBarReactActivity {

    public static void startActivity(Context context){
        Intent intent=new Intent(context,MSSelectIssueActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "MSSelectIssue";
    }

}
