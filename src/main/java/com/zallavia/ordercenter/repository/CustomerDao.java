package com.zallavia.ordercenter.repository;

import com.zallavia.ordercenter.model.Customer;

import java.util.List;

/**
 * Declares customer persistence: insert, lookup by customer id, setting suspension, recording
 * cancellation and listing all customers.
 */
public interface CustomerDao {

	void insertNewCustomer(Customer newCustomer);

	Customer getCustomerFromCustomerId(String customerId);

	void suspendCustomer(boolean suspend, Customer existingCustomer);

	void cancelCustomer(Customer existingCustomer);

	List<Customer> getAllCustomers();

}
