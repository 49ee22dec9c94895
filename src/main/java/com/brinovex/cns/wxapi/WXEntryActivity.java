/*
 * An empty activity subclass; all its behavior comes from the Umeng social library's
 * WXCallbackActivity.
 */
package com.brinovex.cns.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
