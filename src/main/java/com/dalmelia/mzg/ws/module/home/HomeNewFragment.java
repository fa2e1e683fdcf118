/*
 * Home tab screen: a vertical list fed by HomeNewRequest, with pull-to-refresh, a search button
 * and two artist-only buttons for the toolbox and job pages. Creating the view registers the
 * fragment with ObserverManager, builds the list and adapter, and loads data at once. A refresh
 * repeats that load. While the request runs it passes the fragment two banners through a listener
 * interface. On success, the dialog banner may open a one-off ad dialog, and the list is replaced.
 * Taps on consult cards and on header buttons open other screens. Touch callbacks from the list
 * slide the toolbox button sideways.
 */
package com.dalmelia.mzg.ws.module.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.home.HomeNewRequest;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.HomeAbnormityBanner;
import com.dalmelia.mzg.core.model.HomeAdBanner;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemConsult;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.module.city.ListCityTattooActivity;
import com.dalmelia.mzg.ws.module.community.feed.AddQuestionFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListQuestionActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.JobTabsActivity;
import com.dalmelia.mzg.ws.module.dialog.AdDialog;
import com.dalmelia.mzg.ws.module.gallery.GalleryActivity;
import com.dalmelia.mzg.ws.module.gallery.SuperRecycleViewTouch;
import com.dalmelia.mzg.ws.module.home.holder.ConsultCardRecycleViewHolder;
import com.dalmelia.mzg.ws.react.activity.HomeSearchActivity;
import com.dalmelia.mzg.ws.react.activity.shop.TattooRankListTabsActivity;
import com.dalmelia.mzg.ws.react.activity.user.TreasureBoxActivity;

import java.util.List;

public class HomeNewFragment extends BaseFragment implements ConsultCardRecycleViewHolder.ConsultCardViewRecycleClickListener, View.OnClickListener, ObserverInterf, SwipeRefreshLayout.OnRefreshListener, HomeNewRequest.HomeAbnormityBannerListener, SuperRecycleViewTouch.OnTouchEventCallback {
    private static final int REQUEST_SEARCH_CITY_TATTOER = 67;
    /**
     * Request code for the question composer; a RESULT_OK answer for it opens the question list.
     */
    private static final int REQUEST_FEED_CREATE_QUESTION = 83;

