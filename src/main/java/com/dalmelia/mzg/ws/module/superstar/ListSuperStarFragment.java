/*
 * Shows the Superstar list in a three-column grid with pull-to-refresh. initView wires the adapter
 * and the refresh handler, then loads once straight away. goFirst runs both that first load and
 * each pull: it issues ListSuperStarRequest and, on success, hands the list to the adapter, ends
 * the refresh indicator and redraws the grid.
 */
package com.dalmelia.mzg.ws.module.superstar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.core.http.superstar.ListSuperStarRequest;
import com.dalmelia.mzg.core.model.Superstar;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.ws.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ListSuperStarFragment extends BaseFragment {
    private GridView gridView;
    private PtrFrameLayout mPtrFrameLayout;
    /**
     * Each cell is created and bound by SuperStarViewHolder, passed here by class.
     */
    protected BaseSimpleAdapter<Superstar> simpleAdapter;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, R.layout.fragment_refresh_gridview_three_columns, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View root) {
        // This id is looked up by name through ResourcesUtils instead of this module's R class.
        mPtrFrameLayout = (PtrFrameLayout) root.findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        gridView = (GridView) root.findViewById(R.id.gridView);
        simpleAdapter = new BaseSimpleAdapter<>(context, SuperStarViewHolder.class);
        // Keeps the refresh indicator up for at least 1000 ms, even when the request returns
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the grid rather than the passed content view, so a pull starts a refresh
                // only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                goFirst();
            }
        });
        gridView.setAdapter(simpleAdapter);
        // Loads the first page without a pull; the refreshComplete in the success callback then
        // runs while no refresh is active.
        goFirst();
    }

    private void goFirst() {
        new ListSuperStarRequest(context).execute(new AbsRequest.Callback<List<Superstar>>() {
            @Override
            public void onSuccess(int code, List<Superstar> superstarList) {
                simpleAdapter.swipe(superstarList);
                // Ends the indicator before notifying, so the header closes over grid contents
                // that already reflect the new list.
                mPtrFrameLayout.refreshComplete();
                simpleAdapter.notifyDataSetChanged();
            }
        });
    }
}
