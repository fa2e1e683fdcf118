/*
 * Shows a question-and-answer recommendation card with a title, the feed content in
 * `article_count`, and one cover image. Only a `FeedRecommendInterLocution` is bound; it is kept
 * in `mItemData` for later clicks. The cover URL gets a width-sized query, and the card height
 * comes from a size encoded in the file name, falling back to 180dp. Tapping the header opens the
 * Q&A list; tapping the image opens the bound Q&A by its id.
 */
package com.dalmelia.mzg.ws.module.community.base.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.FeedRecommendInterLocution;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.question_answer.InterLocutionListActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.QuestionAndAnswerActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class RecommendListInterLocutionRecycleViewHolder extends BaseRecycleViewHolder<Feed> implements View.OnClickListener {
    private TextView tvTitle;
    private TextView article_count;
    private LinearLayout linear_content;
    private RelativeLayout menuTitle;
    private SimpleDraweeView ivPic;
    /**
     * Assigned only when a `FeedRecommendInterLocution` is bound, and read by the image click.
     */
    private FeedRecommendInterLocution mItemData;
    public RecommendListInterLocutionRecycleViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public View onCreateView(Context context) {
        return rootView;
    }

    @Override
    public View handleView(View v) {
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        article_count = (TextView) v.findViewById(R.id.article_count);
        linear_content = (LinearLayout) v.findViewById(R.id.linear_content);
        menuTitle = (RelativeLayout) v.findViewById(R.id.menu_title);
        ivPic = (SimpleDraweeView) v.findViewById(R.id.ivPic);
        menuTitle.setOnClickListener(this);
        ivPic.setOnClickListener(this);
        return super.handleView(v);
    }

    @Override
    public void onSetupData(int position, Feed data) {
        if (data instanceof FeedRecommendInterLocution) {
            mItemData = (FeedRecommendInterLocution) data;
            tvTitle.setText(data.getTitle());
            article_count.setText(data.getContent());

            List<String> imglist = mItemData.getImgUrlList();
            ViewGroup.LayoutParams layoutParams;
            layoutParams = ivPic.getLayoutParams();
            // With no images, the launcher icon is shown. The heights and visibility keep whatever
            // an earlier bind set, because neither is touched in this branch.
            if (imglist==null || imglist.size()==0){
                ivPic.setImageResource(R.drawable.ic_launcher);
            } else {

                ivPic.setVisibility(View.VISIBLE);
                // For example, a 1080 px screen where 13dp is 39 px gives 1080 - 78 = 1002 px.
                // That width goes into the URL query and scales the height below.
                int screenWidth = ContextUtils.getScreenSize()[0];
                int imageWidth = screenWidth - ContextUtils.dip2px(13)*2;
                String url = imglist.get(0)+"?imageView2/2/w/"+ imageWidth +"/q/50/format/jpg/interlace/1";
                // the file name carries the image size as "<name>_<width>X<height>"
                String[] wh_arr = url.split("\\?")[0].split("_");
                // Parsing runs only when the path has exactly one "_" followed by a numeric
                // width-X-height suffix. For example, "abc_600X400" gives 400 / 600 * 1002 = 668 px.
                // Otherwise a fixed 180dp height is used.
                String[] arr = wh_arr.length==2 ? wh_arr[1].split("X") : new String[0];
                if(arr.length==2 && arr[0].matches("\\d+(\\.\\d+)?") && arr[1].matches("\\d+(\\.\\d+)?")){
                    // Height over width, scaled to `imageWidth` and truncated to an int.
                    float v = Float.parseFloat(arr[1]) / Float.parseFloat(arr[0]);
                    int i = (int) (v * imageWidth);

                    // The container and the image always share the same height, so the image fills
                    // the content area.
                    linear_content.getLayoutParams().height = i;
                    layoutParams.height = i;
                    ImageDisplayUtil.display(ivPic, url);
                }else{
                    linear_content.getLayoutParams().height = ContextUtils.dip2px(180);
                    layoutParams.height = ContextUtils.dip2px(180);
                    ImageDisplayUtil.display(ivPic, url);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_title) {
            InterLocutionListActivity.startActivity(context);
        }else if(v.getId() == R.id.ivPic){
            // Guards against a tap before any Q&A feed has been bound.
            if( mItemData!= null ) {
                QuestionAndAnswerActivity.startActivity(context, mItemData.getInterLocutionId());
            }
        }
    }

}
