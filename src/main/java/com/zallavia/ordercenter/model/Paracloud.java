package com.zallavia.ordercenter.model;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * The Paracloud instance and account that serve one MSP client. Base plans embed the url and
 * cloud name they were ordered on.
 */
@Document(collection = "PARACLOUD")
public class Paracloud {
	private String mspID;
	private String url;
	private String cloudName;
	private String user;
	private String password;

	public String getMspID() {
		return mspID;
	}

	public void setMspID(String mspID) {
		this.mspID = mspID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCloudName() {
		return cloudName;
	}

	public void setCloudName(String cloudName) {
		this.cloudName = cloudName;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
