/*
 * Binds one shop (Company) row in a list: a round logo, the name, a city-and-district label and an
 * approval badge. Tapping the row opens the shop's page. onCreateView inflates the row and calls
 * init, which subclasses extend to bind extra views. onSetupData then fills those views for each
 * item. The data read on click is the model last bound by BaseViewHolder.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;

/**
 * 店铺
 */
public class CompanyViewHolder extends BaseViewHolder<Company> implements View.OnClickListener {
    protected View root;
    private Picasso picasso;
    public ImageView sameCityCompanyHeadImage;
    public TextView sameCityCompanyName;
    public TextView sameCityCompanyDistance;
    public ImageView ivShopApprove;

    @Override
    public View onCreateView(Context context) {
        root = View.inflate(context, R.layout.same_city_company_item, null);
        // init looks up child views inside root, so it must run after the inflate.
        init();
        return root;
    }

    @Override
    public void onSetupData(int index, Company model) {
        // Loads a 50-size avatar with a circle transform; icon_store is shown while loading and
        // when the load fails.
        picasso.load(ImageUrlUtils.avatar(model.getLogo(), 50)).transform(new CircleTranslation(50))
                .error(R.drawable.icon_store).placeholder(R.drawable.icon_store)
                .into(sameCityCompanyHeadImage);
        sameCityCompanyName.setText(model.getName());
        sameCityCompanyDistance.setText(getCityNameAndAreaName(model));
        // The isV flag chooses between the approved and the unapproved badge.
        ivShopApprove.setBackgroundResource(
                model.isV() ? R.drawable.rank_shop_approve : R.drawable.rank_shop_un_approve);
    }

    protected void init() {
        picasso = Picasso.with(context);
        root.setOnClickListener(this);
        sameCityCompanyHeadImage = (ImageView) root.findViewById(R.id.sameCityCompanyHeadImage);
        sameCityCompanyName = (TextView) root.findViewById(R.id.sameCityCompanyName);
        sameCityCompanyDistance = (TextView) root.findViewById(R.id.sameCityCompanyDistance);
        ivShopApprove = (ImageView)root.findViewById(R.id.ivShopApprove);
    }

    @Override
    public void onClick(View v) {
        // Opens the shop page for the company bound to this row.
        RNShopActivity.startActivity(context, data.getCompanyId());
    }

    /**
     * Returns a single space unless the province, city and area codes are all non-empty. For
     * example, with all three present it gives "CityName · CountyName". The province is required
     * but does not appear in the text.
     */
    private String getCityNameAndAreaName(Company company) {
        String cityName = " ";
        if (company != null) {
            String province = company.getProvince();
            String city = company.getCity();
            String area = company.getArea();
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils
                    .isEmpty(area)) {
                // The lookups are dereferenced directly, so an unknown city or area code would
                // throw here.
                cityName = Cities.getInstance().getCity(province, city, context).getName()
                        + " " + "·" + " "
                        + Counties.getInstance().getCounty(context, city, area).getName();
            }
        }
        return cityName;
    }
}
