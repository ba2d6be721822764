/*
 * Places an order by forwarding the order context to a Paracloud MSP orders endpoint and turning
 * its reply into an OrderCenterResponse. For email-registration checks and base-plan activation,
 * the target Paracloud comes from the MSP client header. For every other action it comes from the
 * active base plan, found either directly or through an active addon plan's base subscription id.
 * Cancels whose plan is no longer active are answered locally. A failed remote call, or a reply
 * without an order status, becomes a 500 code in the response rather than an exception.
 */
package com.zallavia.ordercenter.service;

import com.zallavia.ordercenter.constant.ActionType;
import com.zallavia.ordercenter.constant.OrderCenterConstant;
import com.zallavia.ordercenter.constant.OrderError;
import com.zallavia.ordercenter.model.AddonPlan;
import com.zallavia.ordercenter.model.BasePlan;
import com.zallavia.ordercenter.model.Paracloud;
import com.zallavia.ordercenter.repository.AddonPlanDao;
import com.zallavia.ordercenter.repository.BasePlanDao;
import com.zallavia.ordercenter.repository.ParacloudDao;
import com.zallavia.ordercenter.request.OrderCenterContext;
import com.zallavia.ordercenter.response.MspOrderClientResponse;
import com.zallavia.ordercenter.response.OrderCenterResponse;
import com.zallavia.ordercenter.util.OrderCenterUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class ExecuteTransactionServiceImpl implements ExecuteTransactionService {

    /**
     * Filled with the Paracloud URL and then its cloud name, so url "base" and cloud "c1" give
     * "base/paracloud/cloud/c1/v1/msp/orders".
     */
    private static final String MSP_ORDER_API = "%s/paracloud/cloud/%s/v1/msp/orders";
    
    private static Logger logger = LoggerFactory.getLogger(ExecuteTransactionServiceImpl.class);

    @Autowired
    private ParacloudDao paracloudDao;
    
    @Autowired
    private BasePlanDao basePlanDao;
    
    @Autowired
    private AddonPlanDao addonPlanDao;

    /**
     * Returns a response in every branch except when the MSP client has no Paracloud record, where
     * a plain Exception is thrown. The action type string must name an ActionType constant, since
     * valueOf throws otherwise.
     */
    @Override
    public OrderCenterResponse placeOrder(Map<String, String> executeTransactionHeaders,
            OrderCenterContext orderCenterContext) throws Exception {

        OrderCenterResponse orderCenterResponse = new OrderCenterResponse();
        ResponseEntity<MspOrderClientResponse> orderResponse = null;
        MspOrderClientResponse orderResponseBody = null;
        Paracloud paracloudDetail = null;
        
        
        
        // These two actions come before any stored subscription is used, so the target is chosen
        // by the MSP client header instead of by a plan.
        if ( (ActionType.IS_EMAIL_REGISTERED.equals(ActionType.valueOf(orderCenterContext.getActionType()))) 
        		|| (ActionType.ACTIVATE_BASE_PLAN.equals(ActionType.valueOf(orderCenterContext.getActionType()))) ) {
        	
        	paracloudDetail = paracloudDao
                    .getParacloudDetailsForMspClient( executeTransactionHeaders.get(OrderCenterConstant.MSP_CLIENT) );
	        if ( null == paracloudDetail ) {
	            throw new Exception();
	        }
        	
        }else {
        	
        	// The given id may belong to an addon or to a base plan, and only an active addon is
        	// considered here.
        	AddonPlan existingAddonPlan = addonPlanDao.getActiveAddonPlanForSubscriptionId(orderCenterContext.getSubscriptionID());
        	
            // Example: for an active addon "A1" whose base subscription is "B1", the base plan is
            // searched under "B1". With no active addon, the id itself is used as the base
            // subscription id.
            String baseSubscriptionId = (existingAddonPlan!=null)?existingAddonPlan.getBaseSubscriptionId():orderCenterContext.getSubscriptionID();
        	
        	BasePlan existingBasePlan = basePlanDao.getActiveBasePlanForSubscriptionId(baseSubscriptionId);
        	
        	if(null == existingBasePlan ) {
        		if (ActionType.CANCEL.equals(ActionType.valueOf(orderCenterContext.getActionType())) ) {
        			
        			logger.info("There is a cancel request ");
        			
        			// No active base plan: look up the plan regardless of its state to tell an already cancelled one from an unknown id
        			AddonPlan allExistingAddonPlan = addonPlanDao.getAddonPlanForSubscriptionId(orderCenterContext.getSubscriptionID());
        			String allBaseSubscriptionId = (allExistingAddonPlan!=null)?allExistingAddonPlan.getBaseSubscriptionId():orderCenterContext.getSubscriptionID();
        			BasePlan allExistingBasePlan = basePlanDao.getBasePlanForSubscriptionId(allBaseSubscriptionId);
        			
        			// A plan that exists but is not active is treated as already cancelled. The
        			// cancel then succeeds with the request's own subscription id and makes no
        			// remote call.
        			if(null != allExistingBasePlan) {
                        
        				
        				logger.info("The base plan, addon and customer is already cancelled in Paracloud, hence paracloud not called, return 200");
                        
        				orderCenterResponse.setCode(OrderError.SUCCESS.getCode());
                        orderCenterResponse.setMessage(OrderError.SUCCESS.getMessage());
                        orderCenterResponse.setSubscriptionID(orderCenterContext.getSubscriptionID());
                        
                        return orderCenterResponse;
                    }

        			logger.info("Invalid subscription Id for cancel");
                    // ERROR_435 is used only for cancels. Other actions with no active base plan
                    // fall through to ERROR_417 below.
                    orderCenterResponse.setCode(OrderError.ERROR_435.getCode());
                    orderCenterResponse.setMessage(OrderError.ERROR_435.getMessage());
                    orderCenterResponse.setSubscriptionID(orderCenterContext.getSubscriptionID());

                    return orderCenterResponse;
        			
        			
        			
                }
        		
        		
        			// Non-cancel actions need an active base plan, because it is the only source
        			// of the Paracloud to call on this path.
        			logger.error("Base plan for the given subscription Id was not foud");
                    orderCenterResponse.setCode(OrderError.ERROR_417.getCode());
                    orderCenterResponse.setMessage(OrderError.ERROR_417.getMessage());
                    orderCenterResponse.setSubscriptionID(orderCenterContext.getSubscriptionID());

                    return orderCenterResponse;
                }
        	
        	logger.info("hitting the base plan paracloud url");
        	// Addon orders are sent to the Paracloud that hosts their base plan.
        	paracloudDetail = existingBasePlan.getParaCloud();
        }
        
        

        try {
            // A new RestTemplate is built for each call with the shared request factory, and only
            // the caller's API key header is forwarded.
            RestTemplate restTemplate = new RestTemplate(OrderCenterUtil.getHttpRequestFactory());
            HttpHeaders headers = new HttpHeaders();
            headers.add(OrderCenterConstant.API_KEY, executeTransactionHeaders.get(OrderCenterConstant.API_KEY));

            // A null Paracloud from the base plan fails here inside the try and so ends as a 500
            // response.
            String mspOrderUrl = String.format(MSP_ORDER_API, paracloudDetail.getUrl(), paracloudDetail.getCloudName());

            logger.info("action=placeOrder, mspOrderUrl={}", mspOrderUrl);

            HttpEntity<OrderCenterContext> entity = new HttpEntity<>(orderCenterContext, headers);
            // With RestTemplate's default error handler, a 4xx or 5xx reply throws and is handled
            // by the catch below instead of reaching the null checks.
            orderResponse = restTemplate.exchange(mspOrderUrl, HttpMethod.POST, entity, MspOrderClientResponse.class);
            
            // Checking the order status here lets the mapping further down read it without another
            // null test.
            if ( null == orderResponse || null == orderResponse.getBody() || null == orderResponse.getBody().getOrderStatus() ) {
                logger.error("the order response is null or it is incorrect");
                orderCenterResponse.setCode(HttpStatus.INTERNAL_SERVER_ERROR.value());
                orderCenterResponse.setMessage(HttpStatus.INTERNAL_SERVER_ERROR.getReasonPhrase());
                return orderCenterResponse;
                }
            logger.info("The response received from msp order status={}, body={}", orderResponse.getStatusCode(), orderResponse.getBody());
                        
                     orderResponseBody = orderResponse.getBody();
                
        } catch ( Exception e ) {
            // After any failure here orderResponseBody stays null, so the 500 set in this block is
            // set again, to the same values, below.
            logger.error("The order was not placed successfully e=",e);
            orderCenterResponse.setCode(HttpStatus.INTERNAL_SERVER_ERROR.value());
            orderCenterResponse.setMessage(HttpStatus.INTERNAL_SERVER_ERROR.getReasonPhrase());
            }	

        // Only a successful exchange sets orderResponseBody, so the remote status code, message
        // and subscription id are passed through unchanged.
        if(null!=orderResponseBody) {
        	
        	orderCenterResponse.setCode(orderResponseBody.getOrderStatus().getStatusCode());
            orderCenterResponse.setMessage(orderResponseBody.getOrderStatus().getStatusMessage());
            orderCenterResponse.setSubscriptionID(orderResponseBody.getSubscriptionId());
        }else {
        	
        	logger.error("the order response is null or it is incorrect");
        	orderCenterResponse.setCode(HttpStatus.INTERNAL_SERVER_ERROR.value());
        	orderCenterResponse.setMessage(HttpStatus.INTERNAL_SERVER_ERROR.getReasonPhrase());
        	
        }

        return orderCenterResponse;
    }

}
