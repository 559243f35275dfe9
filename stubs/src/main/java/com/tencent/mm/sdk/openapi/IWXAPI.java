// Stand-in for the WeChat sharing API (another program, not served by a registry): it accepts the
// requests the app builds. WeChat counts as installed when its package is on the device.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(SendMessageToWX.Req req);
}
