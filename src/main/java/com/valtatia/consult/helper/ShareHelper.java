/*
 * Shares a title and link to WeChat or Weibo. share stores both in fields and branches on the
 * channel. For WeChat chat and Moments it builds a webpage message with a small PNG thumbnail and
 * sends it through a lazily created IWXAPI. For Weibo, when weiboApi.a() returns true it sends a
 * webpage message; otherwise it starts authorization, whose listener posts a status. The context,
 * stored title, stored link and scaleBitmap are package-private and are read by WeiboAuthListener
 * and WeiboShareRequestListener; every Weibo path casts the context to BaseActivity.
 */
package com.valtatia.consult.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valtatia.consult.R;
import com.valtatia.consult.activity.BaseActivity;

import java.io.ByteArrayOutputStream;

public class ShareHelper
{
	Context context;

	/**
	 * Set at the start of each share call; asynchronous Weibo callbacks read whatever the latest
	 * call stored.
	 */
	String shareTitle;
	String shareUrl;

	private IWXAPI wxApi;

	public ShareHelper(Context context)
	{
		this.context = context;
	}

	/**
	 * Calls ensureWeiboApi first, so every caller gets the single instance this helper creates.
	 */
	public com.sina.weibo.sdk.api.a.g getWeiboApi()
	{
		ensureWeiboApi();
		
		return weiboApi;
	}
	
	/**
	 * 确保只创建一次，复用；
	 */
	private void ensureWxApi()
	{
		if (wxApi == null)
		{
			wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
			wxApi.registerApp("YOUR_WX_APP_ID");
		}
	}
	
	private com.sina.weibo.sdk.api.a.g weiboApi;
	private final String  weiboAppKey   = "YOUR_WEIBO_APP_KEY";              // 应用的APP_KEY
	private final String  redirectUrl   = "http://sns.whalecloud.com/sina2/callback";         // 应用的回调页
	/**
	 * Comma-separated list of extra permissions, passed with the app key and redirect URL into the
	 * authorization info built in authorizeWeibo.
	 */
	private final String  scope         =
	    "email,direct_messages_read,direct_messages_write,"
	                                        + "friendships_groups_read,friendships_groups_write,"
	                                        + "statuses_to_me_read,follow_app_official_microblog,"
	                                        + "invitation_write";                              // 应用申请的高级权限
	
	/**
	 * 确保只创建一次，复用；
	 */
	private void ensureWeiboApi()
	{
		// 创建微博API实例；
		if (weiboApi == null)
		{
			weiboApi = com.sina.weibo.sdk.api.a.o.a(context, weiboAppKey);
			weiboApi.b();
		}
	}
	
	/**
	 * Context must be a BaseActivity (MyCardActivity or ShareInfoActivity), because both branches cast it.
	 */
	private void shareToWeibo()
	{
	  ensureWeiboApi();
    
    if (weiboApi.a()) // share through the weibo api
    {
      shareWeiboWebpage();
    }
    else // otherwise authorize first and post through the statuses api
    {
      authorizeWeibo();
    }
	}
	
	private String buildTransaction(String prefix)
	{
		// Millisecond clock as text, with an optional prefix such as "webpage"; two requests made
		// in the same millisecond get the same value.
		String result = String.valueOf(System.currentTimeMillis());
		return prefix == null ? result : prefix + result;
	}
	
	/**
	 * 压缩成PNG格式的字节数组
	 */
	private byte[] compressToPng(Bitmap bmp, boolean needRecycle)
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The quality of 100 has no effect for PNG, which is lossless.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// With needRecycle set, the bitmap passed in is freed after its bytes are written and must
		// not be drawn again.
		if (needRecycle)
		{
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try
		{
			output.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	private void shareWebpage(boolean inFriendCircle)
	{
		ensureWxApi();
		
		sendWxWebpage(inFriendCircle);
	}
	
	/**
	 * 像素数据超过32K时按比例缩小到约32K。
	 */
	Bitmap scaleBitmap(Bitmap bmp)
	{
		// getRowBytes times height is the size of the pixel buffer. Dividing width and height by
		// the square root of the ratio shrinks that size by the ratio. Example: 200x200 ARGB_8888
		// is 800 x 200 = 160000 bytes; 160000 / 32768 = 4.88, whose square root is 2.21; 200 /
		// 2.21 truncates to 90, giving 90 x 90 x 4 = 32400 bytes.
		if (bmp.getRowBytes() * bmp.getHeight() > 32 * 1024)
		{
			double scale = Math.sqrt(1.0 * (bmp.getRowBytes() * bmp.getHeight()) / (32 * 1024));
			// When scaled, a new bitmap is returned and the input is left for the caller to
			// recycle; otherwise the input itself comes back.
			bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() / scale),
			    (int) (bmp.getHeight() / scale), true);
		}
		
		return bmp;
	}

