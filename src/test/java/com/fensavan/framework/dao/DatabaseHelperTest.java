/*
 * Runs the SQLite helper under Robolectric and checks two things. Opening a writable database must
 * create a file ending in childdb whose scores table has a fixed column order. Calling the upgrade
 * hook directly must leave that table empty, even after a row was inserted.
 */
package com.fensavan.framework.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void createsTheScoresTableInChilddb() {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertTrue(db.getPath().endsWith("childdb"));
        List<String> columns = new ArrayList<String>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + DatabaseHelper.TABLE_NAME + ")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        assertEquals(List.of("id", DatabaseHelper.SCORETIME, DatabaseHelper.TITLE, DatabaseHelper.VALUE), columns);
        db.close();
    }

    @Test
    public void upgradeRecreatesTheScoresTable() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO " + DatabaseHelper.TABLE_NAME + " (" + DatabaseHelper.TITLE + ") VALUES ('old')");
        helper.onUpgrade(db, 1, 2);
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + DatabaseHelper.TABLE_NAME, null)) {
            assertEquals(0, cursor.getCount());
        }
        db.close();
    }
}
