/*
 * Binds a UIEssenceData article item to a row with a picture, an optional tag, a title and a visit
 * count. On tap it either opens the item in a web view or hands it to the JS bridge. onCreateView
 * runs init, which finds the views and makes the whole row the click target. onClick and
 * recordClickToServer act only when the inherited data field holds an Essence. Before a web page
 * opens, the visit count is raised locally, shown in the row and sent to the server.
 */
package com.dalmelia.mzg.ws.module.home.holder;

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
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewArticleActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class EssenceRecycleViewHolder extends BaseRecycleViewHolder<UIEssenceData> implements View.OnClickListener {
    public SimpleDraweeView ivPic;
    public TextView tvTag;
    public TextView tvTitle;
    public TextView tvScanCount;

    protected View view;
    public View bottomLine;

    public EssenceRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        this.view = rootView;
        init();
        return view;
    }

    protected void init() {
        ivPic = (SimpleDraweeView) view.findViewById(R.id.ivPic);
        tvTag = (TextView) view.findViewById(R.id.tvTag);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvScanCount = (TextView) view.findViewById(R.id.tvScanCount);
        bottomLine = view.findViewById(R.id.bottomLine);
        view.setOnClickListener(this);
    }

    @Override
    public void onSetupData(int position, UIEssenceData essence) {
        // The first row gets 14dp of top padding. Every other row is reset to zero, so a recycled
        // view does not keep that padding.
        if (position == 0) {
            view.setPadding(0, ContextUtils.dip2px(14), 0, 0);
        } else {
            view.setPadding(0, 0, 0, 0);
        }
        setDataToView(essence);
    }

    public void setDataToView(UIEssenceData essence) {
        // The inherited data field is filled only while it is still null. A non-null data field is
        // kept as it is, and onClick acts on that field.
        if(data==null){
            data=essence;
        }
        if (essence != null) {
            if (!TextUtils.isEmpty(essence.getImageUrl())) {
                ImageDisplayUtil.display(ivPic, ImageUrlUtils.avatar(essence.getImageUrl(),60));
            }else{
                ImageDisplayUtil.display(ivPic, "res://com.dalmelia.mzg.ws/" + R.drawable.ease_default_image);
            }
            // With no tip text, the tag view is hidden entirely.
            if (TextUtils.isEmpty(essence.getTip())) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(essence.getTip());
            }
            tvTitle.setText(essence.getTitle());
            tvScanCount.setText(essence.getVisitCountStr());
        }
    }

    public void setBottomLineInvisible(boolean state) {
        // true makes the line visible. false makes it invisible, but it still takes up space.
        bottomLine.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (this.data instanceof Essence) {
            Essence essence = (Essence) this.data;
            // Web-view items are counted before they open. Other items go to JSActivity with the
            // essence's bridge arguments and are not counted.
            if(essence.isGoWebViewActivity()){
                recordClickToServer();
                String url = essence.getUrl();
                // URLs containing both substrings open the article screen, with feedId and type=0
                // appended after an "&", so such URLs are expected to already carry a query
                // string. All other URLs open the plain web view with share parameters.
                if (essence.getUrl().contains("article") && essence.getUrl().contains("wenshendaka")){
                    String urlPraise = url + "&feedId=" + essence.getId() + "&type=0";
                    WebViewArticleActivity.startActivity(context, essence.getTitle(), urlPraise,essence,null,-1,essence.getId());
                }else {
                    WebViewActivity.startActivity(context, essence.getTitle(), url, getShareParams(essence),null,-1);
                }

            }else{
                new JSActivity().go(essence.getJSBridgeAgrs(),context);
            }
        }
    }
    private void recordClickToServer() {
        if (this.data instanceof Essence) {
            Essence essence = (Essence) this.data;
            // The increment is made on the Essence object itself, so the raised count is shown and
            // is also the value handed to CountEssenceRequest.
            essence.setVisitCount(essence.getVisitCount() + 1);
            tvScanCount.setText(essence.getVisitCountStr());
            new CountEssenceRequest(context).setEssence(essence).execute();
        }
    }

    /**
     * Shares the title, image and URL. When the content is empty, the title is used as the share
     * text.
     */
    private ShareActivity.ShareParams getShareParams(Essence essence) {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        shareParams.setTitle(essence.getTitle());
        shareParams.setImageUrl(essence.getImg());
        shareParams.setTargetUrl(essence.getUrl());
        String content = essence.getContent();
        shareParams.setContent(TextUtils.isEmpty(content) ? essence.getTitle() : content);
        return shareParams;
    }
}