	private void sendWxWebpage(boolean inFriendCircle)
	{
	  // Without WeChat installed, only a toast is shown and nothing is sent.
	  if (!wxApi.isWXAppInstalled())
		{
			ToastUtils.showToast(context.getString(R.string.weixin_notinstalled));
		}
	  else
	  {
	    // 1 创建WXWebpageObject
	    WXWebpageObject webpage = new WXWebpageObject();
	    webpage.webpageUrl = shareUrl;

	    // 2 WXWebpageObject作为参数构造WXMediaMessage对象并发送请求；
	    WXMediaMessage msg = new WXMediaMessage(webpage);
	    // Only Moments gets a title; both scenes carry the title as the description.
	    if (inFriendCircle)
	    {
	      msg.title = shareTitle;
	    }
	    msg.description = shareTitle;
	    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_wx_web);
	    // The thumbnail is the icon shrunk to about 32K of pixels and PNG-encoded; compressToPng
	    // recycles the bitmap it receives.
	    msg.thumbData = compressToPng(scaleBitmap(bmp), true);
	    bmp.recycle();

	    SendMessageToWX.Req req = new SendMessageToWX.Req();
	    req.transaction = buildTransaction("webpage");
	    req.message = msg;
	    // wxhy maps to the chat scene and wxpyq to the Moments timeline.
	    req.scene = inFriendCircle ? SendMessageToWX.Req.WXSceneTimeline
	                               : SendMessageToWX.Req.WXSceneSession;

	    // 3 send request to weixin
	    wxApi.sendReq(req);
	  }
	}
	
  /**
   * Builds a Weibo message from an ImageObject holding the icon and a WebpageObject holding the
   * title, link and scaled icon. It tags the message with a time-based transaction id and passes
   * it to weiboApi together with the context cast to BaseActivity.
   */
  private void shareWeiboWebpage()
  {
    com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
    
    ImageObject mediaObject = new ImageObject();
    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_weibo_web);
    mediaObject.b(bmp);
    weiboMessage.b = mediaObject;
    
    WebpageObject  webObject = new WebpageObject();
    webObject.c = com.sina.weibo.sdk.e.q.a();
    webObject.e = "";
    webObject.a(scaleBitmap(bmp));
    
    webObject.d = shareTitle;
    webObject.a = shareUrl;
    webObject.g = shareTitle;
    bmp.recycle();
    
    weiboMessage.c = webObject;

    com.sina.weibo.sdk.api.a.i request = new com.sina.weibo.sdk.api.a.i();
    request.a = buildTransaction(null);
    request.b = weiboMessage;
    
    // Requires context to be a BaseActivity, the sharing screen.
    weiboApi.a((BaseActivity) context, request);
  }
	
	/**
	 * Builds authorization info from the app key, redirect URL and scope, then starts
	 * authorization on the activity. A WeiboAuthListener receives the result and posts the status
	 * itself.
	 */
	private void authorizeWeibo()
	{
	  // 授权
	  com.sina.weibo.sdk.a.a_2 weiboAuthInfo =
	      new com.sina.weibo.sdk.a.a_2(context, weiboAppKey, redirectUrl, scope);
	  
	  com.sina.weibo.sdk.a.c_2 listener = new WeiboAuthListener(this);
    com.sina.weibo.sdk.a.a.a_2 ssoAuth =
        new com.sina.weibo.sdk.a.a.a_2((BaseActivity) context,
            weiboAuthInfo);
    ssoAuth.a(listener);
	}
	
	public void share(ShareChannel channel, String shareTitle, String shareUrl)
	{
		this.shareTitle = shareTitle;
    this.shareUrl = shareUrl;
    
    // The switch has a case for each of the three ShareChannel values, so every call takes exactly
    // one path; a null channel throws NullPointerException here.
    switch (channel)
    {
      case wxhy:
      {
        shareWebpage(false);
        break;
      }
      case wxpyq:
      {
        shareWebpage(true);
        break;
      }
      case weibo:
      {
        shareToWeibo();
        break;
      }
    }
	}
}
