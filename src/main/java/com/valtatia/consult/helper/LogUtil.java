/*
 * Sends debug messages to Logcat through android.util.Log, under the given tag.
 */
package com.valtatia.consult.helper;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
