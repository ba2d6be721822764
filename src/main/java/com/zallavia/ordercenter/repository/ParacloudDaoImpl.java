/*
 * Finds the Paracloud configuration document whose mspID field equals the given msp client, and
 * logs whether one was found.
 */
package com.zallavia.ordercenter.repository;

import com.zallavia.ordercenter.model.Paracloud;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class ParacloudDaoImpl implements ParacloudDao {
	
	private static final Logger logger = LoggerFactory.getLogger(ParacloudDaoImpl.class);
	
	/**
	 * The stored field is spelled mspID, unlike the mspId used for client users, so queries must
	 * match this exact case.
	 */
	private static final String MSP_ID = "mspID";
	
	@Autowired
	MongoTemplate mongoTemplate;

	@Override
	public Paracloud getParacloudDetailsForMspClient(String mspClient) {
		Query query = new Query();
		query.addCriteria(Criteria.where(MSP_ID).is(mspClient));
		Paracloud paracloudDetails = mongoTemplate.findOne(query, Paracloud.class);
		// A missing configuration is logged as an error and returned as null, so callers must
		// handle null.
		if(paracloudDetails!=null) {
			logger.info("action=getParacloudDetailsForMspClient, msp client={} is configured",mspClient);
			return paracloudDetails;
		}else {
			logger.error("action=getParacloudDetailsForMspClient, no msp client configured");
			return null;
		}
	}

}
