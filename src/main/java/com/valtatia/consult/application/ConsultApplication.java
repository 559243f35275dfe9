/*
 * Application entry point that sets itself as a static singleton in onCreate, then registers the
 * connectivity receiver and starts HXService. It also keeps a static list of activities, filled by
 * addActivity and removeActivity. finishAll, finishAllExcept and exit use that list to close
 * screens. It also returns the OS version and the app version strings.
 */
package com.valtatia.consult.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import com.valtatia.consult.hx.HXService;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序主Application
 */
public class ConsultApplication extends Application {

    /**
     * ArrayList in insertion order; an activity added twice appears twice, and removeActivity
     * removes only the first copy.
     */
    public static List<Activity> activities=new ArrayList<Activity>();
    private static ConsultApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static ConsultApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 获取操作系统版本号
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 获取当前app的版本号
     */
    public String getAppVersion() {
        PackageManager manager = this.getPackageManager();
        // Starts as an empty string and is returned as is if the package lookup throws.
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * 销毁除keptActivity以为的所有Activity
     */
    public void finishAllExcept(Activity keptActivity) {
        for (Activity activity : activities) {
            if (activity == null)
                continue;
            // Unlike finishAll, this leaves the list as it is, so finished activities stay in it
            // unless removeActivity is called.
            if (activity != keptActivity)
                activity.finish();
        }
    }

    /**
     * 销毁所有Activity
     */
    public void finishAll() {
        for (Activity activity : activities) {
            if (activity == null)
                continue;
            activity.finish();
        }

        // 把所有activity从堆栈中移除
        activities.clear();
    }

    /**
     * 退出程序
     */
    public void exit() {
        finishAll();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the receiver and service start, so getInstance is not null for code they run.
        instance = this;
        // 启动监听网络状态的Receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context for the life of the process; nothing here
        // unregisters it.
        registerReceiver(new NetworkChangeReceiver(), filter);
        // 启动HXService
        Intent intent = new Intent();
        intent.setClass(this, HXService.class);
        startService(intent);
    }

}
