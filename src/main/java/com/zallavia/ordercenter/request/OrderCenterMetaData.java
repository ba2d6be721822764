/*
 * Mutable holder for request-level metadata attached to an OrderCenterContext: the MSP id, the
 * requesting client user, a request time, and the address and cloud name of the remote service.
 */
package com.zallavia.ordercenter.request;

public class OrderCenterMetaData {
	
	private String mspId;
	private String requestingClientUser;
	/**
	 * Stored as a plain long with no unit enforced here; it is 0 when never set.
	 */
	private long requestTimeStamp;
	private String paracloudUrl;
	private String paracloudCloudName;
	
	public String getMspId() {
		return mspId;
	}
	public void setMspId(String mspId) {
		this.mspId = mspId;
	}
	public String getRequestingClientUser() {
		return requestingClientUser;
	}
	public void setRequestingClientUser(String requestingClientUser) {
		this.requestingClientUser = requestingClientUser;
	}
	public long getRequestTimeStamp() {
		return requestTimeStamp;
	}
	public void setRequestTimeStamp(long requestTimeStamp) {
		this.requestTimeStamp = requestTimeStamp;
	}
	public String getParacloudUrl() {
		return paracloudUrl;
	}
	public void setParacloudUrl(String paracloudUrl) {
		this.paracloudUrl = paracloudUrl;
	}
	public String getParacloudCloudName() {
		return paracloudCloudName;
	}
	public void setParacloudCloudName(String paracloudCloudName) {
		this.paracloudCloudName = paracloudCloudName;
	}
	
}
