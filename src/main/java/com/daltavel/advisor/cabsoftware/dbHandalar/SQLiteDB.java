/*
 * Keeps advisor login details and a booking id in a local SQLite database run by SQLiteOpenHelper.
 * onCreate makes two tables, and onUpgrade drops both and builds them again, so their rows are
 * lost. Each insert opens the writable database, writes one row and closes it. The readers scan
 * every row and keep the last one, the count methods tell whether any rows exist, and the remove
 * methods empty a table. Nothing limits a table to one row.
 */
package com.daltavel.advisor.cabsoftware.dbHandalar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltavel.advisor.cabsoftware.pojo.UserLoginDetailsModel;

import java.util.ArrayList;

public class SQLiteDB extends SQLiteOpenHelper {
	/**
	 * Passed to SQLiteOpenHelper; raising it makes onUpgrade run on the next open, which drops
	 * both tables with their rows.
	 */
	private static final int DATABASE_VERSION = 1;
	// Database Name
	public static final String DATABASE_NAME = "taxiSumAdvisorDB";

	// Contacts table name
	public static final String TABLE_CONTACTS = "advisorLOginDetails";

	// Contacts Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_ORGID = "advisorOrgId";
	private static final String KEY_ADVISORID = "advisorAdvisorId";
	private static final String KEY_ADVISORNAME = "advisorAdvisorName";
	private static final String KEY_ORGNAME = "advisorOrgName";
	private static final String KEY_LOGINID = "advisorLoginId";
	private static final String KEY_USERTYPE = "advisorUserType";
	private static final String KEY_STATUS = "advisorstatus";
	private static final String KEY_MESSAGE = "advisorMessage";
	private static final String KEY_REFID = "advisorRefId";
	private static final String KEY_MOBILENo = "mobileno";
	private static final String BOOKING_ID = "bookingId";
	/**
	 * The table and its only column share the name "bookingId".
	 */
	public static final String TABLE_BOOIKINGID = "bookingId";

	private final ArrayList<UserLoginDetailsModel> contact_list = new ArrayList<UserLoginDetailsModel>();

	private DatabaseHelper dbHelper;

	/**
	 * The database file is opened and onCreate runs only on the first getWritableDatabase or
	 * getReadableDatabase call, not here.
	 */
	public SQLiteDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// All ten columns are TEXT with no key or constraint, so identical rows can be inserted
		// again and again.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
				+ KEY_ORGID + " TEXT," + KEY_ADVISORID + " TEXT,"
				+ KEY_ADVISORNAME + " TEXT," + KEY_ORGNAME + " TEXT,"
				+ KEY_LOGINID + " TEXT," + KEY_USERTYPE + " TEXT," + KEY_STATUS
				+ " TEXT," + KEY_MESSAGE + " TEXT," + KEY_REFID + " TEXT,"
				+ KEY_MOBILENo + " TEXT" + ")";

		String CREATE_BOOKINGID_TABLE = "CREATE TABLE " + TABLE_BOOIKINGID
				+ "(" + BOOKING_ID + " TEXT)";
		// Runs only when the database file is first created; both tables must exist before any
		// reader or insert is called.
		db.execSQL(CREATE_CONTACTS_TABLE);
		db.execSQL(CREATE_BOOKINGID_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// IF EXISTS lets the upgrade go ahead even when a table is already missing.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOIKINGID);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Hands back the same object it was given, not a row read back; the row id that insert returns
	 * is not checked.
	 */
	public UserLoginDetailsModel insertData(UserLoginDetailsModel userdata) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ORGID, userdata.getAdvisorOrgId());
		values.put(KEY_ADVISORID, userdata.getAdvisorAdvisorId());
		values.put(KEY_ADVISORNAME, userdata.getAdvisorAdvisorName());
		values.put(KEY_ORGNAME, userdata.getAdvisorOrgName());
		values.put(KEY_LOGINID, userdata.getAdvisorLoginId());
		values.put(KEY_USERTYPE, userdata.getAdvisorUserType());
		values.put(KEY_STATUS, userdata.getAdvisorstatus());
		values.put(KEY_MESSAGE, userdata.getAdvisorMessage());
		values.put(KEY_REFID, userdata.getAdvisorRefId());
		values.put(KEY_MOBILENo, userdata.getMobileNo());

		db.insert(TABLE_CONTACTS, null, values);
		// Closed after each write, so the next call gets a newly opened database from
		// getWritableDatabase.
		db.close(); // Closing database connection
		return userdata;
	}
	public UserLoginDetailsModel insertBookingId(UserLoginDetailsModel userdata) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(BOOKING_ID, userdata.getBookingId());

		db.insert(TABLE_BOOIKINGID, null, values);
		db.close(); // Closing database connection
		return userdata;
	}
/**
 * Every row is read and the last one wins: with rows "A" then "B" the result holds "B". Returns
 * null when the table is empty or the query throws.
 */
