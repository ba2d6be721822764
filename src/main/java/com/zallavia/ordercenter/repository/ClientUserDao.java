package com.zallavia.ordercenter.repository;

import com.zallavia.ordercenter.model.ClientUser;

/**
 * Declares lookups of client users by name and msp id or by msp id and token, plus token updates.
 */
public interface ClientUserDao {

	ClientUser getUserInfoByNameAndMspId(String userName, String mspID);

	String getUserInfoBymspIdAndToken(String mspID, String mspToken);

	void updateMspTokenForClientUser(ClientUser clientUser);

}
