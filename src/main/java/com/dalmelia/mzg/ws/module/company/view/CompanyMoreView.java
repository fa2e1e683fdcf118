package com.dalmelia.mzg.ws.module.company.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.mzg.ws.R;

/**
 * "More" row at the bottom of a company page section: a title and an arrow. The owner sets the click
 * listener.
 */
public class CompanyMoreView extends RelativeLayout {

    private TextView tvTitle;

    public CompanyMoreView(Context context) {
        super(context);
        init(context);
    }

    public CompanyMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_company_more, this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
