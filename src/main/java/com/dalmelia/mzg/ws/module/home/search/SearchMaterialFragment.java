/*
 * Runs a paged material search and shows the results in a list that loads more when scrolled to
 * the end. A search stores the trimmed key on the pager's request and asks for the first page. The
 * first-page callback replaces the adapter's items, and each next-page callback appends to them.
 * Scrolling to the end calls goNextPage on the same pager, so later pages reuse the stored key.
 * The callbacks write to whichever adapter getAdapter created last.
 */
package com.dalmelia.mzg.ws.module.home.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.home.ListMaterialRequest;
import com.dalmelia.mzg.core.model.home.Material;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.home.MaterialViewHolder;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;

public class SearchMaterialFragment extends SearchFragment implements PagerModel.Callback {

    private BaseSimpleAdapter<Material> adapter;

    private IndexPagerModel pagerModel;

    private LoadMoreListViewContainer loadMoreListViewContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return View.inflate(context, R.layout.fragment_search_material, null);
    }

    @Override
    public View handleCreateView(View contentView) {
        contentView = super.handleCreateView(contentView);
        // The pager must exist before the load-more handler below can call goNextPage on it.
        initIndexPagerModel();
        loadMoreListViewContainer = (LoadMoreListViewContainer) contentView.findViewById(R.id.load_more_list_view_container);
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                pagerModel.goNextPage();
            }
        });
        return contentView;
    }

    private void initIndexPagerModel() {
        pagerModel = new IndexPagerModel(this, ListMaterialRequest.class);
    }

    @Override
    public BaseSimpleAdapter<Material> getAdapter() {
        // Each call builds a fresh adapter and replaces the field, so results go to the most
        // recently returned one.
        adapter = new BaseSimpleAdapter<>(context, MaterialViewHolder.class);
        return adapter;
    }

    @Override
    protected void search(String searchKey) {

        String realSearchKey = getNoBlankString(searchKey);
        // A key that is empty after getNoBlankString shows a toast and sends no request.
        if (!TextUtils.isEmpty(realSearchKey)) {
            startLoading();
            BaseListRequest request = pagerModel.getRequest();
            // The search text is applied, and a page requested, only when the pager's request is a
            // ListMaterialRequest.
            if (request != null && request instanceof ListMaterialRequest) {
                ((ListMaterialRequest) request).setSearchContent(realSearchKey);
                pagerModel.goFirstPage();
            }
            closeKeyboard();
        } else {
            Toast.makeText(context, "请输入查询内容", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFirstPageSuccess(List list) {
        adapter.swipe(list);
        // The first flag marks an empty result and the second allows more loading: 10 items give
        // (false, true), and zero or null gives (true, false).
        loadMoreListViewContainer.loadMoreFinish((list == null || list.size() == 0), (list != null && list.size() > 0));
        adapter.notifyDataSetChanged();
        finishLoading();
    }

    @Override
    public void onNextPageSuccess(List list) {
        adapter.addAll(list);
        //判断是否有下一页
        boolean hasNext = (list != null && list.size() > 0);
        // Any non-empty page keeps loading enabled, so paging stops only after a page comes back
        // empty.
        loadMoreListViewContainer.loadMoreFinish((list == null || list.size() == 0), hasNext);
        adapter.notifyDataSetChanged();
        finishLoading();
    }

    @Override
    public void onFailure(boolean isNetworkError) {
        Toast.makeText(context, "查询失败，请重试！！！", Toast.LENGTH_LONG).show();
        // After a failure the list is marked non-empty with more to load, so scrolling to the end
        // tries the next page again.
        loadMoreListViewContainer.loadMoreFinish(false, true);
        finishLoading();
    }
}
