/*
 * Provides one shared set of Universal Image Loader display options, built on the first call and
 * reused for every later call.
 */
package cn.ellafen.library.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * ImageLoader 显示参数
 */
public class ImageLoaderUtil {

    private static DisplayImageOptions options;

    /**
     * 图片显示参数: 内存缓存 + 磁盘缓存, 按控件大小缩放, RGB_565 节省内存
     */
    public static DisplayImageOptions initImageLoaderOptions() {
        // The options are built only once, so changing them here affects every caller that uses
        // the returned instance.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return options;
    }
}
