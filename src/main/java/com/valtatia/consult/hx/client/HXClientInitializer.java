/*
 * Prepares the chat SDK singleton for this app. It looks up the current process's name. Only when
 * that name matches the package name does it init the client with fixed options, turn off debug
 * mode, set call options and add a connection listener. In any other process the singleton is
 * returned without these steps, so callers always get a client but not always an initialized one.
 */
package com.valtatia.consult.hx.client;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.hyphenate.chat.EMCallOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import java.util.Iterator;
import java.util.List;

public class HXClientInitializer {

    /**
     * check the application process name if process name is not qualified, then
     * we think it is a service process and we will not init SDK
     */
    @SuppressWarnings("deprecation")
    private String findProcessName(int pID, Context context) {
        // Stays null if no running process has this pid or if the lookup for it threw.
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List processes = am.getRunningAppProcesses();
        Iterator iterator = processes.iterator();
        PackageManager pm = context.getPackageManager();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (iterator.next());
            try {
                // Only the entry with the given pid is examined. Its name is kept once the package
                // manager resolves it, and the loop then stops.
                if (info.pid == pID) {
                    // This throws for a process name that is not an installed package, such as a
                    // suffixed secondary process name; the catch then leaves processName null.
                    ApplicationInfo ai = pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA);
                    pm.getApplicationLabel(ai);
                    processName = info.processName;
                    break;
                }
            } catch (Exception e) {
                // 取不到应用信息时继续查找
            }
        }
        return processName;
    }

    private void initClient(Context context, EMClient client) {
        EMOptions options = new EMOptions();
        // Contact and group invitations are never auto-accepted, while auto-login is on.
        options.setAcceptInvitationAlways(false);
        options.setAutoAcceptGroupInvitation(false);
        options.setAutoLogin(true);
        // 设置是否需要发送送达回执
        options.setRequireDeliveryAck(true);

        client.init(context, options);
    }

    private void configureCalls(EMCallOptions callOptions) {
        // 对方离线时发送推送，并固定视频分辨率
        callOptions.setIsSendPushIfOffline(true);
        callOptions.enableFixedVideoResolution(true);
    }

    private void registerConnection(EMClient client, Context context) {
        // 注册一个监听连接状态的listener
        client.addConnectionListener(new HXConnectionListener(context));
    }

    private boolean isMainProcess(Context context) {
        String processName = findProcessName(Process.myPid(), context);
        // Case-insensitive match against the package name; a null name from a failed lookup counts
        // as not the main process.
        return processName != null && processName.equalsIgnoreCase(context.getPackageName());
    }

    public EMClient initialize(Context context) {
        EMClient client = EMClient.getInstance();
        if (isMainProcess(context)) {
            initClient(context, client);
            // 关闭debug模式
            client.setDebugMode(false);
            // Call options are read from the client's call manager and changed in place, after the
            // client has been initialized.
            configureCalls(client.callManager().getCallOptions());
            registerConnection(client, context);
        }
        return client;
    }
}
