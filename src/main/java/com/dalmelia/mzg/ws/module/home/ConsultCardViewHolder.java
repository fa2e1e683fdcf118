/*
 * Fills a five-tile consult card. The first five Consult entries go, by index, to the left, right,
 * bottom-left, bottom-middle and bottom-right tiles, and each tile gets a title and a description.
 * initView looks up the text views and makes each tile's container report its clicks here.
 * onSetupData keeps the list, so a later click can map a tile back to its entry and hand that
 * entry to the registered listener.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemConsult;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

import java.util.List;

/**
 * 咨询卡片
 */
public class ConsultCardViewHolder extends BaseViewHolder<UIData> implements View.OnClickListener {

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

    /**
     * Kept from the last onSetupData, so clicks resolve against the same list the tiles show.
     */
    private List<HomeItemConsult.Consult> consults;

    /**
     * May be null, and then taps do nothing.
     */
    private ConsultCardViewClickListener consultCardViewClickListener;

    public void setConsultCardViewClickListener(ConsultCardViewClickListener consultCardViewClickListener) {
        this.consultCardViewClickListener = consultCardViewClickListener;
    }

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.home_item_consult, null);
    }

    @Override
    public View handleView(View view) {
        initView(view);
        return super.handleView(view);
    }

    private void initView(View v) {
        tvLeftDesc = (TextView) v.findViewById(R.id.tvLeftDesc);
        tvLeftBtn = (TextView) v.findViewById(R.id.tvLeftBtn);
        tvRightTitle = (TextView) v.findViewById(R.id.tvRightTitle);
        tvRightDesc = (TextView) v.findViewById(R.id.tvRightDesc);

        tvBottomLeftTitle = (TextView) v.findViewById(R.id.tvBottomLeftTitle);
        tvBottomLeftDesc = (TextView) v.findViewById(R.id.tvBottomLeftDesc);
        tvBottomMiddleTitle = (TextView) v.findViewById(R.id.tvBottomMiddleTitle);
        tvBottomMiddleDesc = (TextView) v.findViewById(R.id.tvBottomMiddleDesc);
        tvBottomRightTitle = (TextView) v.findViewById(R.id.tvBottomRightTitle);
        tvBottomRightDesc = (TextView) v.findViewById(R.id.tvBottomRightDesc);

        v.findViewById(R.id.llLeft).setOnClickListener(this);
        v.findViewById(R.id.llRight).setOnClickListener(this);
        v.findViewById(R.id.llBottomLeft).setOnClickListener(this);
        v.findViewById(R.id.llBottomMiddle).setOnClickListener(this);
        v.findViewById(R.id.llBottomRight).setOnClickListener(this);
    }

    @Override
    public void onSetupData(int i, UIData uiData) {
        if(uiData == null) return;
        if(!(uiData instanceof HomeItemConsult)) return;

        HomeItemConsult homeItemConsult = (HomeItemConsult) uiData;
        // Stored before the empty check, so a null or empty list also leaves no entry for a click
        // to reach.
        consults = homeItemConsult.getConsults();
        if(consults == null || consults.size() <= 0) return;
        setDataToView(consults);
    }

    private void setDataToView(List<HomeItemConsult.Consult> consults) {
        // Entries past the fifth are ignored; with fewer than five, the remaining tiles keep
        // whatever text they had. The left tile puts the title in tvLeftDesc and the description
        // in tvLeftBtn.
        for (int i = 0; i < consults.size(); i++) {
            HomeItemConsult.Consult consult = consults.get(i);
            if(i == 0) {
                tvLeftDesc.setText(consult.title);
                tvLeftBtn.setText(consult.desc);
            } else if(i == 1) {
                tvRightTitle.setText(consult.title);
                tvRightDesc.setText(consult.desc);
            } else if(i == 2) {
                tvBottomLeftTitle.setText(consult.title);
                tvBottomLeftDesc.setText(consult.desc);
            } else if(i == 3) {
                tvBottomMiddleTitle.setText(consult.title);
                tvBottomMiddleDesc.setText(consult.desc);
            } else if(i == 4) {
                tvBottomRightTitle.setText(consult.title);
                tvBottomRightDesc.setText(consult.desc);
            }
        }
    }

    /**
     * Returns null when no list is held or index is past its end, as with index 3 and three
     * entries; callers only pass 0 to 4.
     */
    private HomeItemConsult.Consult consultAt(int index) {
        return consults != null && index < consults.size() ? consults.get(index) : null;
    }

    /**
     * A tile whose index the list does not hold, or an unmatched id, does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        HomeItemConsult.Consult consult = null;
        if(id == R.id.llLeft) {
            consult = consultAt(0);
        } else if(id == R.id.llRight) {
            consult = consultAt(1);
        } else if(id == R.id.llBottomLeft) {
            consult = consultAt(2);
        } else if(id == R.id.llBottomMiddle) {
            consult = consultAt(3);
        } else if(id == R.id.llBottomRight) {
            consult = consultAt(4);
        }
        if(consult != null) {
            go(consult);
        }
    }

    private void go(HomeItemConsult.Consult consult) {
        if(consultCardViewClickListener != null) {
            consultCardViewClickListener.onConsultCardViewClick(consult);
        }
    }

    /**
     * Implemented by the host to act on a tapped consult entry.
     */
    public interface ConsultCardViewClickListener {
        void onConsultCardViewClick(HomeItemConsult.Consult consult);
    }
}
