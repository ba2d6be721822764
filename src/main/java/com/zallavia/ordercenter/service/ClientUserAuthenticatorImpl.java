/*
 * Checks client users against stored credentials, and obtains or checks an MSP token by calling
 * the remote authenticate endpoint for the client's cloud. validateClientUser only reads
 * ClientUserDao. generateToken and discardToken both load cloud details from ParacloudDao, encrypt
 * the cloud password with aesEncrypt, and send user name, encrypted password and client type as
 * headers on a GET. Each then maps the outcome to a reply. Only generateToken writes back, storing
 * the token and its time on the client user via updateMspTokenForClientUser.
 */
package com.zallavia.ordercenter.service;

import com.zallavia.ordercenter.constant.OrderCenterConstant;
import com.zallavia.ordercenter.model.ClientUser;
import com.zallavia.ordercenter.model.Paracloud;
import com.zallavia.ordercenter.repository.ClientUserDao;
import com.zallavia.ordercenter.repository.ParacloudDao;
import com.zallavia.ordercenter.response.ClientUserAuthenticatorResponse;
import com.zallavia.ordercenter.response.OrderCenterResponse;
import com.zallavia.ordercenter.util.OrderCenterUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.ModelAndView;

@Service
public class ClientUserAuthenticatorImpl implements ClientUserAuthenticator {
	private static final Logger logger = LoggerFactory.getLogger(ClientUserAuthenticatorImpl.class);

	/**
	 * Two placeholders, filled in order with the cloud's base URL and its cloud name, giving
	 * <url>/paracloud/cloud/<cloudName>/authenthicate.
	 */
	private static final String AUTHENTICATE_API = "%s/paracloud/cloud/%s/authenthicate";

	private ClientUserDao clientUserDao;
	private ParacloudDao paracloudDao;

	public ClientUserAuthenticatorImpl(ClientUserDao clientUserDao, ParacloudDao paracloudDao) {
		this.clientUserDao = clientUserDao;
		this.paracloudDao = paracloudDao;
	}

	@Override
	public boolean validateClientUser(String userName, String password, String mspId) {
		// Lookup is by both name and MSP id, so the same user name under another MSP counts as
		// absent and returns false.
		ClientUser clientUser = clientUserDao.getUserInfoByNameAndMspId(userName, mspId);
		if (null != clientUser) {
			logger.info("action=validateClientUser, clientUser={}, is present in db", userName);
			// A blank supplied password is rejected before comparing, so a user whose stored
			// password is null or empty can never match. defaultString turns a null stored
			// password into an empty one so getBytes does not fail. Raw UTF-8 bytes are compared,
			// so the stored value must equal exactly the text the caller sends.
			if (StringUtils.isNotBlank(password) && MessageDigest.isEqual(password.getBytes(StandardCharsets.UTF_8),
					StringUtils.defaultString(clientUser.getPassword()).getBytes(StandardCharsets.UTF_8))) {
				return true;
			} else {
				logger.info("action=validateClientUser, invalid password for clientUser={}", userName);
				return false;
			}
		} else {
			logger.info("action=validateClientUser, clientUser={}, is not present in db", userName);
			return false;
		}
	}

