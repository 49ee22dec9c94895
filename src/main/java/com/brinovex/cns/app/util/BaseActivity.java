/*
 * A base activity that looks up the notification manager in onCreate. Subclasses can use
 * mNotificationManager once super.onCreate has run.
 */
package com.brinovex.cns.app.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

//带通知栏管理的基础Activity
public class BaseActivity extends Activity {
	//通知栏管理
	protected NotificationManager mNotificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	//通知栏默认的点击意图
	public PendingIntent getDefalutIntent(int flags) {
		// Wraps an empty Intent with request code 1, and the caller chooses the PendingIntent
		// flags.
		return PendingIntent.getActivity(this, 1, new Intent(), flags);
	}
}
