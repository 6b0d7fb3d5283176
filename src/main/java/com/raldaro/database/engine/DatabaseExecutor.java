/*
 * Runs database Commands on one dedicated background thread and hands their results to the main
 * thread. Commands wait in that thread's queue and run one at a time in the order posted; each
 * result then goes through a main-looper Handler to the listener's onComplete. The thread and both
 * Handlers are created once when the class loads, and getExecutor returns the single shared
 * instance.
 */
package com.raldaro.database.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import cn.ellafen.library.listeners.DataListener;

import com.raldaro.database.cmd.Command;

/**
 * Class Note:
 * 数据库执行器
 *
 */
public class DatabaseExecutor {
    private static final HandlerThread HT;
    private static final Handler mAsyncHandler;
    private static final Handler mUIHandler;

    static {
        HT = new HandlerThread(DatabaseExecutor.class.getName(), Process.THREAD_PRIORITY_BACKGROUND);
        // start must come before getLooper, since the async Handler needs the thread's running
        // Looper.
        HT.start();
        mAsyncHandler = new Handler(HT.getLooper());
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    static DatabaseExecutor mDispatcher=new DatabaseExecutor();

    private DatabaseExecutor(){
    }

    public static DatabaseExecutor getExecutor(){
        return mDispatcher;
    }

    public Handler getUIHandler(){
        return mUIHandler;
    }

    /**
     * Shares the command queue, so a runnable posted here runs in order with the queued commands.
     */
    public void submitAsync(Runnable runnable){
        mAsyncHandler.post(runnable);
    }

    /**
     * 执行sqlite 命令，并回调接口所需要的实现接口DataListener
     * @param cmd
     * @param <T>
     */
    public <T> void execute(final Command<T> cmd){
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                final T result = cmd.execute();
                final DataListener<T> listener = cmd.getDataListener();
                // Commands without a listener finish silently, and nothing is posted to the main
                // thread.
                if (listener != null) {
                    postResult(result, listener);
                }
            }
        });
    }

    /**
     * 将执行sqlite的执行结果返回给主线程
     * @param result
     * @param listener
     * @param <T>
     */
    private <T> void postResult(final T result, final DataListener<T> listener) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
    }

}
