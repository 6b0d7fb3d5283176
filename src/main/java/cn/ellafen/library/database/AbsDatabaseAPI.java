/*
 * Base class for table-specific data access: a subclass names its table and converts between items
 * and ContentValues or a Cursor. Each public operation wraps its SQL in a Command and hands it to
 * one DatabaseExecutor shared by every subclass. Command.execute opens the database, runs
 * doInBackground, marks success and releases the database. Query results go to the DataListener
 * attached to the command.
 */
package cn.ellafen.library.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.ellafen.library.database.cmd.Command;
import cn.ellafen.library.database.engine.DatabaseExecutor;
import cn.ellafen.library.listeners.DataListener;

import java.util.List;

/**
 * 数据库读写操作，继承该类 数据库
 */
public abstract class AbsDatabaseAPI<T> {
    /**
     * Static, so every subclass and table goes through the same executor.
     */
    protected static DatabaseExecutor mDbExecutor = DatabaseExecutor.getExecutor();
    /**
     * 表名，在创建实例的时候必须同时指定,便于跟据库产生关联
     */
    protected String tableName;

    public AbsDatabaseAPI(String table) {
        tableName = table;
    }

    /**
     * 保存单条数据
     */
    public void saveItem(final T item) {
        mDbExecutor.execute(new Command.NoReturnCmd() {
            @Override
            protected Void doInBackground(SQLiteDatabase db) {
                //插入数据库时遇到冲突的解决方案(CONFLICT_REPLACE)
                db.insertWithOnConflict(tableName, null, toContentValues(item), SQLiteDatabase.CONFLICT_REPLACE);
                return null;
            }
        });
    }

    /**
     * 批量保存数据
     */
    public void saveItems(List<T> dataList) {
        // Each item becomes its own command, so every row is opened, written and released
        // separately. A null list throws a NullPointerException.
        for (T item : dataList) {
            saveItem(item);
        }
    }

    /**
     * 加载本地数据列表
     */
    public void loadDataListFromDatabase(DataListener<List<T>> dataListener) {
        // The listener is stored in the command. The executor decides when it receives the parsed
        // list.
        Command<List<T>> cmd = new Command<List<T>>(dataListener) {
            @Override
            protected List<T> doInBackground(SQLiteDatabase db) {
                //查询本地数据，按loadDataListOrderBy()返回的规则排序
                Cursor cursor = db.query(tableName, null, null,
                        null, null, null, loadDataListOrderBy());
                //解析数据
                List<T> dataList = parseResult(cursor);
                //关闭游标
                cursor.close();
                return dataList;
            }
        };
        //执行命令
        mDbExecutor.execute(cmd);
    }

    /**
     * 数据加载排序(DESC,ASC)
     */
    protected String loadDataListOrderBy() {
        // An empty order-by adds no ORDER BY clause, so rows come back in the order SQLite
        // chooses.
        return "";
    }

    protected abstract ContentValues toContentValues(T item);

    protected abstract List<T> parseResult(Cursor cursor);

    public void deleteWithWhereArgs(final String whereArgs) {
        mDbExecutor.execute(new Command<Void>() {
            @Override
            protected Void doInBackground(SQLiteDatabase db) {
                // whereArgs is pasted in as raw SQL, not bound. For example, table "note" with "id
                // = 3" gives "delete from note where id = 3", while null or "" gives "delete from
                // note", which clears the table.
                String sql = "delete from " + tableName + (TextUtils.isEmpty(whereArgs) ? "" : " where " + whereArgs);
                db.execSQL(sql);
                return null;
            }
        });
    }
}
