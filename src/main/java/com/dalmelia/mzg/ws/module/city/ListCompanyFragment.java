/*
 * Shows a paged list of companies for a city, filtered by type and location. Every filter change
 * writes onto the single CompanyQueryRequest taken from the pager model and restarts from page
 * one. onCreateView calls initView, which builds the views, then the callback, then the pager
 * model, then initData, which chooses the city from the arguments or from saved preferences or the
 * account and starts the first load. Subclasses can replace initPagerModel, initData and
 * getHoldTypeList. When a later page comes back empty and the account qualifies, a placeholder
 * company with id "-1" is appended as a tip row.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.company.CompanyAdapter;
import com.dalmelia.mzg.ws.module.company.NoCompanyTipViewHolder;
import com.dalmelia.mzg.ws.module.company.VCompanyViewHolder;
import com.dalmelia.mzg.ws.network.http.CompanyQueryRequest;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ListCompanyFragment extends BaseFragment {

    protected IndexPagerModel indexPagerModel;

    protected PagerModel.Callback<Company> callback;

    protected BaseSimpleAdapter<Company> simpleAdapter;

    private ListView listView;

    private View rlImage;

    private View rootView;

    private PtrFrameLayout mPtrFrameLayout;

    private LoadMoreListViewContainer loadMoreListViewContainer;

    private CompanyQueryRequest companyQueryRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Unlike the city tattooer list, no load starts here; initView ends by calling initData.
        rootView = View.inflate(context, getLayoutResId(), null);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {

        rlImage = view.findViewById(R.id.rlImage);
        mPtrFrameLayout = (PtrFrameLayout) view.findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        listView = (ListView) view.findViewById(R.id.listView);
        simpleAdapter = getAdapter();

        // Keeps the refresh indicator visible for at least 1000 ms.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a refresh only when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                goFirst();
            }
        });

        loadMoreListViewContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Marks load-more as finished before the request, so no second load fires while
                // this one is running; the callback sets the real state afterwards.
                loadMoreListViewContainer.loadMoreFinish(true, false);
                goNext();
            }
        });

        listView.setAdapter(simpleAdapter);
        // This order is required: the callback must exist before the model takes it, and the
        // request must exist before initData writes filters onto it.
        initCallback();
        initPagerModel();
        initData();

    }

    protected void initData() {
        // With a "city" argument, the type defaults to 1 when "type" is absent, and location may
        // be null.
        if (getArguments() != null && getArguments().getSerializable("city") != null) {
            City city = (City) getArguments().getSerializable("city");
            changeCityAndType(city, getArguments().getInt("type", 1),
                    getArguments().getString("location"));
        } else {
            // Without a city argument, the city comes from saved preferences or the account, and
            // the type is always 1.
            String location = getArguments() != null ? getArguments().getString("location") : null;
            City city = getCity();
            changeCityAndType(city, 1, location);
        }
    }


    protected void initPagerModel() {
        indexPagerModel = new IndexPagerModel<>(callback, CompanyQueryRequest.class);
        // companyQueryRequest is set only here, so a subclass that replaces initPagerModel leaves
        // it null, and the methods that write filters onto it must not be called there.
        companyQueryRequest = (CompanyQueryRequest) indexPagerModel.getRequest();
    }

    private BaseSimpleAdapter<Company> getAdapter() {
        // The adapter is given the list of view holder classes from getHoldTypeList, which
        // subclasses may override.
        return new CompanyAdapter(context, getHoldTypeList());
    }

    protected ArrayList<Class<? extends BaseViewHolder>> getHoldTypeList() {
        ArrayList<Class<? extends BaseViewHolder>> arrayList = new ArrayList<>();
        arrayList.add(CompanyWithImproveRankViewHolder.class);
        arrayList.add(VCompanyViewHolder.class);
        arrayList.add(NoCompanyTipViewHolder.class);
        return arrayList;
    }

    private void initCallback() {

        callback = new PagerModel.Callback<Company>() {

            @Override
            public void onFirstPageSuccess(List<Company> list) {
                showDefaultImage(list == null || list.size() == 0);
                simpleAdapter.swipe(list);
                mPtrFrameLayout.refreshComplete();
                simpleAdapter.notifyDataSetChanged();
                if (list != null && list.size() > 0) {
                    // Jumps back to the top after a new first page, so a filter change doesn't
                    // keep the old scroll position.
                    listView.setSelection(0);
                }
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }

            @Override
            public void onNextPageSuccess(List<Company> list) {
                // An empty or null later page adds nothing; at most a tip row is added.
                if (list == null || list.size() < 1) {
                    if (needTip()) {
                        // placeholder item shown as a tip row at the end of the list
                        Company company = new Company();
                        // The id "-1" marks this row as the placeholder, not a real company.
                        company.setCompanyId("-1");
                        simpleAdapter.add(company);
                    }
                } else {
                    simpleAdapter.addAll(list);
                }
                simpleAdapter.notifyDataSetChanged();
                // After an empty page this gives (true, false), which stops further loads until
                // the next refresh.
                loadMoreListViewContainer.loadMoreFinish(list == null || list.size() == 0, list != null && list.size() > 0);
            }

            @Override
            public void onFailure(boolean isFirstPage) {
                mPtrFrameLayout.refreshComplete();
                // A failed first page only stops the refresh spinner; the load-more state is left
                // as it was.
                if (!isFirstPage) loadMoreListViewContainer.loadMoreFinish(false, true);
            }
        };
    }

    private boolean needTip() {
        Account account = AccountProvider.getInstance().getAccount();
        // A tip is needed only for a non-fan account whose company id is empty or "0".
        // getAccount() is assumed to be non-null.
        return !account.isFans() && (TextUtils.isEmpty(account.getCompanyId()) || "0".equals(account.getCompanyId()));
    }

    protected void goFirst() {
        indexPagerModel.goFirstPage();
    }

    private void showDefaultImage(boolean showImage) {
        // rlImage is the empty-state view; its title text is set only when it is shown.
        rlImage.setVisibility(showImage ? View.VISIBLE : View.GONE);
        if (showImage) {
            TextView noDataMssage = (TextView) rlImage.findViewById(R.id.tvNoDataTitle);
            noDataMssage.setText("没有相关数据...");
        }
    }

    protected void goNext() {
        indexPagerModel.goNextPage();
    }


    private int getLayoutResId() {
        return R.layout.fragment_endless_listview_with_image;
    }

    public void changeCityAndType(City city, int type, String location) {
        // A null city keeps the city already on the request, and an empty location keeps the
        // previous location; the type is always overwritten.
        if (city != null) {
            companyQueryRequest.setCity(city);
        }
        if (!TextUtils.isEmpty(location)) {
            companyQueryRequest.setLocation(location);
        }
        companyQueryRequest.setType(type);
        goFirst();
    }


    public void changeCity(City city) {
        // A null city is ignored, with no reload.
        if (city != null) {
            companyQueryRequest.setCity(city);
            goFirst();
        }
    }

    public void sortByType(int type) {
        companyQueryRequest.setType(type);
        // Unlike sortByLocation, this clears the location filter while changing the type.
        companyQueryRequest.setLocation(null);
        goFirst();
    }

    public void sortByTypeAndLocation(int type, String location) {
        companyQueryRequest.setType(type);
        companyQueryRequest.setLocation(location);
        goFirst();
    }

    public void sortByLocation(String location) {
        // Keeps the current type and changes only the location.
        companyQueryRequest.setLocation(location);
        goFirst();
    }

    protected City getCity() {
        SharedPreferences sp = SharePrefrenceManager.getInstance().getSharedPreferences();
        // Each code defaults to "" when missing. If either one is empty, both are taken from the
        // account instead.
        String provinceCode = sp.getString("province", "");
        String cityCode = sp.getString("city", "");
        if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(cityCode)) {
            provinceCode = AccountProvider.getInstance().getAccount().getProvince();
            cityCode = AccountProvider.getInstance().getAccount().getCity();
        }
        City city = Cities.getInstance().getCity(provinceCode, cityCode, context);
        if (city == null) {
            // When the lookup fails, a fixed code pair is tried instead; the result may still be
            // null, which changeCityAndType then ignores.
            city = Cities.getInstance().getCity("110000", "110000", context);
        }
        return city;
    }
}
