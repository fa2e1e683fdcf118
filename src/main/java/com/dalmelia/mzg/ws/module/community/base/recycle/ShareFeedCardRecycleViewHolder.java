/*
 * Shows a shared-article feed card: an optional first image whose height comes from a
 * width-X-height pair in its file name, plus title, content, time and read count. Tapping the
 * content area opens the article in WebViewActivity with share parameters, while tourist accounts
 * are sent to CoverActivity instead. init looks up the views from the inherited view, and setData
 * fills them and wires the click listener. Comment and like clicks go to the inherited detail-page
 * and presenter paths.
 */
package com.dalmelia.mzg.ws.module.community.base.recycle;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.policy.CommunityTime;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.CommunityFeedCountAnalytics;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

/**
 * 分享Feed
 */
public class ShareFeedCardRecycleViewHolder extends FeedCardRecycleViewHolder {

    private TextView tvTitle;
    private SimpleDraweeView ivPic;
    private TextView article_count;
    private TextView articleTime;
    private LinearLayout linear_content;

    @Override
    protected View getView() {
        return rootView;
    }

    public ShareFeedCardRecycleViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    protected void init() {
        picasso = Picasso.with(context);

        // Some views are resolved by resource name through ResourcesUtils and others through R.id.
        // tvContent is an inherited field.
        tvTitle = (TextView) view.findViewById(ResourcesUtils.id("tvTitle"));
        ivPic = (SimpleDraweeView) view.findViewById(ResourcesUtils.id("ivPic"));
        tvContent = (TextView) view.findViewById(ResourcesUtils.id("tvContent"));
        article_count = (TextView) view.findViewById(ResourcesUtils.id("article_count"));
        linear_content = (LinearLayout)view.findViewById(R.id.linear_content);
        articleTime = (TextView) view.findViewById(R.id.article_time);
    }

    @Override
    protected void setData(Feed feed) {
        // The image is handled first because it also sets the height of linear_content.
        setDataToImage(feed.getImageUrls());

        if (TextUtils.isEmpty(feed.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(feed.getTitle());
        }

        // Empty title, content or time each hide their view. A non-empty one shows it again,
        // undoing a hide left from an earlier binding.
        if (TextUtils.isEmpty(feed.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(feed.getContent());
        }

        if (TextUtils.isEmpty(feed.getUpdated())) {
            articleTime.setVisibility(View.GONE);
        } else {
            articleTime.setVisibility(View.VISIBLE);
            articleTime.setText(CommunityTime.getFeedSendTime(feed.getUpdated()));
        }
        // The visit count is shown followed by the label "阅读".
        article_count.setText(feed.getVisitCount()+"阅读");
        // The listener is set again on each bind, and onClick filters by view id.
        linear_content.setOnClickListener(this);
    }

    private void setDataToImage(List<String> picList) {
        ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
        if (picList != null && picList.size() != 0) {
            ivPic.setVisibility(View.VISIBLE);
            // Target width is the screen width less 13dp on each side. For example, 1080px at
            // density 3 gives 1080 - 78 = 1002px.
            int width = ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(13) * 2;
            // Appends an image-processing query that carries the target width, quality 50, jpg
            // format and interlacing.
            String imgUrl = picList.get(0) + "?imageView2/2/w/" + width + "/q/50/format/jpg/interlace/1";
            // Splitting on "?" strips the query again, so only the path is parsed for the size. If
            // the stored URL already had a "?", only the part before the first one is kept.
            String[] split = imgUrl.split("\\?");
            String str = split[0];
            split = str.split("_");
            // The path must contain exactly one "_". More or fewer falls back to 180dp. After it,
            // the path must be two numbers joined by "X" (width X height) with nothing else, or it
            // also falls back to 180dp.
            String[] split1 = split.length == 2 ? split[1].split("X") : new String[0];
            if (split1.length == 2 && split1[0].matches("\\d+(\\.\\d+)?") && split1[1].matches("\\d+(\\.\\d+)?")) {
                // 文件名中带有 宽X高 的尺寸，按比例计算高度
                // For example, path ".../pic_600X400" and width 1002 give 400/600*1002 = 668px.
                int height = (int) (Float.parseFloat(split1[1]) / Float.parseFloat(split1[0]) * width);
                // The container gets the same height as the image so the card frames it exactly.
                linear_content.getLayoutParams().height = height;
                layoutParams.height = height;

                ImageDisplayUtil.display(ivPic, imgUrl);
            } else {
                // Without a usable size in the name, both the container and the image get a fixed
                // 180dp height. The image is still loaded.
                linear_content.getLayoutParams().height = ContextUtils.dip2px(180);
                layoutParams.height = ContextUtils.dip2px(180);
                ImageDisplayUtil.display(ivPic, imgUrl);
            }
        } else {
            // With no picture the image view is hidden, and the container heights are not touched
            // here.
            ivPic.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.linear_content) {//webview
            // Tourist accounts are sent to CoverActivity instead of the article.
            if (AccountProvider.getInstance().getAccount().isTourist()) {
                CoverActivity.startActivity(context);
            } else {
                goWebView(getData());
            }
        }else if (id == R.id.tvComment) {//评论
            goFeedDetailPage(getData());
        } else if (id == R.id.tvGoodNum) {//喜欢
            presenter.onLikeClick(getData());
        }
    }

    /**
     * The share text falls back from content to title and then to a fixed string. An image is set
     * only when the feed has at least one image URL.
     */
    private ShareActivity.ShareParams getShareParams(Feed feed) {
        ShareActivity.ShareParams builder = new ShareActivity.ShareParams();
        builder.setTitle(feed.getTitle());
        List<String> imageUrls = feed.getImageUrls();
        if (imageUrls != null && imageUrls.size() > 0) {
            builder.setImageUrl(imageUrls.get(0));
        }
        builder.setTargetUrl(feed.getUrl());
        String content = feed.getContent();
        if (TextUtils.isEmpty(content)) {
            content = feed.getTitle();
        }
        if (TextUtils.isEmpty(content)) {
            content = "纹身大咖";
        }
        builder.setContent(content);
        return builder;
    }

    protected void goWebView(Feed feed) {
        // The click is recorded before the URL check, so it is counted even when nothing opens.
        CommunityFeedCountAnalytics.getInstance().onClickWebView(feed);
        if (!TextUtils.isEmpty(feed.getUrl())) {
            WebViewActivity.startActivity(context, feed.getTitle(), feed.getUrl(), getShareParams(feed), null, R.color.main_color);
        }
    }
}
