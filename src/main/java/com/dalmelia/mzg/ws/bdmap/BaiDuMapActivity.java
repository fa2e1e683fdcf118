/*
 * Shows a map page with a marker overlay and a dismissible tip inside the app's custom action bar.
 * onWmCreate loads the layout, then initView places the overlay in the root frame at the screen
 * centre, and initData sets the title. The action bar gets a back button and a confirm button. The
 * confirm button and the tip's close icon both send their clicks to onClick.
 */
package com.dalmelia.mzg.ws.bdmap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.message.PushAgent;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;

public class BaiDuMapActivity extends BaseActivity implements View.OnClickListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BaiDuMapActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, double longitude, double latitude) {
        Intent intent = new Intent(context, BaiDuMapActivity.class);
        // Stores the coordinates under the "longitude" and "latitude" extras.
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        context.startActivity(intent);
    }

    private MarkOverLay markOverLay;
    private FrameLayout root;
    private View llTip;
    private View ivClose;

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_bai_du_map);
        initView();
        initData();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initView() {
        root = findViewById(R.id.root);
        // The overlay is created in code and added to the root FrameLayout, so the layout itself
        // needs only a frame with the id root.
        markOverLay = new MarkOverLay(this);
        root.addView(markOverLay);

        llTip = findViewById(R.id.llTip);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);

        int[] screen = ContextUtils.getScreenSize();
        // Halves both entries of the screen size array. A {1080, 1920} result centres the mark at
        // (540, 960).
        markOverLay.resetPosition(screen[0] / 2, screen[1] / 2);
    }

    private void initData() {
        setTitle("地图");
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        // Passing this as the listener routes the confirm click to onClick under
        // actionBarTvFinish.
        actionBar.needCompleteButton("确定", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionBarTvFinish:
                onClickFinishBtn();
                break;
            case R.id.ivClose:
                llTip.setVisibility(View.GONE);
                break;

        }
    }

    private void onClickFinishBtn() {

    }
}
