/*
 * Holds the signed-in user's id and account; AppUtil turns them into request headers.
 */
package com.telsario.reader.android.data;

public class UserInfo {
	public String userId;
	public String account;

	public UserInfo(String userId, String account) {
		this.userId = userId;
		this.account = account;
	}

	public String getUserId() {
		return userId;
	}

	public String getAccount() {
		return account;
	}
}
