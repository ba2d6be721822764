/*
 * Checks the duration query of ActivityLogDao against stored logs: both bounds are inclusive,
 * results come newest first, and each page holds 1000 logs.
 */
package com.zallavia.ordercenter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zallavia.ordercenter.model.ActivityLog;
import com.zallavia.ordercenter.repository.ActivityLogDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ActivityLogDaoImplTest extends OrderCenterTestBase {

	private static final long START = 1_000_000L;
	private static final long END = 2_000_000L;

	@Autowired
	ActivityLogDao activityLogDao;

	private static ActivityLog log(long timeStamp) {
		ActivityLog log = new ActivityLog();
		log.setRequestReceivedTimeStamp(timeStamp);
		return log;
	}

	@Test
	void dayBoundsAreInclusive() {
		// START - 1 and END + 1 fall outside the range, so only the two logs on the bounds come
		// back, END before START.
		mongoTemplate.insertAll(List.of(log(START - 1), log(START), log(END), log(END + 1)));
		// The last argument is the page index, starting at 0.
		List<ActivityLog> logs = activityLogDao.getAllAuditsForUsersAndDuration(START, END, 0);
		assertEquals(List.of(END, START), logs.stream().map(ActivityLog::getRequestReceivedTimeStamp).toList());
	}

	@Test
	void pagesHoldAThousandLogs() {
		List<ActivityLog> logs = new ArrayList<>();
		// 2001 logs fill page 0 and page 1 with 1000 each, which leaves one log for page 2.
		for (int i = 0; i < 2001; i++) {
			logs.add(log(START + i));
		}
		mongoTemplate.insertAll(logs);
		assertEquals(1000, activityLogDao.getAllAuditsForUsersAndDuration(START, END, 0).size());
		List<ActivityLog> lastPage = activityLogDao.getAllAuditsForUsersAndDuration(START, END, 2);
		assertEquals(1, lastPage.size());
		// Newest first, so the last page holds the oldest log
		assertEquals(START, lastPage.get(0).getRequestReceivedTimeStamp());
	}

}
