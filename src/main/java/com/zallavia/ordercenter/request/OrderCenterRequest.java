/*
 * Mutable holder for the order fields a caller supplies: customer, subscription, user contact
 * details, the action and its type, the SKU and the quantity. It shares these fields with
 * OrderCenterContext. It lacks that class's customerId, referenceNumber, token and metadata, so it
 * holds only what the caller sends. There is no validation, and every field is null until set.
 */
package com.zallavia.ordercenter.request;

public class OrderCenterRequest {

	private String customerName;
	private String subscriptionID;
	private String userFirstName;
	private String userLastName;
	private String userEmail;
	private String userPhoneNumber;
	private String actionType;
	private String skuCode;
	private String action;
	/**
	 * Kept as a String like the other fields, so a quantity arrives unparsed and unchecked.
	 */
	private String numQuantity;
	
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getSubscriptionID() {
		return subscriptionID;
	}
	public void setSubscriptionID(String subscriptionID) {
		this.subscriptionID = subscriptionID;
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
	public String getNumQuantity() {
		return numQuantity;
	}
	public void setNumQuantity(String numQuantity) {
		this.numQuantity = numQuantity;
	}
	@Override
	public String toString() {
		// Lists every field in declaration order and prints null for any field never set,
		// including the user's email and phone number.
		return "OrderCenterRequest [customerName=" + customerName
				+ ", subscriptionID=" + subscriptionID + ", userFirstName="
				+ userFirstName + ", userLastName=" + userLastName
				+ ", userEmail=" + userEmail + ", userPhoneNumber="
				+ userPhoneNumber + ", actionType=" + actionType + ", skuCode="
				+ skuCode + ", action=" + action + ", numQuantity="
				+ numQuantity + "]";
	}
	
	
}
