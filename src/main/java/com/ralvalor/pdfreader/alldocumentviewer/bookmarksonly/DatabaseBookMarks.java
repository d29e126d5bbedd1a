/*
 * Stores bookmark entries in a SQLite table of an autoincrement key plus four text columns, and
 * reads them back either as newline-joined strings or as ModelClassFavoruiteDB objects. The helper
 * creates the table on first open and drops and recreates it when the version changes. Each public
 * method gets its database from the helper on its own, and most close it again before returning,
 * so callers only need to construct the helper with a Context. Reads fetch columns by position,
 * which ties them to the column order in the create statement.
 */
package com.ralvalor.pdfreader.alldocumentviewer.bookmarksonly;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;

import java.util.ArrayList;

public class DatabaseBookMarks extends SQLiteOpenHelper {
    /**
     * SELECT * returns columns in this order, and the readers fetch them by index 0 to 4: my,
     * bookmarkHistory, date, type, path. AUTOINCREMENT makes SQLite never reuse a key, even after
     * rows are deleted.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE bookmarkHistorytb (" +
                    "my" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "bookmarkHistory" + " TEXT," +
                    "date" + " TEXT," +
                    "type" + " TEXT," +
                    "path" + " TEXT)";

    public static final String TAG ="HistoryDb";

    /**
     * Run only by onUpgrade, before the table is created again.
     */
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + DatabaseBookMarks.TABLE_RESULT;

    public static final String DATABASE_NAME = "bookmarkHistory.db";
    /**
     * Raising this makes onUpgrade run on the next open, which drops the table and every stored
     * bookmark with it.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * These names must match the literals in SQL_CREATE_ENTRIES, because queries and ContentValues
     * are built from the constants while the table is built from the literals.
     */
    public static final String TABLE_RESULT = "bookmarkHistorytb";
    public static final String COLUMN_ID = "my";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_RESULT = "bookmarkHistory";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMPATH = "path";

    /**
     * Nothing is opened here. The file and table are created on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public DatabaseBookMarks(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
        Log.d(TAG, "onCreate called");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop has to come first because the create statement has no IF NOT EXISTS and would
        // fail on an existing table.
        db.execSQL(SQL_DELETE_ENTRIES);
        Log.d(TAG, "onUpgrade called");
        onCreate(db);
    }

    /**
     * The key column is left out of the values, so SQLite assigns the next key and that new row ID
     * is returned. insertOrThrow raises SQLException on a failed insert instead of returning -1.
     */
    public long savehistory(String id, String result, String date, String type, String path){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_RESULT, result);
        contentValues.put(COLUMN_DATE, date);
        contentValues.put(COLUMN_TYPE,type);
        contentValues.put(COLUMPATH,path);
        long insert = sqLiteDatabase.insertOrThrow(TABLE_RESULT, null,contentValues);
        sqLiteDatabase.close();
        Log.d("dualsqlitehelper", ""+insert);
        return insert;

    }

    /**
     * Deletes every row whose date text equals the argument. Returns true when at least one row
     * was removed and false when none matched.
     */
    public boolean removeLocation(String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = db.delete(TABLE_RESULT, COLUMN_DATE+ "= ?", new String[]{date}) > 0;
        db.close();
        return result;
    }

    /**
     * This overload writes the model's id into the key column. An id that is already stored breaks
     * the primary key and makes insertOrThrow throw, while a null id lets SQLite pick the key.
     */
    public long savehistory(ModelClassFavoruiteDB bookmark){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_ID,bookmark.getId());
        contentValues.put(COLUMN_RESULT, bookmark.getResult());
        contentValues.put(COLUMN_DATE, bookmark.getDate());
        contentValues.put(COLUMN_TYPE,bookmark.getType());
        contentValues.put(COLUMPATH,bookmark.getPicturepath());
        long insert = sqLiteDatabase.insertOrThrow(TABLE_RESULT, null,contentValues);
        sqLiteDatabase.close();
        Log.d("dualsqlitehelper", ""+insert);

        return insert;

    }

    /**
     * Returns one string per row, with the five columns in table order joined by newlines. For
     * example, the row 3, report.pdf, d1, pdf, /docs becomes those five values on five lines. A
     * NULL column shows as the text null, because getString returns null and concatenation prints
     * it. An empty table gives an empty list.
     */
    public ArrayList<String> getHistory(){
        String countQuery = "Select * from " + TABLE_RESULT;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[] {  });
        ArrayList<String > contents = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contents.add(
                        cursor.getString(0)+"\n"+
                                cursor.getString(1)+"\n"+
                                cursor.getString(2)+"\n"+
                                cursor.getString(3)+"\n"+
                                cursor.getString(4));
            }
            if(!cursor.isClosed()) {
                cursor.close();
            }
        }
        database.close();
        return contents;
    }
    /**
     * Returns the rows whose bookmarkHistory equals the argument, each mapped by column index into
     * a model. String.valueOf turns a null argument into the text null, so it only matches a
     * stored "null" string.
     */
    public  ArrayList<ModelClassFavoruiteDB>getspesificdatat(String bookmarkHistory){

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor =  database.rawQuery("select * from " + TABLE_RESULT + " where " + COLUMN_RESULT +" = ?", new String[]{String.valueOf(bookmarkHistory)});
            ArrayList<ModelClassFavoruiteDB> arrayList = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ModelClassFavoruiteDB classFavoruiteDB = new ModelClassFavoruiteDB();
                    classFavoruiteDB.setId(cursor.getString(0));
                    classFavoruiteDB.setResult(cursor.getString(1));
                    classFavoruiteDB.setDate(cursor.getString(2));
                    classFavoruiteDB.setType(cursor.getString(3));
                    classFavoruiteDB.setPicturepath(cursor.getString(4));
                    arrayList.add(classFavoruiteDB);
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }


        database.close();

        return arrayList;
    }

    /**
     * Matches the same rows as removeLocation on the date column but reports nothing back. A null
     * date is sent as the text null.
     */
    public void deleteRow(String date){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM " + TABLE_RESULT + " WHERE " + COLUMN_DATE + "=?", new Object[]{String.valueOf(date)});
        sqLiteDatabase.close();
    }

    /**
     * Matches on the bookmarkHistory column, not on date. Returns true when at least one row was
     * deleted.
     */
    public boolean deleteTitle(String title) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        return sqLiteDatabase.delete(TABLE_RESULT, COLUMN_RESULT +"=?", new String[]{title}) > 0;


    }
}
