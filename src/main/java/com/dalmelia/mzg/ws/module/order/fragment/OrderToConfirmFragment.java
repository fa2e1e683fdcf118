/*
 * Loads the orders waiting for confirmation and shows them in a list, or shows a tip view instead
 * when there are none. onCreateView inflates the layout and wires the list and adapter before it
 * starts the request. The request callback copies the result into orderList, hands that list to
 * the adapter and switches between the list and the tip view.
 */
package com.dalmelia.mzg.ws.module.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.core.http.order.ListToConfirmOrderRequest;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.order.OrderHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderToConfirmFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Backing list handed to the adapter through swipe; a non-empty result replaces its whole
     * contents.
     */
    private List<Order> orderList = new ArrayList<Order>();
    private View rootView;
    private ListView listView;
    private BaseSimpleAdapter<Order> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle saved) {
        // Inflated with no parent, so the root is built on its own and returned as the fragment's
        // view.
        rootView = View.inflate(context, R.layout.fragment_order_to_confirm, null);
        initView();
        // Must run after initView, because the success callback uses adapter and listView.
        initData();
        return rootView;
    }

    private void initView() {
        listView = (ListView) rootView.findViewById(R.id.listView);
        adapter = new BaseSimpleAdapter<Order>(context, OrderHolder.class);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        new ListToConfirmOrderRequest(getActivity()).execute(new AbsRequest.Callback<List<Order>>() {

            @Override
            public void onSuccess(int statusCode, List<Order> object) {
                // A null or empty result shows the tip and leaves orderList and the adapter as
                // they were.
                if (object != null && object.size() > 0) {
                    orderList.clear();
                    orderList.addAll(object);
                    setTipViewVisible(false);
                    adapter.swipe(orderList);
                    adapter.notifyDataSetChanged();
                } else {
                    setTipViewVisible(true);
                }
            }
        });
    }

    /**
     * The tip and the list take turns being shown; INVISIBLE keeps the hidden view's layout space.
     */
    private void setTipViewVisible(boolean isTip) {
        View tipView = rootView.findViewById(R.id.llTip);

        if (isTip) {
            tipView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        } else {
            tipView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
