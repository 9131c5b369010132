/*
 * Carries everything a DBManager is built from: the SQLite file name and schema version, the
 * classes turned into tables, and an optional listener run after an upgrade.
 */
package com.lantanor.ahd.db;

import android.content.Context;

/**
 * 数据库配置：库名、版本、表对应的类和升级监听
 */
public class Config {
	final Context context;
	final String dbName;
	final int version;
	final Class<?>[] tables;
	final OnDbUpgradeListener upgradeListener;

	public Config(Context context, String dbName, int version, Class<?>[] tables,
			OnDbUpgradeListener upgradeListener) {
		this.context = context;
		this.dbName = dbName;
		this.version = version;
		this.tables = tables;
		this.upgradeListener = upgradeListener;
	}
}
