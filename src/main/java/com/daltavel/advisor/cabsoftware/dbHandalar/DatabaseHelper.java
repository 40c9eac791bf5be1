package com.daltavel.advisor.cabsoftware.dbHandalar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens one shared database, copied from the assets folder under the same name when no file exists
 * yet at the app's database path.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	// The Android's default system path of your application database.
	private static String DB_PATH = "";
	private static DatabaseHelper instance = null;
	private static SQLiteDatabase sqliteDb = null;
	private static final String TAG = "DatabaseHelper";
	private Context context;

	public DatabaseHelper(Context aContext, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(aContext, name, factory, version);
		this.context = aContext;
		Log.i(TAG, "Create or Open Database : " + name);
	}

	private static void initialize(Context aContext, String databaseName) {
		// Runs once per process; later calls with a different name still return the first
		// instance.
		if (DatabaseHelper.instance == null) {
			// check if database already exists
			if (!checkDatabase(aContext, databaseName)) {

				// A failed copy is only logged, so the helper then opens or creates an empty
				// database under that name.
				try {
					DatabaseHelper.copyDatabase(aContext, databaseName);
				} catch (Exception e) {
					Log.e(TAG,
							"Database does not exists "
									+ "and there is no copy of database in asset directory");
				}

			}

			// Create a database instance now
			Log.i(TAG, "Creating database instance ....");

			DatabaseHelper.instance = new DatabaseHelper(aContext, databaseName,
					null, 1);
			// The writable handle is kept in a static field and shared by every caller of
			// getDatabase().
			sqliteDb = DatabaseHelper.instance.getWritableDatabase();
			Log.i(TAG, "Database instance created!");
		}
	}

	public static final DatabaseHelper getInstance(Context aContext, String databaseName) {
		initialize(aContext, databaseName);
		return instance;
	}
	
	public SQLiteDatabase getDatabase() {
		return sqliteDb;
	}

	public void copyDatabase(String databaseName) throws IOException {
		DatabaseHelper.copyDatabase(context, databaseName);
	}

	private static void copyDatabase(Context aContext, String databaseName)
			throws IOException {
		// Open your local db as the input stream
		InputStream myInput = aContext.getAssets().open(databaseName);
		// Path to the just created empty db
		String outFileName = getDatabasePath(aContext, databaseName);
		// The directory is the one that holds the Context's database path, as checkDatabase() uses.
		String dirPath = new File(outFileName).getParent();
		File f = new File(dirPath);
		if (!f.exists()) {
			// Only the last directory level is created; a failure here surfaces as an exception
			// when the output stream is opened.
			f.mkdir();
		}

		Log.i(TAG, "Copying local database into : " + outFileName);
		OutputStream myOutput = null;
		try {
			// Open the empty db as the output stream
			myOutput = new FileOutputStream(outFileName);
			// transfer bytes from the input file to the output file
			byte[] buffer = new byte[1024];
			int length;
			// read() returns -1 at end of stream; a 0 would also end the loop.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			// Close the streams
			myOutput.flush();
		} finally {
			// Both streams are closed, also when the copy throws.
			if (myOutput != null)
				myOutput.close();
			myInput.close();
		}
		Log.i(TAG, "Database (" + databaseName + ") copied successfully!");

	}

	public boolean checkDatabase(String databaseName) {
		return DatabaseHelper.checkDatabase(context, databaseName);
	}

	private static boolean checkDatabase(Context aContext, String databaseName) {
		File file = aContext.getDatabasePath(databaseName);
		return file.exists();
	}

	public String getDatabasePath(String databaseName) {
		return DatabaseHelper.getDatabasePath(context, databaseName);
	}

	private static String getDatabasePath(Context aContext, String databaseName) {
		// Overwrites the shared static DB_PATH on every call, so it holds the last name that was
		// asked for. It is the Context's own database path, where the helper opens the file.
		DB_PATH = aContext.getDatabasePath(databaseName).getPath();
		return DB_PATH;
	}

	/**
	 * Left empty because the schema is expected to come from the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "OnCreate :: Called ");
	}

	/**
	 * The helper is always built with version 1, so this is reached only if an existing file has a
	 * different version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "OnCreate :: Upgrade ");
	}

}
