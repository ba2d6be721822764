/*
 * Maps one document of CLIENT_USER. Because the class has no @Id field, the document's _id is not
 * read into it, and queries go through its other fields, such as userName or mspId.
 */
package com.zallavia.ordercenter.model;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A client user of an MSP; the password is stored as MD5 hex.
 */
@Document(collection = "CLIENT_USER")
public class ClientUser {
	private String userName;
	private String password;
	private String mspId;
	/**
	 * Null until a token is generated; a refused token request leaves it null, as
	 * OrderCenterRulesTest checks.
	 */
	private String mspToken;
	private long mspTokenGenerationTimeStamp;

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

	public String getMspId() {
		return mspId;
	}

	public void setMspId(String mspId) {
		this.mspId = mspId;
	}

	public String getMspToken() {
		return mspToken;
	}

	public void setMspToken(String mspToken) {
		this.mspToken = mspToken;
	}

	public long getMspTokenGenerationTimeStamp() {
		return mspTokenGenerationTimeStamp;
	}

	public void setMspTokenGenerationTimeStamp(long mspTokenGenerationTimeStamp) {
		this.mspTokenGenerationTimeStamp = mspTokenGenerationTimeStamp;
	}

}
