/*
 * Alerts the user about incoming chat messages. showNotification first rings and vibrates, then
 * posts a status-bar notification that opens the login or main screen, unless the message asks to
 * be ignored or the app is in the foreground. One lazily created instance holds a shared builder,
 * an unread counter and the id sequence, and its notification methods are synchronized on it.
 * cancelNotifications clears the two fixed ids and resets the count. cancelAllNotifications clears
 * everything and restarts the id sequence.
 */
package com.valtatia.consult.hx.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EasyUtils;
import com.valtatia.consult.R;
import com.valtatia.consult.activity.LoginActivity;
import com.valtatia.consult.activity.MainActivity;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.prefs.AppPreferences;

public class MessageNotifier {

    private static MessageNotifier instance;
    // Notification
    private final static int NOTIFICATION_ID_COUNT = 340;
    private final static int NOTIFICATION_ID_MESSAGE = 341;
    /**
     * Next id for per-message notifications; it grows by one per such notification and is reset to
     * 342 only by cancelAllNotifications.
     */
    private static int nextNotificationId = 342;

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager = null;
    /**
     * Count shown in the summary notification; it is reset only by cancelNotifications.
     */
    private int unreadCount = 0;
    private AudioManager audioManager;
    private Vibrator vibrator;
    private long lastRingTime;

    private Context context;

    /**
     * Cached ringtone, package-visible so that RingtoneStopper can check and stop it.
     */
    Ringtone ringtone;

    private MessageNotifier() {
        context = ConsultApplication.getInstance();
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationBuilder = new NotificationCompat.Builder(context)
                .setAutoCancel(true);
        notificationBuilder.setSmallIcon(context.getApplicationInfo().icon);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        vibrator=(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static MessageNotifier getInstance() {
        if(instance == null) {
            instance = new MessageNotifier();
        }
        return instance;
    }

    private void ringAndVibrate() {
        // Alerts at most once per 2000 ms; the timestamp is taken before the silent check, so a
        // suppressed alert still starts a new window.
        if(System.currentTimeMillis() - this.lastRingTime < 2000) {
            return;
        } else {
            this.lastRingTime = System.currentTimeMillis();
        }
        // check if we are in silent mode
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        // Waits 0 ms, vibrates 180 ms, pauses 80 ms, then vibrates 120 ms; repeat index -1 plays
        // the pattern once.
        long[] pattern = new long[]{0, 180, 80, 120};
        vibrator.vibrate(pattern, -1);

        if(ringtone == null) {
            Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            ringtone = RingtoneManager.getRingtone(context, notificationUri);
            if (ringtone == null) {
                return;
            }
        }

        if (!ringtone.isPlaying()) {
            String vendor = Build.MANUFACTURER;

            ringtone.play();
            // on samsung devices, stop the ringtone after 3s if it is still playing
            if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                Thread ctlThread = new RingtoneStopper(this);
                ctlThread.start();
            }
        }
    }

    /**
     * Synchronized because the builder, counter and id sequence are shared; msg is used as text
     * only in the per-message branch.
     */
    synchronized void showNotification(EMMessage emMessage, String msg) {
        ringAndVibrate();

        // 是否忽略通知
        boolean ignore = emMessage.getBooleanAttribute("em_ignore_notification", false);

        //判断是否为前台
        if (!ignore && !EasyUtils.isAppRunningForeground(context)) {
            // 跳转activity
            AppPreferences pref = AppPreferences.getInstance();
            Intent intent;
            // With no saved consultid (-1), the user is logged out of the chat client and the
            // notification opens the login screen instead.
            if (pref.getLong("consultid") == -1) {
                intent = new Intent(context, LoginActivity.class);
                EMClient.getInstance().logout(true);
            } else {
                intent = new Intent(context, MainActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = null;
            int source;
            try {
                // Without a numeric source attribute no notification is posted, although the alert
                // has already sounded.
                source = Integer.valueOf(emMessage.getStringAttribute("source"));

            } catch (HyphenateException | NumberFormatException e) {
                //非法配置信息，直接忽略
                return;
            }

            int isTurn;
            try {
                isTurn = Integer.valueOf(emMessage.getStringAttribute("isTurn"));
            } catch (HyphenateException | NumberFormatException e) {
                // A missing or non-numeric isTurn counts as 0.
                isTurn = 0;
            }

            int currentId;
            // Source 0 with isTurn 0 uses id 341 and the default text. Source 3 with isTurn 0
            // takes id 342, then 343, and so on. Source 2, or isTurn 1 with any source, reuses id
            // 340 and bumps the count, so three such messages show one notification reading 3.
            if (source == 0 && isTurn != 1) {
                currentId = NOTIFICATION_ID_MESSAGE;
                notificationBuilder.setContentText(context.getString(R.string.notification_default_message));
            } else if (source != 2 && isTurn != 1) {
                currentId = nextNotificationId;
                nextNotificationId += 1;
                notificationBuilder.setContentText(msg);
            } else {
                currentId = NOTIFICATION_ID_COUNT;
                unreadCount += 1;

                String template = context.getString(R.string.notification_no_question);
                String unread = String.format(template, unreadCount);

                notificationBuilder.setContentText(unread);
            }

            // The id doubles as the request code, and FLAG_CANCEL_CURRENT replaces an earlier
            // PendingIntent with the same code, so each id carries the newest intent.
            pendingIntent = PendingIntent.getActivity(context, currentId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationBuilder.setContentTitle(context.getString(R.string.app_name));
            notificationBuilder.setTicker(context.getString(R.string.notification_new_message));
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationManager.notify(currentId, notificationBuilder.build());
        }
    }

    /**
     * Leaves the per-message notifications (ids from 342 up) in place.
     */
    public synchronized void cancelNotifications() {
        if (notificationManager != null) {
            this.unreadCount = 0;
            notificationManager.cancel(NOTIFICATION_ID_COUNT);
            notificationManager.cancel(NOTIFICATION_ID_MESSAGE);
        }
    }

    public synchronized void cancelAllNotifications() {
        if (notificationManager != null) {
            // Does not touch unreadCount, so the next summary notification continues the old
            // count.
            notificationManager.cancelAll();
            // 复位
            nextNotificationId = 342;
        }
    }
}
