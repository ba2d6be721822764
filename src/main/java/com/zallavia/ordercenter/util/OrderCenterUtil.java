/*
 * Builds HTTP request factories with fixed timeouts; each call returns a new factory.
 */
package com.zallavia.ordercenter.util;

import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

public class OrderCenterUtil {

	/**
	 * Ten seconds are allowed to open a connection, and sixty seconds of silence are allowed while
	 * reading.
	 */
	private static final int CONNECT_TIMEOUT_MILLIS = 10000;
	private static final int READ_TIMEOUT_MILLIS = 60000;

	/*
	 * The request factory of the RestTemplates that call Paracloud.
	 */
	public static ClientHttpRequestFactory getHttpRequestFactory() {
		SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
		requestFactory.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
		requestFactory.setReadTimeout(READ_TIMEOUT_MILLIS);
		return requestFactory;
	}

}
