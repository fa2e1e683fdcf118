/*
 * Binds a commodity into a single-column row that spans the screen width less a 14dp margin on
 * each side. The row's divider line is hidden on the first position only, and loading, images and
 * favourites are handled by the parent holder.
 */
package com.dalmelia.mzg.ws.module.recommend;

import android.content.Context;
import android.view.View;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.old.model.dao.Commodity;
import com.dalmelia.mzg.ws.R;

public class CommodityView1Holder extends CommodityViewHolder {

	private View vLine;

	@Override
	public View onCreateView(Context context) {
		return View.inflate(context, R.layout.item_list_commodity_1, null);
	}

	@Override
	protected void getSpanWidth() {
		if (spanWidth == 0) {
			spanWidth = ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(14) * 2;
		}
	}

	@Override
	public View handleView(View view) {
		// The divider is looked up before the parent runs, so every view exists before the
		// parent's setup finishes.
		vLine = view.findViewById(R.id.vLine);
		return super.handleView(view);
	}

	@Override
	public void onSetupData(int position, Commodity data) {
		// Position 0 keeps its space but draws no divider above the first item.
		vLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		super.onSetupData(position, data);
	}
}
