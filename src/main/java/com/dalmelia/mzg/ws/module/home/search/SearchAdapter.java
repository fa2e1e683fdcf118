/*
 * Feeds mixed search results into a list whose row layout depends on each item's kind; the
 * holder-list constructor lets one adapter render several kinds of rows.
 */
package com.dalmelia.mzg.ws.module.home.search;

import android.content.Context;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;

import java.util.ArrayList;

public class SearchAdapter extends BaseSimpleAdapter<UIData>{

    public SearchAdapter(Context context, Class<? extends BaseViewHolder> holderType) {
        super(context, holderType);
    }

    public SearchAdapter(Context context, ArrayList<Class<? extends BaseViewHolder>> holderTypeList) {
        super(context, null, holderTypeList);
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the data item itself, not from its position, so each item must
        // report a type the holder list can render.
        return dataList.get(position).getItemType();
    }
}
