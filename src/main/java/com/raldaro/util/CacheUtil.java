package com.raldaro.util;

/**
 * 缓存目录
 */
public class CacheUtil {

    /**
     * 图片磁盘缓存目录: <外部存储>/raldaro/cache
     */
    public static String RALDARO_IMAGECACHE_PAT = ConstantsUtil.IMAGE_CACHE_PATH;
}
