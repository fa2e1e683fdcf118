/*
 * Shows a company's header: the banner image, logo, name, popularity count, city and address line,
 * and verification badge, all drawn from the Company passed to setCompany. The constructors
 * inflate the layout and attach this view as the click listener for the child views. After that,
 * setCompany stores the company and fills every child, so any click that reads the company needs
 * setCompany to have run first. Edit actions on the banner and logo are offered only when canEdit
 * finds that the signed-in account is a boss or admin of this same company. Other clicks open the
 * popularity help page or the rank explanation, or close the host activity.
 */
package com.dalmelia.mzg.ws.module.company.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.County;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.module.company.RankExplainActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

import java.util.List;

public class CompanyHeaderView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private SimpleDraweeView companyBg;
    private TextView tvCompanyName;
    private TextView tvAddress;
    private TextView tvHot;
    private Company company;
    private SimpleDraweeView ivCompanyLogo;
    private TextView tvApprove;
    /**
     * Edit hint over the banner, shown only while canEdit() holds for the current company.
     */
    private View tvSetBg;
    public CompanyHeaderView(Context context) {
        super(context);
        init(context);
    }

    public CompanyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompanyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Child lookups and listeners below depend on the layout being inflated into this view
        // first.
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_company_header, this);
        companyBg=(SimpleDraweeView)findViewById(R.id.companyBg);
        ivCompanyLogo=(SimpleDraweeView)findViewById(R.id.ivCompanyLogo);
        tvCompanyName=(TextView)findViewById(R.id.tvCompanyName);
        tvAddress=(TextView)findViewById(R.id.tvAddress);
        tvHot=(TextView)findViewById(R.id.tvHot);
        tvApprove=(TextView)findViewById(R.id.tvApprove);
        tvSetBg=findViewById(R.id.tvSetBg);

        companyBg.setOnClickListener(this);
        ivCompanyLogo.setOnClickListener(this);
        tvHot.setOnClickListener(this);
        tvApprove.setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);

    }

    public void setCompany(Company company) {
        this.company = company;
        try {
            // Any exception raised while filling the children is caught and logged, so a malformed
            // company leaves the header partly filled instead of crashing.
            setDataToView();
        }catch (Exception e) {
            Log.e("crash", e.getMessage());
        }
    }
    private void setDataToView(){
        // The hint's visibility is recomputed on each setCompany, so it follows the current
        // account and company.
        tvSetBg.setVisibility(canEdit() ? VISIBLE : GONE);
        setDataToCompanyBg(company.getTopBanners());
        setDataToCompanyLogo(company.getLogo());
        tvCompanyName.setText(company.getName());
        tvHot.setText("人气 "+company.getHot());
        setDataToAddress();
        setDataToApprove();
    }

    /**
     * The null and empty check applies to the argument, but the image shown is the first of the
     * stored company's top banners. When called from setDataToView the two are the same list;
     * nothing is drawn when the list is empty, so the previous image stays.
     */
    public void setDataToCompanyBg(List<String> imageUrls) {
        if (imageUrls != null && imageUrls.size() > 0) {
            ImageDisplayUtil.display(companyBg, company.getTopBanners().get(0));
        }
    }
    public void setDataToCompanyLogo(String avatar) {
        // The logo URL goes through ImageUrlUtils.avatar with 65 before display.
        ImageDisplayUtil.display(ivCompanyLogo, ImageUrlUtils.avatar(avatar, 65));
    }

    /**
     * Chooses one of three badges. A verified and signed company gets "签约保障", a verified company
     * that is not signed gets "营业认证", and an unverified one gets "未认证", each with its own
     * background drawable.
     */
    private void setDataToApprove() {
        if(company.isV()) {
            String text = company.isSign() ? "签约保障" : "营业认证";
            int ic_key = company.isSign() ? R.drawable.bg_rectangle_ff7520_19 : R.drawable.bg_rectangle_49b8ff_19;
            tvApprove.setText(text);
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(ic_key));
        }else {
            String text = "未认证";
            int ic_key = R.drawable.bg_rectangle_c8c8c8_19;
            tvApprove.setText(text);
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(ic_key));
        }
    }

    /**
     * Builds "city·address". Every "市" in the city name is removed, so "杭州市" and "西湖区1号" give
     * "杭州·西湖区1号". If no city name is found, only the address is shown.
     */
    private void setDataToAddress() {
        String cityName = getCityName();
        if (!TextUtils.isEmpty(cityName)) {
            if (cityName.endsWith("市")) {
                cityName = cityName.replace("市", "");
            }
            cityName += "·";
        }

        String text = cityName + company.getAddress();
        // For text longer than 23 characters, the first 23 are measured with no constraint, and
        // that width is pinned as the view's width before the full text is set. The line is
        // therefore sized to 23 characters, whatever the full text's length.
        if (text.length() > 23) {
            String substring = text.substring(0, 23);
            tvAddress.setText(substring);
            int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            tvAddress.measure(w, h);
            int width = tvAddress.getMeasuredWidth();
            tvAddress.getLayoutParams().width = width;
            tvAddress.setText(text);
        } else {
            tvAddress.setText(text);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.companyBg:
                if(canEdit())
                    editCompanyBg();
                break;
            case R.id.ivCompanyLogo:
                if(canEdit())
                    editCompanyLogo();
                break;
            case R.id.tvHot:
                goH5WebViewActivity();
                break;
            case R.id.tvApprove:
                // Only an unverified company's badge opens the rank explanation; a verified badge
                // does nothing.
                if(!company.isV())
                    RankExplainActivity.startActivity(mContext);
                break;
            case R.id.ivBack:
                // Back closes the host only when the context is an Activity.
                if (mContext instanceof Activity)
                    ((Activity) mContext).finish();
                break;
        }
    }

    private void editCompanyBg() {
        // Resets the shared selector state, including its temp data, and caps selection at one
        // image. The host activity receives the result under REQUEST_SELECT_IMAGE.
        SelectImageService.getInstance().clear();
        SelectImageService.getInstance().clearTmp();
        SelectImageService.getInstance().setMaxSelectNumber(1);
        SelectImageActivity.startActivityForResult(((Activity)mContext), Constants.RequestCode.REQUEST_SELECT_IMAGE);
    }
    private void editCompanyLogo() {
        // Unlike the banner, the logo request leaves the temp data alone and asks for a square
        // crop. Its result arrives under SELECT_COMPANY_LOGO.
        SelectImageService.getInstance().clear();
        SelectImageService.getInstance().setMaxSelectNumber(1);
        SelectImageActivity.startActivityForResult(((Activity) mContext),  Constants.RequestCode.SELECT_COMPANY_LOGO, Constants.CutType.CUT_SQUARE);
    }

    private void  goH5WebViewActivity() {
        if(mContext instanceof Activity){
            H5PageStackManger h5PageStackManger=H5PageStackManger.getInstance(null);
            // Opens the "how to get popularity" H5 page in a new page stack, using the stack id of
            // the H5PageStackManger instance.
            H5WebViewActivity.startNewStackActivity((Activity)mContext,
                    UrlConfig.H5_Url.HowToGetHot,
                    null, h5PageStackManger.stackId,
                    "我的人气");
        }
    }

    private boolean canEdit() {
        Account account = AccountProvider.getInstance().getAccount();
        // The null check runs before isInCompany because isInCompany reads the account without
        // checking it.
        return account != null && isInCompany() && (account.isBoss() || account.isAdmin());
    }

    private boolean isInCompany() {
        Account account = AccountProvider.getInstance().getAccount();
        // Compares this company's id with the signed-in account's company id. The company must be
        // set, since its id is dereferenced.
        return company.getCompanyId().equals(account.getCompanyId());
    }

    private String getCityName(){
        // Needs both the province and the city code; otherwise it returns "", which
        // setDataToAddress treats as no city.
        if(!TextUtils.isEmpty(company.getProvince())&&!TextUtils.isEmpty(company.getCity()))
        return Cities.getInstance().getCityName(company.getProvince(), company.getCity(),mContext);
        else
            return "";

    }
    private String getAreaName() {
        // Looks up the county from the city and area codes. It returns "" when either code is
        // empty or no county is found.
        if(!TextUtils.isEmpty(company.getCity())&&!TextUtils.isEmpty(company.getArea())) {
            County county = Counties.getInstance().getCounty(mContext, company.getCity(), company.getArea());
            if (county != null) {
                return county.getName();
            }
        }
        return "";
    }
}
