/*
 * Shows a guide ad before MainActivity, picked at random from AppRuntime's guide list. A
 * per-picture count is kept in SharedPreferences, keyed by the pic string. startActivity keeps
 * only guides shown fewer than 3 times, stores that list back, and goes straight to MainActivity
 * when none remain. While the ad is visible, a CountdownThread from leftTime updates the skip
 * label and, when it stops, moves on to MainActivity. Tapping the ad opens its JS bridge target
 * and sends a statistics request.
 */
package com.dalmelia.mzg.ws.module.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.http.analytics.AdvertiseStatisticsRequest;
import com.dalmelia.mzg.core.model.Guide;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.login.util.CountdownThread;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private Picasso picasso;
    private ImageView ivBackground;
    private TextView tvTitle;
    private TextView tvSkip;
    private Guide guide;

    private CountdownThread thread;
    /**
     * Seconds left, overwritten by each onSecond. A resume after a pause therefore restarts the
     * countdown from the remaining value, not from 3.
     */
    private int leftTime = 3;

    public static void startActivity(Context context) {
        // The filtered list is written back so that initData picks only from eligible guides.
        List<Guide> list = disposeGuideList(AppRuntime.getGuideList());
        AppRuntime.setGuideList(list);
        boolean isJump = false;
        if (list != null) {
            if (list.size() <= 0) {
                isJump = true;
            } else {
                isJump = false;
            }
        } else {
            isJump = true;
        }
        if (isJump) {
            MainActivity.startActivity(context);
        } else {
            Intent intent = new Intent(context, GuideActivity.class);
            context.startActivity(intent);
        }
    }

    public static void saveGuidePic(String pic) {
        // Read, add one, write back under the pic key. The count rises as soon as a guide is
        // picked in initData, even if its image never loads.
        int count = getGuidePicCount(pic) + 1;
        saveGuidePicCount(pic, count);
    }

    public static void saveGuidePicCount(String pic, int count) {

        SharedPreferences.Editor editor = SharePrefrenceManager.getInstance()
                .getSharedPreferences().edit();
        editor.putInt(pic, count);
        editor.apply();

    }

    public static int getGuidePicCount(String pic) {
        return SharePrefrenceManager.getInstance().getSharedPreferences()
                .getInt(pic, 0);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        picasso = Picasso.with(context);
        initView();
        initData();
    }


    private void initData() {
        List<Guide> list = AppRuntime.getGuideList();
        if (list != null && list.size() > 0) {
            // Math.random is in [0,1), so the index is in 0..size-1, e.g. size 3 and 0.7 give
            // index 2.
            int r = (int) (Math.random() * (list.size()));
            guide = list.get(r);
            setDataToView(guide);
            saveGuidePic(guide.getPic());
        }
    }

    public static List<Guide> disposeGuideList(List<Guide> originList) {
        List<Guide> result = new ArrayList<Guide>();
        if (originList != null) {
            for (int i = 0; i < originList.size(); i++) {
                Guide guide = originList.get(i);
                int exposureTime = 3;
                // Counts 0, 1 and 2 keep a guide, and 3 or more drop it. A null input gives an
                // empty list, which makes startActivity go straight to MainActivity.
                if (getGuidePicCount(guide.getPic()) < exposureTime) {
                    result.add(guide);
                }
            }
        }
        return result;
    }

    private void setDataToView(Guide guide) {
        tvTitle.setText(guide.getTitle());
        // The title stays visible as a fallback and is hidden only once the image has loaded.
        picasso.load(guide.getPic()).into(ivBackground, new Callback() {
            @Override
            public void onSuccess() {
                tvTitle.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });
    }

    private void initView() {
        ivBackground = (ImageView) findViewById(R.id.ivBackground);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        findViewById(R.id.ivBtn).setOnClickListener(this);
        ivBackground.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        tvSkip.setText(getSkipText());

    }

    @Override
    protected void onResume() {
        super.onResume();
        startCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (thread != null) {
            thread.setStop(true);
        }
    }

    private void startCountDown() {
        // Each onResume builds a new thread starting at leftTime, and onPause stops it. When the
        // countdown stops, it leaves for MainActivity.
        thread = new CountdownThread(leftTime, new CountdownThread.CallBack() {
            @Override
            public void onSecond(int second) {
                leftTime = second;
                ContextUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        tvSkip.setText(getSkipText());
                    }
                });

            }

            @Override
            public void onStop() {
                jumpToMainActivity();
            }
        });
        thread.start();
    }

    private String getSkipText() {
        return leftTime + " 跳过";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn:
                jump();
                break;
            case R.id.tvTitle:
                jump();
                break;
            case R.id.tvSkip:
                jumpToMainActivity();
                break;
            default:
                break;
        }

    }

    private void jumpToMainActivity() {
        // Stops the countdown before starting MainActivity and finishing this screen.
        thread.setStop(true);
        MainActivity.startActivity(context);
        finish();
    }

    /**
     * MainActivity is started first, then the guide's JS bridge target is opened. The impression
     * is reported with type "1" and the whole guide serialized to JSON.
     */
    private void jump() {
        jumpToMainActivity();
        new JSActivity().go(guide.getJSBridgeAgrs(), context);
        //统计广告启动曝光
        String advJson = JSON.toJSONString(guide);
        (new AdvertiseStatisticsRequest(context)).setParam("1", advJson).execute();
    }
}
