/*
 * Binds one flash-sale entry to a card showing image, title, city, company, sale price,
 * struck-through original price and a sold-progress bar. setSeckill stores the entry and fills
 * every field, handing the bar to SecondsKillProgress. It needs a non-null entry, because
 * setDataToView reads the entry directly. Tapping anywhere on the card opens the entry's JS bridge
 * target through JSActivity.
 */
package com.dalmelia.mzg.ws.module.community.feed.secondskill.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.discountTattoo.Seckill;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class SecondsKillItemView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;

    private SimpleDraweeView ivPic;
    private TextView tvTitle;
    private TextView tvCity;
    private TextView tvCompanyName;
    private TextView tvDiscount;
    private TextView tvPrice;

    private SecondsKillProgress secondsKillProgress;

    private Seckill seckill;


    public SecondsKillItemView(Context context) {
        super(context);
        init(context);
    }


    public SecondsKillItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public SecondsKillItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;

        initView();
    }


    private void initView() {
        // Inflating with this view as root returns the view itself, so the click listener set on
        // the result covers the whole card.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_seconds_kill_item, this);

        ivPic = (SimpleDraweeView) findViewById(R.id.ivPic);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvDiscount = (TextView) findViewById(R.id.tvDiscount);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        secondsKillProgress = (SecondsKillProgress) findViewById(R.id.secondsKillProgress);

        inflate.setOnClickListener(this);

        // setFlags replaces the paint's existing flags, so anti-aliasing is set again next to the
        // strike-through that marks tvPrice as the original price.
        TextPaint textPaint = tvPrice.getPaint();
        textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }


    public void setSeckill(Seckill seckill) {
        this.seckill = seckill;

        setDataToView();
    }


    private void setDataToView() {
        setImageToView();
        tvTitle.setText(seckill.getTitle());
        tvCity.setText(seckill.getCity());
        tvCompanyName.setText(seckill.getCompany());
        // tvDiscount shows getPrice, while tvPrice shows getCost after a yuan sign; for example, a
        // cost of 299 displays as ￥299.
        tvDiscount.setText(seckill.getPrice());
        tvPrice.setText("￥" + seckill.getCost());
        secondsKillProgress.setSeckill(seckill);
    }


    private void setImageToView() {
        String imgUrl = seckill.getImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            int width = ContextUtils.dip2px(120);
            imgUrl = ImageUrlUtils.url(imgUrl, width);
            ImageDisplayUtil.display(ivPic, imgUrl);
        } else {
            imgUrl = "res://com.dalmelia.mzg.ws/" + R.drawable.bg_img_default;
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
     * Skips navigation when no entry has been bound yet.
     */
    private void goJSActivity() {
        if (seckill != null) {
            JSActivity jsActivity = new JSActivity();
            jsActivity.go(seckill.getJSBridgeAgrs(), mContext);
        }
    }
}
