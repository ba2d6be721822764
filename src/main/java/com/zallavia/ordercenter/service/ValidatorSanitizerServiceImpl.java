/*
 * Checks an incoming order request and turns it into the context object used for later processing.
 * validateOrderCenterRequest returns nothing when the request passes; otherwise it throws
 * OrderCenterException with an OrderError code for a missing or unknown action type, or for a
 * field that action type requires but that is blank or malformed. sanitizeOrderCenterContext
 * repeats the action type check, then builds a new OrderCenterContext holding only the fields its
 * action type uses, plus a fresh reference number, a request timestamp, the client user found by
 * MSP id and API key, and paracloud details. It does not recheck required fields, so blank values
 * are copied as they are.
 */
package com.zallavia.ordercenter.service;

import com.zallavia.ordercenter.constant.ActionType;
import com.zallavia.ordercenter.constant.OrderCenterConstant;
import com.zallavia.ordercenter.constant.OrderError;
import com.zallavia.ordercenter.element.OrderCenterException;
import com.zallavia.ordercenter.model.ActivityLog;
import com.zallavia.ordercenter.model.Paracloud;
import com.zallavia.ordercenter.repository.ClientUserDao;
import com.zallavia.ordercenter.repository.ParacloudDao;
import com.zallavia.ordercenter.request.OrderCenterContext;
import com.zallavia.ordercenter.request.OrderCenterMetaData;
import com.zallavia.ordercenter.request.OrderCenterRequest;

