/*
 * Lets callers on any thread show a plain Toast or a Crouton banner. Each int overload resolves a
 * string resource through ContextUtils and delegates to the String version. The Crouton methods
 * pass their work to ContextUtils.runInMainThread and cancel all croutons first, so a new banner
 * replaces those on screen instead of waiting behind them. showAlarmSafe also tries to place its
 * red banner inside the activity's action bar, which getActionBarContainer finds by reflection.
 */
package com.dalmelia.mzg.base.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ReflectUtils;

import java.lang.reflect.Field;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class ToastUtils {

    public static void showCommonSafe(final Context activity, int content) {
        showCommonSafe(activity, ContextUtils.getString(content));
    }

    /**
     * Like showCommonSafe but with LENGTH_LONG. It shows with the caller's context, whereas
     * showToastSafe uses ContextUtils.getContext().
     */
    public static void showLongCommonSafe(final Context activity, final String content) {
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, content, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showCommonSafe(final Context activity, final String content) {
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showAlarmSafe(final Activity activity, int content) {
        showAlarmSafe(activity, ContextUtils.getString(content));
    }

    public static void showAlarmSafe(final Activity activity, final String content) {
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first keeps earlier banners from showing before this alarm.
                Crouton.cancelAllCroutons();
                ViewGroup barLayout = null;
                // Reflection failures are printed and leave barLayout null, so the banner falls
                // back to the stock Style.ALERT.
                try {
                    barLayout = getActionBarContainer(activity);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                if (barLayout != null) {
                    Style.Builder builder = new Style.Builder();
                    // MATCH_PARENT height makes the banner fill the action bar container it is
                    // added to, with a red background.
                    builder.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    builder.setBackgroundColorValue(0xFFFF4444);
                    builder.build();
                    Crouton.makeText(activity, content, builder.build(), barLayout).show();

                } else {
                    Crouton.makeText(activity, content, Style.ALERT).show();
                }
            }
        });
    }

    public static void showConfirmSafe(final Activity activity, int content) {
        showConfirmSafe(activity, ContextUtils.getString(content));
    }

    public static void showConfirmSafe(final Activity activity, final String content) {
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                Crouton.cancelAllCroutons();
                Crouton.makeText(activity, content, Style.CONFIRM).show();
            }
        });
    }

    public static void showInfoSafe(final Activity activity, int content) {
        showInfoSafe(activity, ContextUtils.getString(content));
    }

    public static void showInfoSafe(final Activity activity, final String content) {
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                Crouton.cancelAllCroutons();
                Crouton.makeText(activity, content, Style.INFO).show();
            }
        });
    }

    public static void showToastSafe(int resId) {
        showToastSafe(ContextUtils.getString(resId));
    }

    /**
     * Shows at once when already on the main thread. Otherwise it defers the Toast through
     * ContextUtils.post.
     */
    public static void showToastSafe(final String content) {
        if (ContextUtils.isRunInMainThread()) {
            showToast(content);
        } else {
            ContextUtils.post(new Runnable() {
                @Override
                public void run() {
                     showToast(content);
                }
            });
        }
    }

    private static void showToast(String content) {
        Toast.makeText(ContextUtils.getContext(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the view that holds the action bar, chosen by the simple name of its runtime class:
     * the mToolbar field for ToolbarActionBar, and the mContainerView field for
     * WindowDecorActionBar and ActionBarImpl. It returns null for a null activity, an activity
     * with no action bar, or any other class. These fields are private, so they are read through
     * reflection.
     */
    public static ViewGroup getActionBarContainer(Activity activity) throws NoSuchFieldException, IllegalAccessException {
        if (activity == null) {
            return null;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) {
            return null;
        }
        Class<? extends ActionBar> clazz = actionBar.getClass();
        if (clazz.getSimpleName().equals("ToolbarActionBar")) {
            // getDeclaredField finds the private field. If it is missing, NoSuchFieldException
            // propagates to the caller.
            Field field = clazz.getDeclaredField("mToolbar");
            field.setAccessible(true);
            return (ViewGroup) field.get(actionBar);
        } else if (clazz.getSimpleName().equals("WindowDecorActionBar")) {
            Field field = clazz.getDeclaredField("mContainerView");
            field.setAccessible(true);
            return (ViewGroup) field.get(actionBar);
        } else if (clazz.getSimpleName().equals("ActionBarImpl")) {
            // Reads the same field name through ReflectUtils.getFieldValue rather than directly.
            return (ViewGroup) ReflectUtils.getFieldValue(actionBar,"mContainerView");
        }
        return null;
    }
}
