package com.dalmelia.mzg.ws.module.h5;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;

/**
 * Web page that talks to the app through the JS bridge (links of type "2", and the supplies mall's
 * pages). Extra "url": the page; the hosting, back handling and result passing are those of
 * JSWebViewWorkVoteActivity, without its fixed title.
 */
public class JSWebViewActivity extends JSWebViewWorkVoteActivity {

    /**
     * Home of the mall's web pages; a mall path such as "coupons" opens as MARKET_URL + "/#!/coupons".
     */
    public static final String MARKET_URL = "http://m.shop.example";

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, JSWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Opens a mall page: a full http(s) url as it is, anything else as a path of the mall.
     */
    public static void startMarketFromReact(Context context, String path) {
        String url = path.startsWith("http://") || path.startsWith("https://") ? path : MARKET_URL + "/#!/" + path;
        startActivity(context, url);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
    }
}
