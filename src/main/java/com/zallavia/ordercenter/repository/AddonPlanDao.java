package com.zallavia.ordercenter.repository;

import com.zallavia.ordercenter.model.AddonPlan;

import java.util.List;

/**
 * Declares persistence for add-on plans: insert, lookup by add-on subscription id (active only or
 * latest), update, and active plans under a base subscription.
 */
public interface AddonPlanDao {

	void insertAddonPlan(AddonPlan addonPlan);

	AddonPlan getActiveAddonPlanForSubscriptionId(String addonSubscriptionId);

	AddonPlan getAddonPlanForSubscriptionId(String addonSubscriptionId);
	
	void updateAddonPlan(AddonPlan addonPlan);

	List<AddonPlan> getActiveAddonPlanForBaseSubscriptionId(String baseSubscriptionId);

}
