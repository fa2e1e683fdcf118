/*
 * Shows two paged lists for one province and city, people (artists) and companies (shops), with
 * advertisement rows on top of the people list, and lets the user switch lists, sort mode and
 * city. The city comes from shared preferences, falling back to the account, and every request
 * sends its province and city ids plus either a sort or a "longitude|latitude" location. Each list
 * keeps a count of loaded items that is sent as the next "index", and an in-flight flag so only
 * one request per list runs at a time. `currentChoose` picks the list and `currCursorIndex` picks
 * popular versus nearby, and `getArtistOrCompany` routes refreshes and load-more calls from both.
 * `onCreateView` must run `initView`, then `initData`, then `initLoadMore`, because each step uses
 * views or objects the step before it set up.
 */
package com.dalmelia.mzg.ws.module.city;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.http.city.ListCityUserRequest;
import com.dalmelia.mzg.core.http.company.CompanyStatusRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Advertisement;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.widget.LCEManager;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.ClickCountUtils;
import com.dalmelia.mzg.ws.module.appointment.AppointmentTattooActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.company.AuditStoreActivity;
import com.dalmelia.mzg.ws.module.company.CreateStoreStepOneActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.network.http.CompanyQueryRequest;
import com.dalmelia.mzg.ws.network.http.ListCityUserByLocationRequest;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.service.FunctionService.LocationService;
import com.dalmelia.mzg.ws.utils.CircleTranslation;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Fragment holding both lists, their adapters, the two popup menus and the sliding cursor under
 * the sort label; it handles its own clicks through the `onClick` switch below.
 */
