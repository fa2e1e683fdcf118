/*
 * Shows a paged list of tattoo artists for one city, with pull-to-refresh, load-more paging and
 * optional same-city advertisement rows above the list. An IndexPagerModel owns the
 * ListTattooerRequest. The filter setters change that request and then reload page one, and
 * results come back through the PagerModel callback, which fills the adapter and updates the
 * refresh, load-more and empty-state views. Setup order matters: the callback must exist before
 * the pager model is built, and the request must exist before initData applies the starting city
 * and type.
 */
package com.dalmelia.mzg.ws.module.city;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.http.city.ListTattooerRequest;
import com.dalmelia.mzg.core.model.Advertisement;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.UserWithProducts;
import com.dalmelia.mzg.core.model.UserWithProductsAndBanner;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.ClickCountUtils;
import com.dalmelia.mzg.ws.module.appointment.AppointmentTattooActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ListTattooerFragment extends BaseFragment {
    private View rootView;//缓存Fragment view
    private ListView listView;
    /**
     * Set in initPagerModel, which subclasses override; goFirst and goNext page through it.
     */
    protected IndexPagerModel indexPagerModel;
    private ListTattooerRequest listTattooerRequest;
    protected BaseSimpleAdapter<UserWithProducts> simpleAdapter;
    protected PagerModel.Callback<UserWithProducts> callback;
    private PtrFrameLayout mPtrFrameLayout;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private Picasso picasso;
    private View rlImage;
    private View.OnClickListener onClickListener;
    /**
     * The banner item taken from the end of the first page, kept so that an empty later page can
     * append it; it is reset on every first-page load.
     */
    private UserWithProductsAndBanner userWithProductsAndBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, getLayoutResId(), null);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        picasso = Picasso.with(context);
        rlImage = view.findViewById(R.id.rlImage);
        mPtrFrameLayout = (PtrFrameLayout) view.findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        listView = (ListView) view.findViewById(R.id.listView);
        // The adapter is built here but attached only after the ad headers have been added.
        simpleAdapter = getAdapter();
        // Keeps the refresh header visible for at least 1000 ms, even when page one returns
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                goFirst();
            }
        });

        // get load more container
        loadMoreListViewContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        // use this default
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Clears the container's loading state at once, with hasMore true; the next-page
                // callback later reports the real outcome.
                loadMoreListViewContainer.loadMoreFinish(false, true);
                goNext();
            }
        });
        // Ad headers go in before setAdapter, which older platform versions require for
        // addHeaderView.
        setAdsView(AppRuntime.getSameCityAdvertisements());
        listView.setAdapter(simpleAdapter);
        // initCallback must come before initPagerModel, which passes callback into the model, and
        // initPagerModel must come before initData, whose filter calls use listTattooerRequest.
        initCallback();
        initPagerModel();
        initData();
    }

    protected void initData() {
        // A city argument wins, with the type from the arguments defaulting to 1; otherwise the
        // stored or account city is used with type 1.
        if(getArguments() != null && getArguments().getSerializable("city") != null) {
            changeCityAndType((City) getArguments().getSerializable("city"), getArguments().getInt("type", 1));
        } else {
            changeCityAndType(getCity(), 1);
        }
    }

    protected void initPagerModel() {
        indexPagerModel = new IndexPagerModel(callback, ListTattooerRequest.class);
        // The model builds the request itself; this typed handle lets the filter setters change
        // what the next page load sends.
        listTattooerRequest = (ListTattooerRequest) indexPagerModel.getRequest();
    }

    private void setAdsView(List<Advertisement> sameCityAdvertisements) {
        // A null or empty ad list adds no headers and leaves onClickListener null.
        if (sameCityAdvertisements != null && sameCityAdvertisements.size() > 0) {
            // One listener serves every ad: each clickable view carries its Advertisement as its
            // tag, and the view id picks the action.
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.sameCityUserHeadImage:
                            if (v.getTag() != null) {
                                Advertisement tag = (Advertisement) v.getTag();
                                goUserInfoPage(tag.getUser());
                            }
                            break;
                        // A tap on the view with id root opens the ad's URL, when one is set, in a
                        // new web page stack.
                        case R.id.root:
                            if (v.getTag() != null) {
                                Advertisement tag = (Advertisement) v.getTag();
                                if (!TextUtils.isEmpty(tag.getUrl())) {
                                    H5PageStackManger pageStackManger = H5PageStackManger.getInstance(null);
                                    H5WebViewActivity.startNewStackActivity(((Activity) context), tag.getUrl(), pageStackManger.stackId);
                                }
                            }
                            break;
                        case R.id.llAppoint:
                            if (v.getTag() != null) {
                                Advertisement tag = (Advertisement) v.getTag();
                                recordClickToServer(tag.getId(), ClickCountUtils.CLICKORDER);
                                goAppoint(tag.getUser());
                            }
                            break;
                        case R.id.llWeixin:
                            if (v.getTag() != null) {
                                Advertisement tag = (Advertisement) v.getTag();
                                recordClickToServer(tag.getId(), ClickCountUtils.CLICKWEIXIN);
                                DialogUtil.getWeixinConsultDialog(context, tag.getWxnum());
                            }
                            break;
                        case R.id.llPhone:
                            if (v.getTag() != null) {
                                Advertisement tag = (Advertisement) v.getTag();
                                recordClickToServer(tag.getId(), ClickCountUtils.CLICKPHONE);
                                // The click was recorded above, before this check, so a refused
                                // call is still counted; the toast text depends on whether the
                                // account is a fan.
                                if (tag.canCall()) {
                                    DialogUtil.getPhoneCallDialog(context, tag.getPhonenum()).show();
                                } else {
                                    if (AccountProvider.getInstance().getAccount().isFans()) {
                                        ToastUtils.showCommonSafe(context, "爱好者暂不支持该功能");
                                    } else {
                                        ToastUtils.showCommonSafe(context, "纹身师暂不支持该功能");
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
            for(Advertisement ad: sameCityAdvertisements) {
                View adView = View.inflate(context, R.layout.advertisement_same_city, null);
                initAdView(adView, ad);
                // Passing false makes each ad header unselectable for list item clicks; taps are
                // handled by the listener on its own views.
                listView.addHeaderView(adView, null, false);
            }
        }
    }

    public void goUserInfoPage(User user) {
        UserInfoActivity.startActivity(context, user);
    }

    private void recordClickToServer(String id, String type) {
        ClickCountUtils.countAdvertisement(id, type);
    }

    private void goAppoint(User user) {
        // Only fan accounts may book; other accounts get a toast, and the caller has already
        // counted the click.
        if(AccountProvider.getInstance().getAccount().isFans()) {
            AppointmentTattooActivity.startActivity(context, user);
        } else {
            ToastUtils.showCommonSafe(context, "纹身师暂不支持该功能");
        }
    }

    private void initAdView(View adView, Advertisement advertisement) {
        adView.setTag(advertisement);
        adView.setOnClickListener(onClickListener);
        TextView tvSameCityUserName = (TextView) adView.findViewById(R.id.sameCityUserName);
        ImageView sameCityUserHeadImage = (ImageView) adView.findViewById(R.id.sameCityUserHeadImage);
        TextView tvDesc = (TextView) adView.findViewById(R.id.tvDesc);
        ImageView ivBao = (ImageView) adView.findViewById(R.id.ivBao);
        ImageView sameCityBigMan = (ImageView) adView.findViewById(R.id.sameCityBigMan);
        sameCityUserHeadImage.setTag(advertisement);
        sameCityUserHeadImage.setOnClickListener(onClickListener);
        tvSameCityUserName.setText(advertisement.getSafeUsername());
        User user = advertisement.getUser();
        // Badges are set only when the ad has a user; without one they keep the layout's default
        // visibility.
        if(user != null) {
            ivBao.setVisibility(user.isBao() ? View.VISIBLE : View.GONE);
            sameCityBigMan.setVisibility(user.isV() ? View.VISIBLE : View.GONE);
        }
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            // Requests the avatar at size 50 and crops it to a circle of the same size, showing
            // the default avatar while loading and on error.
            picasso.load(ImageUrlUtils.avatar(user.getAvatar(), 50))
                    .transform(new CircleTranslation(50))
                    .error(R.drawable.ic_micro_site_avatar_default)
                    .placeholder(R.drawable.ic_micro_site_avatar_default)
                    .into(sameCityUserHeadImage);
        }
        tvDesc.setText(advertisement.getDescription());
        initBottom(adView, advertisement);
    }

    private void initBottom(View adView, Advertisement advertisement) {
        //广告详情
        View llWeixin = adView.findViewById(R.id.llWeixin);
        View llPhone = adView.findViewById(R.id.llPhone);
        View llAppoint = adView.findViewById(R.id.llAppoint);
        // The appoint button is wired only when the ad allows it; weixin and phone are always
        // tagged and wired.
        if(advertisement.isShowAppoint()) {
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

    private BaseSimpleAdapter<UserWithProducts> getAdapter() {
        return new TattooerAdapter(context, getHoldTypeList());
    }

    private ArrayList<Class<? extends BaseViewHolder>> getHoldTypeList() {
        // TattooerAdapter is given these three view holder classes.
        ArrayList<Class<? extends BaseViewHolder>> holdTypeList = new ArrayList<Class<? extends BaseViewHolder>>();
        holdTypeList.add(TattooerViewHolder.class);
        holdTypeList.add(VTattooerViewHolder.class);
        holdTypeList.add(NoTattooTipViewHolder.class);
        return holdTypeList;
    }

    private void initCallback() {
        callback = new PagerModel.Callback<UserWithProducts>() {

            @Override
            public void onFirstPageSuccess(List<UserWithProducts> objs) {
                // Reset first, so a banner from an earlier load never carries over into a new one.
                userWithProductsAndBanner = null;
                if(objs != null && objs.size() > 0) {
                    // A banner item delivered last is moved to the front: for [A, B, Banner] the
                    // adapter receives [Banner, A, B].
                    UserWithProducts last = objs.get(objs.size() - 1);
                    if(last instanceof UserWithProductsAndBanner) {
                        userWithProductsAndBanner = (UserWithProductsAndBanner) last;
                        objs.remove(last);
                        objs.add(0, last);
                    }
                }
                // When same-city ads are present, the empty image stays hidden; otherwise it shows
                // when the page is null or empty.
                if (AppRuntime.getSameCityAdvertisements() != null && AppRuntime.getSameCityAdvertisements().size() > 0) {
                    showDefaultImage(false);
                } else {
                    showDefaultImage(objs == null || objs.size() == 0);
                }
                simpleAdapter.swipe(objs);
                mPtrFrameLayout.refreshComplete();
                simpleAdapter.notifyDataSetChanged();
                if (objs != null && objs.size() > 0) {
                    // Jumps back to the top after a refresh; setSelection counts header rows, so
                    // position 0 is the first ad when ads exist.
                    listView.setSelection(0);
                }
                // Reports that more pages are available after every first page, so load-more stays
                // enabled.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }

            @Override
            public void onNextPageSuccess(List<UserWithProducts> objs) {
                // A null or empty page appends the remembered banner, if there is one, at the end.
                if(objs == null || objs.size() < 1) {
                    if(userWithProductsAndBanner != null) {//最后一页如果数据为空，则显示头部
                        simpleAdapter.add(userWithProductsAndBanner);
                    }
                } else {
                    simpleAdapter.addAll(objs);
                }
                simpleAdapter.notifyDataSetChanged();
                // The arguments are (empty, hasMore): an empty page gives (true, false), which
                // stops further loads, and a non-empty page gives (false, true).
                loadMoreListViewContainer.loadMoreFinish(objs == null || objs.size() == 0, objs != null && objs.size() > 0);
            }

            @Override
            public void onFailure(boolean isEmpty) {
                // Only the refresh indicator is ended; the items already shown and the load-more
                // state stay as they were.
                mPtrFrameLayout.refreshComplete();
            }
        };
    }

    protected void goFirst() {
        indexPagerModel.goFirstPage();
    }

    /**
     * Shows the no-data panel and sets its title text, or hides the panel.
     */
    private void showDefaultImage(boolean empty) {
        rlImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        if(empty) {
            TextView tvNoDataTitle = (TextView) rlImage.findViewById(R.id.tvNoDataTitle);
            tvNoDataTitle.setText("没有相关数据...");
        }
    }

    protected void goNext() {
        indexPagerModel.goNextPage();
    }

    private int getLayoutResId() {
        return R.layout.fragment_endless_listview_with_image;
    }

    public void changeCityAndType(City city, int type) {
        // A null city keeps the city already on the request, but the type still changes and page
        // one reloads.
        if(city != null) {
            listTattooerRequest.setCity(city);
        }
        listTattooerRequest.setType(type);
        goFirst();
    }

    public void changeCity(City city) {
        // A null city does nothing and triggers no reload.
        if(city != null) {
            listTattooerRequest.setCity(city);
            goFirst();
        }
    }

    public void sortByType(int type) {
        listTattooerRequest.setType(type);
        // Clears any location filter, so sorting by type drops a previous location.
        listTattooerRequest.setLocation(null);
        goFirst();
    }

    public void sortByTypeAndLocation(int type, String location) {
        listTattooerRequest.setType(type);
        listTattooerRequest.setLocation(location);
        goFirst();
    }

    public void sortByLocation(String location) {
        // Keeps the current type and city; only the location changes.
        listTattooerRequest.setLocation(location);
        goFirst();
    }

    private City getCity() {
        String p = SharePrefrenceManager.getInstance().getSharedPreferences().getString("province", "");
        String c = SharePrefrenceManager.getInstance().getSharedPreferences().getString("city", "");
        // If either stored value is empty, both are replaced by the account's province and city,
        // so a half-saved pair is never mixed with account data.
        if(TextUtils.isEmpty(p) || TextUtils.isEmpty(c)) {
            p = AccountProvider.getInstance().getAccount().getProvince();
            c = AccountProvider.getInstance().getAccount().getCity();
        }
        // Cities resolves the codes to a City; if that fails, the fixed 110000 pair is tried, and
        // that lookup's result is returned, which may be null.
        City city = Cities.getInstance().getCity(p, c, context);
        if(city == null) {
            city = Cities.getInstance().getCity("110000", "110000", context);
        }
        return city;
    }
}
