/*
 * Exposes the order center's HTTP endpoints: a ping, token generation, order transaction execution
 * and token discard. The token endpoints read credentials from request headers and hash the
 * password as MD5 hex before ClientUserAuthenticator checks the client user. A missing header or
 * an unknown user gets an error reply built from ClientUserAuthenticatorResponse. The transaction
 * endpoint sanitizes the request into an OrderCenterContext, validates it, and places the order,
 * turning exceptions into an OrderCenterResponse code. After handling, the endpoints pass the
 * outcome to MonitoringService, which for successful execute actions also refreshes customer
 * details.
 */
package com.zallavia.ordercenter.controller;

import com.zallavia.ordercenter.constant.OrderCenterConstant;
import com.zallavia.ordercenter.constant.OrderError;
import com.zallavia.ordercenter.element.OrderCenterException;
import com.zallavia.ordercenter.model.ActivityLog;
import com.zallavia.ordercenter.request.OrderCenterContext;
import com.zallavia.ordercenter.request.OrderCenterRequest;
import com.zallavia.ordercenter.response.ClientUserAuthenticatorResponse;
import com.zallavia.ordercenter.response.OrderCenterResponse;
import com.zallavia.ordercenter.service.ClientUserAuthenticator;
import com.zallavia.ordercenter.service.ExecuteTransactionService;
import com.zallavia.ordercenter.service.MonitoringService;
import com.zallavia.ordercenter.service.ValidatorSanitizerService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OrderCenterController {

	private static final Logger logger = LoggerFactory.getLogger(OrderCenterController.class);

	private ClientUserAuthenticator clientUserAuthenticator;
	private ExecuteTransactionService executeTransactionService;
	private ValidatorSanitizerService validatorSanitizerService;
	private MonitoringService monitoringService;

	/**
	 * Spring injects the four collaborators through this single constructor. Nothing in this class
	 * reassigns them afterwards.
	 */
	public OrderCenterController(ClientUserAuthenticator clientUserAuthenticator,
			ExecuteTransactionService executeTransactionService, ValidatorSanitizerService validatorSanitizerService,
			MonitoringService monitoringService) {
		this.clientUserAuthenticator = clientUserAuthenticator;
		this.executeTransactionService = executeTransactionService;
		this.validatorSanitizerService = validatorSanitizerService;
		this.monitoringService = monitoringService;
	}
	
	/**
	 * Liveness check with no headers, authentication or monitoring; it returns the same text on
	 * every call.
	 */
	@GetMapping("/ping")
	public String ping() 
	{
		
		logger.info("Order Center is running");
		return "Order Center is running";
	}

	/**
	 * Replies with the authenticator's token response only when the Username and Password headers
	 * are present and the hashed password is accepted. Otherwise it returns the
	 * ERROR_GENERATE_TOKEN_BAD_REQUEST status with a one-entry body.
	 */
	@GetMapping("api/v1/generatetoken")
	public ResponseEntity<Map<String, String>> generateToken(@RequestHeader Map<String, String> authenticationHeaders)
			throws Exception {
		// only header names are logged, values may carry credentials
		logger.info(authenticationHeaders.keySet().toString());

		ResponseEntity<Map<String, String>> authenticateClientUserResponse = null;
		Map<String, String> clientUserAuthenticateResponseBody = new HashMap<>();
		// Captured before any checks so the monitoring call gets the moment the request arrived,
		// not the moment the reply was built.
		long requestReceivedTimeStamp = System.currentTimeMillis();
		String clientUsername = authenticationHeaders.get(OrderCenterConstant.USER_NAME);
		String clientPassword = authenticationHeaders.get(OrderCenterConstant.PASSWORD);
		// This value is not checked for presence; a missing msp-client header reaches the
		// authenticator as null.
		String mspClient = authenticationHeaders.get(OrderCenterConstant.MSP_CLIENT);

		logger.info("action=generateToken, received username={}", clientUsername);
		logger.info("action=generateToken, received msp client={}", mspClient);

		// StringUtils.isEmpty is false only for null and "". A password of " " therefore passes
		// this check and is hashed like any other value.
		if (!(StringUtils.isEmpty(clientUsername) || StringUtils.isEmpty(clientPassword))) 
		{
			// The authenticator receives the lowercase hex MD5 of the password bytes in the
			// platform default charset. For example, "abc" becomes
			// 900150983cd24fb0d6963f7d28e17f72.
			clientPassword = DigestUtils.md5DigestAsHex(clientPassword.getBytes());

			boolean isValidClient = clientUserAuthenticator.validateClientUser(clientUsername, clientPassword,
					mspClient);
			logger.info("validate if it a valid client result={}", isValidClient);
			
			//code if  client user is not registered   --start		  
			  
	        if(!isValidClient) 
	        { 
		      logger.error("The user is not part of the db");
		      // Builds a one-entry body whose key and value come from the enum constant, with that
		      // constant's status code.
		      clientUserAuthenticateResponseBody.put(ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_BAD_REQUEST.getErrorKey(),
				              ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_BAD_REQUEST.getErrorValue());
		      authenticateClientUserResponse = ResponseEntity.status(ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_BAD_REQUEST.getStatusCode())                                       
		                                                       .body(clientUserAuthenticateResponseBody);
		    }
			 //code if  client user is not registered --end		
			else 
			{	
			  // Only a validated user reaches this call. The status and body of the reply come
			  // entirely from the authenticator.
			  authenticateClientUserResponse = clientUserAuthenticator.generateToken(clientUsername, mspClient);
			}
			
		}			 
		else 
		{
			logger.error("The user/password is missing in request headers");
			clientUserAuthenticateResponseBody.put(ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_BAD_REQUEST.getErrorKey(),
		                                           ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_BAD_REQUEST.getErrorValue());
			authenticateClientUserResponse = ResponseEntity.status(ClientUserAuthenticatorResponse.ERROR_GENERATE_TOKEN_BAD_REQUEST.getStatusCode())                                       
		                                                   .body(clientUserAuthenticateResponseBody);		
		}
		// Runs on both success and failure, receiving the final response, the full header map and
		// the arrival time.
		monitoringService.clientUserActivityForAuthenticate(authenticateClientUserResponse, authenticationHeaders,
				requestReceivedTimeStamp);
		
		return authenticateClientUserResponse;
	}

	/**
	 * Validates and executes one order request. The body is always a map with the single key
	 * orderCenterResponse. Apart from the null-request case, the HTTP status equals that
	 * response's code.
	 */
	@PostMapping("api/v1/execute-transaction")
	public @ResponseBody ResponseEntity<Map<String,Object>> executeTransaction(
			@RequestHeader Map<String, String> executeTransactionHeaders,
			@RequestBody OrderCenterRequest orderCenterRequest) throws Exception
	{
		
		// Stays null if the request is null or sanitizing throws. In the sanitizing case,
		// clientUserActivityForOrder then receives null.
		OrderCenterContext orderCenterContext = null;
		Map<String, Object> response = new HashMap<>();
		OrderCenterResponse orderCenterResponseBody = null;
	
		logger.info("The order center received a request for orderCenterRequest={}",orderCenterRequest);
		logger.info("the execute transaction headers passed={}",executeTransactionHeaders.keySet().toString());

		try 
		{
			// Returns 400 with a null orderCenterResponse entry and skips both monitoring calls
			// below.
			if (orderCenterRequest == null) 
			{
				logger.error("action=executeTransaction, orderCenterRequest is null, Bad request");
				response.put("orderCenterResponse", orderCenterResponseBody);
				return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(response);
			} 
			else 
			{
				// Sanitizing runs first, so if it throws, validation never happens. Validation
				// checks the raw headers and request, while placeOrder receives the sanitized
				// context.
				orderCenterContext = validatorSanitizerService.sanitizeOrderCenterContext(executeTransactionHeaders,
						orderCenterRequest);
				
				// Any exception thrown here skips placeOrder and is mapped in the catch block
				// below.
				validatorSanitizerService.validateOrderCenterRequest(executeTransactionHeaders, orderCenterRequest);
				orderCenterResponseBody = executeTransactionService.placeOrder(executeTransactionHeaders, orderCenterContext);
            	response.put("orderCenterResponse", orderCenterResponseBody);
				
            }
		}
		catch(Exception e) 
		{			
			// An OrderCenterException keeps its own code and message; one carrying 410 yields a
			// 410 reply with its message. Any other exception becomes ERROR_500.
			if (e instanceof OrderCenterException) 
			{
				OrderCenterException orderCenterException = (OrderCenterException) e;
				logger.error("There is an order center exception code= {}, message={} thrown e=",
						orderCenterException.getStatusCode(), orderCenterException.getStatusMessage(), e);
				orderCenterResponseBody = new OrderCenterResponse(orderCenterException.getStatusMessage(),
						orderCenterException.getStatusCode());
				response.put("orderCenterResponse", orderCenterResponseBody);
			}
			else
			{
				logger.error("There is an exception e=", e);
				orderCenterResponseBody = new OrderCenterResponse(OrderError.ERROR_500.getMessage(),
						OrderError.ERROR_500.getCode());
				response.put("orderCenterResponse", orderCenterResponseBody);
			}
			
		}

		// Customer details are refreshed only when the code is 200 and the context's action equals
		// ActivityLog.Action.EXECUTE, ignoring case. Other successful actions reach only the
		// activity record below.
		if (orderCenterResponseBody.getCode() == HttpStatus.OK.value() && ActivityLog.Action.EXECUTE.toString().equalsIgnoreCase(orderCenterContext.getAction())) 
		{
				monitoringService.updateEntireCustomerDetail(orderCenterContext, orderCenterResponseBody);
		}
		
		// Records every outcome that reaches this point, successful or failed, together with the
		// context, which may be null.
		monitoringService.clientUserActivityForOrder(orderCenterContext, orderCenterResponseBody);

		// The numeric response code doubles as the HTTP status of the reply.
		return ResponseEntity.status(orderCenterResponseBody.getCode()).body(response);
	}

	/**
	 * Discards the token for the msp-client value after the same header credential check as
	 * generateToken. The api-key header must also be present, but only its presence is checked
	 * here.
	 */
	@DeleteMapping("api/v1/discard/token")
	public ResponseEntity<OrderCenterResponse> discardToken(@RequestHeader Map<String, String> authenticationHeaders)
			throws Exception 
	{
		
		// only header names are logged, values may carry credentials
		logger.info(authenticationHeaders.keySet().toString());
				
		// Assigned on every branch below before the monitoring call uses it.
		ResponseEntity<OrderCenterResponse> discardClientTokenResponse = null;
		long requestReceivedTimeStamp = System.currentTimeMillis();
		String clientUsername = authenticationHeaders.get(OrderCenterConstant.USER_NAME);
		String clientPassword = authenticationHeaders.get(OrderCenterConstant.PASSWORD);
		String mspClient = authenticationHeaders.get(OrderCenterConstant.MSP_CLIENT);
		String apiKey= authenticationHeaders.get(OrderCenterConstant.API_KEY);
		logger.info("action=discardToken, received username={}",clientUsername);
		logger.info("action=discardToken, received msp client={}",mspClient);

		if (!(StringUtils.isEmpty(clientUsername) || StringUtils.isEmpty(clientPassword)))
		{
			// The api-key check comes before credential validation, so a request without it is
			// rejected without contacting the authenticator.
			if(StringUtils.isEmpty(apiKey))
			{
				OrderCenterResponse discardTokenResponse = new OrderCenterResponse();				
				discardTokenResponse.setCode(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_API_KEY_NOT_FOUND.getStatusCode());
				discardTokenResponse.setMessage(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_API_KEY_NOT_FOUND.getErrorValue());
				
				discardClientTokenResponse = ResponseEntity.status(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_API_KEY_NOT_FOUND.getStatusCode())
				                              .body(discardTokenResponse);
				
			}
			else
			{
				// Hashed the same way as in generateToken, so the same password produces the same
				// value in both endpoints.
				clientPassword = DigestUtils.md5DigestAsHex(clientPassword.getBytes());
				
				//validate if it a valid client
				boolean isValidClient  = clientUserAuthenticator.validateClientUser(clientUsername, clientPassword,mspClient);
				logger.info("validate if it a valid client result={}",isValidClient);			
			    if(!isValidClient)
			    {
			    	logger.error("The user is not part of the db");
			    	OrderCenterResponse discardTokenResponse = new OrderCenterResponse();
			    	discardTokenResponse.setCode(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_INVALID_USER.getStatusCode());
			    	discardTokenResponse.setMessage(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_INVALID_USER.getErrorValue());
			    	discardClientTokenResponse = ResponseEntity.status(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_INVALID_USER.getStatusCode())                                  
		                                                           .body(discardTokenResponse);	
			    }
			    else
			    {			    	
			      // The token to discard is chosen by mspClient alone; the username serves only
			      // for validation.
			      discardClientTokenResponse = clientUserAuthenticator.discardToken(mspClient);
			    }
			}
				
		}			 
		else 
		{
			// Missing credentials reuse the invalid-user error rather than a separate code.
			OrderCenterResponse discardTokenResponse = new OrderCenterResponse();
	    	discardTokenResponse.setCode(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_INVALID_USER.getStatusCode());
	    	discardTokenResponse.setMessage(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_INVALID_USER.getErrorValue());
	    	discardClientTokenResponse = ResponseEntity.status(ClientUserAuthenticatorResponse.ERROR_DISCARD_TOKEN_INVALID_USER.getStatusCode())
	                                                   .body(discardTokenResponse);
					
		}
		
		// Runs for every branch, receiving the final response, the full header map and the arrival
		// time.
		monitoringService.clientUserActivityForDiscard(discardClientTokenResponse, authenticationHeaders,
				requestReceivedTimeStamp);
		
		return discardClientTokenResponse;
	}

}
