/*
 * Hosts the React Native component "MSSimpleList", launched either from a FeedRelativeManuscript
 * or from a React map that toIntent turns into extras.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.core.model.FeedRelativeManuscript;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class MSSimpleListActivity extends StatusBarReactActivity{

    /**
     * Only the model's title and tag are passed, as string extras under "title" and "tag".
     */
    public static void startActivity(Context context, FeedRelativeManuscript data){
        Intent intent=new Intent(context,MSSimpleListActivity.class);
        intent.putExtra("title",data.getTitle());
        intent.putExtra("tag",data.getTag());
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ReadableMap data){
        Intent intent=new Intent(context,MSSimpleListActivity.class);
        toIntent(intent,data);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "MSSimpleList";
    }

}
