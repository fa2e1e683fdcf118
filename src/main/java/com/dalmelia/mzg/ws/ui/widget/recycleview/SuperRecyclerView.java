package com.dalmelia.mzg.ws.ui.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView that wraps its adapter with header and footer views and fires a throttled callback
 * when scrolled to the bottom.
 */
public class SuperRecyclerView extends RecyclerView {

    private OnBottomCallback mOnBottomCallback;

    private ArrayList<View> mHeaderViewInfos = new ArrayList<View>();
    private ArrayList<View> mFooterViewInfos = new ArrayList<View>();
    private RecyclerView.Adapter mAdapter;
    /**
     * The same list object is handed to every HeaderViewRecyclerAdapter created here.
     */
    private ArrayList<Integer> singleLine = new ArrayList<>();

    private long preTime = 0;

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBottomCallback( OnBottomCallback onBottomCallback ) {
        mOnBottomCallback = onBottomCallback;
    }

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置需要单行显示的position位置
     * @param position
     */
    public void addSingleLinePosition(int position){
        singleLine.add(position);
    }

    /**
     * Add a fixed view to appear at the top of the list.
     * <p>
     * NOTE: Call this before calling setAdapter, so the adapter can be wrapped
     * in a HeaderViewRecyclerAdapter.
     * </p>
     *
     * @param view The view to add.
     */
    public void addHeaderView(View view) {
        if (view == null) {
            return;
        }
        mHeaderViewInfos.add(view);

        // This only replaces the field. The list shows the wrapper after the next setAdapter call.
        if (mAdapter != null) {
            if (!(mAdapter instanceof HeaderViewRecyclerAdapter)) {
                mAdapter = new HeaderViewRecyclerAdapter(mHeaderViewInfos, mFooterViewInfos, singleLine,mAdapter);
            }
        }
    }

    public void removeAllHeadViews() {
        mHeaderViewInfos.clear();

        // Expects setAdapter to have been called first.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Add a fixed view to appear at the bottom of the list.
     * <p>
     * NOTE: Call this before calling setAdapter, so the adapter can be wrapped
     * in a HeaderViewRecyclerAdapter.
     * </p>
     *
     * @param view The view to add.
     */
    public void addFooterView(View view) {
        if (view == null) {
            return;
        }
        mFooterViewInfos.add(view);
        if (mAdapter != null) {
            if (!(mAdapter instanceof HeaderViewRecyclerAdapter)) {
                mAdapter = new HeaderViewRecyclerAdapter(mHeaderViewInfos, mFooterViewInfos,singleLine, mAdapter);
            }
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Wraps only when headers or footers exist; otherwise the adapter is used unchanged.
        if (mHeaderViewInfos.size() > 0 || mFooterViewInfos.size() > 0) {
            mAdapter = new HeaderViewRecyclerAdapter(mHeaderViewInfos, mFooterViewInfos, singleLine,adapter);
        } else {
            mAdapter = adapter;
        }

        super.setAdapter(mAdapter);
    }

    public void notifyDataSetChanged(){
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        //判断RecyclerView到底部了
        if (isSlideToBottom() && mOnBottomCallback != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // At most one onBottom per 3000ms. Reaching the bottom at 1000ms and again at 2500ms
            // fires once.
            if(currentTimeMillis - preTime > 3000){
                mOnBottomCallback.onBottom();
                preTime = currentTimeMillis;
            }
        }
    }

    /**
     * 判断是否滑到底部了
     * @return
     */
    public boolean isSlideToBottom(){
        // At the bottom when the visible extent plus offset covers the whole range. At least one
        // item besides headers and footers must exist, so a list of only headers or footers never
        // triggers.
        if(computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange() && mAdapter.getItemCount() - mHeaderViewInfos.size() - mFooterViewInfos.size() > 0){
            return true;
        }else {
            return false;
        }
    }

    public interface OnBottomCallback{
        void onBottom();
    }
}
