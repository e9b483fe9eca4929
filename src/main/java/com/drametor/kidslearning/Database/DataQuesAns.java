/*
 * Opens, creates and rebuilds the kidslearning.db SQLite file that holds the quiz table. The
 * framework calls onCreate when the file has no schema yet, and onUpgrade when DATABASE_VERSION is
 * higher than the stored version. Both end in the same drop-and-create, so an upgrade discards
 * every stored row. The static deleteDatabase removes the file by name, and the provider closes
 * its helper before calling it.
 */
package com.drametor.kidslearning.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataQuesAns extends SQLiteOpenHelper {

    private static final String TAG = "AppDatabase";
    // If you change the database schema, you must increment the database
    // version.
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "kidslearning.db";

    // Database table

    public static final String TABLE_TBL_QUIZ = "tbl_quiz";

    /**
     * Id is assigned by SQLite on each insert, and with AUTOINCREMENT a deleted id is not handed
     * out again.
     */
    public static final String SQL_CREATE_TBL_QUIZ = "CREATE TABLE IF NOT EXISTS "
            + TABLE_TBL_QUIZ
            + "("
            + "Id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "Question TXT,"
            + "optiona TXT,"
            + "optionb TXT,"
            + "optionc TXT,"
            + "optiond TXT,"
            + "answer TXT,"
            + "description TXT)";

    public static final String SQL_DELETE_TABLE_TBL_QUIZ = "DROP TABLE IF EXISTS "
            + TABLE_TBL_QUIZ;

    private final Context mContext;

    /**
     * Keeps a reference of the passed context.
     *
     * @param context The Context within which to work, used to create the DB
     */
    public DataQuesAns(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.e(TAG, "call");
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Dropping first lets onUpgrade reuse this method to rebuild the table from scratch, even
        // when it already exists.
        db.execSQL(SQL_DELETE_TABLE_TBL_QUIZ);

        db.execSQL(SQL_CREATE_TBL_QUIZ);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ". Old data will be destroyed"
        );

        onCreate(db);
    }

    /**
     * Works on the file name alone, so any helper still holding the database open should be closed
     * beforehand.
     */
    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);

    }
}
