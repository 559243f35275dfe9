/*
 * Handles the reply to the Weibo status post sent by WeiboAuthListener. It reaches the activity
 * through that listener's ShareHelper, then shows a toast for the outcome.
 */
package com.valtatia.consult.helper;

import android.text.TextUtils;

import com.valtatia.consult.R;
import com.valtatia.consult.activity.BaseActivity;

/**
 * Context must be a BaseActivity; both callbacks hide its loading indicator first.
 */
class WeiboShareRequestListener implements com.sina.weibo.sdk.net.i
{
  final WeiboAuthListener listener;

  WeiboShareRequestListener(WeiboAuthListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void a(com.sina.weibo.sdk.c.b_2 e)
  {
    ((BaseActivity) listener.shareHelper.context).hideLoading();
    ToastUtils.showToast(listener.shareHelper.context.getString(R.string.mycard_share_fail));
  }

  @Override
  public void a(String response)
  {
    ((BaseActivity) listener.shareHelper.context).hideLoading();
    // Only a non-empty reply whose text begins with a created_at JSON field counts as success;
    // success also closes the activity, while any other reply shows the failure toast.
    if (!TextUtils.isEmpty(response) && response.startsWith("{\"created_at\""))
    {
      ToastUtils.showToast(listener.shareHelper.context.getString(R.string.mycard_share_success));
      ((BaseActivity) listener.shareHelper.context).finish();
    }
    else
    {
      ToastUtils.showToast(listener.shareHelper.context.getString(R.string.mycard_share_fail));
    }
  }
}
