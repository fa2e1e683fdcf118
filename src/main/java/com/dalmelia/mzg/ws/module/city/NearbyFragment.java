/*
 * Shows two tabs, a company list and a tattooer list, each a child fragment in a ViewPager, with a
 * city picker, a per-tab sort picker and a sign-count tip the user can close. handleCreateView
 * resolves the city from preferences or the account, then waits for a location: it uses the fix
 * cached in AppRuntime, or requests one if both location permissions are granted. init builds the
 * pager only after that, and also runs with no location when permission is missing or the fix
 * fails. Until init runs, fragments and viewPager are null, so tab, city and sort picks made in
 * between are only stored, and initData picks them up. City picks are saved under the province,
 * city and county keys that getCity reads on the next visit.
 */
package com.dalmelia.mzg.ws.module.city;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.County;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.core.utils.StringUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.module.city.model.Provinces;
import com.dalmelia.mzg.ws.module.company.RankExplainActivity;
import com.dalmelia.mzg.ws.service.FunctionService.LocationService;
import com.dalmelia.viewlib.LinearLayout.TabsLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NearbyFragment extends BaseFragment implements View.OnClickListener, TabsLinearLayout.OnClickTabsLinearListener, CityMenuPopupWindow.OnItemClickListener, SortMenuPopupWindow.OnItemClickListener {

    private ImageView ivBack;
    private TabsLinearLayout tabsLinear;
    private View reChooseCity;
    private View reSort;
    private TextView tvSort;

    private ViewPager viewPager;
    private CustomFragmentPagerAdapter customFragmentPagerAdapter;

    /**
     * City the lists are filtered by: filled from getCity and replaced by each city pick.
     */
    private City city;
    /**
     * City resolved from a location fix and offered to the city menu; null when no fix arrived or
     * the fix carried no city name.
     */
    private City locationCity;
    private ArrayList<Fragment> fragments;
    private ListTattooerFragment listTattooerFragment;
    private ListCompanyFragment listCompanyFragment;
    private TextView tvChooseCity;

    /**
     * Each tab keeps its own sort choice, so switching tabs brings back that tab's label and menu
     * selection. Both start at type 1.
     */
    private SortMenuPopupWindow.SortItem companySelectedSortItem;
    private SortMenuPopupWindow.SortItem tattooerSelectedSortItem;
    /**
     * Longitude and latitude joined by "|", longitude first; null until a fix arrives, and
     * changeSort treats empty as "request a fix".
     */
    private String location;
    private View rlSignNumberTip;
    private TextView tvSignNumber;
    /**
     * Selected tab: 0 is the company list and 1 the tattooer list, matching the order of fragments
     * and the tab titles.
     */
    private int current;

    private View tvRankExplain;


    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return View.inflate(context, R.layout.fragment_company_tattooer, null);
    }

    @Override
    public View handleCreateView(View view) {
        ivBack = view.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        tvRankExplain = view.findViewById(R.id.tvRankExplain);
        tvRankExplain.setOnClickListener(this);
        tabsLinear = view.findViewById(R.id.tabsLinear);
        tabsLinear.setTitles("店铺", "纹身师");
        tabsLinear.setClickTabsLinearListener(this);
        tabsLinear.setSelected(0);

        reChooseCity = view.findViewById(R.id.reChooseCity);
        reChooseCity.setOnClickListener(this);
        tvChooseCity = view.findViewById(R.id.tvChooseCity);

        reSort = view.findViewById(R.id.reSort);
        reSort.setOnClickListener(this);
        tvSort = view.findViewById(R.id.tvSort);

        // 初始化排序
        SortMenuPopupWindow sortMenuPopupWindow = new SortMenuPopupWindow(context);
        // The menu here only serves to build the two starting sort items and is then dropped,
        // never shown.
        tattooerSelectedSortItem = sortMenuPopupWindow.newSortItem("智能排序", 1);
        companySelectedSortItem = sortMenuPopupWindow.newSortItem("智能排序", 1);

        city = getCity();
        setCityToView();
        // The label starts with the company sort because tab 0 is the one selected first.
        setSortToView(companySelectedSortItem);

        // A fix already cached in AppRuntime avoids a new location request.
        if (AppRuntime.getLocation() != null) {
            initByLocation(view);
        } else {
            location(view);
        }
        return super.handleCreateView(view);
    }

    /**
     * Same as the success path in location, but fed from the cached fix. Both branches end in
     * init; the branch only decides whether locationCity gets resolved.
     */
    private void initByLocation(View view) {
        CustomLocation customLocation = AppRuntime.getLocation();
        location = StringUtils.joinSep("|", String.valueOf(customLocation.getLongitude()), String.valueOf(customLocation.getLatitude()));
        if (!TextUtils.isEmpty(customLocation.getCity())) {
            String cityString = customLocation.getCity();
            locationCity = Cities.getInstance().getCity(cityString, context);
            init(view);
        } else {
            init(view);
        }
    }

    private void init(View view) {
        // A fix that arrives after the screen was closed finds no host to build the pages in.
        if (!isAdded()) {
            return;
        }
        // initData must come first because it creates the fragments list that the adapter is built
        // from.
        initData();
        tvSort.setSelected(true);
        viewPager = view.findViewById(R.id.viewpagerNearby);
        customFragmentPagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(customFragmentPagerAdapter);
        // A swipe selects the matching tab, which updates current and the sort label.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabsLinear.setSelected(position);
            }
        });
        // A tab tapped while the location was pending is shown once the pager exists.
        viewPager.setCurrentItem(current);

        rlSignNumberTip = view.findViewById(R.id.rlSignNumberTip);
        tvSignNumber = view.findViewById(R.id.tvSignNumber);
        View ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);

        View tvSee = view.findViewById(R.id.ivSeeSign);
        tvSee.setOnClickListener(this);
        // Expects a logged-in account. The tip shows only when the account asks for it and the
        // stored closeSignNumber flag is unset; once the user closes the tip, the flag keeps it
        // hidden.
        Account account = AccountProvider.getInstance().getAccount();

        boolean sure = account.needShowSignNumber();
        boolean close = getCloseSignNumber();
        if (sure && !close) {
            tvSignNumber.setText(account.getSignTattooRemain() + "");
            rlSignNumberTip.setVisibility(View.VISIBLE);
        }

        // Arguments come from NearbyActivity.initData. A missing key reads as 0, and only a value
        // of 1 leads to scrollTo.
        Bundle bundle = getArguments();
        int scrollTo = bundle.getInt("scrollTo");
        if (scrollTo == 1) {
            scrollTo(scrollTo);
        }
    }

    private void setSortToView(SortMenuPopupWindow.SortItem sortItem) {
        tvSort.setText(sortItem.title);
    }

    /**
     * Reads the flag the close button writes; it defaults to false, so the tip can show until it
     * is closed once.
     */
    private boolean getCloseSignNumber() {
        SharedPreferences sp = SharePrefrenceManager.getInstance().getSharedPreferences();
        return sp.getBoolean("closeSignNumber", false);
    }

    private void initData() {
        // Each list fragment gets a snapshot of city, location and its tab's sort (picked while
        // the location was pending, or the initial type 1) at creation. location is still null
        // here if no fix has arrived yet.
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", city);
        bundle.putInt("type", companySelectedSortItem.type);
        bundle.putString("location", location);

        listCompanyFragment = new ListCompanyFragment();
        listCompanyFragment.setArguments(bundle);
        // The copy lets the tattooer fragment get its own type while sharing city and location.
        // Reusing one Bundle would overwrite the type the company fragment already holds.
        bundle = new Bundle(bundle);
        bundle.putInt("type", tattooerSelectedSortItem.type);
        listTattooerFragment = new ListTattooerFragment();
        listTattooerFragment.setArguments(bundle);

        // Order matters: index 0 is the company list and index 1 the tattooer list, matching
        // current and the tabs.
        fragments = new ArrayList<>();
        fragments.add(listCompanyFragment);
        fragments.add(listTattooerFragment);
    }

    /**
     * Shows the most specific name available. The county name is used when the county has both a
     * code and a name; otherwise the city name is used when city code and name are present;
     * otherwise the province name is looked up by code. For example, a county with a code but an
     * empty name falls through to the city name.
     */
    private void setCityToView() {
        if (city == null) {
            return;
        }
        String name = null;
        County county = city.getCounty();
        if (county != null && !TextUtils.isEmpty(county.getCountry()) && !TextUtils.isEmpty(county.getName())) {
            name = county.getName();
        } else if (!TextUtils.isEmpty(city.getCity()) && !TextUtils.isEmpty(city.getName())) {
            name = city.getName();
        } else {
            name = Provinces.getInstance().getName(city.getProvince(), context);
        }
        tvChooseCity.setText(name);


    }


    /**
     * Indexes outside fragments are ignored, so this needs initData to have run. Any valid
     * non-zero index selects tab 1, and only the tab bar is touched here.
     */
    public void scrollTo(int scrollTo) {
        if (scrollTo < 0 || scrollTo >= fragments.size()) {
            return;
        }
        int index = scrollTo == 0 ? 0 : 1;
        tabsLinear.setSelected(index);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                getActivity().finish();
                break;
            case R.id.sameCitySearch:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.reChooseCity:
                showCityMenu(reChooseCity);
                break;
            case R.id.reSort:
                showSortMenu(reSort);
                break;
            // Hides the tip now and stores the flag so init keeps it hidden on later visits.
            case R.id.ivClose:
                rlSignNumberTip.setVisibility(View.GONE);
                SharePrefrenceManager.getInstance().getSharedPreferences().edit().putBoolean("closeSignNumber", true).commit();
                break;
            case R.id.ivSeeSign:
            // The tip's button and the rank explanation link both open the same explanation
            // screen.
            case R.id.tvRankExplain:
                goRankExplainActivity();
                break;
        }
    }

    /**
     * A new menu is built on every open with the current and located city, so it always reflects
     * the latest pick. It drops 1dp below the anchor with no horizontal shift.
     */
    private void showCityMenu(View v) {
        CityMenuPopupWindow cityMenuPopupWindow = new CityMenuPopupWindow(context, city, locationCity);
        cityMenuPopupWindow.setOnItemClickListener(this);
        cityMenuPopupWindow.showAsDropDown(v, ContextUtils.dip2px(0), ContextUtils.dip2px(1));
    }

    private void showSortMenu(View v) {
        SortMenuPopupWindow sortMenuPopupWindow = getSortMenu();
        sortMenuPopupWindow.showAsDropDown(v, ContextUtils.dip2px(0), ContextUtils.dip2px(1));
    }

    /**
     * Types 1 to 4 are shared by both tabs. Type 5 means a different sort on each tab, and only
     * the tattooer tab adds type 6. The item passed to setData is the one stored for the visible
     * tab, so the menu marks it as chosen.
     */
    private SortMenuPopupWindow getSortMenu() {
        SortMenuPopupWindow sortMenuPopupWindow = new SortMenuPopupWindow(context);
        List<SortMenuPopupWindow.SortItem> sortItemList = new ArrayList<>();
        sortItemList.add(sortMenuPopupWindow.newSortItem("智能排序", 1));
        sortItemList.add(sortMenuPopupWindow.newSortItem("签约保障", 2));
        sortItemList.add(sortMenuPopupWindow.newSortItem("离我最近", 3));
        sortItemList.add(sortMenuPopupWindow.newSortItem("人气最高", 4));
        if (current == 0) {
            sortItemList.add(sortMenuPopupWindow.newSortItem("纹身师最多", 5));
            sortMenuPopupWindow.setData(sortItemList, companySelectedSortItem);
        } else {
            sortItemList.add(sortMenuPopupWindow.newSortItem("作品最多", 5));
            sortItemList.add(sortMenuPopupWindow.newSortItem("粉丝最多", 6));
            sortMenuPopupWindow.setData(sortItemList, tattooerSelectedSortItem);
        }

        sortMenuPopupWindow.setOnItemClickListener(this);

        return sortMenuPopupWindow;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.RequestCode.SELECT_CITY:
                    // Same path as a pick from the popup: save to preferences first, then apply to
                    // the label and lists.
                    City city = (City) data.getSerializableExtra("city");
                    setCityToSharedPreferences(city);
                    changeCity(city);
                    break;
            }
        }
    }

    /**
     * Null picks are ignored; otherwise the label is updated and both lists are told, not only the
     * visible one.
     */
    private void changeCity(City city) {
        if (city == null) {
            return;
        }
        this.city = city;
        setCityToView();
        // Before init (location still pending) there are no list fragments yet; initData hands
        // them this city.
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            if (f instanceof ListTattooerFragment) {
                ((ListTattooerFragment) f).changeCity(city);
            } else if (f instanceof ListCompanyFragment) {
                ((ListCompanyFragment) f).changeCity(city);
            }
        }
    }

    private void changeSort() {
        // Before init (location still pending) there are no list fragments yet; initData hands
        // them the picked sort.
        if (fragments == null) {
            return;
        }
        // Only the visible tab's list is re-sorted; the other list keeps its order.
        if (current == 0) {
            if (companySelectedSortItem.type == 3 || companySelectedSortItem.type == 1) { // 离我最近，智能排序，需要地理位置
                if (!TextUtils.isEmpty(location)) {
                    listCompanyFragment.sortByTypeAndLocation(companySelectedSortItem.type, location);
                } else {
                    // With no location yet, a fix is requested, and the sort runs in its callback.
                    locationAndSortByLocation();
                }
            } else {
                listCompanyFragment.sortByType(companySelectedSortItem.type);
            }
        } else {
            // For the tattooer list only type 3 needs a location; type 1 goes through plain
            // sortByType here, unlike the company list.
            if (tattooerSelectedSortItem.type == 3) { // 离我最近
                if (!TextUtils.isEmpty(location)) {
                    listTattooerFragment.sortByTypeAndLocation(tattooerSelectedSortItem.type, location);
                } else {
                    locationAndSortByLocation();
                }
            } else {
                listTattooerFragment.sortByType(tattooerSelectedSortItem.type);
            }
        }
    }

    /**
     * 获取选择的城市
     */
    private City getCity() {
        SharedPreferences sp = SharePrefrenceManager.getInstance().getSharedPreferences();
        String provinceSrc = sp.getString("province", "");
        String citySrc = sp.getString("city", "");
        String countySrc = sp.getString("county", "");

        // With no stored province, the account's province and city are used instead.
        if (TextUtils.isEmpty(provinceSrc)) {
            provinceSrc = AccountProvider.getInstance().getAccount().getProvince();
            citySrc = AccountProvider.getInstance().getAccount().getCity();
        }

        City city = null;
        if (!TextUtils.isEmpty(provinceSrc)) {
            city = new City();
            city.setProvince(provinceSrc);
            if (!TextUtils.isEmpty(citySrc)) {
                // City code and name are taken from the Cities lookup, so the stored strings only
                // act as keys.
                City city1 = Cities.getInstance().getCity(provinceSrc, citySrc, context);
                city.setCity(city1.getCity());
                city.setName(city1.getName());
                if (!TextUtils.isEmpty(countySrc)) {
                    // The county is found by the city code together with the stored county code.
                    County county = Counties.getInstance().getCounty(context, citySrc, countySrc);
                    city.setCounty(county);
                }
            }
        }

        // With no province from preferences or the account, a fixed default from the Cities lookup
        // is returned.
        return city == null ? Cities.getInstance().getCity("110000", "110000", context) : city;
    }

    /**
     * Writes the three keys getCity reads. The county is stored from getCountry, the code
     * setCityToView checks, and an empty string replaces any earlier county.
     */
    private void setCityToSharedPreferences(City city) {
        SharedPreferences.Editor editor = SharePrefrenceManager.getInstance().getSharedPreferences().edit();
        editor.putString("province", city.getProvince());
        editor.putString("city", city.getCity());
        if (city.getCounty() != null) {
            editor.putString("county", city.getCounty().getCountry());
        } else {
            editor.putString("county", "");
        }
        editor.apply();
    }

    private void goRankExplainActivity() {
        RankExplainActivity.startActivity(context);
    }


    @Override
    public void onClickTab(int tab) {
        // Tapping the already selected tab does nothing.
        if (tab == current) {
            return;
        }
        current = tab;
        // Before init (location still pending) there is no pager yet; init shows this tab.
        if (viewPager != null) {
            viewPager.setCurrentItem(current);
        }
        // Swaps the label to the stored sort of the tab now shown.
        setSortToView(current == 0 ? companySelectedSortItem : tattooerSelectedSortItem);
    }

    @Override
    public void onSelectedCity(City city) {
        setCityToSharedPreferences(city);
        changeCity(city);
    }

    @Override
    public void onSelectedSortItem(SortMenuPopupWindow.SortItem sortItem) {
        // The pick is stored for the visible tab only, so the other tab's choice is untouched.
        if (current == 0) {
            companySelectedSortItem = sortItem;
        } else {
            tattooerSelectedSortItem = sortItem;
        }
        setSortToView(sortItem);
        changeSort();
    }

    /**
     * A fix is requested only if both permissions are granted. Every outcome (no permission,
     * failure or success) ends in init, but location and locationCity are set only on success.
     */
    private void location(final View view) {
        // 判断权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            init(view);
        } else {
            LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                @Override
                public void onLocationSuccess(CustomLocation customLocation) {
                    location = StringUtils.joinSep("|", String.valueOf(customLocation.getLongitude()), String.valueOf(customLocation.getLatitude()));
                    if (!TextUtils.isEmpty(customLocation.getCity())) {
                        String cityString = customLocation.getCity();
                        locationCity = Cities.getInstance().getCity(cityString, context);
                        init(view);
                    } else {
                        init(view);
                    }
                }

                @Override
                public void onLocationFailure(int errorCode, String msg) {
                    init(view);
                }
            }, getActivity());
        }
    }


    /**
     * Gets a fresh fix and re-sorts the visible list with it. Without permission, or when the fix
     * fails, it shows a toast and sorts with an empty location instead.
     */
    private void locationAndSortByLocation() {
        // 判断权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                @Override
                public void onLocationSuccess(CustomLocation customLocation) {
                    // Stored so later location sorts use it without a new request.
                    location = StringUtils.joinSep("|", String.valueOf(customLocation.getLongitude()), String.valueOf(customLocation.getLatitude()));
                    // current is read when the fix arrives, so if the tab changed in between, the
                    // newly shown list is sorted with that tab's own sort item.
                    if (current == 0) {
                        listCompanyFragment.sortByTypeAndLocation(companySelectedSortItem.type, location);
                    } else {
                        listTattooerFragment.sortByTypeAndLocation(tattooerSelectedSortItem.type, location);
                    }
                }

                @Override
                public void onLocationFailure(int errorCode, String msg) {
                    ToastUtils.showToastSafe("定位失败，请打开手机的定位功能");
                    if (current == 0) {
                        listCompanyFragment.sortByTypeAndLocation(companySelectedSortItem.type, "");
                    } else {
                        listTattooerFragment.sortByTypeAndLocation(tattooerSelectedSortItem.type, "");
                    }
                }
            }, getActivity());
        } else {
            ToastUtils.showToastSafe("定位失败，请打开手机的定位功能");
            if (current == 0) {
                listCompanyFragment.sortByTypeAndLocation(companySelectedSortItem.type, "");
            } else {
                listTattooerFragment.sortByTypeAndLocation(tattooerSelectedSortItem.type, "");
            }
        }
    }

    /**
     * Builds one log line from the province, city code and name, and county code, skipping any
     * part that is empty.
     */
    private void printCity(City city) {
        String body = "";
        if (!TextUtils.isEmpty(city.getProvince())) {
            body += "province:" + city.getProvince() + ";";
        }
        if (!TextUtils.isEmpty(city.getCity())) {
            body += "city:" + city.getCity() + "; cityName:" + city.getName() + ";";
        }

        if (city.getCounty() != null) {
            if (!TextUtils.isEmpty(city.getCounty().getCountry())) {
                body += "county:" + city.getCounty().getCountry() + ";";
            }
        }
        Log.i("hsf", body);
    }


}
