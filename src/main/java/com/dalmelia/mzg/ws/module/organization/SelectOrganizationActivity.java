/*
 * Shows a list of organizations as name-and-address rows and hands the tapped one back to the
 * calling screen. A tap reads organizationList at the clicked position, packs that entry and the
 * city field into a result Intent under the keys "organization" and "city", sets RESULT_OK and
 * finishes. The inner adapter reads organizationList directly, so the adapter has to be told to
 * refresh whenever that list changes. The action bar's search button is recognised by its drawable
 * resource id, and onClick compares against that id to start the search view animation.
 */
package com.dalmelia.mzg.ws.module.organization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseSearchActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.old.model.dao.Organization;

import java.util.ArrayList;
import java.util.List;

/**
 * 选门店地址
 */
public class SelectOrganizationActivity extends BaseSearchActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private OrganizationAdapter adapter;

    private List<Organization> organizationList = new ArrayList<>();
    private City city;
    private TextView tvAddress;
    private int pageNum = 1;

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.setSubTitle("门店地址");
        setTitle("附近");
        actionBar.needBack();
        actionBar.setBackgroundResid(ResourcesUtils.color("main_color"));

        // The button's id is set to the same drawable resource id used for its image, and onClick
        // relies on this value to recognise the click.
        ActionBarHelper.RightBtnInfo rightBtn = new ActionBarHelper.RightBtnInfo();
        rightBtn.id = ResourcesUtils.drawable("nav_search");
        rightBtn.imageResId = ResourcesUtils.drawable("nav_search");
        actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{rightBtn});
        // Right-button clicks go to this activity's onClick, which first forwards them to the base
        // class.
        actionBar.setOnRightBtnClick(this);

        super.handleActionBar(actionBar);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        View view = View.inflate(this, ResourcesUtils.layout("activity_select_organization"), null);
        useCustomActionBar(view);

        initView();
    }

    private void initView() {
        listView = (ListView)this.findViewById(ResourcesUtils.id("listView"));
        tvAddress = (TextView)this.findViewById(ResourcesUtils.id("tv_address"));
        adapter = new OrganizationAdapter();
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to an organizationList index because the adapter's rows come
        // from that same list, in the same order.
        Organization organization = organizationList.get(position);
        Intent intent = new Intent();
        intent.putExtra("organization", organization);
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSearching(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ResourcesUtils.drawable("nav_search")) {
            startSearchViewAnimation();
        }
    }

    private class OrganizationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return organizationList.size();
        }

        @Override
        public Organization getItem(int position) {
            return organizationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so there are no stable ids tied to the organization
            // data.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is given, and the ViewHolder stored as
            // the tag lets recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(SelectOrganizationActivity.this, ResourcesUtils.layout("item_organization"), null);
                ViewHolder holder = new ViewHolder();
                holder.tvOrganizationName = (TextView)convertView.findViewById(ResourcesUtils.id("tv_organization_name"));
                holder.tvOrganizationAddress = (TextView)convertView.findViewById(ResourcesUtils.id("tv_organization_address"));
                convertView.setTag(holder);
            }
            // New and recycled rows are both refilled here, so a recycled row never keeps the
            // previous organization's text.
            ViewHolder holder = (ViewHolder)convertView.getTag();
            holder.tvOrganizationName.setText(organizationList.get(position).getName());
            holder.tvOrganizationAddress.setText(organizationList.get(position).getAddress());
            return convertView;
        }

        private class ViewHolder {
            public TextView tvOrganizationAddress;
            public TextView tvOrganizationName;
        }
    }
}
