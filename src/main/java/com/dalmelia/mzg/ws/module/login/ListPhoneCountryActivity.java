/*
 * Shows every country from CountriesUtil in an indexed list with fast scrolling, and returns the
 * tapped one to the caller. The list is loaded on a background thread and handed to the main
 * thread through a Handler before the adapter is set. A tap finishes the screen with RESULT_OK and
 * the Country as the Serializable extra "country".
 */
package com.dalmelia.mzg.ws.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.listview.sortlistview.IData;
import com.dalmelia.mzg.base.widget.listview.sortlistview.IndexableListView;
import com.dalmelia.mzg.base.widget.listview.sortlistview.SortAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.login.util.CountriesUtil;
import com.dalmelia.mzg.ws.module.login.util.Country;

import java.util.ArrayList;
import java.util.List;

public class ListPhoneCountryActivity extends BaseActivity {

    private IndexableListView mListView;
    private List<Country> countryList;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ListPhoneCountryActivity.class);
        context.startActivity(intent);
    }

    /**
     * ForgetPasswordActivity uses this with CHOOSECOUNTRY and reads the "country" extra in
     * onActivityResult.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ListPhoneCountryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        View contentView = View.inflate(this, R.layout.activity_indexable_listview, null);
        useCustomActionBar(contentView);
        initView();
        initData();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        setTitle("选择国家");
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.needBack();
    }

    private void initData() {
        //在新的线程中启动
        final Handler handler = new Handler() {
            public void dispatchMessage(Message msg) {

                //在主线程中处理
                if (countryList != null && countryList.size() > 0) {
                    List<IData> indexableList = new ArrayList<IData>();

                    // Countries are copied into a List<IData> because SortAdapter takes IData
                    // elements.
                    for (Country c : countryList) {
                        indexableList.add(c);
                    }

                    SortAdapter adapter = new SortAdapter(context, indexableList);
                    mListView.setAdapter(adapter);
                }
            }
        };

        // Loading the sorted countries runs off the main thread. It fills countryList and then
        // posts message 0 to the main-thread handler.
        Thread mThread = new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                countryList = CountriesUtil.getAllCountryBySort();
                //发送消息
                handler.sendEmptyMessage(0);
                Looper.myLooper().quit();
                Looper.loop();
            }
        });
        mThread.start();

    }

    private void initView() {
        mListView = (IndexableListView) findViewById(R.id.listview);
        mListView.setFastScrollEnabled(true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickOnItem(position);
            }
        });
    }


    /**
     * The position is used as an index into countryList. If the list is not loaded or the position
     * is out of range, RESULT_OK is still returned without the extra, and the caller then falls
     * back to its default country.
     */
    private void clickOnItem(int position) {
        Intent intent = new Intent();
        if (countryList != null && position < countryList.size()) {
            intent.putExtra("country", countryList.get(position));
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
