/*
 * Stand-in for the Bz SDK's billing plugin: it prints the order it gets and always answers
 * unpaid, result code 11.
 */
package com.ralnorio.sdk.plugin;

import com.ralnorio.sdk.BzSDK;
import com.ralnorio.sdk.PayParams;

public class BzPay {

	private static final BzPay instance = new BzPay();

	public static BzPay getInstance() {
		return instance;
	}

	public void pay(PayParams params) {
		System.out.println("BzPay: pay " + params);
		BzSDK.getInstance().getListener().onResult(11, "pay not completed");
	}
}
