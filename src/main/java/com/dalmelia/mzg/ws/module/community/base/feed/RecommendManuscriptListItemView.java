/*
 * Shows one recommended manuscript as a title and a thumbnail and opens the manuscript detail
 * screen with the item's id when tapped. setData keeps the item for the click, so it has to run
 * before the view is tapped.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.mzg.core.model.FeedRelativeManuscript;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSDetailActivity;

public class RecommendManuscriptListItemView extends RelativeLayout implements View.OnClickListener {
    private ImageView itemPhoto;
    private TextView itemText;
    private Context mContext;

    /**
     * Set by setData and read by onClick.
     */
    private FeedRelativeManuscript recommendItem;

    public RecommendManuscriptListItemView(Context context) {
        super(context);
        init(context);
    }

    public RecommendManuscriptListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendManuscriptListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_manuscript_recommend_list_item, this);
        itemText = (TextView) findViewById(R.id.relative_item_text);
        itemPhoto = (ImageView) findViewById(R.id.relative_item_photo);
        setOnClickListener(this);
    }

    public void setData(FeedRelativeManuscript recommendItem) {
        this.recommendItem = recommendItem;
        setDataToView();
    }

    private void setDataToView() {
        // Only the first image URL is used; a null or empty list leaves imgUrl null, so no load
        // starts and the photo view keeps whatever it held.
        String imgUrl = null;
        if (recommendItem.getImageUrls() != null && recommendItem.getImageUrls().size() != 0) {
            imgUrl = recommendItem.getImageUrls().get(0);
        }
        itemText.setText(recommendItem.getTitle());
        if (!TextUtils.isEmpty(imgUrl)) {
            // Picasso loads the URL with a fixed query suffix appended and shows bg_img_default if
            // the load fails.
            Picasso.with(mContext).load(imgUrl+"?imageView2/1/w/120/h120").error(R.drawable.bg_img_default).into(itemPhoto);
        }
    }

    @Override
    public void onClick(View v) {
        MSDetailActivity.startActivity(mContext,recommendItem.getId());
    }
}
