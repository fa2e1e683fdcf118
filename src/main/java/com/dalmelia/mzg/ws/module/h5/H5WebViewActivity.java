/*
 * Hosts a web page inside a pull-to-refresh container, with an action bar whose title, share
 * button and right-hand button are set both by launch extras and by callbacks from the page.
 * Static launchers pack the url, stack id, share params and title into an Intent. onWmCreate then
 * binds to a per-stack H5PageStackManger, pushes the url, builds the views and loads the page.
 * X5WebViewTool relays page events through an X5WebViewInterface, which toggles pull-to-refresh by
 * scroll position, hides the loading overlay and reshapes the action bar. Pages pushed onto the
 * stack come back through onH5PageStackPush and open as further instances of this activity.
 */
package com.dalmelia.mzg.ws.module.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class H5WebViewActivity extends BaseActivity implements View.OnClickListener, H5PageStackDelegate {
    /**
     * Request code used by startActivity; onActivityResult reloads url only when a child launched
     * with this code returns RESULT_OK.
     */
    public static final int REQUEST_NEED_REFRESH = 1;
    /**
     * Request code used by startNewStackActivity; onActivityResult ignores it, so finishing such a
     * child never triggers a reload here.
     */
    public static final int REQUEST_NEW_STACK = 2;
    /**
     * Intent key for the page-stack id read by initPageStack; a missing value lets the manager
     * supply its own id.
     */
    public static final String EXTRA_STACK_ID = "stack id";
    protected String url;
    protected String title;
    /**
     * Share content; when non-null at launch the share button is drawn, and openShare can replace
     * it while the page runs.
     */
    protected ShareActivity.ShareParams params;
    protected ActionBarHelper.ActionBar actionBar;

    private X5WebViewTool webViewTool;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private ImageView ivLoading;
    private ActionBarHelper.RightBtnInfo rightBtnInfo;
    private LinearLayout llLoading;
    private X5ScrollWebView webView;
    public static final String EXTRA_PAGE_DATA = "page_data";
    public static final String TITLE = "title";
    /**
     * Key received in pageLoaded, kept so onPause reports the same key; it stays null if no page
     * has reported one.
     */
    private String pageKey;


    /**
     * Launches from a fragment so the result returns to the fragment; unlike the Activity
     * overloads, it passes no share params or title.
     */
    public static void startNewStackActivity(Fragment fragment, String url, String stackId) {
        Intent intent = new Intent(fragment.getActivity(), H5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(EXTRA_STACK_ID, stackId);
        fragment.startActivityForResult(intent, REQUEST_NEW_STACK);
    }



    /**
     * Training menu bar and its two buttons; the buttons are wired only when the url marks a
     * training page, otherwise the bar is hidden.
     */
    private LinearLayout trainMenu;
    private LinearLayout classroomOnline,humanService;


    public static void startNewStackActivity(Activity activity, String url, String stackId) {
        startNewStackActivity(activity, url, null, stackId);
    }

    public static void startNewStackActivity(Activity activity, String url, ShareActivity.ShareParams params, String stackId) {
        startNewStackActivity(activity, url, params, stackId, "");
    }

    /**
     * The title extra is added only when non-empty, so getIntentParams then reads null and
     * drawActionBar leaves the default title alone.
     */
    public static void startNewStackActivity(Activity activity, String url, ShareActivity.ShareParams params, String stackId, String title) {
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        intent.putExtra("share_params", params);
        intent.putExtra("url", url);
        intent.putExtra(EXTRA_STACK_ID, stackId);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(TITLE, title);
        }
        activity.startActivityForResult(intent, REQUEST_NEW_STACK);

    }

    public static void startActivity(Activity activity, String url, String stackId) {
        startActivity(activity, url, null, stackId);
    }

    /**
     * Same extras as the new-stack launcher but without a title, and with REQUEST_NEED_REFRESH, so
     * the caller reloads its url when this page finishes with RESULT_OK.
     */
    public static void startActivity(Activity activity, String url, ShareActivity.ShareParams params, String stackId) {
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        intent.putExtra("share_params", params);
        intent.putExtra("url", url);
        intent.putExtra(EXTRA_STACK_ID, stackId);
        activity.startActivityForResult(intent, REQUEST_NEED_REFRESH);
    }

    /**
     * Builds share params from a loose map; each missing key becomes an empty string, e.g. a map
     * holding only url "a" gives target url "a" with empty title and content. A present value that
     * is not a String throws ClassCastException.
     */
    public static ShareActivity.ShareParams getShareParams(Map<String, Object> params) {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        String url = "";
        String content = "";
        String title = "";
        if (params.containsKey("url")) {
            url = (String) params.get("url");
        }
        if (params.containsKey("content")) {
            content = (String) params.get("content");
        }
        if (params.containsKey(TITLE)) {
            title = (String) params.get(TITLE);
        }

        shareParams.setContent(content);
        shareParams.setTargetUrl(url);
        shareParams.setTitle(title);
        return shareParams;
    }

    private String stackId;
    private H5PageStackManger h5PageStackManger;
    private boolean isWenShenPeiXun = false;//true代表是纹身培训页面。

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {

        View view = View.inflate(this, R.layout.activity_refresh_web_view, null);
        useCustomActionBar(view);
        // initPageStack comes first so stackId is ready for the web view tool; initData must
        // precede pushToStack and initView because both use url, which must be non-null or
        // initView's contains check throws.
        initPageStack();
        initData();
        h5PageStackManger.pushToStack(url, this);
        initView();
        // The web view exists only after initView, so the load must come last.
        webView.loadUrl(url);
    }

    private void initData() {
        getIntentParams();
        drawActionBar();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        // Kept so later callbacks can change the bar's buttons; drawActionBar and initView
        // dereference this field.
        this.actionBar = actionBar;
        actionBar.setBackgroundResid(ResourcesUtils.color("main_color"));
        actionBar.needBack();

    }


    protected void getIntentParams() {

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // A missing extra leaves params null, which keeps the share button off in drawActionBar.
        params =(ShareActivity.ShareParams) getIntent().getSerializableExtra("share_params");
        title = intent.getStringExtra(TITLE);
    }


    private boolean canPullToRefresh = true;

    /**
     * Even an empty or missing id yields a manager, whose own id is then adopted so pages pushed
     * later share this stack.
     */
    private void initPageStack() {
        stackId = getIntent().getStringExtra(EXTRA_STACK_ID);

        h5PageStackManger = H5PageStackManger.getInstance(stackId);
        if (TextUtils.isEmpty(stackId)) {
            stackId = h5PageStackManger.stackId;

        }
        // Registers this activity so stack pushes are routed to onH5PageStackPush.
        h5PageStackManger.setDelegate(this);
    }

    private void drawActionBar() {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (null != params) {
            drawActionBarRightBtn();
        }
    }

    protected void drawActionBarRightBtn() {
        ActionBarHelper.RightBtnInfo rightBtnInfo = new ActionBarHelper.RightBtnInfo();
        // The button's id is the drawable id, which is how onClick recognises a share tap.
        rightBtnInfo.id = R.drawable.icon_share_big;
        rightBtnInfo.imageResId = R.drawable.icon_share_big;
        actionBar.setRightBtn(rightBtnInfo);
        actionBar.setOnRightBtnClick(this);
    }

    protected void hideActionBarRightBtn() {
        actionBar.hideRightBtn();
    }

    protected void initView() {
        llLoading = (LinearLayout) findViewById(R.id.llLoading);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_animation);

        trainMenu = (LinearLayout) findViewById(R.id.trainMenu);

        // A training page is detected purely by this url substring; it gets a customer-service
        // button and working menu buttons, while any other page hides the menu.
        if (url.contains("channelId=peixun")){
            actionBar.needCompleteButton("官方客服",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getOfficeServiceDialog(context, AppRuntime.ketangKefuWX,AppRuntime.signTattooistKefuPhone).show();
                }
            });
            isWenShenPeiXun = true;
            classroomOnline = (LinearLayout) findViewById(R.id.classroomOnline);
            humanService = (LinearLayout) findViewById(R.id.humanService);
            classroomOnline.setOnClickListener(this);
            humanService.setOnClickListener(this);
        }else {
            trainMenu.setVisibility(View.GONE);
            isWenShenPeiXun = false;
        }

        // The spinner keeps running until onPageFinished clears it and hides the overlay.
        ivLoading.startAnimation(anim);
        initWebView();

        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        // The refresh header stays visible for at least 1000 ms, even if the reload finishes
        // sooner.
        ptrClassicFrameLayout.setLoadingMinTime(1000);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View headerView) {
                // Pulling is allowed only while the scroll callbacks report the page at its top
                // and the web view itself can be pulled down.
                return canPullToRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, webView, headerView);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Reloads the page currently shown, not the launch url; onPageFinished then ends
                // the refresh.
                webView.loadUrl(webView.getUrl());

            }
        });


    }

    private boolean canPullToRefresh() {
        return canPullToRefresh;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Matches because drawActionBarRightBtn gave the share button this drawable id rather than
        // a view id.
        if (id == R.drawable.icon_share_big) {
            share(params);
        } else if (id == R.id.classroomOnline) {//在线课堂
            goYouZan();
        } else if (id == R.id.humanService) {//人工服务
            DialogUtil.getOfficeServiceDialog(context, AppRuntime.ketangKefuWX,AppRuntime.signTattooistKefuPhone).show();
        }
    }

    private void goYouZan() {
        /**
         * 微信小程序
         */
        if(("youZanKeTang").equals(AppRuntime.youZan)){
            IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }

    /**
     * Opens the share screen with the current params, which openShare may have replaced; only an
     * enter animation is applied.
     */
    protected void share(ShareActivity.ShareParams params) {
        Intent shareIntent = new Intent(this, ShareActivity.class);
        shareIntent.putExtra("share_params", params);
        startActivity(shareIntent);
        overridePendingTransition(ResourcesUtils.anim("anim_add_feed_in"), 0);
    }

    private void initWebView() {
        webView = (X5ScrollWebView) findViewById(ResourcesUtils.id("web_view"));
        ((WebView) webView).getSettings().setDomStorageEnabled(true);
        webViewTool = new X5WebViewTool(webView);
        webViewTool.setStackId(stackId);
        webViewTool.setWebViewInterface(new X5WebViewInterface() {
            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                // Reaching the top re-enables pulling; any later scroll report clears it again
                // until the next top event.
                canPullToRefresh = true;
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (canPullToRefresh) {
                    canPullToRefresh = false;
                }
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                canPullToRefresh = false;
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                // Ends both the pull-to-refresh state and the first-load overlay, whichever
                // started the load.
                ptrClassicFrameLayout.refreshComplete();
                ivLoading.clearAnimation();
                llLoading.setVisibility(View.GONE);
            }

            @Override
            public void onPageLoadNextPage(WebView webView, String url) {
                // On a training page, moving to another page hides the menu and the service
                // button; closeShare can bring the button back.
                if (isWenShenPeiXun) {
                    trainMenu.setVisibility(View.GONE);
                    actionBar.needCompleteButton(false);
                }
            }

            @Override
            public void handleTitle(String title) {
                // A title held by the stack manager takes precedence over the page's own title; a
                // null page title is shown as empty.
                if (!TextUtils.isEmpty(h5PageStackManger.getTitle())) {
                    setTitle(h5PageStackManger.getTitle());
                } else {
                    if (title == null) {
                        title = "";
                    }
                    setTitle(title);
                }

            }

            @Override
            public void registerNavBar(final Scheme scheme) {
                // Creates the button info lazily, sharing it with setNavBarParam; replacing the
                // click handler makes the right button run the scheme's script instead of sharing.
                if (rightBtnInfo == null) {
                    rightBtnInfo = new ActionBarHelper.RightBtnInfo();
                }
                actionBar.setOnRightBtnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (webViewTool != null)
                            webViewTool.performJS(scheme);
                    }
                });

            }

            @Override
            public void setNavBarParam(Scheme scheme) {
                if (rightBtnInfo == null) {
                    rightBtnInfo = new ActionBarHelper.RightBtnInfo();
                }
                // Text is overwritten only when the scheme supplies a non-empty value, so earlier
                // text is kept otherwise.
                if (!TextUtils.isEmpty((CharSequence) scheme.getParams().get("text")))
                    rightBtnInfo.text = scheme.getParams().get("text");
                actionBar.setRightBtn(rightBtnInfo);
            }

            @Override
            public void processLoadingDialog(boolean isLoading) {
                if (isLoading)
                    showProgressBar(null);
                else
                    dismissProgressBar();
            }

            @Override
            public void pageLoaded(String key) {
                pageKey = key;

                // Reports the page view under this key; onPause reports the matching pause with
                // the stored pageKey.
                UMengUtils.onResumeForH5(H5WebViewActivity.this, key);
            }

            @Override
            public void openShare(Scheme scheme) {
                //覆盖分享：参数{"content","title","image","url"}
                params = new ShareActivity.ShareParams();
                // Replaces any launch-time params; redrawing the button also sets the click
                // handler back to this activity, undoing a registerNavBar handler.
                params.setContent(scheme.getParams().get("content"));
                params.setTitle(scheme.getParams().get(TITLE));
                params.setImageUrl(scheme.getParams().get("image"));
                params.setTargetUrl(scheme.getParams().get("url"));

                drawActionBarRightBtn();
            }

            @Override
            public void closeShare() {
                hideActionBarRightBtn();
                // Restores the customer-service button on training pages after the share button is
                // hidden.
                if (isWenShenPeiXun) actionBar.needCompleteButton(true);
            }
        });
    }

    @Override
    public void backClick(View v) {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the web history is walked before the activity
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // Steps back through the web history first; the activity finishes only when no history
        // remains.
        if (webView.canGoBack()) {
            webView.goBack();
            int index = webView.copyBackForwardList().getCurrentIndex();
            if (index == 0) {
                if (isWenShenPeiXun) {
                }
            }
        } else {
            finish();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a child opened for refresh that returns RESULT_OK reloads the launch url, not the
        // page currently shown.
        if (resultCode == RESULT_OK && requestCode == REQUEST_NEED_REFRESH)
            webView.loadUrl(url);
    }

    @Override
    public void onH5PageStackPush(String url) {
        // Each url pushed onto the stack opens another instance with the same stack id, launched
        // with REQUEST_NEED_REFRESH.
        startActivity(this, url, stackId);
    }

    @Override
    public void onPageStackPop(boolean originUrl) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause report uses pageKey, which is still null if no page ever reported a key.
        UMengUtils.onPauseForH5(this, pageKey);
        stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the web view by reflection, the counterpart of stopPlay in onPause.
        invokeMethod("onResume");
    }

    private void stopPlay() {
        invokeMethod("onPause");
    }

    // Calls a no-argument method of the web view by reflection.
    private void invokeMethod(String methodName) {
        try {
            // getMethod finds only public methods, inherited ones included; if the method is
            // missing or fails, the exception is printed and the lifecycle goes on.
            Method method = webView.getClass().getMethod(methodName);

            method.invoke(webView, (Object[]) null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
