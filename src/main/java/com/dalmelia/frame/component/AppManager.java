package com.dalmelia.frame.component;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities: WmBaseActivity adds each one when it is created and removes it
 * when it is destroyed; the last added is the current one.
 */
public class AppManager {

    private static final List<Activity> activityStack = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The most recently added activity still open, or null when none is.
     */
    public static Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public static int getActivityCount() {
        return activityStack.size();
    }

    /**
     * Whether the app was already running when the calling screen (the current one) opened, i.e.
     * other screens are open beneath it.
     */
    public static boolean isAppStart() {
        return activityStack.size() > 1;
    }

    /**
     * Takes the activity off the stack and finishes it unless it is finishing already.
     */
    public static void finishActivity(Activity activity) {
        if (activity == null) return;
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of the class.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public static void finishCurrentActivity() {
        finishActivity(currentActivity());
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
    }

    /**
     * Finishes every activity but the main screen, the one at the bottom of the stack (the splash
     * screen finishes itself once it has opened the main screen).
     */
    public static void finishAllActivityExceptMain() {
        for (int i = activityStack.size() - 1; i > 0; i--) {
            finishActivity(activityStack.get(i));
        }
    }

    /**
     * Closes the app's screens; the process stays, so the caller may start the app anew.
     */
    public static void AppExit(Context context) {
        finishAllActivity();
    }
}
