/*
 * Keeps the action bar and title of ListTopicActivity but hosts ListAttentionTopicFragment
 * instead; it is started without extras.
 */
package com.dalmelia.mzg.ws.module.topic;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ListAttentionTopicActivity extends ListTopicActivity{


    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[] {ListAttentionTopicFragment.class};
    }


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ListAttentionTopicActivity.class));
    }
}
