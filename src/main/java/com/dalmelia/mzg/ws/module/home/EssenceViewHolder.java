/*
 * Renders one essence article row (thumbnail, optional tag, title and read count) and turns a tap
 * on the row into navigation. onCreateView inflates the row and wires its views and click listener
 * through initView. onSetupData then sets the row padding and hands the item to setDataToView.
 * onClick reads the stored data field: for an Essence it either logs the visit and opens a web
 * page or dispatches the item's JS bridge arguments.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.http.analytics.CountEssenceRequest;
import com.dalmelia.mzg.core.model.Essence;
import com.dalmelia.mzg.core.model.UIEssenceData;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewArticleActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class EssenceViewHolder extends BaseViewHolder<UIEssenceData> implements
		View.OnClickListener {

	public SimpleDraweeView ivPic;
	public TextView tvTag;
	public TextView tvTitle;
	public TextView tvScanCount;
    public View bottomLine;
	/**
	 * Inflated row, kept so onSetupData can change its padding.
	 */
	protected View root;

	@Override
	public View onCreateView(Context context) {
		root = View.inflate(context, R.layout.item_essence, null);
		initView();
		return root;
	}

    @Override
    public void onSetupData(int position, UIEssenceData data) {
        // Only the first row gets 14dp of top padding; every other position resets it to zero so a
        // recycled row does not keep the gap.
        if(0 == position) {
            root.setPadding(0, ContextUtils.dip2px(14), 0, 0);
        } else {
            root.setPadding(0, 0, 0, 0);
        }
        setDataToView(data);
    }

	public void setDataToView(UIEssenceData data) {
		// The field that onClick reads is set only while it is still null, so later binds refresh
		// the views but leave it holding the first item bound.
		if(this.data==null){
			this.data = data;
		}
		if (data != null) {
			if (!TextUtils.isEmpty(data.getImageUrl())) {
				ImageDisplayUtil.display(ivPic, ImageUrlUtils.scaleByWidthHeight(data.getImageUrl(),
						ContextUtils.dip2px(114), ContextUtils.dip2px(75)));
			} else {
                ImageDisplayUtil.display(ivPic, "res://com.dalmelia.mzg.ws/" + R.drawable.ease_default_image);
			}
			if (TextUtils.isEmpty(data.getTip())) {
				tvTag.setVisibility(View.GONE);
			} else {
				tvTag.setVisibility(View.VISIBLE);
				tvTag.setText(data.getTip());
			}
			tvTitle.setText(data.getTitle());
			tvScanCount.setText(data.getVisitCountStr() + " 阅读");
		}

        // Passing false makes the divider INVISIBLE, so it keeps its space; subclasses may show it
        // again afterwards.
        setBottomLineInvisible(false);
	}

    /**
     * true makes the divider VISIBLE and false makes it INVISIBLE.
     */
    public void setBottomLineInvisible(boolean isVisible) {
        bottomLine.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

	@Override
	public void onClick(View v) {
		if (data instanceof Essence) {
			Essence essence = (Essence) data;
			if (essence.isGoWebViewActivity()) {
				recordClickToServer();
				String data = essence.getUrl();
				// A URL containing both "article" and "wenshendaka" opens the article screen with
				// feedId and type=0 appended after '&', which relies on the URL already having a
				// query string; any other URL opens the generic web view with share parameters.
				if (essence.getUrl().contains("article") && essence.getUrl().contains("wenshendaka")) {
					data += "&feedId=" + essence.getId() + "&type=0";
					WebViewArticleActivity.startActivity(context, essence.getTitle(), data, essence, null, -1, essence.getId());
				}else{
					WebViewActivity.startActivity(context, essence.getTitle(), data,
							getShareParams(essence), null, -1);
				}
			} else {
				new JSActivity().go(essence.getJSBridgeAgrs(), context);
			}
		}
	}

	private void recordClickToServer() {
		if (data instanceof Essence) {
			Essence essence = (Essence) data;
			// The count is raised locally and shown at once, then reported to the server in a
			// separate request.
			essence.setVisitCount(essence.getVisitCount() + 1);
			tvScanCount.setText(essence.getVisitCountStr() + " 阅读");
			new CountEssenceRequest(context).setEssence(essence).execute();
		}
	}

	protected void initView() {
		ivPic = (SimpleDraweeView) root.findViewById(R.id.ivPic);
		tvTag = (TextView) root.findViewById(R.id.tvTag);
		tvTitle = (TextView) root.findViewById(R.id.tvTitle);
		tvScanCount = (TextView) root.findViewById(R.id.tvScanCount);
        bottomLine = root.findViewById(R.id.bottomLine);
		root.setOnClickListener(this);
	}

	private ShareActivity.ShareParams getShareParams(Essence essence) {
		ShareActivity.ShareParams params = new ShareActivity.ShareParams();
		params.setTitle(essence.getTitle());
		params.setImageUrl(essence.getImg());
		params.setTargetUrl(essence.getUrl());
		String content = essence.getContent();
		// Empty content falls back to the title as the share text.
		params.setContent(TextUtils.isEmpty(content) ? essence.getTitle() : content);
		return params;
	}

}
