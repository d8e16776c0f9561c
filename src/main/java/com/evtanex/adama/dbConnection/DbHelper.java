/*
 * Opens the app's SQLite database, copying a prebuilt file of the same name from the app's assets
 * when none opens at the expected path. The constructor stores the path and name in statics, and
 * then openDataBase runs createDataBase once and caches a read-write handle for getDb.
 * createDataBase runs checkDataBase and, if that check fails, calls getReadableDatabase and
 * copyDataBase. close releases that handle and the helper's own.
 */
package com.evtanex.adama.dbConnection;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbHelper extends SQLiteOpenHelper {

	/**
	 * Static, so constructing another DbHelper replaces the path and name that all instances then
	 * use.
	 */
	public static String DB_PATH;
	public static String DB_NAME;
	public SQLiteDatabase database;
	public final Context context;

	public SQLiteDatabase getDb() {
		return database;
	}

	public DbHelper(Context context, String DATABASE_NAME) {
		super(context, DATABASE_NAME, null, 1);
		this.context = context;
		// Set before openDataBase below because checkDataBase and copyDataBase build DB_PATH +
		// DB_NAME from these statics; the file system reads the doubled slashes as single ones.
		DB_PATH = String.format("//data//data//%s//databases//",
				context.getPackageName());
		DB_NAME = DATABASE_NAME;
		openDataBase();
	}

	public void createDataBase() {
		boolean dbExist = checkDataBase();
		if (dbExist) {
			// do nothing - database already exist.
			
				Log.i(this.getClass().toString(), "Database already exists");
		} else {
			// By calling this method and empty database will be created into
			// the default system path of your application
			// so we are going to be able to overwrite that database with our
			// database.
			this.getReadableDatabase();
			try {
				// A copy failure becomes an Error, which catch (Exception) blocks do not catch, so
				// it propagates out of the constructor's openDataBase call.
				copyDataBase();
			} catch (IOException e) {
				Log.e(this.getClass().toString(), "Copying error");
				throw new Error("Error copying database!");
			}
		}
	}

	/**
	 * Any SQLException on a read-only open is logged and leaves checkDb null, giving false; a
	 * successful open is closed at once and gives true, without looking at the tables.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDb = null;
		try {
			String path = DB_PATH + DB_NAME;
			checkDb = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLException e) {
			// database does't exist yet.
			Log.e(this.getClass().toString(),
					"Error while checking db");
		}
		if (checkDb != null) {
			checkDb.close();
		}
		return checkDb != null ? true : false;
	}

	/**
	 * Writes the asset over DB_PATH + DB_NAME in 1024-byte chunks; read returns -1 at the asset's
	 * end, which stops the loop.
	 */
	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DB_NAME);
		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myOutput.close();
		myInput.close();
	}

	public SQLiteDatabase openDataBase() throws SQLException {
		String path = DB_PATH + DB_NAME;
		// Only the first call checks, copies and opens; later calls return the cached handle.
		if (database == null) {
			createDataBase();
			database = SQLiteDatabase.openDatabase(path, null,SQLiteDatabase.OPEN_READWRITE);
		}
		return database;
	}

	@Override
	public synchronized void close() {
		if (database != null)
			database.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Create the tables
		
		db.execSQL("CREATE TABLE loginDBs(id INTEGER PRIMARY KEY,username TEXT,password TEXT)");
		db.execSQL("CREATE TABLE myActivity(id INTEGER PRIMARY KEY,fa_activity TEXT)");
		db.execSQL("CREATE TABLE MyCampaignType(id INTEGER PRIMARY KEY,type TEXT)");
		db.execSQL("CREATE TABLE myCrop(id INTEGER PRIMARY KEY,name TEXT)");
		db.execSQL("CREATE TABLE myHeadQuarter(ID INTEGER PRIMARY KEY,village TEXT,schedule_id INTEGER,time TEXT,date TEXT,farmername TEXT)");
		db.execSQL("CREATE TABLE MyHigherAuthority(id INTEGER PRIMARY KEY,authority TEXT)");
		db.execSQL("CREATE TABLE MyKeyFarmer(id INTEGER PRIMARY KEY,name TEXT)");
		db.execSQL("CREATE TABLE MyLeaveType(id INTEGER PRIMARY KEY,type TEXT)");
		db.execSQL("CREATE TABLE MyProduct(id INTEGER PRIMARY KEY,name TEXT,description TEXT,use TEXT,url TEXT)");
		db.execSQL("CREATE TABLE myPurchasingFrom(id INTEGER PRIMARY KEY,purchasing TEXT)");
		db.execSQL("CREATE TABLE MySubFarmer(id INTEGER PRIMARY KEY,name TEXT)");
		db.execSQL("CREATE TABLE MyDealerType(id INTEGER PRIMARY KEY,type TEXT,name TEXT,address TEXT,mobile_num TEXT,office_num TEXT,email TEXT,website TEXT,timings TEXT,image TEXT)");
		db.execSQL("CREATE TABLE myCampaign(id INTEGER PRIMARY KEY,type TEXT,if_other TEXT,crop1 INTEGER,product1 INTEGER,crop2 INTEGER,product2 INTEGER,crop3 INTEGER,product3 INTEGER,crop4 INTEGER,product4 INTEGER,crop5 INTEGER,product5 INTEGER,num_farmers_met TEXT,pop TEXT,higher_authority TEXT,others TEXT,rating REAL,activity TEXT,comments TEXT,faid INTEGER)");
		db.execSQL("CREATE TABLE myMeeting(id INTEGER PRIMARY KEY,village INTEGER,key_farmer INTEGER,sub_farmer INTEGER,crop1 INTEGER,product1 INTEGER,crop2 INTEGER,product2 INTEGER,crop3 INTEGER,product3 INTEGER,activity INTEGER,quantity REAL,purchasing TEXT,adama_dealer INTEGER,non_adama_dealer TEXT,num_of_days TEXT,comments TEXT,rating REAL,faid INTEGER)");
		db.execSQL("CREATE TABLE myEmergencyLeave(id INTEGER PRIMARY KEY,type TEXT,others TEXT,one_day TEXT,more_days TEXT,comments TEXT,faid INTEGER)");
		db.execSQL("CREATE TABLE myDealer(id INTEGER PRIMARY KEY,dealer INTEGER,other TEXT,products TEXT,product_detail TEXT,product_display TEXT,advisory TEXT,pop_display TEXT,comments TEXT,faid INTEGER)");
		db.execSQL("CREATE TABLE myFaScheduleFarmer(id INTEGER PRIMARY KEY,villageid INTEGER,name TEXT,comments TEXT)");
		db.execSQL(TblAppliedStatus.CREATE_TABLE_APPLIED_STATUS);
		db.execSQL(TblApprovedStatus.CREATE_TABLE_APPROVED_STATUS);
		db.execSQL("CREATE TABLE myRejectedStatus(id INTEGER PRIMARY KEY,status TEXT,timestamp TEXT,one_day TEXT,more_day TEXT,rejectedDate TEXT)");
		db.execSQL("CREATE TABLE muOnDuty(id INTEGER PRIMARY KEY,faid INTEGER,status TEXT)");
		
		

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
