/*
 * Draws a five-slot star rating as a row of image views: full stars first, then at most one half
 * star, then empty stars to fill the row. Every constructor draws five empty stars.
 * setEvaluationValue clears the row and rebuilds it from a float score.
 */
package com.dalmelia.mzg.ws.module.commodity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;

public class EvaluationStar extends LinearLayout {
    public EvaluationStar(Context context) {
        super(context);
        init();
    }

    private void init() {
        initStar(0, false);
    }

    public EvaluationStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EvaluationStar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    public void setEvaluationValue(float value) {
        // Any fractional part counts as a half star. For example, 3.5 gives 3 full, 1 half and 1
        // empty; 3.1 gives the same; 4.0 gives 4 full and 1 empty.
        int originStar = (int) Math.floor(value);
        boolean hasHalfStar = value > originStar;
        
        initStar(originStar, hasHalfStar);
    }

    /**
     * @param originStar 满星数
     * @param hasHalfStar 是否有半星
     */
    private void initStar(int originStar, boolean hasHalfStar) {
        // Clears the previous stars so that repeated calls do not add more images to the row.
        removeAllViews();
        
        //设置星星右侧间距为8dp
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // One layout params object is shared by every star, each with an 8dp right margin.
        lp.rightMargin = ContextUtils.dip2px(8);
        
        //初始化满星图
        for (int index = 0; index < originStar; ++index) {
            ImageView ivStar = new ImageView(getContext());
            ivStar.setImageResource(R.drawable.ic_star_0);
            
            addView(ivStar, lp);
        }
        
        if (hasHalfStar) {
            //初始化半星图
            ImageView ivStar = new ImageView(getContext());
            ivStar.setImageResource(R.drawable.ic_star_half);
            
            addView(ivStar, lp);
        }
        
        // For example, originStar 3 with a half star gives 5 - 3 - 1 = 1. A value above 5 makes
        // this count negative, so no empty stars are added.
        int emptyStarCount = 5 - originStar - (hasHalfStar ? 1 : 0);
        
        for (int index = 0; index < emptyStarCount; ++index) {
            //初始化空星图
            ImageView ivStar = new ImageView(getContext());
            ivStar.setImageResource(R.drawable.ic_star_1);
            
            addView(ivStar, lp);
        }
    }

}
