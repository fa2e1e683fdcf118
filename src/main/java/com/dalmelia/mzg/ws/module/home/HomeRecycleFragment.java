/*
 * Shows the home feed in a vertical SuperRecyclerView with an optional banner header, loading its
 * items through HomeRequest when the view is built and again on each swipe-to-refresh. Before each
 * loaded list reaches the adapter, a consult card is built locally and inserted into it. The
 * adapter hands this fragment to consult holders as their click listener, so
 * onConsultCardViewClick maps the card's entry type codes to screens. The fragment also registers
 * with ObserverManager, and ondataChange refreshes the calendar badge when the unread count
 * changes, including the reset done by goCalendarActivity.
 */
package com.dalmelia.mzg.ws.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemConsult;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSUnreadMessageCount;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.module.EvenCallBack;
import com.dalmelia.mzg.ws.module.city.ListCityTattooActivity;
import com.dalmelia.mzg.ws.module.community.feed.AddQuestionFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListQuestionActivity;
import com.dalmelia.mzg.ws.module.community.feed.banner.BannerViewPager;
import com.dalmelia.mzg.ws.module.community.feed.banner.BannerViewPagerProcess;
import com.dalmelia.mzg.ws.module.gallery.GalleryActivity;
import com.dalmelia.mzg.ws.module.home.holder.ConsultCardRecycleViewHolder;
import com.dalmelia.mzg.ws.react.activity.HomeSearchActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.CalendarActivity;
import com.dalmelia.mzg.ws.react.activity.shop.TattooRankListTabsActivity;
import com.dalmelia.mzg.ws.ui.widget.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeRecycleFragment extends BaseFragment implements ConsultCardRecycleViewHolder.ConsultCardViewRecycleClickListener, View.OnClickListener, ObserverInterf, SwipeRefreshLayout.OnRefreshListener {


    protected LinearLayoutManager linearLayoutManager;
    private HomeRecycleAdapter adapter;
    private EvenCallBack callBack;
    private BannerViewPager bannerViewPager;
    private View headView;
    protected SuperRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View rlCalendar;
    private AlarmPointView apCalendar;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle saveInstanceState) {
        return View.inflate(context, R.layout.fragment_recycle_home, null);
    }

    @Override
    public View handleCreateView(View fragmentView) {
        fragmentView.findViewById(R.id.rlSearch).setOnClickListener(this);
        rlCalendar = fragmentView.findViewById(R.id.rlCalendar);
        apCalendar = fragmentView.findViewById(R.id.apCalendar);
        // Registering here lets ondataChange receive CALENDAR_UN_READ notifications, including the
        // one sent by goCalendarActivity.
        ObserverManager.getInstance().regist(this);
        // Only accounts whose isFans is false get the calendar entry made visible and clickable;
        // for fans its visibility is left as the layout sets it.
        if (!AccountProvider.getInstance().getAccount().isFans()) {
            rlCalendar.setVisibility(View.VISIBLE);
            rlCalendar.setOnClickListener(this);
        }
        recyclerView = fragmentView.findViewById(R.id.recycleView);
        swipeRefreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Adds 48dp of bottom padding, converted to pixels by dip2px.
        recyclerView.setPadding(0, 0, 0, ContextUtils.dip2px(48));

        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HomeRecycleAdapter(context);
        // Set before setAdapter and goFirst, so the listener is stored before any consult card is
        // bound.
        adapter.setConsultCardViewClickListener(this);

        // getViewHead must run first: initBannerViewPager reads headView and does nothing when it
        // is null, which is the case when there are no gallery banners.
        getViewHead();
        initBannerViewPager();
        recyclerView.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        goFirst();
        return super.handleCreateView(fragmentView);
    }

    private void initBannerViewPager() {
        if (headView != null) {
            bannerViewPager = (BannerViewPager) headView.findViewById(R.id.viewPager);
            BannerViewPagerProcess.getInstance().processBannerViewPager(headView, AppRuntime.getGalleryBanners(), context);
        }
    }

    /**
     * Runs for both the initial load and onRefresh. On success the list first gets its consult
     * card, then goes to the adapter, the refresh spinner is stopped and the recycler redraws; on
     * failure only the spinner is stopped, so the rows already shown stay.
     */
    private void goFirst() {
        HomeRequest request = new HomeRequest(context);
        request.execute(new AbsRequest.Callback<List<UIData>>() {
            @Override
            public void onSuccess(int statusCode, List<UIData> value) {
                handleUIDataList(value);
                adapter.swipe(value);
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, JSONObject content, String errorMsg) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * headView is inflated only when AppRuntime holds at least one gallery banner; otherwise it
     * keeps its current value, which is null on first creation.
     */
    public void getViewHead() {
        if (AppRuntime.getGalleryBanners() != null && AppRuntime.getGalleryBanners().size() > 0) {
            headView = View.inflate(context, R.layout.top_banner, null);
        }
    }


    /**
     * Builds the consult card and inserts it at index 1, just after the first server item. The
     * list must be mutable. An empty list gets the card at index 0.
     */
    private void handleUIDataList(List<UIData> value) {
        List<HomeItemConsult.Consult> consultList = new ArrayList<>();
        HomeItemConsult homeItemConsult = new HomeItemConsult();
        // The first entry depends on the account: type 0 for fans, which opens the add-question
        // screen, or type 1 for others, which opens the question list. Entries 2 to 5 are the same
        // for everyone. These type numbers are the codes onConsultCardViewClick switches on.
        if (AccountProvider.getInstance().getAccount().isFans()) {
            consultList.add(homeItemConsult.getConsult("大咖给你答疑解惑", "开始咨询", 0));
        } else {
            consultList.add(homeItemConsult.getConsult("顾客等你答疑解惑", "开始接单", 1));
        }
        consultList.add(homeItemConsult.getConsult("纹身图库", "百万素材等你来选", 2));
        consultList.add(homeItemConsult.getConsult("纹身店", "全国排行榜", 3));
        consultList.add(homeItemConsult.getConsult("纹身师", "人气飙升榜", 4));
        consultList.add(homeItemConsult.getConsult("大咖秀", "大咖触手可及", 5));
        homeItemConsult.setConsults(consultList);
        value.add(Math.min(1, value.size()), homeItemConsult);
    }

    /**
     * Only RESULT_OK results are handled: SELECT_CITY opens the city list for the City in the
     * "city" extra, and ADDQUESTIONFEED, the request code used by goAddQuestionFeedActivity, opens
     * the question list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.RequestCode.SELECT_CITY:
                    City city = (City) data.getSerializableExtra("city");
                    goListCityTattooActivity(city);
                    break;
                case Constants.RequestCode.ADDQUESTIONFEED:
                    goListQuestionActivity();
                    break;
            }
        }
    }

    /**
     * Types 3, 4 and 5 all open TattooRankListTabsActivity, passing 1, 0 and 2 respectively; a
     * type outside 0 to 5 does nothing.
     */
    @Override
    public void onConsultCardViewClick(HomeItemConsult.Consult consult) {
        switch (consult.type) {
            case 0:
                goAddQuestionFeedActivity();
                break;
            case 1:
                goListQuestionActivity();
                break;
            case 2:
                goGalleryActivity();
                break;
            case 3:
                TattooRankListTabsActivity.startActivity(context, 1);
                break;
            case 4:
                TattooRankListTabsActivity.startActivity(context, 0);
                break;
            case 5:
                TattooRankListTabsActivity.startActivity(context, 2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlCalendar:
                goCalendarActivity();
                break;
            case R.id.rlSearch:
                HomeSearchActivity.startActivity(context);
                break;
        }
    }

    /**
     * For CALENDAR_UN_READ the stored unread count is reread and shown on apCalendar, so after
     * goCalendarActivity saves 0 the badge is updated with a count of 0. It returns true for every
     * notifyID, handled or not.
     */
    @Override
    public boolean ondataChange(int notifyID, long param1, long param2, Object obj) {
        switch (notifyID) {
            case ObserverType.CALENDAR_UN_READ:
                int count = JSUnreadMessageCount.getUnreadCalendarCount();
                apCalendar.updateAlarm(Alarm.create(count));
                break;
        }
        return true;
    }

    /**
     * Reruns the full first-page load; goFirst's callbacks stop the refresh spinner on both
     * success and failure.
     */
    @Override
    public void onRefresh() {
        goFirst();
    }

    private void goListCityTattooActivity(City city) {
        ListCityTattooActivity.startActivity(context, city, "收费标准", "纹身师收费标准不同\n快去私信同城纹身师咨询吧！", R.drawable.consult_price_big);

    }

    private void goListQuestionActivity() {
        ListQuestionActivity.startActivity(context);
    }

    /**
     * Started for result with ADDQUESTIONFEED so that onActivityResult can react.
     * overridePendingTransition is called right after the start, applying the custom enter
     * animation and 0 for the exit animation.
     */
    private void goAddQuestionFeedActivity() {
        Intent intent = new Intent(getActivity(), AddQuestionFeedActivity.class);
        startActivityForResult(intent, Constants.RequestCode.ADDQUESTIONFEED);
        Activity activity = getActivity();
        activity.overridePendingTransition(R.anim.anim_add_feed_in, 0);
    }

    private void goGalleryActivity() {
        GalleryActivity.startActivity(context);
    }

    /**
     * Zeroes the stored unread count before notifying CALENDAR_UN_READ, so observers that reread
     * the count, such as ondataChange here, see 0.
     */
    private void goCalendarActivity() {
        JSUnreadMessageCount.saveUnreadCalendarCountToNative(0);
        ObserverManager.getInstance().notify(ObserverType.CALENDAR_UN_READ, 0, 0, null);
        CalendarActivity.startActivity(context);
    }

}
