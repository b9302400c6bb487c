/*
 * SQLite helper for a one-row table. insertSqbData replaces whatever row is stored with the given
 * ActiveResp inside one transaction. getSqbData reads the first row back into a new ActiveResp, or
 * returns null. A lazily built singleton on the application context serves all callers, so
 * XsjApp's instance must be set first.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorridor.XsjApp;
import com.lorridor.network.bean.ActiveResp;

/**
 * Keeps the one current sqb info (the bound saving code's shop) in SQLite.
 */
public class SqbOrderDao extends SQLiteOpenHelper {

    private static final String TABLE = "sqb_info";
    /**
     * Order matches the indexes getSqbData reads, 0 for appId through 7 for scoreStatus;
     * reordering one means changing the other.
     */
    private static final String[] COLUMNS = {"appId", "logo", "name", "pid", "qq", "wechat", "code", "scoreStatus"};
    private static SqbOrderDao instance;

    private SqbOrderDao(Context context) {
        // Database file xsj.db at schema version 1.
        super(context, "xsj.db", null, 1);
    }

    /**
     * Synchronized so two threads cannot each build a helper.
     */
    public static synchronized SqbOrderDao getInstance() {
        if (instance == null) {
            instance = new SqbOrderDao(XsjApp.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (appId INTEGER, logo TEXT, name TEXT, pid TEXT, qq TEXT,"
                + " wechat TEXT, code TEXT, scoreStatus INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Replaces the stored info with this one. */
    public void insertSqbData(ActiveResp resp) {
        ContentValues values = new ContentValues();
        values.put("appId", resp.getAppId());
        values.put("logo", resp.getLogo());
        values.put("name", resp.getName());
        values.put("pid", resp.getPid());
        values.put("qq", resp.getQq());
        values.put("wechat", resp.getWechat());
        values.put("code", resp.getCode());
        values.put("scoreStatus", resp.getScoreStatus());
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the insert share one transaction, so a failed insert leaves the old
            // row rather than an empty table.
            db.delete(TABLE, null, null);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored info, or null when none is stored. */
    public ActiveResp getSqbData() {
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, null)) {
            // moveToFirst is false on an empty table.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ActiveResp resp = new ActiveResp();
            resp.setAppId(cursor.getInt(0));
            resp.setLogo(cursor.getString(1));
            resp.setName(cursor.getString(2));
            resp.setPid(cursor.getString(3));
            resp.setQq(cursor.getString(4));
            resp.setWechat(cursor.getString(5));
            resp.setCode(cursor.getString(6));
            resp.setScoreStatus(cursor.getInt(7));
            return resp;
        }
    }
}
