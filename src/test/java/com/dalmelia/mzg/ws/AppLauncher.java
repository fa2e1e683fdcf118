/*
 * Boots the app under Robolectric from its launcher intent, with an ApiServer (port argument 0)
 * answering from a data folder, and walks the chain of activities the app starts. start builds and
 * sets up one activity, settle pumps the main looper until something happens, agreeButton finds an
 * agreement dialog's button to click, and follow moves from each queued started intent to the
 * next. launch can then open a named activity with extras. report prints the visible texts, the
 * latest shown dialog and the server's calls, and saves a PNG of the screen.
 */
package com.dalmelia.mzg.ws;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmelia.mzg.core.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import apistub.ApiServer;

/**
 * Does the device launcher's part: boots the app from its manifest with the API server stand-in
 * answering from a data folder, follows the activities it starts, accepts the user agreement, and
 * prints the screen it reaches (with a PNG under target/). Runs only when asked:
 * mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * [-Dlaunch.activity=class] [-Dlaunch.extras=k=v,k2=v2] [-Dlaunch.data=dir] [-Dlaunch.wait=seconds]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /**
     * Must match a button's whole text, case-insensitively and with surrounding blanks allowed. "I
     * Agree" and " Accept all " match, but "Please accept the terms" does not, because it doesn't
     * start with one of the words.
     */
    private static final Pattern AGREE = Pattern.compile("(?i)\\s*(同意.*|(i )?agree.*|accept.*|confirm|确定)\\s*");

    /**
     * The application whose shadow holds the queue of started activities that follow and settle
     * read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launch() throws Exception {
        // The data folder comes from launch.data, defaulting to stubs/data; the finally block
        // stops the server even when the launch throws.
        ApiServer server = new ApiServer(new File(System.getProperty("launch.data", "stubs/data")), 0);
        try {
            // The URL settings must point at the server before the first activity starts, or its
            // first requests go to the configured hosts.
            useServer(server.url());
            // The launcher intent names no component; start resolves it through the manifest, and
            // follow then takes every activity that the first screen starts.
            ActivityController<? extends Activity> screen = follow(start(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())));
            String name = System.getProperty("launch.activity", "");
            if (!name.isEmpty()) {
                // Another screen opens from the one the start reached, as the app's screens open it.
                screen.get().startActivity(namedIntent(name));
                screen = follow(screen);
            }
            report(screen.get());
            System.out.println("[launch] requests the API server got:");
            for (ApiServer.Call call : server.calls()) {
                System.out.println("  " + call);
            }
        } finally {
            server.stop();
        }
    }

    private static void useServer(String base) {
        AppTestBase.useServer(base);
        System.out.println("[launch] API server stand-in: " + base + " (php " + UrlConfig.Url.Api
                + ", node " + UrlConfig.Url.CommunityApi + ", mall " + UrlConfig.Url.MallApi + ")");
    }

    /** Follows the activities the app starts from screen, and returns the last one. */
    private ActivityController<? extends Activity> follow(ActivityController<? extends Activity> screen) throws Exception {
        Intent intent;
        // The hop limit of 10 ends the loop if screens keep starting one another.
        // getNextStartedActivity removes each intent from the queue, so each is handled once.
        for (int hops = 0; hops < 10 && (intent = shadowOf(app).getNextStartedActivity()) != null; hops++) {
            // Intents that no manifest activity answers are reported and skipped rather than
            // thrown as in start; screen then stays the current one.
            if (app.getPackageManager().resolveActivity(intent, 0) == null) {
                System.out.println("[launch] no activity here answers " + intent);
                continue;
            }
            ActivityController<? extends Activity> previous = screen;
            // Mirrors the platform order: the old screen pauses, the new one starts, then the old
            // one stops. It is destroyed only if it called finish, as a screen that closes itself
            // after forwarding does.
            previous.pause();
            screen = start(intent);
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        return screen;
    }

    private Intent namedIntent(String name) {
        // ".module.MainActivity" becomes the package name plus that suffix; a fully qualified name
        // is used as given.
        Intent intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        // "id=5,tab=" gives extras id="5" and tab="", all as Strings. A pair with no '=' or with
        // '=' first (eq <= 0) is dropped, so an unset property, which splits to [""], adds
        // nothing.
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    private ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // An implicit intent is made explicit through the package manager, so that Class.forName
        // below has a class name; nothing answering is an error here.
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("no activity answers " + intent);
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("[launch] start " + type.getName() + " " + intent.getExtras());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Once the screen settles, a shown agreement dialog is accepted and the looper settled
        // again, so that activities started by accepting are queued for follow.
        settle();
        TextView agree = agreeButton();
        if (agree != null) {
            System.out.println("[launch] accept the user agreement: click \"" + agree.getText() + "\"");
            agree.performClick();
            settle();
        }
        return controller;
    }

    /** Runs the main looper for up to launch.wait seconds, until an activity is started or the agreement waits. */
    private void settle() throws InterruptedException {
        // The wait is in 100 ms steps: the default of 5 s gives 50 steps. Each step advances
        // looper time and real time (so answers from other threads can post back). The loop stops
        // early once an activity start is queued (peek leaves it in the queue) or an agreement
        // button shows.
        long steps = Long.getLong("launch.wait", 5) * 10;
        for (int i = 0; i < steps && shadowOf(app).peekNextStartedActivity() == null && agreeButton() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Runs whatever is due at the current looper time, also after the loop ran out of steps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The agree button of a shown dialog that speaks of the user agreement. */
    private static TextView agreeButton() {
        Dialog dialog = shownDialog();
        if (dialog == null) {
            return null;
        }
        // Collects the visible, non-empty TextViews of the dialog's window in depth-first order.
        List<TextView> texts = texts(dialog.getWindow().getDecorView(), new ArrayList<TextView>());
        // Only dialogs with some text matching one of the agreement words qualify; any other
        // dialog yields null and is left alone.
        if (texts.stream().noneMatch(t -> t.getText().toString().matches("(?is).*(协议|agreement).*"))) {
            return null;
        }
        // The first text in tree order that AGREE matches wholly, or null when the dialog has
        // none.
        return texts.stream().filter(t -> AGREE.matcher(t.getText()).matches()).findFirst().orElse(null);
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it is showing; one already dismissed
        // yields null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The TextViews with text in the visible part of the tree. */
    private static List<TextView> texts(View view, List<TextView> out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private void report(Activity activity) throws Exception {
        System.out.println("[launch] screen reached: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        for (TextView text : texts(decor, new ArrayList<TextView>())) {
            System.out.println("  text: " + text.getText());
        }
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("[launch] dialog shown: " + dialog.getClass().getName());
            for (TextView text : texts(dialog.getWindow().getDecorView(), new ArrayList<TextView>())) {
                System.out.println("  text: " + text.getText());
            }
        }
        // The decor can still have no size here. It is then measured and laid out at the display
        // size: w360dp-h640dp at xhdpi (density 2) gives 720 x 1280 pixels, since createBitmap
        // refuses a zero width or height.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // A laid-out dialog is drawn centred over the screen. For example, a 600-pixel-wide dialog
        // on the 720-pixel bitmap is shifted right by (720 - 600) / 2 = 60.
        if (dialog != null && dialog.getWindow().getDecorView().getWidth() > 0) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // Named after the activity's simple name, so reaching the same screen again overwrites the
        // earlier PNG.
        File file = new File("target", "launch-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/ when it doesn't exist yet, since FileOutputStream does not create parent
        // directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[launch] screenshot: " + file.getAbsolutePath());
    }
}
