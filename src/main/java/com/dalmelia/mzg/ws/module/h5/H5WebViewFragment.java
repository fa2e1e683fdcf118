/*
 * Abstract fragment that shows a page in a scrolling web view under an action bar, with
 * pull-to-refresh, a loading overlay and an optional share button. A subclass supplies the url,
 * title and share data through getParam. onCreateView joins the shared page stack, reads the
 * parameters and draws the bar, builds the views, then loads the url. Callbacks from the page,
 * delivered through X5WebViewTool, update the title, the right-hand button, the share data and
 * whether a pull may refresh. A push on the page stack opens a new activity for the new stack.
 */
package com.dalmelia.mzg.ws.module.h5;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.ActionBarFragment;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class H5WebViewFragment extends ActionBarFragment implements View.OnClickListener, H5PageStackDelegate {
    private View rootView;
    private X5ScrollWebView webView;
    private X5WebViewTool webViewTool;

    private String url;
    private String title;
    private ShareActivity.ShareParams params;
    private ActionBarHelper.RightBtnInfo rightBtnInfo;
    private ActionBarHelper.ActionBar actionBar;
    private LinearLayout llLoading;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private boolean canPullToRefresh = true;
    /**
     * Shared stack manager. Its title overrides the page's own title in handleTitle.
     */
    private H5PageStackManger h5PageStackManger;
    /**
     * Keeps a value already set. Otherwise it takes the manager's current id in initPageStack.
     */
    private String stackId;
    private ImageView ivLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, R.layout.activity_refresh_web_view, null);
        // Must run before initView, because initWebView hands stackId to the web view tool.
        initPageStack();
        initData();
        initView();
        webView.loadUrl(url);
        return rootView;
    }

    private void initPageStack() {
        // Registers this fragment as the delegate, so stack pushes arrive at onH5PageStackPush.
        h5PageStackManger = H5PageStackManger.getInstance(null);
        if (TextUtils.isEmpty(stackId)) {
            stackId = h5PageStackManger.stackId;
        }
        h5PageStackManger.setDelegate(this);
    }

    @Override
    public void handleActionbar(ActionBarHelper.ActionBar actionBar) {
        // Stored for drawActionBarRightBtn and the nav-bar callbacks, which do nothing or use this
        // reference later.
        this.actionBar = actionBar;
        actionBar.setBackgroundResid(ResourcesUtils.color("main_color"));
        actionBar.needBack();
    }

    private void initData() {
        getData();
        drawActionBar();
    }

    private void getData() {
        // Each value is read through a separate getParam call.
        url = getParam().getUrl();
        title = getParam().getTitle();
        params = getParam().getShareParams();
    }

    private void initView() {
        llLoading = (LinearLayout) rootView.findViewById(R.id.llLoading);
        ivLoading = (ImageView) rootView.findViewById(R.id.ivLoading);
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        ivLoading.startAnimation(loadingAnimation);
        initWebView();
        ptrClassicFrameLayout = (PtrClassicFrameLayout) rootView.findViewById(ResourcesUtils.id
                ("load_more_list_view_ptr_frame"));
        // The refresh header stays up for at least 1000 ms, even when the reload finishes sooner.
        ptrClassicFrameLayout.setLoadingMinTime(1000);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the page has reported being at its top and the
                // web view itself can be pulled down.
                return canPullToRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, webView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads the url from getParam, not whatever page the user has
                // navigated to since.
                webView.loadUrl(url);
            }
        });
    }

    private boolean canPullToRefresh() {
        return canPullToRefresh;
    }

    private void drawActionBar() {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (this.params != null) {
            drawActionBarRightBtn();
        }
    }

    @Override
    public void onClick(View v) {
        // The button id was set to this drawable id in drawActionBarRightBtn, so it doubles as the
        // share button's id.
        if (v.getId() == R.drawable.icon_share_big) {
            share(this.params);
        }
    }

    private void share(ShareActivity.ShareParams params) {
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("share_params", params);
        startActivity(intent);
        // The share screen slides in with a custom animation. Passing 0 gives the outgoing screen
        // no animation.
        getActivity().overridePendingTransition(R.anim.anim_add_feed_in, 0);
    }

    /**
     * Draws nothing if no action bar has been stored yet. Otherwise it replaces all right-hand
     * buttons with one share icon whose taps go to onClick.
     */
    private void drawActionBarRightBtn() {
        if (actionBar == null) {
            return;
        }
        ActionBarHelper.RightBtnInfo rightBtnInfo = new ActionBarHelper.RightBtnInfo();
        rightBtnInfo.id = R.drawable.icon_share_big;
        rightBtnInfo.imageResId = R.drawable.icon_share_big;
        // A one-element array, so any button set earlier, for example by setNavBarParam, is
        // dropped.
        actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{rightBtnInfo});
        actionBar.setOnRightBtnClick(this);
    }

    protected void hideActionBarRightBtn() {
        if (actionBar != null) {
            actionBar.hideRightBtn();
        }
    }

    private void initWebView() {
        webView = (X5ScrollWebView) rootView.findViewById(R.id.web_view);
        webViewTool = new X5WebViewTool(webView);
        webViewTool.setStackId(stackId);
        webViewTool.setWebViewInterface(new X5WebViewInterface() {
            @Override
            public void processLoadingDialog(boolean show) {
            }

            @Override
            public void handleTitle(String title) {
                // A title held by the page stack manager wins. A null page title is shown as an
                // empty string.
                if (!TextUtils.isEmpty(h5PageStackManger.getTitle())) {
                    H5WebViewFragment.this.setTitle(h5PageStackManger.getTitle());
                } else {
                    setTitle(title == null ? "" : title);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends any running pull-refresh and removes the loading overlay when each page
                // finishes.
                ptrClassicFrameLayout.refreshComplete();
                ivLoading.clearAnimation();
                llLoading.setVisibility(View.GONE);
            }

            @Override
            public void onPageLoadNextPage(WebView view, String url) {

            }

            @Override
            public void pageLoaded(String url) {

            }

            @Override
            public void setNavBarParam(Scheme scheme) {
                // One button info is reused across calls. Its text changes only when the page
                // sends a non-empty "text" value, so an empty value keeps the previous label.
                if (rightBtnInfo == null) {
                    rightBtnInfo = new ActionBarHelper.RightBtnInfo();
                }
                if (!TextUtils.isEmpty(scheme.getParams().get("text"))) {
                    rightBtnInfo.text = scheme.getParams().get("text");
                }
                actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{rightBtnInfo});
            }

            @Override
            public void registerNavBar(final Scheme scheme) {
                if (rightBtnInfo == null) {
                    rightBtnInfo = new ActionBarHelper.RightBtnInfo();
                }
                // Replaces the right-button listener, so later taps run the page's scheme through
                // performJS instead of opening the share screen.
                actionBar.setOnRightBtnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webViewTool != null) {
                            webViewTool.performJS(scheme);
                        }
                    }
                });
            }

            @Override
            public void closeShare() {
                hideActionBarRightBtn();
            }

            @Override
            public void openShare(Scheme scheme) {
                // Builds fresh share data from the scheme's content, title, image and url values.
                // Redrawing the button also points its clicks back to onClick and the share
                // screen.
                params = new ShareActivity.ShareParams();
                params.setContent(scheme.getParams().get("content"));
                params.setTitle(scheme.getParams().get("title"));
                params.setImageUrl(scheme.getParams().get("image"));
                params.setTargetUrl(scheme.getParams().get("url"));
                drawActionBarRightBtn();
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Any scroll turns pull-to-refresh off. Only onPageTop turns it back on. For
                // example, after scrolling down and back up, a pull works only once the top
                // callback has fired.
                if (canPullToRefresh) {
                    canPullToRefresh = false;
                }
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                canPullToRefresh = true;
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                canPullToRefresh = false;
            }
        });
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    public abstract WebViewFragmentParam getParam();

    @Override
    public void onH5PageStackPush(String stackId) {
        // Opens a new activity for the pushed stack id, passing this fragment's own stack id along
        // with it.
        H5WebViewActivity.startNewStackActivity(this, stackId, this.stackId);
    }

    @Override
    public void onPageStackPop(boolean finish) {
    }

    /**
     * Inner, not static, class, so an instance needs an enclosing H5WebViewFragment, such as the
     * one returned from getParam.
     */
    public class WebViewFragmentParam {
        private String url;
        private String title;
        private ShareActivity.ShareParams shareParams;
        private int textColor;

        public WebViewFragmentParam(String url, String title) {
            this.url = url;
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ShareActivity.ShareParams getShareParams() {
            return shareParams;
        }

        /**
         * Despite its name, this sets the value returned by getShareParams.
         */
        public void setParams(ShareActivity.ShareParams shareParams) {
            this.shareParams = shareParams;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }
    }
}
