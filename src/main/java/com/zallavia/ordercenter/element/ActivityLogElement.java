/*
 * Mutable bean with one field per exported value, set through its setters and read through its
 * getters. Unlike ActivityLog, it holds the action, the status and the subscription type as plain
 * strings, so a row can carry any text or null. It keeps a single time stamp where ActivityLog
 * keeps a received and a completed one. The class has no logic or checks: every string starts as
 * null and the time stamp starts at 0.
 */
package com.zallavia.ordercenter.element;

/**
 * One activity log as a row of the Excel export.
 */
public class ActivityLogElement {
	/**
	 * Free text. ActivityLog.Action pairs its constants with lower-case text such as "execute",
	 * but nothing here requires either that form or the constant names.
	 */
	private String action;
	private String actionType;
	private String targetSubscriptionType;
	private String mspId;
	private String referenceNumber;
	/**
	 * No status code is kept here, so this text and statusMessage are all a row says about the
	 * outcome.
	 */
	private String status;
	private String statusMessage;
	private String targetCustomerId;
	private String targetCustomerName;
	private String targetSubscriptionId;
	private String user;
	private String targetCustomerEmail;
	private String targetCustomerUserFirstName;
	private String targetCustomerUserLastName;
	private String skuName;
	private String phoneNumber;
	/**
	 * Stored exactly as given, with no unit or date format applied by this class; 0 means it was
	 * never set.
	 */
	private long timeStamp;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getTargetSubscriptionType() {
		return targetSubscriptionType;
	}

	public void setTargetSubscriptionType(String targetSubscriptionType) {
		this.targetSubscriptionType = targetSubscriptionType;
	}

	public String getMspId() {
		return mspId;
	}

	public void setMspId(String mspId) {
		this.mspId = mspId;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getTargetCustomerId() {
		return targetCustomerId;
	}

	public void setTargetCustomerId(String targetCustomerId) {
		this.targetCustomerId = targetCustomerId;
	}

	public String getTargetCustomerName() {
		return targetCustomerName;
	}

	public void setTargetCustomerName(String targetCustomerName) {
		this.targetCustomerName = targetCustomerName;
	}

	public String getTargetSubscriptionId() {
		return targetSubscriptionId;
	}

	public void setTargetSubscriptionId(String targetSubscriptionId) {
		this.targetSubscriptionId = targetSubscriptionId;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getTargetCustomerEmail() {
		return targetCustomerEmail;
	}

	public void setTargetCustomerEmail(String targetCustomerEmail) {
		this.targetCustomerEmail = targetCustomerEmail;
	}

	public String getTargetCustomerUserFirstName() {
		return targetCustomerUserFirstName;
	}

	public void setTargetCustomerUserFirstName(String targetCustomerUserFirstName) {
		this.targetCustomerUserFirstName = targetCustomerUserFirstName;
	}

	public String getTargetCustomerUserLastName() {
		return targetCustomerUserLastName;
	}

	public void setTargetCustomerUserLastName(String targetCustomerUserLastName) {
		this.targetCustomerUserLastName = targetCustomerUserLastName;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

}
