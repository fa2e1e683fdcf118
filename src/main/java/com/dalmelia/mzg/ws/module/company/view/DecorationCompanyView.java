/*
 * A clickable company row that opens the edit screen for the stored company. setCompany must be
 * called before a click for the screen to receive a company. Unlike the owner bottom bar, this
 * starts the editor without asking for a result.
 */
package com.dalmelia.mzg.ws.module.company.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.company.EditCompanyActivity;

public class DecorationCompanyView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private Company company;

    public DecorationCompanyView(Context context) {
        super(context);
        init(context);
    }

    public DecorationCompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DecorationCompanyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_decoration_company, this);
        // The whole view is the click target, and it has no separate child buttons.
        setOnClickListener(this);
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    @Override
    public void onClick(View v) {
        goEditCompanyActivity();
    }

    private void goEditCompanyActivity(){
        // Starts the editor only from an Activity context.
        if(mContext!=null&&mContext instanceof Activity){
            EditCompanyActivity.startActivity(mContext,company);
        }
    }

}
