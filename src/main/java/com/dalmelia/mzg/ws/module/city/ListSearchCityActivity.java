/*
 * Lets the user choose a city in a given province. The cities are loaded on a background thread
 * and shown in a list. Tapping one opens ListSearchCountyActivity, and when that returns RESULT_OK
 * with a city, this activity passes the same city back as its own result and finishes. The
 * "update" flag is passed through to the next screen unchanged. Callers start it through the
 * static startActivityForResult helpers.
 */
package com.dalmelia.mzg.ws.module.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.Province;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;

import java.util.ArrayList;
import java.util.List;

public class ListSearchCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;

    private List<City> cities = new ArrayList<>();

    private CityAdapter countyAdapter;

    private Province province;

    private boolean update;

    private Handler handler;

    public static void startActivityForResult(Activity activity, int requestCode, Province province) {
        // This overload passes update as true, while initData defaults it to false when the extra
        // is missing.
        startActivityForResult(activity, requestCode, province, true);
    }

    public static void startActivityForResult(Activity activity, int requestCode, Province province, boolean update) {
        Intent intent = new Intent(activity, ListSearchCityActivity.class);
        intent.putExtra("province", province);
        intent.putExtra("update", update);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        super.handleActionBar(actionBar);
        actionBar.setTitle("市");
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.needBack();
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_search_county);
        initData();
        initView();
        // Runs after initView, because the handler notifies countyAdapter, which initView creates.
        getCites();
    }

    private void initData() {
        province = (Province) getIntent().getSerializableExtra("province");
        update = getIntent().getBooleanExtra("update", false);
        if (province != null && TextUtils.isEmpty(province.getName())) {

        }
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        countyAdapter = new CityAdapter(context, cities);
        listView.setAdapter(countyAdapter);
        listView.setOnItemClickListener(this);
    }

    public boolean isUpdate() {
        return update;
    }

    private void getCites() {
        // Built with no Looper argument, so it belongs to the thread running onWmCreate.
        // dispatchMessage is overridden, so every message lands here whatever its what value.
        handler = new Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public void dispatchMessage(Message msg) {
                // cities is the same list object the adapter holds, so adding to it and then
                // notifying refreshes the rows.
                cities.addAll((List<City>) msg.obj);
                countyAdapter.notifyDataSetChanged();
            }
        };
        // load the province's cities off the main thread, then refresh the list
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // The handler adds these to the adapter's own list object on the main thread and
                // notifies. A null province throws here.
                final List<City> result = new ArrayList<>(Cities.getInstance().getCitiesByProvince(ListSearchCityActivity.this, province.getCode()));
                // The message's what value of 0 is not read; only obj is used.
                handler.obtainMessage(0, result).sendToTarget();
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose province is "0" can't be selected. The position is used directly, as the list
        // has no header.
        if (!"0".equals(cities.get(position).getProvince())) {
            selectedCity(cities.get(position));
        }

    }

    protected void selectedCity(City city) {
        // Passes the update flag on unchanged; the result comes back in onActivityResult under
        // SELECT_CITY.
        ListSearchCountyActivity.startActivityForResult(this, Constants.RequestCode.SELECT_CITY, city, isUpdate());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.RequestCode.SELECT_CITY:
                    // Assumes data is non-null when the result is RESULT_OK.
                    City city = (City) data.getSerializableExtra("city");
                    // The result sent back holds only the city, not the other extras from the
                    // child screen.
                    data = new Intent();
                    data.putExtra("city", city);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    /**
     * An inner class that reads the same list instance as the activity, so changes made by the
     * handler show up here.
     */
    class CityAdapter extends BaseAdapter {

        private Context context;

        private List<City> cities;

        public CityAdapter(Context context, List<City> cities) {
            this.context = context;
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            // Neither getItem nor getItemId is used by this screen; clicks read the activity's
            // list by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when there is one and looks up tvCity again on each call.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_list_city, null);
            }
            TextView tvCity = (TextView) convertView.findViewById(R.id.tvCity);
            tvCity.setText(cities.get(position).getName());

            return convertView;
        }
    }
}
