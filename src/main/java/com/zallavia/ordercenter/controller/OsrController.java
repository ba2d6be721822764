/*
 * Serves read-only HTTP GET endpoints that let an OSR account sign in, list activity logs and
 * customers, start an activity-log spreadsheet export, and look up a customer or plan by id. Every
 * handler follows the same path: it reads the username and password from request headers, replaces
 * the password with its MD5 hex digest, and calls OsrService.validateOsrUser before touching any
 * data. A failed check yields 401. All lookups go through the one OsrService given to the
 * constructor, and no other state is kept between requests. Exceptions raised inside a handler
 * body are caught and returned as a 500 response instead of propagating.
 */
package com.zallavia.ordercenter.controller;

import com.zallavia.ordercenter.constant.OrderCenterConstant;
import com.zallavia.ordercenter.constant.ViewModel;
import com.zallavia.ordercenter.model.ActivityLog;
import com.zallavia.ordercenter.model.AddonPlan;
import com.zallavia.ordercenter.model.BasePlan;
import com.zallavia.ordercenter.model.Customer;
import com.zallavia.ordercenter.service.OsrService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OsrController {
	private static final Logger logger = LoggerFactory.getLogger(OsrController.class);

	/**
	 * The only collaborator. It is set once by the constructor and used for both credential checks
	 * and data access.
	 */
	private OsrService osrService;

	public OsrController(OsrService osrService) {
		this.osrService = osrService;
	}

	// Osr Activity login
	@GetMapping("v1/login")
	public @ResponseBody ResponseEntity<String> login(@RequestHeader Map<String, String> authenticationHeaders)
			throws Exception {
		try {
			// Only the header names are logged, not their values, so the password text does not
			// reach the log here.
			logger.info(authenticationHeaders.keySet().toString());
			String osrUsername = authenticationHeaders.get(OrderCenterConstant.USER_NAME);
			String osrPassword = authenticationHeaders.get(OrderCenterConstant.PASSWORD);
			logger.info("action=login, received username={}", osrUsername);

			// A missing password header stays null because calling getBytes on null would throw.
			// Otherwise the plain text, encoded with the platform default charset, becomes a
			// 32-character lowercase hex MD5 digest, and that digest is what validateOsrUser
			// compares.
			osrPassword = osrPassword == null ? null : DigestUtils.md5DigestAsHex(osrPassword.getBytes());

			// Validate OSR user
			boolean isValidOsr = osrService.validateOsrUser(osrUsername, osrPassword);
			logger.info("validate if it a valid OSR result={}", isValidOsr);

			// A successful check returns only the status and its reason phrase ("OK"); login
			// creates no session or token here.
			if (isValidOsr) {
				return ResponseEntity.status(HttpStatus.OK.value()).body(HttpStatus.OK.getReasonPhrase());
			} else {
				logger.error("action=login, not a valid user or password");
				return ResponseEntity.status(HttpStatus.UNAUTHORIZED.value())
						.body(HttpStatus.UNAUTHORIZED.getReasonPhrase());
			}

		} catch (Exception e) {
			logger.error("action=login, There is an exception while getting all the activity logs e=", e);
			// The body is the plain reason phrase, matching the other branches of this handler,
			// which also return String bodies.
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR.value())
					.body(HttpStatus.INTERNAL_SERVER_ERROR.getReasonPhrase());
		}
	}

	// Get all activity logs
	@GetMapping("v1/activitylog")
	public @ResponseBody ResponseEntity<List<ActivityLog>> getActivityLogs(
			@RequestHeader Map<String, String> authenticationHeaders) throws Exception {
		try {
			logger.info(authenticationHeaders.keySet().toString());
			String osrUsername = authenticationHeaders.get(OrderCenterConstant.USER_NAME);
			String osrPassword = authenticationHeaders.get(OrderCenterConstant.PASSWORD);
			logger.info("action=getActivityLogs, received username={}", osrUsername);

			osrPassword = osrPassword == null ? null : DigestUtils.md5DigestAsHex(osrPassword.getBytes());

			// Validate OSR user
			boolean isValidOsr = osrService.validateOsrUser(osrUsername, osrPassword);
			logger.info("validate if it a valid OSR result={}", isValidOsr);

			if (isValidOsr) {
				// A null list from the service would throw on size() in the next line, and the
				// catch block below would turn that into a 500 with an empty list.
				List<ActivityLog> activityLogs = osrService.getAllActivityLogs();
				logger.info("the activity logs count ={}", activityLogs.size());
				return ResponseEntity.status(HttpStatus.OK.value()).body(activityLogs);
			} else {
				logger.error("action=getActivityLogs, not a valid user or password");
				// Rejected callers get an empty JSON array rather than an error message, so
				// clients must check the status code to tell this apart from "no logs".
				return ResponseEntity.status(HttpStatus.UNAUTHORIZED.value()).body(new ArrayList<>());
			}

		} catch (Exception e) {
			logger.error("action=getActivityLogs, There is an exception while getting all the activity logs e=", e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR.value())
					.body(new ArrayList<>());
		}
	}

	@GetMapping("v1/excel-for-activitylog")
	public @ResponseBody ResponseEntity<List<ActivityLog>> createExcelForActivityLogs(
			@RequestHeader Map<String, String> authenticationHeaders) throws Exception {
		try {
			logger.info("inside excel-for-activitylog....");
			String osrUsername = authenticationHeaders.get(OrderCenterConstant.USER_NAME);
			String osrPassword = authenticationHeaders.get(OrderCenterConstant.PASSWORD);
			// The day count is read from a header, not a query parameter, and is passed on as a
			// raw string. It may be null if the header is absent, and any parsing is left to the
			// service.
			String numberOfDays = authenticationHeaders.get(OrderCenterConstant.NUMBER_OF_DAYS);
			logger.info("numberOfDays to create Excel For Activity Logs " + numberOfDays);

			osrPassword = osrPassword == null ? null : DigestUtils.md5DigestAsHex(osrPassword.getBytes());
			boolean isValidOsr = osrService.validateOsrUser(osrUsername, osrPassword);
			if (isValidOsr) {
				// The service returns an HTTP status code, which becomes the response status as
				// is. For example, 200 produces OK with an empty list. The body is always empty,
				// whatever the export outcome.
				int errorcode = osrService.createExcelForActivityLogs(numberOfDays);
				logger.info("error code for activity excel file " + errorcode);
				return ResponseEntity.status(errorcode).body(new ArrayList<>());
			} else {
				logger.error("action=excel-for-activitylog, not a valid user or password");
				return ResponseEntity.status(HttpStatus.UNAUTHORIZED.value()).body(new ArrayList<>());
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("action=getActivityLogs, There is an exception while getting all the activity logs e=", e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR.value())
					.body(new ArrayList<>());
		}
	}

	// Get Customers
	@GetMapping("v1/customer")
	public @ResponseBody ResponseEntity<List<Customer>> getCustomers(
			@RequestHeader Map<String, String> authenticationHeaders) throws Exception {
		try {
			logger.info(authenticationHeaders.keySet().toString());
			String osrUsername = authenticationHeaders.get(OrderCenterConstant.USER_NAME);
			String osrPassword = authenticationHeaders.get(OrderCenterConstant.PASSWORD);
			logger.info("action=getCustomers, received username={}", osrUsername);

			osrPassword = osrPassword == null ? null : DigestUtils.md5DigestAsHex(osrPassword.getBytes());

			// Validate OSR user
			boolean isValidOsr = osrService.validateOsrUser(osrUsername, osrPassword);
			logger.info("validate if it a valid OSR result={}", isValidOsr);

			if (isValidOsr) {
				// The whole customer list is returned in one response, with no paging at this
				// layer.
				List<Customer> customers = osrService.getAllCustomers();
				logger.info("the customers count ={}", customers.size());
				return ResponseEntity.status(HttpStatus.OK.value()).body(customers);
			} else {
				logger.error("action=getCustomers, not a valid user or password");
				return ResponseEntity.status(HttpStatus.UNAUTHORIZED.value()).body(new ArrayList<>());
			}

		} catch (Exception e) {
			logger.error("action=getCustomers, There is an exception while getting all the customer e=", e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR.value())
					.body(new ArrayList<>());
		}
	}

	// Looks up a customer, base plan or addon plan by id, depending on the view-model header
	@GetMapping("v1/customer-subscription-info/{id}")
	public @ResponseBody ResponseEntity<Object> getCustomerSubscriptionDetails(
			@RequestHeader Map<String, String> authenticationHeaders, @PathVariable String id) throws Exception {
		try {

			logger.info("action=getCustomerSubscriptionDetails, received subscriptionId={}", id);
			BasePlan existingBasePlan = null;
			AddonPlan existingAddonPlan = null;
			List<BasePlan> existingBasePlans = null;
			List<AddonPlan> existingAddonPlans = null;
			Customer existingCustomer = null;
			logger.info(authenticationHeaders.keySet().toString());
			// A blank id (empty or whitespace only) is rejected with 400 before credentials are
			// checked, so such a request gets 400 even when the credentials are wrong.
			if (StringUtils.isBlank(id)) {

				return ResponseEntity.status(HttpStatus.BAD_REQUEST.value())
						.body(HttpStatus.BAD_REQUEST.getReasonPhrase());

			}

			String osrUsername = authenticationHeaders.get(OrderCenterConstant.USER_NAME);
			String osrPassword = authenticationHeaders.get(OrderCenterConstant.PASSWORD);
			// The view-model header selects which lookups run. It is compared by exact,
			// case-sensitive equality with a ViewModel constant's toString. If the header is
			// absent or matches no constant, the combined search in the final else branch runs.
			String viewModel = authenticationHeaders.get(OrderCenterConstant.VIEW_MODEL);
			logger.info("action=getCustomerSubscriptionDetails, received username={}", osrUsername);
			logger.info("action=getCustomerSubscriptionDetails, received view-model={}", viewModel);

			osrPassword = osrPassword == null ? null : DigestUtils.md5DigestAsHex(osrPassword.getBytes());

			// Validate OSR user
			boolean isValidOsr = osrService.validateOsrUser(osrUsername, osrPassword);
			logger.info("validate if it a valid OSR result={}", isValidOsr);

			if (isValidOsr) {

				if (ViewModel.BASE_PLAN_VIEW.toString().equals(viewModel)) {

					// In the base-plan view the id is first treated as a customer id and returns a
					// list. Only when that list is null or empty is it retried as a base
					// subscription id returning a single plan. The JSON body can therefore be
					// either an array or an object.
					existingBasePlans = osrService.getActiveBasePlanForCustomerId(id);

					if (existingBasePlans == null || existingBasePlans.isEmpty()) {

						existingBasePlan = osrService.getActiveBasePlanForSubscriptionId(id);

						if (existingBasePlan == null)

						{

							logger.error("Invalid susbscription Id or customer Id");
							return ResponseEntity.status(HttpStatus.NOT_FOUND.value())
									.body(HttpStatus.NOT_FOUND.getReasonPhrase());

						} else {

							return ResponseEntity.status(HttpStatus.OK.value()).body(existingBasePlan);

						}

					} else {

						return ResponseEntity.status(HttpStatus.OK.value()).body(existingBasePlans);

					}
				} else if (ViewModel.CUSTOMER_VIEW.toString().equals(viewModel)) {

					// In the customer view only one lookup runs. A miss gives 404 without trying
					// the id as a subscription id.
					existingCustomer = osrService.getCustomerFromCustomerId(id);

					if (existingCustomer == null)

					{

						logger.error("Invalid customer Id");
						return ResponseEntity.status(HttpStatus.NOT_FOUND.value())
								.body(HttpStatus.NOT_FOUND.getReasonPhrase());

					} else {

						return ResponseEntity.status(HttpStatus.OK.value()).body(existingCustomer);

					}

				} else if (ViewModel.ADDON_PLAN_VIEW.toString().equals(viewModel)) {

					// The add-on view mirrors the base-plan view. The id is first read as a base
					// subscription id (a list of add-ons) and, if that finds nothing, as an add-on
					// subscription id (a single plan).
					existingAddonPlans = osrService.getActiveAddonPlanForBaseSubscriptionId(id);

					if (existingAddonPlans == null || existingAddonPlans.isEmpty()) {

						existingAddonPlan = osrService.getActiveAddonPlanForSubscriptionId(id);

						if (existingAddonPlan == null)

						{

							logger.error("Invalid subscription Id");
							return ResponseEntity.status(HttpStatus.NOT_FOUND.value())
									.body(HttpStatus.NOT_FOUND.getReasonPhrase());

						} else {

							return ResponseEntity.status(HttpStatus.OK.value()).body(existingAddonPlan);

						}

					} else {

						return ResponseEntity.status(HttpStatus.OK.value()).body(existingAddonPlans);

					}
				} else {

					// With no recognised view model, lookups run in a fixed order: customer, then
					// base plan by subscription id, then add-on plan by subscription id. The first
					// hit wins, so an id that matches both a customer and a subscription always
					// returns the customer.
					existingCustomer = osrService.getCustomerFromCustomerId(id);

					if (existingCustomer == null) {

						existingBasePlan = osrService.getActiveBasePlanForSubscriptionId(id);

						if (existingBasePlan == null) {

							existingAddonPlan = osrService.getActiveAddonPlanForSubscriptionId(id);

							if (existingAddonPlan == null)

							{

								logger.error("Invalid Customer Id/subscription Id");
								return ResponseEntity.status(HttpStatus.NOT_FOUND.value())
										.body(HttpStatus.NOT_FOUND.getReasonPhrase());

							} else {

								return ResponseEntity.status(HttpStatus.OK.value()).body(existingAddonPlan);

							}

						} else {

							return ResponseEntity.status(HttpStatus.OK.value()).body(existingBasePlan);

						}

					} else {

						return ResponseEntity.status(HttpStatus.OK.value()).body(existingCustomer);

					}

				}

			} else {
				logger.error("action=getCustomerSubscriptionDetails, not a valid user or password");
				// This handler returns Object, so the body type varies by branch: a reason-phrase
				// string for 400 and 404, an empty list for 401 and 500, and a model or list of
				// models for 200.
				return ResponseEntity.status(HttpStatus.UNAUTHORIZED.value()).body(new ArrayList<>());
			}

		} catch (Exception e) {

			logger.error("action=getCustomerSubscriptionDetails, There is an exception while getting all the customer e=", e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR.value())
					.body(new ArrayList<>());
		}

	}

}
