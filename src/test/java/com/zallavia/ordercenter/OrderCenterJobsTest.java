/*
 * Drives each job through the running service, then checks what it stored in Mongo and what it
 * logged. Most tests get a fresh token, activate a base plan and build on its subscription id, so
 * an activation failure shows up in many tests. Plan records are read back in activation order.
 * This lets a test tell the retired record from the current one after a change.
 */
package com.zallavia.ordercenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallavia.ordercenter.model.ActivityLog;
import com.zallavia.ordercenter.model.AddonPlan;
import com.zallavia.ordercenter.model.BasePlan;
import com.zallavia.ordercenter.model.ClientUser;
import com.zallavia.ordercenter.model.Customer;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * One test a job of shared/JOBS.md, through the running service.
 */
class OrderCenterJobsTest extends OrderCenterTestBase {

	/**
	 * Fails the test at once unless activation answers 200, so later lookups never run on a null
	 * subscription id.
	 */
	private String activate(String token) {
		Map<String, Object> answer = execute(token, activateBasePlan("ann@acme.com"));
		assertEquals(200, answer.get("code"));
		return (String) answer.get("subscriptionID");
	}

	/**
	 * Checks no code; a failed addon activation shows up as a null id in the caller.
	 */
	private String activateAddon(String token, String base) {
		return (String) execute(token, onSubscription("ACTIVATE_ADDON", base, "skuCode", "ADDON-1")).get("subscriptionID");
	}

	/**
	 * Sorts by activation time and then by _id, so index 0 is the oldest record even when two
	 * records share a millisecond.
	 */
	private <T> List<T> plans(Class<T> type, String field, String id) {
		Query query = new Query(Criteria.where(field).is(id)).with(Sort.by("activationTimeStamp", "_id"));
		return mongoTemplate.find(query, type);
	}

	/**
	 * Returns any one customer, or null if none is stored; the tests that call it create a single
	 * customer.
	 */
	private Customer customer() {
		return mongoTemplate.findOne(new Query(), Customer.class);
	}

	@Test
	void ping() {
		// The ping route is called with no credentials and answers with a fixed text.
		ResponseEntity<String> response = rest.getForEntity("/ping", String.class);
		assertEquals(200, response.getStatusCode().value());
		assertEquals("Order Center is running", response.getBody());
	}

	@Test
	void generateTokenSavesTheTokenAndLogsIt() {
		// The token returned to the client is the one saved on the client user, and the request
		// leaves one successful GENERATE_TOKEN log.
		String token = token();
		ClientUser clientUser = mongoTemplate.findOne(new Query(), ClientUser.class);
		assertEquals(token, clientUser.getMspToken());
		ActivityLog log = mongoTemplate.findOne(new Query(), ActivityLog.class);
		assertEquals("GENERATE_TOKEN", log.getActionType());
		assertEquals(ActivityLog.ActionStatus.SUCCESS, log.getStatus());
	}

	@Test
	void isEmailRegistered() {
		String token = token();
		// The Paracloud stand-in lives as long as the test run, so this address is used here alone
		Map<String, String> request = Map.of("actionType", "IS_EMAIL_REGISTERED", "userEmail", "eve@acme.com");
		// An unknown address answers 416; once a base plan is activated with it, the same check
		// answers 200.
		assertEquals(416, execute(token, request).get("code"));
		execute(token, activateBasePlan("eve@acme.com"));
		assertEquals(200, execute(token, request).get("code"));
	}

	@Test
	void activateBasePlanStoresCustomerAndPlan() {
		// Activation is expected to create customer Acme with plan BASE-1, and its log records a
		// BASE target with the same customer name.
		String base = activate(token());
		Customer customer = customer();
		assertEquals("Acme", customer.getCustomerName());
		assertTrue(customer.isActive());
		BasePlan basePlan = plans(BasePlan.class, "baseSubscriptionId", base).get(0);
		assertEquals(customer.getCustomerId(), basePlan.getCustomerId());
		assertEquals("BASE-1", basePlan.getSkuName());
		assertTrue(basePlan.isActive());
		ActivityLog log = mongoTemplate.findOne(new Query(Criteria.where("actionType").is("ACTIVATE_BASE_PLAN")), ActivityLog.class);
		assertEquals(ActivityLog.SubscriptionType.BASE, log.getTargetSubscriptionType());
		assertEquals("Acme", log.getTargetCustomerName());
	}

