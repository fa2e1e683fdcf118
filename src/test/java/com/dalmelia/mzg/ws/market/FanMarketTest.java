/*
 * Tests of the fan market's native commodity pages. The detail screen loads the item and its first
 * comment, and a tap on that comment opens the full comment list, which has its own reply bar. A
 * topic opens a list of commodities, and a commodity the server cannot find ends in a toast and a
 * closed screen. detailIntent builds the detail screen's intent through its own starter, so each
 * screen gets the extras the app would give it.
 */
package com.dalmelia.mzg.ws.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Recommend;
import com.dalmelia.mzg.ws.AppTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.commodity.CommodityActivity;
import com.dalmelia.mzg.ws.module.commodity.CommodityCommentActivity;
import com.dalmelia.mzg.ws.module.commodity.CommodityCommentViewHolder;
import com.dalmelia.mzg.ws.module.recommend.ListCommodityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Fan market's native commodity pages: detail from the php API, then its comments; a topic's commodity list. */
@RunWith(RobolectricTestRunner.class)
public class FanMarketTest extends AppTestBase {

    private Intent detailIntent(String id) {
        // The caller is a plain set-up activity; the starter's intent is recorded on it and then
        // returned to build the real screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommodityActivity.startActivity(from, id);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void commodityDetailShowsTheItemAndOpensItsComments() throws Exception {
        signIn();
        CommodityActivity detail = Robolectric.buildActivity(CommodityActivity.class, detailIntent("c1")).setup().get();
        TextView title = detail.findViewById(R.id.tvTitle);
        // contentEquals compares the TextView's CharSequence directly, so a title that has not
        // loaded yet reads as not equal instead of failing.
        waitFor(() -> "Koi sleeve".contentEquals(title.getText()));
        assertEquals("￥880.0", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("Great work", ((TextView) detail.findViewById(R.id.tvComment)).getText().toString());

        // The comment area opens the comment screen; its intent is used to set that screen up.
        detail.findViewById(R.id.llCommentRoot).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        ListView comments = Robolectric.buildActivity(CommodityCommentActivity.class, next).setup().get().findViewById(R.id.listView);
        // The list fills after the comments arrive; the entry at index 1 is the one checked.
        waitFor(() -> comments.getAdapter().getCount() == 2);
        assertEquals("Clean lines", ((TextView) comments.getAdapter().getView(1, null, comments).findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void anEmptyReplyIsNotSentAndClosesTheBar() throws Exception {
        signIn();
        CommodityActivity detail = Robolectric.buildActivity(CommodityActivity.class, detailIntent("c1")).setup().get();
        waitFor(() -> "Koi sleeve".contentEquals(((TextView) detail.findViewById(R.id.tvTitle)).getText()));
        detail.findViewById(R.id.llCommentRoot).performClick();
        CommodityCommentActivity screen = Robolectric.buildActivity(CommodityCommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView comments = screen.findViewById(R.id.listView);
        waitFor(() -> comments.getAdapter().getCount() == 2);
        // The first row's holder is passed straight to the event handler, which opens the reply
        // bar for that comment, as a tap on it would.
        screen.onEventMainThread((CommodityCommentViewHolder) comments.getAdapter().getView(0, null, comments).getTag());

        screen.findViewById(R.id.tvSend).performClick(); // the field is empty: the button reads 取消
        waitFor(() -> false);
        // No comment request was sent, and the bar is hidden again.
        assertFalse(api.calls().stream().anyMatch(c -> c.path.equals("/php/V3.0.0/Comment/info")));
        assertEquals(View.GONE, screen.findViewById(R.id.llCommentRoot).getVisibility());
    }

    @Test
    public void aTopicListsItsCommoditiesAndOpensOne() throws Exception {
        signIn();
        Recommend topic = new Recommend();
        topic.setId("r1");
        topic.setSkipId("t1");
        topic.setName("Koi week");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The topic's skipId and name go through the starter; the list is built from the intent it
        // records.
        ListCommodityActivity.startActivity(from, topic);
        ListCommodityActivity list = Robolectric.buildActivity(ListCommodityActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Koi sleeve", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("￥880.0", ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());

        // Tapping the row's view opens the commodity detail with the commodity's id as
        // commodityId.
        row.findViewById(R.id.view).performClick();
        assertEquals("c1", shadowOf(list).getNextStartedActivity().getStringExtra("commodityId"));
    }

    @Test
    public void aCommodityTheServerCannotFindToastsAndCloses() throws Exception {
        signIn();
        UrlConfig.Url.Api = api.url() + "/empty"; // a server that has no such commodity: 404
        CommodityActivity detail = Robolectric.buildActivity(CommodityActivity.class, detailIntent("gone")).setup().get();
        // The screen finishes by itself when the request fails, so the wait ends on isFinishing
        // rather than on a fixed delay.
        waitFor(detail::isFinishing);
        assertTrue(detail.isFinishing());
        // Only the start of the toast is checked, so any text that follows it does not matter.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取商品信息失败"));
    }
}
