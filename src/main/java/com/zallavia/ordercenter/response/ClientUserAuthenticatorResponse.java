/*
 * Fixed catalogue of outcomes for generating and discarding tokens, each pairing a status code
 * with a body key and message text. generateToken puts errorKey and errorValue into its response
 * map. discardToken copies only statusCode and errorValue into an OrderCenterResponse.
 */
package com.zallavia.ordercenter.response;

import org.springframework.http.HttpStatus;

public enum ClientUserAuthenticatorResponse {

	ERROR_GENERATE_TOKEN_BAD_REQUEST(HttpStatus.BAD_REQUEST.value(),"error","Bad username / password combination"),
	ERROR_GENERATE_TOKEN_UNEXPECTED_EXCEPTION(HttpStatus.INTERNAL_SERVER_ERROR.value(),"error", "Unexpected Exception"),
	
	DISCARD_TOKEN_SUCCESS(HttpStatus.OK.value(),"message", "Successfully discarded the API Key"),
	ERROR_DISCARD_TOKEN_INVALID_USER(604,"message", "Error: Invalid user"),
	ERROR_DISCARD_TOKEN_UNEXPECTED_EXCEPTION(605,"message", "Error: Something went wrong.  Please try again later"),
	ERROR_DISCARD_TOKEN_API_KEY_NOT_FOUND(603,"message","Error: API Key not found");
	
	private int statusCode;
	private String errorKey;
	private String errorValue;

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Enum constants are single shared instances, so calling any setter changes the values every
	 * later caller sees for the rest of the JVM's life.
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getErrorKey() {
		return errorKey;
	}

	public void setErrorKey(String errorKey) {
		this.errorKey = errorKey;
	}

	public String getErrorValue() {
		return errorValue;
	}

	public void setErrorValue(String errorValue) {
		this.errorValue = errorValue;
	}

	private ClientUserAuthenticatorResponse(int statusCode, String errorKey, String errorValue) {
		this.statusCode = statusCode;
		this.errorKey = errorKey;
		this.errorValue = errorValue;
	}
}
