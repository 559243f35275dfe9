/*
 * Shows a short toast saying whether the network is connected or disconnected when connectivity
 * changes while the app is in the foreground. Each instance drops the first broadcast it receives,
 * because registering for this action delivers the current sticky state at once.
 * ConsultApplication registers one instance, so only the broadcast at start-up is skipped.
 */
package com.valtatia.consult.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.hyphenate.util.EasyUtils;
import com.valtatia.consult.R;
import com.valtatia.consult.helper.NetworkUtil;

/**
 * 功能描述：监听网络状态的BroadCastReceiver
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Kept per instance, so a second registered receiver would skip its own first broadcast too.
     */
    private boolean firstIn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // 注册时收到的第一次(粘性)广播不提示
        if (firstIn) {
            firstIn = false;
            return;
        }

        if (!firstIn && EasyUtils.isAppRunningForeground(context) && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Availability is read through the application instance, not the broadcast's context.
            if (NetworkUtil.isNetworkAvailable(ConsultApplication.getInstance())) {
                Toast.makeText(context, context.getString(R.string.Network_is_connected), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.Network_is_disconnected), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
