/*
 * Stand-in for the Bz SDK's listener interface: the callbacks the game registers.
 */
package com.ralnorio.sdk;

import com.ralnorio.sdk.verify.UToken;

public interface IBzSDKListener {
	void onInitResult(InitResult result);
	void onAuthResult(UToken token);
	void onPayResult(PayResult result);
	void onLogout();
	void onLoginResult(String result);
	void onSwitchAccount(String result);
	void onSwitchAccount();
	void onResult(int resultCode, String message);
}
