/*
 * Renders the trailing "see all" tile of the flash-sale strip as a single image that opens the
 * Seckill's JS bridge target when tapped. setSeckill stores the item and loads its image, and the
 * click handler reads the stored item, so a tap before setSeckill does nothing. The setup, binding
 * and navigation steps are protected so a subclass can replace them.
 */
package com.dalmelia.mzg.ws.module.community.feed.secondskill.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.discountTattoo.Seckill;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class SecondsKillItemMoreView extends RelativeLayout implements View.OnClickListener {

    protected Context mContext;
    private Seckill seckill;

    private SimpleDraweeView ivPic;


    public SecondsKillItemMoreView(Context context) {
        super(context);
        init(context);
    }


    public SecondsKillItemMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public SecondsKillItemMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;

        initView();
    }


    protected void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_seconds_kill_item_more, this);

        ivPic = (SimpleDraweeView) findViewById(R.id.ivPic);

        // Only the image receives taps, not the surrounding layout.
        ivPic.setOnClickListener(this);
    }


    public void setSeckill(Seckill seckill) {
        this.seckill = seckill;

        setDataToView();
    }


    protected void setDataToView() {
        setImageToView(seckill.getImg());
    }


    protected void setImageToView(String img) {
        if (!TextUtils.isEmpty(img)) {
            int width = ContextUtils.dip2px(110);
            String imgUrl = ImageUrlUtils.url(img, width);
            ImageDisplayUtil.display(ivPic, imgUrl);
        } else {
            String imgUrl = "res://com.dalmelia.mzg.ws/" + R.drawable.bg_img_default;
            ImageDisplayUtil.display(ivPic, imgUrl);
        }
    }


    @Override
    public void onClick(View v) {
        if (mContext != null) {
            goJSActivity();
        }
    }


    /**
     * Guards against a tap that arrives before setSeckill has stored an item.
     */
    protected void goJSActivity() {
        if (seckill != null) {
            JSActivity jsActivity = new JSActivity();
            jsActivity.go(seckill.getJSBridgeAgrs(), mContext);
        }
    }
}
