/*
 * Reads and updates client user records in MongoDB, identified by the pair of user name and msp
 * id. A user can also be resolved from an msp id plus token. updateMspTokenForClientUser replaces
 * the stored token and its generation time for the matching user.
 */
package com.zallavia.ordercenter.repository;

import com.zallavia.ordercenter.model.ClientUser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class ClientUserDaoImpl implements ClientUserDao {

	private static final String USER_NAME = "userName";
	private static final String MSP_ID ="mspId";
	private static final String MSP_TOKEN = "mspToken";
	private static final String MSP_TOKEN_GENERATION_TIMESTAMP = "mspTokenGenerationTimeStamp";
	
	@Autowired
	private MongoTemplate mongoTemplate;
	
	@Override
	public ClientUser getUserInfoByNameAndMspId(String userName, String mspId) {
		Query query = new Query();
		query.addCriteria(Criteria.where(USER_NAME).is(userName).and(MSP_ID).is(mspId));
		// Returns null if no user has both this name and this msp id.
		return mongoTemplate.findOne(query, ClientUser.class);
	}

	/*
	 * To get the userName from MspId and MspToken.
	 */
	@Override
	public String getUserInfoBymspIdAndToken(String mspId, String token) {
		Query query = new Query();
		query.addCriteria(Criteria.where(MSP_ID).is(mspId).and(MSP_TOKEN).is(token));
		ClientUser clientUser = mongoTemplate.findOne(query, ClientUser.class);
		// Only the user name is returned. Null means no user holds this token under that msp id.
		if(null!=clientUser) {
			return clientUser.getUserName();
		}
		return null;
	}

	/*
	 * To update the MspToken and MspTokenTimeStamp.
	 */
	@Override
	public void updateMspTokenForClientUser(ClientUser clientUser) {
		Query query = new Query();
		// The user is found by name and msp id, not by the old token, so the previous token is
		// replaced whatever its value.
		query.addCriteria(Criteria.where(USER_NAME).is(clientUser.getUserName()).and(MSP_ID).is(clientUser.getMspId()));
		Update update = new Update().set(MSP_TOKEN, clientUser.getMspToken())
				                    .set(MSP_TOKEN_GENERATION_TIMESTAMP, clientUser.getMspTokenGenerationTimeStamp());
		mongoTemplate.updateFirst(query, update, ClientUser.class);
	}

}
