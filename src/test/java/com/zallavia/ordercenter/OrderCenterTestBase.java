/*
 * Starts the Spring application on a random port with its MongoDB URI pointed at an in-memory
 * mongo-java-server, and gives subclasses helpers for calling its HTTP API. The static fields
 * start the in-memory database and a local Paracloud HTTP server once, when the class is
 * initialized, before Spring reads the URI from mongo(). Before each test, seed() empties the
 * database and inserts one OSR user, one client user bound to MSP and one Paracloud record aimed
 * at that local server. Tests get a token with token(), place orders through order() or execute(),
 * and make OSR GET calls through osr().
 */
package com.zallavia.ordercenter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zallavia.ordercenter.model.ClientUser;
import com.zallavia.ordercenter.model.OsrUser;
import com.zallavia.ordercenter.model.Paracloud;
import com.zallavia.ordercenter.stubs.ParacloudStandIn;
import com.zallavia.ordercenter.stubs.StandIns;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.DigestUtils;

import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Runs the service on a free port against the stand-ins of stubs/, started in-process, with the
 * seeded users and Paracloud record laid anew before each test.
 */
// A 401 without a challenge and a 301 without a Location, as the service answers them, reach the
// tests as they come
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
		"spring.http.client.factory=jdk", "spring.http.client.redirects=dont-follow" })
abstract class OrderCenterTestBase {

	static final String MSP = "msp-1";
	static final String CLIENT = "client";
	static final String CLIENT_PASSWORD = "client-pass";
	static final String OSR = "osr";
	static final String OSR_PASSWORD = "osr-pass";

	// Static initializers run in textual order, so MONGO must come before MONGO_URI, which binds
	// it.
	private static final MongoServer MONGO = new MongoServer(new MemoryBackend());
	private static final String MONGO_URI = MONGO.bindAndGetConnectionString();
	// Port 0 lets the OS choose a free port, and seed() reads the real port back from the bound
	// address.
	private static final HttpServer PARACLOUD = startParacloud();

	@Autowired
	TestRestTemplate rest;

	@Autowired
	MongoTemplate mongoTemplate;

	private static HttpServer startParacloud() {
		try {
			// This account's name and password must match the user and password set on the seeded
			// Paracloud record below; change them together.
			return ParacloudStandIn.start(0, StandIns.KEY_STRING, Map.of("ordercenter", "paracloud-pass"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@DynamicPropertySource
	static void mongo(DynamicPropertyRegistry registry) {
		// The supplier appends the database name to the connection string, so the application uses
		// the "ordercenter" database on the in-memory server.
		registry.add("spring.data.mongodb.uri", () -> MONGO_URI + "/ordercenter");
	}

	@BeforeEach
	void seed() {
		// Dropping the whole database clears anything an earlier test wrote, so each test starts
		// from exactly the three seeded documents.
		mongoTemplate.getDb().drop();
		OsrUser osrUser = new OsrUser();
		osrUser.setUserName(OSR);
		// Stored passwords are the lowercase hex MD5 of the plain text, while tests send the plain
		// constants.
		osrUser.setPassword(DigestUtils.md5DigestAsHex(OSR_PASSWORD.getBytes()));
		mongoTemplate.insert(osrUser);
		ClientUser clientUser = new ClientUser();
		clientUser.setUserName(CLIENT);
		clientUser.setPassword(DigestUtils.md5DigestAsHex(CLIENT_PASSWORD.getBytes()));
		clientUser.setMspId(MSP);
		mongoTemplate.insert(clientUser);
		Paracloud paracloud = new Paracloud();
		paracloud.setMspID(MSP);
		paracloud.setUrl("http://localhost:" + PARACLOUD.getAddress().getPort());
		paracloud.setCloudName("cloud-1");
		paracloud.setUser("ordercenter");
		paracloud.setPassword("paracloud-pass");
		mongoTemplate.insert(paracloud);
	}

	// Arguments alternate name and value, so headers("a", "1", "b", "2") gives two headers. An odd
	// count throws ArrayIndexOutOfBoundsException, and a repeated name adds a second value.
	static HttpHeaders headers(String... namesAndValues) {
		HttpHeaders headers = new HttpHeaders();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			headers.add(namesAndValues[i], namesAndValues[i + 1]);
		}
		return headers;
	}

	<T> ResponseEntity<T> call(HttpMethod method, String path, HttpHeaders headers, Object body, Class<T> type) {
		// TestRestTemplate returns error statuses as responses instead of throwing, so tests can
		// assert on 4xx and 3xx answers.
		return rest.exchange(path, method, new HttpEntity<>(body, headers), type);
	}

	ResponseEntity<Map> generateToken(String password) {
		return call(HttpMethod.GET, "/api/v1/generatetoken",
				headers("Username", CLIENT, "Password", password, "msp-client", MSP), null, Map.class);
	}

	String token() {
		ResponseEntity<Map> response = generateToken(CLIENT_PASSWORD);
		// Any status other than 202 fails the calling test here, before the body is read.
		assertEquals(202, response.getStatusCode().value());
		return (String) response.getBody().get("token");
	}

	/** Places an order and returns Paracloud's or the order center's answer. */
	@SuppressWarnings("unchecked")
	Map<String, Object> order(String token, String action, Map<String, String> request) {
		HttpHeaders headers = headers("msp-client", MSP, "api-key", token, "action", action);
		headers.setContentType(MediaType.APPLICATION_JSON);
		ResponseEntity<Map> response = call(HttpMethod.POST, "/api/v1/execute-transaction", headers, request, Map.class);
		// A body without orderCenterResponse makes the next line throw NullPointerException.
		Map<String, Object> answer = (Map<String, Object>) response.getBody().get("orderCenterResponse");
		// The HTTP status must equal the code carried inside the answer.
		assertEquals(response.getStatusCode().value(), answer.get("code"));
		return answer;
	}

	Map<String, Object> execute(String token, Map<String, String> request) {
		return order(token, "execute", request);
	}

	static Map<String, String> activateBasePlan(String email) {
		return Map.of("actionType", "ACTIVATE_BASE_PLAN", "customerName", "Acme", "userFirstName", "Ann",
				"userLastName", "Lee", "userEmail", email, "userPhoneNumber", "5550100", "skuCode", "BASE-1");
	}

	static Map<String, String> onSubscription(String actionType, String subscriptionId, String... more) {
		// Map.of is immutable, so the entries are copied into a HashMap before the extra pairs are
		// added. Later pairs overwrite earlier keys, and onSubscription("SUSPEND", "s1",
		// "numQuantity", "0") yields three entries.
		Map<String, String> request = new HashMap<>(Map.of("actionType", actionType, "subscriptionID", subscriptionId));
		for (int i = 0; i < more.length; i += 2) {
			request.put(more[i], more[i + 1]);
		}
		return request;
	}

	<T> ResponseEntity<T> osr(String path, Class<T> type, String... moreHeaders) {
		HttpHeaders headers = headers("Username", OSR, "Password", OSR_PASSWORD);
		// addAll appends values, so an extra Username or Password header adds a second value
		// instead of replacing the OSR one.
		headers.addAll(headers(moreHeaders));
		return call(HttpMethod.GET, path, headers, null, type);
	}

}
