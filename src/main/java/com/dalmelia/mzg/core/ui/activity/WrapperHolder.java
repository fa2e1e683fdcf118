/*
 * Holds a loading row's text and progress bar, found by resource name through ResourcesUtils, and
 * lets the adapter set the message and show or hide the bar.
 */
package com.dalmelia.mzg.core.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelia.core.utils.ResourcesUtils;

public class WrapperHolder extends RecyclerView.ViewHolder {
	ProgressBar mLoadPb;
	TextView mLoadTv;

	WrapperHolder(View itemView) {
		super(itemView);
		mLoadTv = (TextView) itemView.findViewById(ResourcesUtils.id("mLoadTv"));
		mLoadPb = (ProgressBar) itemView.findViewById(ResourcesUtils.id("mLoadPb"));
	}

	/**
	 * 设置加载内容
	 *
	 * @param loadText
	 */
	void setLoadText(CharSequence loadText) {
		mLoadTv.setText(loadText);
	}

	void setLoadPbVisibility(boolean show) {
		// GONE, unlike INVISIBLE, also frees the space the bar took in the layout.
		mLoadPb.setVisibility(show ? View.VISIBLE : View.GONE);
	}

}
