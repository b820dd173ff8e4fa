/*
 * Stand-in for the Bz SDK's entry point: it keeps the activity and the listener for the plugins,
 * posts work to the main looper and prints each lifecycle call that reaches it.
 */
package com.ralnorio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BzSDK {

	private static final BzSDK instance = new BzSDK();
	private Activity context;
	private IBzSDKListener listener;

	public static BzSDK getInstance() {
		return instance;
	}

	public void init(Activity context) {
		this.context = context;
		System.out.println("BzSDK: init");
	}

	public Activity getContext() {
		return context;
	}

	public void setSDKListener(IBzSDKListener listener) {
		this.listener = listener;
	}

	public IBzSDKListener getListener() {
		return listener;
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("BzSDK: onActivityResult " + requestCode + " " + resultCode);
	}

	public void onNewIntent(Intent intent) {
		System.out.println("BzSDK: onNewIntent " + intent);
	}

	public void onStart() {
		System.out.println("BzSDK: onStart");
	}

	public void onRestart() {
		System.out.println("BzSDK: onRestart");
	}

	public void onResume() {
		System.out.println("BzSDK: onResume");
	}

	public void onPause() {
		System.out.println("BzSDK: onPause");
	}

	public void onStop() {
		System.out.println("BzSDK: onStop");
	}

	public void onDestroy() {
		System.out.println("BzSDK: onDestroy");
	}
}