public class SameCityFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Page sizes: a first load or refresh asks for 30 rows (`ORIGIN_LOAD_COUNT`), and each later
     * load-more page asks for 20.
     */
    private final int EVER_LOAD_MORE_COUNT = 20;
    private final int ORIGIN_LOAD_COUNT = 30;
    private PtrClassicFrameLayout loadMoreArtist;
    private PtrClassicFrameLayout loadMoreCompany;
    private View rlGoStore;
    private RelativeLayout rlChooseTab;
    private ImageView ivCursor;
    /**
     * Left margin in pixels that centres the cursor image inside half the screen width; set once
     * in `initImageView`.
     */
    private int offset = 0;//动画图片偏移量
    private int bmpW;//动画图片宽度
    /**
     * Mode last chosen in the sort popup; `initCursorPosition` starts it at `POPULAR_TAB`.
     */
    private int currIndex;//当前页卡编号
    /**
     * Slot the cursor currently sits on; `getArtistOrCompany` reads this, not `currIndex`, to
     * decide between a nearby query and a sorted query.
     */
    private int currCursorIndex;//当前页卡编号
    private ViewPager viewPager;
    private TextView tvPopular, tvNearby, tvTattooer, tvCompany, tvPopSamePopular;
    private LinearLayout sameCityLocationInfo;
    private View sameCityBack;
    private TextView reChooseCity;
    private View sameCitySearch;

    private ListView sameCityUersListView;
    private SameCityUsersAdapter sameCityUsersAdapter;
    private ListView sameCityCompanyListView;
    private SameCityCompanyAdapter sameCityCompanyAdapter;
    private LoadMoreListViewContainer loadMoreArtistContainer;
    private LoadMoreListViewContainer loadMoreCompanyContainer;
    /**
     * Number of people rows loaded so far, sent as "index" so the server returns the next page;
     * reset to 0 on refresh or city change.
     */
    private int lastLoadArtist = 0;
    /**
     * Same running offset for the company list.
     */
    private int lastLoadCompany = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The view is inflated without a parent. `initData` uses the views found by `initView`,
        // and `initLoadMore` uses the layouts found there, so the three calls must stay in this
        // order.
        View root = View.inflate(context, R.layout.fragment_same_city, null);
        initView(root);
        initData();
        initLoadMore();
        return root;
    }

    /**
     * List-type popup and sort popup; each is built on its first show and reused afterwards.
     */
    PopupWindow pw;
    PopupWindow sortPw;
    /**
     * `CHOOSE_TAB` opens the list-type popup, while `NEARBY_TAB` and `POPULAR_TAB` are sort modes.
     * Each value is also the multiplier for the cursor position, so the slot for tab i is i times
     * the step width.
     */
    private static final int CHOOSE_TAB = 0;
    private static final int NEARBY_TAB = 1;
    private static final int POPULAR_TAB = 2;
    private static final int MAX_TAB = 2;
    private List<View> tabContentViews;
    View vPopupWindow;
    private int[] tabContentNames = new int[]{R.layout.tabhost_order_tab0, R.layout.tabhost_order_tab1, R.layout.tabhost_order_tab1};
    private static final String TAG = "SameCityFragment";

    private void initView(View root) {
        loadMoreArtistContainer = (LoadMoreListViewContainer) root
                .findViewById(R.id.load_more_artist_container);
        loadMoreArtistContainer.useDefaultHeader();

        loadMoreCompanyContainer = (LoadMoreListViewContainer) root
                .findViewById(R.id.load_more_company_container);
        loadMoreCompanyContainer.useDefaultHeader();

        tvPopSamePopular = (TextView) root.findViewById(R.id.tvPopSamePopular);
        tvTattooer = (TextView) root.findViewById(R.id.tvTattooer);
        tvCompany = (TextView) root.findViewById(R.id.tvCompany);
        ivCursor = (ImageView) root.findViewById(R.id.ivCursor);
        sameCityBack = root.findViewById(R.id.sameCityBack);

        sameCityUersListView = (ListView) root.findViewById(R.id.sameCityUersListView);
        sameCityCompanyListView = (ListView) root.findViewById(R.id.sameCityCompanyListView);
        rlGoStore = root.findViewById(R.id.rlGoStore);
        rlGoStore.setOnClickListener(this);
        sameCityLocationInfo = (LinearLayout) root.findViewById(R.id.sameCityLocationInfo);
        sameCityLocationInfo.setOnClickListener(this);

       // Fan accounts get no back action: the button keeps its space (`INVISIBLE`, not `GONE`) and
       // no listener is attached.
       if(AccountProvider.getInstance().getAccount().isFans()){
           sameCityBack.setVisibility(View.INVISIBLE);
       }else{
           sameCityBack.setOnClickListener(this);
       }

        reChooseCity = (TextView) root.findViewById(R.id.reChooseCity);
        reChooseCity.setOnClickListener(this);
        City city = getCity();
        String cityId = city.getCity();
        String provinceId = city.getProvince();
        // A stored city counts only when both ids are non-empty and neither is "0"; otherwise the
        // label shows the name for a fixed default id pair.
        if(!TextUtils.isEmpty(cityId)&& !TextUtils.isEmpty(provinceId)&&!"0".equals(provinceId)&&!"0".equals(cityId)){
            String cityName = Cities.getInstance().getCityName(provinceId, cityId, context);
            reChooseCity.setText(cityName);
        }else{//省或市为空或为0时使用默认城市
            String cityName = Cities.getInstance().getCityName("110000", "110000", context);
            reChooseCity.setText(cityName);
        }

        sameCitySearch = root.findViewById(R.id.sameCitySearch);
        sameCitySearch.setOnClickListener(this);
        loadMoreArtist = (PtrClassicFrameLayout) root.findViewById(R.id.loadMoreArtist);
        loadMoreCompany = (PtrClassicFrameLayout) root.findViewById(R.id.loadMoreCompany);
        rlChooseTab = (RelativeLayout) root.findViewById(R.id.rlChooseTab);

        tvNearby = (TextView) root.findViewById(R.id.tvNearby);
        tvPopular = (TextView) root.findViewById(R.id.tvPopular);
        // Must come last, because it uses `ivCursor`, `rlChooseTab` and `tvPopular`, which are
        // found above.
        initImageView();
    }

    private Picasso picasso;

    private void initData() {
        // Picasso has to exist before `setAdsView`, because `initAdView` loads avatars through it.
        picasso = Picasso.with(context);
        sameCityUsersAdapter = new SameCityUsersAdapter(getActivity(), null);
        sameCityUersListView.setAdapter(sameCityUsersAdapter);
        // Advertisements become header rows of the people list, which shifts the item positions
        // seen by the click listener below.
        setAdsView(AppRuntime.getSameCityAdvertisements());

        sameCityUersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView lv = (ListView) parent;
                // Position counts header rows, so it is converted to an adapter index. Example:
                // with 2 ads, tapping position 2 opens adapter item 0; the count check ignores
                // taps past the last item.
                int pos = position - lv.getHeaderViewsCount();
                if (sameCityUsersAdapter.getCount() <= pos) {
                    return;
                }
                User user = (User) sameCityUsersAdapter.getItem(pos);
                UserInfoActivity.startActivity(getActivity(), user);
            }
        });

        sameCityCompanyAdapter = new SameCityCompanyAdapter(getActivity(), null);
        sameCityCompanyListView.setAdapter(sameCityCompanyAdapter);
        sameCityCompanyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The company list has no headers, so the position is used as the adapter index
                // directly, with the same out-of-range guard.
                if (sameCityCompanyAdapter.getCount() <= position) {
                    return;
                }
                Company company = (Company) sameCityCompanyAdapter.getItem(position);
                RNShopActivity.startActivity(context, company.getCompanyId());
            }
        });
        Account account = AccountProvider.getInstance().getAccount();



        // The open-shop entry is shown only to non-fan accounts that have no company id yet.
        rlGoStore.setVisibility(!account.isFans()  &&  TextUtils.isEmpty(account.getCompanyId()) ? View.VISIBLE : View.GONE);
        // Initial load uses sort 1 and 30 rows; because `isRefreshing` is false, "index" is
        // appended with the current offset, which is 0 here.
        queryArtistsBySort(1, ORIGIN_LOAD_COUNT, false);
        queryCommpaniesBySort(1, ORIGIN_LOAD_COUNT, false);

        // Both load-more handlers call `getArtistOrCompany(false)`, which routes by
        // `currentChoose`. Scrolling either container therefore fetches the next page of whichever
        // list is currently chosen.
        loadMoreArtistContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getArtistOrCompany(false);
            }
        });
        loadMoreCompanyContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getArtistOrCompany(false);
            }
        });
    }
    private View.OnClickListener onClickListener;
    /**
     * The shared listener is created only when there are ads. Every clickable view inside an ad
     * row carries its `Advertisement` as a tag, and each case reads it back from `v.getTag()`.
     */
    private void setAdsView(List<Advertisement> advertisements) {
        if (advertisements != null && advertisements.size() > 0) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.sameCityUserHeadImage:
                            if (null != v.getTag()) {
                                Advertisement advertisement = (Advertisement) v.getTag();
                                goUserInfoPage(advertisement.getUser());
                            }
                            break;
                        case R.id.root:
                            if (null != v.getTag()) {
                                Advertisement advertisement = (Advertisement) v.getTag();
                                if(!TextUtils.isEmpty(advertisement.getUrl())) {
                                    // Opens the ad's URL in a new page stack, using that stack's
                                    // id; the cast requires `context` to be an Activity.
                                    H5PageStackManger h5PageStackManger = H5PageStackManger.getInstance(null);
                                    H5WebViewActivity.startNewStackActivity((Activity) context,
                                            advertisement.getUrl(), h5PageStackManger.stackId);
                                }
                            }
                            break;
                        case R.id.llWeixin:
                            if (null != v.getTag()) {
                                Advertisement advertisement = (Advertisement) v.getTag();
                                // The click is counted on the server before the consult dialog
                                // opens; the phone and appointment cases do the same with their
                                // own type.
                                recordClickToServer(advertisement.getId(), ClickCountUtils.CLICKWEIXIN);
                                DialogUtil.getWeixinConsultDialog(context,advertisement.getWxnum());
                            }
                            break;
                        case R.id.llPhone:
                            if (null != v.getTag()) {
                            Advertisement advertisement = (Advertisement) v.getTag();
                            recordClickToServer(advertisement.getId(), ClickCountUtils.CLICKPHONE);
                            // When the ad does not allow calls, a toast is shown instead, with
                            // text that depends on whether the account is a fan.
                            if(advertisement.canCall()) {
                                DialogUtil.getPhoneCallDialog(context,advertisement.getPhonenum()).show();
                            }else{
                                if(AccountProvider.getInstance().getAccount().isFans()){
                                    ToastUtils.showCommonSafe(context, "爱好者暂不支持该功能");
                                }else{
                                    ToastUtils.showCommonSafe(context, "纹身师暂不支持该功能");
                                }
                            }
                            }
                            break;
                        case R.id.llAppoint:
                            if (null != v.getTag()) {
                                Advertisement	advertisement = (Advertisement) v.getTag();
                                recordClickToServer(advertisement.getId(), ClickCountUtils.CLICKORDER);
                                goAppoint(advertisement.getUser());
                            }
                            break;
                        default:

                            break;
                    }
                }
            };
            // Each ad gets its own inflated row, added as a non-selectable header so the list's
            // item click listener never fires for it. Clicks reach the per-view listeners set in
            // `initAdView` instead.
            for (Advertisement advertisement : advertisements) {
                View view = View.inflate(context, R.layout.advertisement_same_city, null);
                initAdView(view, advertisement);
                sameCityUersListView.addHeaderView(view, null, false);
            }
        }
    }

    public void goUserInfoPage(User user) {
        UserInfoActivity.startActivity(context, user);
    }
    private void recordClickToServer(String id, String type) {
        ClickCountUtils.countAdvertisement(id, type);
    }
    /**
     * Only fan accounts can book an appointment; other accounts get a toast.
     */
    private void goAppoint(User user){
        Account account = AccountProvider.getInstance().getAccount();
        if(account.isFans()){
            AppointmentTattooActivity.startActivity(context,user);
        }else{
            ToastUtils.showCommonSafe(context,"纹身师暂不支持该功能");
        }
    }
    private void initAdView(View view, Advertisement advertisement) {
        // The row root is tagged and given the shared listener; clicks on it arrive at the
        // `R.id.root` case, which reads this tag.
        view.setTag(advertisement);
        view.setOnClickListener(onClickListener);
        TextView sameCityUserName = (TextView) view.findViewById(R.id.sameCityUserName);
        ImageView sameCityUserHeadImage = (ImageView) view.findViewById(R.id.sameCityUserHeadImage);
        TextView tvAdDesc = (TextView) view.findViewById(R.id.tvDesc);
        ImageView ivBao = (ImageView) view.findViewById(R.id.ivBao);

        ImageView sameCityBigMan = (ImageView) view.findViewById(R.id.sameCityBigMan);
        sameCityUserHeadImage.setTag(advertisement);
        sameCityUserHeadImage.setOnClickListener(onClickListener);
        sameCityUserName.setText(advertisement.getSafeUsername());
        User user = advertisement.getUser();
        // Badge visibility is set only when the ad has a user; otherwise the layout defaults stay.
        if (user != null) {
            ivBao.setVisibility(user.isBao() ? View.VISIBLE : View.GONE);
            sameCityBigMan.setVisibility(user.isV() ? View.VISIBLE : View.GONE);
        }

        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            // Requests a size-50 avatar cropped into a circle, with the default avatar as
            // placeholder and error image; without an avatar URL the view keeps its layout image.
            picasso.load(ImageUrlUtils.avatar(user.getAvatar(), 50)).transform(new CircleTranslation(50)).error(R.drawable.ic_micro_site_avatar_default).placeholder(R.drawable.ic_micro_site_avatar_default).into(sameCityUserHeadImage);
        }
        tvAdDesc.setText(advertisement.getDescription());
        initBottom(view, advertisement);
    }
    private void initBottom(View view, Advertisement advertisement) {
        View llWeixin = view.findViewById(R.id.llWeixin);
        View llPhone = view.findViewById(R.id.llPhone);
        View llAppoint = view.findViewById(R.id.llAppoint);
        // The appointment button is wired only when the ad allows it and is removed otherwise,
        // while the WeChat and phone buttons are always wired.
        if (advertisement.isShowAppoint()) {
            llAppoint.setTag(advertisement);
            llAppoint.setOnClickListener(onClickListener);
        } else {
            llAppoint.setVisibility(View.GONE);
        }

        llWeixin.setTag(advertisement);
        llPhone.setTag(advertisement);
        llWeixin.setOnClickListener(onClickListener);
        llPhone.setOnClickListener(onClickListener);
    }
    /**
     * Pull-down is allowed only when the list underneath is scrolled to the top. `onRefreshBegin`
     * just completes the refresh, so the header closes without fetching anything; reloading
     * happens through `getArtistOrCompany`.
     */
    private void initLoadMore() {
        loadMoreArtist.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMoreArtist.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sameCityUersListView, header);
            }
        });
        loadMoreCompany.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMoreCompany.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sameCityCompanyListView, header);
            }
        });
    }

    /**
     * 初始化头标
     */
    private void initImageView() {
        // The cursor drawable is decoded only to measure its width.
        bmpW = BitmapFactory.decodeResource(getResources(),
                R.drawable.cursor).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080-pixel-wide screen and a 100-pixel cursor give offset (540 - 100) / 2 =
        // 220.
        offset = (dm.widthPixels / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        ivCursor.setImageMatrix(matrix);// 设置动画初始位置
        initCursorPosition();
        rlChooseTab.setOnClickListener(this);
        tvPopular.setOnClickListener(this);
    }

    /**
     * The step between slots is offset * 2 + bmpW, which is 540 for the example above. The 1 ms
     * animation with `fillAfter` moves the cursor at once from slot `currIndex` (0 on the first
     * call) to the `POPULAR_TAB` slot, and then both indexes record that slot.
     */
    private void initCursorPosition() {
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        Animation animation = new TranslateAnimation(currIndex * one, one * 2, 0,
                0);
        currIndex = POPULAR_TAB;
        currCursorIndex = currIndex;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(1);
        ivCursor.startAnimation(animation);
    }

    /**
     * Nearby query: no limit or sort is sent, only "location" as "longitude|latitude"; "index" is
     * added only for load-more.
     */
    private void queryArtistsByLocation(String location, boolean isRefreshing) {
        ListCityUserByLocationRequest request = new ListCityUserByLocationRequest(getActivity());
        City city = getCity();
        request.setParams(city.getProvince(), city.getCity());
        request.appendParam("location", location);

        if (!isRefreshing) {
            request.appendParam("index",lastLoadArtist);
        }
        queryArtists(request,isRefreshing);
    }

    /**
     * Sorted query with an explicit limit. A refresh omits "index" so the server starts from the
     * first row.
     */
    private void queryArtistsBySort(int sort, int loadCount, boolean isRefreshing) {
        final ListCityUserRequest request = new ListCityUserRequest(getActivity());
        City city = getCity();
        request.setParams(city.getProvince(), city.getCity());
        request.appendParam("limit", loadCount);
        request.appendParam("sort", sort);

        if (!isRefreshing) {
            request.appendParam("index",lastLoadArtist);
        }
        queryArtists(request, isRefreshing);
    }
    /**
     * In-flight flags for each list: a call made while a request is pending is dropped, not
     * queued, and the flag is cleared in both callbacks.
     */
    private boolean queryingArist =false;
    private boolean queryingCommanies =false;
    private void queryArtists(final ListCityUserRequest request,
                              final boolean isRefreshing) {

        if(queryingArist){
            return;
        }
        // A refresh resets the offset and empties the adapter before sending, so the list clears
        // at once.
        if (isRefreshing) {
            lastLoadArtist = 0;
            sameCityUsersAdapter.clearList();
        }
        request.setCallback(new AbsRequest.Callback<List<User>>() {
            @Override
            public void onSuccess(int status, List<User> value) {
                super.onSuccess(status, value);
                // The second argument appends when loading more and replaces when refreshing.
                // Example: the first load returns 30 rows (offset 30), and the next page asks with
                // index 30 and receives 20, leaving offset 50.
                sameCityUsersAdapter.resetList(value, !isRefreshing);
                if(value!=null){
                    lastLoadArtist+=value.size();
                }
                loadMoreArtist.refreshComplete();
                // A null or empty page reports an empty result with nothing more to load; any
                // non-empty page reports that more exist, even when it is shorter than the limit.
                loadMoreArtistContainer.loadMoreFinish(value == null || value.size() == 0,
                            value != null &&  value.size() > 0 );
                queryingArist =false;
            }

            @Override
            public void onFailure(int status, JSONObject errorData, String message) {
                super.onFailure(status, errorData, message);
                loadMoreArtist.refreshComplete();
                queryingArist =false;
            }

        });
        // The flag is set just before sending; because both callbacks clear it, a request that
        // never calls back would block that list's later queries.
        queryingArist =true;
        LCERequestHelper.wrap(request).execute();
    }

    /**
     * Company counterpart of `queryArtistsBySort`, using `lastLoadCompany` as the "index".
     */
    private void queryCommpaniesBySort(int sort, int loadCount, boolean isRefreshing) {
        CompanyQueryRequest companyQueryRequest = new CompanyQueryRequest(getActivity());
        City city = getCity();
        companyQueryRequest.setParams(city.getProvince(), city.getCity());
        companyQueryRequest.appendParam("limit", loadCount);
        companyQueryRequest.appendParam("sort", sort);
        if (!isRefreshing) {
            companyQueryRequest.appendParam("index", lastLoadCompany);
        }
        queryCommpanies(companyQueryRequest, isRefreshing);
    }
    /**
     * Stored preferences win only when both province and city are non-empty; otherwise both values
     * come from the account. The returned City carries only these two ids, not a name.
     */
    private City getCity(){
        SharedPreferences sharedPreferences = SharePrefrenceManager.getInstance().getSharedPreferences();
        String province = sharedPreferences.getString("province", "");
        String city = sharedPreferences.getString("city","");
        if(TextUtils.isEmpty(province)||TextUtils.isEmpty(city)){
            province= AccountProvider.getInstance().getAccount().getProvince();
            city= AccountProvider.getInstance().getAccount().getCity();
        }
        City cit = new City();
        cit.setProvince(province);
        cit.setCity(city);
        return cit;
    }
    /**
     * Saves the picked ids with `apply`, which writes asynchronously; later `getCity` calls read
     * them back.
     */
    private void setCityToSharedPreferences(City city){
        SharedPreferences sharedPreferences = SharePrefrenceManager.getInstance().getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("province", city.getProvince());
        edit.putString("city", city.getCity());
        edit.apply();
    }

    private void queryCommpaniesByLocation(String location, boolean isRefreshing) {
        CompanyQueryRequest request = new CompanyQueryRequest(getActivity());
        City city = getCity();
        request.setParams(city.getProvince(), city.getCity());
        request.appendParam("location", location);
        if (!isRefreshing) {
            request.appendParam("index",lastLoadCompany);
        }
        queryCommpanies(request, isRefreshing);
    }

    /**
     * Same flow as `queryArtists`, but guarded by `queryingCommanies` and updating
     * `lastLoadCompany`.
     */
    private void queryCommpanies(CompanyQueryRequest request, final boolean isRefreshing) {
        if(queryingCommanies){
            return;
        }
        if (isRefreshing) {
            lastLoadCompany = 0;
            sameCityCompanyAdapter.clearList();
        }

        request.setCallback(new AbsRequest.Callback<List<Company>>() {
            @Override
            public void onSuccess(int status, List<Company> value) {
                super.onSuccess(status, value);
                sameCityCompanyAdapter.resetList(value, !isRefreshing);
                // Re-applies the list visibility for `currentChoose` after company data arrives.
                changeShowListView();
                changeShowListView();
                if(value!=null){
                    lastLoadCompany+=value.size();
                }
                loadMoreCompany.refreshComplete();
                loadMoreCompanyContainer.loadMoreFinish(value == null || value.size() == 0,
                        value != null &&  value.size() > 0 );
                queryingCommanies =false;
            }

            @Override
            public void onFailure(int status, JSONObject errorData, String message) {
                super.onFailure(status, errorData, message);
                loadMoreCompany.refreshComplete();
                queryingCommanies =false;
            }

        });
        queryingCommanies =true;
        LCERequestHelper.wrap(request).execute();
    }

    /**
     * Popup half the screen wide and focusable, shown under `parent` and shifted 2 pixels right.
     * Its touch interceptor closes it on a touch outside. Its two items send clicks to this
     * fragment's `onClick`.
     */
    public void showPopupWindow(Context context, View parent) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int width = dm.widthPixels;
        if (pw == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vPopupWindow = inflater.inflate(R.layout.popup_same_city_changequery, null, true);
            pw = new PopupWindow(vPopupWindow, width /2,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pw.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pw.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            pw.setOutsideTouchable(true);
            vPopupWindow.findViewById(R.id.popSameCommpany).setOnClickListener(this);
            vPopupWindow.findViewById(R.id.popSameCityArtist).setOnClickListener(this);
        }

        pw.showAsDropDown(parent,2,0);
    }

    /**
     * Same construction as `showPopupWindow`, shown 50 pixels right of `parent`. Both methods
     * store their content in `vPopupWindow`, so that field holds whichever popup was built last.
     */
    public void showChooseSortPopupWindow(Context context, View parent) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int width = dm.widthPixels;
        if (sortPw == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vPopupWindow = inflater.inflate(R.layout.popup_same_city_changewsortquery, null, true);
            sortPw = new PopupWindow(vPopupWindow, width /2,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPw.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        sortPw.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            sortPw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            sortPw.setOutsideTouchable(true);
            // The literal 2 equals `POPULAR_TAB`; each item gets its own listener carrying its tab
            // index.
            vPopupWindow.findViewById(R.id.popSamePopular).setOnClickListener(new MyOnClickListener(2));
            vPopupWindow.findViewById(R.id.popSameNearby).setOnClickListener(new MyOnClickListener(NEARBY_TAB));
        }

        sortPw.showAsDropDown(parent,50,0);
    }

    /**
     * Handles a sort popup item. `cursorStep` is computed once, when the listener is built; that
     * is after `initImageView` has set `offset` and `bmpW`.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        int cursorStep = offset * 2 + bmpW;

        public MyOnClickListener(int i) {

            index = i;
        }

        @Override
        public void onClick(View v) {
            currIndex = index;
            // `CHOOSE_TAB` opens the list-type popup and leaves the cursor in place. Any other
            // index slides the cursor over 300 ms from its current slot to slot `index`, and
            // updates `currCursorIndex` before the reload below, so the query uses the new mode.
            if(index==CHOOSE_TAB){
                showPopupWindow(getActivity(),rlChooseTab);
            }else{
                Animation animation = new TranslateAnimation(cursorStep * currCursorIndex, cursorStep * index, 0, 0);
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(300);
                ivCursor.startAnimation(animation);
                currCursorIndex = currIndex;
            }

            // Each sort mode reloads the chosen list from the first page, relabels the sort button
            // and closes the sort popup.
            switch (index) {
                case NEARBY_TAB:
                    currIndex = NEARBY_TAB;
                    getArtistOrCompany(true);

                    tvPopular.setText("附近");
                    sortPw.dismiss();
                    break;
                case POPULAR_TAB:
                    currIndex = POPULAR_TAB;
                    getArtistOrCompany(true);
                    tvPopular.setText("人气");
                    sortPw.dismiss();
                    break;
                case CHOOSE_TAB:break;
            }
        }
    }

    /**
     * Values for `currentChoose`; the people list is chosen by default.
     */
    public static final int CHOOSE_QUERY_ARTIST = 1;
    public static final int CHOOSE_QUERY_COMANY = 2;
    private int currentChoose = CHOOSE_QUERY_ARTIST;

    /**
     * Shows the pull-to-refresh layout for the chosen list and hides the other.
     */
    private void changeShowListView() {
        if (currentChoose == CHOOSE_QUERY_COMANY) {
            showCompanyListView();
        } else if (currentChoose == CHOOSE_QUERY_ARTIST) {
            showArtistListView();
        }
    }

    private void showArtistListView() {
        loadMoreCompany.setVisibility(View.GONE);
        loadMoreArtist.setVisibility(View.VISIBLE);
    }

    private void showCompanyListView() {
        loadMoreCompany.setVisibility(View.VISIBLE);
        loadMoreArtist.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPopular:
                showChooseSortPopupWindow(getActivity(),tvPopular);
                break;
            case R.id.tvCompany:
                // Both these cases switch the visible list without reloading it and need `pw` to
                // have been created already.
                pw.dismiss();
                showCompanyListView();
                currentChoose = CHOOSE_QUERY_COMANY;
                break;
            case R.id.tvTattooer:
                pw.dismiss();
                showArtistListView();
                currentChoose = CHOOSE_QUERY_ARTIST;
                break;
            // Picking a list type from the popup records the choice, shows that list, reloads it
            // from the first page and relabels the header.
            case R.id.popSameCityArtist:
                currentChoose = CHOOSE_QUERY_ARTIST;
                showArtistListView();
                getArtistOrCompany(true);
                tvTattooer.setText("纹身师");
                pw.dismiss();
                break;
            case R.id.popSameCommpany:
                currentChoose = CHOOSE_QUERY_COMANY;
                showCompanyListView();
                getArtistOrCompany(true);
                tvTattooer.setText("店铺");
                pw.dismiss();
                break;
            case R.id.rlChooseTab:
                showPopupWindow(getActivity(),rlChooseTab);
                break;
            case R.id.sameCityLocationInfo:
                goListSearchProvinceActivity();
                break;
            case R.id.reChooseCity:
                goListSearchProvinceActivity();
                break;
            case R.id.sameCitySearch:
                startActivity(new Intent(context,SearchActivity.class));
                break;
            case R.id.sameCityBack:
                getActivity().finish();
                break;
            case R.id.rlGoStore:
                goStore();
                break;
            default:

                break;

        }
    }

    /**
     * Location from the first successful fix; later nearby queries reuse it instead of asking
     * `LocationService` again.
     */
    private CustomLocation currentLocation = null;
    private void getArtistOrCompany(final boolean isRefreshing) {
        if(currentChoose==CHOOSE_QUERY_ARTIST){
            // In nearby mode the cached location is used if there is one. Otherwise a fix is
            // requested only when both coarse and fine location permissions are granted. With no
            // permission, or when the fix fails (the failure callback is empty), no query is sent.
            if(currCursorIndex==NEARBY_TAB) {
                LCEManager.getInstance().start();
                if (currentLocation != null) {

                    // Example: longitude 120.5 and latitude 30.25 give "120.5|30.25".
                    String location = currentLocation.getLongitude()+"|"+currentLocation.getLatitude();
                    queryArtistsByLocation(location,isRefreshing);
                }else{

                    if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED){

                        LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                            @Override
                            public void onLocationSuccess(CustomLocation location) {
                                currentLocation = location;
                                String loc = currentLocation.getLongitude()+"|"+currentLocation.getLatitude();
                                queryArtistsByLocation(loc,isRefreshing);
                            }

                            @Override
                            public void onLocationFailure(int code, String msg) {

                            }
                        },getActivity());
                    }
                }
            }else if(currCursorIndex==POPULAR_TAB||currCursorIndex == CHOOSE_TAB){
                // Sorted mode always uses sort 1: a refresh asks for 30 rows from the start, and
                // load-more asks for 20 rows from the current offset.
                if(isRefreshing) {
                    queryArtistsBySort(1, ORIGIN_LOAD_COUNT, isRefreshing);
                }else{
                    queryArtistsBySort(1, EVER_LOAD_MORE_COUNT, isRefreshing);
                }
            }

        }else if(currentChoose==CHOOSE_QUERY_COMANY) {
            // Company branch with the same location and permission rules as the people branch
            // above.
            if (currCursorIndex == NEARBY_TAB) {
                LCEManager.getInstance().start();
                if (currentLocation != null) {

                    String location = currentLocation.getLongitude()+"|"+currentLocation.getLatitude();
                    queryCommpaniesByLocation(location,isRefreshing);
                }else{
                    if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                            @Override
                            public void onLocationSuccess(CustomLocation location) {
                                currentLocation = location;
                                String loca = currentLocation.getLongitude()+"|"+currentLocation.getLatitude();
                                queryCommpaniesByLocation(loca,isRefreshing);
                            }
                            @Override
                            public void onLocationFailure(int code, String msg) {

                            }
                        }, getActivity());
                    }
                }
            } else if (currCursorIndex == POPULAR_TAB || currCursorIndex == CHOOSE_TAB) {
                if(isRefreshing) {
                    queryCommpaniesBySort(1, ORIGIN_LOAD_COUNT, isRefreshing);
                }else{
                    queryCommpaniesBySort(1, EVER_LOAD_MORE_COUNT, isRefreshing);
                }
            }
        }
    }

    /**
     * Opens the city picker with "update" set to false; its result comes back in
     * `onActivityResult` under `SELECT_CITY`.
     */
    private void goListSearchProvinceActivity() {
        Intent intent = new Intent(getActivity(),ListSearchProvinceActivity.class);
        intent.putExtra("update", false);
        startActivityForResult(intent,Constants.RequestCode.SELECT_CITY);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the city picker is handled. Both lists and offsets are cleared
        // before the new city is stored, so the reload starts at index 0. Only the currently
        // chosen list is reloaded; the other stays empty until it is next queried.
        if(resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.SELECT_CITY){
            clearAllData();
            City city = (City) data.getSerializableExtra("city");
            setCityToSharedPreferences(city);
            reChooseCity.setText(city.getName());
            getArtistOrCompany(true);
        }
    }
    /**
     * Empties both adapters and resets both paging offsets together, so an offset never points
     * past rows that are no longer shown.
     */
    private void clearAllData(){
        sameCityCompanyAdapter.clearList();
        sameCityUsersAdapter.clearList();
        lastLoadCompany=0;
        lastLoadArtist = 0;
    }
    /**
     * Asks the server for the account's shop. Status 0 opens the audit page; status 1 stores the
     * company id on the account and opens that shop; any other status starts shop creation. Only
     * the success callback is handled.
     */
    private void goStore() {
        new CompanyStatusRequest(context).execute(new AbsRequest.Callback<Company>(){
            @Override
            public void onSuccess(int status, Company company) {
                if(company.getStatus() == 0){
                    AuditStoreActivity.startActivity(context);
                }else{
                    if(1==company.getStatus()){
                        AccountProvider.getInstance().getAccount().setCompanyId(company.getCompanyId());
                        RNShopActivity.startActivity(context, AccountProvider.getInstance().getAccount().getCompanyId());
                    }else {
                        CreateStoreStepOneActivity.startActivity(context);
                    }
                }
            }

        });
    }


}
