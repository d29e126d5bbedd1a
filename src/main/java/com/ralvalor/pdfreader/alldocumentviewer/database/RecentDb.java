/*
 * Keeps file entries in a SQLite table holding filepath, date, type and path beside an
 * autoincrement key, and returns them unsorted, sorted by filepath or sorted by path. Besides the
 * insert and read methods shared with the bookmark and favourite stores, it can empty the table.
 * It can also overwrite the filepath column of rows chosen by date, id or type, and delete rows by
 * date or type. The date column serves as the lookup key for checking, updating and deleting
 * single entries, while removeLocation matches on type instead. Readers map columns by position 0
 * to 4.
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

public class RecentDb extends SQLiteOpenHelper {
    /**
     * Readers depend on this column order: my, filepath, date, type, path.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE recentHistory (" +
                    "my" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "filepath" + " TEXT," +
                    "date" + " TEXT," +
                    "type" + " TEXT," +
                    "path" + " TEXT)";

    public static final String TAG ="HistoryDb";
    private String KEY_TITLE = "title";
    private static final String KEY_DATE_MODIFIED = "dateModified";


    /**
     * Run only by onUpgrade, before the table is created again.
     */
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + RecentDb.TABLE_RESULT;

    public static final String DATABASE_NAME = "recentHistory.db";
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_RESULT = "recentHistory";
    public static final String COLUMN_ID = "my";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_RESULT = "filepath";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMPATH = "path";

    /**
     * Nothing is opened here. The file and table are created on the first database request.
     */
    public RecentDb(Context context) {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
        Log.d(TAG, "onCreate called");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating the table means a version bump discards every stored entry.
        db.execSQL(SQL_DELETE_ENTRIES);
        Log.d(TAG, "onUpgrade called");
        onCreate(db);

    }
    /**
     * Empties the table but keeps it. Because of AUTOINCREMENT, the next insert still gets a key
     * above any key used before.
     */
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_RESULT);
        db.close();
    }

    /**
     * The key column is left out of the values, so SQLite assigns it and the new row ID is
     * returned. A failed insert throws SQLException.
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
        // A null date returns false without running a query. Otherwise the result is true once a
        // first matching row is found.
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
     * Here the match is on the type column, so one call deletes every row of that type. Returns
     * true when at least one row was removed.
     */
    public boolean removeLocation(String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = db.delete(TABLE_RESULT, COLUMN_TYPE + "= ?", new String[]{type}) > 0;
        db.close();
        return result;
    }



    /**
     * Writes the model's id into the key column. An id already stored makes insertOrThrow throw,
     * while a null id lets SQLite assign one.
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
     * Returns one newline-joined string per row in column order, with NULL columns printed as
     * null. An empty table gives an empty list.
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
     * Maps each row by column index into a model. Filepath goes into result and path goes into
     * picturepath. Without ORDER BY, SQLite decides the order.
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
     * Sorts on filepath with SQLite's binary collation, so the order is case-sensitive: Zeta.pdf
     * precedes alpha.pdf.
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
     * Sorts on the path column, ascending as text, not on the date column.
     */
    public ArrayList<ModelClassFavoruiteDB> sortbydategetAllItems() {
        String countQuery = "SELECT  * FROM " + TABLE_RESULT + " ORDER BY " + COLUMPATH + " ASC";
        SQLiteDatabase database = this.getReadableDatabase();


        Cursor cursor = database.rawQuery(countQuery, null);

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
     * Deletes every row with this date without reporting a count. A null date becomes the text
     * null.
     */
    public void deleteRow(String date){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM " + TABLE_RESULT + " WHERE " + COLUMN_DATE + "=?", new Object[]{String.valueOf(date)});
        sqLiteDatabase.close();
    }
    public void updateItem(ModelClassFavoruiteDB model) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the filepath column is overwritten, on every row whose date equals the model's
        // date. The number of changed rows is not returned.
        values.put(COLUMN_RESULT, model.getResult());
        // The row is the one of the model's path, the key every lookup here uses.
        database.update(TABLE_RESULT,values,COLUMN_DATE + "=?",new String[]{model.getDate()});
        database.close();
    }

    /**
     * Sets filepath to type on every row whose type equals it; the return value is true whether or
     * not any row changed.
     */
    public boolean updateByType(String type){
        SQLiteDatabase db = this.getWritableDatabase();

        // updating row
        ContentValues values = new ContentValues();
        values.put(COLUMN_RESULT,type);
            // The type value is both the match and the new filepath. For example, type pdf sets
            // the filepath of every pdf row to pdf.
            db.update(TABLE_RESULT, values, COLUMN_TYPE + " = ? ",
                    new String[] { String.valueOf(type) });
        return true;
    }
    /**
     * Returns how many rows update changed: 1 when a row has the model's id and 0 when none does.
     * A null id becomes the text null, which matches no integer key.
     */
    public int updateById(ModelClassFavoruiteDB model) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_RESULT, model.getResult());

        return db.update(TABLE_RESULT, values, COLUMN_ID + " = ?", new String[]{String.valueOf(model.getId())});

    }

    /**
     * Sets the name of the row of the given path; true whether or not a row had that path.
     */
    public boolean update(String name, String path) {


        // The path argument is compared with the date column. String.valueOf turns a null name or
        // path into the text null, so a null path only matches a stored "null" date.
        getWritableDatabase()
                .execSQL("UPDATE " + TABLE_RESULT + " SET " + COLUMN_RESULT + " = ? WHERE " + COLUMN_DATE + " = ?",
                        new Object[]{String.valueOf(name), String.valueOf(path)});

        return true;
    }
    /**
     * This deleteTitle matches the date column, not filepath. Returns true when at least one row
     * was removed.
     */
    public boolean deleteTitle(String title) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        return sqLiteDatabase.delete(TABLE_RESULT, COLUMN_DATE +"=?", new String[]{title}) > 0;


    }



    /**
     * Asks with LIMIT 1, so SQLite stops at the first row with this date and getCount is 0 or 1.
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
