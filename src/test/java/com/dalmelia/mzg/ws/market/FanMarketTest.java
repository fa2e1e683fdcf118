package com.dalmelia.mzg.ws.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.ws.AppTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.commodity.CommodityActivity;
import com.dalmelia.mzg.ws.module.commodity.CommodityCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Fan market's native commodity pages: detail from the php API, then its comments. */
@RunWith(RobolectricTestRunner.class)
public class FanMarketTest extends AppTestBase {

    private Intent detailIntent(String id) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommodityActivity.startActivity(from, id);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void commodityDetailShowsTheItemAndOpensItsComments() throws Exception {
        signIn();
        CommodityActivity detail = Robolectric.buildActivity(CommodityActivity.class, detailIntent("c1")).setup().get();
        TextView title = detail.findViewById(R.id.tvTitle);
        waitFor(() -> "Koi sleeve".contentEquals(title.getText()));
        assertEquals("￥880.0", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("Great work", ((TextView) detail.findViewById(R.id.tvComment)).getText().toString());

        detail.findViewById(R.id.llCommentRoot).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        ListView comments = Robolectric.buildActivity(CommodityCommentActivity.class, next).setup().get().findViewById(R.id.listView);
        waitFor(() -> comments.getAdapter().getCount() == 2);
        assertEquals("Clean lines", ((TextView) comments.getAdapter().getView(1, null, comments).findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void aCommodityTheServerCannotFindToastsAndCloses() throws Exception {
        signIn();
        UrlConfig.Url.Api = api.url() + "/empty"; // a server that has no such commodity: 404
        CommodityActivity detail = Robolectric.buildActivity(CommodityActivity.class, detailIntent("gone")).setup().get();
        waitFor(detail::isFinishing);
        assertTrue(detail.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取商品信息失败"));
    }
}
