/*
 * Shows one recommended picture set, with cover image, title, owner nickname and like count, and
 * opens the picture detail screen by id when tapped. setData keeps the item for onClick, so it has
 * to be called before the view is clicked.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.core.model.FeedRelativePicture;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesDetailActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.math.BigDecimal;

public class RecommendPictureListItemView extends RelativeLayout implements View.OnClickListener {
    private SimpleDraweeView itemPhoto;
    private TextView itemText;
    private Context mContext;
    private TextView nickname;
    private TextView likeCount;

    /**
     * The bound item; null until setData is called, and onClick reads its id.
     */
    private FeedRelativePicture recommendItem;

    public RecommendPictureListItemView(Context context) {
        super(context);
        init(context);
    }

    public RecommendPictureListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendPictureListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_picture_recommend_list_item, this);
        itemText = (TextView) findViewById(R.id.title);
        nickname = (TextView) findViewById(R.id.nickname);

        itemPhoto = (SimpleDraweeView) findViewById(R.id.relative_item_photo);
        likeCount = (TextView) findViewById(R.id.like_count);
        setOnClickListener(this);
    }

    public void setData(FeedRelativePicture recommendItem) {
        this.recommendItem = recommendItem;
        setDataToView();
    }

    private void setDataToView() {
        String imgUrl = null;
        if (!TextUtils.isEmpty(recommendItem.getCover())) {
            imgUrl = recommendItem.getCover();
        }
        itemText.setText(recommendItem.getTitle());
        // Without owner info the nickname view keeps its earlier text.
        if(recommendItem.getOwnerInfo() != null){
            nickname.setText(recommendItem.getOwnerInfo().getNickname());
        }
        // Counts above 10000 are shown in units of 万 rounded half-up to one decimal, so 12345
        // becomes 1.2345, then 1.2, shown as "1.2万"; exactly 10000 takes the plain branch and
        // shows "10000".
        if(recommendItem.getLike_count()>10000){
            Double likeCountInWan = new BigDecimal(recommendItem.getLike_count()/10000.0).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
            likeCount.setText(likeCountInWan+"万");
        }else{
            likeCount.setText(recommendItem.getLike_count()+"");
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // An empty cover leaves imgUrl null and skips the load; otherwise the cover is
            // requested with a fixed query suffix.
            ImageDisplayUtil.display(itemPhoto, imgUrl + "?imageView2/1/w/500/500");
        }
    }

    @Override
    public void onClick(View v) {
        PicturesDetailActivity.startActivity(mContext,recommendItem.getId());
    }
}
