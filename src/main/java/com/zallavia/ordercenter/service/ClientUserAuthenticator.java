package com.zallavia.ordercenter.service;

import com.zallavia.ordercenter.response.OrderCenterResponse;

import java.util.Map;

import org.springframework.http.ResponseEntity;

/**
 * This interface contains methods to be implemented by the class authenticating
 * the client user and generating or discarding its token.
 *         
 */

public interface ClientUserAuthenticator {

	public boolean validateClientUser(String user, String password, String msp);

	public ResponseEntity<Map<String, String>> generateToken(String clientUserName, String mspClient) throws Exception;
	
	public ResponseEntity<OrderCenterResponse> discardToken(String mspClient) throws Exception;
}
