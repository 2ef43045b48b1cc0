/*
 * Stores JSON records in a local SQLite database named youyutongji, in two tables of the same
 * shape, events and exceptions, and hands them back in batches. Each event method has an
 * exceptions twin that differs only in its table name. A caller inserts rows, then calls
 * readEventData or readExceptionData to get the 50 oldest rows as one JSON array along with the
 * highest _id in the batch, and after handling the batch passes that _id to deleteEvents or
 * deleteExceptions. Every method opens the database through the shared helper and closes it in
 * finally, so no connection stays open between calls.
 */
package com.belnorex.analysis.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class SQLiteOperateTool {
	/**
	 * Owns the version-1 schema and the database file path that release() uses.
	 */
	private static class SQLiteHelper extends SQLiteOpenHelper {
		// 保存数据库文件句柄，数据库出错时用来删除数据库文件。
		private final File databaseFile;
		
		public SQLiteHelper(Context context, String name) {
			super(context, name, null, 1);

			// The path is fixed to youyutongji, the same name the outer class passes in, so
			// release() deletes the file this helper opens.
			databaseFile = context.getDatabasePath("youyutongji");
		}
			
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Both tables keep the JSON text in data and the insert time in milliseconds in
			// created_at. With AUTOINCREMENT, _id grows with each insert and is never reused,
			// which the batch read and delete depend on.
			db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, created_at INTEGER NOT NULL);");
			db.execSQL("CREATE INDEX IF NOT EXISTS time_idx ON events (created_at);");
			db.execSQL("CREATE TABLE IF NOT EXISTS exceptions (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, created_at INTEGER NOT NULL);");
			db.execSQL("CREATE INDEX IF NOT EXISTS time_idx ON exceptions (created_at);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// A version change in either direction drops both tables and recreates them, so all
			// stored rows are lost.
			db.execSQL("DROP TABLE IF EXISTS events");
			db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, created_at INTEGER NOT NULL);");
			db.execSQL("CREATE INDEX IF NOT EXISTS time_idx ON events (created_at);");
			db.execSQL("DROP TABLE IF EXISTS exceptions");
			db.execSQL("CREATE TABLE IF NOT EXISTS exceptions (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, created_at INTEGER NOT NULL);");
			db.execSQL("CREATE INDEX IF NOT EXISTS time_idx ON exceptions (created_at);");
		}
		
		@Override
		public void onDowngrade (SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS events");
			db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, created_at INTEGER NOT NULL);");
			db.execSQL("CREATE INDEX IF NOT EXISTS time_idx ON events (created_at);");
			db.execSQL("DROP TABLE IF EXISTS exceptions");
			db.execSQL("CREATE TABLE IF NOT EXISTS exceptions (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, created_at INTEGER NOT NULL);");
			db.execSQL("CREATE INDEX IF NOT EXISTS time_idx ON exceptions (created_at);");
		}
		
		public void release(){
			// The connection is closed before the file is deleted. The next getWritableDatabase
			// then creates a new file and runs onCreate.
			close();
			// 数据库发生异常，完全释放数据库
			databaseFile.delete();
		}
	}

	
	private final SQLiteHelper sqLiteHelper;
	
	public SQLiteOperateTool(Context context ){
		sqLiteHelper = new SQLiteHelper(context, "youyutongji");
	}

	public int insertEvent(JSONObject johEvent){
		// Returns the row count of events after the insert, for example 7 when six rows were
		// already there, or -1 when any step fails.
		int nRet = -1;
		
		Cursor c = null;
		try{
			final SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
			final ContentValues cv = new ContentValues();
			
			cv.put("data", johEvent.toString());
			cv.put("created_at", System.currentTimeMillis());
			
			db.insert("events", null, cv);

			// 检查现在的events表格中有多少数据
			c = db.rawQuery("SELECT COUNT(*) FROM events", null);
			c.moveToFirst();
			nRet = c.getInt(0);
		}catch(Exception e){
			// On any failure the database file is deleted, which drops every stored event and
			// exception along with it.
			sqLiteHelper.release();
		}finally{
			if(null != c)
				c.close();
			sqLiteHelper.close();
		}
		return nRet;
	}
	
	
	public int insertException(JSONObject johException){
		int nRet = -1;
		
		Cursor c = null;
		try{
			final SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
			final ContentValues cv = new ContentValues();
			
			cv.put("data", johException.toString());
			cv.put("created_at", System.currentTimeMillis());
			
			db.insert("exceptions", null, cv);

			// 检查现在的exceptions表格中有多少数据
			c = db.rawQuery("SELECT COUNT(*) FROM exceptions", null);
			c.moveToFirst();
			nRet = c.getInt(0);
			
		}catch(Exception e){
			sqLiteHelper.release();
		}finally{
			if(null != c)
				c.close();
			sqLiteHelper.close();
		}
		
		return nRet;
	}
	
	public int queryEventCount(){
		// This only reads, so a failure prints the stack trace and leaves -1 without deleting the
		// database.
		int nRet = -1;
		Cursor c = null;
		try{
			final SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
			c = db.rawQuery("select count(*) from events", null);
			c.moveToFirst();
			nRet = c.getInt(0);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(null != c)
				c.close();
			sqLiteHelper.close();
		}
		return nRet;
	}
	
	public int queryExceptionCount(){
		int nRet = -1;
		Cursor c = null;
		try{
			final SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
			c = db.rawQuery("select count(*) from exceptions", null);
			c.moveToFirst();
			nRet = c.getInt(0);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(null != c)
				c.close();
			sqLiteHelper.close();
		}
		return nRet;
	}
	
	// 返回值为三元素的String数组；0为最大数据行number，1为json字串，2为包含的数据项数。
	public String[] readEventData(){
		String[] aRet = null;
		Cursor c = null;
		
		try{
			// 将结果集转入json对象
			String jsonString = null;
			String aLastID = null;
			int nItemCount = 0;
			try {
				final SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
				// Reads at most the 50 oldest rows by _id.
				c = db.rawQuery("SELECT * FROM events ORDER BY _id ASC LIMIT 50", null);

				JSONArray jsonMessage = new JSONArray();
				
				// Because rows come in ascending order, the last row has the highest _id of the
				// batch. With rows 3 through 60 stored, the batch is 3..52, aLastID is "52" and
				// the count is 50.
				while(c.moveToNext()){
				    if(c.isLast())
				    	aLastID = c.getString(c.getColumnIndex("_id"));

				    String data = c.getString(c.getColumnIndex("data"));
					// A row whose data is not valid JSON throws, and the whole read then returns
					// null instead of a partial batch.
					jsonMessage.put(new JSONObject(data));
					nItemCount++;
				}
				if (jsonMessage.length() > 0)
					jsonString = jsonMessage.toString();
			} catch (Exception e) {
				Log.e(this.getClass().getName(), "无法从youyutongji数据库中读取数据。", e);
				jsonString = null;
				aLastID = null;
			}
			
			// An empty table leaves both values null, so the method returns null and the caller
			// gets no id to delete up to.
			if(null != jsonString && null != aLastID)
				aRet = new String[]{aLastID, jsonString, Integer.toString(nItemCount)};
		}finally{
			sqLiteHelper.close();
			if(null != c)
				c.close();
		}
		return aRet;
	}
	
	public String[] readExceptionData(){
		String[] aRet = null;
		
		Cursor c = null;
		try{			
			// 将结果集转入json对象
			String jsonString = null;
			String aLastID = null;
			int nItemCount = 0;
			try {
				final SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
				// Same batching as readEventData: the 50 oldest rows, and null when the table is
				// empty or any row fails to parse.
				c = db.rawQuery("SELECT * FROM exceptions ORDER BY _id ASC LIMIT 50", null);

				JSONArray jsonMessage = new JSONArray();
				
				while(c.moveToNext()){
				    if(c.isLast())
				    	aLastID = c.getString(c.getColumnIndex("_id"));

				    String data = c.getString(c.getColumnIndex("data"));
					jsonMessage.put(new JSONObject(data));
					nItemCount++;
				}
				if (jsonMessage.length() > 0)
					jsonString = jsonMessage.toString();
			} catch (Exception e) {
				Log.e(this.getClass().getName(), "无法从youyutongji数据库中读取数据。", e);
				jsonString = null;
				aLastID = null;
			}
			
			if(null != jsonString && null != aLastID)
				aRet = new String[]{aLastID, jsonString, Integer.toString(nItemCount)};
			
		}finally{
			sqLiteHelper.close();
			if(null != c)
				c.close();
		}
		return aRet;
	}
	
	public void deleteEvents(String aMaxLine){
		try{
			final SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
			// A null id deletes nothing, but the database has already been opened and is still
			// closed in finally.
			if(null == aMaxLine)
				return;
			// Removes every row up to and including the id from the last read. Rows inserted after
			// that read have higher ids, so they are kept.
			db.delete("events", "_id <= ?", new String[]{aMaxLine});
		}catch(SQLiteException e){
			// Only SQLiteException resets the database here; other exceptions propagate after
			// finally closes the helper.
			sqLiteHelper.release();
		}finally{
			sqLiteHelper.close();
		}
	}
	
	public void deleteExceptions(String aMaxLine){
		try{
			final SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
			if(null == aMaxLine)
				return;
			// Works the same way as deleteEvents, on the exceptions table.
			db.delete("exceptions", "_id <= ?", new String[]{aMaxLine});
		}catch(SQLiteException e){
			sqLiteHelper.release();
		}finally{
			sqLiteHelper.close();
		}
	}
}
