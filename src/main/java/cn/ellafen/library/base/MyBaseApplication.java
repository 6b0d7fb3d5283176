/*
 * Sets up process-wide services for an app whose Application subclasses this class. On creation it
 * configures and initialises the Universal Image Loader singleton. On termination it closes the
 * shared database through DatabaseManager.
 */
package cn.ellafen.library.base;

import android.app.Application;

import cn.ellafen.library.database.engine.DatabaseManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

/**
 * 封装UIL和DBM
 * <p>
 * imageLoader图片加载框架<br>
 * database数据库管理器<br>
 */

public abstract class MyBaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity starts, so ImageLoader.getInstance() is initialised before the
        // first image request.
        createImageLoaderConfig();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DatabaseManager.closeDatabase();
    }

    /**
     * Decode threads run at NORM_PRIORITY - 2 = 3 and the newest queued task is served first
     * (LIFO). The LRU memory cache is sized at 6 * 1024 * 1024 = 6,291,456 bytes and the
     * memoryCacheSize value at 2,097,152 bytes. The disk cache has no size limit and sits in the
     * app's cache directory. The L.writeDebugLogs(false) call after build() switches the library's
     * debug logging off globally.
     */
    private void createImageLoaderConfig() {
        //imageloader配置对象
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                // 线程优先级
                .threadPriority(Thread.NORM_PRIORITY - 2)
                // 不在内存中缓存同一图片的多种尺寸
                .denyCacheImageMultipleSizesInMemory()
                // Set task execution order type.
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                // 不在内存中缓存同一图片的多种尺寸
                .denyCacheImageMultipleSizesInMemory()
                // 自定义内存缓存的算法,这个可以自己随便换,我这里用的是 LruMemoryCache,是一种缓存算法
                .memoryCache(new LruMemoryCache(6 * 1024 * 1024))
                // Maximum memory cache size.配置缓存的大小
                .memoryCacheSize(2 * 1024 * 1024)
                // 配置磁盘缓存文件夹
                .diskCache(new UnlimitedDiscCache(getCacheDir()))
                .writeDebugLogs() // Not necessary in common
                .build();
        //是否输出log?
        L.writeDebugLogs(false);
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
}
