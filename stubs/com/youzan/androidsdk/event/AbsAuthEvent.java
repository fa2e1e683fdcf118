// Stand-in for the Youzan shop SDK's AbsAuthEvent (SDK not served): the shop page asks for the
// user's sign-in.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent implements Event {
    public abstract void call(Context context, boolean needLogin);
}
