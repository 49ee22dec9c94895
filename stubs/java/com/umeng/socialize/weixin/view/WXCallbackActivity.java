// Stand-in for Umeng share's WXCallbackActivity: the WeChat callback screen, here a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * A plain Activity; Umeng's receives WeChat's response to a share or login.
 */
public class WXCallbackActivity extends Activity {
}
