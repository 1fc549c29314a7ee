/*
 * Stores one JSON config per host name in a SQLite table behind a single application-wide helper.
 * update writes an SNetConfig keyed by its hostName, and query returns every stored JSON string.
 * delete removes one host's row, and clean empties the table.
 */
package com.s.core.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.s.core.entity.SNetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络诊断数据存储，每个域名保存一条
 */
public final class SNetworkConfigHelper extends SQLiteOpenHelper {

	private static final String TBL_NETWORK = "network_config";

	private static SNetworkConfigHelper sInstance;

	private SNetworkConfigHelper(Context context) {
		super(context, "s_network_config.db", null, 1);
	}

	public static synchronized SNetworkConfigHelper getInstance(Context context) {
		if (sInstance == null) {
			// The application context keeps the singleton from holding an activity, and
			// synchronized prevents two helpers from being created.
			sInstance = new SNetworkConfigHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// host_name is the primary key, which is what lets update replace a row by host.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_NETWORK + " (host_name TEXT PRIMARY KEY, config TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 查询所有已保存的网络数据(json) */
	public List<String> query() {
		List<String> list = new ArrayList<String>();
		// Only the JSON column is read, and no order is requested.
		Cursor cursor = getReadableDatabase().query(TBL_NETWORK, new String[] { "config" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	/** 保存网络数据，同一域名覆盖旧数据 */
	public void update(SNetConfig config) {
		ContentValues values = new ContentValues();
		values.put("host_name", config.hostName);
		values.put("config", config.getJsonString());
		// CONFLICT_REPLACE drops the old row for the same host and inserts the new one; two
		// updates for one host leave one row holding the second JSON.
		getWritableDatabase().insertWithOnConflict(TBL_NETWORK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void delete(SNetConfig config) {
		// Matches by host name only, so the config's other fields play no part.
		getWritableDatabase().delete(TBL_NETWORK, "host_name = ?", new String[] { config.hostName });
	}

	public void clean() {
		// A null where clause deletes every row but keeps the table.
		getWritableDatabase().delete(TBL_NETWORK, null, null);
	}
}
