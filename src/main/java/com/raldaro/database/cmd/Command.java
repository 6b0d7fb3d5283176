/*
 * Wraps one database operation: execute takes the database from DatabaseManager, runs the
 * subclass's doInBackground on it and always releases it. DatabaseExecutor reads the optional
 * listener to return the result.
 */
package com.raldaro.database.cmd;

import android.database.sqlite.SQLiteDatabase;

import cn.ellafen.library.listeners.DataListener;

import com.raldaro.database.helper.DatabaseManager;

/**
 * Class Note:
 * 命令抽象类，每个命令回包含一个监听器
 * 用于将命令执行结果返回
 *
 */
public abstract class Command<T> {

    private DataListener<T> listener;

    public DataListener<T> getDataListener() {
        return listener;
    }

    public void setDataListener(DataListener<T> listener) {
        this.listener = listener;
    }

    public Command(){}

    public Command(DataListener<T> listener){
        this.listener = listener;
    }

    /**
     * 执行命令，将命令执行结果返回，并关闭数据库资源
     * @return 命令执行结果
     */
    public final T execute() {

        final SQLiteDatabase db = DatabaseManager.getDatabase();
        try {
            return doInBackground(db);
        } finally {
            // finally releases even when doInBackground throws, so each getDatabase is matched by
            // one releaseDatabase.
            DatabaseManager.releaseDatabase();
        }
    }

    /**
     * 具体的sqlite 命令执行
     * @param db
     * @return
     */
    protected abstract T doInBackground(SQLiteDatabase db);


    /**
     * Instances made with the no-argument constructor keep a null listener, so nothing is posted
     * back for them.
     */
    public static abstract class NoReturnCmd extends Command<Void> {}
}
