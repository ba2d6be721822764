/*
 * Declares hooks that receive the outcome of authenticate, order and discard calls, along with the
 * request headers or the order context, plus a start time for authenticate and discard.
 */
package com.zallavia.ordercenter.service;

import com.zallavia.ordercenter.request.OrderCenterContext;
import com.zallavia.ordercenter.response.OrderCenterResponse;

import java.util.Map;

import org.springframework.http.ResponseEntity;

public interface MonitoringService {

    void clientUserActivityForAuthenticate(ResponseEntity<Map<String, String>> response,Map<String, String> requestHeader, long startTime);
    
    void clientUserActivityForOrder(OrderCenterContext req, OrderCenterResponse response);

    /**
     * Takes the same context and response pair as clientUserActivityForOrder.
     */
    public void updateEntireCustomerDetail(OrderCenterContext req, OrderCenterResponse response);

    void clientUserActivityForDiscard(ResponseEntity<OrderCenterResponse> discardResponse,
            Map<String, String> requestHeader, long startTime);

}
