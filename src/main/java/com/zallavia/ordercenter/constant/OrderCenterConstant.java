/*
 * Gathers shared string keys: names of the request headers the controller reads, header and token
 * names for the authentication call, the cipher transformation for its password, and pack limits.
 * The pack limits are kept as strings rather than numbers.
 */
package com.zallavia.ordercenter.constant;

public class OrderCenterConstant {

	/**
	 * The controller reads this header on both token endpoints and passes its value, which may be
	 * absent, straight to the authenticator.
	 */
	public static final String MSP_CLIENT = "msp-client";
	public static final String USER_NAME = "Username";
	public static final String PASSWORD = "Password";
	public static final String PARACLOUD_AUTHENTICATE_HEADER_USER_NAME = "userName";
	public static final String PARACLOUD_AUTHENTICATE_HEADER_PASSWORD = "password";
	public static final String PARACLOUD_AUTHENTICATE_HEADER_CLIENT_TYPE = "clientType";
	/**
	 * Uses the standard Java Cipher transformation format: AES in CBC mode with PKCS5 padding, so
	 * decryption needs the same 16-byte initialization vector used to encrypt.
	 */
	public static final String PARACLOUD_AUTHENTICATE_PASSWORD_CIPHER = "AES/CBC/PKCS5Padding";
	public static final String PARACLOUD_AUTHENTICATE_PASSWORD_KEY_STRING = "<PASSWORD_KEY_PLACEHOLDER>";
	public static final String PARACLOUD_AUTHENTICATE_PASSWORD_TOKEN = "token";
	public static final String NUMBER_OF_DAYS = "noOfDays";
	public static final String EXECUTE_TRANSACTION_HEADER_ACTION = "action";
	public static final String API_KEY="api-key";
	
	public static String INTERNAL_CLIENTTYPE = "ORDER_CENTER";
	public static final String VIEW_MODEL = "view-model";
	
	
	/**
	 * A count of one base pack, stored as text, so callers must parse it before comparing it with
	 * a number.
	 */
	public static final String NO_OF_BASE_PACK_ALLOWED = "1";
	public static final String NO_OF_ADDON_PACK_ALLOWED_DURING_ACTIVATION= "1";
}
