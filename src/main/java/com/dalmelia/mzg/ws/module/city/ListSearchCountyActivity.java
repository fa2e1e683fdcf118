/*
 * Lets the user pick a county in a city passed in by the caller, and returns that city with the
 * county set as the activity result. Counties load on a worker thread and reach the UI through a
 * Handler, which appends them to the list the adapter also holds, so a notify makes them appear. A
 * tap either returns at once or, when the update flag is set, first sends an UpdateCityRequest and
 * returns only on success.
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

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.http.user.UpdateCityRequest;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.County;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Counties;

import java.util.ArrayList;
import java.util.List;

public class ListSearchCountyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private CountyAdapter countyAdapter;
    private Handler handler;
    /**
     * This same list instance is handed to CountyAdapter, so adding to it here changes what the
     * adapter shows; it stays empty until the worker's message arrives.
     */
    private List<County> counties = new ArrayList<County>();
    private City city;
    /**
     * When true, a tap sends the new city to the server before the result is returned.
     */
    private boolean update;

    /**
     * Defaults update to true, so the picked county is also sent to the server before returning.
     */
    public static void startActivityForResult(Activity activity, int requestCode, City city) {
        startActivityForResult(activity, requestCode, city, true);
    }

    /**
     * The caller gets the result in onActivityResult under requestCode, with the chosen City in
     * the "city" extra.
     */
    public static void startActivityForResult(Activity activity, int requestCode, City city, boolean update) {
        Intent intent = new Intent(activity, ListSearchCountyActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("update", update);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        super.handleActionBar(actionBar);
        actionBar.setTitle("区县");
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.needBack();
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // The layout is set first because initView looks up the list view, and initView must run
        // before getCounties because the Handler refreshes countyAdapter.
        useCustomActionBar(R.layout.activity_search_county);
        initData();
        initView();
        getCounties();
    }

    private void initData() {
        this.city = (City) getIntent().getSerializableExtra("city");
        // A missing extra reads as false here, unlike the launcher overload, whose default is
        // true.
        update = getIntent().getBooleanExtra("update", false);
        if (city != null && TextUtils.isEmpty(city.getCity())) {
        }
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        countyAdapter = new CountyAdapter(context, counties);
        listView.setAdapter(countyAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * The Handler is created here on the UI thread, so its refresh runs there. dispatchMessage
     * adds the loaded counties carried in the message, then refreshes.
     */
    private void getCounties() {
        handler = new Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public void dispatchMessage(Message msg) {
                counties.addAll((List<County>) msg.obj);
                countyAdapter.notifyDataSetChanged();
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // Needs a non-null city extra. The worker thread loads the counties, then posts
                // them in message 0 for the UI thread to add to the list that the adapter shares.
                final List<County> loaded = new ArrayList<County>(Counties.getInstance().getCountiesBySort(ListSearchCountyActivity.this, city.getCity()));
                handler.obtainMessage(0, loaded).sendToTarget();
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the shared counties list directly, because getItem returns null; the
        // county is written into the same City object that came in as the extra.
        city.setCounty(counties.get(position));
        selectedCity(city);
    }

    private void selectedCity(final City city) {
        // Only the success path of the request returns the result and finishes; otherwise the
        // screen stays open.
        if (update) {
            UpdateCityRequest request = new UpdateCityRequest(context);
            request.setCity(city).execute(new AbsRequest.Callback<User>() {
                @Override
                public void onSuccess(int statusCode, User obj) {
                    returnIntent();
                }
            });
        } else {
            returnIntent();
        }
    }

    /**
     * Returns the field city, which is the object that onItemClick passed to selectedCity, now
     * carrying the county; finish closes the screen so the caller's onActivityResult runs.
     */
    private void returnIntent() {
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the activity's counties list by reference; the activity's click handling uses that
     * list, not getItem or getItemId.
     */
    class CountyAdapter extends BaseAdapter {

        private Context context;
        private List<County> counties;

        public CountyAdapter(Context context, List<County> counties) {
            this.context = context;
            this.counties = counties;
        }

        @Override
        public int getCount() {
            return counties == null ? 0 : counties.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list passes one, inflating item_list_city only for
            // new rows; its tvCity view shows the county name.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_list_city, null);
            }
            TextView tvCounty = (TextView) convertView.findViewById(R.id.tvCity);
            tvCounty.setText(counties.get(position).getName());
            return convertView;
        }
    }
}
