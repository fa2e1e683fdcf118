/*
 * Shows a home-list card of up to five consult cells: a left cell, a right cell and three bottom
 * cells, filled in list order from HomeItemConsult.Consult entries. onCreateView finds the ten
 * text views and makes the holder the click listener of all five cell containers. onSetupData
 * stores the consult list in a field. onClick later reads that field to find the consult for the
 * tapped cell by its position. The consult is then passed on to a
 * ConsultCardViewRecycleClickListener, if the caller has set one.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemConsult;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;

import java.util.List;

public class ConsultCardRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements
        View.OnClickListener {
    private TextView tvLeftDesc;
    private TextView tvLeftBtn;
    private TextView tvRightTitle;
    private TextView tvRightDesc;
    private TextView tvBottomLeftTitle;
    private TextView tvBottomLeftDesc;
    private TextView tvBottomMiddleTitle;
    private TextView tvBottomMiddleDesc;
    private TextView tvBottomRightTitle;
    private TextView tvBottomRightDesc;
    private View view;
    /**
     * Last bound list, shared by onSetupData and onClick. Indexes 0 to 4 map to the left, right,
     * bottom-left, bottom-middle and bottom-right cells.
     */
    private List<HomeItemConsult.Consult> consults;
    /**
     * Optional. While it is null, taps on the cells do nothing.
     */
    private ConsultCardViewRecycleClickListener consultCardViewRecycleClickListener;

    public void setConsultCardViewClickListener(ConsultCardViewRecycleClickListener consultCardViewRecycleClickListener) {
        this.consultCardViewRecycleClickListener = consultCardViewRecycleClickListener;
    }

    public ConsultCardRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        this.view = rootView;
        init();
        return view;
    }

    public void init() {
        tvLeftDesc = (TextView) view.findViewById(R.id.tvLeftDesc);
        tvLeftBtn = (TextView) view.findViewById(R.id.tvLeftBtn);
        tvRightTitle = (TextView) view.findViewById(R.id.tvRightTitle);
        tvRightDesc = (TextView) view.findViewById(R.id.tvRightDesc);

        tvBottomLeftTitle = (TextView) view.findViewById(R.id.tvBottomLeftTitle);
        tvBottomLeftDesc = (TextView) view.findViewById(R.id.tvBottomLeftDesc);

        tvBottomMiddleTitle = (TextView) view.findViewById(R.id.tvBottomMiddleTitle);
        tvBottomMiddleDesc = (TextView) view.findViewById(R.id.tvBottomMiddleDesc);

        tvBottomRightTitle = (TextView) view.findViewById(R.id.tvBottomRightTitle);
        tvBottomRightDesc = (TextView) view.findViewById(R.id.tvBottomRightDesc);

        view.findViewById(R.id.llLeft).setOnClickListener(this);
        view.findViewById(R.id.llRight).setOnClickListener(this);
        view.findViewById(R.id.llBottomLeft).setOnClickListener(this);
        view.findViewById(R.id.llBottomMiddle).setOnClickListener(this);
        view.findViewById(R.id.llBottomRight).setOnClickListener(this);
    }

    @Override
    public void onSetupData(int position, UIData data) {
        // For null or any other UIData type, both the consults field and the views are left
        // unchanged.
        if (data != null && data instanceof HomeItemConsult) {
            HomeItemConsult homeItemConsult = (HomeItemConsult) data;
            this.consults = homeItemConsult.getConsults();
            // With a null or empty list, the views are cleared.
            if (consults != null && consults.size() > 0) {
                setDataToView(consults);
            } else {
                clearViews();
            }
        }
    }

    /**
     * Blanks all ten text views and leaves the click listeners in place. After this, consults is
     * null or empty, so consultAt returns null and taps are ignored.
     */
    private void clearViews() {
        TextView[] views = {tvLeftDesc, tvLeftBtn, tvRightTitle, tvRightDesc, tvBottomLeftTitle,
                tvBottomLeftDesc, tvBottomMiddleTitle, tvBottomMiddleDesc, tvBottomRightTitle,
                tvBottomRightDesc};
        for (TextView tv : views) {
            tv.setText("");
        }
    }

    /**
     * Returns null when there is no list or the index is past its end. Example: with 3 consults,
     * consultAt(4) is null, so a tap on the bottom-right cell does nothing.
     */
    private HomeItemConsult.Consult consultAt(int index) {
        return consults != null && index < consults.size() ? consults.get(index) : null;
    }

    /**
     * Entries past index 4 are ignored. The left cell puts title into tvLeftDesc and desc into
     * tvLeftBtn, while the other four cells use their own title and desc views.
     */
    private void setDataToView(List<HomeItemConsult.Consult> consults) {
        for (int index = 0; index < consults.size(); index++) {
            HomeItemConsult.Consult consult = consults.get(index);
            if (index == 0) {//初始化左上角
                tvLeftDesc.setText(consult.title);
                tvLeftBtn.setText(consult.desc);
            } else if (index == 1) {//初始化右边
                tvRightTitle.setText(consult.title);
                tvRightDesc.setText(consult.desc);
            } else if (index == 2) {//初始化左下角
                tvBottomLeftTitle.setText(consult.title);
                tvBottomLeftDesc.setText(consult.desc);
            } else if (index == 3) {//初始化中下角
                tvBottomMiddleTitle.setText(consult.title);
                tvBottomMiddleDesc.setText(consult.desc);
            } else if (index == 4) {//初始化右下角
                tvBottomRightTitle.setText(consult.title);
                tvBottomRightDesc.setText(consult.desc);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each cell id maps to the same index that setDataToView used to fill that cell.
        int id = v.getId();
        HomeItemConsult.Consult consult = null;
        if (id == R.id.llLeft) {
            consult = consultAt(0);
        } else if (id == R.id.llRight) {
            consult = consultAt(1);
        } else if (id == R.id.llBottomLeft) {
            consult = consultAt(2);
        } else if (id == R.id.llBottomMiddle) {
            consult = consultAt(3);
        } else if (id == R.id.llBottomRight) {
            consult = consultAt(4);
        }
        // consult stays null if the id matches none of the five cells or the cell has no consult.
        if (consult != null) {
            go(consult);
        }
    }

    private void go(HomeItemConsult.Consult consult){
        if(consultCardViewRecycleClickListener!=null){
            consultCardViewRecycleClickListener.onConsultCardViewClick(consult);
        }
    }

    /**
     * Callback for consult taps. It receives the non-null Consult of the tapped cell.
     */
    public interface ConsultCardViewRecycleClickListener{
        void onConsultCardViewClick(HomeItemConsult.Consult consult);
    }
}
