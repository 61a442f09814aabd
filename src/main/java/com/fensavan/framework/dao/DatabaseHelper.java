/*
 * Creates and versions a local SQLite database with a single scores table. The SQLiteOpenHelper
 * base calls onCreate when the database is first opened and onUpgrade when DATABASE_VERSION is
 * higher than the stored version. save only logs its argument.
 */
package com.fensavan.framework.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fensavan.framework.domain.BaseDomain;

public class DatabaseHelper extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "childdb";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "scores";
    public static final String SCORETIME = "scoretime";
    public static final String TITLE = "title";
    public static final String VALUE = "value";

    /**
     * The placeholders take title, value and scoretime in that order, which differs from the
     * column order in the CREATE statement.
     */
    private static final String INSERT = "insert into "
            + TABLE_NAME + "(" + TITLE + "," + VALUE + ", " + SCORETIME +") values (?,?,?)";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.i(getClass().getSimpleName(), "Database created");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME +" (id INTEGER PRIMARY KEY AUTOINCREMENT, " + SCORETIME + " LONG, " + TITLE + " TEXT, " + VALUE + " INTEGER)");
    }

    public void save(BaseDomain baseDomain) {
        Log.i(getClass().getSimpleName(), "Saving " + baseDomain);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table and builds it again, so any stored scores are lost on a
        // version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
