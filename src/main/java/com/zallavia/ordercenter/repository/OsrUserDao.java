package com.zallavia.ordercenter.repository;

import com.zallavia.ordercenter.model.OsrUser;

/**
 * Declares a lookup of an OsrUser by user name.
 */
public interface OsrUserDao {

	OsrUser getUserInfoByName(String userName);

}
