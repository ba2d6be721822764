/*
 * Maps one document of the Mongo collection ACTIVITY_LOG. Three nested enums limit what the
 * action, the outcome and the subscription kind can hold, while the other fields are free strings
 * and longs. The class checks nothing, so unset strings stay null and unset numbers stay 0.
 */
package com.zallavia.ordercenter.model;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * One client request as the OSR users see it in the activity log.
 */
@Document(collection = "ACTIVITY_LOG")
public class ActivityLog {
	/**
	 * The value of the action header that each constant stands for.
	 */
	public enum Action {
		/**
		 * Each constant is paired with lower-case text returned by getAction; the jobs tests send
		 * "validate" and expect VALIDATE in the log. The text is independent of name(), so
		 * renaming a constant does not change what getAction returns.
		 */
		EXECUTE("execute"), VALIDATE("validate");

		private final String action;

		Action(String action) {
			this.action = action;
		}

		public String getAction() {
			return action;
		}
	}

	/**
	 * Two-valued outcome. A refused token request is logged as FAILURE, as OrderCenterRulesTest
	 * checks; the numeric detail sits in statusCode.
	 */
	public enum ActionStatus {
		SUCCESS, FAILURE
	}

	/**
	 * Tells whether the targeted subscription is a base plan or an addon; activating a base plan
	 * is logged with BASE.
	 */
	public enum SubscriptionType {
		BASE, ADDON
	}

	/**
	 * Null on a new object until Mongo assigns an ObjectId when the document is inserted.
	 */
	@Id
	private ObjectId id;
	private String referenceNumber;
	private String mspId;
	private String user;
	private Action action;
	private String actionType;
	private ActionStatus status;
	/**
	 * The numeric code of the answer, such as 200, kept apart from the two-valued status; 0 means
	 * it was never set.
	 */
	private int statusCode;
	private String statusMessage;
	private String targetSubscriptionId;
	private SubscriptionType targetSubscriptionType;
	private String skuName;
	private String targetCustomerId;
	private String targetCustomerName;
	private String targetCustomerEmail;
	private String targetCustomerUserFirstName;
	private String targetCustomerUserLastName;
	private String phoneNumber;
	/**
	 * The duration queries checked by ActivityLogDaoImplTest bound this field inclusively and sort
	 * newest first on it. A log saved without it keeps 0, so it falls outside any range that
	 * starts above 0.
	 */
	private long requestReceivedTimeStamp;
	/**
	 * Set independently of the received stamp; nothing in this class keeps it later than that one.
	 */
	private long requestCompletedTimeStamp;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getMspId() {
		return mspId;
	}

	public void setMspId(String mspId) {
		this.mspId = mspId;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public ActionStatus getStatus() {
		return status;
	}

	public void setStatus(ActionStatus status) {
		this.status = status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getTargetSubscriptionId() {
		return targetSubscriptionId;
	}

	public void setTargetSubscriptionId(String targetSubscriptionId) {
		this.targetSubscriptionId = targetSubscriptionId;
	}

	public SubscriptionType getTargetSubscriptionType() {
		return targetSubscriptionType;
	}

	public void setTargetSubscriptionType(SubscriptionType targetSubscriptionType) {
		this.targetSubscriptionType = targetSubscriptionType;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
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

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public long getRequestReceivedTimeStamp() {
		return requestReceivedTimeStamp;
	}

	public void setRequestReceivedTimeStamp(long requestReceivedTimeStamp) {
		this.requestReceivedTimeStamp = requestReceivedTimeStamp;
	}

	public long getRequestCompletedTimeStamp() {
		return requestCompletedTimeStamp;
	}

	public void setRequestCompletedTimeStamp(long requestCompletedTimeStamp) {
		this.requestCompletedTimeStamp = requestCompletedTimeStamp;
	}

}
