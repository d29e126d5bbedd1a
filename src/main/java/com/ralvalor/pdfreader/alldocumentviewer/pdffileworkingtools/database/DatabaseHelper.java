/*
 * Stores one row per file made by the tools in a single table, history. onCreate builds the table
 * when the database is first opened, and onUpgrade drops and rebuilds it. insertRecord stamps each
 * record with the current local time, then opens and closes the writable database for that single
 * insert.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps a record of each file the tools make: its path, what was done and when.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "pdftools_history.db";
    /**
     * Raising this runs onUpgrade, which erases every stored record.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_HISTORY = "history";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_FILE_PATH = "file_path";
    private static final String COLUMN_OPERATION = "operation";
    private static final String COLUMN_DATE = "date";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_FILE_PATH + " TEXT, " + COLUMN_OPERATION + " TEXT, " + COLUMN_DATE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is migrated: old rows are lost when the table is dropped and made again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        onCreate(db);
    }

    // records a file made by a tool, e.g. (".../a_watermarked.pdf", "Watermarked")
    public void insertRecord(String filePath, String operation) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_FILE_PATH, filePath);
        values.put(COLUMN_OPERATION, operation);
        // Zero-padded fields with the largest unit first make text order match time order.
        values.put(COLUMN_DATE, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_HISTORY, null, values);
        // Closing after each insert means every call reopens the database.
        db.close();
    }
}
