/*
 * Contract for checking an order-center request against its header map, which may throw, and for
 * deriving an OrderCenterContext from the same headers and request.
 */
package com.zallavia.ordercenter.service;

import com.zallavia.ordercenter.request.OrderCenterContext;
import com.zallavia.ordercenter.request.OrderCenterRequest;

import java.util.Map;

public interface ValidatorSanitizerService {

	public void validateOrderCenterRequest(Map<String, String> requestHeader, OrderCenterRequest orderCenterRequest)
			throws Exception;

	OrderCenterContext sanitizeOrderCenterContext(Map<String, String> requestHeader,
			OrderCenterRequest orderCenterRequest);
}
