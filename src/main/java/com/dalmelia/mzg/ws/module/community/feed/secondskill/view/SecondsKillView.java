/*
 * Builds the flash-sale strip: a titled header above a horizontal scroller of entry cards, fed
 * from a ListSeckillWithMore. setListSeckillWithMore copies the entries into a reused list and
 * rebuilds every card. When there are at least four entries, the last one becomes a "more" image
 * tile. Tapping the header's right title navigates to the list's getMore banner through
 * JSActivity.
 */
package com.dalmelia.mzg.ws.module.community.feed.secondskill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.discountTattoo.ListSeckillWithMore;
import com.dalmelia.mzg.core.model.discountTattoo.Seckill;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.module.gallery.GalleryMaterialScrollView;
import com.dalmelia.mzg.ws.module.gallery.GalleryTitleView;

import java.util.ArrayList;
import java.util.List;

public class SecondsKillView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private ListSeckillWithMore listSeckillWithMore;

    private GalleryTitleView galleryTitleView;
    public GalleryMaterialScrollView galleryMaterialScrollView;

    /**
     * Working copy of the entries, cleared and refilled on each bind so the cards match the latest
     * list.
     */
    private List<Seckill> seckillList = new ArrayList<>();


    public SecondsKillView(Context context) {
        super(context);
        init(context);
    }


    public SecondsKillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public SecondsKillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;

        initView();
    }


    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_seconds_kill, this);

        galleryTitleView = (GalleryTitleView) findViewById(R.id.galleryTitleView);
        galleryTitleView.setTitle("今日秒杀");
        galleryTitleView.setRightTitle("全部秒杀");
        galleryTitleView.setOnClickRightTitleListener(this);

        galleryMaterialScrollView = (GalleryMaterialScrollView) findViewById(R.id.galleryMaterialScrollView);
    }


    public void setListSeckillWithMore(ListSeckillWithMore listSeckillWithMore) {
        // A null list, or one reporting isNull(), is ignored, so the previous cards and the stored
        // list stay in place.
        if (listSeckillWithMore == null || listSeckillWithMore.isNull()) {
            return;
        }
        this.listSeckillWithMore = listSeckillWithMore;

        if (seckillList.size() > 0) {
            seckillList.clear();
        }
        seckillList.addAll(listSeckillWithMore.getList());

        setDataToView();
    }


    /**
     * 显示数据
     */
    private void setDataToView() {
        List<View> viewList = new ArrayList<>();

        for (int i = 0; i < seckillList.size(); i++) {
            View view;
            // The last index becomes the "more" tile only when it is above 2, that is, with 4 or
            // more entries. For example, 5 entries give cards at 0 to 3 and the tile at 4, while 3
            // entries give three cards and no tile.
            if (i == seckillList.size() - 1 && i > 2) {
                view = createSecondsKillItemMoreView(i);
            } else {
                view = createSecondsKillItemView(i);
            }
            viewList.add(view);
        }

        galleryMaterialScrollView.setViews(viewList);
    }


    /**
     * 创建View
     */
    private SecondsKillItemView createSecondsKillItemView(int i) {
        SecondsKillItemView killItemView = new SecondsKillItemView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int marginLeft = 0;
        // Only the first card gets a 10dp left margin to inset the strip; every card has a 15dp
        // right margin as the gap to the next.
        if (i == 0) {
            marginLeft = ContextUtils.dip2px(10);
        }
        int marginRight = ContextUtils.dip2px(15);
        params.setMargins(marginLeft, 0, marginRight, 0);
        killItemView.setLayoutParams(params);

        Seckill seckill = seckillList.get(i);
        killItemView.setSeckill(seckill);
        return killItemView;
    }


    /**
     * 创建ViewMore
     */
    private SecondsKillItemMoreView createSecondsKillItemMoreView(int i) {
        Seckill seckill = seckillList.get(i);
        // Overwrites the last entry's url with the url of the more banner before binding, which
        // changes the shared Seckill object. getMore must be non-null here.
        seckill.setUrl(listSeckillWithMore.getMore().getUrl());

        SecondsKillItemMoreView killItemView = new SecondsKillItemMoreView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int marginRight = ContextUtils.dip2px(15);
        params.setMargins(0, 0, marginRight, 0);
        killItemView.setLayoutParams(params);
        killItemView.setSeckill(seckill);
        return killItemView;
    }



    @Override
    public void onClick(View v) {
        // A tap before any list is bound does nothing; a null more banner or a null context also
        // skips navigation.
        if (listSeckillWithMore == null) {
            return;
        }

        Banner banner = listSeckillWithMore.getMore();
        if (mContext != null && banner != null) {
            JSActivity jsActivity = new JSActivity();
            jsActivity.go(banner.getJSBridgeAgrs(), mContext);
        }
    }
}
