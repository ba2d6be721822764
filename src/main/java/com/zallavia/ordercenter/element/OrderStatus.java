/*
 * Plain two-field bean: the int code defaults to 0 and the message defaults to null.
 */
package com.zallavia.ordercenter.element;

/**
 * The status of an order as Paracloud reports it.
 */
public class OrderStatus {

	private int statusCode;
	private String statusMessage;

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

	/**
	 * Prints both fields, for example OrderStatus [statusCode=200, statusMessage=OK].
	 */
	@Override
	public String toString() {
		return "OrderStatus [statusCode=" + statusCode + ", statusMessage=" + statusMessage + "]";
	}

}
