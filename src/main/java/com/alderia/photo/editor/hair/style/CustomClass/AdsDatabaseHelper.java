/*
 * Keeps two lists of promoted apps, one for home and one for share, in two tables of the SQLite
 * database "BeardPhotoEditor" at version 1. A connection is opened while the object is built and
 * held in a field that every method uses. The insert methods add one row per Application, the has
 * methods count rows, the clear methods delete every row and reopen the connection, and the get
 * methods read every row back into Application objects. Both tables have the same shape with
 * prefixed column names, so each home method has a share twin.
 */
package com.alderia.photo.editor.hair.style.CustomClass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evocative.lib.models.Application;

import java.util.ArrayList;

public class AdsDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Field initializers run after the superclass constructor has stored the name and version, so
     * this call can open the database and, on first use, run onCreate to make both tables.
     */
    SQLiteDatabase database = getWritableDatabase();

    public AdsDatabaseHelper(Context context) {
        super(context, "BeardPhotoEditor", null, 1);
    }

    /**
     * Returns 1 when the table holds at least one row and 0 otherwise; the clear methods compare
     * against 1.
     */
    public int hasHomeAds() {
        int hasAds = 0;
        Cursor c = database.rawQuery("SELECT COUNT(*) FROM homeadsInfo", null);
        if (c != null) {
            // A COUNT(*) query always yields exactly one row, so moveToFirst lands on it even for
            // an empty table, where the count read below is 0.
            c.moveToFirst();
            if (c.getInt(0) != 0)
                hasAds = 1;
            c.close();
        }
        return hasAds;
    }

    /**
     * Same as hasHomeAds, for the share table.
     */
    public int hasShareAds() {
        int hasAds = 0;
        Cursor c = database.rawQuery("SELECT COUNT(*) FROM shareadsInfo", null);
        if (c != null) {

            c.moveToFirst();

            if (c.getInt(0) != 0)

                hasAds = 1;
            c.close();
        }
        return hasAds;
    }

    /**
     * Rows are deleted and the held connection closed and opened again only when the table has
     * rows. An empty table leaves both untouched.
     */
    public void clearHomeAds() {
        if (hasHomeAds() == 1) {
            database.execSQL("delete from homeadsInfo");
            database.close();
            // Asking the helper again after close gives an open connection, so later inserts and
            // counts through the field keep working.
            database = getWritableDatabase();
        }
    }

    public void insertHomeAd(Application app) {
        ContentValues values = new ContentValues();
        // Keys must match the column names made in onCreate; _id is left out so SQLite assigns the
        // next autoincrement value.
        values.put("homeappId", app.getAppId());
        values.put("homeappName", app.getAppName());
        values.put("homeappUrl", app.getAppUrl());
        values.put("homeappIcon", app.getIcon());
        Log.d("appname", app.getAppName());
        database.insert("homeadsInfo", null, values);
    }

    public void insertShareAd(Application app) {
        ContentValues values = new ContentValues();
        values.put("shareappId", app.getAppId());
        values.put("shareappName", app.getAppName());
        values.put("shareappUrl", app.getAppUrl());
        values.put("shareappIcon", app.getIcon());
        Log.d("appname", app.getAppName());
        database.insert("shareadsInfo", null, values);
    }

    /**
     * Rows are deleted and the held connection closed and opened again only when the table has
     * rows. An empty table leaves both untouched.
     */
    public void clearShareAds() {
        if (hasShareAds() == 1) {
            database.execSQL("delete from shareadsInfo");
            database.close();
            database = getWritableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS homeadsInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,homeappId TEXT ,homeappName TEXT ,homeappUrl TEXT ,homeappIcon TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS shareadsInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,shareappId TEXT ,shareappName TEXT ,shareappUrl TEXT ,shareappIcon TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Rows come back in query order with no sorting, and an empty table gives an empty list
     * because isAfterLast is true on a cursor with no rows. Columns are looked up by name, so
     * their order in the table does not matter. The field is reassigned to the readable
     * connection, which later calls on this object then use.
     */
    public ArrayList<Application> getHomeAds() {
        Application app;
        database = getReadableDatabase();
        ArrayList<Application> arrayList = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM homeadsInfo", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            app = new Application();
            app.setAppId(cursor.getString(cursor.getColumnIndex("homeappId")));
            app.setAppName(cursor.getString(cursor.getColumnIndex("homeappName")));
            app.setAppUrl(cursor.getString(cursor.getColumnIndex("homeappUrl")));
            app.setIcon(cursor.getString(cursor.getColumnIndex("homeappIcon")));
            arrayList.add(app);
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Same as getHomeAds, for shareadsInfo and its share-prefixed columns.
     */
    public ArrayList<Application> getShareAds() {
        Application app;
        database = getReadableDatabase();
        ArrayList<Application> arrayList = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM shareadsInfo", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            app = new Application();
            app.setAppId(cursor.getString(cursor.getColumnIndex("shareappId")));
            app.setAppName(cursor.getString(cursor.getColumnIndex("shareappName")));
            app.setAppUrl(cursor.getString(cursor.getColumnIndex("shareappUrl")));
            app.setIcon(cursor.getString(cursor.getColumnIndex("shareappIcon")));
            arrayList.add(app);
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

}
