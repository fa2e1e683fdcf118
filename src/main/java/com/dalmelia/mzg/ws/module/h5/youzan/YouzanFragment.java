/*
 * Hosts the Youzan web browser in a fragment and keeps its login token in step with the app
 * backend. On view creation it starts a token request, binds the back, share and refresh controls,
 * subscribes to browser events and loads the shop URL. Each token the backend returns passes
 * through syncYouZanToken, which pushes it to both the browser and the SDK. When the backend
 * reports that WeChat authorisation is needed, a dialog offers login through the social SDK. The
 * profile that login returns feeds a refresh request, whose token is synced the same way.
 */
package com.dalmelia.mzg.ws.module.h5.youzan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.http.youZan.YouzanWXAuthRefreshRequest;
import com.dalmelia.mzg.core.http.youZan.YouzanWxTokenRequest;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.dialog.Dialog;
import com.dalmelia.mzg.core.model.dialog.DialogList;
import com.dalmelia.mzg.core.model.youZan.YouZanToken;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.DialogImgFinishListener;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdkx5.YouzanBrowser;

import java.util.Map;

import org.json.JSONException;

/**
 * 有赞容器的Fragment
 *
 */
public class YouzanFragment extends WebViewFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static boolean refreshedToken = false;
    // 有赞
    private YouzanBrowser mView;
    /**
     * Stays disabled until the page reports its state, so pull-to-refresh cannot start before the
     * first load.
     */
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Last token built by syncYouZanToken; each successful backend response replaces it.
     */
    private YouzanToken youzanToken = null;
    private TextView share;
    private ImageView icBack;

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Its result is handled in the request callbacks, which may also open the WeChat auth
        // dialog.
        getYouZanTokenState();
        setupViews(contentView);
        // Subscriptions are made before the first loadUrl, so events raised by that load can reach
        // them.
        setupYouzan();
        String url = H5WebviewYZActivity.YOUZAN_URL;
        mView.loadUrl(url);

    }

    private void setupViews(View contentView) {
        mView = getWebView();
        mRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe);
        icBack = (ImageView) contentView.findViewById(R.id.ic_back);
        share = (TextView) contentView.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mView.sharePage();
            }
        });

        mRefreshLayout.setOnRefreshListener(this);
        // Two ARGB colours, opaque blue and opaque red, cycled by the refresh spinner.
        mRefreshLayout.setColorSchemeColors(0xff0000ff, 0xffff0000);
        mRefreshLayout.setEnabled(false);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back through web history first and closes the host activity only when no
                // page is left to go back to.
                if (!mView.pageCanGoBack()) {
                    getActivity().finish();
                } else {
                    mView.pageGoBack();
                }
            }
        });

    }

    private void getYouZanTokenState() {
        YouzanWxTokenRequest youzanWxTokenRequest = new YouzanWxTokenRequest(getActivity());
        youzanWxTokenRequest.execute(new AbsRequest.Callback<UIData>() {
            @Override
            public void onSuccess(int statusCode, UIData uiData) {
                // The cast assumes this request always delivers a YouZanToken.
                YouZanToken youZanToken = (YouZanToken) uiData;
                syncYouZanToken(youZanToken);
                // 如果要打开微信授权框
                if (youZanToken.isNeedWxAuth()) {
                    showWXAuthDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject extraError, String msg) {
                // Failure is only logged, so no token is synced and no auth dialog is shown.
                Log.e("Youzan", "刷新有赞token失效");
            }
        });
    }

    public void auth(SHARE_MEDIA platform) {
        final Activity ctx = getActivity();
        // Fetches the user's WeChat profile; on completion its fields are forwarded to the backend
        // refresh request.
        UMShareAPI.get(ctx).getPlatformInfo(ctx, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.showCommonSafe(ctx, "授权中...");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A key missing from the map yields null, which is passed on unchanged to the
                // refresh request.
                String openid = map.get("openid");
                String unionid = map.get("unionid");
                String access_token = map.get("access_token");
                String refresh_token = map.get("refreshToken");
                String expires_in = map.get("expires_in");

                // Success of this refresh syncs the new token exactly as the initial token request
                // does.
                getYouZanAuthRefresh(openid, unionid, access_token, refresh_token, expires_in);

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.showCommonSafe(ctx, "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.showCommonSafe(ctx, "授权取消");
            }
        });
    }

    private void getYouZanAuthRefresh(String openid, String unionid, String access_token, String refresh_token, String expires_in) {
        YouzanWXAuthRefreshRequest youzanWXAuthRefreshRequest = new YouzanWXAuthRefreshRequest(getActivity());
        youzanWXAuthRefreshRequest.setParams(openid, unionid, access_token, refresh_token, expires_in);
        youzanWXAuthRefreshRequest.execute(new AbsRequest.Callback<UIData>() {
            @Override
            public void onSuccess(int statusCode, UIData uiData) {
                YouZanToken youZanToken = (YouZanToken) uiData;
                syncYouZanToken(youZanToken);
            }

            @Override
            public void onFailure(int statusCode, JSONObject extraError, String msg) {
                Log.e("Youzan", "刷新有赞token失效");
            }
        });
    }

    private void setupYouzan() {
        // The auth event handler does nothing, so login requests raised by the page get no
        // response here.
        mView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean b) {
            }
        });

        mView.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int i) throws ActivityNotFoundException {
                // Forwards the page's file chooser with its request code; the chosen file comes
                // back through onActivityResult.
                startActivityForResult(intent, i);
            }
        });

        mView.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                // Any page state event clears the spinner and turns pull-to-refresh on for the
                // rest of the fragment's life.
                mRefreshLayout.setRefreshing(false);
                mRefreshLayout.setEnabled(true);
            }
        });

        mView.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel data) {
                // 调用系统分享
                String content = data.getDesc() + data.getLink();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, content);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
    }


    private void syncYouZanToken(YouZanToken youZanToken) {
        // Packs the three backend fields under the keys handed to the YouzanToken constructor.
        org.json.JSONObject jsonOrg = new org.json.JSONObject();
        try {
            jsonOrg.put("cookie_value", youZanToken.getCookie_value());
            jsonOrg.put("cookie_key", youZanToken.getCookie_key());
            jsonOrg.put("access_token", youZanToken.getAccess_token());
            youzanToken = new YouzanToken(jsonOrg);
            // The same token goes both to this browser instance and to the SDK as a whole.
            mView.sync(youzanToken);
            YouzanSDK.sync(getActivity(), youzanToken);
        } catch (JSONException e) {

        }
    }



    @Override
    protected int getWebViewId() {
        // The base fragment uses this id to find the browser and this layout to inflate the view.
        return R.id.youzan_webview;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_youyan;
    }

    @Override
    public boolean onBackPressed() {
        // Returns what pageGoBack reports, so the host can take over back handling when there is
        // no web history.
        return getWebView().pageGoBack();
    }

    @Override
    public void onRefresh() {
        // The spinner started by the pull is cleared by the state event handler.
        mView.reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are passed to the browser; results from a cancelled chooser
        // are dropped.
        if (resultCode == Activity.RESULT_OK) {
            mView.receiveFile(requestCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 显示微信授权Dialog
     */
    private void showWXAuthDialog() {
        // Button text and image come from the runtime dialog config; the dialog is shown only
        // after its image has loaded.
        DialogList dialogList = AppRuntime.getDialogList();
        Dialog dialogBean = dialogList.getYouZanWxAuth();
        String title = dialogBean.getButtonDes();
        String img = dialogBean.getImg();
        DialogUtil.getNormalDialog(getActivity(), img, title, new DialogUtil.DialogOnclickInterface() {
            @Override
            public void onClick() {
                // 调用微信授权登录
                auth(SHARE_MEDIA.WEIXIN);
            }
        }, new DialogImgFinishListener() {
            @Override
            public void finishLoadImg(android.app.Dialog dialog) {
                dialog.show();
            }
        });
    }
}
