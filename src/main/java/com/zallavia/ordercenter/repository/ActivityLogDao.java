package com.zallavia.ordercenter.repository;

import com.zallavia.ordercenter.model.ActivityLog;

import java.util.List;

public interface ActivityLogDao {
	
	//To save the user activity after order placement for activity log
	void clientUserActivityForOrder(ActivityLog activityLog);
	
	List<ActivityLog> getAllActivityLogs();

	/**
	 * Both time bounds are inclusive; skipValue is a zero-based page number, with 1000 records per
	 * page.
	 */
	List<ActivityLog> getAllAuditsForUsersAndDuration(long startDate, long endDate, int skipValue);
}
