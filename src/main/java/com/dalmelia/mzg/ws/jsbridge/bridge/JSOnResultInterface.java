package com.dalmelia.mzg.ws.jsbridge.bridge;

import android.content.Intent;

/**
 * Receives the activity results of a web page's screen.
 */
public interface JSOnResultInterface {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
