/*
 * Serves as the bottom bar of a shop page, with an address marquee and a phone row.
 * setCompanyWithOthers hands the inner Company to the marquee for display and keeps the wrapper
 * for the click handlers, so it must be called before either part is tapped. Tapping the address
 * opens a map at the shop's coordinates, and tapping the phone row opens a contact dialog. Each
 * handler shows a toast when its field is empty.
 */
package com.dalmelia.mzg.ws.module.company.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.company.CompanyWithOthers;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.bdmap.BaiDuMapLocationActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class CompanyFanBottomView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private CompanyAddressMarqueeView companyAddressMarqueeView;
    private CompanyWithOthers companyWithOthers;

    public CompanyFanBottomView(Context context) {
        super(context);
        init(context);
    }

    public CompanyFanBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompanyFanBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_company_fan_bottom, this);
        companyAddressMarqueeView = (CompanyAddressMarqueeView) findViewById(R.id.companyAddressMarqueeView);
        companyAddressMarqueeView.setOnClickListener(this);

        View phoneView = findViewById(R.id.rlPhone);
        phoneView.setOnClickListener(this);
    }

    public void setCompanyWithOthers(CompanyWithOthers companyWithOthers) {
        this.companyWithOthers = companyWithOthers;
        // The wrapper's company is passed straight to the marquee, which builds its address text
        // from it without a null check.
        companyAddressMarqueeView.setCompany(this.companyWithOthers.getCompany());
    }

    @Override
    public void onClick(View view) {
        // There is no default branch, so clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.rlPhone:
                clickPhone();
                break;

            case R.id.companyAddressMarqueeView:
                goBaiDuMap();
                break;
        }
    }

    private void goBaiDuMap() {
        Company company = companyWithOthers.getCompany();
        if (company != null) {
            String location = company.getLocation();
            if (!TextUtils.isEmpty(location)) {
                // The pipe is escaped because split takes a regular expression, in which a bare
                // pipe means alternation.
                String regex = "\\|";
                String[] locationStr = location.split(regex);
                // Only the exact form "lat|lng" opens the map. For example, "30.5|114.3" gives
                // latitude 30.5 and longitude 114.3, while a string with a different number of
                // parts does nothing and shows no toast.
                if (locationStr != null && locationStr.length == 2) {
                    String lat = locationStr[0];
                    String lng = locationStr[1];
                    // Double.valueOf throws NumberFormatException if either part is not a number.
                    double latitude = Double.valueOf(lat);
                    double longitude = Double.valueOf(lng);
                    BaiDuMapLocationActivity.startActivity(mContext, latitude, longitude);
                }
            } else {
                Toast.makeText(mContext, "该店铺未留下店铺经纬度", Toast.LENGTH_SHORT ).show();
            }
        }
    }

    private void clickPhone() {
        Company company = companyWithOthers.getCompany();
        if (company != null) {
            String title = "微信";
            String phone = company.getPhoneNum();
            String des = "手机";
            if (!TextUtils.isEmpty(phone)) {
                // The phone number is passed to DialogUtil.getSignDialog together with the two
                // label strings and a null second argument.
                DialogUtil.getSignDialog(mContext, null, phone, title, des);
            } else {
                Toast.makeText(mContext, "该店铺未留下联系电话", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
