/*
 * Binds a shared-article feed card: an optional image whose height follows a size written into its
 * file name, an optional title, content and time, and a read count. It fits into
 * FeedCardViewHolder through getView, init and setData, and setData sizes the image before filling
 * the text. Taps on the content area open the article in a web view with share parameters built
 * from the same feed, while the like and comment ids go to the presenter and the feed detail page.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.policy.CommunityTime;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.CommunityFeedCountAnalytics;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class ShareFeedCardViewHolder extends FeedCardViewHolder {

    private TextView tvTitle,article_count,articleTime;
    private SimpleDraweeView ivPic;
    private LinearLayout linear_content;

    @Override
    protected View getView() {
        return View.inflate(context, R.layout.item_card_feed_share, null);
    }

    @Override
    protected void init() {
        // setData reads every view found here, so init has to have run first; some ids are
        // resolved by name through ResourcesUtils, the rest by R constants.
        picasso = Picasso.with(context);
        tvTitle = (TextView) view.findViewById(ResourcesUtils.id("tvTitle"));
        ivPic = (SimpleDraweeView) view.findViewById(ResourcesUtils.id("ivPic"));
        tvContent = (TextView) view.findViewById(ResourcesUtils.id("tvContent"));
        article_count = (TextView) view.findViewById(ResourcesUtils.id("article_count"));
        linear_content = (LinearLayout) view.findViewById(R.id.linear_content);
        articleTime = (TextView) view.findViewById(R.id.article_time);
    }

    @Override
    protected void setData(Feed feed) {
        setDataToImage(feed.getImageUrls());
        // Each text view is hidden when its value is empty and shown again otherwise, so a reused
        // card does not stay hidden from an earlier feed.
        if(TextUtils.isEmpty(feed.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(feed.getTitle());
        }
        if(TextUtils.isEmpty(feed.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(feed.getContent());
        }


        if(TextUtils.isEmpty(feed.getUpdated())) {
            articleTime.setVisibility(View.GONE);
        } else {
            articleTime.setVisibility(View.VISIBLE);
            articleTime.setText(CommunityTime.getFeedSendTime(feed.getUpdated()));
        }
        // The count is always shown, even at zero, followed by 阅读.
        article_count.setText(feed.getVisitCount() + "阅读");
        linear_content.setOnClickListener(this);
    }

    private void setDataToImage(List<String> imageUrl) {
        ViewGroup.LayoutParams params = ivPic
                .getLayoutParams();
        // No images hides the picture and leaves both heights as they were.
        if (imageUrl == null || imageUrl.size() == 0) {
            ivPic.setVisibility(View.GONE);
        } else {
            ivPic.setVisibility(View.VISIBLE);
            int[] screenSize = ContextUtils.getScreenSize();
            // Display width is the screen width minus 13dp per side, and the same number is
            // written into the query string.
            int singleSize = screenSize[0] - ContextUtils.dip2px(13) * 2;
            String imgUrl = imageUrl.get(0)
                    + "?imageView2/2/w/" + singleSize + "/q/50/format/jpg/interlace/1";
            // Splitting on ? keeps only what precedes the first question mark, so underscores
            // anywhere in that part, host included, count for the size check.
            String ss[] = imgUrl.split("\\?");
            // file name carries the size as "<name>_<width>X<height>"
            String[] array = ss[0].split("_");
            // Needs exactly one underscore before the query and a readable size after it.
            // Otherwise the fixed 180dp height applies.
            if(array.length==2 && array[1].matches("\\d+(\\.\\d+)?X\\d+(\\.\\d+)?")){
                String[] array2 = array[1].split("X");
                // Height is the width times the embedded height/width: with singleSize 1002 and a
                // name ending "_750X1000", r = 1000 / 750 ≈ 1.333 and the height is 1336px,
                // applied to both the content block and the picture. The pattern must match the
                // whole segment, so an extension such as ".jpg" after the size sends the card to
                // the 180dp branch.
                float r = Float.parseFloat(array2[1]) / Float.parseFloat(array2[0]);
                int height = (int) (singleSize * r);
                linear_content.getLayoutParams().height = height;
                params.height = height;
                ImageDisplayUtil.display(ivPic, imgUrl);
            }else{
                linear_content
                        .getLayoutParams().height = ContextUtils.dip2px(180);
                params.height = ContextUtils.dip2px(180);
                ImageDisplayUtil.display(ivPic, imgUrl);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_content:
                goWebView(getData());
                break;
            case R.id.tvGoodNum:
                // 赞.
                presenter.onLikeClick(getData());
                break;
            case R.id.tvComment:
                // 评论.
                goFeedDetailPage(getData());
                break;
        }
    }

    /**
     * Share text falls back from the feed content to its title and then to a fixed text, so it is
     * never empty; the image is the first feed image when there is one.
     */
    private ShareActivity.ShareParams getShareParams(Feed feed) {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        shareParams.setTitle(feed.getTitle());
        List<String> urls = feed.getImageUrls();
        if (urls != null && urls.size() > 0) {
            shareParams.setImageUrl(urls.get(0));
        }
        shareParams.setTargetUrl(feed.getUrl());
        String desc = feed.getContent();
        desc = TextUtils.isEmpty(desc) ? feed.getTitle() : desc;
        desc = TextUtils.isEmpty(desc) ? "纹身大咖" : desc;
        shareParams.setContent(desc);
        return shareParams;
    }

    /**
     * 查看分享文章内容
     */
    protected void goWebView(Feed feed) {
        // The click is reported before the URL check, so taps on cards without a URL are still
        // counted but open nothing.
        CommunityFeedCountAnalytics.getInstance().onClickWebView(feed);
        if (!TextUtils.isEmpty(feed.getUrl())) {
            WebViewActivity.startActivity(context, feed.getTitle(), feed.getUrl(), getShareParams(feed), null, R.color.main_color);
        }
    }
}
