// Stand-in for PinterestLikeAdapterView's MultiColumnListView (library not served). It shows the
// adapter's items in one column, in order: the staggered columns are not laid out here.
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.internal.PLA_ListView;

public class MultiColumnListView extends PLA_ListView {

    public MultiColumnListView(Context context) {
        super(context);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
