package com.valtatia.consult.helper;

import android.os.Environment;

import java.io.File;

/**
 * 图片缓存目录 <sd卡>/valtatia/pic/，CacheSizeTask 和 ClearPicCacheTask 统计、清理的也是这个目录。
 */
public class CacheDirProvider {
    /**
     * Null when external storage is not mounted. The folder is created by whoever writes into it.
     */
    public static File getCacheDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return new File(Environment.getExternalStorageDirectory() + "/valtatia/pic/");
    }
}
