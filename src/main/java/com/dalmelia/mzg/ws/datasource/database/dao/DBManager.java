/*
 * Keeps the application context given to init so getDBHelper can build the shared helper; before
 * init runs, getDBHelper returns null.
 */
package com.dalmelia.mzg.ws.datasource.database.dao;

import android.app.Application;
import android.content.Context;

/**
 * 数据库管理
 */
public class DBManager {

    private static Context context;

    public static void init(Application app) {
        context = app;
    }

    public static DBHelper getDBHelper() {
        if (context != null)
            return DBHelper.getInstance(context);
        return null;
    }
}
