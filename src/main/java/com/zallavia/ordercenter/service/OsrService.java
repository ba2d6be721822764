/*
 * Declares operations for checking an OSR user's credentials, reading all activity logs and
 * customers, and finding a customer or active base and addon plans by subscription, customer or
 * base subscription ID. It also declares building a spreadsheet of activity logs from a day count
 * given as a String, returning an int.
 */
package com.zallavia.ordercenter.service;

import com.zallavia.ordercenter.model.ActivityLog;
import com.zallavia.ordercenter.model.AddonPlan;
import com.zallavia.ordercenter.model.BasePlan;
import com.zallavia.ordercenter.model.Customer;

import java.util.List;

public interface OsrService {

	public boolean validateOsrUser(String username, String password);

	public List<ActivityLog> getAllActivityLogs();
	
	public List<Customer> getAllCustomers();

	public BasePlan getActiveBasePlanForSubscriptionId(String subscriptionId);

	public List<BasePlan> getActiveBasePlanForCustomerId(String customerId);

	public AddonPlan getActiveAddonPlanForSubscriptionId(String subscriptionId);

	public Customer getCustomerFromCustomerId(String customerId);

	public List<AddonPlan> getActiveAddonPlanForBaseSubscriptionId(String baseSubscriptionId);

	public int createExcelForActivityLogs(String days);

}
