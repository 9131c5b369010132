package com.lantanor.ahd.db;

/**
 * Called when the database version changes.
 */
public interface OnDbUpgradeListener {

	/**
	 * May throw DBException to signal that the upgrade did not complete.
	 */
	void onUpgrade(DBManager manager) throws DBException;
}
