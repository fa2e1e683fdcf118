/*
 * Builds the province picker: a header showing the located city, then a list of provinces loaded
 * once in onCreateView. The header's city comes from AppRuntime's location through Cities and is
 * stored as the header view's tag, which onClickLocation later reads. So a tag exists only when
 * that lookup succeeded. A province tap goes through selectedProvince, which starts
 * ListSearchCityActivity for a result, passing the host's isUpdate flag when the host is
 * ListSearchProvinceActivity.
 */
package com.dalmelia.mzg.ws.module.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.core.model.Province;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Provinces;

import java.util.List;

/**
 * First step of picking a city: the located city on top, then the provinces. Tapping the located
 * city returns it at once (extra "city"); tapping a province opens its cities, whose pick the
 * hosting activity returns.
 */
public class SearchProvinceFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Header entry; its tag holds the resolved City, or stays unset when the location could not be
     * resolved.
     */
    protected TextView tvLocation;
    /**
     * Loaded in onCreateView; the adapter treats null as an empty list.
     */
    private List<Province> provinces;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_search_province, null);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);
        // Runs before the click listener is attached, so any tap already finds the tag set here.
        setLocationCity();
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLocation();
            }
        });
        // Fetched before the adapter is attached, so the first getCount already sees the list.
        provinces = Provinces.getInstance().getProvinces(context);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new ProvinceAdapter());
        listView.setOnItemClickListener(this);
        return view;
    }

    /**
     * The city of the last known location; without one the entry says the location failed.
     */
    private void setLocationCity() {
        CustomLocation location = AppRuntime.getLocation();
        City city = null;
        // A missing or empty city name skips the lookup, leaving city null and the failure text
        // shown.
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            city = Cities.getInstance().getCity(location.getCity(), context);
        }
        if (city != null) {
            tvLocation.setText("定位：" + city.getName());
            tvLocation.setTag(city);
        } else {
            tvLocation.setText("定位失败");
        }
    }

    private void onClickLocation() {
        // Without a tag the tap does nothing and the activity stays open.
        Object tag = tvLocation.getTag();
        if (tag instanceof City) {
            Intent intent = new Intent();
            intent.putExtra("city", (City) tag);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes provinces directly because the adapter shows them in the same
        // order, with no header rows added to the list.
        selectedProvince(provinces.get(position));
    }

    /**
     * Opens the province's cities with request code 67, which the hosting activity relays.
     */
    protected void selectedProvince(Province province) {
        Activity activity = getActivity();
        // Only ListSearchProvinceActivity exposes isUpdate; any other host uses the overload
        // without it.
        if (activity instanceof ListSearchProvinceActivity) {
            ListSearchCityActivity.startActivityForResult(activity, Constants.RequestCode.SELECT_CITY, province, ((ListSearchProvinceActivity) activity).isUpdate());
        } else {
            ListSearchCityActivity.startActivityForResult(activity, Constants.RequestCode.SELECT_CITY, province);
        }
    }

    private class ProvinceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return provinces == null ? 0 : provinces.size();
        }

        @Override
        public Province getItem(int position) {
            return provinces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered; a recycled row just
                // gets its text replaced.
                convertView = View.inflate(context, R.layout.item_list_city, null);
            }
            ((TextView) convertView.findViewById(R.id.tvCity)).setText(getItem(position).getName());
            return convertView;
        }
    }
}
