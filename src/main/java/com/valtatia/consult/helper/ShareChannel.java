/*
 * Targets that ShareHelper.share accepts: a Weibo post, a WeChat chat, or WeChat Moments.
 */
package com.valtatia.consult.helper;

public enum ShareChannel
{
  /**
   * 微博，微信好友，微信朋友圈
   */
  weibo, wxhy, wxpyq
}
