/*
 * Wraps whatever a DBManager query, write or delete threw as its cause.
 */
package com.lantanor.ahd.db;

/**
 * 数据库操作失败
 */
public class DBException extends Exception {

	public DBException(Throwable cause) {
		super(cause);
	}
}
