package com.zallavia.ordercenter.stubs;

import com.zallavia.ordercenter.constant.ActionType;
import com.zallavia.ordercenter.constant.OrderError;
import com.zallavia.ordercenter.element.OrderStatus;
import com.zallavia.ordercenter.request.OrderCenterContext;
import com.zallavia.ordercenter.response.MspOrderClientResponse;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the Paracloud platform, with only the two calls the order center makes:
 * authenticate, which checks an account and hands out a fresh token that replaces the account's
 * last one, and orders, which takes an order under a live token and keeps the subscriptions it
 * makes in memory. Codes and messages are those of OrderError.
 */
public class ParacloudStandIn {

	private static final String CIPHER = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	/** A subscription; base is null for a base plan and the base plan's id for an addon. */
	private static class Subscription {
		final String base;
		final String email;
		boolean active = true;

		Subscription(String base, String email) {
			this.base = base;
			this.email = email;
		}
	}

	private final String keyString;
	private final Map<String, String> accounts;
	private final Map<String, String> liveTokens = new ConcurrentHashMap<>();
	private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
	private final ObjectMapper objectMapper = new ObjectMapper();

	private ParacloudStandIn(String keyString, Map<String, String> accounts) {
		this.keyString = keyString;
		this.accounts = accounts;
	}

	/**
	 * Serves Paracloud on localhost; port 0 takes a free one. accounts maps user names to plain
	 * passwords.
	 */
	public static HttpServer start(int port, String keyString, Map<String, String> accounts) throws IOException {
		ParacloudStandIn standIn = new ParacloudStandIn(keyString, accounts);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/paracloud/cloud/", standIn::handle);
		server.start();
		return server;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if ("GET".equals(exchange.getRequestMethod()) && path.endsWith("/authenthicate")) {
			authenticate(exchange);
		} else if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/v1/msp/orders")) {
			order(exchange);
		} else {
			send(exchange, 404, null);
		}
	}

	private void authenticate(HttpExchange exchange) throws IOException {
		String user = exchange.getRequestHeaders().getFirst("userName");
		String password = decrypt(exchange.getRequestHeaders().getFirst("password"));
		if (user == null || password == null || !password.equals(accounts.get(user))) {
			send(exchange, 403, null);
			return;
		}
		String token = UUID.randomUUID().toString();
		liveTokens.put(user, token);
		exchange.getResponseHeaders().add("token", token);
		send(exchange, 202, null);
	}

	private String decrypt(String encrypted) {
		try {
			byte[] composed = Base64.getDecoder().decode(encrypted);
			byte[] key = MessageDigest.getInstance("MD5").digest(keyString.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
					new IvParameterSpec(Arrays.copyOf(composed, IV_LENGTH)));
			byte[] plain = cipher.doFinal(composed, IV_LENGTH, composed.length - IV_LENGTH);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private void order(HttpExchange exchange) throws IOException {
		String apiKey = exchange.getRequestHeaders().getFirst("api-key");
		if (apiKey == null || !liveTokens.containsValue(apiKey)) {
			send(exchange, 403, null);
			return;
		}
		OrderCenterContext order = objectMapper.readValue(exchange.getRequestBody(), OrderCenterContext.class);
		// A validation runs the same checks but stores nothing and makes no id.
		boolean store = !"validate".equals(order.getAction());
		String id = order.getSubscriptionID();
		Subscription subscription = id == null ? null : subscriptions.get(id);
		boolean active = subscription != null && subscription.active;
		boolean activeBase = active && subscription.base == null;
		OrderError status;
		switch (ActionType.valueOf(order.getActionType())) {
		case IS_EMAIL_REGISTERED:
			status = subscriptions.values().stream()
					.anyMatch(s -> s.base == null && order.getUserEmail().equalsIgnoreCase(s.email))
							? OrderError.SUCCESS : OrderError.ERROR_416;
			break;
		case ACTIVATE_BASE_PLAN:
			status = OrderError.SUCCESS;
			id = store ? create(new Subscription(null, order.getUserEmail())) : null;
			break;
		case ACTIVATE_ADDON:
			status = activeBase ? OrderError.SUCCESS : OrderError.ERROR_419;
			if (activeBase && store) {
				id = create(new Subscription(id, null));
			}
			break;
		case CHANGE_BASE_PLAN:
			status = activeBase ? OrderError.SUCCESS : OrderError.ERROR_418;
			break;
		case CHANGE_ADDON_QUANTITY:
			boolean activeAddon = active && subscription.base != null;
			status = activeAddon ? OrderError.SUCCESS : OrderError.ERROR_420;
			if (activeAddon && store && Integer.parseInt(order.getNumQuantity()) == 0) {
				subscription.active = false;
			}
			break;
		case SUSPEND:
			status = active ? OrderError.SUCCESS : OrderError.ERROR_433;
			break;
		case RESUME:
			status = active ? OrderError.SUCCESS : OrderError.ERROR_434;
			break;
		case CANCEL:
			status = active ? OrderError.SUCCESS : OrderError.ERROR_435;
			if (active && store) {
				String base = subscription.base == null ? id : subscription.base;
				subscriptions.forEach((subscriptionId, s) -> {
					if (subscriptionId.equals(base) || base.equals(s.base)) {
						s.active = false;
					}
				});
			}
			break;
		default:
			status = OrderError.ERROR_409;
		}
		OrderStatus orderStatus = new OrderStatus();
		orderStatus.setStatusCode(status.getCode());
		orderStatus.setStatusMessage(status.getMessage());
		MspOrderClientResponse reply = new MspOrderClientResponse();
		reply.setSubscriptionId(id);
		reply.setOrderStatus(orderStatus);
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		send(exchange, 200, objectMapper.writeValueAsBytes(reply));
	}

	private String create(Subscription subscription) {
		String id = UUID.randomUUID().toString();
		subscriptions.put(id, subscription);
		return id;
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
		if (body != null) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

}