	@Test
	void changeBasePlanKeepsHistoryAndQuantity() {
		String token = token();
		String base = activate(token);
		// A plan change keeps the old record, now inactive, and adds an active one with the new
		// SKU; the quantity carries over as the string "1".
		assertEquals(200, execute(token, onSubscription("CHANGE_BASE_PLAN", base, "skuCode", "BASE-2")).get("code"));
		List<BasePlan> plans = plans(BasePlan.class, "baseSubscriptionId", base);
		assertEquals(2, plans.size());
		assertFalse(plans.get(0).isActive());
		assertTrue(plans.get(1).isActive());
		assertEquals("BASE-2", plans.get(1).getSkuName());
		assertEquals("1", plans.get(1).getNumQuantity());
	}

	@Test
	void activateAddonStoresIt() {
		String token = token();
		String base = activate(token);
		// The addon record points back to its base plan through baseSubscriptionId.
		String addon = activateAddon(token, base);
		AddonPlan addonPlan = plans(AddonPlan.class, "addonSubscriptionId", addon).get(0);
		assertEquals(base, addonPlan.getBaseSubscriptionId());
		assertEquals("ADDON-1", addonPlan.getSkuName());
		assertTrue(addonPlan.isActive());
	}

	@Test
	void changeAddonQuantityThenEndIt() {
		String token = token();
		String addon = activateAddon(token, activate(token));
		// A quantity of 3 adds a second record for the addon and retires the first one.
		assertEquals(200, execute(token, onSubscription("CHANGE_ADDON_QUANTITY", addon, "numQuantity", "3")).get("code"));
		List<AddonPlan> plans = plans(AddonPlan.class, "addonSubscriptionId", addon);
		assertEquals(2, plans.size());
		assertFalse(plans.get(0).isActive());
		assertTrue(plans.get(1).isActive());
		assertEquals("3", plans.get(1).getNumQuantity());

		// A quantity of 0 ends the addon, so none of its records stays active.
		assertEquals(200, execute(token, onSubscription("CHANGE_ADDON_QUANTITY", addon, "numQuantity", "0")).get("code"));
		assertTrue(plans(AddonPlan.class, "addonSubscriptionId", addon).stream().noneMatch(AddonPlan::isActive));
	}

	@Test
	void suspendAndResume() {
		String token = token();
		String addon = activateAddon(token, activate(token));
		// Suspending through the addon id sets the suspend flag of the customer that owns it, and
		// resuming clears that flag.
		assertEquals(200, execute(token, onSubscription("SUSPEND", addon)).get("code"));
		assertTrue(customer().isSuspend());
		assertEquals(200, execute(token, onSubscription("RESUME", addon)).get("code"));
		assertFalse(customer().isSuspend());
	}

	@Test
	void cancelEndsPlanAddonsAndCustomer() {
		String token = token();
		String base = activate(token);
		String addon = activateAddon(token, base);
		// Cancelling the base plan also ends its addon and deactivates the customer.
		assertEquals(200, execute(token, onSubscription("CANCEL", base)).get("code"));
		assertFalse(plans(BasePlan.class, "baseSubscriptionId", base).get(0).isActive());
		assertFalse(plans(AddonPlan.class, "addonSubscriptionId", addon).get(0).isActive());
		assertFalse(customer().isActive());
	}

	@Test
	void validateStoresNothing() {
		// The validate action answers 200 like an execution but stores no customer; the log still
		// records the attempt as VALIDATE.
		Map<String, Object> answer = order(token(), "validate", activateBasePlan("ann@acme.com"));
		assertEquals(200, answer.get("code"));
		assertNull(customer());
		ActivityLog log = mongoTemplate.findOne(new Query(Criteria.where("actionType").is("ACTIVATE_BASE_PLAN")), ActivityLog.class);
		assertEquals(ActivityLog.Action.VALIDATE, log.getAction());
	}

	@Test
	void discardTokenRetiresTheOldKey() {
		String token = token();
		// Discarding needs the client's credentials and the key itself. After the discard, the old
		// key gets 500 on an order.
		ResponseEntity<Map> response = call(HttpMethod.DELETE, "/api/v1/discard/token",
				headers("Username", CLIENT, "Password", CLIENT_PASSWORD, "msp-client", MSP, "api-key", token), null, Map.class);
		assertEquals(200, response.getStatusCode().value());
		assertEquals("Successfully discarded the API Key", response.getBody().get("message"));
		assertEquals(500, execute(token, activateBasePlan("ann@acme.com")).get("code"));
	}

	@Test
	void osrLogin() {
		// The OSR login answers the plain text OK when the credentials are valid.
		ResponseEntity<String> response = osr("/v1/login", String.class);
		assertEquals(200, response.getStatusCode().value());
		assertEquals("OK", response.getBody());
	}