	@Override
	public ResponseEntity<Map<String, String>> generateToken(String clientUserName, String mspClient) throws Exception {
		Map<String, String> clientUserAuthenticateResponseBody = new HashMap<>();
		// A missing cloud entry for this MSP client throws a bare Exception with no message before
		// any network call, so callers get that instead of a mapped response.
		Paracloud paracloudDetail = paracloudDao.getParacloudDetailsForMspClient(mspClient);

		if (null == paracloudDetail) {
			throw new Exception();
		}

		String userName = paracloudDetail.getUser();
		String password = paracloudDetail.getPassword();
		String clientType = OrderCenterConstant.INTERNAL_CLIENTTYPE;

		String cipher = OrderCenterConstant.PARACLOUD_AUTHENTICATE_PASSWORD_CIPHER;
		String keyString = "<AES_KEY_PLACEHOLDER>";

		// A fresh random IV is used on each call, so the header value differs between calls even
		// for the same password. If encryption fails, aesEncrypt returns null and the request goes
		// ahead with that value.
		String encrypted = aesEncrypt(password, keyString, cipher);
		logger.info("action=generateToken, password encrypted");

		// Built with the request factory from OrderCenterUtil, whereas discardToken uses a default
		// RestTemplate.
		RestTemplate restTemplate = new RestTemplate(OrderCenterUtil.getHttpRequestFactory());
		HttpHeaders headers = new HttpHeaders();

		headers.add(OrderCenterConstant.PARACLOUD_AUTHENTICATE_HEADER_USER_NAME, userName);
		headers.add(OrderCenterConstant.PARACLOUD_AUTHENTICATE_HEADER_PASSWORD, encrypted);
		headers.add(OrderCenterConstant.PARACLOUD_AUTHENTICATE_HEADER_CLIENT_TYPE, clientType);
		HttpEntity<String> entity = new HttpEntity<String>(headers);

		String authenticateUrl = String.format(AUTHENTICATE_API, paracloudDetail.getUrl(),
				paracloudDetail.getCloudName());
		logger.info("authenticate url={}", authenticateUrl);
		try {

			ResponseEntity<ModelAndView> result = restTemplate.exchange(authenticateUrl, HttpMethod.GET, entity,
					ModelAndView.class);
			logger.info("result of authentication={}", result.getStatusCode());
			HttpHeaders responseHeaders = result.getHeaders();
			String token = responseHeaders.getFirst(OrderCenterConstant.PARACLOUD_AUTHENTICATE_PASSWORD_TOKEN);
			logger.info("action=generateToken, token generated={}", token != null);
			// Only 202 Accepted counts as success; any other status that reaches here, such as
			// 200, yields the 400 bad-request body. If the token header is absent, null is both
			// returned under "token" and stored.
			if (result.getStatusCode().equals(HttpStatus.ACCEPTED)) {
				logger.info("User is authenticated");
				clientUserAuthenticateResponseBody.put("token", token);
				// This call runs inside the try, so a failure while saving the token is caught
				// below and returned as an error response instead of being thrown.
				updateMspTokenForClientUser(clientUserName, mspClient, token);
				return ResponseEntity.status(HttpStatus.ACCEPTED).body(clientUserAuthenticateResponseBody);
			} else {
				logger.error("User is not authenticated");
				clientUserAuthenticateResponseBody.put(
						ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_BAD_REQUEST.getErrorKey(),
						ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_BAD_REQUEST.getErrorValue());
				return ResponseEntity.status(ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_BAD_REQUEST.getStatusCode())
						.body(clientUserAuthenticateResponseBody);
			}
		} catch (Exception e) {
			logger.error("an error occurred e={}", e);
			// RestTemplate's default error handling throws for 4xx and 5xx replies with the status
			// code in the message. A 403 reply therefore lands here and becomes the 400
			// bad-request body. Any other failure, including a network error, becomes the 500
			// body. The check matches "403" anywhere in the message text.
			if (e.getMessage().contains(String.valueOf(HttpStatus.FORBIDDEN.value()))) {
				clientUserAuthenticateResponseBody.put(ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_BAD_REQUEST.getErrorKey(), ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_BAD_REQUEST.getErrorValue());
				return ResponseEntity.status(ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_BAD_REQUEST.getStatusCode()).body(clientUserAuthenticateResponseBody);
			} else {
				clientUserAuthenticateResponseBody.put(ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_UNEXPECTED_EXCEPTION.getErrorKey(), ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_UNEXPECTED_EXCEPTION.getErrorValue());
				return ResponseEntity.status(ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_UNEXPECTED_EXCEPTION.getStatusCode())
						.body(clientUserAuthenticateResponseBody);
			}
		}
	}

