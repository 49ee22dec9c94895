/*
 * The application object. It exposes itself through a static instance set in onCreate, keeps a
 * list of activities for a one-call exit, and stores each push message before posting
 * notificationInfoOK.
 */
package com.brinovex.cns.app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brinovex.cns.app.info.NotificationInfoS;
import com.umeng.message.PushAgent;
import com.ypy.eventbus.EventBus;

import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalDb;

//应用入口：保存打开的Activity，接收推送消息
public class SysMyApplication extends Application {
	private static SysMyApplication instance;
	//已打开的Activity
	private List<Activity> activityList = new LinkedList<Activity>();

	public static SysMyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// instance stays null until this runs, so getInstance called before Application.onCreate
		// returns null.
		instance = this;
		//推送消息：保存到数据库，再通知MainAct
		PushAgent.getInstance(this).setMessageHandler(new PushAgent.MessageHandler() {
			@Override
			public void handleMessage(Context context, String message) {
				// The message is saved to the local database before the event is posted, so a
				// subscriber that reads the table finds the new row.
				NotificationInfoS info = JSON.parseObject(message, NotificationInfoS.class);
				FinalDb.create(context, "brinovex_ncs.db").save(info);
				EventBus.getDefault().post(new Msg("notificationInfoOK"));
			}
		});
	}

	//添加Activity到容器中
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	//退出：关闭所有Activity
	public void exit() {
		// Activities finish in the order they were added. The list is emptied afterwards, so a
		// second exit finishes nothing more.
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
