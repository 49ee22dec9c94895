/*
 * Reads the installed version name and starts the server request for the newest version.
 */
package com.brinovex.cns.app.util;

import android.content.Context;

import com.brinovex.cns.app.server.ApiServer;

//版本检测
public class UpdateVersion {

	//当前版本号：清单文件中的 versionName
	public String getAppVersionName(Context context) {
		// Starts as an empty string, so a failed package lookup returns "" rather than null.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	//向服务器请求最新版本，结果通过 EventBus 的 updateOK / updateFail 返回
	public void getNewVersionName() {
		new ApiServer().update();
	}
}
