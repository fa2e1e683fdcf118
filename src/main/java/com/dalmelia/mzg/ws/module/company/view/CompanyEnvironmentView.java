/*
 * Shows a titled strip of up to three square images of a shop's environment, with a "more" row
 * below. The square size is computed once from the screen width when the view is inflated.
 * setCompany fills the images from the company's environment list. A tap on the whole view or on
 * the more row opens ShopDetailActivity for that company.
 */
package com.dalmelia.mzg.ws.module.company.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.ShopDetailActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CompanyEnvironmentView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private CompanyMoreView companyMoreView;
    private List<SimpleDraweeView> imageViewList = new ArrayList<>();
    private Company company;

    public CompanyEnvironmentView(Context context) {
        super(context);
        init(context);
    }

    public CompanyEnvironmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompanyEnvironmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_company_environment, this);
        CompanyTitleView companyTitleView = (CompanyTitleView) findViewById(R.id.companyTitleView);
        companyTitleView.setTitle("店铺环境");

        imageViewList.add((SimpleDraweeView) findViewById(R.id.ivProduct0));
        imageViewList.add((SimpleDraweeView) findViewById(R.id.ivProduct1));
        imageViewList.add((SimpleDraweeView) findViewById(R.id.ivProduct2));

        int[] screenSize = ContextUtils.getScreenSize();
        int space = ContextUtils.dip2px(5);
        int padding = ContextUtils.dip2px(15);
        // Three squares fit between the side paddings with two gaps. For example, a 1080 px wide
        // screen at density 3 gives padding 45 and space 15, so (1080 − 90 − 30) / 3 = 320 px per
        // side.
        int length = (screenSize[0] - padding * 2 - space * 2) / 3;
        for (SimpleDraweeView simpleDraweeView : imageViewList) {
            ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
            // Width and height are set to the same length on the same params object before layout,
            // which makes every image square.
            simpleDraweeView.getLayoutParams().height = length;
            layoutParams.width = length;
        }

        companyMoreView = (CompanyMoreView) findViewById(R.id.companyMoreView);
        companyMoreView.setTitle("更多店铺环境");
        companyMoreView.setOnClickListener(this);

        // Both this view and the more row use this listener, so either tap leads to the same
        // detail screen.
        this.setOnClickListener(this);
    }

    public void setCompany(Company company) {
        this.company = company;
        setDataToView();
    }

    private void setDataToView() {
        List<String> environmentList = company.getEnvironmentList();
        if (environmentList != null && environmentList.size() > 0) {
            // Only as many images as there are views are shown. For example, five URLs fill all
            // three views, while two URLs leave the third view unchanged.
            int length = environmentList.size() <= imageViewList.size() ? environmentList.size() : imageViewList.size();
            for (int i = 0; i < length; i++) {
                String url = environmentList.get(i);
                SimpleDraweeView simpleDraweeView = imageViewList.get(i);
                // Each URL is rewritten through ImageUrlUtils.scaleByMaxLength with a length
                // derived from the square's width, so a scaled image is requested.
                url = ImageUrlUtils.scaleByMaxLength(url, ContextUtils.dip2px(simpleDraweeView.getLayoutParams().width));
                ImageDisplayUtil.display(simpleDraweeView, url);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A tap before setCompany does nothing.
        if (company != null) {
            ShopDetailActivity.startActivity(mContext, company.getCompanyId());
        }
    }
}
