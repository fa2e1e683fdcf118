/*
 * Hosts the React component "EditCompanyPhone" for editing the shop phone number. The launchers
 * pass the current number under PHONENUMBER when it is non-empty, and EditCompanyActivity reads
 * the new number back under the same key.
 */
package com.dalmelia.mzg.ws.module.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class EditCompanyPhoneActivity extends StatusBarReactActivity{
    /**
     * Shared key for the input number and for the number that the caller reads from the result.
     */
    public static final String PHONENUMBER="phoneNumber";
    public static void startActivity(Context context){
        startActivity(context,"");
    }
    public static void startActivity(Context context,String workPhone){
        Intent intent=new Intent(context,EditCompanyPhoneActivity.class);
        if(!TextUtils.isEmpty(workPhone)){
            intent.putExtra(PHONENUMBER,workPhone);
        }
        context.startActivity(intent);
    }
    public static void startActivityForResult(Activity context,String workPhone,int requestCode){
        Intent intent=new Intent(context,EditCompanyPhoneActivity.class);
        if(!TextUtils.isEmpty(workPhone)){
            intent.putExtra(PHONENUMBER,workPhone);
        }
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public String getMainComponentName() {
        // Must match the name under which the React component is registered, or the screen cannot
        // load.
        return "EditCompanyPhone";
    }
}
