/*
 * A ViewFlipper that shows home notices one row at a time. The constructor fixes the 3 s flip
 * interval and a pair of slide animations that move rows upward. setDatasView rebuilds the rows,
 * one per notice, and starts flipping only when there are at least two. Taps go to the listener
 * given to setItemOnClickListener. That field is read at tap time, so the listener may be set
 * before or after the data.
 */
package com.dalmelia.mzg.ws.module.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.dalmelia.mzg.core.model.home.HomeNotices;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

/**
 * One-line notices of the home header, each an icon and a title, rolling upwards every 3 s when
 * there is more than one. A tap reports the notice's title and index.
 */
public class TextImageBannerView extends ViewFlipper {

    /**
     * Both values are in milliseconds: a row stays for 3000 ms and each slide takes 500 ms, so a
     * slide finishes well before the next flip.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private ITextBannerItemClickListener itemClickListener;

    public TextImageBannerView(Context context) {
        this(context, null);
    }

    public TextImageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * The Y values are in units of the parent's height and X does not move. The in animation (1 to
     * 0) brings the new row up from one full height below. The out animation (0 to -1) pushes the
     * old row one height up out of view, so both rows travel upward together.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the notices shown; rolling starts again from the first.
     */
    public void setDatasView(List<HomeNotices> notices) {
        // Stopping and clearing first makes each call replace the rows rather than append to them.
        // It also stops a list that shrinks to one notice from flipping on. An empty list leaves
        // no children and no flipping.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            final HomeNotices notice = notices.get(i);
            // Final copies for the click listener: position is the index in the given list, so the
            // third notice reports 2.
            final int position = i;
            View item = View.inflate(getContext(), R.layout.item_text_image_banner, null);
            SimpleDraweeView ivImg = (SimpleDraweeView) item.findViewById(R.id.ivImg);
            if (TextUtils.isEmpty(notice.getImg())) {
                ivImg.setVisibility(GONE);
            } else {
                ivImg.setVisibility(VISIBLE);
                ImageDisplayUtil.display(ivImg, notice.getImg());
            }
            ((TextView) item.findViewById(R.id.tvTitle)).setText(notice.getTitle());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(notice.getTitle(), position);
                    }
                }
            });
            addView(item);
        }
        // A single notice has nothing to flip to, so it stays still.
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
