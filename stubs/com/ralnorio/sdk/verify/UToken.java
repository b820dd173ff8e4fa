/*
 * Stand-in for the Bz SDK's auth token: whether sign-in succeeded, the user ID and the token.
 */
package com.ralnorio.sdk.verify;

public class UToken {

	private final boolean suc;
	private final String userID;
	private final String token;

	public UToken(boolean suc, String userID, String token) {
		this.suc = suc;
		this.userID = userID;
		this.token = token;
	}

	public boolean isSuc() {
		return suc;
	}

	public String getUserID() {
		return userID;
	}

	public String getToken() {
		return token;
	}
}
