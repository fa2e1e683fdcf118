package com.dalmelia.mzg.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apistub.ApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Base of tests that act as the JavaScript side does: a React screen is the current activity, its
 * native modules are called with a promise that keeps its answer, and the events sent to JS are
 * read back.
 */
public abstract class JsTestBase extends AppTestBase {

    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    /** A JS promise: keeps how it was settled. */
    public static class JsPromise implements Promise {
        public Object value;
        public boolean settled;

        @Override
        public void resolve(Object value) {
            this.value = value;
            settled = true;
        }

        @Override
        public void reject(String code, String message) {
            settled = true;
        }
    }

    /**
     * As on a run after the user agreement was accepted: the image library is up (the app starts
     * it then, see MzgApplication and AgreementDialog).
     */
    protected static void agreementAccepted() {
        SharePrefrenceManager.getInstance().setAgreeUserAgreement();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication(),
                    ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication()).setDownsampleEnabled(true).build());
        }
    }

    protected static ReactInstanceManager reactInstance() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    /** Opens a screen (a React one becomes the current activity of the modules). */
    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <A extends Activity> A open(Class<A> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen an intent names. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A open(Intent intent) throws ClassNotFoundException {
        return open((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** The app's native module of that class, as JS reaches it. */
    protected static <T extends NativeModule> T module(Class<T> type) {
        if (reactInstance().getCurrentReactContext() == null) {
            reactInstance().createReactContextInBackground();
        }
        return reactInstance().getCurrentReactContext().getNativeModule(type);
    }

    /** A JS promise that adds its value, or "code: message" when rejected, to the answers. */
    protected static Promise into(List<Object> answers) {
        return new Promise() {
            public void resolve(Object value) {
                answers.add(value);
            }

            public void reject(String code, String message) {
                answers.add(code + ": " + message);
            }
        };
    }

    /**
     * A screen for assertScreensHandTheirComponentAndExtrasToReact: its component, the key of a
     * value in its "params" launch option (a.b: b in bundle a; null: none), that value, and how it
     * is started from the current screen.
     */
    protected static Object[] row(String component, String key, Object value, Consumer<Activity> start) {
        return new Object[]{component, key, value, start};
    }

    /** Starts each screen from `from`, opens it and checks its React root view's component and value. */
    @SuppressWarnings("unchecked")
    protected void assertScreensHandTheirComponentAndExtrasToReact(Activity from, Object[][] screens) throws Exception {
        for (Object[] screen : screens) {
            String component = (String) screen[0];
            ((Consumer<Activity>) screen[3]).accept(from);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(component, intent);
            Activity activity = open(intent);
            ReactRootView root = find(activity.getWindow().getDecorView(), ReactRootView.class, view -> true);
            assertEquals(activity.getClass().getSimpleName(), component, root.getJSModuleName());
            if (screen[1] != null) {
                Bundle params = root.getAppProperties().getBundle("params");
                String[] path = ((String) screen[1]).split("\\.");
                for (int i = 0; i < path.length - 1; i++) {
                    params = params.getBundle(path[i]);
                }
                assertEquals(component, screen[2], params == null ? null : params.get(path[path.length - 1]));
            }
        }
    }

    /** Opens the main screen; it is closed after the test (it polls the server while open). */
    protected MainActivity main(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mains.add(controller);
        return controller.get();
    }

    @After
    public void leaveMain() {
        mains.forEach(c -> c.pause().stop().destroy());
    }

    /** The data of every event of that name sent to JS so far. */
    protected List<Object> emitted(String event) {
        return reactInstance().getCurrentReactContext().getEmittedEvents().stream()
                .filter(e -> e.getKey().equals(event)).map(Map.Entry::getValue).collect(Collectors.toList());
    }

    /** The first request to that path, once it came. */
    protected ApiServer.Call call(String path) throws InterruptedException {
        return call("", path);
    }

    /** The first request of that method ("" for any) to that path, once it came. */
    protected ApiServer.Call call(String method, String path) throws InterruptedException {
        waitFor(() -> api.calls().stream().anyMatch(c -> c.path.equals(path) && c.method.startsWith(method)));
        return api.calls().stream().filter(c -> c.path.equals(path) && c.method.startsWith(method)).findFirst().orElse(null);
    }

    /** The text of the text view of that id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text into the text view of that id. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The first shown text view under root whose text is the given one, else null. */
    protected static TextView findText(View root, String text) {
        return find(root, TextView.class, view -> text.equals(view.getText().toString()));
    }

    /** The first view of that type under root (root too) that passes the test, else null. */
    protected static <V extends View> V find(View root, Class<V> type, Predicate<V> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the text the user sees on the screen. */
    protected static void click(Activity activity, String text) {
        findText(activity.getWindow().getDecorView(), text).performClick();
    }

    /** Scrolls a picker list to a row and lets it settle there, as a fling that stops does. */
    protected static void scrollTo(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
