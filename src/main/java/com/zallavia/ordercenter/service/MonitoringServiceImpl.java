/*
 * Records activity logs for token generation, token discard and order requests, and keeps
 * customer, base plan and addon plan rows in step with order actions. The logging methods build an
 * ActivityLog from headers or the request context and the response. The order log also fills in
 * target subscription and customer details by looking up the addon plan, then the base plan, then
 * the customer. updateEntireCustomerDetail picks a private helper from the context's action type;
 * the helpers either insert new rows or deactivate existing rows and insert replacements. Each
 * change is stamped with the request timestamp and reference number. Every public method catches
 * Exception and only logs it, so a failed log or update is not rethrown to the caller.
 */
package com.zallavia.ordercenter.service;

import com.zallavia.ordercenter.constant.ActionType;
import com.zallavia.ordercenter.constant.OrderCenterConstant;
import com.zallavia.ordercenter.model.ActivityLog;
import com.zallavia.ordercenter.model.AddonPlan;
import com.zallavia.ordercenter.model.BasePlan;
import com.zallavia.ordercenter.model.Customer;
import com.zallavia.ordercenter.model.Paracloud;
import com.zallavia.ordercenter.repository.ActivityLogDao;
import com.zallavia.ordercenter.repository.AddonPlanDao;
import com.zallavia.ordercenter.repository.BasePlanDao;
import com.zallavia.ordercenter.repository.CustomerDao;
import com.zallavia.ordercenter.request.OrderCenterContext;
import com.zallavia.ordercenter.response.OrderCenterResponse;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * Spring service whose four DAOs are field-injected; it holds no other state between calls.
 */
@Service
public class MonitoringServiceImpl implements MonitoringService {

	private static final Logger logger = LoggerFactory.getLogger(MonitoringServiceImpl.class);

	/**
	 * All three logging methods store through this DAO's clientUserActivityForOrder, including the
	 * token generate and discard logs.
	 */
	@Autowired
	private ActivityLogDao activityLogDao;

	@Autowired
	private CustomerDao customerDao;

	@Autowired
	private BasePlanDao basePlanDao;

	@Autowired
	private AddonPlanDao addonPlanDao;

	/**
	 * Builds a GENERATE_TOKEN log from the authentication headers and response. There is no
	 * request context here, so a fresh random UUID serves as the reference number.
	 */
	@Override
	public void clientUserActivityForAuthenticate(ResponseEntity<Map<String, String>> authenticateClientUserResponse, Map<String, String> authenticationHeaders,
			long requestReceivedTimeStamp) {

		try {
			ActivityLog activityLog = new ActivityLog();
			String referenceNumber = UUID.randomUUID().toString();
			activityLog.setReferenceNumber(referenceNumber);
			activityLog.setActionType(ActionType.GENERATE_TOKEN.toString());
			activityLog.setUser(authenticationHeaders.get(OrderCenterConstant.USER_NAME));
			activityLog.setMspId(authenticationHeaders.get(OrderCenterConstant.MSP_CLIENT));
			activityLog.setStatusCode(authenticateClientUserResponse.getStatusCode().value());

			// Only an exact 202 counts as success here, while the order log accepts the whole 2xx
			// range; for example a 200 response is stored as FAILURE.
			if (activityLog.getStatusCode() == HttpStatus.ACCEPTED.value()) {
				activityLog.setStatus(ActivityLog.ActionStatus.SUCCESS);
			} else {
				activityLog.setStatus(ActivityLog.ActionStatus.FAILURE);
			}

			// The message is the body map's toString. A null body throws a NullPointerException
			// here, which the catch below logs, and no activity log is stored.
			activityLog.setStatusMessage(authenticateClientUserResponse.getBody().toString());
			activityLog.setRequestReceivedTimeStamp(requestReceivedTimeStamp);
			// The completed time is taken when the log is built, so together with the received
			// time it spans the whole request.
			activityLog.setRequestCompletedTimeStamp(System.currentTimeMillis());

			logger.info("action=clientUserActivityForAuthenticate, logging the user activity log after authenticate");
			activityLogDao.clientUserActivityForOrder(activityLog);
		} catch (Exception e) {
			logger.error("An exception occurred during logging of user authenticate e=", e);
		}

	}

