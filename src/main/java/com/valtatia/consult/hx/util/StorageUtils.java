/*
 * Reports whether external storage is mounted with read-write access.
 */
package com.valtatia.consult.hx.util;

import android.os.Environment;

public class StorageUtils {
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
