/*
 * Hosts a JSWebViewFragment under a custom action bar and hands it the "url" extra set by
 * startUrlFromReact. The back key and the action-bar back button both go to the fragment's goBack
 * instead of to the activity. Activity results are passed on to the one JSOnResultInterface set
 * through setOnResultInterface. When the orientation changes, the window switches between
 * fullscreen and forced non-fullscreen.
 */
package com.dalmelia.mzg.ws.module.h5;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.bridge.JSOnResultInterface;

public class JSWebViewWorkVoteActivity extends BaseActivity{
    private JSWebViewFragment webViewFragment;
    /**
     * Stores the URL under the "url" extra, which initDate reads back with the same key.
     */
    public static void startUrlFromReact(Context context, String url){
        Intent intent = new Intent(context,JSWebViewWorkVoteActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // getLayoutResId lets a subclass swap the layout, but that layout must still contain
        // R.id.fragmentContainer, because initDate looks the fragment up there.
        useCustomActionBar(getLayoutResId());
        initDate();
    }
    private void initDate(){
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so returning early keeps a second copy from being added over it.
        webViewFragment = (JSWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (webViewFragment != null) {
            return;
        }
        webViewFragment = new JSWebViewFragment() ;
        if(getIntent()!=null){
            String url = getIntent().getStringExtra("url");
            // The URL goes into the fragment's arguments bundle rather than a field, so it is
            // still there when the fragment is recreated.
            Bundle bundle=new Bundle();
            bundle.putString("url",url);
            webViewFragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer,webViewFragment)
                .commit();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setTitle("了不起的纹身师");
        actionBar.setBackgroundResid(R.color.main_color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only one listener is held, so each setOnResultInterface call replaces the last one; with
        // none set, the result is handled only by the super call.
        if (onResultInterface != null) {
            onResultInterface.onActivityResult(requestCode,resultCode,data);
        }
    }

    private JSOnResultInterface onResultInterface;


    public void setOnResultInterface(JSOnResultInterface onResultInterface) {
        this.onResultInterface = onResultInterface;
    }

    @Override
    public void backClick(View v) {
        // Relies on initDate having assigned webViewFragment in onWmCreate.
        webViewFragment.goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the back key never finishes this activity directly;
        // leaving the page is left to the fragment's goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webViewFragment.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for changes the manifest says the activity handles itself; any
        // other orientation value leaves the window flags as they were.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                // Each branch clears the opposite flag first, so the two flags are never set at
                // once.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 取消全屏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                break;
            }
        }
    }

    protected int getLayoutResId(){
        return R.layout.activity_web_have_bar;
    }
}
