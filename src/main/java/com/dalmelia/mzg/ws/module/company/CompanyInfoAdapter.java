/*
 * Feeds the store page's mixed UIData rows to BaseSimpleAdapter, taking each row's view type from
 * its own getItemType value.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;

import java.util.ArrayList;

public class CompanyInfoAdapter extends BaseSimpleAdapter<UIData> {
	public CompanyInfoAdapter(Context context, ArrayList list) {
		super(context, null, list);
	}

	@Override
	public int getItemViewType(int position) {
		return dataList.get(position).getItemType();
	}
}
