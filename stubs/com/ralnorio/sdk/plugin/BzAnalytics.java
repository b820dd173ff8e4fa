/*
 * Stand-in for the Bz SDK's analytics plugin: it prints each call it gets.
 */
package com.ralnorio.sdk.plugin;

public class BzAnalytics {

	private static final BzAnalytics instance = new BzAnalytics();

	public static BzAnalytics getInstance() {
		return instance;
	}

	public void login(String gameName) {
		System.out.println("BzAnalytics: login " + gameName);
	}

	public void logout() {
		System.out.println("BzAnalytics: logout");
	}
}
