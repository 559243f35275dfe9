/*
 * Reacts to the chat client dropping its connection, handling only the two forced-logout error
 * codes and mapping each to a message string. handleConflict posts LOGOUT_CONFLICT so HXService
 * can react. If the app is in the foreground, it shows a non-cancelable dialog on the latest
 * activity. Otherwise it posts a system notification that opens the login screen.
 */
package com.valtatia.consult.hx.client;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.b.a.f;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.util.EasyUtils;
import com.valtatia.consult.R;
import com.valtatia.consult.activity.LoginActivity;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.hx.event.ClientEventType;

import org.greenrobot.eventbus.EventBus;

public class HXConnectionListener implements EMConnectionListener {

    Context context;

    public HXConnectionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(final int error) {
        // Any other error code leaves the session untouched here.
        if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            handleConflict(context.getString(R.string.client_login_exited));
        }
        else if (error == EMError.USER_REMOVED) {
            handleConflict(context.getString(R.string.client_login_forbidden));
        }
    }

    private void handleConflict(String message) {
        f.a(context, "consult_exit_forced");
        // 通知服务,用户被强制退出
        EventBus.getDefault().post(ClientEventType.LOGOUT_CONFLICT);
        //判断程序是否在前台运行
        if (EasyUtils.isAppRunningForeground(context)) {
            // The last entry of the app's activity list is taken as the activity on screen.
            showDialog(ConsultApplication.activities.get(ConsultApplication.activities.size() - 1), message);
        }
        else {
            showNotification(message);
        }
    }

    private void showNotification(String message) {
        // Any exception while building or posting the notification is caught and dropped.
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            builder.setContentText(message);
            builder.setContentTitle(context.getString(R.string.app_name));
            Intent notificationIntent = new Intent(context, LoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already on the stack and finishes
            // the activities above it, instead of stacking a new one.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            // Show the notification
            notificationManager.notify(999898, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Dialogs must be shown on the UI thread, so the work is posted there as a LogoutDialogTask.
     */
    public void showDialog(Activity activity, String message) {
        try {
            activity.runOnUiThread(new LogoutDialogTask(this, activity, message));
        } catch (Exception e) {
        }
    }
}