    protected SuperRecycleViewTouch recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HomeNewAdapter adapter;
    private ImageView treasureBox, zhaopin, img_space;
    private HomeAbnormityBanner homeAbnormityBanner;
    /**
     * Dialog-ad banner last passed in by the request; goFirst reads it on success, and while it is
     * null no ad dialog is shown.
     */
    private HomeAdBanner homeDialogBanner;
    protected LinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment_new_home root's layout params are not applied
        // by this call.
        return View.inflate(context,R.layout.fragment_new_home,null);
    }

    @Override
    public View handleCreateView(View view) {
        view.findViewById(R.id.ivSearch).setOnClickListener(this);
        // Registers this fragment with ObserverManager; ondataChange below is the method it
        // implements for that.
        ObserverManager.getInstance().regist(this);
        initView(view);
        // Loading starts only after initView, because goFirst's callbacks use the adapter,
        // recyclerView and swipeRefreshLayout that initView assigns.
        goFirst();
        return super.handleCreateView(view);
    }

    private void initView(View view) {
        recyclerView = (SuperRecycleViewTouch) view.findViewById(R.id.recycleView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        treasureBox = (ImageView) view.findViewById(R.id.gongzuotai);
        zhaopin = (ImageView) view.findViewById(R.id.zhaopin);
        img_space = (ImageView) view.findViewById(R.id.img_space);
        treasureBox.setOnClickListener(this);
        zhaopin.setOnClickListener(this);
        //只有纹身师才有
        if (AccountProvider.getInstance().getAccount().isArtist()) {
            zhaopin.setVisibility(View.VISIBLE);
            treasureBox.setVisibility(View.VISIBLE);
            img_space.setVisibility(View.GONE);
        } else {
            treasureBox.setVisibility(View.GONE);
            zhaopin.setVisibility(View.GONE);
            img_space.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        // Bottom padding of 48 passed through ContextUtils.dip2px is added to the list.
        recyclerView.setPadding(0, 0, 0, ContextUtils.dip2px(48));
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The fragment is the list's OnTouchEventCallback, so SuperRecycleViewTouch reports open
        // or closed swipes to onTouchEvent below.
        recyclerView.setOnTouchListener(this);
        adapter = new HomeNewAdapter(context);
        // The consult listener is set before setAdapter so consult cards get it on their first
        // bind.
        adapter.setConsultCardViewClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends a fresh home request on each call, from first view creation and from every
     * pull-to-refresh. The fragment is set as the banner listener before execute so that
     * passHomeAbnormityBanner and passHomeDialogBanner can store banners for this load.
     */
    private void goFirst() {
        HomeNewRequest request = new HomeNewRequest(context);
        request.setHomeAbnormityBanner(this);
        request.execute(new AbsRequest.Callback<List<UIData>>() {
            @Override
            public void onSuccess(int code, List<UIData> uiDatas) {
                //已展示次数少于limit时弹出广告，并记录一次展示
                if (getActivity() != null && homeDialogBanner != null && homeDialogBanner.getLimit() > homeDialogBanner.getHomeAdPicCount(homeDialogBanner.getImg())) {
                    AdDialog dialog = new AdDialog();
                    dialog.setBanner(homeDialogBanner);
                    dialog.setCancelDisable();
                    dialog.show(getActivity().getSupportFragmentManager(), "adDialog");
                    homeDialogBanner.saveHomeAdPic(homeDialogBanner.getImg());
                }
                // The whole list is handed to the adapter's swipe, then the spinner stops and the
                // list is redrawn.
                adapter.swipe(uiDatas);
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, JSONObject jsonObject, String msg) {
                // Only the spinner is stopped on failure, so the list keeps whatever data it last
                // showed.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void passHomeAbnormityBanner(HomeAbnormityBanner banner) {
        this.homeAbnormityBanner = banner;
    }

    @Override
    public void passHomeDialogBanner(HomeAdBanner banner) {
        this.homeDialogBanner = banner;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SEARCH_CITY_TATTOER) {
                // Expects the result intent to carry a serializable City under the key "city".
                City city = (City) data.getSerializableExtra("city");
                goListCityTattooActivity(city);
            } else if (requestCode == REQUEST_FEED_CREATE_QUESTION) {
                goListQuestionActivity();
            }
        }
    }

    @Override
    public void onConsultCardViewClick(HomeItemConsult.Consult data) {
        switch (data.type){
            case 0://提问
                goAddQuestionFeedActivity();
                break;
            case 1://解答
                goListQuestionActivity();
                break;
            case 2://看图
                goGalleryActivity();
                break;
            case 3://排行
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
        // Each header button logs its UMeng event name before opening its screen.
        switch (v.getId()) {
            case R.id.ivSearch:
                UMengUtils.onEvent(getActivity(), "home_search");
                HomeSearchActivity.startActivity(context);
                break;
            case R.id.gongzuotai:
                UMengUtils.onEvent(getActivity(), "home_box");
                TreasureBoxActivity.startActivity(context);
                break;
            case R.id.zhaopin:
                UMengUtils.onEvent(getActivity(), "home_job");
                JobTabsActivity.startActivity(context);
                break;
        }
    }

    @Override
    public void onRefresh() {
        goFirst();
    }

    private void goListCityTattooActivity(City city) {
        // Opens the city tattoo list for the chosen city with fixed title and hint text and the
        // consult_price_big image.
        ListCityTattooActivity.startActivity(context, city, "收费标准", "纹身师收费标准不同\n快去私信同城纹身师咨询吧！", R.drawable.consult_price_big);
    }

    private void goListQuestionActivity() {
        ListQuestionActivity.startActivity(context);

    }

    private void goAddQuestionFeedActivity() {
        // Started for a result with REQUEST_FEED_CREATE_QUESTION so onActivityResult can open the
        // question list once a question is posted. overridePendingTransition is called right after
        // the start so the slide-in animation applies to this transition.
        Intent cameraIntent = new Intent(getActivity(), AddQuestionFeedActivity.class);
        startActivityForResult(cameraIntent, REQUEST_FEED_CREATE_QUESTION);
        getActivity().overridePendingTransition(R.anim.anim_add_feed_in, 0);

    }

    private void goGalleryActivity(){
        GalleryActivity.startActivity(context);
    }

    @Override
    public void onTouchEvent(boolean isOpen) {
        if (isOpen) {
            //往右滑动
            rightAnimation();
        } else {
            leftAnimation();
            //往左滑动
        }

    }

    private void rightAnimation() {
        float from = 0;
        float to = 180;
        ObjectAnimator animator = ObjectAnimator.ofFloat(treasureBox, "translationX", from, to);
        animator.setDuration(200);
        animator.start();
    }

    private void leftAnimation() {
        float from = 180;
        float to = 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(treasureBox, "translationX", from, to);
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public boolean ondataChange(int type, long data, long data2, Object obj) {
        return true;
    }
}
