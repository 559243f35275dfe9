/*
 * Binds a context to HXService through a single ServiceConnection, so unbind must be called on the
 * same connector that called bind.
 */
package com.valtatia.consult.hx;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class HXServiceConnector {

    private Context context;
    private ServiceConnection connection = new HXServiceConnection(this);

    ServiceBinderListener listener;

    public HXServiceConnector(Context context, ServiceBinderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void bind() {
        Intent intent = new Intent(context, HXService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, which triggers its one-time
        // init.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        context.unbindService(connection);
    }
}
