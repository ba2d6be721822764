package com.zallavia.ordercenter.model;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * An OSR user; the password is stored as MD5 hex.
 */
@Document(collection = "OSR_USER")
public class OsrUser {
	private String userName;
	private String password;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
