/*
 * Carries one client's order line: customer, policy, owner, SKU and subscription id, plus an
 * OrderStatus value. Only getters and setters are present, so every field is null until set.
 * Nothing links subscriptionId here to the subscriptionID spelling used by the request and
 * response classes.
 */
package com.zallavia.ordercenter.response;

import com.zallavia.ordercenter.element.OrderStatus;

/**
 * This class will represent a object which contains the order status of a client(a 
 * corporate user account) under an msp.
 *     
 */

public class MspOrderClientResponse {

	private String customerName;
	private String policyName;	
	private String owner;
	private String skuCode;
	private String subscriptionId;
	private OrderStatus orderStatus;

	
	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	public OrderStatus getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(OrderStatus orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	

	public String getSubscriptionId() {
		return subscriptionId;
	}

	public void setSubscriptionId(String subscriptionId) {
		this.subscriptionId = subscriptionId;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	@Override
	public String toString() {
		// Prints all six fields, with orderStatus rendered through whatever toString the
		// OrderStatus type provides.
		return "MspOrderClientResponse [customerName=" + customerName
				+ ", policyName=" + policyName + ", owner=" + owner
				+ ", skuCode=" + skuCode + ", subscriptionId=" + subscriptionId
				+ ", orderStatus=" + orderStatus + "]";
	}

	
	
}
