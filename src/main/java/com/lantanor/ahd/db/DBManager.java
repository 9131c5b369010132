/*
 * Maps plain classes to SQLite tables by reflection and reads and writes their instances. onCreate
 * builds one CREATE TABLE IF NOT EXISTS per class in Config.tables, using columns(), tableName()
 * and columnName(). queryList, insertOrUpdate and delete use the same helpers, so a class resolves
 * to the same table and column names on creation and on access. Every value is written through
 * String.valueOf and read back with getString, so mapped fields must be String-typed or a read
 * ends in DBException. Failures in the three data methods are rethrown as DBException.
 */
package com.lantanor.ahd.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantanor.ahd.db.annotation.Column;
import com.lantanor.ahd.db.annotation.Id;
import com.lantanor.ahd.db.annotation.Ignore;
import com.lantanor.ahd.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作：表由@Table/@Column/@Id/@Ignore注解的类生成，字段按列存取（文本列）
 */
public class DBManager extends SQLiteOpenHelper {
	private final Config mConfig;

	private DBManager(Config config) {
		// Passing config.version makes SQLiteOpenHelper call onCreate for a new file and onUpgrade
		// when the stored version is lower. The null factory selects the default cursor.
		super(config.context, config.dbName, null, config.version);
		mConfig = config;
	}

	/**
	 * 每个配置一个实例（DBUtil只创建一次）
	 */
	public static DBManager getInstance(Config config) {
		// Each call builds a separate helper, so callers that need a single connection must keep
		// the returned instance.
		return new DBManager(config);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> table : mConfig.tables) {
			// The table name goes into the SQL unquoted. It comes from @Table, or else the class's
			// simple name.
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(table)).append(" (");
			List<Field> fields = columns(table);
			for (int i = 0; i < fields.size(); i++) {
				Field field = fields.get(i);
				Column column = field.getAnnotation(Column.class);
				// A field without @Column, or with an empty type, becomes TEXT; a plain field
				// title yields "title TEXT".
				String type = column == null || column.type().isEmpty() ? "TEXT" : column.type();
				sql.append(i == 0 ? "" : ", ").append(columnName(field)).append(' ').append(type);
				// Every @Id field gets PRIMARY KEY; a class without one gets SQLite's implicit
				// rowid only.
				if (field.isAnnotationPresent(Id.class)) {
					sql.append(" PRIMARY KEY");
				}
			}
			db.execSQL(sql.append(')').toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Re-running onCreate only adds tables that do not yet exist. Existing tables keep their
		// old columns, so column changes are left to the listener.
		onCreate(db);
		if (mConfig.upgradeListener != null) {
			try {
				// onUpgrade cannot throw a checked exception, so the listener's DBException is
				// wrapped as IllegalStateException and aborts the open.
				mConfig.upgradeListener.onUpgrade(this);
			} catch (DBException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * 查询表中所有记录
	 */
	public <T> List<T> queryList(Class<T> table) throws DBException {
		List<T> list = new ArrayList<>();
		try {
			List<Field> fields = columns(table);
			// All columns and all rows, with no selection, grouping or order.
			Cursor cursor = getReadableDatabase().query(tableName(table), null, null, null, null, null, null);
			try {
				while (cursor.moveToNext()) {
					// Needs a no-argument constructor that reflection can call; otherwise the
					// whole query fails with DBException.
					T item = table.newInstance();
					for (Field field : fields) {
						int index = cursor.getColumnIndex(columnName(field));
						// A field with no matching column (index -1), or whose column is NULL,
						// keeps the value its constructor gave it.
						if (index >= 0 && !cursor.isNull(index)) {
							field.set(item, cursor.getString(index));
						}
					}
					list.add(item);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new DBException(e);
		}
		return list;
	}

	/**
	 * 有满足条件的记录则更新，否则插入
	 */
	public void insertOrUpdate(Object item, String where, String[] args) throws DBException {
		try {
			ContentValues values = new ContentValues();
			for (Field field : columns(item.getClass())) {
				Object value = field.get(item);
				// A null field is stored as SQL NULL; any other value is stored as its string
				// form, so an int 5 becomes "5".
				values.put(columnName(field), value == null ? null : String.valueOf(value));
			}
			String table = tableName(item.getClass());
			SQLiteDatabase db = getWritableDatabase();
			// Update first; only when no row matches where/args is a new row inserted. With a null
			// where, every row is overwritten, and a row is inserted only if the table is empty.
			if (db.update(table, values, where, args) == 0) {
				db.insertOrThrow(table, null, values);
			}
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

	/**
	 * 删除满足条件的记录
	 */
	public void delete(Class<?> table, String where, String[] args) throws DBException {
		try {
			// A null where deletes every row of the table.
			getWritableDatabase().delete(tableName(table), where, args);
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

	private static String tableName(Class<?> table) {
		Table annotation = table.getAnnotation(Table.class);
		return annotation == null ? table.getSimpleName() : annotation.name();
	}

	private static String columnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		return column == null || column.name().isEmpty() ? field.getName() : column.name();
	}

	private static List<Field> columns(Class<?> table) {
		List<Field> fields = new ArrayList<>();
		for (Field field : table.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
					&& !field.isAnnotationPresent(Ignore.class)) {
				// Lets the later get/set calls reach private fields.
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}
}