import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ValidatorSanitizerServiceImpl implements ValidatorSanitizerService  {

	private static final Logger logger = LoggerFactory.getLogger(ValidatorSanitizerServiceImpl.class);

	@Autowired
	ClientUserDao clientUserDao;

	@Autowired
	ParacloudDao paracloudDao;

	@Override
	public void validateOrderCenterRequest(Map<String, String> executeTransactionHeaders,
			OrderCenterRequest orderCenterRequest) throws Exception {
		// The action header is only logged here and does not change which checks run.
		String action = executeTransactionHeaders.get(OrderCenterConstant.EXECUTE_TRANSACTION_HEADER_ACTION);
		logger.info("action=validateOrderCenterRequest, action={}", action);
		try {
			// valueOf never returns null; a name matching no constant exactly (case counts) throws
			// IllegalArgumentException, which the catch maps to the same 409, so a null type and
			// an unknown type such as "activate_base_plan" both fail alike.
			if (orderCenterRequest.getActionType() == null || ActionType.valueOf(orderCenterRequest.getActionType()) == null) {
				throw new OrderCenterException(OrderError.ERROR_409.getCode(), OrderError.ERROR_409.getMessage());
			}
		} catch (IllegalArgumentException e) {
			throw new OrderCenterException(OrderError.ERROR_409.getCode(), OrderError.ERROR_409.getMessage());
		}
		
		// For this type only a non-blank email is needed; its format is not checked.
		if(ActionType.IS_EMAIL_REGISTERED.toString().equals(orderCenterRequest.getActionType().toString()) &&
				StringUtils.isBlank(orderCenterRequest.getUserEmail())) {
			throw new OrderCenterException(OrderError.ERROR_407.getCode(), OrderError.ERROR_407.getMessage());
		}
		
		// Fields are checked in a fixed order and only the first blank one is reported, e.g. a
		// request missing both first name and email fails with 405, not 407.
		if (ActionType.ACTIVATE_BASE_PLAN.toString().equals(orderCenterRequest.getActionType().toString())) {	
			if (StringUtils.isBlank(orderCenterRequest.getCustomerName())) {
				throw new OrderCenterException(OrderError.ERROR_401.getCode(), OrderError.ERROR_401.getMessage());
			} else if (StringUtils.isBlank(orderCenterRequest.getUserFirstName())) {
				throw new OrderCenterException(OrderError.ERROR_405.getCode(), OrderError.ERROR_405.getMessage());
			} else if (StringUtils.isBlank(orderCenterRequest.getUserLastName())) {
				throw new OrderCenterException(OrderError.ERROR_406.getCode(), OrderError.ERROR_406.getMessage());
			} else if (StringUtils.isBlank(orderCenterRequest.getUserEmail())) {
				throw new OrderCenterException(OrderError.ERROR_407.getCode(), OrderError.ERROR_407.getMessage());
			} else if (StringUtils.isBlank(orderCenterRequest.getUserPhoneNumber())) {
				throw new OrderCenterException(OrderError.ERROR_408.getCode(), OrderError.ERROR_408.getMessage());
			} else if (StringUtils.isBlank(orderCenterRequest.getSkuCode())) {
				throw new OrderCenterException(OrderError.ERROR_410.getCode(), OrderError.ERROR_410.getMessage());
			}
			
			// The format check runs only after every blank check passes, so a blank email gives
			// 407 while a malformed one gives 301.
			boolean isValidEmail = validateEmail(orderCenterRequest.getUserEmail());
			logger.info("action=validate Email, is vaid email={}", isValidEmail);
			if (!isValidEmail) {				
					throw new OrderCenterException(OrderError.ERROR_301.getCode(), OrderError.ERROR_301.getMessage());
			}
		} 


		// Each of these six types acts on an existing subscription, so a blank subscription id
		// fails with 402 before any later check.
		if (ActionType.CHANGE_BASE_PLAN.toString().equals(orderCenterRequest.getActionType().toString())
				|| ActionType.ACTIVATE_ADDON.toString().equals(orderCenterRequest.getActionType().toString())
				|| ActionType.CHANGE_ADDON_QUANTITY.toString().equals(orderCenterRequest.getActionType().toString())
				|| ActionType.SUSPEND.toString().equals(orderCenterRequest.getActionType().toString())
				|| ActionType.RESUME.toString().equals(orderCenterRequest.getActionType().toString())
				|| ActionType.CANCEL.toString().equals(orderCenterRequest.getActionType().toString())) {
			if (StringUtils.isBlank(orderCenterRequest.getSubscriptionID())) {
				throw new OrderCenterException(OrderError.ERROR_402.getCode(), OrderError.ERROR_402.getMessage());
			}
		}

		// The add-on quantity is not checked for ACTIVATE_ADDON; only the SKU is required here.
		if (ActionType.CHANGE_BASE_PLAN.toString().equals(orderCenterRequest.getActionType().toString())
				|| ActionType.ACTIVATE_ADDON.toString().equals(orderCenterRequest.getActionType().toString())) {
			if (StringUtils.isBlank(orderCenterRequest.getSkuCode())) {
				throw new OrderCenterException(OrderError.ERROR_410.getCode(), OrderError.ERROR_410.getMessage());
			}
		}

		if (ActionType.CHANGE_ADDON_QUANTITY.toString().equals(orderCenterRequest.getActionType().toString())) {
			// matches needs the whole string to be digits: "12" and "0" pass, while "-1", "1.5"
			// and " 3" fail with 403; very long digit strings also pass since the value is never
			// parsed.
			if (StringUtils.isBlank(orderCenterRequest.getNumQuantity()) ||
					!orderCenterRequest.getNumQuantity().matches("\\d+")) {
				throw new OrderCenterException(OrderError.ERROR_403.getCode(), OrderError.ERROR_403.getMessage());
			}
		}
		
	}

	@Override
	public OrderCenterContext sanitizeOrderCenterContext(Map<String, String> executeTransactionHeaders,
			OrderCenterRequest orderCenterRequest) {
		OrderCenterContext orderCenterContext = new OrderCenterContext();
		// The API key is used only for the client user lookup further down.
		String token = executeTransactionHeaders.get(OrderCenterConstant.API_KEY);
		String action = executeTransactionHeaders.get(OrderCenterConstant.EXECUTE_TRANSACTION_HEADER_ACTION);
		// Any other header value leaves the context's action unset rather than failing.
		if (StringUtils.isNotBlank(action)
				&& (ActivityLog.Action.EXECUTE.getAction().equals(action)
						|| ActivityLog.Action.VALIDATE.getAction().equals(action))) {
			orderCenterContext.setAction(action);
		}

		try {
			// Repeats the check from validateOrderCenterRequest, so this method also throws 409
			// for a missing or unknown action type.
			if (orderCenterRequest.getActionType() == null || ActionType.valueOf(orderCenterRequest.getActionType()) == null) {
				throw new OrderCenterException(OrderError.ERROR_409.getCode(), OrderError.ERROR_409.getMessage());
			}
		} catch (IllegalArgumentException e) {
			throw new OrderCenterException(OrderError.ERROR_409.getCode(), OrderError.ERROR_409.getMessage());
		}
		orderCenterContext.setActionType(orderCenterRequest.getActionType());

		String mspClient = executeTransactionHeaders.get(OrderCenterConstant.MSP_CLIENT);
		OrderCenterMetaData orderCenterMetaData = new OrderCenterMetaData();
		orderCenterMetaData.setMspId(mspClient);

		/**
		 * A new request reference number is generated for every request.
		 */
		String referenceNumber = UUID.randomUUID().toString();
		orderCenterContext.setReferenceNumber(referenceNumber);
		
		// Milliseconds since the epoch, taken when the context is built.
		orderCenterMetaData.setRequestTimeStamp(System.currentTimeMillis());
		// Looked up with the MSP id just stored from the header, together with the API key.
		String requestingClientUser = clientUserDao.getUserInfoBymspIdAndToken(orderCenterMetaData.getMspId(), token);

		orderCenterMetaData.setRequestingClientUser(requestingClientUser);

		// Fetch Paracloud details
		Paracloud paracloudDetail = paracloudDao.getParacloudDetailsForMspClient(mspClient);
		// When no paracloud record exists for the client, the URL and cloud name stay unset and no
		// error is raised.
		if (null != paracloudDetail) {
			orderCenterMetaData.setParacloudUrl(paracloudDetail.getUrl());
			orderCenterMetaData.setParacloudCloudName(paracloudDetail.getCloudName());
		}		
	
		orderCenterContext.setOrderCenterMetaData(orderCenterMetaData);

		// This check is separate from the if/else chain below, which matches none of its branches
		// for this type, so only the email is copied.
		if(ActionType.IS_EMAIL_REGISTERED.toString().equals(orderCenterRequest.getActionType().toString())) {
			orderCenterContext.setUserEmail(orderCenterRequest.getUserEmail());
		}
		
		if (ActionType.ACTIVATE_BASE_PLAN.toString().equals(orderCenterRequest.getActionType().toString())) {
			// A new customer id is made on every call, separate from the reference number, so two
			// calls for the same request give different ids.
			String customerId = UUID.randomUUID().toString();
			orderCenterContext.setCustomerId(customerId);
			orderCenterContext.setCustomerName(orderCenterRequest.getCustomerName());
			orderCenterContext.setUserFirstName(orderCenterRequest.getUserFirstName());
			orderCenterContext.setUserLastName(orderCenterRequest.getUserLastName());
			orderCenterContext.setUserEmail(orderCenterRequest.getUserEmail());
			orderCenterContext.setUserPhoneNumber(orderCenterRequest.getUserPhoneNumber());
			// The quantity always comes from the constant; any quantity sent with the request is
			// ignored for this type.
			orderCenterContext.setNumQuantity(OrderCenterConstant.NO_OF_BASE_PACK_ALLOWED);
			orderCenterContext.setSkuCode(orderCenterRequest.getSkuCode());
		}
		else if(ActionType.CHANGE_BASE_PLAN.toString().equals(orderCenterRequest.getActionType().toString()))
		{
			orderCenterContext.setSubscriptionID(orderCenterRequest.getSubscriptionID());
			orderCenterContext.setSkuCode(orderCenterRequest.getSkuCode());
		}
		else if(ActionType.ACTIVATE_ADDON.toString().equals(orderCenterRequest.getActionType().toString()))
		{
			orderCenterContext.setSubscriptionID(orderCenterRequest.getSubscriptionID());
			orderCenterContext.setSkuCode(orderCenterRequest.getSkuCode());
			// The quantity is copied as sent; validation does not check it for this type.
			orderCenterContext.setNumQuantity(orderCenterRequest.getNumQuantity());
		}
		else if(ActionType.CHANGE_ADDON_QUANTITY.toString().equals(orderCenterRequest.getActionType().toString()))
		{
			orderCenterContext.setSubscriptionID(orderCenterRequest.getSubscriptionID());
			orderCenterContext.setNumQuantity(orderCenterRequest.getNumQuantity());
		}
		else if(ActionType.SUSPEND.toString().equals(orderCenterRequest.getActionType().toString())
				|| ActionType.RESUME.toString().equals(orderCenterRequest.getActionType().toString())
				|| ActionType.CANCEL.toString().equals(orderCenterRequest.getActionType().toString()))
		{
			orderCenterContext.setSubscriptionID(orderCenterRequest.getSubscriptionID());
		}		

		return orderCenterContext;
	}

	private boolean validateEmail(String emailId) {
		String regex = "^[A-Za-z0-9._]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(emailId);

		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}

	}
}
