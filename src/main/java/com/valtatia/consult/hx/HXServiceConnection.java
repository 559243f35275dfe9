/*
 * Hands the bound service's binder to the connector's listener. The cast holds because
 * HXService.onBind returns its HXBinder and a same-process bind receives that object.
 * Disconnection is ignored.
 */
package com.valtatia.consult.hx;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class HXServiceConnection implements ServiceConnection {

    final HXServiceConnector connector;

    HXServiceConnection(HXServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName classname, IBinder binder) {
        // 服务绑定成功后，把Binder交给监听者
        connector.listener.onBinderReady((HXBinder) binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName classname) {

    }
}
