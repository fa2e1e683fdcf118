// Stand-in for PinterestLikeAdapterView's PLA_ListView (library not served): a list with header
// views, from the platform ListView.
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;

public class PLA_ListView extends PLA_AbsListView {

    public PLA_ListView(Context context) {
        super(context);
    }

    public PLA_ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
