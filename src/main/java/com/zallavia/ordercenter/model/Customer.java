/*
 * Maps one document of the Mongo collection CUSTOMER. The document is keyed by a Mongo ObjectId
 * but also holds the customerId that plans refer to. The two flags are separate: active says
 * whether the customer is in service and suspend marks a pause, so a customer can be active and
 * suspended at once. The jobs tests show that activation sets active, cancel clears it, and
 * suspend and resume toggle suspend through an addon of the customer.
 */
package com.zallavia.ordercenter.model;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "CUSTOMER")
public class Customer {
	@Id
	private ObjectId id;
	/**
	 * The id that plans store as their customerId and that the OSR lookup accepts in its path; it
	 * is distinct from the ObjectId.
	 */
	private String customerId;
	private String mspId;
	private String customerName;
	private String customerEmail;
	private String phoneNumber;
	private String customerUserFirstName;
	private String customerUserLastName;
	private boolean active;
	/**
	 * Set by SUSPEND and cleared by RESUME; nothing in this class ties it to active.
	 */
	private boolean suspend;
	/**
	 * Both stamps default to 0, so a value of 0 means the stamp was never written.
	 */
	private long activationTimeStamp;
	private long deactivationTimeStamp;
	private long lastModified;
	/**
	 * Reference numbers of the request that created the customer and of the last request that
	 * changed it; ActivityLog carries a referenceNumber of the same type.
	 */
	private String creationReferenceNumber;
	private String modifiedReferenceNumber;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getMspId() {
		return mspId;
	}

	public void setMspId(String mspId) {
		this.mspId = mspId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerEmail() {
		return customerEmail;
	}

	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getCustomerUserFirstName() {
		return customerUserFirstName;
	}

	public void setCustomerUserFirstName(String customerUserFirstName) {
		this.customerUserFirstName = customerUserFirstName;
	}

	public String getCustomerUserLastName() {
		return customerUserLastName;
	}

	public void setCustomerUserLastName(String customerUserLastName) {
		this.customerUserLastName = customerUserLastName;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isSuspend() {
		return suspend;
	}

	public void setSuspend(boolean suspend) {
		this.suspend = suspend;
	}

	public long getActivationTimeStamp() {
		return activationTimeStamp;
	}

	public void setActivationTimeStamp(long activationTimeStamp) {
		this.activationTimeStamp = activationTimeStamp;
	}

	public long getDeactivationTimeStamp() {
		return deactivationTimeStamp;
	}

	public void setDeactivationTimeStamp(long deactivationTimeStamp) {
		this.deactivationTimeStamp = deactivationTimeStamp;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public String getCreationReferenceNumber() {
		return creationReferenceNumber;
	}

	public void setCreationReferenceNumber(String creationReferenceNumber) {
		this.creationReferenceNumber = creationReferenceNumber;
	}

	public String getModifiedReferenceNumber() {
		return modifiedReferenceNumber;
	}

	public void setModifiedReferenceNumber(String modifiedReferenceNumber) {
		this.modifiedReferenceNumber = modifiedReferenceNumber;
	}

}
