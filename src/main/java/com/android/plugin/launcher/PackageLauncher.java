/*
 * Singleton thread that, when run, launches an installed app by package name if its action is
 * "run". The "install" action and any other action do nothing.
 */
package com.android.plugin.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;

import com.android.plugin.LogUtil;

/**
 * 启动指定包名的应用
 * 
 */
public class PackageLauncher extends Thread {
	private static PackageLauncher instance = null;
	private Context context;
	private Messenger messenger;
	private static String action = null;
	private static String packageName = null;
	private static boolean started = false;

	private PackageLauncher(Context context, Messenger messenger) {
		this.context = context;
		this.messenger = messenger;
	}

	public static synchronized PackageLauncher getInstance(Context context,
			Messenger messenger, String action, String packageName) {
		// Action and package name are stored only when the instance is first created; the
		// arguments of later calls are ignored.
		if (instance == null) {
			instance = new PackageLauncher(context, messenger);
			PackageLauncher.action = action;
			PackageLauncher.packageName = packageName;
		}
		return instance;
	}

	@Override
	public void run() {
		// The static started flag lets the launch happen at most once while the class is loaded.
		if (!started) {
			started = true;
			if (!action.equals("install")) {
				if (action.equals("run")) {
					LogUtil.log("install ",
							" start to run the package packetName:"
									+ packageName);
					Intent intent = this.context.getPackageManager()
							.getLaunchIntentForPackage(packageName);
					// 未安装或没有启动入口时无法启动
					if (intent == null) {
						return;
					}
					intent.addCategory("android.intent.category.LAUNCHER");
					this.context.startActivity(intent);
				}
			}
		}
	}
}
