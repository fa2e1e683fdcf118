// Stand-in for UMeng one-key login's UMAbstractPnsViewDelegate (SDK not served): wires a custom
// layout of the auth page.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    /** The auth page is never shown here, so there is no view to search: null. */
    protected View findViewById(int id) {
        return null;
    }
}
