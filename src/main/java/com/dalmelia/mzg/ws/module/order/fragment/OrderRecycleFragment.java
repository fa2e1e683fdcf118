/*
 * Shows the recycle-bin orders in a single list. onCreateView binds the list and its adapter, then
 * fetches the orders through ListRecycleOrderRequest. The fetched orders are appended to this
 * fragment's own orders list, which is the list handed to the adapter. Tapping a row opens the
 * order for a result and remembers the row's position. An OK result for the same request removes
 * that row locally instead of fetching again.
 */
package com.dalmelia.mzg.ws.module.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.order.ListRecycleOrderRequest;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.order.OrderHolder;
import com.dalmelia.mzg.ws.module.order.OrderInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderRecycleFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private BaseSimpleAdapter<Order> adapter;
    private List<Order> orders = new ArrayList<>();
    private ImageView ivNone;
    /**
     * Position of the last tapped row, read back in onActivityResult to pick the order to drop.
     */
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = View.inflate(context, R.layout.fragment_listview, null);
        listView = (ListView) rootView.findViewById(R.id.listview);
        adapter = getAdapter();
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(this);
        initData();
        return rootView;
    }

    /**
     * 加载回收站订单并交给listView
     */
    private void initData() {
        new ListRecycleOrderRequest(getActivity()).execute(new AbsRequest.Callback<List<Order>>() {
            @Override
            public void onSuccess(int code, List<Order> result) {
                // Results are appended to the list this fragment holds, and that same list is what
                // the adapter shows.
                orders.addAll(result);
                adapter.swipe(orders);
                redrawView();
            }
        });
    }

    /**
     * 获取适配器
     */
    private BaseSimpleAdapter<Order> getAdapter() {
        return new BaseSimpleAdapter<Order>(context, getViewHolder());
    }

    private Class<? extends BaseViewHolder> getViewHolder() {
        return OrderHolder.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.position = position;
        Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
        // The order passed on sits at the clicked position, because the adapter shows this same
        // list.
        intent.putExtra("order", orders.get(position));
        startActivityForResult(intent, Constants.RequestCode.RECYCLE_ORDER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.RECYCLE_ORDER) {
            // Removes by index, so the order removed is the one at the row last opened.
            orders.remove(position);
            redrawView();
        }
    }

    private void redrawView() {
        // ivNone is optional and may not be bound
        if (ivNone != null) {
            if (orders.size() == 0) {
                ivNone.setVisibility(View.VISIBLE);
            } else {
                ivNone.setVisibility(View.GONE);
            }
        }
        // Runs after every change to orders, both the initial load and a removal.
        adapter.notifyDataSetChanged();
    }
}
