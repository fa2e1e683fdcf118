/*
 * Shows a web page in an X5WebView under a custom action bar whose title, background colour,
 * back-button theme and optional share button come from the extras written by startActivity.
 * onWmCreate runs initData, which reads the extras and then draws the action bar, before initView,
 * which finds the progress bar and web view and then loads the URL. When share parameters were
 * given, tapping the share button opens ShareActivity with the same ShareParams. getShareParams
 * builds those parameters from a map.
 */
package com.dalmelia.mzg.ws.module.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebSettings;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ActionBarHelper.RightBtnInfo;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.ShareActivity.ShareParams;

import java.util.Map;

/**
 * Web页面
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Defaults to "light" when the extra is missing; it themes both the back button and the share
	 * button.
	 */
	protected String theme;
	/**
	 * A value of -1 means no colour was passed, and the main_color resource is used instead.
	 */
	private int color;
	private String title;
	private String url;
	private ProgressBar progressBar;
	protected ShareActivity.ShareParams params;
	private boolean isLoadUrl = false;

	protected ActionBarHelper.ActionBar actionBar;
	public static void startActivity(Context context, String title, String url , ShareParams params,String theme,int color){
		// Passes -1 as the title colour.
		startActivity(context,title,url,params,theme,color,-1);
	}
	public static void startActivity(Context context, String title, String url , ShareParams params,String theme,int color,int titlecolor){
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("title",title);
		intent.putExtra("color",color);
		intent.putExtra("share_params",params);
		intent.putExtra("url",url);
		intent.putExtra("theme",theme);
		intent.putExtra("titlecolor",titlecolor);
		context.startActivity(intent);
	}

	/**
	 * A missing key leaves that field as "", so {"url":"u"} gives target URL "u" with an empty
	 * title and content; a value that is not a String throws ClassCastException at the cast.
	 */
	public static ShareParams getShareParams(Map<String, Object> map){
		ShareParams params = new ShareParams();
		String url = "", content = "",title = "";
		if (map.containsKey("url")) {
			url = (String) map.get("url");
		}
		if (map.containsKey("content")) {
			content = (String) map.get("content");
		}
		if (map.containsKey("title")) {
			title = (String) map.get("title");
		}
		params.setContent(content);
		params.setTargetUrl(url);
		params.setTitle(title);
		return params;
	}

	@Override
	protected void onWmCreate(Bundle savedInstanceState) {
		View v = View.inflate(this, R.layout.activity_web_view, null);

		useCustomActionBar(v);

		initData();
		initView();

	}

	@Override
	public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
		// drawActionBar dereferences this field during initData, so it must already be stored by
		// the time onWmCreate calls initData.
		this.actionBar = actionBar;
	}

	private X5WebView webView;


	private void initData() {
		getIntentParams();
		drawActionBar();
	}

	protected void getIntentParams() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		color = intent.getIntExtra("color", -1);
		theme = intent.getStringExtra("theme");
		theme = theme == null ? "light" : theme;
		// Null when the caller passed no share parameters, and then drawActionBar adds no share
		// button.
		params = (ShareParams) getIntent().getSerializableExtra("share_params");
	}

	private void drawActionBar() {
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		// The colour is passed to setBackgroundResid, so callers pass a colour resource id, not an
		// ARGB value.
		if (color == -1) {
			actionBar.setBackgroundResid(ResourcesUtils.color("main_color"));
		} else {
			actionBar.setBackgroundResid(color);
		}
		actionBar.setBackBtnColor(theme);
		if(params != null){
			drawActionBarRightBtn();
		}
	}

	protected void drawActionBarRightBtn() {
		RightBtnInfo btn1 = new RightBtnInfo();
		// The button's id is set to the drawable id so that onClick can recognise it by comparing
		// view ids.
		btn1.id = R.drawable.icon_share_big;
		btn1.imageResId = R.drawable.icon_share_big;
		btn1.theme = theme;
		actionBar.setRightBtn(new RightBtnInfo[]{btn1});
		actionBar.setOnRightBtnClick(this);
	}

	protected void initView() {
		progressBar = (ProgressBar) findViewById(ResourcesUtils.id("progressBar"));
		initWebView();
		// The URL is loaded only after initWebView has set webView.
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.drawable.icon_share_big) {
			share(params);
		}
	}

	protected void share(ShareParams params) {
		Intent intent = new Intent(this, ShareActivity.class);
		intent.putExtra("share_params", params);
		startActivity(intent);
		// An exit animation of 0 leaves this activity without an animation while ShareActivity
		// slides in.
		overridePendingTransition(ResourcesUtils.anim("anim_add_feed_in"), 0);
	}

	private void initWebView() {
		webView = (X5WebView) findViewById(ResourcesUtils.id("web_view"));
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	//重写次方法扩展js对象
	protected void setupJSObj(WebSettings webSettings) {
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		// Long.MAX_VALUE sets the app cache size limit to the largest value it can take.
		webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
