/*
 * Provides the shared screen for choosing a shop location on a map. It colors the status bar,
 * inflates a layout that subclasses can swap, wires the back button, title and next-step views,
 * and sets up an optional vertical list. onCreate fixes the order of hooks: first the window is
 * styled, then the layout is set, then views are bound and initView runs, and only then does
 * initData run. Subclasses supply submit, which receives the chosen location, and may override the
 * layout, the status bar color and both init hooks.
 */
package com.dalmelia.mzg.ws.bdmap.placechoose;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.R;

abstract public class BaseMapPlaceChooseActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int sDefaultRGCRadius = 500;

    private boolean mStatusChangeByItemClick = false;
    private RecyclerView mRecyclerView;
    private Handler mHandler;
    private TextView tvTitle;
    private TextView tvMapLocationNextStep;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor();
        setContentView(getLayoutResID());
        init();
        initData();
    }

    /**
     * This runs only on API 21 and later, where the system-bar-background flag must be set for
     * setStatusBarColor to take effect; any exception is printed and swallowed so a styling
     * failure does not stop onCreate.
     */
    protected void setWindowStatusBarColor() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getStatusBarColor());
                StatusBarUtil.setLightStatusBar(this, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected int getStatusBarColor(){
       return ContextUtils.getColor(R.color.white);
    }


    protected void setPageTitle(String txt){
        tvTitle.setText(txt);
    }

    protected void setMapLocationNextStep(String txt){
        tvMapLocationNextStep.setText(txt);
    }

    protected void initData() {

    }

    /**
     * Must run after setContentView, because every lookup here searches the inflated layout;
     * initView is called last, so subclass views are already bound but initData has not yet run.
     */
    private void init(){
        mHandler = new Handler(getMainLooper());
        findViewById(R.id.ivBack).setOnClickListener(this);
        tvTitle=findViewById(R.id.tvTitle);
        tvMapLocationNextStep=findViewById(R.id.tvMapLocationNextStep);
        tvMapLocationNextStep.setOnClickListener(this);
        initRecyclerView();
        initView();
    }

    protected void initView() {

    }

    private void initRecyclerView(){
        mRecyclerView = findViewById(R.id.poi_list);
        LinearLayoutManager layoutManager;
        // Layouts without a poi_list view skip list setup.
        if (mRecyclerView == null) {
            return;
        }
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler != null){
            // A null token removes every pending callback and message, so nothing posted to this
            // handler runs after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ivBack){
            finish();
        }
    }


    protected abstract void submit(String location);

    protected int getLayoutResID() {
        return R.layout.activity_map_choose_place_main;
    }
}
