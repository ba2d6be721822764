/*
 * Pairs each numeric result code with the message returned to callers. 200 means success and 301
 * flags bad characters. Codes 401 to 410 each name one missing request field. Codes 416 to 438
 * report rule violations on emails, subscription IDs, SKUs, quantities and pack limits. Codes 500,
 * 510 and 601 cover unknown failures, timeouts and an absent response. The numbers overlap HTTP
 * status numbers because the controller uses a reply's code as its HTTP status.
 */
package com.zallavia.ordercenter.constant;

public enum OrderError 
{

	/**
	 * The controller compares a reply's code with 200. Only that code, paired with an execute
	 * action, triggers the update of stored customer details.
	 */
	SUCCESS(200, "Action Successful / Validation Successful"),
	ERROR_301(301, "Invalid character. Only special characters allowed are ‘@’, ‘ . ’ and ‘_’"),
	/**
	 * The numbers are not contiguous. There is no 404, and nothing between 411 and 415, so adding
	 * a constant means picking an unused number.
	 */
	ERROR_401(401, "Error: Missing field customerName"), ERROR_402(402, "Error: Missing field subscriptionID"), ERROR_403(403,
			"Error: Missing field numQuantity"), ERROR_405(405, "Error: Missing field userFirstName"), ERROR_406(406,
					"Error: Missing field userLastName"), ERROR_407(407,
							"Error: Missing field userEmail"), ERROR_408(408, "Error: Missing field userPhoneNumber"), ERROR_409(
									409,
									"Error: Missing field actionType"), ERROR_410(410, "Error: Missing field skuName"), ERROR_416(416,
							"Invalid email ID: Not matching customer ID in Zallavia Order Center"), ERROR_417(417,
									"Invalid subscription ID: Not matching customer ID in Zallavia Order Center"), ERROR_418(418,
											"Invalid base plan Subscription ID.  Cannot change base plan"), ERROR_419(419,
													"Invalid base plan Subscription ID.  Cannot activate addon"), ERROR_420(420,
															"Invalid add-on Subscription ID.  Cannot change addon quantity"), ERROR_421(
																	421,
																	"Invalid skuName: Please provide a valid base plan SKU in order to activate base plan subscription"), ERROR_422(
																			422,
																			"Invalid skuName: Please provide a valid addon SKU in order to activate addon"), ERROR_423(423,
																					"Invalid skuName: Base plan is already at the desired SKU"), ERROR_424(424,
																							"Invalid quantity specified: Addons are already at the desired quantity"), ERROR_425(
																									425,
																									"Invalid skuName: Specified Addon is incompatible with current base plan"), ERROR_426(426,
																											"Error: Addon pack limit reached"), ERROR_427(427,
																													"Error: Change quantity disallowed because user licenses are in use.  Please login to the Zallavia administration portal and reduce user licenses"), ERROR_428(
																															428,
																															"Error: Change quantity disallowed because managed data is already in use.  Please go to the Zallavia administration portal and reduce your managed data consumption"), ERROR_429(
																																	429,
																																	"Error: Base plan downgrade is not allowed"), ERROR_430(430,
																																			"Error: Required license is not available for this environment"), ERROR_431(
																																					431,
																																					"Error: Invalid token"), ERROR_432(432,
																																							"Invalid skuName: Addons are not supported on a free base plan"), ERROR_433(
																																									433,
																																									"Invalid Subscription ID: Cannot complete Suspend operation"), ERROR_434(434,
																																											"Invalid Subscription ID: Cannot complete Reactivate operation"), ERROR_435(
																																													435,
																																													"Invalid Subscription ID: Cannot complete Cancel/Cease operation"), ERROR_436(
																																															436,
																																															"Invalid skuCode: Base plan already exists, Cannot activate another base plan"), ERROR_437(
																																																	437,
																																																	"Invalid skuCode: Addon already exists, Cannot activate same addon again"), ERROR_438(
																																																			438,
																																																			"Invalid skuName: Please provide a valid base plan SKU in order to change base plan subscription"), ERROR_500(
																																																					500,
																																																					"Unknown Error"), ERROR_510(510,
																																																							"Timeout: Zallavia Order Center too too long to respond"), ERROR_601(601,
																																																									"Couldn’t get a response from Zallavia Order Center");

	/**
	 * The controller builds its fallback reply from ERROR_500's code and message, and that code
	 * then becomes the HTTP status.
	 */
	private final int code;
	private final String message;

	/**
	 * Enum constructors are always private, so the constants declared above are the only
	 * instances.
	 */
	private OrderError(int code, String message)
	{
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

}
