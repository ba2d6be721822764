/*
 * Looks up an OSR user by name in the OSR_USER collection, through the injected MongoTemplate.
 */
package com.zallavia.ordercenter.repository;

import com.zallavia.ordercenter.model.OsrUser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class OsrUserDaoImpl implements OsrUserDao {

	/**
	 * Must match the OsrUser property name, because the criterion is compared against the stored
	 * field.
	 */
	private static final String USER_NAME = "userName";

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public OsrUser getUserInfoByName(String userName) {
		Query query = new Query();
		// Returns null when no user has this name.
		query.addCriteria(Criteria.where(USER_NAME).is(userName));
		// If several users share one name, findOne returns just one of them.
		return mongoTemplate.findOne(query, OsrUser.class);
	}

}
