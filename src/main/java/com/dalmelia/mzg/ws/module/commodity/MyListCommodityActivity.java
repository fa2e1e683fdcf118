/*
 * Lists the commodities returned by UserListCommodityRequest in a pull-to-refresh, load-more list.
 * A first-page request replaces the adapter contents. It shows the list when something comes back
 * and the "noopen" view when nothing does. Later pages send the last loaded position as
 * latestIndex and append the result. Each row shows the first image, title, price and three
 * counts, and a tap opens CommodityActivity for that commodity's id.
 */
package com.dalmelia.mzg.ws.module.commodity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.old.model.dao.Commodity;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.network.http.UserListCommodityRequest;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class MyListCommodityActivity extends BaseActivity {
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private ListView listView;
    private PtrFrameLayout mPtrFrameLayout;
    private BaseSimpleAdapter<Commodity> commodityBaseSimpleAdapter;

    @Override
    protected void onWmCreate(Bundle savedInstanceState)
    {
        useCustomActionBar(R.layout.activity_refresh_list);
        
        mPtrFrameLayout = (PtrFrameLayout)findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        listView = (ListView) findViewById(ResourcesUtils.id("listView"));
        // Keeps the refresh header visible for at least 1000 ms.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                goFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull-to-refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });

        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(ResourcesUtils.id("load_more_list_view_container"));
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                goNextPage();
            }
        });

        commodityBaseSimpleAdapter = new BaseSimpleAdapter<>(context, MyCommodityHolder.class);
        listView.setAdapter(commodityBaseSimpleAdapter);
        // Loads the first page directly, without showing the pull-to-refresh header.
        startFirstRequest();
    }

    private void goNextPage() {
        UserListCommodityRequest request = new UserListCommodityRequest(context);
        // latestIndex is the position of the last loaded item: 10 items give 9. With no items
        // the parameter is left out, so the request is sent like a first page.
        int nextIndex = commodityBaseSimpleAdapter.getCount() - 1;
        if (nextIndex >= 0) {
            request.appendParam("latestIndex", nextIndex);
        }

        request.execute(new AbsRequest.Callback<List<Commodity>>() {
            @Override
            public void onSuccess(int what, List<Commodity> models) {
                commodityBaseSimpleAdapter.addAll(models);
                commodityBaseSimpleAdapter.notifyDataSetChanged();
                // A null or empty batch gives (true, false) and ends load-more; a non-empty batch
                // gives (false, true).
                loadMoreListViewContainer.loadMoreFinish(models == null || models.size() == 0, models != null && models.size() > 0);
            }

            @Override
            public void onFailure(int statusCode, JSONObject error, String msg) {
                // A failure reports not empty and more available, so load-more can be triggered
                // again.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }
        });
    }

    private void goFirstPage() {
        UserListCommodityRequest request = new UserListCommodityRequest(context);
        request.execute(new AbsRequest.Callback<List<Commodity>>() {
            @Override
            public void onSuccess(int what, List<Commodity> models) {
                commodityBaseSimpleAdapter.swipe(models);
                commodityBaseSimpleAdapter.notifyDataSetChanged();
                mPtrFrameLayout.refreshComplete();
                // An empty first page hides the pull-to-refresh frame, and the list with it, so
                // that screen cannot be pulled to refresh.
                if (models == null || models.size() == 0) {
                    findViewById(R.id.noopen).setVisibility(View.VISIBLE);
                    mPtrFrameLayout.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.noopen).setVisibility(View.GONE);
                    mPtrFrameLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject error, String msg) {
                // On failure only the animation stops; rows from the last successful load stay as
                // they were.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        super.handleActionBar(bar);

        bar.setTitle("我的货架");
        bar.setBackgroundResid(R.color.main_color);
        bar.needBack();
    }

    private void startFirstRequest()
    {
        goFirstPage();
    }

    public static class MyCommodityHolder extends BaseViewHolder<Commodity> implements View.OnClickListener {
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvFavoriteCount;
        private TextView tvVisitCount;
        private TextView tvBuyCount;
        private Picasso picasso;

        @Override
        public View onCreateView(Context context) {
            // The Picasso instance is taken here, in onCreateView, so it exists before onSetupData
            // loads the picture.
            picasso = Picasso.with(context);
            return View.inflate(context, R.layout.item_my_commodity, null);
        }

        @Override
        public View handleView(View convertView) {
            ivPic = (ImageView)convertView.findViewById(R.id.ivPic);
            tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            tvFavoriteCount = (TextView) convertView.findViewById(R.id.tvFavoriteCount);
            tvVisitCount = (TextView) convertView.findViewById(R.id.tvVisitCount);
            tvBuyCount = (TextView) convertView.findViewById(R.id.tvBuyCount);

            // The whole row is clickable, not just a button, and the tap opens the commodity by
            // the id of this row's data.
            convertView.setOnClickListener(this);
            
            return convertView;
        }

        @Override
        public void onSetupData(int pos, Commodity data) {
            // Only the first image is shown, so the list is read at index 0.
            picasso.load(data.getImages().get(0)).into(ivPic);
            tvName.setText(data.getTitle());
            // The price is shown followed by the yuan sign.
            tvPrice.setText(data.getPrice() + "元");
            tvFavoriteCount.setText(data.getFavoriteCount());
            tvVisitCount.setText(data.getVisitCount());
            tvBuyCount.setText(data.getBuyCount());
        }

        @Override
        public void onClick(View v) {
            CommodityActivity.startActivity(context, getData().getId());
        }
    }
}
