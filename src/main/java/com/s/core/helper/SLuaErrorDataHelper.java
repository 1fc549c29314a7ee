/*
 * Keeps unsent report strings in a one-column SQLite table behind one process-wide instance built
 * on the application context. update adds a string, query lists every stored string, and delete
 * removes one by exact match, so a caller can store a report, retry it and delete it once sent.
 */
package com.s.core.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 未发送成功的客户端报错数据存储
 */
public final class SLuaErrorDataHelper extends SQLiteOpenHelper {

	private static final String TBL_LUA_ERROR = "lua_error";

	private static SLuaErrorDataHelper sInstance;

	private SLuaErrorDataHelper(Context context) {
		super(context, "s_lua_error.db", null, 1);
	}

	public static synchronized SLuaErrorDataHelper getInstance(Context context) {
		if (sInstance == null) {
			// The application context keeps the singleton from holding an activity, and
			// synchronized stops two threads from creating two helpers.
			sInstance = new SLuaErrorDataHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// data is the primary key, so any given text can exist in at most one row.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_LUA_ERROR + " (data TEXT PRIMARY KEY)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<String> query() {
		List<String> list = new ArrayList<String>();
		// No ordering is requested, so list order is not fixed; an empty table gives an empty
		// list.
		Cursor cursor = getReadableDatabase().query(TBL_LUA_ERROR, new String[] { "data" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	/** 保存报错数据，已保存过的不重复保存 */
	public void update(String data) {
		ContentValues values = new ContentValues();
		values.put("data", data);
		// CONFLICT_IGNORE keeps the existing row when the same text is saved again, and the insert
		// raises no error.
		getWritableDatabase().insertWithOnConflict(TBL_LUA_ERROR, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void delete(String data) {
		getWritableDatabase().delete(TBL_LUA_ERROR, "data = ?", new String[] { data });
	}
}
