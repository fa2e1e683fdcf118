/*
 * Draws a sold-progress bar for a flash-sale entry in one of two styles, chosen by
 * isGreaterEighty: above 80% a title replaces the sold count, otherwise the sold count is shown
 * over the bar. The filled part is sized as a fraction of a fixed 119dp track. Text that overlaps
 * the filled part is tinted white character by character, using estimated glyph widths. setSeckill
 * ignores null and swallows any exception thrown while binding, so a failure partway keeps
 * whatever was already set.
 */
package com.dalmelia.mzg.ws.module.community.feed.secondskill.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.discountTattoo.Seckill;
import com.dalmelia.mzg.ws.R;

public class SecondsKillProgress extends RelativeLayout {

    private Seckill seckill;
    private Context mContext;

    // 卖出不超过80%
    private View progressbarNotGreaterEighty;
    private View progressbarNotGreaterEighty0;
    private TextView tvCount;

    // 卖出超80%
    private View progressbarGreaterEighty;
    private View progressbarGreaterEighty0;
    private TextView tvTitleWhenGreaterEighty;

    // 百分比
    private TextView tvPercentage;
    /**
     * Original text colors of the percentage label. They are restored on each bind so that a white
     * sellout color does not carry over when the view is reused.
     */
    private ColorStateList percentageDefaultColors;

    // 进度条最大宽度
    private int width;


    public SecondsKillProgress(Context context) {
        super(context);
        init(context);
    }


    public SecondsKillProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public SecondsKillProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;

        initView();
    }


    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_seconds_kill_progress, this);

        progressbarNotGreaterEighty = findViewById(R.id.progressbarNotGreaterEighty);
        progressbarNotGreaterEighty0 = findViewById(R.id.progressbarNotGreaterEighty0);
        tvCount = (TextView) findViewById(R.id.tvCount);
        progressbarGreaterEighty = findViewById(R.id.progressbarGreaterEighty);
        progressbarGreaterEighty0 = findViewById(R.id.progressbarGreaterEighty0);
        tvTitleWhenGreaterEighty = (TextView) findViewById(R.id.tvTitleWhenGreaterEighty);
        tvPercentage = (TextView) findViewById(R.id.tvPercentage);
        percentageDefaultColors = tvPercentage.getTextColors();

        // Full track width in pixels. The filled bar width and the overlap math in
        // setDataToPercentage are both measured against it.
        width = ContextUtils.dip2px(119);
    }


    public void setSeckill(Seckill seckill) {
        if (seckill == null) {
            return;
        }

        this.seckill = seckill;
        try {
            setDataToView();
        } catch (Exception e) {
        }
    }


    private void setDataToView() {
        // The cast truncates; for example, a 357px track and a fraction of 0.5 give a 178px bar.
        int progressbarWidth = (int) (width * seckill.getPercentageDecimals());

        // The matching group is made VISIBLE here and the other group is hidden.
        if (seckill.isGreaterEighty()) {
            setDataToViewWhenGreaterEighty(progressbarWidth);
        } else {
            setDataToViewWhenNotGreaterEighty(progressbarWidth);
        }

        setDataToPercentage(seckill.getPercentageStr(), progressbarWidth);
    }


    /**
     * 显示数据: 卖出超过80%
     */
    private void setDataToViewWhenGreaterEighty(int width) {
        progressbarGreaterEighty.setVisibility(View.VISIBLE);
        progressbarNotGreaterEighty.setVisibility(View.GONE);
        tvTitleWhenGreaterEighty.setText(seckill.getTitleWhenGreaterEighty());
        setLayoutParamsToView(progressbarGreaterEighty0, width);
    }


    /**
     * 显示数据: 卖出低于80%
     */
    private void setDataToViewWhenNotGreaterEighty(int width) {
        progressbarNotGreaterEighty.setVisibility(View.VISIBLE);
        progressbarGreaterEighty.setVisibility(View.GONE);
        setLayoutParamsToView(progressbarNotGreaterEighty0, width);
        setDataToCount(seckill.getBuy(), width);
    }


    /**
     * 显示百分比
     */
    private void setDataToPercentage(String percentageStr, int width) {
        // The plain text and default color are applied first, so a sold-out entry gets all-white
        // text and a label that fits keeps its default color.
        tvPercentage.setText(percentageStr);
        tvPercentage.setTextColor(percentageDefaultColors);

        // 白色
        // 如果sellout是true则显示白色
        if (seckill.isSellout()) {
            int color = ContextUtils.getColor(R.color.white);
            tvPercentage.setTextColor(color);
            return;
        }

        // Estimates each character's width and the label's total width. remain is how much of the
        // label does not fit in the unfilled track, less a 2dp gap.
        int perPercentageWidth = ContextUtils.sp2px(9) - 12;
        int total = percentageStr.length() * perPercentageWidth;

        int notPercentageViewWidth = ContextUtils.dip2px(2);
        int remain = total - (this.width - width - notPercentageViewWidth);

        // Zero or less means the label fits in the unfilled part, so no character needs tinting.
        if (remain <= 0) {
            return;
        }

        // Rounds the overrun up to whole characters and caps it at the label length; for example,
        // at 15px per character a 14px overrun tints 1 character and a 31px overrun tints 3.
        int beyond = remain / perPercentageWidth;
        int mod = remain % perPercentageWidth;
        if (mod > 0) {
            beyond++;
        }

        int length = percentageStr.length();
        if (beyond <= length) {
            length = beyond;
        }

        SpannableStringBuilder stringBuilder = createSpannableStringBuilder(percentageStr, length);
        tvPercentage.setText(stringBuilder);
    }


    /**
     * 显示被卖出个数
     */
    private void setDataToCount(String buy, int width) {
        // Counts how many leading characters of the sold count lie over the filled bar: the bar
        // width less a 5dp left padding, divided by an 11sp character width, rounded up and capped
        // at the text length. For example, 85px of usable width at 33px per character gives 2
        // remainder 19, so 3 characters turn white.
        int buyPaddingLeft = ContextUtils.dip2px(5);
        int buyViewWidth = width - buyPaddingLeft;

        int perBuyWidth = ContextUtils.sp2px(11);

        int beyond = buyViewWidth / perBuyWidth;
        int mod = buyViewWidth % perBuyWidth;
        if (mod > 0) {
            beyond++;
        }

        if (beyond > buy.length()) {
            beyond = buy.length();
        }

        SpannableStringBuilder stringBuilder = createSpannableStringBuilder(buy, beyond);
        tvCount.setText(stringBuilder);
    }


    /**
     * 创建SpannableStringBuilder
     */
    private SpannableStringBuilder createSpannableStringBuilder(String str, int length) {
        // Colors characters 0 to length-1 white and leaves the rest in the TextView's own color; a
        // length of 0 tints nothing.
        int color = ContextUtils.getColor(R.color.white);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
        stringBuilder.setSpan(colorSpan, 0, length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }


    /**
     * 设置布局
     */
    private void setLayoutParamsToView(View view, int width) {
        // Installs new RelativeLayout params holding only the computed width and a fixed 15dp
        // height, replacing the view's previous params.
        int perPercentageHeight = ContextUtils.dip2px(15);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, perPercentageHeight);
        view.setLayoutParams(params);
    }
}
