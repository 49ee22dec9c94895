/*
 * Colours the status bar only after tinting has been enabled. Until setStatusBarTintEnabled(true)
 * is called, setStatusBarTintResource does nothing.
 */
package com.brinovex.cns.app.util;

import android.app.Activity;
import android.view.WindowManager;

//状态栏着色
public class SystemBarTintManager {
	private Activity activity;
	private boolean statusBarTintEnabled;

	public SystemBarTintManager(Activity activity) {
		this.activity = activity;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintEnabled = enabled;
	}

	//设置状态栏颜色
	public void setStatusBarTintResource(int res) {
		if (statusBarTintEnabled) {
			// setStatusBarColor takes effect only while the window draws system bar backgrounds,
			// so this flag is added first.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(res));
		}
	}
}
