/*
 * Keeps entities as SQLite rows, building each table and reading each object back by reflection
 * over the entity's own declared fields.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for afinal's FinalDb (afinal is not served): a small object store on a real SQLite
 * database of the app (Context.openOrCreateDatabase, i.e. the app's databases folder). As in
 * afinal, an entity's table is named by {@link Table} (else its class name with '.' as '_'), its
 * primary key is the {@link Id} field (else "_id" or "id"; an int key is autoincrement), every
 * other plain field is a column, and the table is created when first used.
 */
public class FinalDb {

    private static final String TAG = "FinalDb";
    private static final Map<String, FinalDb> INSTANCES = new HashMap<String, FinalDb>();

    private final SQLiteDatabase db;
    private final boolean debug;

    private FinalDb(Context context, String dbName, boolean debug) {
        this.db = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        this.debug = debug;
    }

    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug) {
        FinalDb finalDb = INSTANCES.get(dbName);
        if (finalDb == null || !finalDb.db.isOpen()) {
            finalDb = new FinalDb(context, dbName, isDebug);
            INSTANCES.put(dbName, finalDb);
        }
        return finalDb;
    }

    /** Stores the entity as a new row (an autoincrement key is left to SQLite). */
    public void save(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        Field id = idField(clazz);
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(clazz)) {
                if (f.equals(id) && isAutoIncrement(f)) {
                    continue;
                }
                f.setAccessible(true);
                Object v = f.get(entity);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        debug("insert into " + tableName(clazz) + " " + values);
        db.insert(tableName(clazz), null, values);
    }

    /** The rows of the entity's table that match the where clause (SQL after WHERE). */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        checkTable(clazz);
        // WHERE is always added in this stub, so an empty clause makes SQLite reject the query,
        // whereas afinal adds WHERE only for a non-empty clause and then returns every row.
        String sql = "SELECT * FROM " + tableName(clazz) + " WHERE " + strWhere;
        debug(sql);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor, clazz));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private <T> T fromCursor(Cursor cursor, Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            T entity = ctor.newInstance();
            for (Field f : columns(clazz)) {
                int index = cursor.getColumnIndex(f.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                f.setAccessible(true);
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(entity, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    f.set(entity, cursor.getLong(index));
                } else if (t == float.class || t == Float.class) {
                    f.set(entity, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    f.set(entity, cursor.getDouble(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(entity, cursor.getInt(index) != 0);
                } else if (t == String.class) {
                    f.set(entity, cursor.getString(index));
                }
            }
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + clazz.getName(), e);
        }
    }

    private void checkTable(Class<?> clazz) {
        Field id = idField(clazz);
        List<String> defs = new ArrayList<String>();
        if (id != null) {
            defs.add("\"" + id.getName() + "\"" + (isAutoIncrement(id) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY"));
        }
        for (Field f : columns(clazz)) {
            if (!f.equals(id)) {
                defs.add("\"" + f.getName() + "\"");
            }
        }
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName(clazz) + " (" + android.text.TextUtils.join(",", defs) + ")";
        debug(sql);
        db.execSQL(sql);
    }

    private static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table != null ? table.name() : clazz.getName().replace('.', '_');
    }

    private static Field idField(Class<?> clazz) {
        Field byName = null;
        for (Field f : columns(clazz)) {
            if (f.getAnnotation(Id.class) != null) {
                return f;
            }
            if (byName == null && ("_id".equals(f.getName()) || "id".equals(f.getName()))) {
                byName = f;
            }
        }
        return byName;
    }

    private static boolean isAutoIncrement(Field f) {
        return f.getType() == int.class || f.getType() == Integer.class || f.getType() == long.class || f.getType() == Long.class;
    }

    /**
     * Only primitive, String, Number and Boolean fields become columns here, so a java.util.Date
     * field, which afinal itself stores, is neither saved nor read back in this stub.
     */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : clazz.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                continue;
            }
            Class<?> t = f.getType();
            if (t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class) {
                fields.add(f);
            }
        }
        return fields;
    }

    private void debug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
