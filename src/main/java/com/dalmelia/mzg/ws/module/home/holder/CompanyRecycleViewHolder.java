/*
 * Binds a Company to a list row showing its circular logo, name, city and area text and a verified
 * badge, and opens the shop screen for that company when the row is tapped. onCreateView runs
 * init, which creates the Picasso instance, registers the row click and finds the child views that
 * onSetupData later fills.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;

public class CompanyRecycleViewHolder extends BaseRecycleViewHolder<Company> implements View.OnClickListener{

    public ImageView sameCityCompanyHeadImage;
    public TextView sameCityCompanyName;
    public TextView sameCityCompanyDistance;
    public ImageView ivShopApprove;

    protected View view;
    private Picasso picasso;
    public CompanyRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        this.view = rootView;
        init();
        return view;
    }

    @Override
    public void onSetupData(int position, Company data) {
        // The logo URL is built by ImageUrlUtils.avatar with size 50 and cropped to a circle. The
        // store icon shows while loading and on error.
        picasso.load(ImageUrlUtils.avatar(data.getLogo(), 50)).transform(new CircleTranslation(50)).error(R.drawable.icon_store).placeholder(R.drawable.icon_store).into(sameCityCompanyHeadImage);
        sameCityCompanyName.setText(data.getName());
        sameCityCompanyDistance.setText(getCityNameAndAreaName(data));
        // isV chooses the approved or unapproved badge, which is set as the background.
        ivShopApprove.setBackgroundResource(data.isV() ? R.drawable.rank_shop_approve : R.drawable.rank_shop_un_approve);
    }

    protected void init() {
        picasso = Picasso.with(context);
        view.setOnClickListener(this);
        sameCityCompanyHeadImage = (ImageView) view.findViewById(R.id.sameCityCompanyHeadImage);
        sameCityCompanyName = (TextView) view.findViewById(R.id.sameCityCompanyName);
        sameCityCompanyDistance = (TextView) view.findViewById(R.id.sameCityCompanyDistance);
        ivShopApprove = (ImageView) view.findViewById(R.id.ivShopApprove);
    }

    @Override
    public void onClick(View v) {
        // The company id is read from the inherited data field. This class never assigns that
        // field itself.
        RNShopActivity.startActivity(context,data.getCompanyId());
    }

    /**
     * Builds "city · area" by looking up the city from province and city through Cities, and the
     * area from city and area through Counties. If the company is null or any of the three fields
     * is empty, it returns a single space.
     */
    private String getCityNameAndAreaName(Company company) {
        if (null != company) {
            String province = company.getProvince();
            String city = company.getCity();
            String area = company.getArea();
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
                String cityStr = Cities.getInstance().getCity(province, city, context).getName();
                String areaStr = Counties.getInstance().getCounty(context, city, area).getName();
                return cityStr + " · " + areaStr;
            }
        }
        return " ";
    }
}
