/*
 * Extends EditText so that editing can be switched off and on by detaching its key listener and
 * later restoring it.
 */
package com.dalmelia.frame.ui;

import android.content.Context;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

public class WmEditText extends EditText {

    /**
     * Holds the listener detached by setEditable(false), so that setEditable(true) can put it
     * back.
     */
    private KeyListener keyListener;

    public WmEditText(Context context) {
        super(context);
    }

    public WmEditText(Context context,
                      AttributeSet attrs) {
        super(context, attrs);
    }

    public WmEditText(Context context,
                    AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEditable(boolean editable){
        if (editable) {
            // Restores only the listener saved by the latest setEditable(false) that found one; with none saved,
            // nothing changes.
            if (keyListener != null) {
                setKeyListener(keyListener);
            }
        } else {
            // Only a non-null listener is saved, so a second setEditable(false) doesn't overwrite
            // the saved one with null.
            if (getKeyListener() != null) {
                keyListener = getKeyListener();
            }
            setKeyListener(null);
        }
    }
}
