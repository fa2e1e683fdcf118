/*
 * Shows a web page in a WebView that JSManager sets up for calls between the page and Android in
 * both directions. startActivity packs the title and URL into the Intent. onWmCreate installs the
 * layout as a custom action bar view, reads those extras and then hands the WebView and URL to
 * JSManager.
 */
package com.dalmelia.mzg.ws.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.manager.JSManager;

/**
 * Android与 js 互相调用的 WebView
 * <p>
 * WebView 通用 Activity
 */
public class InteractiveJSWebviewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private ProgressBar progressBar;

    private String url;
    private String title;

    /**
     * @param mContext
     */
    public static void startActivity(Context mContext, String title, String url) {
        // The keys "title" and "url" must match the ones read in getIntentParams.
        Intent intent = new Intent(mContext, InteractiveJSWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    public InteractiveJSWebviewActivity() {

    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // The steps after this must keep their order, since initWebView loads the url that
        // getIntentParams reads.
        useCustomActionBar(View.inflate(this, R.layout.activity_web_view, null));
        //获得意图中的参数  标题 、 URL
        getIntentParams();
        //加载 webView
        initWebView();
    }


    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        super.handleActionBar(actionBar);
    }

    @Override
    public void onClick(View v) {
    }

    protected void getIntentParams() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
    }


    /**
     * 初始化 WebView 并加载 URL
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.web_view);
        // The url is passed on as read, including null when the extra was missing.
        JSManager.getInstance().initInteractiveWebView(this, webView, url);
    }

}