	/**
	 * Builds the activity log for an order request from the context's metadata and the response.
	 * When the response carries a subscription ID, it resolves the subscription type, SKU and
	 * customer before storing the log.
	 */
	@Override
	public void clientUserActivityForOrder(OrderCenterContext orderCenterContext, OrderCenterResponse orderCenterResponse) {
		try {

			ActivityLog activityLog = new ActivityLog();
			activityLog.setMspId(orderCenterContext.getOrderCenterMetaData().getMspId());
			activityLog.setUser(orderCenterContext.getOrderCenterMetaData().getRequestingClientUser());
			// Action.valueOf needs the upper-cased action to match an enum constant exactly. Any
			// other value throws IllegalArgumentException, and the catch skips storing the log.
			activityLog.setAction(ActivityLog.Action.valueOf(orderCenterContext.getAction().toUpperCase()));
			activityLog.setActionType(orderCenterContext.getActionType());
			activityLog.setRequestReceivedTimeStamp(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			activityLog.setRequestCompletedTimeStamp(System.currentTimeMillis());
			activityLog.setReferenceNumber(orderCenterContext.getReferenceNumber());
			activityLog.setStatusCode(orderCenterResponse.getCode());
			activityLog.setStatusMessage(orderCenterResponse.getMessage());

			// A blank or null subscription ID leaves every target field unset, but the log is
			// still stored.
			if (StringUtils.isNotBlank(orderCenterResponse.getSubscriptionID())) {
				activityLog.setTargetSubscriptionId(orderCenterResponse.getSubscriptionID());
				// The addon lookup comes first. If the ID belongs to an addon, the log is typed
				// ADDON with the addon's SKU, and the addon's base subscription ID drives the base
				// plan lookup.
				AddonPlan existingAddonPlan = addonPlanDao.getAddonPlanForSubscriptionId(orderCenterResponse.getSubscriptionID());

				if (existingAddonPlan != null) {
					logger.info("action=clientUserActivityForOrder, existingAddonPlan susbscription Id={}", existingAddonPlan.getAddonSubscriptionId());
					activityLog.setTargetSubscriptionType(ActivityLog.SubscriptionType.ADDON);
					activityLog.setSkuName(existingAddonPlan.getSkuName());
				}
				// Example: response ID "A1" is an addon whose base is "B1", so the base plan
				// lookup uses "B1". If no addon matches, "A1" itself is tried as a base
				// subscription ID.
				String baseSubscriptionId = existingAddonPlan != null ? existingAddonPlan.getBaseSubscriptionId() : orderCenterResponse.getSubscriptionID();

				BasePlan existingBasePlan = basePlanDao.getBasePlanForSubscriptionId(baseSubscriptionId);

				if (null != existingBasePlan) {
					logger.info("action=clientUserActivityForOrder, existingBasePlan susbscription Id={}", existingBasePlan.getBaseSubscriptionId());
					// The base plan sets the type and SKU only when no addon matched, so an
					// addon's SKU is not overwritten; it still supplies the customer ID in both
					// cases.
					if(existingAddonPlan==null) {
						activityLog.setTargetSubscriptionType(ActivityLog.SubscriptionType.BASE);
						activityLog.setSkuName(existingBasePlan.getSkuName());
					}
					// Customer details are copied only when the customer row exists; otherwise the
					// log keeps the subscription fields alone.
					Customer existingCustomer = customerDao.getCustomerFromCustomerId(existingBasePlan.getCustomerId());
					if (existingCustomer != null) {
						logger.info("action=clientUserActivityForOrder, existingCustomer name={} Id={}", existingCustomer.getCustomerName(), existingCustomer.getCustomerId());
						activityLog.setTargetCustomerId(existingCustomer.getCustomerId());
						activityLog.setTargetCustomerName(existingCustomer.getCustomerName());
						activityLog.setTargetCustomerEmail(existingCustomer.getCustomerEmail());
						activityLog.setTargetCustomerUserFirstName(existingCustomer.getCustomerUserFirstName());
						activityLog.setTargetCustomerUserLastName(existingCustomer.getCustomerUserLastName());
						activityLog.setPhoneNumber(existingCustomer.getPhoneNumber());
					}

				}
			}

			// The whole 2xx range is success; for example 201 is SUCCESS, while 302 or 400 is
			// FAILURE.
			if (orderCenterResponse.getCode() >= 200 && orderCenterResponse.getCode() < 300) {
				activityLog.setStatus(ActivityLog.ActionStatus.SUCCESS);
			} else {
				activityLog.setStatus(ActivityLog.ActionStatus.FAILURE);
			}

			logger.info("action=clientUserActivityForOrder, logging the user activity log after order placement");
			activityLogDao.clientUserActivityForOrder(activityLog);

		} catch (Exception e) {
			logger.error("An exception occurred during logging of user placing order e=", e);
		}
	}

	/**
	 * Dispatches on the context's action type. ActionType.valueOf throws on a null or unknown
	 * string, and the catch turns that into a logged error with no change. Action types without a
	 * branch fall through and change nothing. The response code is not checked here.
	 */
	@Override
	public void updateEntireCustomerDetail(OrderCenterContext orderCenterContext, OrderCenterResponse orderCenterResponse) {

		try {
			// The customer is inserted before its base plan. If the customer insert throws, the
			// base plan insert is skipped.
			if (ActionType.ACTIVATE_BASE_PLAN.equals(ActionType.valueOf(orderCenterContext.getActionType()))) {
				insertNewCustomer(orderCenterContext, orderCenterResponse);
				insertNewCustomerBasePlan(orderCenterContext, orderCenterResponse);
			} else if (ActionType.CHANGE_BASE_PLAN.equals(ActionType.valueOf(orderCenterContext.getActionType()))) {              
				updateBasePlan(orderCenterContext,orderCenterResponse);
			} else if (ActionType.ACTIVATE_ADDON.equals(ActionType.valueOf(orderCenterContext.getActionType()))) {
				activateAddon(orderCenterContext,orderCenterResponse);
			} else if (ActionType.CHANGE_ADDON_QUANTITY.equals(ActionType.valueOf(orderCenterContext.getActionType()))) {              
				changeAddonQuantity(orderCenterContext,orderCenterResponse);
			} else if (ActionType.SUSPEND.equals(ActionType.valueOf(orderCenterContext.getActionType()))) {              
				suspendCustomer(orderCenterContext);
			} else if (ActionType.RESUME.equals(ActionType.valueOf(orderCenterContext.getActionType()))) {              
				resumeCustomer(orderCenterContext);
			} else if (ActionType.CANCEL.equals(ActionType.valueOf(orderCenterContext.getActionType()))) {              
				cancelCustomer(orderCenterContext);
			}
		} catch (Exception e) {
			logger.error("an exception had occurred while updating customer and its details, e=", e);
		}

	}

	/**
	 * Builds an active customer from the context. The creation and modified reference numbers both
	 * take this request's reference, and last-modified equals the activation time.
	 */
	private void insertNewCustomer(OrderCenterContext orderCenterContext, OrderCenterResponse orderCenterResponse) {
		Customer customer = new Customer();

		customer.setMspId(orderCenterContext.getOrderCenterMetaData().getMspId());
		customer.setCustomerId(orderCenterContext.getCustomerId());
		customer.setActive(true);
		customer.setActivationTimeStamp(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
		customer.setCustomerName(orderCenterContext.getCustomerName());
		customer.setCustomerEmail(orderCenterContext.getUserEmail());
		customer.setPhoneNumber(orderCenterContext.getUserPhoneNumber());
		customer.setCustomerUserFirstName(orderCenterContext.getUserFirstName());
		customer.setCustomerUserLastName(orderCenterContext.getUserLastName());
		customer.setCreationReferenceNumber(orderCenterContext.getReferenceNumber());
		customer.setModifiedReferenceNumber(orderCenterContext.getReferenceNumber());
		customer.setLastModified(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());

		customerDao.insertNewCustomer(customer);
	}

	/**
	 * The subscription ID comes from the response, while the customer ID, SKU, quantity and
	 * Paracloud URL and name come from the context. Paracloud is stored embedded in the base plan.
	 */
	private void insertNewCustomerBasePlan(OrderCenterContext orderCenterContext, OrderCenterResponse orderCenterResponse) {

		BasePlan basePlan = new BasePlan();

		basePlan.setCustomerId(orderCenterContext.getCustomerId());
		basePlan.setBaseSubscriptionId(orderCenterResponse.getSubscriptionID());
		basePlan.setActivationTimeStamp(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
		basePlan.setActive(true);
		basePlan.setLastModified(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
		basePlan.setSkuName(orderCenterContext.getSkuCode());

		Paracloud paracloud = new Paracloud();
		paracloud.setUrl(orderCenterContext.getOrderCenterMetaData().getParacloudUrl());
		paracloud.setCloudName(orderCenterContext.getOrderCenterMetaData().getParacloudCloudName());

		basePlan.setParaCloud(paracloud);
		basePlan.setNumQuantity(orderCenterContext.getNumQuantity());
		basePlan.setCreationReferenceNumber(orderCenterContext.getReferenceNumber());
		basePlan.setModifiedReferenceNumber(orderCenterContext.getReferenceNumber());

		basePlanDao.insertNewBasePlan(basePlan);
	}

	/**
	 * A base plan change keeps history. The active record is deactivated and a copy with the new
	 * SKU, keeping the replaced plan's quantity, is inserted as a new record. Nothing happens when
	 * no active base plan matches.
	 */
	private void updateBasePlan(OrderCenterContext orderCenterContext,OrderCenterResponse orderCenterResponse) {

		BasePlan newUpdatedBasePlan = new BasePlan();
		// The plan being replaced is looked up by the context's subscription ID; the response is
		// not used here.
		BasePlan existingActiveBasePlan = basePlanDao.getActiveBasePlanForSubscriptionId(orderCenterContext.getSubscriptionID());

		if(null != existingActiveBasePlan) {

			// The copy is taken before the existing record is modified. This way the new record
			// inherits the customer, quantity and Paracloud, and not the deactivation stamps.
			// BeanUtils.copyProperties is shallow, so both objects refer to the same Paracloud
			// instance.
			BeanUtils.copyProperties(existingActiveBasePlan, newUpdatedBasePlan);

			existingActiveBasePlan.setActive(false);
			existingActiveBasePlan.setDeactivationTimeStamp(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			existingActiveBasePlan.setLastModified(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			existingActiveBasePlan.setModifiedReferenceNumber(orderCenterContext.getReferenceNumber());

			// The old record is saved as inactive before the replacement is inserted.
			basePlanDao.updateBasePlan(existingActiveBasePlan);
			// The copied id is cleared so the insert does not carry the deactivated record's id.
			newUpdatedBasePlan.setId(null);
			newUpdatedBasePlan.setActivationTimeStamp(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			newUpdatedBasePlan.setLastModified(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			newUpdatedBasePlan.setCreationReferenceNumber(orderCenterContext.getReferenceNumber());
			newUpdatedBasePlan.setModifiedReferenceNumber(orderCenterContext.getReferenceNumber());
			newUpdatedBasePlan.setSkuName(orderCenterContext.getSkuCode());

			basePlanDao.insertNewBasePlan(newUpdatedBasePlan);
		}

	}

	/**
	 * Links a new addon to the active base plan found by the context's subscription ID. The
	 * addon's own subscription ID comes from the response. Its quantity is the fixed activation
	 * constant, not the context value. If no active base plan matches, nothing is inserted.
	 */
	private void activateAddon(OrderCenterContext orderCenterContext,OrderCenterResponse orderCenterResponse) {

		AddonPlan addonPlan = new AddonPlan();

		BasePlan existingActiveBasePlan = basePlanDao.getActiveBasePlanForSubscriptionId(orderCenterContext.getSubscriptionID());

		if(null != existingActiveBasePlan) {

			addonPlan.setBaseSubscriptionId(existingActiveBasePlan.getBaseSubscriptionId());
			addonPlan.setActive(true);
			addonPlan.setActivationTimeStamp(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			addonPlan.setLastModified(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			addonPlan.setAddonSubscriptionId(orderCenterResponse.getSubscriptionID());
			addonPlan.setNumQuantity(OrderCenterConstant.NO_OF_ADDON_PACK_ALLOWED_DURING_ACTIVATION);
			addonPlan.setCreationReferenceNumber(orderCenterContext.getReferenceNumber());
			addonPlan.setModifiedReferenceNumber(orderCenterContext.getReferenceNumber());
			addonPlan.setSkuName(orderCenterContext.getSkuCode());


			addonPlanDao.insertAddonPlan(addonPlan);
		}

	}

	/**
	 * A quantity of zero only deactivates the active addon. Any other quantity inserts a new
	 * active addon record with that quantity and then deactivates the old one. Example: "3" gives
	 * a new record with quantity 3 that keeps the old SKU and base link; "0" gives no new record.
	 * If no active addon matches, nothing happens.
	 */
	private void changeAddonQuantity(OrderCenterContext orderCenterContext,OrderCenterResponse orderCenterResponse) {

		AddonPlan existingAddonPlan = addonPlanDao.getActiveAddonPlanForSubscriptionId(orderCenterContext.getSubscriptionID());

		// Integer.parseInt throws NumberFormatException on a null or non-numeric quantity; the
		// caller's catch logs it and no change is made.
		if(null != existingAddonPlan && Integer.parseInt(orderCenterContext.getNumQuantity())==0) {

			existingAddonPlan.setActive(false);
			existingAddonPlan.setLastModified(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			existingAddonPlan.setDeactivationTimeStamp(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			existingAddonPlan.setModifiedReferenceNumber(orderCenterContext.getReferenceNumber());

			addonPlanDao.updateAddonPlan(existingAddonPlan);

		}
		else if(null != existingAddonPlan && Integer.parseInt(orderCenterContext.getNumQuantity())!=0) {

			// The new record takes its subscription ID from the response and its SKU and base
			// subscription from the record it replaces.
			AddonPlan addonPlan = new AddonPlan();

			addonPlan.setBaseSubscriptionId(existingAddonPlan.getBaseSubscriptionId());
			addonPlan.setActive(true);
			addonPlan.setActivationTimeStamp(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			addonPlan.setLastModified(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			addonPlan.setAddonSubscriptionId(orderCenterResponse.getSubscriptionID());
			addonPlan.setNumQuantity(orderCenterContext.getNumQuantity());
			addonPlan.setCreationReferenceNumber(orderCenterContext.getReferenceNumber());
			addonPlan.setModifiedReferenceNumber(orderCenterContext.getReferenceNumber());
			addonPlan.setSkuName(existingAddonPlan.getSkuName());

			addonPlanDao.insertAddonPlan(addonPlan);


			// The old record is deactivated only after the replacement has been inserted.
			existingAddonPlan.setActive(false);
			existingAddonPlan.setDeactivationTimeStamp(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			existingAddonPlan.setLastModified(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			existingAddonPlan.setModifiedReferenceNumber(orderCenterContext.getReferenceNumber());

			addonPlanDao.updateAddonPlan(existingAddonPlan);
		}
	}

	/**
	 * Resolves the base subscription first: if the context ID is an active addon, the addon's base
	 * ID is used; otherwise the ID itself is used. Then the customer of the active base plan is
	 * flagged suspended. A null customer throws a NullPointerException, which the caller's catch
	 * logs.
	 */
	private void suspendCustomer(OrderCenterContext orderCenterContext) {

		AddonPlan existingAddonPlan = addonPlanDao.getActiveAddonPlanForSubscriptionId(orderCenterContext.getSubscriptionID());

		String baseSubscriptionId = existingAddonPlan != null ? existingAddonPlan.getBaseSubscriptionId() : orderCenterContext.getSubscriptionID();

		BasePlan existingBasePlan = basePlanDao.getActiveBasePlanForSubscriptionId(baseSubscriptionId);

		if(null != existingBasePlan) {

			Customer existingCustomer = customerDao.getCustomerFromCustomerId(existingBasePlan.getCustomerId());
			existingCustomer.setModifiedReferenceNumber(orderCenterContext.getReferenceNumber());
			customerDao.suspendCustomer(true,existingCustomer);
		}
	}

	/**
	 * Same lookup chain as suspendCustomer, but passes false to clear the suspension.
	 */
	private void resumeCustomer(OrderCenterContext orderCenterContext) {

		AddonPlan existingAddonPlan = addonPlanDao.getActiveAddonPlanForSubscriptionId(orderCenterContext.getSubscriptionID());

		String baseSubscriptionId = existingAddonPlan != null ? existingAddonPlan.getBaseSubscriptionId() : orderCenterContext.getSubscriptionID();

		BasePlan existingBasePlan = basePlanDao.getActiveBasePlanForSubscriptionId(baseSubscriptionId);

		if(null != existingBasePlan) {

			Customer existingCustomer = customerDao.getCustomerFromCustomerId(existingBasePlan.getCustomerId());
			existingCustomer.setModifiedReferenceNumber(orderCenterContext.getReferenceNumber());
			customerDao.suspendCustomer(false,existingCustomer);			
		}
	}

	/**
	 * Cancels the whole account: the active base plan, then each of its active addons, then the
	 * customer. All are stamped with the same request time and reference. Nothing happens when no
	 * active base plan resolves.
	 */
	private void cancelCustomer(OrderCenterContext orderCenterContext) {

		AddonPlan existingAddonPlan = addonPlanDao.getActiveAddonPlanForSubscriptionId(orderCenterContext.getSubscriptionID());

		String baseSubscriptionId = existingAddonPlan != null ? existingAddonPlan.getBaseSubscriptionId() : orderCenterContext.getSubscriptionID();

		BasePlan existingBasePlan = basePlanDao.getActiveBasePlanForSubscriptionId(baseSubscriptionId);


		if(null != existingBasePlan) {

			existingBasePlan.setActive(false);
			existingBasePlan.setDeactivationTimeStamp(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			existingBasePlan.setLastModified(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			existingBasePlan.setModifiedReferenceNumber(orderCenterContext.getReferenceNumber());
			
			basePlanDao.updateBasePlan(existingBasePlan);

			// Addons are found by the base plan's own subscription ID, so this works whether the
			// request named the base or an addon. A null list and null entries are skipped.
			List<AddonPlan> existingAddonPlans = addonPlanDao.getActiveAddonPlanForBaseSubscriptionId(existingBasePlan.getBaseSubscriptionId());
			
			if(existingAddonPlans!=null) {
				for(AddonPlan addonPlan : existingAddonPlans) {
					if(addonPlan!=null) {
						addonPlan.setActive(false);
						addonPlan.setDeactivationTimeStamp(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
						addonPlan.setLastModified(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
						addonPlan.setModifiedReferenceNumber(orderCenterContext.getReferenceNumber());
						addonPlanDao.updateAddonPlan(addonPlan);
					}
				}
			}
			
			// A null customer throws a NullPointerException here, after the base plan and addons
			// are already updated. The caller's catch only logs it, so those updates stay.
			Customer existingCustomer = customerDao.getCustomerFromCustomerId(existingBasePlan.getCustomerId());
			existingCustomer.setActive(false);
			existingCustomer.setDeactivationTimeStamp(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			existingCustomer.setLastModified(orderCenterContext.getOrderCenterMetaData().getRequestTimeStamp());
			existingCustomer.setModifiedReferenceNumber(orderCenterContext.getReferenceNumber());

			customerDao.cancelCustomer(existingCustomer);
		} 
	}

	/**
	 * Mirrors the authenticate log with DISCARD_TOKEN and a fresh UUID. The message comes from the
	 * response body's getMessage, and no SUCCESS or FAILURE status is set. A null body throws, and
	 * the catch skips storing.
	 */
	@Override
	public void clientUserActivityForDiscard(ResponseEntity<OrderCenterResponse> discardResponse, Map<String, String> authenticationHeaders,
			long requestReceivedTimeStamp) {

		try {
			ActivityLog activityLog = new ActivityLog();
			String referenceNumber = UUID.randomUUID().toString();
			activityLog.setReferenceNumber(referenceNumber);
			activityLog.setActionType(ActionType.DISCARD_TOKEN.toString());
			activityLog.setUser(authenticationHeaders.get(OrderCenterConstant.USER_NAME));
			activityLog.setMspId(authenticationHeaders.get(OrderCenterConstant.MSP_CLIENT));
			activityLog.setStatusCode(discardResponse.getStatusCode().value());
			activityLog.setStatusMessage(discardResponse.getBody().getMessage());
			activityLog.setRequestReceivedTimeStamp(requestReceivedTimeStamp);
			activityLog.setRequestCompletedTimeStamp(System.currentTimeMillis());

			logger.info("action=clientUserActivityForAuthenticate, logging the user activity log after authenticate");
			activityLogDao.clientUserActivityForOrder(activityLog);
		} catch (Exception e) {
			logger.error("An exception occurred during logging of user authenticate e=", e);
		}

		
	}

}
