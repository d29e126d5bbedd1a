/*
 * Keeps favourite entries in a SQLite table with the same five-column layout as the bookmark
 * store, but in its own database file. It returns them as ModelClassFavoruiteDB lists or as
 * newline-joined strings. Rows are written by either savehistory overload and looked up or deleted
 * by their date or favoruiteHistory column. They are read back unsorted, sorted by path, or sorted
 * by favoruiteHistory. Each method gets its database from the helper itself, and most close it
 * before returning, so no call order is needed.
 */
package com.ralvalor.pdfreader.alldocumentviewer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;

import java.util.ArrayList;

public class FavoritesDb extends SQLiteOpenHelper {
    /**
     * Readers depend on this column order: my, favoruiteHistory, date, type, path.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE favoruiteHistorytb (" +
                    "my" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "favoruiteHistory" + " TEXT," +
                    "date" + " TEXT," +
                    "type" + " TEXT," +
                    "path" + " TEXT)";

    public static final String TAG ="HistoryDb";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + FavoritesDb.TABLE_RESULT;

    /**
     * This is a separate file from the bookmark and recent stores, so the three tables never share
     * a database.
     */
    public static final String DATABASE_NAME = "favoruiteHistory.db";
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_RESULT = "favoruiteHistorytb";
    public static final String COLUMN_ID = "my";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_RESULT = "favoruiteHistory";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMPATH = "path";

