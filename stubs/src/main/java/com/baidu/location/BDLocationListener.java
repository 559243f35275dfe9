// Stand-in for the location service's listener interface (a device service that no registry serves).
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
