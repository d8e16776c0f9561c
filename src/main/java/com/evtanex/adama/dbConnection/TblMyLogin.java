/*
 * Caches login rows in loginDBs with passwords stored as salted PBKDF2 strings. insert hashes the
 * password with a fresh random salt before writing, and getLogin returns the stored strings
 * unchanged. matches checks a typed password against one of those strings by re-hashing it with
 * the salt parsed out of the string. Rows without the prefix are compared as plain text. The
 * database handle is the static AdamaHomeActivity.database.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.LoginDB;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONException;

public class TblMyLogin {
	
	public static final String TABLE_NAME = "loginDBs";
	public static final String ID = "id";
	public static final String USER_NAME = "username";
	public static final String PASSWORD = "password";
	// The password column holds HASHED + salt + ":" + PBKDF2 hash, both Base64; rows written
	// before hashing hold the plain password.
	private static final String HASHED = "pbkdf2:";
	
	public static final String CREATE_TABLE_LOGIN = "CREATE TABLE " + TABLE_NAME + "("
	        + ID + " INTEGER PRIMARY KEY,"
	        + USER_NAME + " TEXT,"
	        + PASSWORD + " TEXT" + ")";
	
	//get the list of login
	public static ArrayList<LoginDB> getLogin()
	{
		ArrayList<LoginDB> loginDB = null;
		SQLiteDatabase db = AdamaHomeActivity.database;
		String selectQuery = "Select * from " + TABLE_NAME;
		Cursor c = db.rawQuery(selectQuery, null);
		if (c != null && c.moveToFirst())
		{
			loginDB = new ArrayList<LoginDB>();
			do {						
				// The password handed to LoginDB is the stored column value, so it is the hash
				// string unless the row predates hashing.
				LoginDB d = new LoginDB(c.getLong(c.getColumnIndex(ID)),
						c.getString(c.getColumnIndex(USER_NAME)),
						c.getString(c.getColumnIndex(PASSWORD))
						);
				loginDB.add(d);
			} while (c.moveToNext());
		}	
		c.close();
		return loginDB;
	}
		
	public static void deleteAll() {
		AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
	}
	
	public static void insert(LoginDB d) throws JSONException {
		
		SQLiteDatabase db = AdamaHomeActivity.database;
		ContentValues values = new ContentValues();
		
		values.put(ID, d.id);
		values.put(USER_NAME, d.username);
		// A new 16-byte salt on each insert means the same password stored twice gives two
		// different strings.
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		values.put(PASSWORD, hash(d.password, salt));
		
		// Inserting an id already present conflicts on the primary key, and insert returns -1.
		db.insert(TABLE_NAME, null, values);
	}
	
	/**
	 * Derives a 256-bit (32-byte) key with 10000 PBKDF2-HMAC-SHA1 iterations. With a 16-byte salt,
	 * NO_WRAP Base64 gives 24 characters for the salt and 44 for the key, so the result is 7 + 24
	 * + 1 + 44 = 76 characters.
	 */
	private static String hash(String password, byte[] salt) {
		try {
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			return HASHED + Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(key, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// A missing algorithm leaves no way to hash, so the checked exception is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
	}

	// Whether the typed password is the one that a cached login's password column stands for.
	public static boolean matches(String typed, String stored) {
		// Rows without the prefix hold the plain password, so they are compared with equals; a
		// null stored value throws NullPointerException.
		if (!stored.startsWith(HASHED)) {
			return stored.equals(typed);
		}
		// The salt is the text between the prefix and the last colon. The Base64 alphabet has no
		// colon, so lastIndexOf finds the separator.
		byte[] salt = Base64.decode(stored.substring(HASHED.length(), stored.lastIndexOf(':')), Base64.NO_WRAP);
		// Re-hashing with the same salt rebuilds the whole stored string, which is equal only if
		// the typed password is the same. MessageDigest.isEqual then compares the two byte arrays.
		return MessageDigest.isEqual(hash(typed, salt).getBytes(), stored.getBytes());
	}

	public static boolean exists(long id) {
		SQLiteDatabase db = AdamaHomeActivity.database;
		// For id 3 the clause reads id = '3', which INTEGER affinity converts to 3 before
		// matching.
		String Query = "Select id from " + TABLE_NAME + " where " + ID + " = '" + id + "'";
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.getCount() <= 0) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}
	
	/**
	 * Counts rows by loading every row into a cursor.
	 */
	public static int getCount(){		
		SQLiteDatabase db = AdamaHomeActivity.database;
		String count = "SELECT  * FROM " + TABLE_NAME;                 
		Cursor cursor = db.rawQuery(count, null);                  
		int cnt = cursor.getCount();                  
		cursor.close();                 
		return cnt;
	}
}
