package com.zallavia.ordercenter.repository;

import com.zallavia.ordercenter.model.BasePlan;

import java.util.List;

/**
 * Declares persistence for base plans: insert, lookup by base subscription id (active only or
 * latest), update, and a customer's active plans.
 */
public interface BasePlanDao {

	void insertNewBasePlan(BasePlan basePlan);

	BasePlan getActiveBasePlanForSubscriptionId(String baseSubscriptionId);

	BasePlan getBasePlanForSubscriptionId(String baseSubscriptionId);

	void updateBasePlan(BasePlan basePlan);

	List<BasePlan> getActiveBasePlanForCustomerId(String customerId);

}
