/*
 * Displays a section title row in the home list, filling its text from a HomeEssenceTitle.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeEssenceTitle;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

public class HomeEssenceTitleViewHolder extends BaseViewHolder<UIData> {
	private TextView tvTitle;

	@Override
	public View onCreateView(Context context) {
		return View.inflate(context, R.layout.home_essence_title, null);
	}

	@Override
	public View handleView(View convertView) {
		// The title view is looked up here, so setDataToView depends on handleView having run
		// first.
		initView(convertView);
		return super.handleView(convertView);
	}

	private void initView(final View convertView) {
		tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
	}

	@Override
	public void onSetupData(int position, UIData data) {
		// Items of any other type leave the text unchanged, including whatever a recycled row
		// showed before.
		if (data != null && data instanceof HomeEssenceTitle) {
			setDataToView((HomeEssenceTitle) data);
		}
	}

	private void setDataToView(HomeEssenceTitle data) {
		tvTitle.setText(data.getTitle());
	}
}
