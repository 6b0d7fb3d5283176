/*
 * Serves the shared ENTRIES list as a contacts provider. Each query copies the list, sorts the
 * copy by name and builds a MatrixCursor whose cells hold the name or the number for the requested
 * columns. Tests fill ENTRIES before the program reads contacts; writes change nothing.
 */
package com.raldaro.teleconference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's contacts as a test gives them to the host: a contacts provider that answers the
 * phone-number rows (name and number), sorted by name.
 */
public class TelePhoneBook extends ContentProvider {

    /** The contacts: {name, number} each. */
    static final List<String[]> ENTRIES = new ArrayList<String[]>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection yields two columns, name and number, in that order.
        String[] columns = projection != null ? projection : new String[]{Phone.DISPLAY_NAME, Phone.NUMBER};
        List<String[]> rows = new ArrayList<String[]>(ENTRIES);
        // String.compareTo orders by UTF-16 code units, not by any spoken order of the names;
        // sorting the copy leaves ENTRIES in the order the test built it.
        rows.sort((a, b) -> a[0].compareTo(b[0]));
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String[] entry : rows) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Any other requested column gets null.
                row[i] = Phone.DISPLAY_NAME.equals(columns[i]) ? entry[0] : Phone.NUMBER.equals(columns[i]) ? entry[1] : null;
            }
            cursor.addRow(Arrays.asList(row));
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