	@Override
	public ResponseEntity<OrderCenterResponse> discardToken(String mspClient) throws Exception{
		
		// Every branch below sets only code and message, so subscriptionID always stays null.
		OrderCenterResponse discardTokenBody = new OrderCenterResponse();
		
		Paracloud paracloudDetail = paracloudDao.getParacloudDetailsForMspClient(mspClient);
		
		if (null == paracloudDetail) {
			throw new Exception();
		}

		String userName = paracloudDetail.getUser();
		String password = paracloudDetail.getPassword();
		String clientType = OrderCenterConstant.INTERNAL_CLIENTTYPE;

		String cipher = OrderCenterConstant.PARACLOUD_AUTHENTICATE_PASSWORD_CIPHER;
		String keyString = "<AES_KEY_PLACEHOLDER>";

		String encrypted = aesEncrypt(password, keyString, cipher);
		logger.info("action=discardToken, password encrypted");

		RestTemplate restTemplate = new RestTemplate();
		HttpHeaders headers = new HttpHeaders();

		headers.add(OrderCenterConstant.PARACLOUD_AUTHENTICATE_HEADER_USER_NAME, userName);
		headers.add(OrderCenterConstant.PARACLOUD_AUTHENTICATE_HEADER_PASSWORD, encrypted);
		headers.add(OrderCenterConstant.PARACLOUD_AUTHENTICATE_HEADER_CLIENT_TYPE, clientType);
		HttpEntity<String> entity = new HttpEntity<String>(headers);

		String authenticateUrl = String.format(AUTHENTICATE_API, paracloudDetail.getUrl(),
				paracloudDetail.getCloudName());
		logger.info("authenticate url={}", authenticateUrl);
		try {

			// Same authenticate call as generateToken, but the returned token header is read only
			// to log whether it was present and is never stored.
			ResponseEntity<ModelAndView> result = restTemplate.exchange(authenticateUrl, HttpMethod.GET, entity,
					ModelAndView.class);
			logger.info("result of authentication={}", result.getStatusCode());
			HttpHeaders responseHeaders = result.getHeaders();
			String token = responseHeaders.getFirst(OrderCenterConstant.PARACLOUD_AUTHENTICATE_PASSWORD_TOKEN);
			logger.info("action=discardToken, token generated={}", token != null);
			if (result.getStatusCode().equals(HttpStatus.ACCEPTED)) {
				logger.info("User is authenticated");
				// On 202 the reply carries code 200 with the success text; any other status that
				// does not throw gives code 604 with the invalid-user text.
				discardTokenBody.setCode(ClientUserAuthenticatorResponse.DISCARD_TOKEN_SUCCESS.getStatusCode());
				discardTokenBody.setMessage(ClientUserAuthenticatorResponse.DISCARD_TOKEN_SUCCESS.getErrorValue());
				return ResponseEntity.status(ClientUserAuthenticatorResponse.DISCARD_TOKEN_SUCCESS.getStatusCode())
						.body(discardTokenBody);
			} else {
				logger.error("User is not authenticated");
				discardTokenBody.setCode(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_INVALID_USER.getStatusCode());
				discardTokenBody.setMessage(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_INVALID_USER.getErrorValue());
				return ResponseEntity.status(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_INVALID_USER.getStatusCode())
						.body(discardTokenBody);
			}
		} catch (Exception e) {
			logger.error("an error occurred e={}", e);
			// A 403 in the exception message maps to the same 604 invalid-user reply as a non-202
			// status; every other failure maps to 605.
			if (e.getMessage().contains(String.valueOf(HttpStatus.FORBIDDEN.value()))) {
				discardTokenBody.setCode(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_INVALID_USER.getStatusCode());
				discardTokenBody.setMessage(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_INVALID_USER.getErrorValue());
				return ResponseEntity.status(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_INVALID_USER.getStatusCode()).body(discardTokenBody);
			} else {
				discardTokenBody.setCode(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_UNEXPECTED_EXCEPTION.getStatusCode());
				discardTokenBody.setMessage(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_UNEXPECTED_EXCEPTION.getErrorValue());
				return ResponseEntity.status(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_UNEXPECTED_EXCEPTION.getStatusCode())
						.body(discardTokenBody);
			}
		}
	}
	
	// Key is the MD5 of keyString; output is Base64(random IV + ciphertext)
	private String aesEncrypt(String password, String keyString, String cipherString) {
		// Any failure, such as an unknown transformation name or a cipher mode that rejects an IV,
		// is printed and swallowed, and the method returns null.
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// MD5 always yields 16 bytes, so the key is a 128-bit AES key whatever the length of
			// keyString.
			byte[] keyBytes = md.digest(keyString.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
			// The 16-byte IV matches the AES block size and is drawn fresh from SecureRandom, so
			// encrypting the same password twice gives different output.
			byte[] iv = new byte[16];
			SecureRandom random = new SecureRandom();
			random.nextBytes(iv);
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			Cipher cipher = Cipher.getInstance(cipherString);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			byte[] encryptedBytes = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
			// Placing the IV first means the first 16 decoded bytes are the IV and the rest is
			// ciphertext. For example, with a padded block mode a 10-byte password gives 16
			// ciphertext bytes, or 32 bytes in all, which Base64 encodes to 44 characters.
			byte[] composed = new byte[iv.length + encryptedBytes.length];
			System.arraycopy(iv, 0, composed, 0, iv.length);
			System.arraycopy(encryptedBytes, 0, composed, iv.length, encryptedBytes.length);
			return Base64.getEncoder().encodeToString(composed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void updateMspTokenForClientUser(String clientUserName, String mspClient, String token) {
		// Looks the user up again by name and MSP client. If none matches, nothing is saved and no
		// error is raised, so generateToken still returns 202 with the token.
		ClientUser clientUser = clientUserDao.getUserInfoByNameAndMspId(clientUserName, mspClient);
		if (null != clientUser) {
			clientUser.setMspToken(token);
			clientUser.setMspTokenGenerationTimeStamp(System.currentTimeMillis());
			clientUserDao.updateMspTokenForClientUser(clientUser);
		}
	}

}
