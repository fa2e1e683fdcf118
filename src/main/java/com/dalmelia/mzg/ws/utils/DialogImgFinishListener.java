/*
 * Callback interface with one method, which receives the Dialog it concerns.
 */
package com.dalmelia.mzg.ws.utils;

import android.app.Dialog;

public interface DialogImgFinishListener {
    void finishLoadImg(Dialog dialog);
}
