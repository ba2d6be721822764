package com.zallavia.ordercenter.repository;

import com.zallavia.ordercenter.model.Paracloud;

/**
 * Declares a lookup of Paracloud settings by msp client identifier.
 */
public interface ParacloudDao {

	Paracloud getParacloudDetailsForMspClient(String mspClient);

}
