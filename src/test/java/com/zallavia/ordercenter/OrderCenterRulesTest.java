/*
 * Checks how the service refuses bad requests: wrong credentials, missing or malformed fields,
 * unknown ids and a failing export. It also checks what a refusal leaves stored.
 */
package com.zallavia.ordercenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zallavia.ordercenter.model.ActivityLog;
import com.zallavia.ordercenter.model.ClientUser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.http.HttpMethod;

/**
 * The error paths and rules that the jobs rest on.
 */
class OrderCenterRulesTest extends OrderCenterTestBase {

	/**
	 * Returns only the HTTP status of the discard call.
	 */
	private int discard(String password, String apiKey) {
		return call(HttpMethod.DELETE, "/api/v1/discard/token",
				headers("Username", CLIENT, "Password", password, "msp-client", MSP, "api-key", apiKey), null, Map.class)
				.getStatusCode().value();
	}

	@Test
	void generateTokenWithWrongPasswordIsRefused() {
		// A wrong password answers 400, stores no token and still writes a FAILURE log.
		assertEquals(400, generateToken("wrong").getStatusCode().value());
		assertNull(mongoTemplate.findOne(new Query(), ClientUser.class).getMspToken());
		assertEquals(ActivityLog.ActionStatus.FAILURE, mongoTemplate.findOne(new Query(), ActivityLog.class).getStatus());
	}

	@Test
	void missingOrMalformedFieldsAreRefusedInOrder() {
		String token = token();
		String[][] missing = { { "customerName", "401" }, { "userFirstName", "405" }, { "userLastName", "406" },
				{ "userEmail", "407" }, { "userPhoneNumber", "408" }, { "skuCode", "410" } };
		for (String[] field : missing) {
			// Each request lacks exactly one field, so the code identifies that field; the field
			// name serves as the assertion message.
			Map<String, String> request = new HashMap<>(activateBasePlan("ann@acme.com"));
			request.remove(field[0]);
			assertEquals(Integer.parseInt(field[1]), execute(token, request).get("code"), field[0]);
		}
		// An address with no @ and one with two @ both answer 301.
		assertEquals(301, execute(token, activateBasePlan("ann#acme.com")).get("code"));
		assertEquals(301, execute(token, activateBasePlan("ann@lee@acme.com")).get("code"));
		assertEquals(402, execute(token, Map.of("actionType", "SUSPEND")).get("code"));
		// The negative quantity answers 403 even though "any" is not a known subscription, so the
		// quantity check runs before the lookup that answers 417.
		assertEquals(403, execute(token, onSubscription("CHANGE_ADDON_QUANTITY", "any", "numQuantity", "-1")).get("code"));
		assertEquals(409, execute(token, Map.of("actionType", "UPGRADE")).get("code"));
		assertEquals(417, execute(token, onSubscription("SUSPEND", "unknown")).get("code"));
	}

	@Test
	void cancelOfCancelledPlanSucceedsAndOfUnknownIdFails() {
		String token = token();
		String base = (String) execute(token, activateBasePlan("ann@acme.com")).get("subscriptionID");
		assertEquals(200, execute(token, onSubscription("CANCEL", base)).get("code"));
		// Paracloud would answer 435 for a subscription it has ended
		assertEquals(200, execute(token, onSubscription("CANCEL", base)).get("code"));
		// An id that was never issued answers 435.
		assertEquals(435, execute(token, onSubscription("CANCEL", "unknown")).get("code"));
	}

	@Test
	void discardTokenNeedsApiKeyAndValidUser() {
		String token = token();
		// An empty api-key answers 603; a valid key with a wrong password answers 604.
		assertEquals(603, discard(CLIENT_PASSWORD, ""));
		assertEquals(604, discard("wrong", token));
	}

	@Test
	void osrWrongPasswordAndUnknownLookup() {
		assertEquals(401, call(HttpMethod.GET, "/v1/login", headers("Username", OSR, "Password", "wrong"), null, String.class)
				.getStatusCode().value());
		// An unknown id with a view model answers 404.
		assertEquals(404, osr("/v1/customer-subscription-info/unknown", String.class, "view-model", "BASE_PLAN_VIEW")
				.getStatusCode().value());
	}

	@Test
	void excelExportWithoutLogsOrReportDirectoryAnswers507() throws Exception {
		Path directory = Files.createDirectories(Path.of("/zallavia/reports"));
		// With no logs at all, the export answers 507.
		assertEquals(507, osr("/v1/excel-for-activitylog", String.class).getStatusCode().value());

		execute(token(), activateBasePlan("ann@acme.com"));
		Files.deleteIfExists(directory.resolve("Audit_Overview.xls"));
		// With logs present but the report directory gone, the export also answers 507; the
		// directory is created again at the end for the other export test.
		Files.delete(directory);
		assertEquals(507, osr("/v1/excel-for-activitylog", String.class).getStatusCode().value());
		Files.createDirectories(directory);
	}

}
