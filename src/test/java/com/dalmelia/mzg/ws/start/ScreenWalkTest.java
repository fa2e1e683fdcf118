package com.dalmelia.mzg.ws.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;


import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.community.feed.AddFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.AddQuestionFeedActivity;
import com.dalmelia.mzg.ws.module.login.SplashActivity;
import com.dalmelia.mzg.ws.react.activity.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Walks by touch, on a 360x740 dp phone, the native screens within three touches of the start: the
 * splash's user agreement, the main screen's notice about minors, its bottom tabs and the publish
 * mask with its choices. Each control touched must be more than 0 px, on the screen and reached by
 * a touch at its centre (a covering view would take the touch).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends JsTestBase {
    private static final Rect SCREEN = new Rect(0, 0, 720, 1480);
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theStartTheTabsAndThePublishChoicesAreReachedByTouch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Dialog agreement = StartTest.dialog(splash, "agreementDialog").getDialog();
        touch(agreement.getWindow(), R.id.tvConfirm);
        assertFalse(agreement.isShowing());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = main(next);
        Dialog tips = StartTest.dialog(main, "immaturityTipsDialog").getDialog();
        touch(tips.getWindow(), R.id.tvKnow);
        assertFalse(tips.isShowing());
        int[] tabs = {R.id.tvFirst, R.id.tvSecond, R.id.tvFourth, R.id.tvFifth};
        String[] components = {"RNHome", "RNCircle", "Fond", "RNMine"};
        for (int i = 0; i < tabs.length; i++) {
            touch(main.getWindow(), tabs[i]);
            assertEquals(components[i], StartTest.shownTab(main));
        }

        // The publish mask (a fan's choices) and the screen each choice starts.
        int[] choices = {R.id.tvQuestion, R.id.tvFanFeed, R.id.tvBuyShow, R.id.closePublish, R.id.maskLinear};
        Class<?>[] screens = {AddQuestionFeedActivity.class, AddFeedActivity.class, CommonActivity.class, null, null};
        shadowOf(app).clearNextStartedActivities();
        for (int i = 0; i < choices.length; i++) {
            touch(main.getWindow(), R.id.rlPublish);
            assertEquals(View.VISIBLE, main.findViewById(R.id.maskLinear).getVisibility());
            touch(main.getWindow(), choices[i]);
            assertEquals(View.INVISIBLE, main.findViewById(R.id.maskLinear).getVisibility());
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i] == null ? null : screens[i].getName(), started == null ? null : started.getComponent().getClassName());
        }
    }

    /** A finger on the control's centre: down and up through its window, which hands it to what lies on top there. */
    private static void touch(Window window, int id) {
        View decor = window.getDecorView();
        View control = decor.findViewById(id);
        String name = control.getResources().getResourceEntryName(id);
        int[] on = new int[2];
        int[] in = new int[2];
        control.getLocationOnScreen(on);
        control.getLocationInWindow(in);
        assertTrue(name + " is " + control.getWidth() + "x" + control.getHeight() + " px", control.getWidth() > 0 && control.getHeight() > 0);
        assertTrue(name + " is not on the screen", control.isShown()
                && SCREEN.contains(new Rect(on[0], on[1], on[0] + control.getWidth(), on[1] + control.getHeight())));
        float x = in[0] + control.getWidth() / 2f;
        float y = in[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
