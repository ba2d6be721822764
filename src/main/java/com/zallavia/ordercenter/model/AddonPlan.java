/*
 * Maps an add-on subscription to the MongoDB collection ADDON_PLAN. It holds its own subscription
 * id, the id of the base subscription it belongs to, SKU, quantity, activity flag, timestamps and
 * reference numbers, exposed through plain getters and setters. The controller returns these
 * objects directly as JSON bodies.
 */
package com.zallavia.ordercenter.model;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "ADDON_PLAN")
public class AddonPlan {
	/**
	 * Mapped to the document's _id. It stays null until Spring Data assigns it on first save.
	 */
	@Id
	private ObjectId id;
	/**
	 * Declares a unique index, so two documents cannot share an add-on subscription id once the
	 * index exists. This is why a lookup by this id yields at most one plan.
	 */
	@Indexed(unique = true)
	private String addonSubscriptionId;
	/**
	 * A non-unique index, because many add-ons can point to the same base subscription.
	 */
	@Indexed
	private String baseSubscriptionId;
	private String skuName;
	/**
	 * A primitive boolean, so it reads false when the stored document lacks the field.
	 */
	private boolean active;
	private long activationTimeStamp;
	private long deactivationTimeStamp;
	private long lastModified;
	/**
	 * The quantity is kept as text, not as a number, so no arithmetic or range check applies to it
	 * here.
	 */
	private String numQuantity;
	private String creationReferenceNumber;
	private String modifiedReferenceNumber;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public String getAddonSubscriptionId() {
		return addonSubscriptionId;
	}

	public void setAddonSubscriptionId(String addonSubscriptionId) {
		this.addonSubscriptionId = addonSubscriptionId;
	}

	public String getBaseSubscriptionId() {
		return baseSubscriptionId;
	}

	public void setBaseSubscriptionId(String baseSubscriptionId) {
		this.baseSubscriptionId = baseSubscriptionId;
	}

	public String getSkuName() {
		return this.skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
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

	public String getNumQuantity() {
		return numQuantity;
	}

	public void setNumQuantity(String numQuantity) {
		this.numQuantity = numQuantity;
	}

	public String getCreationReferenceNumber() {
		return creationReferenceNumber;
	}

	/**
	 * The parameter name differs from the field, but this setter writes the creation reference
	 * number only; the modified reference has its own setter.
	 */
	public void setCreationReferenceNumber(String referenceNumber) {
		this.creationReferenceNumber = referenceNumber;
	}

	public String getModifiedReferenceNumber() {
		return modifiedReferenceNumber;
	}

	public void setModifiedReferenceNumber(String modifiedReferenceNumber) {
		this.modifiedReferenceNumber = modifiedReferenceNumber;
	}

}
