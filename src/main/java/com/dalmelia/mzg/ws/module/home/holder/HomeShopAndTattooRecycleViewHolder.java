/*
 * Binds the home block of hot tattoo cities and the nearby-shop button. onSetupData empties the
 * city row and inflates one card per hot city; each card shows the city name and first image and
 * opens that city's screen on click. The nearby-shop button checks both location permissions. It
 * then either opens the ranked shop list with argument 1 or requests the permissions under the
 * shop request code.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeHotCity;
import com.dalmelia.mzg.core.model.home.HomeItemShopAndTattoo;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.react.activity.shop.TattooCityActivity;
import com.dalmelia.mzg.ws.react.activity.shop.TattooRankListTabsActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class HomeShopAndTattooRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements View.OnClickListener {

    private View view;
    private LinearLayout locationContainer;
    private ImageView nearShop;

    public HomeShopAndTattooRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        view = rootView;
        init();
        return view;
    }

    private void init() {
        locationContainer = (LinearLayout) view.findViewById(R.id.locationContainer);
        nearShop = (ImageView) view.findViewById(R.id.nearShop);
        nearShop.setOnClickListener(this);
    }

    @Override
    public void onSetupData(int pos, UIData data) {
        // Clearing first keeps a recycled holder from stacking cards from an earlier bind; null
        // data or another data type leaves the row empty.
        locationContainer.removeAllViews();
        if (data != null && data instanceof HomeItemShopAndTattoo) {
            setDataToView((HomeItemShopAndTattoo) data);
        }
    }

    private void setDataToView(HomeItemShopAndTattoo data) {
        for (int i = 0; i < data.getHotCity().size(); i++) {
            final HomeHotCity homeHotCity = data.getHotCity().get(i);

            View item = View.inflate(context, R.layout.home_tattoo_item, null);

            // Each card is 200 x 150dp with 5dp on every side, applied when it is added to the
            // row.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ContextUtils.dip2px(200), ContextUtils.dip2px(150));
            int margins = ContextUtils.dip2px(5);
            params.setMargins(margins, margins, margins, margins);

            SimpleDraweeView tattooLocation = (SimpleDraweeView) item.findViewById(R.id.tattooLocation);
            TextView cityName = (TextView) item.findViewById(R.id.cityName);
            cityName.setText(homeHotCity.getCityName());

            int margin = ContextUtils.dip2px(13);
            // The requested image width is half of the screen less 13dp on each side; for example,
            // 1080px at density 3 gives (1080 - 78) / 2 = 501, independent of the card's 200dp
            // width.
            int size = (ContextUtils.getScreenSize()[0] - margin * 2) / 2;

            // The first image URL gets a processing query carrying that width, quality 50 and
            // interlaced JPEG format.
            ImageDisplayUtil.display(tattooLocation, homeHotCity.getImages().get(0) + "?imageView2/2/w" + "/" + size + "/q/50/format/jpg/interlace/1");
            // The listener captures this iteration's final city reference, so each card opens its
            // own city with its first image, name, pinyin and city value.
            tattooLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengUtils.onEvent(context, "home_hot_shop");
                    TattooCityActivity.startActivity(context, homeHotCity.getImages().get(0), homeHotCity.getCityName(), homeHotCity.getCityPinyin(), homeHotCity.getCity());
                }
            });
            locationContainer.addView(item, params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nearShop) {//附近的纹身店点击
            //先判断权限是否开启
            int lpCheckFine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            int lpCheckCoarse = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Both fine and coarse location must be granted. If either is missing, both are
            // requested, and this click neither logs the event nor opens a screen.
            if (lpCheckFine == PackageManager.PERMISSION_GRANTED && lpCheckCoarse == PackageManager.PERMISSION_GRANTED) {
                UMengUtils.onEvent(context, "home_near_shop");
                TattooRankListTabsActivity.startActivity(context, 1);
            } else {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.PermissionCode.REQUEST_ACCESS_COARSE_LOCATION_SHOP);
            }

        }
    }
}
