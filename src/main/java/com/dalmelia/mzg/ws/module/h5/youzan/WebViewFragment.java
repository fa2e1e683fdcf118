package com.dalmelia.mzg.ws.module.h5.youzan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.youzan.androidsdkx5.YouzanBrowser;

/**
 * Base of a fragment showing a Youzan shop page: the subclass names its layout and the id of the
 * YouzanBrowser in it. The browser follows the fragment's resume, pause and destroy.
 */
public abstract class WebViewFragment extends Fragment {

    private YouzanBrowser webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        webView = (YouzanBrowser) view.findViewById(getWebViewId());
        return view;
    }

    public YouzanBrowser getWebView() {
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Goes back a page in the browser; false when there was none and the screen may close.
     */
    public boolean onBackPressed() {
        return webView.pageGoBack();
    }

    protected abstract int getWebViewId();

    protected abstract int getLayoutId();
}
