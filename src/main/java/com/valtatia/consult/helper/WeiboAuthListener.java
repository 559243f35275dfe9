/*
 * Receives the result of the Weibo authorization started by ShareHelper.authorizeWeibo. The Bundle
 * callback turns the values into a token, shows the activity's loading indicator, and posts the
 * stored title plus link with the scaled WeChat icon through the statuses API.
 * WeiboShareRequestListener then handles the reply. The exception callback shows a failure toast,
 * and the no-argument callback does nothing.
 */
package com.valtatia.consult.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.valtatia.consult.R;
import com.valtatia.consult.activity.BaseActivity;

class WeiboAuthListener implements com.sina.weibo.sdk.a.c_2
{
  final ShareHelper shareHelper;

  WeiboAuthListener(ShareHelper shareHelper)
  {
    this.shareHelper = shareHelper;
  }

  @Override
  public void a(Bundle values)
  {
    com.sina.weibo.sdk.a.b_2 accessToken = com.sina.weibo.sdk.a.b_2.a(values);
    
    // 分享图片
    Bitmap bmp = BitmapFactory.decodeResource(shareHelper.context.getResources(), R.drawable.icon_wx_web);
    bmp = shareHelper.scaleBitmap(bmp);
    
    com.sina.weibo.sdk.d.b_2 statusesAPI =
        new com.sina.weibo.sdk.d.b_2(shareHelper.context, "YOUR_WEIBO_APP_KEY", accessToken);
    ((BaseActivity) shareHelper.context).showLoading(shareHelper.context.getString(R.string.mycard_share_doing));
    // Title and link are joined with no separator between them.
    statusesAPI.a(shareHelper.shareTitle + shareHelper.shareUrl, bmp, null, null,
        new WeiboShareRequestListener(this));
  }

  @Override
  public void a()
  {
  }

  @Override
  public void a(com.sina.weibo.sdk.c.b_2 e)
  {
    ToastUtils.showToast(shareHelper.context.getString(R.string.mycard_auth_fail));
  }
}
