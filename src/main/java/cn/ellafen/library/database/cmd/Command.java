package cn.ellafen.library.database.cmd;

import android.database.sqlite.SQLiteDatabase;

import cn.ellafen.library.database.engine.DatabaseManager;
import cn.ellafen.library.listeners.DataListener;

/**
 * 单独访问命令
 */
public abstract class Command<T> {

    /**
     * Stays null when the no-argument constructor is used.
     */
    private DataListener<T> listener;

    public Command() {
    }

    public Command(DataListener<T> listener) {
        this.listener = listener;
    }

    public DataListener<T> getDataListener() {
        return listener;
    }

    public void setDataListener(DataListener<T> listener) {
        this.listener = listener;
    }

    /**
     * 执行数据库管理器打开数据库，进行数据操作并关闭数据库
     *
     * @return 任意类型
     */
    public final T execute() {
        //通过数据库管理器打开数据库
        SQLiteDatabase db = DatabaseManager.getDatabase();
        T t;
        try {
            //将该数据库信传给抽象方法实现类
            t = doInBackground(db);
            //操作是否成功标志
            DatabaseManager.setTransactionSuccess();
        } finally {
            //关闭数据库
            DatabaseManager.releaseDatabase();
        }
        // The transaction is marked successful only after doInBackground returns normally; the
        // database is always released.
        return t;
    }

    /**
     * 在子命令中的实现方法
     *
     * @param db 打开的数据库实例对象
     * @return 任意类型
     */
    protected abstract T doInBackground(SQLiteDatabase db);

    /**
     * Fixes the result type to Void, so implementations return null.
     */
    public static abstract class NoReturnCmd extends Command<Void> {
    }
}
