package com.zallavia.ordercenter.service;

import com.zallavia.ordercenter.request.OrderCenterContext;
import com.zallavia.ordercenter.response.OrderCenterResponse;

import java.util.Map;

/**
 * This interface contains methods that deals with transactions that will
 * happen through the respective interface implementations 
 *         
 */

public interface ExecuteTransactionService {

	public OrderCenterResponse placeOrder(Map<String, String> requestHeader, OrderCenterContext orderCenterContext) throws Exception;

}
