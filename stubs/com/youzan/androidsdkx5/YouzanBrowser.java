// Stand-in for the Youzan shop SDK's YouzanBrowser (SDK not served): the served X5 WebView, which
// keeps the shop session and the events it is subscribed to. The shop's page bridge is not
// here: the page itself raises no events.
package com.youzan.androidsdkx5;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.Event;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {
    private final List<Event> mEvents = new ArrayList<>();
    private YouzanToken mToken;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribe(Event event) {
        mEvents.add(event);
    }

    /** Hands the current page's title and address to the share events. */
    public void sharePage() {
        GoodsShareModel model = new GoodsShareModel(getTitle(), getUrl(), "");
        for (Event event : mEvents) {
            if (event instanceof AbsShareEvent) {
                ((AbsShareEvent) event).call(getContext(), model);
            }
        }
    }

    public boolean pageCanGoBack() {
        return canGoBack();
    }

    /** Goes back a page; false when there is none. */
    public boolean pageGoBack() {
        if (!canGoBack()) {
            return false;
        }
        goBack();
        return true;
    }

    public void sync(YouzanToken token) {
        mToken = token;
    }

    /** No page asks to pick a file here, so no chosen file is awaited. */
    public void receiveFile(int requestCode, Intent data) {
    }
}
