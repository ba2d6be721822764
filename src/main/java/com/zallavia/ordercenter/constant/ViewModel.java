/*
 * Names three views: customer, base plan and addon plan, carrying no data.
 */
package com.zallavia.ordercenter.constant;

public enum ViewModel 
{
	CUSTOMER_VIEW, BASE_PLAN_VIEW, ADDON_PLAN_VIEW
}
