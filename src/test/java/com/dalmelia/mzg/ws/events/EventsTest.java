/*
 * Checks that a vote page pushed from JS opens in the bridge web-view activity with the expected
 * title and URL. The test logs in and waits for the result, then sets up a React-hosted vote
 * screen so that NavigatorModule can be reached. It pushes the route and builds the recorded
 * intent into the page itself.
 */
package com.dalmelia.mzg.ws.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.http.login.LoginRequest;
import com.dalmelia.mzg.ws.AppTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.h5.JSWebViewWorkVoteActivity;
import com.dalmelia.mzg.ws.module.h5.X5ScrollWebView;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteHomeActivity;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Events: the works-vote competition's H5 page, opened from its React screens. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends AppTestBase {

    @Test
    public void theVotePageOpensInTheBridgeWebViewMarkedAsTheAppsPage() throws Exception {
        // The splash's login request: its answer sets the session cookie the page takes.
        new LoginRequest(RuntimeEnvironment.getApplication()).execute();
        // The login request completes asynchronously, so nothing is opened until it has filled
        // AppRuntime.loginInfo.
        waitFor(() -> AppRuntime.loginInfo != null);
        // Setting up a React-hosted screen gives the instance manager the current context that the
        // next call reads.
        Robolectric.buildActivity(WorkVoteHomeActivity.class).setup();
        ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(NavigatorModule.class)
                .push("JSWebView2", JavaOnlyMap.of("url", "http://m.vote.example/works?id=7"));
        JSWebViewWorkVoteActivity page = Robolectric.buildActivity(JSWebViewWorkVoteActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("了不起的纹身师", ((TextView) page.findViewById(R.id.actionBarTitleLabel)).getText().toString());
        X5ScrollWebView web = page.findViewById(R.id.web_view);
        // The pushed URL already has a query, so the page must append ios=1 with an ampersand.
        assertEquals("http://m.vote.example/works?id=7&ios=1", web.getUrl());
    }
}
