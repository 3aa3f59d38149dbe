package com.fenrotec.kongtiao;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps every opened screen, so that the whole app can be closed at once.
 */
public class MyApplication {
	private static MyApplication instance;
	/**
	 * Entries are only added, never removed, so exit and exitList walk every activity added so
	 * far.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	private MyApplication() {
	}

	/**
	 * Synchronized so that two threads cannot create two instances.
	 */
	public static synchronized MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	// 每个页面打开时登记
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 关闭所有页面并结束进程
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		System.exit(0);
	}

	// 关闭除首页以外的所有页面，回到首页
	public void exitList() {
		for (Activity activity : activityList) {
			if (!(activity instanceof MainActivity)) {
				activity.finish();
			}
		}
	}
}