public UserLoginDetailsModel getBookingIid() {
		
		UserLoginDetailsModel uid = null;

		SQLiteDatabase dbui = this.getReadableDatabase();
		String sql = "SELECT * FROM " + TABLE_BOOIKINGID;
		try {
		if(dbui == null)
			dbui = this.dbHelper.getDatabase();

			Cursor cursor = dbui.rawQuery(sql, null);
			if (cursor != null) {
				// On an empty result moveToFirst fails and isAfterLast is already true, so the
				// loop never runs and uid stays null.
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					uid = new UserLoginDetailsModel();
					uid.setBookingId(cursor.getString(cursor
							.getColumnIndex(BOOKING_ID)));
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			return uid;
		}
		return uid;
	}

	/**
	 * Same scan as getBookingIid over the advisor table; each field is looked up by its column
	 * name, so column order does not matter.
	 */
	public UserLoginDetailsModel getAdvisorDetails() {
		UserLoginDetailsModel uid = null;

		SQLiteDatabase dbui = this.getReadableDatabase();
		String sql = "SELECT * FROM " + TABLE_CONTACTS;
		try {
			if (dbui == null)
				dbui = this.dbHelper.getDatabase();

			Cursor cursor = dbui.rawQuery(sql, null);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// A new model for each row keeps fields from mixing between rows; only the
					// last row's model is returned.
					uid = new UserLoginDetailsModel();

					uid.setAdvisorOrgId(cursor.getString(cursor
							.getColumnIndex(KEY_ORGID)));
					uid.setAdvisorAdvisorName(cursor.getString(cursor
							.getColumnIndex(KEY_ADVISORNAME)));
					uid.setAdvisorAdvisorId(cursor.getString(cursor
							.getColumnIndex(KEY_ADVISORID)));
					uid.setAdvisorOrgName(cursor.getString(cursor
							.getColumnIndex(KEY_ORGNAME)));
					uid.setAdvisorLoginId(cursor.getString(cursor
							.getColumnIndex(KEY_LOGINID)));
					uid.setAdvisorUserType(cursor.getString(cursor
							.getColumnIndex(KEY_USERTYPE)));
					uid.setAdvisorstatus(cursor.getString(cursor
							.getColumnIndex(KEY_STATUS)));
					uid.setAdvisorMessage(cursor.getString(cursor
							.getColumnIndex(KEY_MESSAGE)));
					uid.setAdvisorRefId(cursor.getString(cursor
							.getColumnIndex(KEY_REFID)));
					uid.setMobileNo(cursor.getString(cursor
							.getColumnIndex(KEY_MOBILENo)));

					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			return uid;
		}
		return uid;

	}

	/**
	 * Returns the number of stored advisor rows; 0 when empty or on error. The cursor is closed
	 * once counted.
	 */
	public int isLogedIn() {
		int isLogedin = 0;
		SQLiteDatabase dbui = this.getReadableDatabase();
		String sql = "SELECT * FROM " + TABLE_CONTACTS;

		try {
			if (dbui == null)
				dbui = this.dbHelper.getDatabase();
			Cursor cursor = dbui.rawQuery(sql, null);
			// Counts every matched row, so two insertData calls with no removeAll between them
			// give 2.
			isLogedin = cursor.getCount();
			cursor.close();

		} catch (Exception e) {
			return isLogedin;
		}
		return isLogedin;

	}
	/**
	 * Number of stored booking id rows; 0 when the table is empty or the query throws.
	 */
	public int hasBookingId() {
		int isBokingId = 0;
		SQLiteDatabase dbui = this.getReadableDatabase();
		String sql = "SELECT * FROM " + TABLE_BOOIKINGID;

		try {
			if (dbui == null)
				dbui = this.dbHelper.getDatabase();
			Cursor cursor = dbui.rawQuery(sql, null);
			isBokingId = cursor.getCount();
			cursor.close();

		} catch (Exception e) {
			return isBokingId;
		}
		return isBokingId;

	}

	/**
	 * The name is bound through "?" rather than joined into the SQL. The cursor is returned open
	 * for the caller to close, and after the loop it sits past its last row, so it must be moved
	 * before reading.
	 */
	public Cursor getAllData(String name) {
		// Looks the name up among the stored advisors, the contacts table that onCreate() makes.
		String q = "SELECT * FROM " + TABLE_CONTACTS + " WHERE " + KEY_ADVISORNAME + "=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(q, new String[] { name });
		if (cursor.moveToFirst()) {

			while (cursor.moveToNext()) {
			}

		}
		return cursor;
	}

	public void removeAll() {
		SQLiteDatabase db = this.getWritableDatabase();
		// DELETE without WHERE empties the table but keeps it, so insertData can add rows straight
		// after.
		db.execSQL("DELETE FROM " + TABLE_CONTACTS);
		db.close();
	}
	public void removeBookingId() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Empties the booking table; afterwards hasBookingId returns 0 and getBookingIid returns
		// null.
		db.execSQL("DELETE FROM " + TABLE_BOOIKINGID);
		db.close();
	}
}
