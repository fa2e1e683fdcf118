/*
 * Runs a two-tab search screen: tab 0 lists users and tab 1 lists companies, each in its own
 * ListView and adapter, with only the current tab's list visible. Tapping a tab header updates
 * currIndex, swaps the visible list and slides the cursor view. The action bar's search button
 * reads the text field and sends a request for the current tab only. Its callback replaces that
 * tab's list and hides the progress bar. Tapping a row opens the user's profile or the company's
 * shop screen.
 */
package com.dalmelia.mzg.ws.module.city;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.network.http.SameCitySearchRequest;
import com.dalmelia.mzg.ws.network.http.SameCitySerchArtistRequest;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private ListView listViewArtist,listViewCompany;
    /**
     * 0 means the user tab and 1 the company tab. It starts at 0, matching the showArtistListView
     * call in initView, and decides both which request is sent and which way the cursor slides.
     */
    private int currIndex;// 当前页卡编号
    private int offset = 0;// 动画图片偏移量
    private int bmpW;// 动画图片宽度
    private View tvCompany,tvTattooer;
    private EditText etSearch;
    private View ivSearchBtn;
    private SameCityUsersAdapter sameCityUsersAdapter;
    private SameCityCompanyAdapter sameCityCompanyAdapter;
    private ProgressBar sendingProgressbar;
    private View ivCursor;


    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_search);
        initView();
        setupData();
    }

    private void initView() {
        listViewArtist = (ListView) findViewById(R.id.listViewArtist);
        listViewCompany = (ListView) findViewById(R.id.listViewCompany);
        ivCursor = findViewById(R.id.ivCursor);
        tvCompany = findViewById(R.id.tvCompany);
        tvTattooer = findViewById(R.id.tvTattooer);
        // The company header maps to index 1 and the artist header to index 0, the values onClick
        // and the search methods test.
        tvCompany.setOnClickListener(new MyOnClickListener(1));
        tvTattooer.setOnClickListener(new MyOnClickListener(0));
        sendingProgressbar = (ProgressBar) findViewById(R.id.sendingProgressbar);
        // Both adapters start with null lists and show zero rows until the first successful
        // search.
        sameCityUsersAdapter = new SameCityUsersAdapter(context, null);
        listViewArtist.setAdapter(sameCityUsersAdapter);
        sameCityCompanyAdapter = new SameCityCompanyAdapter(context, null);
        listViewCompany.setAdapter(sameCityCompanyAdapter);
        showArtistListView();
        listViewCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores any position at or beyond the adapter's row count before casting
                // getItem.
                if(sameCityCompanyAdapter.getCount()<=i)return;
                Company item= (Company) sameCityCompanyAdapter.getItem(i);
                RNShopActivity.startActivity(context, item.getCompanyId());

            }
        });
        listViewArtist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same bounds check for the user list before opening the profile screen.
                if (sameCityUsersAdapter.getCount()<=i)return;
                User item = (User) sameCityUsersAdapter.getItem(i);
                UserInfoActivity.startActivity(SearchActivity.this,item);
            }
        });
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        // etSearch, ivSearchBtn and the click listener are set up together, so onClick only runs
        // once etSearch is assigned.
        actionBar.setActionBarLayout(context, R.layout.actionbar_search);
        ivSearchBtn = actionBar.findViewById(R.id.ivSearchBtn);
        etSearch = (EditText) actionBar.findViewById(R.id.etSearch);
        ivSearchBtn.setOnClickListener(this);
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.needBack();
    }


    @Override
    public void onClick(View view) {
        // Empty input does nothing. Otherwise the request matching currIndex is sent, and the
        // progress bar stays visible until the success or failure callback hides it.
        String s = String.valueOf(etSearch.getText());
        if (!TextUtils.isEmpty(s)) {
            if(currIndex==1){
                searchCompany(s);
            }else if(currIndex==0){
                searchArtist(s);
            }
            sendingProgressbar.setVisibility(View.VISIBLE);
        }
    }

    private void searchCompany(String s) {
        if(currIndex==1){
            SameCitySearchRequest request = new SameCitySearchRequest(context);
            // Companies are matched on the name parameter, while the user search below sends
            // nickname.
            request.appendParam("name",s);
            request.execute(new AbsRequest.Callback<List<Company>>() {
                @Override
                public void onFailure(int statusCode, JSONObject response, String message) {
                    super.onFailure(statusCode, response, message);
                    sendingProgressbar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(int statusCode, List<Company> bean) {
                    super.onSuccess(statusCode, bean);
                    // Passes false so results replace the list rather than append, and each search
                    // shows only its own matches.
                    sameCityCompanyAdapter.resetList(bean,false);
                    sendingProgressbar.setVisibility(View.GONE);
                }
            });
        }

    }

    private void searchArtist(String s) {
        if(currIndex==0){
            SameCitySerchArtistRequest request = new SameCitySerchArtistRequest(context);
            request.appendParam("nickname",s);
            request.execute(new AbsRequest.Callback<List<User>>() {
                @Override
                public void onFailure(int statusCode, JSONObject response, String message) {
                    super.onFailure(statusCode, response, message);
                    sendingProgressbar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(int statusCode, List<User> bean) {
                    super.onSuccess(statusCode, bean);
                    sameCityUsersAdapter.resetList(bean,false);
                    sendingProgressbar.setVisibility(View.GONE);
                }
            });
        }
    }


    private void setupData() {
    }

    /**
     * 头标点击监听
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Tapping the tab that is already current is ignored, so the cursor only animates on a
            // real switch.
            if (currIndex != index) {
                currIndex = index;
                Animation animation = null;
                if (currIndex==1) {
                    // Moving to the company tab slides the cursor right by its own width;
                    // returning slides it from that offset back to 0. setFillAfter holds the end
                    // position, because a TranslateAnimation does not move the view's layout
                    // position.
                    animation = new TranslateAnimation(0, ivCursor.getWidth(), 0, 0);
                    showCompanyListView();
                } else {
                    animation = new TranslateAnimation(ivCursor.getWidth() , 0, 0, 0);
                    showArtistListView();
                }
                animation.setFillAfter(true);
                animation.setDuration(300);
                ivCursor.startAnimation(animation);
            }
        }

    }

    /**
     * GONE removes the hidden list from layout, so the visible one fills the shared area.
     */
    private void showArtistListView() {
        listViewCompany.setVisibility(View.GONE);
        listViewArtist.setVisibility(View.VISIBLE);
    }

    private void showCompanyListView() {
        listViewCompany.setVisibility(View.VISIBLE);
        listViewArtist.setVisibility(View.GONE);
    }

}
