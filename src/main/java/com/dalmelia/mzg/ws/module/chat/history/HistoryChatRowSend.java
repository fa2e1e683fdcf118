/*
 * Applies the margin layout shared by sent rows: after the base handleView runs, the avatar and
 * the bubble each get a 10dp right margin and zero on the other sides. Subclasses bind their own
 * views first and then call this method.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.view.View;
import android.widget.RelativeLayout;

import com.dalmelia.core.utils.ContextUtils;

public abstract class HistoryChatRowSend extends HistoryChatRow {

	@Override
	public View handleView(View convertView) {
		super.handleView(convertView);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)userAvatarView.getLayoutParams();
		params.setMargins(0, 0, ContextUtils.dip2px(10), 0);
		userAvatarView.setLayoutParams(params);

		RelativeLayout.LayoutParams bubbleParams = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
		bubbleParams.setMargins(0, 0, ContextUtils.dip2px(10), 0);
		bubbleLayout.setLayoutParams(bubbleParams);
		return convertView;
	}

}
