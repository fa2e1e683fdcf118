/*
 * Opens the ORMLite SQLite file of notice Message rows through one helper that the whole process
 * shares, and caches a Dao keyed by String ids. onCreate makes the table, and onUpgrade drops it
 * and then calls onCreate, so both paths end with the table in place. SQL failures are rethrown as
 * RuntimeException because these callbacks cannot throw checked exceptions. Callers get the helper
 * with getHelper, then ask it for getMessageDao.
 */
package com.dalmelia.mzg.ws.datasource.database.dao.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dalmelia.mzg.core.old.model.dao.Message;

import java.sql.SQLException;

/**
 * ORMLite database of the local notice messages (table of Message rows).
 */
public class NoticeDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "notice.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which wipes every stored row.
     */
    private static final int DB_VERSION = 1;

    private static NoticeDatabaseHelper instance;

    private Dao<Message, String> messageDao;

    private NoticeDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * One helper per process, built with the application context on first use.
     */
    public static synchronized NoticeDatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the static instance holds no activity;
            // later calls ignore their context argument.
            instance = new NoticeDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Creating the table only when it is absent means a repeated call does not fail on a
            // table that already exists.
            TableUtils.createTableIfNotExists(connectionSource, Message.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A version change drops the table and builds it again; stored notices are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores drop errors, so a missing table does not stop the rebuild.
            TableUtils.dropTable(connectionSource, Message.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    /**
     * Synchronized, so that concurrent first calls build the Dao only once and every caller then
     * shares it.
     */
    public synchronized Dao<Message, String> getMessageDao() throws SQLException {
        if (messageDao == null) {
            messageDao = getDao(Message.class);
        }
        return messageDao;
    }
}
