/*
 * Builds the home tab: a pull-to-refresh ListView whose rows come from one home request, with an
 * optional banner header, a search entry and, for non-fan accounts, a calendar entry with an
 * unread badge. goFirst runs the request on creation and on every pull; on success
 * handleUIDataList adds the consult card, the adapter swaps in the list and the refresh indicator
 * is closed. A shared EvenCallBack flips isCanPullToRefresh while adapter rows or the banner
 * report a touch gesture, so a pull is refused during such gestures. The fragment registers with
 * ObserverManager so that calendar unread changes update the badge through ondataChange. In
 * handleCreateView, callBack must exist before the adapter and banner get it, and headers are
 * added before setAdapter, as ListView required on older platform versions.
 */
package com.dalmelia.mzg.ws.module.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.AlarmPointView;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.http.home.HomeRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemConsult;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSUnreadMessageCount;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.module.EvenCallBack;
import com.dalmelia.mzg.ws.module.category.TagsActivity;
import com.dalmelia.mzg.ws.module.city.CompanyViewHolder;
import com.dalmelia.mzg.ws.module.city.ListCityTattooActivity;
import com.dalmelia.mzg.ws.module.city.ListSearchProvinceActivity;
import com.dalmelia.mzg.ws.module.city.NearbyActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.community.base.feed.ManuscriptsCardViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.ShareFeedCardViewHolder;
import com.dalmelia.mzg.ws.module.community.feed.AddQuestionFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListQuestionActivity;
import com.dalmelia.mzg.ws.module.community.feed.banner.BannerViewPager;
import com.dalmelia.mzg.ws.module.community.feed.banner.BannerViewPagerProcess;
import com.dalmelia.mzg.ws.module.company.VCompanyViewHolder;
import com.dalmelia.mzg.ws.module.gallery.GalleryActivity;
import com.dalmelia.mzg.ws.module.superstar.ListSuperStarActivity;
import com.dalmelia.mzg.ws.react.activity.HomeSearchActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.CalendarActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements ConsultCardViewHolder.ConsultCardViewClickListener, View.OnClickListener, ObserverInterf {

    protected ListView listView;
    private HomeAdapter homeAdapter;
    private PtrFrameLayout mPtrFrameLayout;

    private BannerViewPager bannerViewPager;
    private AlertDialog dialog;
    private AlarmPointView apCalendar;
    private View rlCalendar;
    private EvenCallBack callBack;
    /**
     * Starts true; set false on onDown/onMove and true on onUp/onCancel by callBack, and read by
     * checkCanDoRefresh before each pull.
     */
    private boolean isCanPullToRefresh = true;

    /**
     * Header views added to the list; when present, index 0 is the top_banner layout that
     * initBannerViewPager reads the pager from.
     */
    private List<View> headList;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return View.inflate(context, R.layout.fragment_home, null);
    }

    @Override
    public View handleCreateView(View content) {
        content.findViewById(R.id.rlSearch).setOnClickListener(this);
        rlCalendar = content.findViewById(R.id.rlCalendar);
        apCalendar = (AlarmPointView) content.findViewById(R.id.apCalendar);

        // Registers this fragment for ondataChange, which refreshes the calendar badge when a
        // CALENDAR_UN_READ notification arrives.
        ObserverManager.getInstance().regist(this);
        // Only non-fan accounts get a visible calendar entry with a click listener; for fans the
        // view is left as inflated and never reaches onClick.
        if (!AccountProvider.getInstance().getAccount().isFans()) {
            rlCalendar.setVisibility(View.VISIBLE);
            rlCalendar.setOnClickListener(this);
        }
        // Must run before setEvenCallback and initBannerViewPager, otherwise both would receive a
        // null callBack.
        initEvenCallBack();
        mPtrFrameLayout = (PtrFrameLayout) content.findViewById(R.id.load_more_list_view_ptr_frame);

        // Keeps the refresh indicator up for at least 1000 ms, even when the request answers
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // A pull starts only when no child gesture is active and listView itself is
                // scrolled to its top; the frame's own content argument is not used.
                return canPullToRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull re-runs the same home request as the first load and replaces the whole
                // list.
                goFirst();
            }
        });
        listView = (ListView) content.findViewById(R.id.listView);
        // Leaves 48dp of space below the last row.
        listView.setPadding(0, 0, 0, ContextUtils.dip2px(48));
        homeAdapter = new HomeAdapter(context, getHoldTypeList());
        homeAdapter.setEvenCallback(callBack);
        homeAdapter.setConsultCardViewClickListener(this);
        headList = getViewHeads();
        // getViewHeads never returns null, so this only skips adding when there are no banners.
        if (headList != null && headList.size() > 0) {
            for (View headItem : headList) {
                listView.addHeaderView(headItem);
            }
        }
        listView.setAdapter(homeAdapter);

        initBannerViewPager();
        // Starts the first load right away, without a user pull.
        goFirst();
        return super.handleCreateView(content);
    }

    /**
     * onCancel restores the flag as onUp does; without it an interrupted gesture would leave
     * pull-to-refresh disabled.
     */
    private void initEvenCallBack() {
        callBack = new EvenCallBack() {
            @Override public void onDown() {
                isCanPullToRefresh = false;
            }

            @Override public void onMove() {
                isCanPullToRefresh = false;
            }

            @Override public void onUp() {
                isCanPullToRefresh = true;
            }

            @Override public void onCancel() {
                isCanPullToRefresh = true;
            }
        };
    }

    private boolean canPullToRefresh() {
        return isCanPullToRefresh;
    }

    private void goFirst() {
        // On failure only the indicator is closed, so the adapter keeps the rows of the previous
        // successful load.
        new HomeRequest(context).execute(new AbsRequest.Callback<List<UIData>>() {
            @Override
            public void onSuccess(int i, List<UIData> uiDatas) {
                // Mutates the server list in place before the adapter gets it, so the consult card
                // is part of the swapped data.
                handleUIDataList(uiDatas);
                homeAdapter.swipe(uiDatas);
                mPtrFrameLayout.refreshComplete();
                // Notifying after swipe makes the list redraw with the new rows.
                homeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, JSONObject jsonObject, String s) {
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * 处理服务端返回的数据，根据账号身份在第 1 位插入咨询入口
     */
    private void handleUIDataList(List<UIData> uiDatas) {
        // Each entry's third argument is the type that onConsultCardViewClick switches on, e.g. a
        // fan's first entry has type 0 and opens AddQuestionFeedActivity, a non-fan's has type 1
        // and opens ListQuestionActivity.
        List<HomeItemConsult.Consult> consults = new ArrayList<>();
        HomeItemConsult consult = new HomeItemConsult();

        if (AccountProvider.getInstance().getAccount().isFans()) {
            consults.add(consult.getConsult("大咖给你答疑解惑", "开始咨询", 0));
        } else {
            consults.add(consult.getConsult("顾客等你答疑解惑", "开始接单", 1));
        }

        // Entries 2 to 5 are the same for every account; only the first entry depends on isFans.
        consults.add(consult.getConsult("纹身图库", "百万素材等你来选", 2));
        consults.add(consult.getConsult("纹身店", "全国排行榜", 3));
        consults.add(consult.getConsult("纹身师", "人气飙升榜", 4));
        consults.add(consult.getConsult("大咖秀", "大咖触手可及", 5));
        consult.setConsults(consults);
        // Inserts at index 1, or at index 0 when the list is empty; the consult card
        // then sits right after the server's first item.
        uiDatas.add(Math.min(1, uiDatas.size()), consult);
    }

    /**
     * Relies on headList holding the banner layout first; with no banners there is no header and
     * nothing is set up.
     */
    private void initBannerViewPager() {
        if (headList != null && headList.size() > 0) {
            bannerViewPager = (BannerViewPager) headList.get(0).findViewById(R.id.viewPager);
            bannerViewPager.setCallBack(callBack);
            // Fills the banner from AppRuntime.getGalleryBanners, the same source getViewHeads
            // checked before adding the header.
            BannerViewPagerProcess.getInstance().processBannerViewPager(headList.get(0), AppRuntime.getGalleryBanners(), context);
        }
    }

    /**
     * The set of row holder classes the adapter may create views with; a UIData row needing a
     * holder not listed here has no matching holder.
     */
    private ArrayList<Class<? extends BaseViewHolder>> getHoldTypeList() {
        ArrayList<Class<? extends BaseViewHolder>> holdList = new ArrayList<>();
        holdList.add(ChannelCardViewHolder.class);
        holdList.add(WonderfulFeedCardViewHolder.class);
        holdList.add(SuperstarsCardViewHolder.class);
        holdList.add(SubjectsCardViewHolder.class);
        holdList.add(RandTattooersViewHolder.class);
        holdList.add(RandCompanysViewHolder.class);
        holdList.add(ConsultCardViewHolder.class);
        holdList.add(HomeTitleViewHolder.class);
        holdList.add(HomeMoreViewHolder.class);
        holdList.add(HomeItemTopicViewHolder.class);
        holdList.add(HomeEssenceTitleViewHolder.class);
        holdList.add(HomeEssenceViewHolder.class);

        holdList.add(VCompanyViewHolder.class);
        holdList.add(CompanyViewHolder.class);

        holdList.add(HomeFeedViewHolder.class);
        holdList.add(ShareFeedCardViewHolder.class);
        holdList.add(ManuscriptsCardViewHolder.class);
        return holdList;
    }

    /**
     * Returns an empty list, never null, when there are no gallery banners.
     */
    public List<View> getViewHeads() {
        List<View> views = new ArrayList<>();
        if (AppRuntime.getGalleryBanners() != null && AppRuntime.getGalleryBanners().size() > 0) {
            View view = View.inflate(context, R.layout.top_banner, null);
            views.add(view);
        }

        return views;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only RESULT_OK results are handled; canceled or other results do nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.SELECT_CITY) {
                dialog.dismiss();
                City city = (City) data.getSerializableExtra("city");
                goListCityTattooActivity(city);
            } else if (requestCode == Constants.RequestCode.ADDQUESTIONFEED) {
                // After a question is posted from AddQuestionFeedActivity, the question list is
                // opened.
                goListQuestionActivity();
            }
        }
    }

    @Override
    public void onConsultCardViewClick(HomeItemConsult.Consult consult) {
        // Types come from handleUIDataList: 0 ask, 1 question list, 2 gallery, 3 NearbyActivity
        // with no argument, 4 NearbyActivity with 1, 5 superstar list; any other type does
        // nothing.
        switch (consult.type) {
            case 0:
                goAddQuestionFeedActivity();
                break;
            case 1:
                goListQuestionActivity();
                break;
            case 4:
                NearbyActivity.startActivity(context, 1);
                break;
            case 2:
                goGalleryActivity();
                break;
            case 5:
                ListSuperStarActivity.startActivity(context);
                break;
            case 3:
                NearbyActivity.startActivity(context);
                break;
            default:
                break;
        }
    }

    private void goAddQuestionFeedActivity() {
        // The ADDQUESTIONFEED request code brings the result back to onActivityResult, which then
        // opens the question list.
        startActivityForResult(new Intent(getActivity(), AddQuestionFeedActivity.class), Constants.RequestCode.ADDQUESTIONFEED);
        // Called right after starting the activity so the enter animation applies to that
        // transition.
        getActivity().overridePendingTransition(R.anim.anim_add_feed_in, 0);
    }

    private void goListQuestionActivity() {
        ListQuestionActivity.startActivity(context);
    }

    private void goGalleryActivity() {
        GalleryActivity.startActivity(context);
    }

    private void goNearbyActivity() {
        NearbyActivity.startActivity(context, AppRuntime.getCityRank());
    }

    private void goTagsActivity() {
        TagsActivity.startActivity(context);
    }

    /**
     * 根据存储的城市获取对应的 City，然后调用 showChooseCityDialog(City) 显示选择城市列表
     */
    private void getCityAndShowChooseCityDialog() {
        Account account = AccountProvider.getInstance().getAccount();
        City city = null;
        if (account != null) {
            city = Cities.getInstance().getCity(account.getProvince(), account.getCity(), context);
        }
        if (city == null) {
            city = Cities.getInstance().getCity("110000", "110000", context);
        }
        showChooseCityDialog(city);
    }

    /**
     * 显示选择城市列表
     */
    private void showChooseCityDialog(City city) {
        dialog = DialogUtil.getChooseCityDialog(context, city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                if (object != null && object instanceof City) {
                    dialog.dismiss();
                    goListCityTattooActivity((City) object);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goListSearchProvinceActivity();
            }
        });
    }

    private void goListCityTattooActivity(City city) {
        ListCityTattooActivity.startActivity(context, city, "收费标准", "纹身师收费标准不同\n快去私信同城纹身师咨询吧！", R.drawable.consult_price_big);
    }

    private void goListSearchProvinceActivity() {
        Intent intent = new Intent(context, ListSearchProvinceActivity.class);
        intent.putExtra("update", false);
        if (context instanceof Activity) {
            startActivityForResult(intent, Constants.RequestCode.SELECT_CITY);
        }
    }

    @Override
    public void onClick(View view) {
        // rlCalendar only reaches here for non-fan accounts, since only they get its listener.
        switch (view.getId()) {
            case R.id.rlSearch:
                HomeSearchActivity.startActivity(context);
                break;
            case R.id.rlCalendar:
                goCalendarActivity();
                break;
            default:
                break;
        }
    }

    private void goCalendarActivity() {
        // Order matters: the stored count is set to 0 first, then the notification reaches
        // ondataChange, which reads that 0 into the badge before the calendar opens.
        JSUnreadMessageCount.saveUnreadCalendarCountToNative(0);
        ObserverManager.getInstance().notify(ObserverType.CALENDAR_UN_READ, 0L, 0L, null);
        CalendarActivity.startActivity(context);
    }

    @Override
    public boolean ondataChange(int what, long arg1, long arg2, Object obj) {
        switch (what) {
            case ObserverType.CALENDAR_UN_READ:
                apCalendar.updateAlarm(Alarm.create(JSUnreadMessageCount.getUnreadCalendarCount()));
                break;
        }

        return true;
    }
}
