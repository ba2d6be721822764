/*
 * Stores add-on plans in MongoDB, keyed by add-on subscription id, with an active flag marking the
 * current plan. Lookups either require active=true or take the plan with the latest activation
 * timestamp whatever its state. Updates match only the active plan for the id, so updateAddonPlan
 * changes nothing unless the stored plan is still active.
 */
package com.zallavia.ordercenter.repository;

import com.zallavia.ordercenter.model.AddonPlan;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class AddonPlanDaoImpl implements AddonPlanDao {
	private static final String ADDON_SUBSCRIPTION_ID = "addonSubscriptionId";
	private static final String BASE_SUBSCRIPTION_ID = "baseSubscriptionId";
	private static final String ACTIVE = "active";
	private static final String DEACTIVATION_TIME_STAMP = "deactivationTimeStamp";
	private static final String LAST_MODIFIED = "lastModified";
	private static final String NUM_QUANTITY = "numQuantity";
	private static final String MODIFIED_REFERENCE_NUMBER = "modifiedReferenceNumber";
	private static final String ACTIVATION_TIME_STAMP = "activationTimeStamp";
	
	@Autowired
	MongoTemplate mongoTemplate;
	
	/*
	 * To insert new AddonPlan in the database.
	 */
	@Override
	public void insertAddonPlan(AddonPlan addonPlan) {
		mongoTemplate.insert(addonPlan);
	}
	
	/*
	 * To get an active {@link AddonPlan} for an addon subscription id.
	 */
	@Override
	public AddonPlan getActiveAddonPlanForSubscriptionId(String subscriptionId) {
		Query query= new Query();
		// findOne returns one match or null. There is no sort, so if several active plans share
		// the id, the query does not fix which one is returned.
		query.addCriteria(Criteria.where(ADDON_SUBSCRIPTION_ID).is(subscriptionId).and(ACTIVE).is(true));
		AddonPlan existingActiveAddonPlan = mongoTemplate.findOne(query, AddonPlan.class);
		return existingActiveAddonPlan;
	}

	/*
	 * To get the latest activated {@link AddonPlan} for an addon subscription id.
	 */
	@Override
	public AddonPlan getAddonPlanForSubscriptionId(String subscriptionId) {
		Query query= new Query();
		query.addCriteria(Criteria.where(ADDON_SUBSCRIPTION_ID).is(subscriptionId));
		// Sorting descending by activation timestamp makes findOne return the most recently
		// activated plan, whether active or not.
		query.with(Sort.by(Sort.Direction.DESC, ACTIVATION_TIME_STAMP));
		AddonPlan existingAddonPlan = mongoTemplate.findOne(query, AddonPlan.class);
		return existingAddonPlan;
	}
	
	/*
	 * To update the AddonPlan. 
	 */
	@Override
	public void updateAddonPlan(AddonPlan existingAddonPlan) {
		Query query= new Query();
		// Because the filter requires active=true, once an update sets active to false, repeating
		// it for the same id matches nothing.
		query.addCriteria(Criteria.where(ADDON_SUBSCRIPTION_ID).is(existingAddonPlan.getAddonSubscriptionId()).and(ACTIVE).is(true));
		// Only these five fields are overwritten, and every other field of the stored plan keeps
		// its value.
		Update update = new Update().set(DEACTIVATION_TIME_STAMP, existingAddonPlan.getDeactivationTimeStamp())
									.set(LAST_MODIFIED, existingAddonPlan.getLastModified())
									.set(ACTIVE, existingAddonPlan.isActive())
									.set(NUM_QUANTITY, existingAddonPlan.getNumQuantity())
									.set(MODIFIED_REFERENCE_NUMBER, existingAddonPlan.getModifiedReferenceNumber());
		// updateFirst changes at most one matching document.
		mongoTemplate.updateFirst(query, update, AddonPlan.class);
	}

	/* 
	 * To get a list of active addon plan for base subscription Id
	 */
	@Override
	public List<AddonPlan> getActiveAddonPlanForBaseSubscriptionId(String baseSubscriptionId) {
		Query query= new Query();
		query.addCriteria(Criteria.where(BASE_SUBSCRIPTION_ID).is(baseSubscriptionId).and(ACTIVE).is(true));
		List<AddonPlan> existingActiveAddonPlans = mongoTemplate.find(query, AddonPlan.class);
		return existingActiveAddonPlans;
	}

}
