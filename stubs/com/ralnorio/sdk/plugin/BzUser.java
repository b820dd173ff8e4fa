/*
 * Stand-in for the Bz SDK's user plugin: login signs in a local user with an ID and token made
 * here, logout and exit act on the SDK's listener and activity, and role records are printed.
 */
package com.ralnorio.sdk.plugin;

import com.ralnorio.sdk.BzSDK;
import com.ralnorio.sdk.IBzSDKListener;
import com.ralnorio.sdk.UserExtraData;
import com.ralnorio.sdk.verify.UToken;

import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

public class BzUser {

	private static final BzUser instance = new BzUser();

	public static BzUser getInstance() {
		return instance;
	}

	public boolean isSupport(String name) {
		return Arrays.asList("login", "logout", "exit", "submitExtraData").contains(name);
	}

	public void login() {
		String userID = Integer.toString(100000 + new Random().nextInt(900000));
		String token = UUID.randomUUID().toString().replace("-", "");
		System.out.println("BzUser: login " + userID);
		IBzSDKListener listener = BzSDK.getInstance().getListener();
		listener.onLoginResult("userID=" + userID);
		listener.onAuthResult(new UToken(true, userID, token));
	}

	public void logout() {
		System.out.println("BzUser: logout");
		IBzSDKListener listener = BzSDK.getInstance().getListener();
		listener.onLogout();
		listener.onResult(8, "logout");
	}

	public void exit() {
		System.out.println("BzUser: exit");
		BzSDK.getInstance().getContext().finish();
	}

	public void submitExtraData(UserExtraData data) {
		System.out.println("BzUser: submitExtraData " + data);
	}
}
