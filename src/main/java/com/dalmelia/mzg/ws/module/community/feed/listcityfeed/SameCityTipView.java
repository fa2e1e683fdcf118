/*
 * A relative layout that inflates view_same_city_tip into itself and fills its title, number and
 * label text views through setDataToView. Every constructor runs init, which keeps the context and
 * inflates the layout. The three text views are therefore bound before any setDataToView call.
 */
package com.dalmelia.mzg.ws.module.community.feed.listcityfeed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.mzg.ws.R;

public class SameCityTipView extends RelativeLayout {

    private Context mContext;
    private TextView tvTitle, tvNumber, tvLabel;

    public SameCityTipView(Context context) {
        super(context);
        init(context);
    }

    public SameCityTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SameCityTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        // The stored context must be set before initView runs, because initView inflates through
        // it.
        this.mContext = ctx;
        initView();
    }

    public void setDataToView(String strTitle, String strNumber, String strLabel){
        tvTitle.setText(strTitle);
        tvNumber.setText(strNumber);
        tvLabel.setText(strLabel);
    }

    private void initView() {
        // Passing this as the root attaches the inflated views as children of this layout, which
        // is why the findViewById calls on this can find them next.
        LayoutInflater.from(mContext).inflate(R.layout.view_same_city_tip, this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvLabel = (TextView) findViewById(R.id.tvLabel);
    }
}
