package com.zallavia.ordercenter.element;

/**
 * Carries an order center status code and message back to the controller.
 */
public class OrderCenterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int statusCode;
	private final String statusMessage;

	public OrderCenterException(int statusCode, String statusMessage) {
		super(statusMessage);
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

}
