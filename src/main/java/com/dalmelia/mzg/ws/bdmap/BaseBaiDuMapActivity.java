/*
 * Base screen for map pages that draw their own title bar. onCreate colours the status bar,
 * inflates the subclass layout, then runs initView and then initData, so the views are bound
 * before initData runs. The subclass layout has to contain ivBack, tvTitle, poiResultName and
 * poiResultDetail.
 */
package com.dalmelia.mzg.ws.bdmap;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.message.PushAgent;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.R;

public abstract class BaseBaiDuMapActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView poiResultName;
    private TextView poiResultDetail;
    private TextView tvTitle;

    /**
     * Read once in onCreate, after the status bar has been set up.
     */
    protected abstract int getLayoutResID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor();
        setContentView(getLayoutResID());
        initView();
        initData();
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * A subclass that overrides this needs to call super. Otherwise the title and result setters
     * hit null views and the back button gets no listener.
     */
    protected void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        poiResultName = findViewById(R.id.poiResultName);
        poiResultDetail = findViewById(R.id.poiResultDetail);
    }

    protected void initData() {
    }

    /**
     * This setter and the two below work only after initView has bound the views.
     */
    protected void setPageTitle(String title) {
        tvTitle.setText(title);
    }

    protected void setCity(String city) {
        poiResultName.setText(city);
    }

    protected void setAddress(String address) {
        poiResultDetail.setText(address);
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

    /**
     * Runs only on API 21 and above. Any exception is printed and ignored, so a failure leaves the
     * default status bar without stopping onCreate.
     */
    protected void setWindowStatusBarColor() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getStatusBarColor());
                //设置状态栏中字体的颜色为黑色
                StatusBarUtil.setLightStatusBar(this, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses can override this to change the bar colour; the default is white.
     */
    protected int getStatusBarColor() {
        return ContextUtils.getColor(R.color.white);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        }
    }
}