	@Test
	void activityLogsNewestFirst() {
		String token = token();
		activate(token);
		// Exactly two logs exist, so activation adds one log, and the newer log comes first.
		ActivityLog[] logs = osr("/v1/activitylog", ActivityLog[].class).getBody();
		assertEquals(2, logs.length);
		assertEquals("ACTIVATE_BASE_PLAN", logs[0].getActionType());
		assertEquals("GENERATE_TOKEN", logs[1].getActionType());
	}

	@Test
	void customersNewestFirst() {
		String token = token();
		activate(token);
		execute(token, activateBasePlan("bob@acme.com"));
		// The customer created second is listed first.
		Customer[] customers = osr("/v1/customer", Customer[].class).getBody();
		assertEquals(2, customers.length);
		assertEquals("bob@acme.com", customers[0].getCustomerEmail());
	}

	@Test
	void customerSubscriptionLookupForEachViewModel() {
		String token = token();
		String base = activate(token);
		String addon = activateAddon(token, base);
		String customerId = customer().getCustomerId();
		String path = "/v1/customer-subscription-info/";
		// The view-model header picks the kind of answer. A customer id with BASE_PLAN_VIEW gives
		// that customer's base plans as an array, and a base id with ADDON_PLAN_VIEW gives its
		// addons as an array. An id that matches the requested kind gives the single record.
		assertEquals(customerId, osr(path + customerId, Customer.class, "view-model", "CUSTOMER_VIEW").getBody().getCustomerId());
		assertEquals(base, osr(path + customerId, BasePlan[].class, "view-model", "BASE_PLAN_VIEW").getBody()[0].getBaseSubscriptionId());
		assertEquals(base, osr(path + base, BasePlan.class, "view-model", "BASE_PLAN_VIEW").getBody().getBaseSubscriptionId());
		assertEquals(addon, osr(path + base, AddonPlan[].class, "view-model", "ADDON_PLAN_VIEW").getBody()[0].getAddonSubscriptionId());
		assertEquals(addon, osr(path + addon, AddonPlan.class, "view-model", "ADDON_PLAN_VIEW").getBody().getAddonSubscriptionId());
		// Without the header, the id alone decides whether a customer, a base plan or an addon
		// comes back.
		assertEquals(customerId, osr(path + customerId, Customer.class).getBody().getCustomerId());
		assertEquals(base, osr(path + base, BasePlan.class).getBody().getBaseSubscriptionId());
		assertEquals(addon, osr(path + addon, AddonPlan.class).getBody().getAddonSubscriptionId());
	}

	@Test
	void excelExportWritesTodaysSheet() throws Exception {
		Path file = Path.of("/zallavia/reports/Audit_Overview.xls");
		Files.createDirectories(file.getParent());
		// Removing the old file ensures that the workbook read below was written by this request.
		Files.deleteIfExists(file);
		String token = token();
		activate(token);
		// A noOfDays of 1 covers today's logs; the sheet is named by today's date in the form
		// dd-MMMM-yyyy.
		assertEquals(200, osr("/v1/excel-for-activitylog", String.class, "noOfDays", "1").getStatusCode().value());
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file.toFile()))) {
			HSSFSheet sheet = workbook.getSheet(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MMMM-yyyy")));
			// The title row, the header row and the order's row; the token's log is left out
			assertEquals(2, sheet.getLastRowNum());
			// Column 6 holds the action type and column 1 the customer name, under the header row
			// at index 1.
			assertEquals("Action Type", sheet.getRow(1).getCell(6).getStringCellValue());
			assertEquals("ACTIVATE_BASE_PLAN", sheet.getRow(2).getCell(6).getStringCellValue());
			assertEquals("Acme", sheet.getRow(2).getCell(1).getStringCellValue());
		}

		// Newer than the order: a page of validations, left out of the report, then a page of suspends
		List<ActivityLog> logs = new ArrayList<>();
		for (int i = 0; i < 2000; i++) {
			ActivityLog log = new ActivityLog();
			// The first 1000 logs are validations and the last 1000 are executed suspends, all
			// stamped with the current time.
			log.setAction(i < 1000 ? ActivityLog.Action.VALIDATE : ActivityLog.Action.EXECUTE);
			log.setActionType("SUSPEND");
			log.setRequestReceivedTimeStamp(System.currentTimeMillis());
			logs.add(log);
		}
		mongoTemplate.insertAll(logs);
		assertEquals(200, osr("/v1/excel-for-activitylog", String.class, "noOfDays", "1").getStatusCode().value());
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file.toFile()))) {
			HSSFSheet sheet = workbook.getSheet(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MMMM-yyyy")));
			// One title row and one header row above the suspends and, past the validations, the order
			assertEquals(1002, sheet.getLastRowNum());
			assertEquals("ACTIVATE_BASE_PLAN", sheet.getRow(1002).getCell(6).getStringCellValue());
		}
	}

}
