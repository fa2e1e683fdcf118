/*
 * Compound view that inflates its title layout into itself when constructed and keeps the title
 * text view, whose text setTitle replaces.
 */
package com.dalmelia.mzg.ws.module.company.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.mzg.ws.R;

/**
 * Section title on a company page.
 */
public class CompanyTitleView extends RelativeLayout {

    private TextView tvTitle;

    public CompanyTitleView(Context context) {
        super(context);
        init(context);
    }

    public CompanyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so tvTitle is set before setTitle can be used.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_company_title, this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
