package com.dalmelia.mzg.ws.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.manager.GetuiManager;

/**
 * Receives a push message broadcast and hands its payload (the "payload" extra) to GetuiManager,
 * which shows it as a notification.
 */
public class GeTuiPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String payload = intent.getStringExtra("payload");
        if (payload != null) {
            GetuiManager.getInstance().setGeTuiPayLoad(payload);
        }
    }
}
