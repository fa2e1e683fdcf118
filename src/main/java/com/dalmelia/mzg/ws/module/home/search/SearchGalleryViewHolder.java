/*
 * Shows up to four square gallery thumbnails in one search-result row and opens a feed's detail
 * when a thumbnail is tapped. The constructor creates the view list, and initView fills it with
 * four image views sized from the screen width. setDataToView shows or hides each view against the
 * feed list and stores each feed as its view's tag, so onClick can find it.
 */
package com.dalmelia.mzg.ws.module.home.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.search.SearchGallery;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.GalleryFeedDetailActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchGalleryViewHolder extends BaseViewHolder<SearchGallery> implements View.OnClickListener {

    /**
     * Holds the four thumbnail views in layout order; index i displays feed i.
     */
    private List<SimpleDraweeView> simpleDraweeViewList;

    public SearchGalleryViewHolder(){
        simpleDraweeViewList = new ArrayList<>();
    }

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_search_gallery, null);
    }

    @Override
    public View handleView(View root) {
        initView(root);
        return super.handleView(root);
    }

    @Override
    public void onSetupData(int position, SearchGallery data) {
        if (data != null) {
            setDataToView(data.getFeedList());
        }
    }

    public void setDataToView(List<Feed> dataList) {
        // A null or empty feed list leaves every view as it was.
        if (dataList != null && dataList.size() > 0) {
            SimpleDraweeView draweeView;
            // The loop runs from the last view down; the order does not change the result, since
            // each index is handled on its own.
            for (int i = simpleDraweeViewList.size() - 1; i >= 0; i--) {
                draweeView = simpleDraweeViewList.get(i);
                // With two feeds, views 3 and 2 are hidden, and views 1 and 0 show feeds 1 and 0.
                if (i > (dataList.size() - 1)) {
                    // 没有图片，就隐藏这个 View
                    draweeView.setVisibility(View.GONE);
                } else {
                    draweeView.setVisibility(View.VISIBLE);
                    // 有图片，就显示
                     Feed feed = dataList.get(i);
                    // A feed without image URLs keeps its view visible but leaves that view's
                    // earlier image and tag in place.
                    if (feed != null && feed.getImageUrls() != null && feed.getImageUrls().size() > 0) {
                        // 显示图片
                        ImageDisplayUtil.display(draweeView, ImageUrlUtils.centerCrop(feed.getImageUrls().get(0), draweeView.getLayoutParams().width));
                        // 保存图片数据
                        draweeView.setTag(feed);
                    }
                }
            }
        }
    }

    private void initView(View root) {
        // The width is half of the first screen-size value minus 35; for 1080 that is (1080 - 30 -
        // 5) / 2 = 522 after integer division.
        int width = (ContextUtils.getScreenSize()[0] - 30 - 5) / 2;
        simpleDraweeViewList.add((SimpleDraweeView) root.findViewById(R.id.ivImage0));
        simpleDraweeViewList.add((SimpleDraweeView) root.findViewById(R.id.ivImage1));
        simpleDraweeViewList.add((SimpleDraweeView) root.findViewById(R.id.ivImage2));
        simpleDraweeViewList.add((SimpleDraweeView) root.findViewById(R.id.ivImage3));
        ViewGroup.LayoutParams layoutParams;
        for (SimpleDraweeView simpleDraweeView : simpleDraweeViewList) {
            layoutParams = simpleDraweeView.getLayoutParams();
            layoutParams.width = width;
            // Height equals width, which makes each thumbnail square.
            layoutParams.height = width;
            simpleDraweeView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // 查看图片大图
        Object tag = v.getTag();
        // A view that never received a feed has no Feed tag, so tapping it does nothing.
        if (tag != null && tag instanceof Feed) {
            GalleryFeedDetailActivity.startActivity(context, (Feed) tag);
        }
    }
}
