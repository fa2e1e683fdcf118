/*
 * Shows a paged list of users with their products for one city, under a header built from the
 * fragment's arguments (image, title, description). onCreateView reads the arguments, builds the
 * views and the pager model, then loads the first page. Pull-to-refresh reloads page one, and
 * scrolling to the end asks the IndexPagerModel for the next page. Results come back through a
 * PagerModel callback that replaces or appends adapter data, toggles the empty-state view and
 * reports the load-more state. The arguments must be read before initView, because the header uses
 * them, and initView must create the pager model before goFirst runs.
 */
package com.dalmelia.mzg.ws.module.city;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.core.http.city.ListCityTattooerRequest;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.UserWithProducts;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.ws.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ListCityTattooerFragment extends BaseFragment {

    protected IndexPagerModel indexPagerModel;

    protected PagerModel.Callback<UserWithProducts> callback;

    private int imageResId;

    private String title;

    private String desc;

    private City city;

    protected BaseSimpleAdapter<UserWithProducts> simpleAdapter;

    private ListView listView;

    private View rlImage;

    private View rootView;

    private PtrFrameLayout mPtrFrameLayout;

    private LoadMoreListViewContainer loadMoreListViewContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, getLayoutResId(), null);
        // getArguments() must be non-null here. The keys must match those the caller put in the
        // bundle, including "descrprtion". getInt returns 0 when "image" is absent.
        disposeIntentArguments(getArguments());
        initView(rootView);
        goFirst();
        return rootView;
    }

    private void disposeIntentArguments(Bundle arguments) {
        city = (City) arguments.getSerializable("city");
        title = arguments.getString("title");
        desc = arguments.getString("descrprtion");
        imageResId = arguments.getInt("image");
    }

    private void initView(View view) {

        rlImage = view.findViewById(R.id.rlImage);
        mPtrFrameLayout = (PtrFrameLayout) view.findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));

        listView = (ListView) view.findViewById(R.id.listView);
        // The header goes in before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set. It also shifts every list position by one.
        listView.addHeaderView(getHeaderView());

        simpleAdapter = getAdapter();

        // Keeps the refresh indicator visible for at least 1000 ms, even when the reply comes back
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull-to-refresh only when the list is scrolled to its top.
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
                // Reports "empty, no more" before the request starts, so the container stops
                // triggering loads until onNextPageSuccess or onFailure reports the real state.
                loadMoreListViewContainer.loadMoreFinish(true, false);
                goNext();
            }
        });

        listView.setAdapter(simpleAdapter);
        // initCallback must run before the model is built, because the callback field is passed to
        // the constructor on the next line; in the reverse order the model would get null.
        initCallback();
        indexPagerModel = new IndexPagerModel<>(callback, ListCityTattooerRequest.class);

        // The city is set on the model's request before goFirst runs, so the first load is
        // filtered by it.
        ListCityTattooerRequest request = (ListCityTattooerRequest) indexPagerModel.getRequest();
        request.setCity(city);

    }

    private View getHeaderView() {
        View headView = View.inflate(context, R.layout.head_list_city_tattoo, null);
        ImageView ivImage = (ImageView) headView.findViewById(R.id.ivImage);
        TextView tvTitle = (TextView) headView.findViewById(R.id.tvTitle);
        TextView tvDesc = (TextView) headView.findViewById(R.id.tvDesc);
        ivImage.setImageDrawable(ContextUtils.getDrawable(imageResId));
        tvTitle.setText(title);
        tvDesc.setText(desc);
        return headView;
    }

    private BaseSimpleAdapter<UserWithProducts> getAdapter() {
        return new BaseSimpleAdapter<>(context, CityTattooerViewHolder.class);
    }

    private void initCallback() {

        callback = new PagerModel.Callback<UserWithProducts>() {

            @Override
            public void onFirstPageSuccess(List<UserWithProducts> list) {
                // A null or empty first page shows the empty-state view and hides it otherwise.
                showDefaultImage(list == null || list.size() == 0);
                // On the first page the adapter's data is swapped; later pages use addAll instead.
                simpleAdapter.swipe(list);
                mPtrFrameLayout.refreshComplete();
                simpleAdapter.notifyDataSetChanged();
                // (false, true) means "not empty, more to come", so load-more is re-armed after
                // every first page, even an empty one.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }

            @Override
            public void onNextPageSuccess(List<UserWithProducts> list) {
                simpleAdapter.addAll(list);
                simpleAdapter.notifyDataSetChanged();
                // For example, a page of 0 items gives (true, false), so the container stops
                // asking for more, while 5 items give (false, true).
                loadMoreListViewContainer.loadMoreFinish(list == null || list.size() == 0, list != null && list.size() > 0);
            }

            @Override
            public void onFailure(boolean isFirstPage) {
                // Stops the refresh spinner. After a failed next page, load-more is ended, so a
                // later scroll can try again.
                mPtrFrameLayout.refreshComplete();
                if (!isFirstPage) loadMoreListViewContainer.loadMoreFinish(false, true);
            }
        };
    }

    protected void goFirst() {
        // Relies on indexPagerModel having been created in initView.
        indexPagerModel.goFirstPage();
    }

    private void showDefaultImage(boolean showImage) {
        // rlImage is the empty-state view, shown in place of list content.
        rlImage.setVisibility(showImage ? View.VISIBLE : View.GONE);
    }

    protected void goNext() {
        indexPagerModel.goNextPage();
    }


    private int getLayoutResId() {
        return R.layout.fragment_endless_listview_with_image;
    }
}
