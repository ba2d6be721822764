/*
 * Body returned by the order and token operations: a message, a numeric code and an optional
 * subscription id. The no-argument constructor leaves code at 0 and both strings null.
 * discardToken uses that constructor and fills message and code through setters, leaving
 * subscriptionID null.
 */
package com.zallavia.ordercenter.response;

public class OrderCenterResponse {

	private String message;
	private int code;
	private String subscriptionID;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getSubscriptionID() {
		return subscriptionID;
	}

	public void setSubscriptionID(String subscriptionID) {
		this.subscriptionID = subscriptionID;
	}

	public OrderCenterResponse() {
	}

	public OrderCenterResponse(String message, int code) {
		this.message = message;
		this.code = code;
	}

	public OrderCenterResponse(String message, int code, String subscriptionID) {
		this.message = message;
		this.code = code;
		this.subscriptionID = subscriptionID;
	}

	@Override
	public String toString() {
		return "OrderCenterResponse [message=" + message + ", code=" + code
				+ ", subscriptionID=" + subscriptionID + "]";
	}

}
