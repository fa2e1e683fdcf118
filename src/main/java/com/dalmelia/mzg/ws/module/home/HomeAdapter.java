/*
 * Feeds mixed home-screen items to the shared simple adapter, choosing a view type for each item
 * and handing each holder the listener it needs. View types come from UIData, except that home
 * feeds (item type 14) are split further by their feed type. Callbacks are stored by the two
 * setters and applied in hanlderViewHolder, so a holder receives only the listener that is set
 * when it passes through that method.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeFeed;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.module.EvenCallBack;

import java.util.ArrayList;

public class HomeAdapter extends BaseSimpleAdapter<UIData> {

	public HomeAdapter(Context context, ArrayList dataList) {
		super(context, null, dataList);
	}

	@Override
	public int getItemViewType(int position) {
		UIData data = dataList.get(position);
		int itemType = data.getItemType();
		// home feeds of type 4 and 11 get their own card view types
		if (itemType == 14 &&
				((HomeFeed) data).getType() == 4) {
			itemType = 15;
		}  else if(itemType == 14 && ((HomeFeed) data).getType() == 11) {
			itemType = 16;
		}

		return itemType;
	}
	@Override
	protected void hanlderViewHolder(BaseViewHolder baseViewHolder) {
		if (baseViewHolder != null) {
			// A holder receives its listener only if one is already set; a null listener is
			// skipped rather than passed on.
			if (baseViewHolder instanceof ChannelCardViewHolder && callBack != null) {
				ChannelCardViewHolder channelCardViewHolder = (ChannelCardViewHolder) baseViewHolder;
				channelCardViewHolder.setCallBack(callBack);
			}else if (baseViewHolder instanceof ConsultCardViewHolder && consultCardViewClickListener != null) {
				ConsultCardViewHolder consultCardViewHolder = (ConsultCardViewHolder) baseViewHolder;
				consultCardViewHolder.setConsultCardViewClickListener(consultCardViewClickListener);
			}
		}
	}
	private EvenCallBack callBack;
	public void setEvenCallback(EvenCallBack evenCallBack){
		this.callBack = evenCallBack;
	}

	private ConsultCardViewHolder.ConsultCardViewClickListener consultCardViewClickListener;
	public void setConsultCardViewClickListener (ConsultCardViewHolder.ConsultCardViewClickListener consultCardViewClickListener) {
		this.consultCardViewClickListener = consultCardViewClickListener;
	}
}
