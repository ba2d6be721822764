/*
 * Carries the full set of order details passed to ExecuteTransactionService.placeOrder. It has the
 * customer and subscription fields also found on OrderCenterRequest, plus customerId,
 * referenceNumber, token and a nested OrderCenterMetaData. It is a plain mutable holder with no
 * validation, so every field starts as null and stays null until its setter runs. Callers fill it
 * field by field before handing it on.
 */
package com.zallavia.ordercenter.request;

public class OrderCenterContext {
	
	private String customerName;
	private String customerId;
	private String subscriptionID;
	private String referenceNumber;
	private String userFirstName;
	private String userLastName;
	private String userEmail;
	private String userPhoneNumber;
	private String actionType;
	private String skuCode;
	private String action;	
	private String token;
	/**
	 * Quantity is held as text, so any numeric check or parsing is left to whoever reads it; a
	 * non-numeric value is stored as readily as "5".
	 */
	private String numQuantity;
	
	/**
	 * Request-level data kept apart from the order fields; it stays null until
	 * setOrderCenterMetaData is called.
	 */
	private OrderCenterMetaData orderCenterMetaData;

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getSubscriptionID() {
		return subscriptionID;
	}

	public void setSubscriptionID(String subscriptionID) {
		this.subscriptionID = subscriptionID;
	}
	
	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getUserFirstName() {
		return userFirstName;
	}

	public void setUserFirstName(String firstName) {
		this.userFirstName = firstName;
	}

	public String getUserLastName() {
		return userLastName;
	}

	public void setUserLastName(String lastName) {
		this.userLastName = lastName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String email) {
		this.userEmail = email;
	}

	public String getUserPhoneNumber() {
		return userPhoneNumber;
	}

	public void setUserPhoneNumber(String phoneNumber) {
		this.userPhoneNumber = phoneNumber;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	public String getNumQuantity() {
		return numQuantity;
	}

	public void setNumQuantity(String numQuantity) {
		this.numQuantity = numQuantity;
	}

	public OrderCenterMetaData getOrderCenterMetaData() {
		return orderCenterMetaData;
	}

	public void setOrderCenterMetaData(OrderCenterMetaData orderCenterMetaData) {
		this.orderCenterMetaData = orderCenterMetaData;
	}

	@Override
	public String toString() {
		// The nested metadata is appended through its own toString. OrderCenterMetaData does not
		// override toString, so that part prints as a class name and hash code rather than its
		// fields.
		return "OrderCenterContext [customerName=" + customerName
				+ ", customerId=" + customerId + ", subscriptionID="
				+ subscriptionID + ", referenceNumber=" + referenceNumber
				+ ", userFirstName=" + userFirstName + ", userLastName="
				+ userLastName + ", userEmail=" + userEmail
				+ ", userPhoneNumber=" + userPhoneNumber + ", actionType="
				+ actionType + ", skuCode=" + skuCode + ", action=" + action
				+ ", token=" + token + ", numQuantity=" + numQuantity
				+ ", orderCenterMetaData=" + orderCenterMetaData + "]";
	}
	
}
