/*
 * Builds a single-line address from a Company and shows it in one title view. City and area names
 * are looked up from the company's province, city and area ids through the Cities and Counties
 * lookups, and they are joined in front of the street address.
 */
package com.dalmelia.mzg.ws.module.company.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.County;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;

public class CompanyAddressMarqueeView extends RelativeLayout {

    private Context mContext;
    private Company company;
    private TextView tvTitle;

    public CompanyAddressMarqueeView(Context context) {
        super(context);
        init(context);
    }

    public CompanyAddressMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompanyAddressMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_marqueeview_address, this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }

    /**
     * Stores the company and shows its address in the title text.
     */
    public void setCompany(Company company) {
        this.company = company;
        setDataToView();
    }

    /**
     * The company must have been set and be non-null. A divider follows the city only when a city
     * name was found, and none is placed between the area and the address. For example, city A,
     * area B and address C give "A·BC", while a missing city gives "BC".
     */
    private void setDataToView() {
        String cityName = getCityName(company);
        String divider = "·";
        if (!TextUtils.isEmpty(cityName)) {
            cityName += divider;
        }
        String areaName = getAreaName(company);
        String title = cityName + areaName + company.getAddress();
        tvTitle.setText(title);
    }

    private String getCityName(Company company) {
        String provinceId = company.getProvince();
        String cityId = company.getCity();
        String cityName = "";
        // The city lookup needs both the province id and the city id. If either is empty, the city
        // name stays empty and no divider is added.
        if (!TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(cityId)) {
            cityName = Cities.getInstance().getCityName(provinceId, cityId, mContext);
        }
        return cityName;
    }

    private String getAreaName(Company company) {
        String areaName = "";
        // The area lookup is keyed by the city id and the area id. A null county leaves the area
        // name empty instead of failing.
        if (!TextUtils.isEmpty(company.getCity()) && !TextUtils.isEmpty(company.getArea())) {
            County county = Counties.getInstance().getCounty(mContext, company.getCity(), company.getArea());
            if (county != null) {
                areaName = county.getName();
            }
        }
        return areaName;
    }
}
