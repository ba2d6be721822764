/*
 * Stores customers in MongoDB keyed by customer id. Suspension and cancellation are partial
 * updates of the document found by that id. Suspend writes only the flag and the reference number,
 * while cancel copies the active flag, deactivation and modification details from the passed
 * customer. The full listing is ordered newest first by document id.
 */
package com.zallavia.ordercenter.repository;

import com.zallavia.ordercenter.model.Customer;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class CustomerDaoImpl implements CustomerDao {
	private static final String CUSTOMER_ID  = "customerId";
	private static final String SUSPEND = "suspend";
	private static final String ACTIVE = "active";
	private static final String DEACTIVATION_TIME_STAMP = "deactivationTimeStamp";
	private static final String LAST_MODIFIED = "lastModified";
	private static final String MODIFIED_REFERENCE_NUMBER = "modifiedReferenceNumber";
	private static final String ID = "_id";
	
	@Autowired
	MongoTemplate mongoTemplate;

	/*
	 * To insert the new customer details to the database.
	 */
	@Override
	public void insertNewCustomer(Customer customer) {
		mongoTemplate.insert(customer);
	}

	/*
	 * To get the customer details for a customerId.
	 */
	@Override
	public Customer getCustomerFromCustomerId(String customerId) {
		Query query = new Query();
		query.addCriteria(Criteria.where(CUSTOMER_ID).is(customerId));
		// Returns null when no customer has this id. If several share it, only one is returned.
		return mongoTemplate.findOne(query, Customer.class);
	}

	/*
	 * To save the customer suspension status into the database.
	 */
	@Override
	public void suspendCustomer(boolean suspend, Customer existingCustomer) {
		Query query= new Query();
		// Unlike the plan updates, there is no active filter, so a cancelled customer can still be
		// suspended or unsuspended.
		query.addCriteria(Criteria.where(CUSTOMER_ID).is(existingCustomer.getCustomerId()));
		Update update = new Update().set(SUSPEND, suspend)
				                    .set(MODIFIED_REFERENCE_NUMBER, existingCustomer.getModifiedReferenceNumber());
		mongoTemplate.updateFirst(query, update, Customer.class);
	}

	/*
	 * To update the cancellation request details of an existing customer.
	 */
	@Override
	public void cancelCustomer(Customer existingCustomer) {
		Query query= new Query();
		query.addCriteria(Criteria.where(CUSTOMER_ID).is(existingCustomer.getCustomerId()));
		// The passed customer must already carry the new active flag and deactivation values,
		// since this method writes them exactly as given.
		Update update = new Update().set(ACTIVE, existingCustomer.isActive())
									.set(DEACTIVATION_TIME_STAMP, existingCustomer.getDeactivationTimeStamp())
				                    .set(LAST_MODIFIED, existingCustomer.getLastModified())
				                    .set(MODIFIED_REFERENCE_NUMBER, existingCustomer.getModifiedReferenceNumber());
		mongoTemplate.updateFirst(query, update, Customer.class);
	}

	/* fetchAll*/
	@Override
	public List<Customer> getAllCustomers() {
		Query query = new Query();
		// With generated ObjectIds, a descending _id returns the most recently inserted customers
		// first.
		query.with(Sort.by(Sort.Direction.DESC, ID));
		List<Customer> customers = mongoTemplate.find(query, Customer.class);
		// A null result becomes an empty list.
		if(null == customers) {
			return new ArrayList<>();
		}
		return customers;
	}

}
