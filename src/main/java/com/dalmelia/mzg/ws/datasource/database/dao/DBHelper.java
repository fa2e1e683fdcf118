/*
 * Opens the local SQLite database named by dbName and defines three tables: talk_message,
 * talk_message_images and order_call_history. One helper is cached in a static field and reused by
 * later callers. SQLiteOpenHelper calls onCreate on the first open and onUpgrade when the stored
 * version is lower than version.
 */
package com.dalmelia.mzg.ws.datasource.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
     private static DBHelper instance;
     private static  String dbName = "wsdk";
     private static int version = 1;

    private long fromId;
    private long otherId;

    public DBHelper(Context context) {
        super(context, dbName, null, version);
    }

    /**
     * The first call's context is kept, and later calls return the same helper and ignore their
     * argument.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onCreate run again from onUpgrade without failing; pkid, not _id, is
        // the autoincrement primary key.
        db.execSQL("create table IF NOT EXISTS talk_message("
                + "_id BLOB not null," + "title BLOB not null,"+"text BLOB not null," + "otherId LONG," +
                "url BLOB,"+"type INTEGER,"+"fromId LONG,"+"checkCode BLOB,"+"time LONG,"+
                "success INTEGER," +
                "haveRead INTEGER," +
                "pkid INTEGER PRIMARY KEY autoincrement" + ");");

        db.execSQL("create table IF NOT EXISTS talk_message_images("
                + "id INTEGER PRIMARY KEY autoincrement," + "url,"+
                 "talkeMessageId" +
                ");");

        //创建订单电话通知表
        db.execSQL("create table IF NOT EXISTS order_call_history("
                + "id INTEGER PRIMARY KEY autoincrement," + "orderId BLOB,"+
                "haveCall INTEGER"+
                ");");

    }

    /**
     * Every version change drops all three tables and rebuilds them, so stored rows are lost on
     * upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table IF EXISTS talk_message");
        db.execSQL("drop table IF EXISTS talk_message_images");
        db.execSQL("drop table IF EXISTS order_call_history");
        onCreate(db);
    }
}
