/*
 * Shows the customers returned by ListCustomerRequest.findAll in a list and hands the tapped one
 * back to the launching screen. Callers start it with startActivityForResult. onWmCreate builds
 * the list and adapter, then fills it, and onItemClick returns the chosen Customer with RESULT_OK
 * and closes the screen. MyBaseHolder binds each row and hides the phone and WeChat fields when
 * they are empty.
 */
package com.dalmelia.mzg.ws.module.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ViewHolderHelper;
import com.dalmelia.mzg.core.http.customer.ListCustomerRequest;
import com.dalmelia.mzg.core.old.model.dao.Customer;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCustomerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private BaseSimpleAdapter<Customer> adapter;

    /**
     * The activity owns this list and gives it to the adapter; initData appends to it with addAll,
     * so each extra call to initData adds the whole result again.
     */
    private List<Customer> customers = new ArrayList<>();

    /**
     * The caller gets the chosen Customer in onActivityResult, under the extra key "Customer" with
     * RESULT_OK.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCustomerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_customer);
        // initView must run first, because initData uses the adapter, which is null until initView
        // creates it.
        initView();
        initData();
    }

    private void initView() {
        this.listView = (ListView) findViewById(ResourcesUtils.id("listView"));
        this.adapter = new BaseSimpleAdapter<Customer>(this.context, MyBaseHolder.class);
        this.listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        // findAll returns its list directly; a null result would make addAll throw a
        // NullPointerException.
        List<Customer> customer = new ListCustomerRequest(this).findAll();
        customers.addAll(customer);
        adapter.swipe(customers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The list has no header views, so the click position is also the adapter index.
        Customer customer = adapter.getItem(position);
        // This key must match the one the caller reads in onActivityResult.
        intent.putExtra("Customer", customer);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static class MyBaseHolder extends BaseViewHolder<Customer> {
        private ViewHolderHelper viewHolderHelper;
        /**
         * The array order fixes the indexes used in onSetupData: 0 name, 1 phone, 2 WeChat, 3 the
         * separator between phone and WeChat.
         */
        String[] ids = {"customer_name_tv", "customer_phone_tv", "customer_weixin_tv", "blank"};

        @Override
        public View onCreateView(Context context) {
            View view = View.inflate(context, ResourcesUtils.layout("item_list_select_customer"), null);
            viewHolderHelper = ViewHolderHelper.create(view, ids);
            return view;
        }

        @Override
        public void onSetupData(int position, Customer customer) {
            String name = customer.getName();
            String phone = customer.getPhonenum();
            String weixin = customer.getWxNum();
            viewHolderHelper.getView(0, TextView.class).setText(name);
            // Rows are recycled, so each branch sets visibility both ways rather than only hiding.
            if (TextUtils.isEmpty(phone)) {
                viewHolderHelper.getView(1, View.class).setVisibility(View.GONE);
            } else {
                viewHolderHelper.getView(1, View.class).setVisibility(View.VISIBLE);
                viewHolderHelper.getView(1, TextView.class).setText(phone);
            }
            if (TextUtils.isEmpty(weixin)) {
                viewHolderHelper.getView(2, View.class).setVisibility(View.GONE);
            } else {
                viewHolderHelper.getView(2, View.class).setVisibility(View.VISIBLE);
                viewHolderHelper.getView(2, TextView.class).setText(weixin);
            }
            // The separator shows only when both values are present; for example, a phone with an
            // empty WeChat hides index 3.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(weixin)) {
                viewHolderHelper.getView(3, View.class).setVisibility(View.GONE);
            } else {
                viewHolderHelper.getView(3, View.class).setVisibility(View.VISIBLE);
            }
        }
    }
}
