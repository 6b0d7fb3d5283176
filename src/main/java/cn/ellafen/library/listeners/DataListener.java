/*
 * Generic callback that receives a loaded result of type T in onComplete.
 */
package cn.ellafen.library.listeners;

/**
 * 数据加载完成监听(主线程回调)
 */
public interface DataListener<T> {

    void onComplete(T result);
}
