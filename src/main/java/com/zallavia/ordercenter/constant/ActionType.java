/*
 * Names the order center actions, each paired with a readable label that the constructor stores
 * and that no accessor in this enum exposes.
 */
package com.zallavia.ordercenter.constant;

public enum ActionType 
{
	IS_EMAIL_REGISTERED("Is email registered"),
	ACTIVATE_BASE_PLAN("Activate base plan"), CHANGE_BASE_PLAN("Change base plan"), ACTIVATE_ADDON("Activate addon"), CHANGE_ADDON_QUANTITY(
			"Change addon quantity"), SUSPEND("Suspend"), CANCEL("Cancel"), RESUME("Resume"), GENERATE_TOKEN("Generate token"),
			DISCARD_TOKEN("Discard token");

	/**
	 * Holds the label passed to the constructor, for example "Suspend" for SUSPEND. It is
	 * package-visible and not final.
	 */
	String actionType;

	ActionType(String actionType) 
	{
		this.actionType = actionType;
	}
	
}
