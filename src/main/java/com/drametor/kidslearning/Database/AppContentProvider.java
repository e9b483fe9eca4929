/*
 * Serves the quiz table of the local SQLite database to other components through content URIs. A
 * static UriMatcher maps the collection path to QUIZ and any single segment under it to QUIZ_ID.
 * Each operation opens the database through the DataQuesAns helper created in onCreate, switches
 * on the match code, and returns null or zero for URIs it does not map. Insert, update, delete and
 * getType are synchronized on the provider, so they do not interleave with each other; query is
 * not synchronized.
 */
package com.drametor.kidslearning.Database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.drametor.kidslearning.MyApplication;

public class AppContentProvider extends ContentProvider {

    /**
     * Authority part of every URI below; it must equal the authority the provider is registered
     * under, or the resolver will not route calls here.
     */
    public static final String PROVIDER_NAME = "com.ec.kids_learning.database";

    public static final String QUERY_PARAMETER_TAG_FILTER = "filter";

    private static final int QUIZ = 100;

    private static final int QUIZ_ID = 101;

    public static final Uri QUIZ_LINKS_URI = Uri.parse("content://"
            + PROVIDER_NAME + "/tbl_quiz");

    public static final Uri QUIZ_LINKS_URI_ID = Uri.parse("content://"
            + PROVIDER_NAME + "/tbl_quiz/101");

    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {
        // NO_MATCH is returned for URIs that fit neither pattern, and every switch below sends
        // that to its default branch.
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(PROVIDER_NAME, "tbl_quiz", QUIZ);

        // The wildcard accepts any one path segment, not only digits, so tbl_quiz/abc also yields
        // QUIZ_ID, while a deeper path such as tbl_quiz/1/2 matches nothing.
        matcher.addURI(PROVIDER_NAME, "tbl_quiz/*", QUIZ_ID);

        return matcher;
    }

    private DataQuesAns mOpenHelper;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The helper only records the context here; the database file is opened or created on the
        // first getReadableDatabase or getWritableDatabase call.
        mOpenHelper = new DataQuesAns(context);

        return true;

    }

    /**
     * Closes the helper before removing the file so no open connection still refers to it, then
     * builds a fresh helper on the application context so the next access recreates an empty table
     * through DataQuesAns.onCreate.
     */
    private void deleteDatabase() {
        mOpenHelper.close();
        Context context = getContext();
        DataQuesAns.deleteDatabase(context);
        mOpenHelper = new DataQuesAns(MyApplication.getAppContext());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // Only the collection URI is queried; QUIZ_ID and unmatched URIs return null, which
        // callers must check before reading rows.
        Cursor retCursor = null;
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        switch (sUriMatcher.match(uri)) {
            case QUIZ: {
                retCursor = db.query(DataQuesAns.TABLE_TBL_QUIZ, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;
            }
            default:
                break;
        }
        return retCursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri returnUri = null;
        // Rebuilds the helper from the application context when it is absent, so an insert still
        // has a database to write to.
        if (mOpenHelper == null) {
            mOpenHelper = new DataQuesAns(MyApplication.getAppContext());
        }
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
            case QUIZ: {
                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                long _id = db.insert(DataQuesAns.TABLE_TBL_QUIZ, "", values);
                Log.e("insert", "" + _id);
                if (_id > 0) {
                    returnUri = ContentUris.withAppendedId(QUIZ_LINKS_URI, _id);
                    getContext().getContentResolver().notifyChange(returnUri,
                            null);
                }
                break;
            }
            default:
                break;
        }
        return returnUri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values,
                                   String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // Stays 0 for unmatched URIs; otherwise it holds the count of rows SQLite reports as
        // changed.
        int rowsUpdated = 0;
        switch (sUriMatcher.match(uri)) {
            case QUIZ: {
                rowsUpdated = db.update(DataQuesAns.TABLE_TBL_QUIZ, values,
                        selection, selectionArgs);
                break;
            }
            case QUIZ_ID: {

                // The segment after tbl_quiz is not read; the rows changed are those that
                // selection picks, exactly as in the QUIZ case.
                rowsUpdated = db.update(DataQuesAns.TABLE_TBL_QUIZ, values,
                        selection, selectionArgs);
                break;
            }

            default:
                break;
        }
        return rowsUpdated;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsDeleted = 0;
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
            case QUIZ: {

                rowsDeleted = db.delete(DataQuesAns.TABLE_TBL_QUIZ, selection,
                        selectionArgs);

                break;
            }
            case QUIZ_ID: {

                // As with update, only selection and selectionArgs choose rows, and a null
                // selection deletes every row in the table.
                rowsDeleted = db.delete(DataQuesAns.TABLE_TBL_QUIZ, selection,
                        selectionArgs);

                break;
            }

            default:
                break;
        }
        return rowsDeleted;
    }

    @Override
    public synchronized String getType(Uri uri) {
        // Only the collection URI has a type; any other URI, including one matching QUIZ_ID,
        // throws.
        final int match = sUriMatcher.match(uri);

        switch (match) {
            case QUIZ:
                return "1";

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

}
