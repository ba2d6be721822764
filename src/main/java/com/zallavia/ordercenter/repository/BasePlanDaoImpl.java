/*
 * Stores base plans in MongoDB, keyed by base subscription id, with an active flag and an
 * activation timestamp used to pick the current or newest plan. Reads return null when nothing
 * matches. Updates match only the active plan for the id, so updateBasePlan has an effect only
 * while the stored plan is active.
 */
package com.zallavia.ordercenter.repository;

import com.zallavia.ordercenter.model.BasePlan;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class BasePlanDaoImpl implements BasePlanDao {
	private static final String BASE_SUBSCRIPTION_ID = "baseSubscriptionId";
	private static final String CUSTOMER_ID = "customerId";
	private static final String ACTIVE = "active";
	private static final String DEACTIVATION_TIME_STAMP = "deactivationTimeStamp";
	private static final String LAST_MODIFIED = "lastModified";
	private static final String MODIFIED_REFERENCE_NUMBER = "modifiedReferenceNumber";
	private static final String ACTIVATION_TIME_STAMP = "activationTimeStamp";

	@Autowired
	private MongoTemplate mongoTemplate;
	
	/* 
	 * To insert new BasePlan in the database.
	 */
	@Override
	public void insertNewBasePlan(BasePlan basePlan) {
		mongoTemplate.insert(basePlan);
	}

	/*
	 * To get an active {@link BasePlan} for a base subscription id.
	 */
	@Override
	public BasePlan getActiveBasePlanForSubscriptionId(String subscriptionId) {
		Query query= new Query();
		// There is no sort, so if several active plans share the id, the query does not fix which
		// one is returned.
		query.addCriteria(Criteria.where(BASE_SUBSCRIPTION_ID).is(subscriptionId).and(ACTIVE).is(true));
		BasePlan existingActiveBasePlan = mongoTemplate.findOne(query, BasePlan.class);
		return existingActiveBasePlan;
	}
	
	/*
	 * To get the latest activated {@link BasePlan} for a base subscription id.
	 */
	@Override
	public BasePlan getBasePlanForSubscriptionId(String subscriptionId) {
		Query query= new Query();
		query.addCriteria(Criteria.where(BASE_SUBSCRIPTION_ID).is(subscriptionId));
		// A descending activation timestamp puts the newest plan first, so findOne returns the
		// latest activation even if it has been deactivated.
		query.with(Sort.by(Sort.Direction.DESC, ACTIVATION_TIME_STAMP));
		BasePlan existingBasePlan = mongoTemplate.findOne(query, BasePlan.class);
		return existingBasePlan;
	}

	/* 
	 * To update the basePlan.
	 */
	@Override
	public void updateBasePlan(BasePlan existingBasePlan) {
		Query query= new Query();
		// Because the filter requires active=true, once an update sets active to false, repeating
		// it for the same id changes nothing.
		query.addCriteria(Criteria.where(BASE_SUBSCRIPTION_ID).is(existingBasePlan.getBaseSubscriptionId()).and(ACTIVE).is(true));
		// Unlike the add-on update, no quantity is written. Only the deactivation time,
		// last-modified value, active flag and reference number change.
		Update update = new Update().set(DEACTIVATION_TIME_STAMP, existingBasePlan.getDeactivationTimeStamp())
									.set(LAST_MODIFIED, existingBasePlan.getLastModified())
									.set(ACTIVE, existingBasePlan.isActive())
									.set(MODIFIED_REFERENCE_NUMBER, existingBasePlan.getModifiedReferenceNumber());
		mongoTemplate.updateFirst(query, update, BasePlan.class);
	}
	
	/*
	 * To get a list of active base plan for customerId
	 */
	@Override
	public List<BasePlan> getActiveBasePlanForCustomerId(String customerId) {
		Query query= new Query();
		// Returns every active base plan for the customer, which may be an empty list.
		query.addCriteria(Criteria.where(CUSTOMER_ID).is(customerId).and(ACTIVE).is(true));
		List<BasePlan> existingActiveBasePlans = mongoTemplate.find(query, BasePlan.class);
		return existingActiveBasePlans;
	}

}
