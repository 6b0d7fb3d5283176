/*
 * Keeps every contact row in one list of maps, each holding an id, a raw contact id, a MIME type
 * and a value in DATA1; a contact is a name row and a number row that share a raw contact id.
 * Tests fill it with add, while the app writes through insert, and both take raw ids from the same
 * counter. query joins each number row to its contact's name row to build the phone list.
 * numbers() does the same join to give tests strings they can compare.
 */
package com.raldaro.android.conference;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's phone book for the tests: a contacts provider under ContactsContract's authority,
 * holding raw contacts and their data rows (names and phone numbers) in memory. It answers the
 * phone list (Phone.CONTENT_URI, one row per number with the contact's display name) and takes
 * the inserts of a new contact (RawContacts, then Data rows), as the system's provider does.
 */
public class PhoneBook extends ContentProvider {

    /**
     * Rows stay in insertion order; query and numbers() both follow it.
     */
    private final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    /**
     * Both counters start at 1 and only grow. Nothing is ever deleted, so ids are not reused.
     */
    private long nextRawContact = 1;
    private long nextData = 1;

    /** Gives the host its phone book. */
    public static PhoneBook install() {
        // Registers the provider under the contacts authority, so the app's resolver calls on
        // contacts URIs reach this object.
        return Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A contact with one number, as the user saved it on the phone. */
    public void add(String name, String number) {
        // Takes the raw id outside the monitor; each insertData call then takes the monitor on its
        // own.
        long raw = nextRawContact++;
        insertData(raw, StructuredName.CONTENT_ITEM_TYPE, name);
        insertData(raw, Phone.CONTENT_ITEM_TYPE, number);
    }

    /** "name: number" of every phone row, in the order saved. */
    public synchronized List<String> numbers() {
        List<String> out = new ArrayList<String>();
        for (Map<String, Object> row : data) {
            if (Phone.CONTENT_ITEM_TYPE.equals(row.get(ContactsContract.Data.MIMETYPE))) {
                // Phone.NUMBER and Data.DATA1 name the same column, so this reads the value
                // insertData stored. A number whose contact has no name row prints as "null:
                // number".
                out.add(nameOf((Long) row.get(ContactsContract.Data.RAW_CONTACT_ID)) + ": " + row.get(Phone.NUMBER));
            }
        }
        return out;
    }

    /**
     * Synchronized on the same monitor as query and insert, so rows never change while those run.
     */
    private synchronized long insertData(long raw, String mimeType, String value) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        long id = nextData++;
        row.put(ContactsContract.Data._ID, id);
        row.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        row.put(ContactsContract.Data.MIMETYPE, mimeType);
        row.put(ContactsContract.Data.DATA1, value);
        data.add(row);
        return id;
    }

    /**
     * Scans all rows; the first name row of the raw contact wins, and the result is null if there
     * is none. It relies on its callers to hold the monitor.
     */
    private String nameOf(long raw) {
        for (Map<String, Object> row : data) {
            if (StructuredName.CONTENT_ITEM_TYPE.equals(row.get(ContactsContract.Data.MIMETYPE))
                    && Long.valueOf(raw).equals(row.get(ContactsContract.Data.RAW_CONTACT_ID))) {
                return (String) row.get(ContactsContract.Data.DATA1);
            }
        }
        return null;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any URI not under Phone.CONTENT_URI gets null. Paths below it are accepted, but
        // selection, arguments and sortOrder are ignored, so every phone row is returned.
        if (!uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
            return null;
        }
        // Without a projection, the five columns the switch below knows how to fill are used.
        String[] columns = projection != null ? projection
                : new String[] {Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : data) {
            if (!Phone.CONTENT_ITEM_TYPE.equals(row.get(ContactsContract.Data.MIMETYPE))) {
                continue;
            }
            long raw = (Long) row.get(ContactsContract.Data.RAW_CONTACT_ID);
            Object[] values = new Object[columns.length];
            // A column outside these five is left null in the row.
            for (int i = 0; i < columns.length; i++) {
                String c = columns[i];
                if (Phone.CONTACT_ID.equals(c)) {
                    values[i] = raw;
                } else if (Phone.DISPLAY_NAME.equals(c)) {
                    values[i] = nameOf(raw);
                } else if (Phone.NUMBER.equals(c)) {
                    values[i] = row.get(Phone.NUMBER);
                } else if (Phone._ID.equals(c)) {
                    values[i] = row.get(ContactsContract.Data._ID);
                } else if (Phone.PHOTO_ID.equals(c)) {
                    // A photo id of 0 marks every contact as having no photo.
                    values[i] = 0L;
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // A raw contact insert stores nothing; it only reserves the next id, which the later Data
        // inserts must carry as RAW_CONTACT_ID. After two contacts made by add, for example, it
        // hands out 3.
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
            return ContentUris.withAppendedId(uri, nextRawContact++);
        }
        if (uri.equals(ContactsContract.Data.CONTENT_URI)) {
            // Only RAW_CONTACT_ID, MIMETYPE and DATA1 are kept; any other values are dropped.
            long id = insertData(values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID),
                    values.getAsString(ContactsContract.Data.MIMETYPE), values.getAsString(ContactsContract.Data.DATA1));
            return ContentUris.withAppendedId(uri, id);
        }
        // Any other table is refused, so an unexpected write fails the test at once.
        throw new IllegalArgumentException("not a phone book table: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME types are reported for any URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes nothing and reports zero rows, so rows persist for the whole test.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports zero rows.
        return 0;
    }
}
