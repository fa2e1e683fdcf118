/*
 * Horizontal scroller holding one inflated child with two image buttons, snapping between two
 * stops. Each constructor inflates the layout, wires both images to onClick, and registers itself
 * for scroll-status changes. onMeasure makes the child one and a half times this view's width,
 * which hides a third of the child off screen. When scrolling goes idle, onScrollStatusChange
 * snaps to the start or the end of that hidden part. A click on create-order reports
 * onItemClick(0); the invite button reports onItemClick(1).
 */
package com.dalmelia.mzg.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalmelia.core.utils.ResourcesUtils;

public class OrderButtons extends WmHorizontalScrollView implements WmHorizontalScrollView.OnScrollStatusChangeListener, View.OnClickListener {

    private View btnView;
    /**
     * The child's target width, one and a half times the available width; the snap logic also
     * reads it.
     */
    private int contentWidth;
    private ImageView ivCreateOrder;
    private ImageView ivWxInvite;
    private OnItemClickListener onItemClickListener;

    public OrderButtons(Context context) {
        super(context);
        initView(context);
    }

    public OrderButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        btnView = View.inflate(context, ResourcesUtils.layout(context, "view_order_btn"), null);
        ivCreateOrder = (ImageView) btnView.findViewById(ResourcesUtils.id("ivCreateOrder"));
        ivWxInvite = (ImageView) btnView.findViewById(ResourcesUtils.id("ivWxInvite"));
        ivCreateOrder.setOnClickListener(this);
        ivWxInvite.setOnClickListener(this);
        addView(btnView);
        setOnScrollStatusChangeListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View scrollchild = getChildAt(0);
            int measuredHeight = getMeasuredHeight();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scrollchild.getLayoutParams();
            //获取父容器width的mode和size
            contentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int measuredWidthMode = MeasureSpec.getMode(widthMeasureSpec);
            //给scroll的唯一一个child设置width是父容器的一点五倍
            contentWidth /= 2;
            contentWidth *= 3;
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, measuredWidthMode);
            //测量动作
            childWidthMeasureSpec = getChildMeasureSpec(childWidthMeasureSpec, 0, lp.width);
            // The child's height is forced to exactly this view's measured height.
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
            scrollchild.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    @Override
    public void onScrollStatusChange(ScrollType scrollType, int position) {
        switch (scrollType){
            case IDLE:
                // contentWidth/3 is the furthest scroll; with 1080 that is 360. A scroll below 180
                // snaps back to 0; otherwise it snaps to 360.
                if (getScrollX() < contentWidth/3/2) {
                    smoothScrollTo(0, getScrollY());
                } else {
                    smoothScrollTo(contentWidth/3, getScrollY());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ResourcesUtils.id("ivCreateOrder")) {
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(0);
            }

        } else if (i == ResourcesUtils.id("ivWxInvite")) {
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(1);
            }

        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int pos);
    }
}
