/*
 * Holds the disk cache path built from external storage, and builds the Universal Image Loader
 * display options with caching turned on.
 */
package com.raldaro.teleconference.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片缓存: 磁盘缓存目录和头像的显示配置
 */
public class CacheUtil {

    /**
     * 图片磁盘缓存目录: <外部存储>/raldaro/teleconference/cache
     */
    public static final String RALDARO_IMAGECACHE_PAT = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/raldaro/teleconference/cache";

    /**
     * 头像的显示配置: 内存和磁盘都缓存
     */
    public static DisplayImageOptions initImageLoaderOptions() {
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves bitmap memory
        // but drops alpha. considerExifParams turns images by their EXIF orientation.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
