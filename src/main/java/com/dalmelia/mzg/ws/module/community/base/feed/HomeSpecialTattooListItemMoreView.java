/*
 * A trailing "see all" card that inflates its own layout into itself. Tapping the see-all text
 * opens the sales tattoo list, passing a fixed argument of 2.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.sales.SalesTattooListActivity;

public class HomeSpecialTattooListItemMoreView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;

    /**
     * The context is kept so the click handler can start the activity later.
     */
    public HomeSpecialTattooListItemMoreView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.home_special_tattoo_item_card_more, this);
        findViewById(R.id.tvSeeAll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SalesTattooListActivity.startActivity(mContext, 2);
    }
}
