/*
 * Saves activity log records to MongoDB through the injected MongoTemplate and reads them back
 * newest first by document id. Reads either return every record or a page of 1000 within a
 * timestamp range. Inserts log and swallow any exception, so callers never see a save failure.
 */
package com.zallavia.ordercenter.repository;

import static org.springframework.data.mongodb.core.query.Criteria.where;

import com.zallavia.ordercenter.model.ActivityLog;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class ActivityLogDaoImpl implements ActivityLogDao {
	private static final Logger logger = LoggerFactory.getLogger(ActivityLogDaoImpl.class);
	private static final String ID = "_id";
	private static final String TIME_STAMP = "requestReceivedTimeStamp";
	
	@Autowired
	private MongoTemplate mongoTemplate; 
	

	
	/*To save the user details while placing order 
	*/	
	@Override
	public void clientUserActivityForOrder(ActivityLog activityLog) {
		// A failed insert is only logged, and the caller carries on as if the record had been
		// stored.
		try {
			mongoTemplate.insert(activityLog);
		} catch(Exception e) {
			logger.error("There is an exception while saving the user activity after order placement, e=",e);
		}
	}

	@Override
	public List<ActivityLog> getAllActivityLogs() {
		Query query = new Query();
		query.with(Sort.by(Sort.Direction.DESC, ID));
		List<ActivityLog> activityLogs = mongoTemplate.find(query, ActivityLog.class);
		// A null result is turned into an empty list, so callers can iterate without a null check.
		if(null == activityLogs) {
			return new ArrayList<>();
		}
		return activityLogs;
	}

	@Override
	public List<ActivityLog> getAllAuditsForUsersAndDuration(long startDate, long endDate, int skipValue) {
		List<ActivityLog> audits = new ArrayList<>();
		logger.info(".....startDate.........."+startDate);
		logger.info(".....endDate.........."+endDate);
		List<Criteria> list = new ArrayList<>();
		// Both bounds are inclusive, so a record stamped exactly at startDate or endDate is
		// included.
		list.add(where(TIME_STAMP).gte(startDate));
		list.add(where(TIME_STAMP).lte(endDate));
		Criteria criteria = new Criteria();
		criteria.andOperator(list.toArray(new Criteria[list.size()]));
		Query query = new Query(criteria);
		query.with(Sort.by(Sort.Direction.DESC, ID));
		
		//Pages of 1000 records, skipValue selects the page
		if(skipValue!=0){
			// Page n begins at record n*1000. For skipValue 2 this skips 2000 records and returns
			// records 2000 to 2999 in id-descending order. Page 0 takes the else branch and
			// returns the first 1000.
			query.skip(skipValue*1000);
			query.limit(1000);
		}

		else
			query.limit(1000);
		
		List<ActivityLog> queryList = mongoTemplate.find(query,ActivityLog.class);
		audits.addAll(queryList);
		return audits;
	}

}
