/*
 * Shows a full-screen popup with three linked lists (province, city, county) and reports the
 * chosen area to an OnItemClickListener as a City. Picking a province fills the city list, and
 * picking a city fills the county list, each list headed by a synthetic entry that stands for the
 * whole parent area. The popup reports a City in three ways: the city list's head entry, a County
 * wrapped into a new City, or the located city held in the location label's tag. The window keeps
 * one shared selection state: each model's selected flag, each adapter's remembered selection and
 * citySelected. clearData() is called on every path that closes with a result.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.County;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.core.model.Province;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.module.city.model.Provinces;
import com.dalmelia.mzg.ws.service.FunctionService.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * The PopupWindow's content view is inflated in the super call, so initView() can look up the
 * child views through getContentView().
 */
public class CityMenuPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private List<Province> provinceList = new ArrayList<Province>();
    private ListView provinceListView;
    private ProvinceAdapter provinceAdapter;
    private ListView cityListView;
    private CityAdapter cityAdapter;
    private List<City> cityList = new ArrayList<City>();
    private List<County> countyList = new ArrayList<County>();
    private ListView countyListView;
    private CountyAdapter countyAdapter;
    private OnItemClickListener onItemClickListener;
    /**
     * This is the last city whose counties were loaded. The county click handler copies its
     * province, city code and name into the City it reports.
     */
    private City citySelected;
    private TextView tvLocation;

    public CityMenuPopupWindow(Context context) {
        // The -1 values are MATCH_PARENT for both width and height, and true makes the window
        // focusable.
        super(View.inflate(context, R.layout.popup_city_menu, null), -1, -1, true);
        this.context = context;
        // A transparent background together with outside touches lets a tap outside the content
        // dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // initData must run before initView, because ProvinceAdapter is built on the provinceList
        // reference that initData assigns.
        initData();
        initView();
    }

    /**
     * city must be non-null: setCityToView reads city.getCity() directly. Its selection is
     * restored into the lists.
     */
    public CityMenuPopupWindow(Context context, City city, City locationCity) {
        this(context);
        setCityToView(city);
        // A usable locationCity is shown right away; otherwise a fresh location lookup runs, which
        // may fill the label later.
        if (isValid(locationCity)) {
            setLocationCityToLocationView(locationCity);
        } else {
            location();
        }
    }

    private void location() {
        // Both the coarse and the fine location permissions must already be granted. This code
        // does not request them; without them the label just shows the failure text.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                @Override
                public void onLocationSuccess(CustomLocation location) {
                    // The new location is stored app-wide before the city code is resolved. A
                    // location with no city code leaves the label unchanged.
                    AppRuntime.setLocation(location);
                    if (!TextUtils.isEmpty(location.getCity())) {
                        String cityCode = location.getCity();
                        City city = Cities.getInstance().getCity(cityCode, context);
                        setLocationCityToLocationView(city);
                    }
                }

                @Override
                public void onLocationFailure(int errorCode, String errorInf) {
                    tvLocation.setText("定位失败");
                }
            }, context);
        } else {
            tvLocation.setText("定位失败");
        }
    }

    private void setLocationCityToLocationView(City city) {
        if (city != null) {
            tvLocation.setText("定位：" + city.getName());
            // The City is kept in the label's tag so that onClickLocation can report it when the
            // label is tapped.
            tvLocation.setTag(city);
        }
    }

    /**
     * A City counts as usable only with a non-empty name and province code. The location view
     * needs the province code to be reported.
     */
    private boolean isValid(City city) {
        if (city != null && !TextUtils.isEmpty(city.getName()) && !TextUtils.isEmpty(city.getProvince())) {
            return true;
        }
        return false;
    }

    /**
     * Restores a selection in order: province, then city, then county. Each step depends on the
     * list the step before it loaded. Example: with provinces [A, B, C] and a city in B,
     * provincePosition is 1, and B's cities [x, y] become [head, x, y], so city y is found at 2.
     * The head entry has no city code, so a real city always matches at 1 or later.
     */
    private void setCityToView(City locationCity) {
        int provincePosition = provinceAdapter.getPosition(locationCity);
        if (provincePosition >= 0) {
            makeProvinceSelected(provincePosition);
            provinceListView.setSelection(provincePosition);
        }
        if (!TextUtils.isEmpty(locationCity.getCity())) {
            int cityPosition = cityAdapter.getPosition(locationCity);
            if (cityPosition >= 0) {
                makeCitySelected(cityPosition);
                cityListView.setSelection(cityPosition);
            }
        } else {
            // With no city code, only the head entry is highlighted; no county list is loaded for
            // it.
            cityAdapter.makeCitySelected(0);
        }
        County county = locationCity.getCounty();
        if (county != null && !TextUtils.isEmpty(county.getCountry())) {
            int countyPosition = countyAdapter.getPosition(locationCity);
            if (countyPosition >= 0) {
                countyAdapter.makeCountySelected(countyPosition);
            }
        } else {
            // Without a county code, the county list's head entry is highlighted. This only has an
            // effect if makeCitySelected loaded that list.
            countyAdapter.makeCountySelected(0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener oil) {
        this.onItemClickListener = oil;
    }

    private void initData() {
        // The province objects come from the Provinces lookup, and their selected flags are reset
        // here. This way only a selection made in this popup shows highlighted.
        provinceList = Provinces.getInstance().getProvinces(context);
        for (Province p : provinceList) {
            p.setSelected(false);
        }
    }

    /**
     * Highlights the province and rebuilds the shared cityList as [head entry, cities of that
     * province]. The head entry carries only a name and the province code, so a click on it
     * reports the whole province. An out-of-range position returns null and changes nothing. If
     * the lookup returns null, cityList stays empty and the adapter is not updated.
     */
    private void makeProvinceSelected(int position) {
        Province province = provinceAdapter.makeProvinceSelected(position);
        if (province != null) {
            // cityList is the same object already handed to cityAdapter, so it is cleared in place
            // before it is rebuilt.
            cityList.clear();
            List<City> cities = Cities.getInstance().getCitiesByProvince
                    (context, province.getCode());
            if (cities != null) {
                for (City city : cities) {
                    city.setSelected(false);
                }
                City city = new City();
                city.setName("全部");
                city.setProvince(province.getCode());
                cityList.add(city);
                cityList.addAll(cities);
                cityAdapter.setCities(cityList);
            }
        }
    }

    /**
     * Works the same way one level down. It remembers the city in citySelected and rebuilds
     * countyList as [head entry, counties of the city code]. The head county carries only the city
     * code.
     */
    private void makeCitySelected(int position) {
        City city = cityAdapter.makeCitySelected(position);
        if (city != null) {
            citySelected = city;
            countyList.clear();
            List<County> list = Counties.getInstance().getCountiesByCityCode(context,
                    city.getCity());
            if (list != null) {
                for (County county : list) {
                    county.setSelected(false);
                }
                County county = new County();
                county.setName("全部");
                county.setCity(city.getCity());
                countyList.add(county);
                countyList.addAll(list);
                countyAdapter.setCounties(countyList);
            }
        }
    }

    private void initView() {
        tvLocation = (TextView) getContentView().findViewById(R.id.tvLocation);
        tvLocation.setOnClickListener(this);
        getContentView().findViewById(R.id.bottomView).setOnClickListener(this);
        provinceListView = (ListView) getContentView().findViewById(R.id.provinceListView);
        provinceAdapter = new ProvinceAdapter(context, provinceList);
        provinceListView.setAdapter(provinceAdapter);
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long
                    id) {
                // The lower lists are cleared first, so a new province never shows the counties of
                // the previous city.
                cityAdapter.clearData();
                countyAdapter.clearData();
                makeProvinceSelected(position);
            }
        });

        cityListView = (ListView) getContentView().findViewById(R.id.cityListView);
        cityAdapter = new CityAdapter(context);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long
                    id) {
                countyAdapter.clearData();
                // Position 0 is the head entry for the whole province. It is reported as-is, and
                // only its name and province code are set.
                if (position == 0) {
                    City city = (City) cityAdapter.getItem(position);
                    provinceAdapter.clearData();
                    cityAdapter.clearData();
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onSelectedCity(city);
                    }
                } else {
                    // Any other city loads its counties. The choice is only reported once a county
                    // is tapped.
                    makeCitySelected(position);
                }
            }
        });

        //区县
        countyListView = (ListView) getContentView().findViewById(R.id.countyListView);
        countyAdapter = new CountyAdapter(context);
        countyListView.setAdapter(countyAdapter);
        countyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long
                    id) {
                // The clicked county may be the head entry, which holds only the city code. The
                // popup then reports the whole selected city.
                County county = (County) countyAdapter.getItem(position);
                provinceAdapter.clearData();
                cityAdapter.clearData();
                countyAdapter.clearData();
                dismiss();
                if (onItemClickListener != null) {
                    // A new City is built so the listener gets the province, city code and name of
                    // citySelected together with the chosen county.
                    City city = new City();
                    city.setCounty(county);
                    if (citySelected != null) {
                        city.setProvince(citySelected.getProvince());
                        city.setCity(citySelected.getCity());
                        city.setName(citySelected.getName());
                    }
                    onItemClickListener.onSelectedCity(city);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottomView:
                dismiss();
                break;
            case R.id.tvLocation:
                onClickLocation();
                break;
        }
    }

    /**
     * Closes the popup and reports the located city. It does this only if location() or the
     * constructor put a City with a province code into the tag; otherwise a tap just closes the
     * window.
     */
    private void onClickLocation() {
        dismiss();
        provinceAdapter.clearData();
        cityAdapter.clearData();
        countyAdapter.clearData();

        Object tag = tvLocation.getTag();
        if (tag != null && tag instanceof City) {
            City city = (City) tag;
            if (!TextUtils.isEmpty(city.getProvince())) {
                if (onItemClickListener != null) {
                    onItemClickListener.onSelectedCity(city);
                }
            }
        }
    }

    /**
     * Keeps a single highlighted province. It clears the previous model's flag before it sets the
     * new one, so at most one Province in the list is marked selected.
     */
    class ProvinceAdapter extends BaseAdapter {
        private Context context;
        private List<Province> provinces;
        private Province provinceSelected;

        public ProvinceAdapter(Context context, List<Province> provinces) {
            this.context = context;
            this.provinces = provinces;
        }

        public Province makeProvinceSelected(int position) {
            Province province = (Province) getItem(position);
            if (province != null) {
                if (provinceSelected != null) {
                    provinceSelected.setSelected(false);
                }
                provinceSelected = province;
                provinceSelected.setSelected(true);
                notifyDataSetChanged();
            }
            return province;
        }

        /**
         * Matches by province code and returns the first index, or -1 for a null city, an empty
         * code or no match.
         */
        public int getPosition(City city) {
            if (city != null) {
                if (!TextUtils.isEmpty(city.getProvince())) {
                    String temp = city.getProvince();
                    for (int i = 0; i < provinces.size(); i++) {
                        String provinceCode = provinces.get(i).getCode();
                        if (temp.equals(provinceCode)) {
                            return i;
                        }
                    }
                }
            }

            return -1;
        }

        /**
         * Unlike the city and county adapters, this keeps its list and only drops the highlight,
         * because the province list is fixed for the popup's lifetime.
         */
        public void clearData() {
            if (provinceSelected != null) {
                provinceSelected.setSelected(false);
                provinceSelected = null;
            }
        }

        @Override
        public int getCount() {
            return provinces == null ? 0 : provinces.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range or negative positions return null. The makeXSelected methods rely on
            // this to ignore bad positions.
            if (provinces != null && position >= 0 && provinces.size() - 1 >= position) {
                return provinces.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_province_popup, null);
            }
            Province province = provinces.get(position);
            TextView tv = (TextView) convertView.findViewById(R.id.tvProvince);
            tv.setText(province.getName());
            // The model's selected flag is copied to the TextView's selected state on every bind,
            // so recycled rows never keep a stale highlight.
            tv.setSelected(province.isSelected());

            return convertView;
        }
    }

    class CityAdapter extends BaseAdapter {
        private Context context;
        private List<City> cities;
        private City citySelected;

        public CityAdapter(Context context) {
            this.context = context;
        }

        public void setCities(List<City> cities) {
            this.cities = cities;
            notifyDataSetChanged();
        }

        /**
         * Matches on the city code. The head entry has none, so it is never returned here.
         */
        public int getPosition(City city) {
            if (city != null && cities != null) {
                if (!TextUtils.isEmpty(city.getCity())) {
                    String temp = city.getCity();
                    for (int i = 0; i < cities.size(); i++) {
                        String cityCode = cities.get(i).getCity();
                        if (temp.equals(cityCode)) {
                            return i;
                        }
                    }
                }
            }
            return -1;
        }

        /**
         * Drops both the highlight and the list, which empties the view until setCities is called
         * again.
         */
        public void clearData() {
            if (citySelected != null) {
                citySelected.setSelected(false);
                citySelected = null;
            }
            setCities(null);
        }

        public City makeCitySelected(int position) {
            City city = (City) getItem(position);
            if (city != null) {
                if (citySelected != null) {
                    citySelected.setSelected(false);
                }
                citySelected = city;
                citySelected.setSelected(true);
                notifyDataSetChanged();
            }
            return city;
        }

        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            if (cities != null && position >= 0 && cities.size() - 1 >= position) {
                return cities.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_area_popup, null);
            }
            City city = cities.get(position);
            // This adapter hides bottomLine on every bind. CountyAdapter shares the item layout
            // but leaves the line as the layout sets it.
            convertView.findViewById(R.id.bottomLine).setVisibility(View.GONE);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            tvTitle.setText(city.getName());
            tvTitle.setSelected(city.isSelected());

            return convertView;
        }
    }

    class CountyAdapter extends BaseAdapter {
        private Context context;
        private List<County> counties;
        private County countySelected;

        public CountyAdapter(Context context) {
            this.context = context;
        }

        public void setCounties(List<County> counties) {
            this.counties = counties;
            notifyDataSetChanged();
        }

        /**
         * Matches the county code from city.getCounty() against each loaded county. It returns -1
         * when the city has no county, the code is empty or no list is loaded.
         */
        public int getPosition(City city) {
            if (city != null && city.getCounty() != null && counties != null) {
                County c = city.getCounty();
                if (!TextUtils.isEmpty(c.getCountry())) {
                    String temp = c.getCountry();
                    for (int i = 0; i < counties.size(); i++) {
                        String countryCode = counties.get(i).getCountry();
                        if (temp.equals(countryCode)) {
                            return i;
                        }
                    }
                }
            }
            return -1;
        }

        public void clearData() {
            if (countySelected != null) {
                countySelected.setSelected(false);
                countySelected = null;
            }
            setCounties(null);
        }

        public County makeCountySelected(int position) {
            County county = (County) getItem(position);
            if (county != null) {
                if (countySelected != null) {
                    countySelected.setSelected(false);
                }
                countySelected = county;
                countySelected.setSelected(true);
                notifyDataSetChanged();
            }
            return county;
        }

        @Override
        public int getCount() {
            return counties == null ? 0 : counties.size();
        }

        @Override
        public Object getItem(int position) {
            if (counties != null && position >= 0 && counties.size() - 1 >= position) {
                return counties.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_area_popup, null);
            }
            County county = counties.get(position);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            tvTitle.setText(county.getName());
            tvTitle.setSelected(county.isSelected());
            return convertView;
        }
    }

    /**
     * The City passed in has one of three shapes: a province-only head entry, a city carrying a
     * County, or the tagged located city.
     */
    public interface OnItemClickListener {
        void onSelectedCity(City city);
    }
}
