/*
 * Gives subclasses a table-backed store for items of type T; they supply the mapping from an item
 * to a row and from a cursor to a list. Every operation wraps its SQL in a Command and hands it to
 * one static DatabaseExecutor, so saves, deletes and loads share one background queue and run in
 * call order. Only loadDataListFromDatabase returns data, through its DataListener.
 */
package com.raldaro.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.ellafen.library.listeners.DataListener;

import com.raldaro.database.cmd.Command;
import com.raldaro.database.engine.DatabaseExecutor;

import java.util.List;

/**
 * Class Note:
 * 数据库操作的统一方法
 *
 */
public abstract class AbsDatabaseAPI<T> {

    protected String tableName; // 表名

    public AbsDatabaseAPI(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Static, so instances of every subclass post to the same executor and therefore the same
     * thread.
     */
    protected static DatabaseExecutor mDbExecutor = DatabaseExecutor.getExecutor();

    /**
     * 保存数据
     * @param item
     */
    public void saveItem(final T item){
        mDbExecutor.execute(new Command.NoReturnCmd() {
            @Override
            protected Void doInBackground(SQLiteDatabase db) {
                // CONFLICT_REPLACE replaces a row that clashes on a unique key, so saving one item
                // twice leaves one row.
                db.insertWithOnConflict(tableName, null, toContentValues(item), SQLiteDatabase.CONFLICT_REPLACE);
                return null;
            }
        });
    }

    /**
     * 保存数据列表
     * @param dataList 数据列表
     */
    public void saveItems(List<T> dataList){
        // Queues one command per item; they run in list order but separately, with no shared
        // transaction.
        for(T data: dataList){
            saveItem(data);
        }
    }

    /**
     * 从数据库加载数据列表
     * @param dataListener 数据接口回调
     */
    public void loadDataListFromDatabase(DataListener<List<T>> dataListener){

        Command<List<T>> cmd = new Command<List<T>>(dataListener) {
            @Override
            protected List<T> doInBackground(SQLiteDatabase db) {
                Cursor cursor = db.query(tableName, null, null, null, null, null, loadDataListOrderBy());
                List<T> result = parseResult(cursor);
                // parseResult must read everything it needs from the cursor before this close.
                cursor.close();
                return result;
            }
        };

        mDbExecutor.execute(cmd);
    }

    /**
     * 加载数据列表时的排序
     * @return
     */
    protected String loadDataListOrderBy(){
        return "";
    }

    /**
     *  通过where子句删除数据
     *
     * @param whereArgs where字句
     */
    public void deleteWithWhereArgs(final String whereArgs){

        mDbExecutor.execute(new Command<Void>() {
            @Override
            protected Void doInBackground(SQLiteDatabase db) {
                // whereArgs is raw SQL text, not bound arguments; null or empty deletes every row,
                // while a tableName of t with whereArgs id = 3 gives delete from t where id = 3.
                String delSql = "delete from "+tableName + (TextUtils.isEmpty(whereArgs)?"":(" where " + whereArgs));
                db.execSQL(delSql);

                return null;
            }
        });
    }

    /**
     * 解析从数据库查询到的结果
     * @param cursor
     * @return
     */
    protected abstract List<T> parseResult(Cursor cursor);

    /**
     *  将对象转成ContentValues
     * @param item
     * @return
     */
    protected abstract ContentValues toContentValues(T item);

}
