/*
 * Declares four lifecycle callbacks for implementers: start, resume, pause and destroy.
 */
package com.dalmelia.frame.component;

public interface LifecycleAble {
    void onStart();

    void onResume();

    void onPause();

    void onDestroy();
}
