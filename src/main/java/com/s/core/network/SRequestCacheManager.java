/*
 * Keeps requests in a SQLite table so they can be replayed until they succeed or fail too often,
 * plus an in-memory list of pending requests. init must run first; until then every database
 * method returns false or null. startAll loads each stored row, rebuilds the request and sends it
 * with a listener that deletes the row on success. On failure the listener raises the row's retry
 * count, or deletes the row once the count reaches the limit. Parameters are stored as the map's
 * toString text and parsed back by str2map.
 */
package com.s.core.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SRequestCacheManager {

	private static SRequestCacheManager sInstance;

	private SQLiteOpenHelper sqlHelper;
	private final String DB_NAME = "ht_game_proxy_request_cache.db";
	private final int DB_VERSION = 1;
	private final String TBL_HISTORY = "history";
	/**
	 * Default limit of failed attempts per stored request; only a positive value can replace it.
	 */
	private int maxRetryTimes = 5;

	private List<SRequest> tempRequests = new ArrayList<SRequest>();

	private SRequestCacheManager() {
	}

	public static SRequestCacheManager getInstance() {
		if (sInstance == null) {
			sInstance = new SRequestCacheManager();
		}
		return sInstance;
	}

	public void init(Context context) {
		sqlHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				String sql = "CREATE TABLE IF NOT EXISTS " + TBL_HISTORY
						+ " (req_id CHAR(30), http_mode INTEGER, url TEXT, params TEXT, retry_count INTEGER)";
				db.execSQL(sql);
			}
		};
	}

	public void setMaxRetryTimes(int maxRetryTimes) {
		if (maxRetryTimes > 0) {
			this.maxRetryTimes = maxRetryTimes;
		}
	}

	/**
	 * If the same object is already listed, it is first cancelled and its listener cleared, then
	 * added again, so it appears once.
	 */
	public void addTempRequest(SRequest request) {
		removeTempRequest(request);
		tempRequests.add(request);
	}

	public boolean removeTempRequest(SRequest request) {
		for (SRequest r : tempRequests) {
			// Compares by identity, not equals; returning inside the loop ends iteration right
			// after the removal.
			if (r == request) {
				r.cancelAndClearListenner();
				return tempRequests.remove(r);
			}
		}
		return false;
	}

	/** 通过id及request对象加入一个本地缓存请求 */
	public boolean addRequestCache(String id, SRequest request) {
		return addRequestCache(new SRequestCache(id, request));
	}

	/** 加入一个本地缓存请求 */
	public boolean addRequestCache(SRequestCache requestCache) {
		if (isValidDB() && requestCache != null) {

			// Deleting by id first keeps at most one row per id, and re-adding resets the retry
			// count to 0.
			removeRequestCache(requestCache.id);

			SQLiteDatabase db = sqlHelper.getReadableDatabase();
			ContentValues values = new ContentValues();
			values.put("req_id", requestCache.id);
			values.put("http_mode", requestCache.method);
			values.put("url", requestCache.url);
			// Stored in the map's toString form, such as {a=1, b=2}, which str2map parses back.
			values.put("params", requestCache.params != null ? requestCache.params.toString() : "");
			values.put("retry_count", 0);
			long ret = db.insert(TBL_HISTORY, null, values);
			return ret != -1;
		}
		return false;
	}

	public List<SRequestCache> getAllRequestCaches() {
		if (isValidDB()) {
			List<SRequestCache> list = new ArrayList<SRequestCache>();
			SQLiteDatabase db = sqlHelper.getReadableDatabase();
			// Columns are read by position in their creation order: id, mode, url, params, retry
			// count.
			Cursor cursor = db.query(TBL_HISTORY, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				SRequestCache requestCache = new SRequestCache();
				requestCache.id = cursor.getString(0).trim();
				requestCache.method = cursor.getInt(1);
				requestCache.url = cursor.getString(2).trim();
				requestCache.params = str2map(cursor.getString(3).trim());
				requestCache.retryTimes = cursor.getInt(4);
				list.add(requestCache);
			}
			return list;
		}
		return null;
	}

	public boolean removeRequestCache(String id) {
		if (isValidDB()) {
			SQLiteDatabase db = sqlHelper.getReadableDatabase();
			long ret = db.delete(TBL_HISTORY, "req_id = ?", new String[] { id });
			return ret != -1;
		}
		return false;
	}

	public boolean updateRequestCache(String id, int retryTimes) {
		if (isValidDB()) {
			SQLiteDatabase db = sqlHelper.getReadableDatabase();
			ContentValues values = new ContentValues();
			values.put("retry_count", retryTimes);
			long ret = db.update(TBL_HISTORY, values, "req_id = ?", new String[] { id });
			return ret != -1;
		}
		return false;
	}

	public boolean updateRequestCache(SRequestCache requestCache) {
		return updateRequestCache(requestCache.id, requestCache.retryTimes);
	}

	public void startRequestCache(final SRequestCache requestCache) {
		if (requestCache != null) {
			// Cancels any earlier run of this object and drops its listener before attaching the
			// retry listener.
			requestCache.cancelAndClearListenner();
			requestCache.setListenner(new SRequestListenner() {

				@Override
				public void onSuccess(String response) {
					removeRequestCache(requestCache.id);
				}

				@Override
				public void onFailure(int statusCode, String errorResponse) {
					// With the default limit of 5, a row with count 4 that fails again reaches 5
					// and is deleted; a row with count 3 is stored as 4.
					int retryTimes = requestCache.retryTimes + 1;
					if (retryTimes >= maxRetryTimes) {
						removeRequestCache(requestCache.id);
					} else {
						updateRequestCache(requestCache.id, retryTimes);
					}
				}
			});
			// Cached requests carry no client, so asyncExecute creates a new one for each retry.
			requestCache.asyncExecute();
		}
	}

	public void startAll() {
		List<SRequestCache> requstCaches = getAllRequestCaches();
		if (requstCaches != null) {
			for (SRequestCache requestCache : requstCaches) {
				startRequestCache(requestCache);
			}
		}
	}

	private boolean isValidDB() {
		// Opening the database here also creates the table on first use through onCreate.
		return (sqlHelper != null && sqlHelper.getReadableDatabase() != null);
	}

	private Map<String, String> str2map(String str) {
		Map<String, String> map = new HashMap<String, String>();
		// Strips the braces, splits on commas and then on the first equals sign, so {a=1, b=}
		// gives a mapped to 1 and b mapped to an empty string. A value containing a comma is cut
		// at that comma.
		str = str.replace("{", "").replace("}", "").trim();
		String[] kvs = str.split(",");
		for (String kv : kvs) {
			// 空参数或没有值的项
			if (kv.trim().isEmpty()) {
				continue;
			}
			String[] kvp = kv.split("=", 2);
			map.put(kvp[0].trim(), kvp.length > 1 ? kvp[1].trim() : "");
		}
		return map;
	}

}
