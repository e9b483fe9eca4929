/*
 * Exercises the quiz table provider through the application's ContentResolver. Rows inserted at
 * the table URI come back in Id order, selections pick the rows to change or remove, and any other
 * URI is refused. Each test starts from an empty table, as the ids 1 and 2 in the first test and
 * the empty list in the last show.
 */
package com.drametor.kidslearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizProviderTest {
    private static final Uri TABLE = Uri.parse("content://com.ec.kids_learning.database/tbl_quiz");

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Fills every column of a quiz row, with the description built from the question so a query
     * can tell rows apart by it.
     */
    private static ContentValues question(String question, String answer) {
        ContentValues values = new ContentValues();
        values.put("Question", question);
        values.put("optiona", "a");
        values.put("optionb", "b");
        values.put("optionc", "c");
        values.put("optiond", "d");
        values.put("answer", answer);
        values.put("description", question + " explained");
        return values;
    }

    /**
     * Names only the answer column, so an update with it touches no other column.
     */
    private static ContentValues answer(String answer) {
        ContentValues values = new ContentValues();
        values.put("answer", answer);
        return values;
    }

    /** Question and answer of every row, in insertion order. */
    private List<String> rows() {
        // Sorting by Id gives insertion order, which the string comparisons below depend on.
        Cursor cursor = resolver.query(TABLE, new String[]{"Question", "answer"}, null, null, "Id");
        List<String> rows = new ArrayList<String>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + "=" + cursor.getString(1));
        }
        cursor.close();
        return rows;
    }

    @Test
    public void insertThenQueryGivesBackTheRows() {
        // Insert answers with the table URI plus the new row's id, here 1 and then 2.
        assertEquals(Uri.withAppendedPath(TABLE, "1"), resolver.insert(TABLE, question("Q1", "1")));
        assertEquals(Uri.withAppendedPath(TABLE, "2"), resolver.insert(TABLE, question("Q2", "2")));
        assertEquals("[Q1=1, Q2=2]", rows().toString());

        // A null projection asks for every column, so description can be looked up by name.
        Cursor cursor = resolver.query(TABLE, null, "Question=?", new String[]{"Q2"}, null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getCount());
        assertEquals("Q2 explained", cursor.getString(cursor.getColumnIndexOrThrow("description")));
        cursor.close();
    }

    @Test
    public void updateAndDeleteChangeOnlyTheSelectedRows() {
        for (String q : new String[]{"Q1", "Q2", "Q3"}) {
            resolver.insert(TABLE, question(q, "1"));
        }
        assertEquals(1, resolver.update(TABLE, answer("4"), "Question=?", new String[]{"Q1"}));
        // Row 7 does not exist, yet Q2 is expected to change, so for update only the selection
        // picks the row and the id in the URI is not used.
        assertEquals(1, resolver.update(Uri.withAppendedPath(TABLE, "7"), answer("3"), "Question=?", new String[]{"Q2"}));
        assertEquals("[Q1=4, Q2=3, Q3=1]", rows().toString());

        assertEquals(1, resolver.delete(TABLE, "Question=?", new String[]{"Q1"}));
        // Delete likewise goes by the selection: Q3 goes although row 7 does not exist.
        assertEquals(1, resolver.delete(Uri.withAppendedPath(TABLE, "7"), "Question=?", new String[]{"Q3"}));
        assertEquals("[Q2=3]", rows().toString());
    }

    @Test
    public void onlyTheTableUriIsQueriedInsertedAndTyped() {
        Uri unknown = Uri.parse("content://com.ec.kids_learning.database/tbl_other");
        Uri row = Uri.withAppendedPath(TABLE, "1");
        assertNull(resolver.insert(unknown, question("Q1", "1")));
        // Insert and query take only the bare table URI; a row URI gets null, as an unknown table
        // does.
        assertNull(resolver.insert(row, question("Q1", "1")));
        assertNull(resolver.query(unknown, null, null, null, null));
        assertNull(resolver.query(row, null, null, null, null));
        assertEquals(0, resolver.update(unknown, answer("2"), null, null));
        assertEquals(0, resolver.delete(unknown, null, null));
        ContentValues badColumn = question("Q1", "1");
        badColumn.put("nosuchcolumn", "x");
        // A column the table lacks is expected to make insert return null rather than throw, and
        // to add no row.
        assertNull(resolver.insert(TABLE, badColumn));
        assertEquals("[]", rows().toString());

        // The table URI is expected to have type "1", and every other URI tried must throw
        // UnsupportedOperationException.
        assertEquals("1", resolver.getType(TABLE));
        for (Uri other : new Uri[]{unknown, row}) {
            try {
                resolver.getType(other);
                fail("a type for " + other);
            } catch (UnsupportedOperationException refused) {
                // the provider has no type for it
            }
        }
    }
}