    public FavoritesDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
        Log.d(TAG, "onCreate called");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating the table means a version bump discards every favourite.
        db.execSQL(SQL_DELETE_ENTRIES);
        Log.d(TAG, "onUpgrade called");
        onCreate(db);
    }

    /**
     * The key column is left out of the values, so SQLite assigns it and the new row ID is
     * returned. A failed insert throws SQLException rather than returning -1.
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
    // Whether a row with this date is already stored
    public boolean checkLocation(String date) {
        // A null date returns false without running a query. Otherwise the result is true as soon
        // as a first matching row exists.
        SQLiteDatabase db = this.getReadableDatabase();
        if (date != null)
        {
            Cursor cursor = db.query(TABLE_RESULT, new String[]{COLUMN_DATE}, COLUMN_DATE + "=?", new String[]{date}, null, null, null,
                    null);
            if (cursor != null)
            {
                boolean hasObject = false;
                if(cursor.moveToFirst()){
                    hasObject = true;
                }

                cursor.close();
                db.close();
                return hasObject;
            }
        }
        return false;
    }
    /**
     * Deletes every row with this date and reports whether any row was removed.
     */
    public boolean removeLocation(String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = db.delete(TABLE_RESULT, COLUMN_DATE + "= ?", new String[]{date}) > 0;
        db.close();
        return result;
    }

    /**
     * Writes the model's own id into the key column. An id that is already present breaks the
     * primary key and insertOrThrow throws, while a null id lets SQLite assign one.
     */
    public long savehistory(ModelClassFavoruiteDB model){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_ID,model.getId());
        contentValues.put(COLUMN_RESULT, model.getResult());
        contentValues.put(COLUMN_DATE, model.getDate());
        contentValues.put(COLUMN_TYPE,model.getType());
        contentValues.put(COLUMPATH,model.getPicturepath());
        long insert = sqLiteDatabase.insertOrThrow(TABLE_RESULT, null,contentValues);
        sqLiteDatabase.close();
        Log.d("dualsqlitehelper", ""+insert);

        return insert;

    }

    /**
     * Builds one newline-joined string per row in column order. For example, id 5, title a.pdf,
     * date d, type pdf and path /x become those values on five lines. NULL columns print as null.
     */
    public ArrayList<String> getHistory(){
        String countQuery = "Select * from " + TABLE_RESULT;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor c1 = database.rawQuery(countQuery, new String[] {  });
        ArrayList<String > Contents = new ArrayList<>();
        if (c1 != null) {
            while (c1.moveToNext()) {
                Contents.add(
                        c1.getString(0)+"\n"+
                                c1.getString(1)+"\n"+
                                c1.getString(2)+"\n"+
                                c1.getString(3)+"\n"+
                                c1.getString(4));
            }
            if(!c1.isClosed()) {
                c1.close();
            }
        }
        database.close();
        return Contents;
    }
        /**
         * Maps each row by index into a model: 0 is the id, 1 is favoruiteHistory as result, 2 is
         * date, 3 is type, and 4 is path as picturepath. There is no ORDER BY, so SQLite decides
         * the order.
         */
        public ArrayList<ModelClassFavoruiteDB> getAllItems() {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("Select * from " + TABLE_RESULT, null);
        ArrayList<ModelClassFavoruiteDB> arrayList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ModelClassFavoruiteDB model = new ModelClassFavoruiteDB();
                model.setId(cursor.getString(0));
                model.setResult(cursor.getString(1));
                model.setDate(cursor.getString(2));
                model.setType(cursor.getString(3));
                model.setPicturepath(cursor.getString(4));
                arrayList.add(model);

            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        database.close();
        return arrayList;
    }

    /**
     * Sorts on the path column, ascending as text, rather than on date. For example, /b/x comes
     * before /c/a.
     */
    public ArrayList<ModelClassFavoruiteDB> getdate(){
        String countQuery = "SELECT  * FROM " + TABLE_RESULT + " ORDER BY path ASC";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cr = database.rawQuery(countQuery,null);
        ArrayList<ModelClassFavoruiteDB> arrayList = new ArrayList<>();
        if (cr != null){
            while (cr.moveToNext()){
               ModelClassFavoruiteDB obj = new ModelClassFavoruiteDB();
               obj.setId(cr.getString(0));
               obj.setResult(cr.getString(1));
               obj.setDate(cr.getString(2));
               obj.setType(cr.getString(3));
               obj.setPicturepath(cr.getString(4));
               arrayList.add(obj);
            }
            if (!cr.isClosed()){
                cr.close();
            }
        }
        database.close();
        return arrayList;

    }
    /**
     * Sorts on favoruiteHistory with SQLite's default binary collation, so the order is
     * case-sensitive: Zeta.pdf comes before alpha.pdf.
     */
    public ArrayList<ModelClassFavoruiteDB> sortbyname(){

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_RESULT + " ORDER BY " + COLUMN_RESULT + " ASC", null);
        ArrayList<ModelClassFavoruiteDB> arrayList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ModelClassFavoruiteDB model = new ModelClassFavoruiteDB();
                model.setId(cursor.getString(0));
                model.setResult(cursor.getString(1));
                model.setDate(cursor.getString(2));
                model.setType(cursor.getString(3));
                model.setPicturepath(cursor.getString(4));
                arrayList.add(model);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        db.close();
        return arrayList;
    }
    /**
     * Matches the same rows as removeLocation but returns no result. A null date becomes the text
     * null through String.valueOf.
     */
    public void deleteRow(String date){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM " + TABLE_RESULT + " WHERE " + COLUMN_DATE + "=?", new Object[]{String.valueOf(date)});
        sqLiteDatabase.close();
    }


    /**
     * Deletes by the favoruiteHistory column and returns true when at least one row was removed.
     */
    public boolean deleteTitle(String title) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        return sqLiteDatabase.delete(TABLE_RESULT, COLUMN_RESULT +"=?", new String[]{title}) > 0;

    }


    /**
     * Gives the same answer as checkLocation, but with LIMIT 1, so SQLite stops at the first
     * matching date and getCount is 0 or 1.
     */
    public boolean Exists(String searchItem) {

        String[] columns = {

                COLUMN_DATE

        };

        String selection = COLUMN_DATE + " =?";

        String[] selectionArgs = {searchItem};

        String limit = "1";


        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query(TABLE_RESULT, columns, selection, selectionArgs, null, null, null, limit);

        boolean exists = (cursor.getCount() > 0);

        cursor.close();

        return exists;

    }
}
