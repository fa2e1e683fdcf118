// Stand-in for the Youzan shop SDK's AbsStateEvent (SDK not served): the shop page is ready.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent implements Event {
    public abstract void call(Context context);
}
