/*
 * Looks up resource ids by name and type at run time. Each public method fixes the type string and
 * passes the given context, or ContextUtils.getContext() in the overloads without one, to handle.
 * handle keeps the results in one static map.
 */
package com.dalmelia.core.utils;

import android.content.Context;

import java.util.HashMap;

public class ResourcesUtils {

    /**
     * Keyed by name plus type, not by package or context, so the id found through the first
     * context answers later calls for the same name and type from any context.
     */
    private static HashMap<String, Integer> cache = new HashMap<String, Integer>();

    public static int layout(String key) {
        return layout(ContextUtils.getContext(), key);
    }

    public static int layout(Context context, String key) {
        return handle(context, key, "layout");
    }

    public static int id(String key) {
        return id(ContextUtils.getContext(), key);
    }

    public static int id(Context context, String key) {
        return handle(context, key, "id");
    }

    public static int color(String key) {
        return color(ContextUtils.getContext(), key);
    }

    public static int color(Context context, String key) {
        return handle(context, key, "color");
    }

    public static int anim(String key) {
        return anim(ContextUtils.getContext(), key);
    }

    public static int anim(Context context, String key) {
        return handle(context, key, "anim");
    }

    public static int drawable(String key) {
        return drawable(ContextUtils.getContext(), key);
    }

    public static int drawable(Context context, String key) {
        return handle(context, key, "drawable");
    }

    public static int dimen(String key) {
        return dimen(ContextUtils.getContext(), key);
    }

    public static int dimen(Context context, String key) {
        return handle(context, key, "dimen");
    }

    public static int styleable(String key) {
        return styleable(ContextUtils.getContext(), key);
    }

    public static int styleable(Context context, String key) {
        return handle(context, key, "styleable");
    }

    public static int style(String key) {
        return style(ContextUtils.getContext(), key);
    }

    public static int style(Context context, String key) {
        return handle(context, key, "style");
    }

    public static int array(String key) {
        return array(ContextUtils.getContext(), key);
    }

    public static int array(Context context, String key) {
        return handle(context, key, "array");
    }

    public static int string(String key) {
        return string(ContextUtils.getContext(), key);
    }

    public static int string(Context context, String key) {
        return handle(context, key, "string");
    }

    public static int menu(String key) {
        return menu(ContextUtils.getContext(), key);
    }

    public static int menu(Context context, String key) {
        return handle(context, key, "menu");
    }


    private static int handle(Context context, String key, String type) {
        String s = getKey(key, type);
        Integer id = cache.get(s);
        // getIdentifier returns 0 when no resource of that name and type exists; 0 is cached like
        // any other id, so a missing name is not looked up again and keeps returning 0.
        if (id == null || id.intValue() < 0) {
            id = context.getResources().getIdentifier(key, type, context.getPackageName());
            cache.put(s, id);
        }
        return id;
    }

    private static String getKey(String key, String type) {
        // E.g. key "title" with type "id" is stored under "title_id", so the same name under
        // different types keeps separate entries.
        return key + "_" + type;
    }
}
