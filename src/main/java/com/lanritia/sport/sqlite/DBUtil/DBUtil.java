/*
 * Opens the app's SQLite file through SQLiteOpenHelper, shared as one lazily created instance, and
 * creates a user table holding a key and a serialized blob when the file is first created.
 */
package com.lanritia.sport.sqlite.DBUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBUtil extends SQLiteOpenHelper {

	/** 数据库版本号 */
	private static int version = 1;

	/** 数据库名称 */
	private static String name = "lanritia_v" + version + ".db";

	private static DBUtil dbUtil;

	private Context mContext;

	public DBUtil(Context context) {
		super(context, name, null, version);
		this.mContext = context;
	}

	public static DBUtil getInstance(Context ctx) {
		if (dbUtil == null) {
			dbUtil = new DBUtil(ctx.getApplicationContext());
		}
		return dbUtil;
	}

	/**
	 * 创建用户表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists lanritia_user (_id varchar(30) primary key,user_info text)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
