package com.raldaro.database.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raldaro.database.InputPhoneRecordDatabaseAPI;
import com.raldaro.database.cmd.Command;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Note:
 * 键入的电话号码记录, 最近使用的在前
 */
public class InputPhoneRecordModel extends InputPhoneRecordDatabaseAPI {

    private static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    @Override
    public void delete7DaysBeforeData() {
        final String before = String.valueOf(System.currentTimeMillis() - KEEP_MILLIS);
        mDbExecutor.execute(new Command.NoReturnCmd() {
            @Override
            protected Void doInBackground(SQLiteDatabase db) {
                db.delete(tableName, "time < ?", new String[]{before});
                return null;
            }
        });
    }

    @Override
    protected String loadDataListOrderBy() {
        return "time DESC";
    }

    @Override
    protected List<String> parseResult(Cursor cursor) {
        List<String> phones = new ArrayList<String>();
        while (cursor.moveToNext()) {
            phones.add(cursor.getString(cursor.getColumnIndex("phone")));
        }
        return phones;
    }

    @Override
    protected ContentValues toContentValues(String phone) {
        ContentValues values = new ContentValues();
        values.put("phone", phone);
        values.put("time", System.currentTimeMillis());
        return values;
    }
}
