/*
 * Keeps one SQLite database file that is copied from an app asset of the same name, and reads and
 * writes its foods, measures, food and exercise logs, weight entries, favourites, messages, user
 * settings and workout lists. A caller runs createDataBase and then openDataBase. When no file is
 * found they copy the asset into place, and openDataBase leaves the open handle in myDataBase,
 * which most methods share. The workout-list methods instead fetch a handle from
 * getWritableDatabase on each call. Query methods return cursors already moved to their first row
 * and leave closing them to the caller. Synced data arrives through the downSync and AddOrUpdate
 * methods, while several getSave methods read rows keyed at or below zero, which the
 * updateSave…Responce methods later rekey.
 */
package com.seldabex.go.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.seldabex.go.Constant;
import com.seldabex.go.bean.SyncUserBean;
import com.seldabex.go.downsync.bean.DownSyncUserFoodsBean;
import com.seldabex.go.downsync.bean.DownSyncWeightBean;
import com.seldabex.go.downsync.bean.ExerciseLogBean;
import com.seldabex.go.downsync.bean.FavMealsBean;
import com.seldabex.go.downsync.bean.FavoriteMealItemBean;
import com.seldabex.go.downsync.bean.LogDataBean;
import com.seldabex.go.downsync.bean.UserBean;
import com.seldabex.go.log.bean.LogListBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Databasehelper extends SQLiteOpenHelper {
	/**
	 * DB_NAME names both the asset that copyDataBase reads and the file the helper opens, so the
	 * two must keep the same name; pointing it at another name makes checkDataBase report no file
	 * and triggers a fresh copy from an asset of that name.
	 */
	@SuppressLint("SdCardPath")
	static String DB_NAME = "DMGO_v3.9.2.sqlite";
	/**
	 * Set to null and then reassigned by createDataBase and openDataBase; every method that uses
	 * it assumes one of them has run, and close does not clear it, so after close these methods
	 * need openDataBase again.
	 */
	private SQLiteDatabase myDataBase;
	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public Databasehelper(Context context) {

		// Version 2 is what makes the helper call onUpgrade with oldversion 1 when it opens a file
		// stamped at version 1; the null factory selects the default cursor type.
		super(context, DB_NAME, null, 2);
		this.myContext = context;

	}

	/**
	 * Empty, so no table is created here; the schema exists only once copyDataBase has overwritten
	 * the blank file the helper makes on first open.
	 */
	@Override
	public synchronized void onCreate(SQLiteDatabase db) {

	}

	// add column
	@Override
	public synchronized void onUpgrade(SQLiteDatabase database, int oldversion, int newversion) {
		// Only the step up from version 1 changes the schema; if the ALTER fails, for example
		// because ScannedFood already exists, the error is printed and the helper still records
		// the new version.
		if (oldversion == 1) {
			try {
				database.execSQL("ALTER TABLE Food ADD COLUMN ScannedFood boolean");
				Log.i("dev_changes", "table altered");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * With a file present it just opens it. Otherwise it has the helper create a blank file,
	 * closes that handle and overwrites the file with the asset bytes, so myDataBase then refers
	 * to a closed handle and openDataBase must still run before any query. A copy failure is
	 * rethrown as an Error, which a caller catching IOException will not catch.
	 */
	public synchronized void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		myDataBase = null;
		if (dbExist) {
			myDataBase = this.getReadableDatabase();
		} else {
			myDataBase = this.getReadableDatabase();
			myDataBase.close();
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}

		}

	}

	/**
	 * Tests only whether a file exists at the platform database path for DB_NAME; the file is
	 * neither opened nor checked, so a zero-length or partly copied file still counts as present
	 * and will not be copied again.
	 */
	private boolean checkDataBase() {
		boolean exists = false;
		try {
			String mPath = myContext.getDatabasePath(DB_NAME).toString();
			File file = new File(mPath);
			if (file.exists()) {
				exists = true;
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return exists;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		// Path to the just created empty db
		String outFileName = Constant.DB_PATH + DB_NAME;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		// Bytes move in 1024-byte chunks: a 2,500-byte asset is written as 1024, 1024 and 452
		// bytes, and the read returning -1 at the end of the asset ends the loop.
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myOutput.flush();
		// Flush and close run only after the whole copy; an IOException from read or write skips
		// them and goes straight to the caller, which turns it into an Error.
		myOutput.close();
		myInput.close();
	}

	/**
	 * Unlike createDataBase, the copy branch reopens the database afterwards, so myDataBase is
	 * open on return in both branches; this is the call that makes the shared handle usable.
	 */
	public synchronized void openDataBase() throws SQLException {
		boolean dbExist = checkDataBase();
		myDataBase = null;
		if (dbExist) {
			myDataBase = this.getReadableDatabase();
		} else {
			myDataBase = this.getReadableDatabase();
			// Closed before the asset replaces its file, then opened again on the copy.
			myDataBase.close();
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
			myDataBase = this.getReadableDatabase();

		}
	}

	/**
	 * Skips the helper close until an opener has set myDataBase; after closing, the workout-list
	 * methods can still reopen through getWritableDatabase, but methods using myDataBase cannot
	 * until openDataBase runs again.
	 */
	@Override
	public synchronized void close() {
		if (myDataBase != null)
			super.close();
	}

	/**
	 * Database will be Exported in Sdcard
	 */
	public synchronized void ExportDB() {
		// String to access the database
		String currentDBPath = Constant.DB_PATH + DB_NAME;

		// string to create new database copy
		String parent = Environment.getExternalStorageDirectory() + "/SeldaBexGo";

		// creating folder
		File folder = new File(parent);
		// mkdir creates only the last folder and its result is not checked; if it fails, opening
		// the output stream below throws and the export ends with a printed stack trace.
		if (!folder.exists()) {
			folder.mkdir();
		}

		// creating file object
		File currentDB = new File(currentDBPath);
		// The backup keeps the database file name, so each export overwrites the copy left by the
		// previous one in that folder.
		File backupDB = new File(folder, DB_NAME);

		// copy the data
		// The streams are closed on every path, also when the copy fails.
		try (FileInputStream myInputStream = new FileInputStream(currentDB);
				FileOutputStream myOutputStream = new FileOutputStream(backupDB)) {

			FileChannel src = myInputStream.getChannel();
			FileChannel dst = myOutputStream.getChannel();
			// Requests the whole current size of the source starting at position 0 in a single
			// transferFrom call; the channels belong to the streams, and closing a stream that is
			// already closed through its channel has no further effect.
			dst.transferFrom(src, 0, src.size());

			src.close();
			dst.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Derives a key from the smallest FoodKey that is never above 0. With a smallest key of 5 the
	 * value becomes 4 and the loop subtracts 4 more, returning 0; any positive minimum likewise
	 * ends at 0. A smallest key of 0 gives -1, and -3 gives -4, one below the current minimum.
	 */
	public synchronized int getMinID() {
		int minIDvalue;
		Cursor mCursor;
		mCursor = myDataBase.rawQuery("SELECT MIN(FoodKey) as FoodKey FROM Food", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		// MIN returns a single row, so this do-while reads exactly one value before the cursor is
		// closed.
		do {
			minIDvalue = mCursor.getInt(mCursor.getColumnIndex("FoodKey"));
		} while (mCursor.moveToNext());
		mCursor.close();

		minIDvalue--;
		if (minIDvalue >= 0) {
			int maxValue = minIDvalue;
			// Runs maxValue times, the value it started from, so the count lands on exactly 0; the
			// minIDvalue check stops it before going negative.
			for (int i = 0; i < maxValue && minIDvalue >= 0; i++) {
				minIDvalue--;
			}
		}
		return minIDvalue;
	}

	/**
	 * Writes all 36 columns as quoted literals in one REPLACE, so a row conflicting on a unique
	 * key is deleted and reinserted. Only the name is altered, by removing its single quotes; the
	 * other values are concatenated as they are, so a null getter is stored as the text null,
	 * while a null name throws before anything is written.
	 */
	public synchronized void AddFood(DownSyncUserFoodsBean foodBean) {
		myDataBase.execSQL(
				"REPLACE INTO Food (FoodKey,FoodID,Name,CategoryID, Calories, Fat, Sodium, Carbohydrates, SaturatedFat, Cholesterol,"
						+ "Protein, Fiber,Sugars, Pot,A, Thi, Rib,Nia, B6, B12,Fol,C, Calc, Iron,Mag,Zn,ServingSize, Transfat, E, D,"
						+ "Folate, Frequency, UserID, CompanyID, UPCA, FactualID)  VALUES(" + "'" + foodBean.getFoodKey()
						+ "','" + foodBean.getFoodID() + "','" + foodBean.getName().replace("'", "") + "','"
						+ foodBean.getCategoryID() + "','" + foodBean.getCalories() + "','" + foodBean.getFat() + "','"
						+ foodBean.getSodium() + "','" + foodBean.getCarbohydrates() + "','" + foodBean.getSaturatedFat()
						+ "','" + foodBean.getCholesterol() + "','" + foodBean.getProtein() + "','" + foodBean.getFiber()
						+ "','" + foodBean.getSugars() + "','" + foodBean.getPot() + "','" + foodBean.getA() + "','"
						+ foodBean.getThi() + "','" + foodBean.getRib() + "','" + foodBean.getNia() + "','"
						+ foodBean.getB6() + "','" + foodBean.getB12() + "','" + foodBean.getFol() + "','"
						+ foodBean.getC() + "','" + foodBean.getCalc() + "','" + foodBean.getIron() + "','"
						+ foodBean.getMag() + "','" + foodBean.getZn() + "','" + foodBean.getServingSize() + "','"
						+ foodBean.getTransfat() + "','" + foodBean.getE() + "','" + foodBean.getD() + "','"
						+ foodBean.getFolate() + "','" + foodBean.getFrequency() + "','" + foodBean.getUserID() + "','"
						+ foodBean.getCompanyID() + "','" + foodBean.getUPCA() + "','" + foodBean.getFactualID() + "')");
	}

	/**
	 * Looks only at rows with FoodID -100 that match barcode, FactualID and name together, and
	 * returns the first match's FoodKey as text, or null when none match. The name has its quotes
	 * doubled to stay one SQL literal; upca and FactualID are placed in the query as given. Not
	 * synchronized, unlike most methods here.
	 */
	public String hasFoodFactualID(String upca, String FactualID, String name) {

		String FoodID = null;
		String selectString = "select * from food where FoodID = " + "-100 AND UPCA = '" + upca
				+ "' AND FactualID = '" + FactualID + "' AND Name = '" + name.replaceAll("'", "''") + "'";
		Cursor cursor = myDataBase.rawQuery(selectString, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) { // record found
				if (cursor.moveToFirst()) {
					FoodID = cursor.getString(cursor.getColumnIndex("FoodKey"));
					Log.d("log_tag", "Inside hasFoodFactualID FoodKey = "
							+ cursor.getString(cursor.getColumnIndex("FoodKey")));
				}
			}
			cursor.close();
		}
		return FoodID;
	}

	/**
	 * The key is bound as an argument rather than spliced into the SQL, so it is compared as a
	 * value; getCount above zero already means moveToFirst will succeed, and the result is true
	 * for one matching row or many.
	 */
	public boolean hasFoodKey(String key) {
		String selectString = "SELECT * FROM  Food  WHERE FoodKey =? ";
		Cursor cursor = myDataBase.rawQuery(selectString, new String[] { key });
		boolean hasObject = false;
		if (cursor != null) {
			if (cursor.getCount() > 0) { // records found
				if (cursor.moveToFirst()) {
					hasObject = true;
				}
			}
			cursor.close();
		}
		return hasObject;
	}

	/**
	 * Writes the food row, then its measures. The row is inserted when hasFoodKey finds no match
	 * and updated in place otherwise, with the same 36 values in both cases. Afterwards each
	 * measure ID from the comma lists is paired with a food-measure row and a Measure row, adding
	 * only those not already stored.
	 */
	public synchronized void AddOrUpdateFood(DownSyncUserFoodsBean foodBean) {
		// The insert stores the same columns and values as the update, whose last value is the
		// key it matches.
		String[] values = textArgs(foodBean.getFoodKey(), foodBean.getFoodID(), foodBean.getName(),
				foodBean.getCategoryID(), foodBean.getCalories(), foodBean.getFat(), foodBean.getSodium(),
				foodBean.getCarbohydrates(), foodBean.getSaturatedFat(), foodBean.getCholesterol(),
				foodBean.getProtein(), foodBean.getFiber(), foodBean.getSugars(), foodBean.getPot(),
				foodBean.getA(), foodBean.getThi(), foodBean.getRib(), foodBean.getNia(), foodBean.getB6(),
				foodBean.getB12(), foodBean.getFol(), foodBean.getC(), foodBean.getCalc(),
				foodBean.getIron(), foodBean.getMag(), foodBean.getZn(), foodBean.getServingSize(),
				foodBean.getTransfat(), foodBean.getE(), foodBean.getD(), foodBean.getFolate(),
				foodBean.getFrequency(), foodBean.getUserID(), foodBean.getCompanyID(),
				foodBean.getUPCA(), foodBean.getFactualID(), foodBean.getFoodKey());
		// The insert branch drops the trailing key from values with copyOf, leaving exactly the 36
		// column values for the 36 placeholders.
		if (!hasFoodKey(foodBean.getFoodKey())) {
			myDataBase.execSQL("REPLACE INTO Food (FoodKey, FoodID, Name, CategoryID, Calories,"
					+ " Fat, Sodium, Carbohydrates, SaturatedFat, Cholesterol, Protein, Fiber, Sugars, Pot, A, Thi, Rib, "
					+ "Nia, B6, B12, Fol, C, Calc, Iron, Mag, Zn, ServingSize, Transfat, E, D, Folate, "
					+ "Frequency, UserID, CompanyID, UPCA, FactualID)  VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
					+ " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					Arrays.copyOf(values, values.length - 1));
		} else {
			// Rewrites every column, FoodKey included, but to the same key it matches, so the row
			// keeps its identity and its FoodMeasure rows still line up.
			myDataBase.execSQL("UPDATE Food SET  FoodKey = ?,FoodID=?,Name=?,CategoryID=?, Calories=?, Fat=?,Sodium=?,"
					+ " Carbohydrates=?, SaturatedFat=?, Cholesterol=?,Protein=?, Fiber=?,Sugars=?, Pot=?,A=?, Thi=?,"
					+ " Rib=?,Nia=?, B6=?, B12=?,Fol=?,C=?, Calc=?, Iron=?,Mag=?,Zn=?,ServingSize=?, Transfat=?, E=?,"
					+ " D=?,Folate=?, Frequency=?, UserID=?, CompanyID=?, UPCA=?, FactualID=? WHERE FoodKey = ?",
					values);

		}

		// The three strings are parallel comma lists matched by position: MeasureID "3,7",
		// GramWeight "28,100" and descriptions "x,y" give the pairs 3 with 28 and x, and 7 with
		// 100 and y. A null list throws here, after the food row is already written.
		String[] singleMeasureIds = foodBean.getMeasureID().split(",");
		String[] singleWeights = foodBean.getGramWeight().split(",");
		String[] singleDescription = foodBean.getMeasureDescription().split(",");

		try {
			// If GramWeight or the descriptions have fewer items than MeasureID, the index runs
			// past the shorter array; the exception is logged, the loop stops, and measures added
			// before that point stay.
			for (int i = 0; i < singleMeasureIds.length; i++) {
				// An existing food-measure pair keeps its stored gram weight, and a known measure
				// ID keeps its description; only new pairs and new IDs are written.
				if (!hasFoodMeasure(foodBean.getFoodKey(), singleMeasureIds[i])) {
					AddFoodMeasure(foodBean.getFoodKey(), singleMeasureIds[i], singleWeights[i]);
				}
				if (!hasMeasure(singleMeasureIds[i])) {
					AddMeasure(singleMeasureIds[i], singleDescription[i]);

				}

			}
		} catch (Exception e) {
			Log.e("log_tag", "error while adding MeasureIds & GramWeights" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Matches on FactualID instead of FoodKey, so every row sharing that FactualID receives these
	 * values, FoodKey included; FactualID itself is only in the WHERE clause, which makes 35 SET
	 * values plus one match value. Not synchronized.
	 */
	public void UpdateFoodBarcode(DownSyncUserFoodsBean foodBean) {

		myDataBase.execSQL("UPDATE Food SET  FoodKey = ?,FoodID=?,Name=?,CategoryID=?, Calories=?, Fat=?,Sodium=?,"
				+ " Carbohydrates=?, SaturatedFat=?, Cholesterol=?,Protein=?, Fiber=?,Sugars=?, Pot=?,A=?, Thi=?,"
				+ " Rib=?,Nia=?, B6=?, B12=?,Fol=?,C=?, Calc=?, Iron=?,Mag=?,Zn=?,ServingSize=?, Transfat=?, E=?,"
				+ " D=?,Folate=?, Frequency=?, UserID=?, CompanyID=?, UPCA=? WHERE FactualID=?",
				textArgs(foodBean.getFoodKey(), foodBean.getFoodID(), foodBean.getName(), foodBean.getCategoryID(),
						foodBean.getCalories(), foodBean.getFat(), foodBean.getSodium(), foodBean.getCarbohydrates(),
						foodBean.getSaturatedFat(), foodBean.getCholesterol(), foodBean.getProtein(),
						foodBean.getFiber(), foodBean.getSugars(), foodBean.getPot(), foodBean.getA(),
						foodBean.getThi(), foodBean.getRib(), foodBean.getNia(), foodBean.getB6(), foodBean.getB12(),
						foodBean.getFol(), foodBean.getC(), foodBean.getCalc(), foodBean.getIron(), foodBean.getMag(),
						foodBean.getZn(), foodBean.getServingSize(), foodBean.getTransfat(), foodBean.getE(),
						foodBean.getD(), foodBean.getFolate(), foodBean.getFrequency(), foodBean.getUserID(),
						foodBean.getCompanyID(), foodBean.getUPCA(), foodBean.getFactualID()));
	}

	/**
	 * Converts each value with String.valueOf so it can be bound as a SQL argument: a double 2.0
	 * becomes "2.0", an int 7 becomes "7", and a null becomes the four-letter text null, not SQL
	 * NULL.
	 */
	private static String[] textArgs(Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	/**
	 * Same statement as the update branch of AddOrUpdateFood but leaves measures untouched; if no
	 * row has the key, nothing changes and no error is raised.
	 */
	public synchronized void UpdateFood(DownSyncUserFoodsBean foodBean) {

		myDataBase.execSQL("UPDATE Food SET  FoodKey = ?,FoodID=?,Name=?,CategoryID=?, Calories=?, Fat=?,Sodium=?,"
				+ " Carbohydrates=?, SaturatedFat=?, Cholesterol=?,Protein=?, Fiber=?,Sugars=?, Pot=?,A=?, Thi=?,"
				+ " Rib=?,Nia=?, B6=?, B12=?,Fol=?,C=?, Calc=?, Iron=?,Mag=?,Zn=?,ServingSize=?, Transfat=?, E=?,"
				+ " D=?,Folate=?, Frequency=?, UserID=?, CompanyID=?, UPCA=?, FactualID=? WHERE FoodKey = ?",
				textArgs(foodBean.getFoodKey(), foodBean.getFoodID(), foodBean.getName(), foodBean.getCategoryID(),
						foodBean.getCalories(), foodBean.getFat(), foodBean.getSodium(), foodBean.getCarbohydrates(),
						foodBean.getSaturatedFat(), foodBean.getCholesterol(), foodBean.getProtein(),
						foodBean.getFiber(), foodBean.getSugars(), foodBean.getPot(), foodBean.getA(),
						foodBean.getThi(), foodBean.getRib(), foodBean.getNia(), foodBean.getB6(), foodBean.getB12(),
						foodBean.getFol(), foodBean.getC(), foodBean.getCalc(), foodBean.getIron(), foodBean.getMag(),
						foodBean.getZn(), foodBean.getServingSize(), foodBean.getTransfat(), foodBean.getE(),
						foodBean.getD(), foodBean.getFolate(), foodBean.getFrequency(), foodBean.getUserID(),
						foodBean.getCompanyID(), foodBean.getUPCA(), foodBean.getFactualID(), foodBean.getFoodKey()));

	}

	/**
	 * Sets MeasureID and GramWeight on every FoodMeasure row of the food, so a food with three
	 * measures ends with all three carrying the same pair. FoodID is spliced in unquoted and must
	 * be numeric text; any failure is logged with the three values and not rethrown.
	 */
	public synchronized void UpdateFoodMeasure(String FoodID, String MeasureID, String GramWeight) {
		try {
			myDataBase.execSQL("UPDATE FoodMeasure SET MeasureID = '" + MeasureID + "', GramWeight= '" + GramWeight
					+ "' WHERE FoodID = " + FoodID);
		} catch (Exception e) {
			Log.e("log_tag",
					"GramWeight : " + GramWeight + "MeasureID " + MeasureID + "FoodID = " + FoodID);
			e.printStackTrace();
		}
	}

	/**
	 * Values are bound; REPLACE removes a row that conflicts on the table's unique key, which is
	 * why callers that must keep an existing weight check hasFoodMeasure first.
	 */
	public synchronized void AddFoodMeasure(String FoodID, String MeasureID, String GramWeight) {
		myDataBase.execSQL("REPLACE INTO FoodMeasure (FoodID, MeasureID, GramWeight) VALUES (?,?,? ) ",
				textArgs(FoodID, MeasureID, GramWeight));
		Log.i("log_tag", "AddFoodMeasure successfully");
	}

	/**
	 * REPLACE overwrites a conflicting measure with the new description; replaceMeasure and
	 * AddOrUpdateFood call this only for IDs that hasMeasure does not find.
	 */
	public synchronized void AddMeasure(String MeasureID, String Description) {
		myDataBase.execSQL("REPLACE INTO Measure (MeasureID, Description) VALUES (?,? ) ",
				textArgs(MeasureID, Description));
	}

	/**
	 * True when at least one FoodMeasure row has both IDs; the IDs are bound as text values. Not
	 * synchronized.
	 */
	public boolean hasFoodMeasure(String FoodID, String MeasureID) {
		boolean isFoodExist = false;
		Cursor cursor = myDataBase.rawQuery("select FoodID from FoodMeasure where FoodID = ? and MeasureID = ?",
				textArgs(FoodID, MeasureID));
		if (cursor.getCount() > 0) {
			isFoodExist = true;
		}

		if (cursor != null) {
			cursor.close();
		}
		return isFoodExist;
	}

	/**
	 * Searches only rows with FoodID -100 and returns at most 150, listing names that start with
	 * the first search word before the rest. An empty search lists those rows by FoodKey from
	 * highest to lowest instead. SearchText must not be null, since its length is read first.
	 */
	public synchronized Cursor GetMyFood(String SearchText) {
		Cursor mCursor;
		if (SearchText.length() > 0) {
			// escape quotes so typed text stays inside the SQL literals
			SearchText = SearchText.replace("'", "''");
			String additionalQuery = "";
			String escapedText = SearchText;
			// A trailing s or S is dropped so a plural also matches its singular: "green apples"
			// searches "green apple". The check runs after quote doubling, and a search of just
			// "s" becomes empty, making LIKE '%%' match every non-null name.
			String lastLetter = String.valueOf(escapedText.charAt(escapedText.length() - 1)).toLowerCase();
			if (lastLetter.equals("s")) {
				SearchText = escapedText.substring(0, escapedText.length() - 1);
			}
			// Splitting on single spaces means a double space yields an empty word, whose clause
			// LIKE '%%' matches any non-null name or tag.
			String[] piecesOfOriginalString = SearchText.split(" ");
			int counter = 0;
			// With several words the first one drives the main LIKE and the ranking, and each
			// later word adds an AND clause, so "green apple" needs both words somewhere in the
			// name or tags.
			if (piecesOfOriginalString.length > 1) {
				SearchText = piecesOfOriginalString[0];
				for (String word : piecesOfOriginalString) {
					if (counter == 0) {
						counter++;
						continue;
					}
					additionalQuery = additionalQuery + " AND (Food.Name LIKE '%" + word
							+ "%' OR Food.FoodTags LIKE '%" + word + "%')";
				}
			}
			mCursor = myDataBase
					.rawQuery(
							"SELECT Food.FoodID,Food.ServingSize,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK FROM Food WHERE (Food.Name LIKE '%"
									+ SearchText + "%' OR Food.FoodTags LIKE '%" + SearchText + "%') " + additionalQuery
									+ " AND Food.FoodID = -100  ORDER BY CASE  WHEN Food.Name  LIKE '" + SearchText
									+ "%' THEN 1 ELSE 2 END LIMIT 150",
							null);
		} else {
			mCursor = myDataBase
					.rawQuery("SELECT Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK FROM Food WHERE Food.FoodID = -100 ORDER BY Food.FoodKey DESC LIMIT 150",
							null);
		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * FoodKey is placed unquoted in both the logged text and the query, so it must be numeric
	 * text; a missing key yields an empty cursor rather than null.
	 */
	public synchronized Cursor GetFoodDetails(String FoodKey) {
		Log.e("api",
				"SELECT FoodKey,FoodID,Name,CategoryID, Calories, Fat, Sodium, Carbohydrates, SaturatedFat, Cholesterol,Protein, Fiber,Sugars, Pot,A, Thi, Rib,Nia, B6, B12,Fol,C, Calc, Iron,Mag,Zn,ServingSize, Transfat, E, D,Folate, Frequency, UserID, CompanyID, UPCA, FactualID FROM Food WHERE FoodKey = "
						+ FoodKey);
		Cursor mCursor = myDataBase.rawQuery(
				"SELECT FoodKey,FoodID,Name,CategoryID, Calories, Fat, Sodium, Carbohydrates, SaturatedFat, Cholesterol,Protein, Fiber,Sugars, Pot,A, Thi, Rib,Nia, B6, B12,Fol,C, Calc, Iron,Mag,Zn,ServingSize, Transfat, E, D,Folate, Frequency, UserID, CompanyID, UPCA, FactualID FROM Food WHERE FoodKey = "
						+ FoodKey,
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * The inner join drops any FoodMeasure row whose MeasureID has no Measure row, so a measure
	 * stored without its description does not appear; rows are sorted by description.
	 */
	public synchronized Cursor GetFoodMeasure(String FoodKey) {
		Cursor mCursor = myDataBase.rawQuery(
				"SELECT m.MeasureID, m.Description, fm.GramWeight FROM Measure m INNER JOIN FoodMeasure fm ON fm.MeasureID = m.MeasureID WHERE fm.FoodID = "
						+ FoodKey + " ORDER BY m.Description", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	// message records
	public synchronized List<MessagesBean> getAllMessages(int limit) {
		// Collects the newest limit messages by Id and then re-sorts them oldest first: with Ids 1
		// to 10 and limit 3 it returns 8, 9 and 10. Each unread message it reads is marked read,
		// and getAllMessagesTmp then marks every other message read as well.
		List<MessagesBean> messagesBeans = new ArrayList<MessagesBean>();

		Cursor mCursor = myDataBase.rawQuery("SELECT * FROM (SELECT * FROM Messages ORDER BY Id DESC LIMIT '" + limit
				+ "') ORDER BY Id ASC", null);
		if (mCursor.moveToFirst()) {
			do {
				MessagesBean mMessagesBean = new MessagesBean();
				mMessagesBean.setId(mCursor.getInt((mCursor.getColumnIndex("Id"))));
				if (mCursor.getInt((mCursor.getColumnIndex("Read"))) != 1) {
					myDataBase.execSQL("Update Messages set Read=1 where Id="
							+ mCursor.getInt((mCursor.getColumnIndex("Id"))));
				}
				mMessagesBean.setText(mCursor.getString((mCursor.getColumnIndex("Text"))));
				mMessagesBean.setSender(mCursor.getInt((mCursor.getColumnIndex("Sender"))));
				mMessagesBean.setDate((mCursor.getString((mCursor.getColumnIndex("Date")))));
				mMessagesBean.setReadflag((mCursor.getInt((mCursor.getColumnIndex("Read")))));
				messagesBeans.add(mMessagesBean);
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		getAllMessagesTmp(limit);
		return messagesBeans;
	}

	/**
	 * Walks every stored message by date and issues one UPDATE per unread row, so after it runs
	 * getMessageCounter reports 0.
	 */
	public synchronized void getAllMessagesTmp(int limit) {
		String selectQuery = "select * from Messages order by Date asc";
		Cursor mCursor = myDataBase.rawQuery(selectQuery, null);
		if (mCursor.moveToFirst()) {
			do {

				if (mCursor.getInt((mCursor.getColumnIndex("Read"))) != 1) {
					myDataBase.execSQL("Update Messages set Read=1 where Id="
							+ mCursor.getInt((mCursor.getColumnIndex("Id"))));
				}

			} while (mCursor.moveToNext());
		}
		mCursor.close();
	}

	/**
	 * Single quotes are removed rather than doubled, so "it's" is stored as "its"; other fields
	 * are quoted as they are, and a message whose Id conflicts with a stored one replaces it.
	 */
	public synchronized void insertMessage(MessagesBean messagesBean) {
		String msg = messagesBean.getText();
		if (msg.contains("'")) {
			msg = msg.replace("'", "");
		}
		myDataBase.execSQL("REPLACE INTO 'Messages' (Id, Text, Sender, Date,Read) VALUES ('" + messagesBean.getId()
				+ "', '" + msg + "', '" + messagesBean.getSender() + "', '" + messagesBean.getDate() + "','"
				+ messagesBean.getReadflag() + "') ");
	}

	/**
	 * Returns the Id and Date of the highest-Id message; with no messages it returns Id 0 and Date
	 * "0", so callers always get a bean.
	 */
	public synchronized MessagesBean getLastMessageId() {
		MessagesBean messagesBean = new MessagesBean();
		Cursor mCursor = myDataBase.rawQuery("select * from Messages order by Id desc", null);
		Log.e("id count", "" + mCursor.getCount());
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			messagesBean.setId(mCursor.getInt(mCursor.getColumnIndex("Id")));
			messagesBean.setDate(mCursor.getString(mCursor.getColumnIndex("Date")));
		} else {
			messagesBean.setId(0);
			messagesBean.setDate("0");
		}
		mCursor.close();
		return messagesBean;
	}

	/**
	 * Categories in ID order, for filling a spinner; the caller closes the cursor.
	 */
	public synchronized Cursor getSpinnerCategiries() {
		Cursor mCursor = myDataBase.rawQuery("SELECT CategoryID, Name FROM FoodCategory ORDER BY CategoryID", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Only measures with an ID of 37 or less are listed, ordered by description.
	 */
	public synchronized Cursor getSpinnerMeasure() {
		Cursor mCursor = myDataBase.rawQuery(
				"SELECT MeasureID, Description FROM Measure WHERE MeasureID <= 37  ORDER BY Description", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Overwrites the settings row with id 1 in one UPDATE; if no such row exists nothing is
	 * written. Every value is quoted text, so isLactation is stored as the text true or false.
	 */
	public synchronized void downSyncUser(UserBean mUserBean) {
		myDataBase.execSQL("UPDATE user SET weight_goal = '" + mUserBean.getWeightGoal() + "', Height = '"
				+ mUserBean.getHeight() + "', Goals = '" + mUserBean.getGoals() + "', BirthDate = '"
				+ mUserBean.getBirthDate() + "', Profession = '" + mUserBean.getProfession() + "', BodyType = '"
				+ mUserBean.getBodyType() + "', GoalStartDate = '" + mUserBean.getGoalStartDate()
				+ "', ProteinRequirements = '" + mUserBean.getProteinRequirements() + "', gender = '"
				+ mUserBean.getGender() + "', lactating = '" + mUserBean.isLactation() + "', goalrate = '"
				+ mUserBean.getGoalRate() + "', BMR = '" + mUserBean.getBMR() + "', CarbRatio = '"
				+ mUserBean.getCarbRatio() + "', ProteinRatio = '" + mUserBean.getProteinRatio() + "', FatRatio = '"
				+ mUserBean.getFatRatio() + "'WHERE id = 1");
	}

	/**
	 * Stores the weight with deleted = 1 and entry_type 0; the weight getters here read only rows
	 * with deleted = 1. When REPLACE removes a conflicting row, columns it does not list, such as
	 * bodyfat, take their defaults.
	 */
	public synchronized void downSyncWeight(DownSyncWeightBean mDownSyncWeightBean) {
		myDataBase.execSQL("REPLACE INTO weightlog (weight, logtime, deleted, entry_type) VALUES ('"
				+ mDownSyncWeightBean.getValue() + "', '" + mDownSyncWeightBean.getLogDate() + "', 1, 0) ");
	}

	/**
	 * Reads that day's weight and deleted flag first and writes them back with the body fat, so
	 * replacing a row with the same logtime keeps its weight; with no stored row both default to
	 * "0". Read errors are printed and the defaults are used.
	 */
	public synchronized void downSyncBodyFat(DownSyncWeightBean mDownSyncWeightBean) {

		String wei = "0";
		String deleted = "0";
		try {
			Cursor mCursor = myDataBase.rawQuery("select weight,deleted from weightlog WHERE logtime = '"
					+ mDownSyncWeightBean.getLogDate() + "'", null);
			if (mCursor.getCount() > 0) {
				if (mCursor.moveToFirst()) {
					wei = mCursor.getString(mCursor.getColumnIndex("weight"));
					deleted = mCursor.getString(mCursor.getColumnIndex("deleted"));
					Log.e("log_tag", "====" + wei);
					Log.e("log_tag", "deleted====" + deleted);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// wei and deleted are spliced unquoted, so they must be numeric text; entry_type 1 marks
		// the row as written by this path, while downSyncWeight writes 0.
		myDataBase.execSQL("REPLACE INTO weightlog (bodyfat, logtime, deleted, entry_type, weight) VALUES ('"
				+ mDownSyncWeightBean.getValue() + "', '" + mDownSyncWeightBean.getLogDate() + "', " + deleted
				+ ", 1," + wei + ") ");
	}

	/**
	 * Forces FoodID to -100, the value GetMyFood and getMyFoodData filter on, and Frequency to 1.
	 * It stores one food-measure pair and one measure from the bean's strings without splitting
	 * comma lists, unlike AddOrUpdateFood. CompanyID is spliced unquoted.
	 */
	public synchronized void downSyncUserFood(DownSyncUserFoodsBean mBean) {
		myDataBase.execSQL("REPLACE INTO Food (FoodKey, FoodID, Name, CategoryID, Calories, Fat, Sodium, Carbohydrates, SaturatedFat, Cholesterol, Protein, Fiber, Sugars, Pot, A, Thi, Rib, Nia, B6, B12, Fol, C, Calc, Iron, Mag, Zn, ServingSize, Transfat, E, D, Folate, Frequency, UserID, RecipeID, FoodURL, CompanyID)  VALUES( '"
				+ mBean.getFoodKey() + "', -100,'" + mBean.getName().replace("'", "") + "', '" + mBean.getCategoryID()
				+ "', '" + mBean.getCalories() + "', '" + mBean.getFat() + "','" + mBean.getSodium() + "', '"
				+ mBean.getCarbohydrates() + "','" + mBean.getSaturatedFat() + "', '" + mBean.getCholesterol() + "', '"
				+ mBean.getProtein() + "', '" + mBean.getFiber() + "', '" + mBean.getSugars() + "','" + mBean.getPot()
				+ "', '" + mBean.getA() + "', '" + mBean.getThi() + "', '" + mBean.getRib() + "','" + mBean.getNia()
				+ "', '" + mBean.getB6() + "', '" + mBean.getB12() + "', '" + mBean.getFol() + "','" + mBean.getC()
				+ "', '" + mBean.getCalc() + "', '" + mBean.getIron() + "', '" + mBean.getMag() + "','" + mBean.getZn()
				+ "', '" + mBean.getServingSize() + "', '" + mBean.getTransfat() + "', '" + mBean.getE() + "','"
				+ mBean.getD() + "', '" + mBean.getFolate() + "', 1, '" + mBean.getUserID() + "', '"
				+ mBean.getRecipeID() + "', '" + mBean.getFoodURL() + "', " + mBean.getCompanyID() + ")");
		replaceFoodMeasure(mBean.getFoodKey(), mBean.getMeasureID(), mBean.getGramWeight());
		replaceMeasure(mBean.getMeasureID(), mBean.getMeasureDescription());
	}

	/**
	 * Inserts only when the ID is unknown, so an existing measure's description is never changed.
	 */
	private void replaceMeasure(String measureID, String Description) {
		if (!hasMeasure(measureID)) {
			AddMeasure(measureID, Description);
		}
	}

	/**
	 * Bound lookup by measure ID; true when one or more rows match. Not synchronized.
	 */
	public boolean hasMeasure(String measureID) {
		boolean isMeasureExist = false;
		Cursor cursor = myDataBase.rawQuery("select MeasureID from Measure where MeasureID = ?", textArgs(measureID));
		if (cursor.getCount() > 0) {
			isMeasureExist = true;
		}

		if (cursor != null) {
			cursor.close();
		}
		return isMeasureExist;
	}

	/**
	 * Stores the bean's own FoodID with Frequency 1 and UserID 100, then walks the comma lists
	 * like AddOrUpdateFood but through the replace helpers; a GramWeight or description list
	 * shorter than the ID list stops the loop with a logged error after the earlier items are
	 * stored.
	 */
	public synchronized void missingPlanFood(DownSyncUserFoodsBean mBean) {
		myDataBase.execSQL("REPLACE INTO Food (FoodKey, FoodID, Name, CategoryID, Calories, Fat, Sodium, Carbohydrates, SaturatedFat, Cholesterol, Protein, Fiber, Sugars, Pot, A, Thi, Rib, Nia, B6, B12, Fol, C, Calc, Iron, Mag, Zn, ServingSize, Transfat, E, D, Folate, Frequency, UserID, CompanyID)  VALUES( '"
				+ mBean.getFoodKey() + "','" + mBean.getFoodID() + "','" + mBean.getName().replace("'", "") + "', '"
				+ mBean.getCategoryID() + "', '" + mBean.getCalories() + "', '" + mBean.getFat() + "','"
				+ mBean.getSodium() + "', '" + mBean.getCarbohydrates() + "','" + mBean.getSaturatedFat() + "', '"
				+ mBean.getCholesterol() + "', '" + mBean.getProtein() + "', '" + mBean.getFiber() + "', '"
				+ mBean.getSugars() + "','" + mBean.getPot() + "', '" + mBean.getA() + "', '" + mBean.getThi() + "', '"
				+ mBean.getRib() + "','" + mBean.getNia() + "', '" + mBean.getB6() + "', '" + mBean.getB12() + "', '"
				+ mBean.getFol() + "','" + mBean.getC() + "', '" + mBean.getCalc() + "', '" + mBean.getIron() + "', '"
				+ mBean.getMag() + "','" + mBean.getZn() + "', '" + mBean.getServingSize() + "', '"
				+ mBean.getTransfat() + "', '" + mBean.getE() + "','" + mBean.getD() + "', '" + mBean.getFolate()
				+ "', 1, 100, " + mBean.getCompanyID() + ")");

		String[] singleMeasureIds = mBean.getMeasureID().split(",");
		String[] singleWeights = mBean.getGramWeight().split(",");
		String[] singleDescription = mBean.getMeasureDescription().split(",");

		try {
			for (int i = 0; i < singleMeasureIds.length; i++) {
				replaceFoodMeasure(mBean.getFoodKey(), singleMeasureIds[i], singleWeights[i]);
				replaceMeasure(singleMeasureIds[i], singleDescription[i]);

			}
		} catch (Exception e) {
			Log.e("log_tag", "error while adding MeasureIds & GramWeights" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Adds the pair only when absent, so an existing pair keeps its original gram weight.
	 */
	private synchronized void replaceFoodMeasure(String FoodId, String MeasureId, String GramWeight) {
		if (!hasFoodMeasure(FoodId, MeasureId)) {
			AddFoodMeasure(FoodId, MeasureId, GramWeight);
		}
	}

	/**
	 * Same as downSyncUserFood except that it keeps the bean's FoodID and adds only the
	 * food-measure pair, not a Measure row.
	 */
	public synchronized void downSyncCompanyFood(DownSyncUserFoodsBean mBean) {
		String query = "REPLACE INTO Food (FoodKey, FoodID, Name, CategoryID, Calories, Fat, Sodium, Carbohydrates, SaturatedFat, Cholesterol, Protein, Fiber, Sugars, Pot, A, Thi, Rib, Nia, B6, B12, Fol, C, Calc, Iron, Mag, Zn, ServingSize, Transfat, E, D, Folate, Frequency, UserID, RecipeID, FoodURL, CompanyID)  VALUES( '"
				+ mBean.getFoodKey() + "', '" + mBean.getFoodID() + "','" + mBean.getName().replace("'", "") + "', '"
				+ mBean.getCategoryID() + "', '" + mBean.getCalories() + "', '" + mBean.getFat() + "','"
				+ mBean.getSodium() + "', '" + mBean.getCarbohydrates() + "','" + mBean.getSaturatedFat() + "', '"
				+ mBean.getCholesterol() + "', '" + mBean.getProtein() + "', '" + mBean.getFiber() + "', '"
				+ mBean.getSugars() + "','" + mBean.getPot() + "', '" + mBean.getA() + "', '" + mBean.getThi() + "', '"
				+ mBean.getRib() + "','" + mBean.getNia() + "', '" + mBean.getB6() + "', '" + mBean.getB12() + "', '"
				+ mBean.getFol() + "','" + mBean.getC() + "', '" + mBean.getCalc() + "', '" + mBean.getIron() + "', '"
				+ mBean.getMag() + "','" + mBean.getZn() + "', '" + mBean.getServingSize() + "', '"
				+ mBean.getTransfat() + "', '" + mBean.getE() + "','" + mBean.getD() + "', '" + mBean.getFolate()
				+ "', 1, '" + mBean.getUserID() + "', '" + mBean.getRecipeID() + "', '" + mBean.getFoodURL() + "', "
				+ mBean.getCompanyID() + ") ";

		myDataBase.execSQL(query);
		Log.d("www", "www" + mBean.getRecipeID() + "--" + mBean.getFoodURL());
		replaceFoodMeasure(mBean.getFoodKey(), mBean.getMeasureID(), mBean.getGramWeight());
	}

	/**
	 * Upserts the meal header and, for each item, the item row and every food row attached to it,
	 * each with one food-measure pair. Items get the meal's date as LastModified, not the current
	 * time, so getSaveMealItems selects them only if that date is at or after its cutoff.
	 */
	public synchronized void LogDataSyncToDatabase(LogDataBean mLogDataBean, boolean erase) {
		myDataBase.execSQL("REPLACE INTO Food_Log (MealID, MealDate) VALUES ('" + mLogDataBean.getMealID() + "', '"
				+ mLogDataBean.getMealDate() + "') ");
		// With erase true every item of the meal is removed first, so the incoming list replaces
		// the stored one; with false, stored items stay and only conflicting ones are replaced.
		if (erase) {
			myDataBase.execSQL("DELETE FROM Food_Log_Items WHERE MealID = '" + mLogDataBean.getMealID() + "'");
		}
		String Queary;
		for (int i = 0; i < mLogDataBean.getFoodsArray().size(); i++) {
			Queary = "REPLACE INTO Food_Log_Items (MealID, FoodID, MealCode, MeasureID, NumberOfServings, LastModified) VALUES ('"
					+ mLogDataBean.getFoodsArray().get(i).getMealID() + "', '" + mLogDataBean.getFoodsArray().get(i).getFoodID()
					+ "', '" + mLogDataBean.getFoodsArray().get(i).getMealCode() + "', '"
					+ mLogDataBean.getFoodsArray().get(i).getMeasureID() + "', '"
					+ mLogDataBean.getFoodsArray().get(i).getNumberOfServings() + "','" + mLogDataBean.getMealDate()
					+ "') ";
			myDataBase.execSQL(Queary);
			Log.e("TAG-XXX", Queary);
			for (int j = 0; j < mLogDataBean.getFoodsArray().get(i).getFoodDetailsArray().size(); j++) {
				DownSyncUserFoodsBean mBean = mLogDataBean.getFoodsArray().get(i).getFoodDetailsArray().get(j);
				// Food names have their single quotes removed before being quoted into the
				// statement below.
				String name = mBean.getName();
				if (mBean.getName().contains("'")) {
					name = mBean.getName().replace("'", "");
				}
				String query = "REPLACE INTO Food (FoodKey, FoodID, Name, CategoryID, Calories, Fat, Sodium, Carbohydrates, SaturatedFat, Cholesterol, Protein, Fiber, Sugars, Pot, A, Thi, Rib, Nia, B6, B12, Fol, C, Calc, Iron, Mag, Zn, ServingSize, Transfat, E, D, Folate, Frequency, UserID, RecipeID, FoodURL, CompanyID)  VALUES( '"
						+ mBean.getFoodKey() + "', '" + mBean.getFoodID() + "','" + name + "', '"
						+ mBean.getCategoryID() + "', '" + mBean.getCalories() + "', '" + mBean.getFat() + "','"
						+ mBean.getSodium() + "', '" + mBean.getCarbohydrates() + "','" + mBean.getSaturatedFat()
						+ "', '" + mBean.getCholesterol() + "', '" + mBean.getProtein() + "', '" + mBean.getFiber()
						+ "', '" + mBean.getSugars() + "','" + mBean.getPot() + "', '" + mBean.getA() + "', '"
						+ mBean.getThi() + "', '" + mBean.getRib() + "','" + mBean.getNia() + "', '" + mBean.getB6()
						+ "', '" + mBean.getB12() + "', '" + mBean.getFol() + "','" + mBean.getC() + "', '"
						+ mBean.getCalc() + "', '" + mBean.getIron() + "', '" + mBean.getMag() + "','" + mBean.getZn()
						+ "', '" + mBean.getServingSize() + "', '" + mBean.getTransfat() + "', '" + mBean.getE() + "','"
						+ mBean.getD() + "', '" + mBean.getFolate() + "', 1, '" + mBean.getUserID() + "', '"
						+ mBean.getRecipeID() + "', '" + mBean.getFoodURL() + "', " + mBean.getCompanyID() + ")";
				myDataBase.execSQL(query);
				replaceFoodMeasure(mBean.getFoodKey(), mBean.getMeasureID(), mBean.getGramWeight());
			}
		}
	}

	/**
	 * Empties the table with no condition; Favorite_Meal_Items is cleared separately by the next
	 * method.
	 */
	public synchronized void clearFavoritesMealTable() {
		myDataBase.execSQL("DELETE FROM Favorite_Meal");
	}

	public synchronized void clearFavoritesMealItemTable() {
		myDataBase.execSQL("DELETE FROM Favorite_Meal_Items");
	}

	/**
	 * The modified column gets the current local time as yyyy-MM-dd HH:mm:ss; if formatting failed
	 * it would stay empty. Values are bound, and a conflicting meal ID is replaced.
	 */
	@SuppressLint("SimpleDateFormat")
	public synchronized void downSyncFavoritesMeals(FavMealsBean mFavMealsBean) {
		String TodayDate = "";
		try {
			final Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			TodayDate = df.format(c.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		myDataBase.execSQL("REPLACE INTO Favorite_Meal (Favorite_MealID, Favorite_Meal_Name, modified) VALUES (?, ?, ?) ",
				textArgs(mFavMealsBean.getMealFavoriteID(), mFavMealsBean.getMealFavoriteName(), TodayDate));
	}

	/**
	 * The IDs arrive as doubles and are concatenated, so FoodID 12 and MeasureID 3 are stored as
	 * the text 12.0 and 3.0.
	 */
	@SuppressLint("SimpleDateFormat")
	public synchronized void downSyncFavoritesFoods(double FoodID, double MeasureID) {
		String TodayDate = "";
		try {
			final Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			TodayDate = df.format(c.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		myDataBase.execSQL("REPLACE INTO Favorite_Food (FoodID, MeasureID, modified) VALUES ('" + FoodID + "', '"
				+ MeasureID + "', '" + TodayDate + "') ");
	}

	/**
	 * Builds the string ID from the exercise date reformatted to yyyyMMdd plus a dash and the
	 * exercise ID, so ExerciseID 42 gives the eight-digit day, a dash and 42. The log date becomes
	 * that day at 00:00:00. If the date does not parse, both keep the raw text and the ID has no
	 * suffix. Any SQL error is printed and swallowed.
	 */
	public synchronized void downSyncExerciseLog(ExerciseLogBean mELogBean) {
		try {
			String TodayDate = "";
			try {
				final Calendar c = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				TodayDate = df.format(c.getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}

			String Exercise_Log_StrID = mELogBean.getExerciseDate();

			try {
				DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				DateFormat outputFormat = new SimpleDateFormat("yyyyMMdd");
				Date date = inputFormat.parse(Exercise_Log_StrID);
				String outputText = outputFormat.format(date);
				Exercise_Log_StrID = outputText + "-" + mELogBean.getExerciseID();
			} catch (Exception e) {
				e.printStackTrace();
			}

			String Log_Date = mELogBean.getExerciseDate();
			try {
				DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date date = inputFormat.parse(Log_Date);
				String outputText = outputFormat.format(date);
				Log.e("Log_Date", "outputText: " + Log_Date);
				Log_Date = outputText + " 00:00:00";
				Log.e("Log_Date", "Final: " + Log_Date);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.e("Log_Date", "Outer: " + Log_Date);

			String query = "REPLACE INTO Exercise_Log (Exercise_Log_StrID, ExerciseID, Exercise_Time_Minutes, Log_Date, Date_Modified) VALUES ('"
					+ Exercise_Log_StrID + "','" + mELogBean.getExerciseID() + "', '" + mELogBean.getDuration() + "', '"
					+ Log_Date + "', '" + TodayDate + "') ";
			myDataBase.execSQL(query);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Selects only meals with an ID above zero, the opposite of getSaveFavoriteMeal, which selects
	 * IDs of zero or below.
	 */
	public synchronized Cursor getFavoritesMeals() {
		Cursor mCursor;
		mCursor = myDataBase.rawQuery("SELECT Favorite_MealID, modified FROM Favorite_Meal WHERE Favorite_MealID >0",
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * The string ID joins meal and food IDs with a dash, so meal 7 with food 12 always yields
	 * "7-12", one ID per food per meal; the food ID is written to both FoodKey and FoodID.
	 */
	@SuppressLint("SimpleDateFormat")
	public synchronized void downSyncFavoritesMealItems(FavoriteMealItemBean mMealItemBean, String mealID) {
		String TodayDate = "";
		try {
			final Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			TodayDate = df.format(c.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}

		String itemStrID = mealID + "-" + mMealItemBean.getFoodID();
		myDataBase.execSQL("REPLACE INTO Favorite_Meal_Items (Favorite_Meal_Items_strID, Favorite_Meal_ID, FoodKey, FoodID, MeasureID, Servings, Last_Modified) VALUES ('"
				+ itemStrID + "', '" + mealID + "', '" + mMealItemBean.getFoodID() + "', '" + mMealItemBean.getFoodID()
				+ "','" + mMealItemBean.getMeasureID() + "', '" + mMealItemBean.getNumberOfServings() + "', '"
				+ TodayDate + "') ");
	}

	/**
	 * BMR from the user table; the cursor is returned open for the caller.
	 */
	@SuppressLint("SimpleDateFormat")
	public synchronized Cursor getGoalData() {
		Cursor mCursor;
		mCursor = myDataBase.rawQuery("SELECT BMR FROM user", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Goals from the first user row read as an int; an empty table leaves the result at 0. The
	 * cursor is closed here.
	 */
	@SuppressLint("SimpleDateFormat")
	public synchronized int getWeightGoalData() {
		int weightGoalData = 0;
		Cursor mCursor;
		mCursor = myDataBase.rawQuery("SELECT Goals FROM user", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		if (mCursor.getCount() != 0) {
			if (mCursor.moveToFirst()) {
				weightGoalData = mCursor.getInt(mCursor.getColumnIndex("Goals"));
			}
		}
		mCursor.close();
		return weightGoalData;
	}

	/**
	 * Bounds run from 00:00:00 to 23:59:59 of today's local date through DATETIME. Each item needs
	 * a FoodMeasure row for its logged measure, or it is dropped by the inner joins. count(1)
	 * reports how many joined rows each group merged.
	 */
	public synchronized Cursor getTodaysData() {
		String statDate = "";
		String endDate = "";
		try {
			final Calendar c = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			statDate = format.format(c.getTime()) + " 00:00:00";
			endDate = format.format(c.getTime()) + " 23:59:59";
		} catch (Exception e) {
			e.printStackTrace();
		}

		Cursor mCursor = myDataBase
				.rawQuery(
						"SELECT Food_Log.MealID, Food_Log.MealDate, Food_Log_Items.MealCode, Food_Log_Items.FoodID, Food_Log_Items.MeasureID, Food_Log_Items.NumberOfServings, Food.FoodKey, Food.Name, Food.Calories, Food.Fat, Food.Sugars ,Food.Carbohydrates, Food.Protein, FoodMeasure.GramWeight, Food.ServingSize,count(1) FROM Food_Log INNER JOIN Food_Log_Items ON Food_Log.MealID = Food_Log_Items.MealID INNER JOIN Food ON Food.FoodKey = Food_Log_Items.FoodID INNER JOIN FoodMeasure ON FoodMeasure.FoodID = Food.FoodKey WHERE (Food_Log.MealDate BETWEEN DATETIME('"
								+ statDate + "') AND DATETIME('" + endDate
								+ "')) AND Food_Log_Items.MeasureID = FoodMeasure.MeasureID group by Food_Log.MealID, Food_Log.MealDate, Food_Log_Items.MealCode, Food_Log_Items.FoodID, Food_Log_Items.MeasureID, Food_Log_Items.NumberOfServings, Food.FoodKey,Food.Calories, Food.Fat, Food.Carbohydrates, Food.Protein, FoodMeasure.GramWeight, Food.ServingSize ORDER BY Food_Log_Items.MealCode ASC",
						null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * SQLite table names ignore case, so User here is the same table as user elsewhere.
	 */
	public synchronized Cursor getWeightHeightData() {
		Cursor mCursor = myDataBase.rawQuery("SELECT weight_goal, Height FROM User", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * If a row has exactly this logtime text, time part included, its weight is returned when
	 * deleted = 1. Otherwise the weight at the latest logtime among deleted = 1 rows is returned.
	 * The existence test ignores deleted, so a day whose only row has another deleted value yields
	 * an empty cursor instead of the fallback.
	 */
	public synchronized Cursor getWeightData(String currentDate) {
		String selectQuery;
		Cursor selCursor = myDataBase.rawQuery("SELECT logtime FROM weightlog WHERE logtime ='" + currentDate + "'",
				null);
		if (selCursor == null || selCursor.getCount() <= 0) {
			selectQuery = "SELECT weight FROM weightlog where logtime in (select max(logtime) from weightlog  WHERE deleted = 1) AND deleted = 1";
		} else {
			selectQuery = "SELECT weight FROM weightlog where logtime ='" + currentDate + "' AND deleted = 1";
		}
		selCursor.close();
		Cursor mCursor = myDataBase.rawQuery(selectQuery, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Weight at the earliest logtime among rows with deleted = 1; if several rows share that time,
	 * the last one read wins. An empty log or any read error gives 0.
	 */
	public synchronized double getStartWeight() {

		double startWeight = 0;

		String selectQuery;

		selectQuery = "SELECT weight FROM weightlog where logtime in (select min(logtime) from weightlog  WHERE deleted = 1) AND deleted = 1";
		Cursor mCursor = myDataBase.rawQuery(selectQuery, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		try {
			if (mCursor.getCount() != 0) {
				if (mCursor.moveToFirst()) {
					do {
						startWeight = mCursor.getDouble((mCursor.getColumnIndex("weight")));
					} while (mCursor.moveToNext());
				}
			}
			mCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			mCursor.close();
			startWeight = 0;
		}

		return startWeight;

	}

	/**
	 * Today's exercise entries from midnight to 23:59:59; the inner join drops entries whose
	 * ExerciseID has no Exercises row.
	 */
	public synchronized Cursor getExeciseData() {
		String statDate = "";
		String endDate = "";
		try {
			final Calendar c = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			statDate = format.format(c.getTime()) + " 00:00:00";
			endDate = format.format(c.getTime()) + " 23:59:59";
		} catch (Exception e) {
			e.printStackTrace();
		}
		Cursor mCursor = myDataBase.rawQuery("SELECT Exercise_Log.Exercise_Log_ID, Exercise_Log.ExerciseID, Exercise_Log.Exercise_Time_Minutes, Exercise_Log.Log_Date, Exercises.ActivityName, Exercises.CaloriesPerHour FROM Exercise_Log INNER JOIN Exercises ON Exercise_Log.ExerciseID = Exercises.ExerciseID WHERE (Exercise_Log.Log_Date BETWEEN DATETIME('"
				+ statDate + "') AND DATETIME('" + endDate + "')) ORDER BY Log_Date", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * The inner query finds the latest logtime among deleted = 1 rows, but the outer query does
	 * not filter on deleted, so every row at that logtime is returned.
	 */
	public synchronized Cursor getBodyFatData() {
		Cursor mCursor;
		mCursor = myDataBase
				.rawQuery("SELECT bodyfat FROM weightlog where logtime in (select max(logtime) from weightlog WHERE deleted = 1)",
						null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * weight_goal from the user table; the caller closes the cursor.
	 */
	public synchronized Cursor getGoalWeightData() {
		Cursor mCursor = myDataBase.rawQuery("SELECT weight_goal FROM user", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Returns a single row_count for deleted = 1 entries in the range; LIMIT applies to that
	 * single aggregate row, so it does not cap the count.
	 */
	public synchronized Cursor getcountQueryData(String limit, String startDate, String endDate) {
		Cursor mCursor = myDataBase.rawQuery(
				"SELECT count(*) as row_count FROM weightlog WHERE deleted = 1  AND (logtime BETWEEN DATETIME('"
						+ startDate + "') AND DATETIME('" + endDate + "')) LIMIT '" + limit + "'",
				null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Entries with deleted = 1 in the range, newest first, at most limit rows.
	 */
	public synchronized Cursor getGraphData(String limit, String startDate, String endDate) {
		Cursor mCursor = myDataBase
				.rawQuery("SELECT * FROM weightlog WHERE deleted = 1  AND (logtime BETWEEN DATETIME('" + startDate
						+ "') AND DATETIME('" + endDate + "')) ORDER by logtime DESC LIMIT '" + limit + "'",
						null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	/**
	 * A REPLACE run through rawQuery is only prepared at that call; moving the cursor to its first
	 * row makes SQLite step the statement and perform the write, so that call must stay. Body fat
	 * 20 and entry_type 1 stored for the day are read first and written back with the new weight,
	 * and deleted is set to 1.
	 */
	public synchronized Cursor setWeightGoalUpdate(String Weight, String strDate, int weightEntry) {
		// keep the stored body fat and entry type of that day
		String bfat = "0";
		String etType = "0";
		try {
			Cursor mCursor = myDataBase.rawQuery("select bodyfat,entry_type from weightlog WHERE logtime = '" + strDate + "'", null);
			if (mCursor.getCount() > 0) {
				if (mCursor.moveToFirst()) {
					bfat = mCursor.getString(mCursor.getColumnIndex("bodyfat"));
					etType = mCursor.getString(mCursor.getColumnIndex("entry_type"));
					Log.e("log_tag", "====" + bfat);
					Log.e("log_tag", "entry_type====" + etType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Cursor mCursor = myDataBase.rawQuery(
				"REPLACE INTO weightlog (weight,logtime, deleted, entry_type,bodyfat) VALUES ('" + Weight + "','"
						+ strDate + "', '" + 1 + "'," + etType + "," + bfat + ")",
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * The three macro ratios stored by downSyncUser.
	 */
	public synchronized Cursor getRatioLog() {
		Cursor mCursor;
		mCursor = myDataBase.rawQuery("SELECT CarbRatio, ProteinRatio, FatRatio FROM user", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Like getTodaysData over a caller-given range, adding category, recipe and URL columns;
	 * groups by meal, date, meal code, food, measure and key, ordered by meal code.
	 */
	public synchronized Cursor getDatesData(String strDateStart, String strDateEnd) {

		String s = "SELECT Food_Log.MealID, Food_Log.MealDate, Food_Log_Items.MealCode, Food_Log_Items.FoodID, Food_Log_Items.MeasureID, Food_Log_Items.NumberOfServings, Food.FoodKey, Food.Name, Food.Calories, Food.Fat, Food.Carbohydrates, Food.Protein, FoodMeasure.GramWeight, Food.ServingSize,count(1) FROM Food_Log INNER JOIN Food_Log_Items ON Food_Log.MealID = Food_Log_Items.MealID INNER JOIN Food ON Food.FoodKey = Food_Log_Items.FoodID INNER JOIN FoodMeasure ON FoodMeasure.FoodID = Food.FoodKey WHERE (Food_Log.MealDate BETWEEN DATETIME('"
				+ strDateStart + "') AND DATETIME('" + strDateEnd
				+ "')) AND Food_Log_Items.MeasureID = FoodMeasure.MeasureID ORDER BY Food_Log_Items.MealCode ASC";

		String query = "SELECT Food_Log.MealID, Food_Log.MealDate, Food_Log_Items.MealCode, Food_Log_Items.FoodID, Food_Log_Items.MeasureID, Food_Log_Items.NumberOfServings, Food.FoodKey, Food.Name, Food.Calories, Food.Fat, Food.Carbohydrates, Food.Protein, FoodMeasure.GramWeight, Food.ServingSize,Food.CategoryID,Food.RecipeID,Food.FoodURL,count(1) FROM Food_Log INNER JOIN Food_Log_Items ON Food_Log.MealID = Food_Log_Items.MealID INNER JOIN Food ON Food.FoodKey = Food_Log_Items.FoodID INNER JOIN FoodMeasure ON FoodMeasure.FoodID = Food.FoodKey WHERE (Food_Log.MealDate BETWEEN DATETIME('"
				+ strDateStart + "') AND DATETIME('" + strDateEnd
				+ "')) AND Food_Log_Items.MeasureID = FoodMeasure.MeasureID group by Food_Log.MealID, Food_Log.MealDate, Food_Log_Items.MealCode, Food_Log_Items.FoodID, Food_Log_Items.MeasureID, Food.FoodKey ORDER BY Food_Log_Items.MealCode ASC";

		Cursor mCursor = myDataBase.rawQuery(query, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Empty text lists every exercise by name; otherwise names containing the text, with quotes
	 * doubled.
	 */
	public synchronized Cursor getExerciseData(String searchString) {
		Cursor mCursor;
		if (searchString.length() > 0) {
			// escape quotes so typed text stays inside the SQL literal
			searchString = searchString.replace("'", "''");
			mCursor = myDataBase.rawQuery(
					"SELECT ExerciseID,ActivityName,CaloriesPerHour FROM Exercises WHERE ActivityName LIKE '%"
							+ searchString + "%' ORDER BY ActivityName", null);
		} else {
			mCursor = myDataBase.rawQuery(
					"SELECT ExerciseID,ActivityName,CaloriesPerHour FROM Exercises ORDER BY ActivityName", null);
		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Each word must appear in the name or tags: every word adds a clause ending in AND, and the
	 * last three characters are cut, leaving a trailing space, so "red apple" gives two clauses
	 * joined by one AND. The whole text ranks names it starts. Empty text lists the 150 most
	 * frequent foods.
	 */
	public synchronized Cursor getAllFoodData(String searchString) {
		Cursor mCursor = null;
		if (searchString.length() > 0) {
			// escape quotes so typed text stays inside the SQL literals
			searchString = searchString.replace("'", "''");
			String attachQueary = "";
			try {
				String[] words = searchString.split(" ");
				for (int i = 0; i < words.length; i++) {
					attachQueary = attachQueary + " (Food.Name LIKE '%" + words[i] + "%' OR Food.FoodTags LIKE '%"
							+ words[i] + "%') AND";
				}
				attachQueary = attachQueary.substring(0, attachQueary.length() - 3);
			} catch (Exception e) {
				attachQueary = " (Food.Name LIKE '%" + searchString + "%' OR Food.FoodTags LIKE '%" + searchString
						+ "%') ";
			}
			mCursor = myDataBase.rawQuery("SELECT Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK,Food.RecipeID,Food.FoodURL,Food.CategoryID FROM Food WHERE"
					+ attachQueary + " ORDER BY CASE  WHEN Food.Name  LIKE '" + searchString
					+ "%' THEN 1 ELSE 2 END LIMIT 150", null);
		} else {
			mCursor = myDataBase.rawQuery("SELECT Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK,Food.RecipeID,Food.FoodURL,Food.CategoryID FROM Food ORDER BY Food.Frequency DESC LIMIT 150",
					null);
		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Same FoodID -100 filter as GetMyFood but searches the whole text without plural or word
	 * handling; empty text lists names alphabetically, ignoring case.
	 */
	public synchronized Cursor getMyFoodData(String searchString) {
		Cursor mCursor = null;

		if (searchString.length() > 0) {
			// escape quotes so typed text stays inside the SQL literals
			searchString = searchString.replace("'", "''");
			mCursor = myDataBase.rawQuery(
					"SELECT Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK,Food.RecipeID,Food.FoodURL,Food.CategoryID FROM Food WHERE Food.FoodID = -100 AND (Food.Name LIKE '%"
							+ searchString + "%' OR Food.FoodTags LIKE '%" + searchString
							+ "%') ORDER BY CASE WHEN Food.Name LIKE '" + searchString + "%' THEN 1 ELSE 2 END LIMIT 150",
					null);
		} else {
			mCursor = myDataBase.rawQuery("SELECT Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK,Food.RecipeID,Food.FoodURL,Food.CategoryID FROM Food WHERE Food.FoodID = -100 ORDER BY LOWER(Food.Name) ASC LIMIT 150",
					null);
		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Favourites whose FoodID has no matching FoodKey drop out of the inner join; Food.Name refers
	 * to the alias food, since SQLite names ignore case.
	 */
	public synchronized Cursor getMyFavFoodData(String searchString) {
		Cursor mCursor;
		if (searchString.length() > 0) {
			// escape quotes so typed text stays inside the SQL literals
			searchString = searchString.replace("'", "''");
			mCursor = myDataBase.rawQuery(
					"SELECT fav.Favorite_FoodID, fav.FoodID, food.ServingSize,food.Name,food.Calories,food.Fat,food.Carbohydrates,food.Protein,food.FoodKey,food.UserID,food.FoodPK,food.RecipeID,food.FoodURL,food.CategoryID FROM Favorite_Food fav INNER JOIN Food food ON fav.FoodID = food.FoodKey WHERE (Food.Name LIKE '%"
							+ searchString + "%' OR Food.FoodTags LIKE '%" + searchString
							+ "%')  ORDER BY CASE  WHEN Food.Name  LIKE '" + searchString + "%' THEN 1 ELSE 2 END LIMIT 150",
					null);
		} else {
			mCursor = myDataBase.rawQuery("SELECT fav.Favorite_FoodID, fav.FoodID, food.ServingSize,food.Name,food.Calories,food.Fat,food.Carbohydrates,food.Protein,food.FoodKey,food.UserID,food.FoodPK,food.RecipeID,food.FoodURL,food.CategoryID FROM Favorite_Food fav INNER JOIN Food food ON fav.FoodID = food.FoodKey ORDER BY LOWER(food.Name) ASC LIMIT 150",
					null);
		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Exact name match, returning one row and preferring the greatest FoodURL; an empty name
	 * returns null rather than an empty cursor.
	 */
	public synchronized Cursor getGroceryFoodData(String foodName) {
		Cursor mCursor = null;
		if (foodName.length() > 0) {
			// escape quotes so the name stays inside the SQL literal
			foodName = foodName.replace("'", "''");
			mCursor = myDataBase.rawQuery(
					"SELECT Food.FoodID,Food.Name,Food.FoodKey,Food.FoodPK,Food.FoodURL,Food.RecipeID,Food.CategoryID FROM Food WHERE Name =  '"
							+ foodName + "' ORDER BY Food.FoodURL DESC LIMIT 1", null);

		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * CompanyID is compared as quoted text; the empty-search list has no LIMIT, unlike the other
	 * food lists.
	 */
	public synchronized Cursor getProgramFoodData(String searchString, String companyID) {
		Cursor mCursor;
		if (searchString.length() > 0) {
			// escape quotes so typed text stays inside the SQL literals
			searchString = searchString.replace("'", "''");
			mCursor = myDataBase
					.rawQuery(
							"SELECT Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK,Food.RecipeID,Food.FoodURL,Food.CategoryID FROM Food WHERE Food.CompanyID = '"
									+ companyID + "' AND (Food.Name LIKE '%" + searchString + "%' OR Food.FoodTags LIKE '%"
									+ searchString + "%') ORDER BY CASE WHEN Food.Name LIKE '" + searchString
									+ "%' THEN 1 ELSE 2 END LIMIT 150", null);
		} else {
			mCursor = myDataBase.rawQuery(
					"SELECT Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK,Food.RecipeID,Food.FoodURL,Food.CategoryID FROM Food WHERE Food.CompanyID = '"
							+ companyID + "' ORDER BY LOWER(Food.Name) ASC", null);
		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * All favourite meals with no filter on ID sign.
	 */
	public synchronized Cursor getFavMealData() {
		Cursor mCursor = myDataBase.rawQuery(
				"SELECT Favorite_Meal.Favorite_MealID, Favorite_Meal.Favorite_Meal_Name FROM Favorite_Meal", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Items are joined on FoodKey, so an item whose food row is missing is left out.
	 */
	public synchronized Cursor getFavMealItemsData(String mealID) {
		Cursor mCursor = myDataBase.rawQuery("SELECT Fav.Favorite_Meal_Items_ID, Fav.FoodKey, Fav.FoodID, Fav.MeasureID, Fav.Servings, Food.Name FROM Favorite_Meal_Items Fav INNER JOIN Food ON Fav.FoodKey = Food.FoodKey WHERE Fav.Favorite_Meal_ID = '"
				+ mealID + "'", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Deletes the meal and then its items; the second statement runs only if the first succeeds.
	 */
	public synchronized void removeFavoriteMealToLog(String mealFavoriteID) {
		myDataBase.execSQL("DELETE FROM Favorite_Meal WHERE Favorite_MealID = '" + mealFavoriteID + "'");
		myDataBase.execSQL("DELETE FROM Favorite_Meal_Items WHERE Favorite_Meal_ID = '" + mealFavoriteID + "'");
	}

	/**
	 * MealIDs whose date lies in the range, compared through DATETIME.
	 */
	public synchronized Cursor getMealQueary(String statDate, String endDate) {
		String qry = "SELECT MealID FROM Food_Log WHERE (MealDate BETWEEN DATETIME('" + statDate + "') AND DATETIME('"
				+ endDate + "'))";
		Log.e("Qry", qry);
		Cursor mCursor = myDataBase.rawQuery("SELECT MealID FROM Food_Log WHERE (MealDate BETWEEN DATETIME('" + statDate
				+ "') AND DATETIME('" + endDate + "'))", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * MIN over an empty log still yields one row, with a NULL MealID.
	 */
	public synchronized Cursor getMinMealQueary() {
		Cursor mCursor;
		String qry = "SELECT MIN(MealID) as MealID FROM Food_Log";
		Log.e("Qry", qry);
		mCursor = myDataBase.rawQuery("SELECT MIN(MealID) as MealID FROM Food_Log", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Inserts only when no row has this MealID, so repeated calls for the same meal are skipped;
	 * the date passes through DATETIME, which yields NULL for text it cannot parse.
	 */
	public synchronized void insertIntoFoodLog(int mealID, String date_string) {
		if (isMealIDExist(mealID))
			Log.e("TAG", "Update skip");
		else
		{
			String qry = "INSERT INTO Food_Log (MealID, MealDate) VALUES ('" + mealID + "', DATETIME('"
					+ date_string + "'))";
			Log.e("Qry1: ", qry);
			myDataBase.execSQL("INSERT INTO Food_Log (MealID, MealDate) VALUES ('" + mealID + "', DATETIME('"
					+ date_string + "'))");
		}
	}

	/**
	 * count(*) always returns one row, so the decision rests on its value, read by the literal
	 * column name count(*).
	 */
	private boolean isMealIDExist(int mealID)
	{
		Cursor mCursor;
		mCursor = myDataBase.rawQuery("Select count(*) from Food_Log where MealID='" + mealID + "'", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		if (mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				int count = mCursor.getInt((mCursor.getColumnIndex("count(*)")));
				if (count > 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * The same food in the same meal slot is inserted once; a repeat call is ignored, and
	 * updateFoodLog changes its amount. servingAmount 1.5 is stored as the text 1.5.
	 */
	public synchronized void insertIntoFoodLogItems(int mealID, String foodId, String mealCode, String mesureId, double servingAmount,
			String date_string) {
		if (!isFoodInSameMeal(mealID, mealCode, foodId)) {

			String qry = "INSERT INTO Food_Log_Items (MealID, FoodID, MealCode, MeasureID, NumberOfServings, LastModified)  VALUES ('"
					+ mealID + "', '" + foodId + "', '" + mealCode + "', '" + mesureId + "', '" + servingAmount
					+ "', DATETIME('" + date_string + "'))";
			Log.e("Qry1", qry);
			myDataBase.execSQL("INSERT INTO Food_Log_Items (MealID, FoodID, MealCode, MeasureID, NumberOfServings, LastModified)  VALUES ('"
					+ mealID + "', '" + foodId + "', '" + mealCode + "', '" + mesureId + "', '" + servingAmount
					+ "', DATETIME('" + date_string + "'))");
		}
	}

	/**
	 * Counts items matching meal, food and meal code together; true for one or more.
	 */
	private boolean isFoodInSameMeal(int mealID, String mealCode, String foodId) {
		Cursor mCursor = myDataBase.rawQuery("Select count(*) from Food_Log_Items where MealID='" + mealID
				+ "' AND FoodID='" + foodId + "' AND MealCode='" + mealCode + "'", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		if (mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				int count = mCursor.getInt((mCursor.getColumnIndex("count(*)")));
				if (count > 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * One row for the food with that measure; both IDs are spliced unquoted, so they must be
	 * numeric text.
	 */
	public synchronized Cursor getPlanListData(String foodID, String measureID) {
		Cursor mCursor = myDataBase
				.rawQuery(
						"SELECT Food.CategoryID, Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK,Food.CategoryID,Food.RecipeID,Food.FoodURL, FoodMeasure.GramWeight, Measure.MeasureID, Measure.Description FROM Food INNER JOIN FoodMeasure ON FoodMeasure.FoodID = Food.FoodKey INNER JOIN Measure ON FoodMeasure.MeasureID = Measure.MeasureID WHERE Food.FoodKey ="
								+ foodID + " AND Measure.MeasureID =" + measureID + " LIMIT 1",
						null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		Log.e("query",
				"SELECT Food.CategoryID, Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK, FoodMeasure.GramWeight, Measure.MeasureID, Measure.Description FROM Food INNER JOIN FoodMeasure ON FoodMeasure.FoodID = Food.FoodKey INNER JOIN Measure ON FoodMeasure.MeasureID = Measure.MeasureID WHERE Food.FoodKey ="
						+ foodID + " AND Measure.MeasureID =" + measureID + " LIMIT 1");
		return mCursor;
	}

	/**
	 * favCount repeats on every row and counts all favourites of the food, whatever their measure.
	 */
	public synchronized Cursor getFoodMeasuresWithFavCount(String foodId) {
		Cursor mCursor = myDataBase.rawQuery("SELECT m.MeasureID, m.Description, fm.GramWeight, (SELECT count(*) FROM Favorite_Food WHERE FoodID = "
				+ foodId
				+ " ) as favCount FROM Measure m INNER JOIN FoodMeasure fm ON fm.MeasureID = m.MeasureID WHERE fm.FoodID ="
				+ foodId + " ORDER BY m.Description", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * MIN over an empty table gives one row with a NULL value.
	 */
	public synchronized Cursor getExerciseMinIDQueary() {
		Cursor mCursor;
		mCursor = myDataBase.rawQuery("SELECT MIN(Exercise_Log_ID) as Exercise_Log_ID FROM Exercise_Log", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Writes the row under the explicit Exercise_Log_ID passed in, replacing a row with the same
	 * key.
	 */
	public synchronized void replaceExerciseLog(int minIDvalue, String exerciseLogStrID, String excID, int minutesExercised,
			String strDate, String selectedDate) {
		myDataBase.execSQL("REPLACE INTO Exercise_Log (Exercise_Log_ID, Exercise_Log_StrID, ExerciseID, Exercise_Time_Minutes, Date_Modified, Log_Date) VALUES ('"
				+ minIDvalue + "', '" + exerciseLogStrID + "', '" + excID + "', '" + minutesExercised + "', '" + strDate
				+ "', '" + selectedDate + "')");
	}

	/**
	 * Matches on Exercise_Log_ID, so excID is a log row key, not an exercise type.
	 */
	public synchronized void UpdateExerciseLog(String excID, int minutesExercised, String strDate) {
		myDataBase.execSQL("UPDATE Exercise_Log SET Exercise_Time_Minutes = '" + minutesExercised
				+ "', Date_Modified = '" + strDate + "' WHERE Exercise_Log_ID = '" + excID + "'");
	}

	/**
	 * Same join and ordering as getExeciseData, over the caller's range.
	 */
	public synchronized Cursor getExcerciseAtMyLog(String statDate, String endDate) {
		Cursor mCursor = myDataBase.rawQuery("SELECT Exercise_Log.Exercise_Log_ID, Exercise_Log.ExerciseID, Exercise_Log.Exercise_Time_Minutes, Exercise_Log.Log_Date, Exercises.ActivityName, Exercises.CaloriesPerHour FROM Exercise_Log INNER JOIN Exercises ON Exercise_Log.ExerciseID = Exercises.ExerciseID WHERE (Exercise_Log.Log_Date BETWEEN DATETIME('"
				+ statDate + "') AND DATETIME('" + endDate + "')) ORDER BY Log_Date", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Deletes every log row of that exercise type across all days, not a single entry.
	 */
	public synchronized void removeExcerciseFromLog(int exerciseID) {
		try {
			myDataBase.execSQL("DELETE FROM Exercise_Log WHERE ExerciseID = '" + exerciseID + "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates every log row of that exercise type across all days, since the match is on
	 * ExerciseID.
	 */
	public synchronized void updateExcerciseFromLog(int exerciseID, String statDate, int minutesExercised) {

		try {
			String qry = "UPDATE Exercise_Log SET Exercise_Time_Minutes = '" + minutesExercised + "', Date_Modified = '"
					+ statDate + "' WHERE ExerciseID = '" + exerciseID + "'";
			Log.e("Commit", qry);
			myDataBase.execSQL("UPDATE Exercise_Log SET Exercise_Time_Minutes = '" + minutesExercised
					+ "', Date_Modified = '" + statDate + "' WHERE ExerciseID = '" + exerciseID + "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Get Commit Values */
	public synchronized Cursor getSaveMealItems(String lastSyncDate) {
		Cursor mCursor;
		String qry = "SELECT MealID, FoodID, MealCode, MeasureID, NumberOfServings  FROM Food_Log_Items WHERE LastModified >= '"
				+ lastSyncDate + "'";
		// The cutoff is a text comparison, so stored LastModified values and lastSyncDate must
		// share a sortable format such as yyyy-MM-dd HH:mm:ss.
		mCursor = myDataBase
				.rawQuery("SELECT MealID, FoodID, MealCode, MeasureID, NumberOfServings  FROM Food_Log_Items WHERE LastModified >= '"
						+ lastSyncDate + "'", null);
		Log.e("Commit", qry);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Selects every row of Exercise_Log with no WHERE clause.
	 */
	public synchronized Cursor getSaveExerciseLogs(String lastModifyDate) {
		Cursor mCursor;
		String s = lastModifyDate + " 12:00:00 AM";
		String qry = "SELECT ExerciseID, Exercise_Time_Minutes, Log_Date, Exercise_Log_StrID FROM Exercise_Log";
		mCursor = myDataBase.rawQuery(
				"SELECT ExerciseID, Exercise_Time_Minutes, Log_Date, Exercise_Log_StrID FROM Exercise_Log", null);
		Log.e("Commit", qry);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Selects weight and logtime of every weightlog row, deleted flag regardless.
	 */
	public synchronized Cursor getSaveWeightLogs(String lastModifyDate) {
		Cursor mCursor;
		String s = lastModifyDate + " 12:00:00 AM";
		String qry = "SELECT weight, logtime FROM weightlog";
		mCursor = myDataBase.rawQuery("SELECT weight, logtime FROM weightlog", null);
		Log.e("Commit", qry);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Only favourites with a negative ID; zero is excluded here, unlike the meal and food queries.
	 */
	public synchronized Cursor getSaveFavoriteFood(String lastModifyDate) {
		Cursor mCursor;
		String s = lastModifyDate + " 12:00:00 AM";
		String qry = "SELECT Favorite_FoodID, FoodID, MeasureID, modified FROM Favorite_Food WHERE Favorite_FoodID < 0";
		mCursor = myDataBase.rawQuery(
				"SELECT Favorite_FoodID, FoodID, MeasureID, modified FROM Favorite_Food WHERE Favorite_FoodID < 0", null);
		Log.e("Commit", qry);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Favourite meals with an ID of zero or below.
	 */
	public synchronized Cursor getSaveFavoriteMeal(String lastModifyDate) {
		Cursor mCursor;
		String s = lastModifyDate + " 12:00:00 AM";
		String qry = "SELECT Favorite_MealID, Favorite_Meal_Name FROM Favorite_Meal WHERE Favorite_MealID <=0";
		mCursor = myDataBase.rawQuery(
				"SELECT Favorite_MealID, Favorite_Meal_Name FROM Favorite_Meal WHERE Favorite_MealID <=0", null);
		Log.e("Commit", qry);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Foods keyed at or below zero, joined to each of their measures, so a food with two measures
	 * appears in two rows.
	 */
	public synchronized Cursor getSaveFood(String lastModifyDate) {
		Cursor mCursor;
		String s = lastModifyDate + " 12:00:00 AM";
		String qry = "SELECT f.FoodKey,f.FoodID,f.Name,f.CategoryID, f.Calories, f.Fat, f.Sodium, f.Carbohydrates, f.SaturatedFat, f.Cholesterol,f.Protein, f.Fiber,f.Sugars, f.Pot,f.A, f.Thi, f.Rib,f.Nia, f.B6, f.B12,f.Fol,f.C, f.Calc, f.Iron,f.Mag,f.Zn,f.ServingSize, f.Transfat, f.E, f.D,f.Folate, f.Frequency, f.UserID, f.CompanyID, fm.MeasureID, f.UPCA, f.FactualID FROM Food f INNER JOIN FoodMeasure fm ON fm.FoodID = f.FoodKey WHERE f.FoodKey <= 0";
		mCursor = myDataBase.rawQuery(
				"SELECT f.FoodKey,f.FoodID,f.Name,f.CategoryID, f.Calories, f.Fat, f.Sodium, f.Carbohydrates, f.SaturatedFat, f.Cholesterol,f.Protein, f.Fiber,f.Sugars, f.Pot,f.A, f.Thi, f.Rib,f.Nia, f.B6, f.B12,f.Fol,f.C, f.Calc, f.Iron,f.Mag,f.Zn,f.ServingSize, f.Transfat, f.E, f.D,f.Folate, f.Frequency, f.UserID, f.CompanyID, fm.MeasureID, f.UPCA, f.FactualID FROM Food f INNER JOIN FoodMeasure fm ON fm.FoodID = f.FoodKey WHERE f.FoodKey <= 0",
				null);
		Log.e("Commit", qry);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Updates the one item identified by food, meal and meal code; LastModified gets date_string
	 * as given, without DATETIME.
	 */
	public synchronized void updateFoodLog(String foodId, String mesureId, double totalServingAmount, String date_string, String mealCode, String mealId) {
		try {
			String qry = "UPDATE Food_Log_Items SET MeasureID = '" + mesureId + "', NumberOfServings = '"
					+ totalServingAmount + "', LastModified = '" + date_string + "' WHERE FoodID = '" + foodId
					+ "' AND MealID = '" + mealId + "' AND MealCode='" + mealCode + "'";
			Log.e("Commit", qry);
			myDataBase.execSQL("UPDATE Food_Log_Items SET MeasureID = '" + mesureId + "', NumberOfServings = '"
					+ totalServingAmount + "', LastModified = '" + date_string + "' WHERE FoodID = '" + foodId
					+ "' AND MealID = '" + mealId + "' AND MealCode='" + mealCode + "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every favourite of that food, whatever its measure.
	 */
	public synchronized void deleteFromFav(String foodId) {
		try {
			String qry = "DELETE FROM Favorite_Food WHERE FoodID = '" + foodId + "'";
			Log.e("Commit", qry);
			myDataBase.execSQL("DELETE FROM Favorite_Food WHERE FoodID = '" + foodId + "'");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes the item for that food in that meal slot; errors are printed, not thrown.
	 */
	public synchronized void deleteFromLog(String foodId, String mealId, String mealCode) {
		try {
			String qry = "DELETE FROM Food_Log_Items WHERE FoodID = '" + foodId + "' AND MealID = '" + mealId
					+ "' AND MealCode='" + mealCode + "'";
			Log.e("Commit deleteFromLog", qry);
			myDataBase.execSQL(qry);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * MIN over an empty table gives one row with a NULL value.
	 */
	public synchronized Cursor getMiFavFoodID() {
		Cursor mCursor;
		mCursor = myDataBase.rawQuery("SELECT min(Favorite_FoodID) as Favorite_FoodID FROM Favorite_Food", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * The date passes through DATETIME; a plain INSERT fails on a duplicate ID, and the error is
	 * only printed.
	 */
	public synchronized void insertFavFood(int minIDvalue, String foodId, String date_string, String mesureId) {
		try {
			String qry = "INSERT INTO Favorite_Food (Favorite_FoodID, FoodID,modified,MeasureID) VALUES ('" + minIDvalue
					+ "', '" + foodId + "',DATETIME('" + date_string + "'),'" + mesureId + "')";
			Log.e("Commit", qry);
			myDataBase.execSQL("INSERT INTO Favorite_Food (Favorite_FoodID, FoodID,modified,MeasureID) VALUES ('"
					+ minIDvalue + "', '" + foodId + "',DATETIME('" + date_string + "'),'" + mesureId + "')");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Description of one measure; an unknown ID gives an empty cursor.
	 */
	public synchronized Cursor getMeasureName(String mesureId) {
		Cursor mCursor = myDataBase.rawQuery("Select description from Measure where measureID='" + mesureId + "'", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Runs the same query as getMiFavFoodID.
	 */
	public synchronized Cursor getFoodFavoriteQueary() {
		Cursor mCursor;
		mCursor = myDataBase.rawQuery("SELECT min(Favorite_FoodID) as Favorite_FoodID FROM Favorite_Food", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Unlike insertFavFood the date is stored as given, and failures are not caught; a null foodID
	 * is written as the text null.
	 */
	public synchronized void insertSaveToFavorite(int minIDvalue, Integer foodID, String date_string, String num_measureID) {
		myDataBase.execSQL("INSERT INTO Favorite_Food (Favorite_FoodID,FoodID,modified,MeasureID) VALUES ('"
				+ minIDvalue + "', '" + foodID + "', '" + date_string + "', '" + num_measureID + "')");
	}

	/**
	 * Offers foods in the given category, excluding foodPK, each with one measure picked by the
	 * correlated subquery. That LIMIT 1 has no ORDER BY, so SQLite returns whichever row it
	 * reaches first. Search text gets the same plural and word handling as GetMyFood, and results
	 * are capped at 200 by Frequency.
	 */
	public synchronized Cursor GetMyFoodForPlan(int foodPK, int categoryID, String SearchText) {
		Cursor mCursor;
		if (SearchText.length() > 0) {
			// escape quotes so typed text stays inside the SQL literals
			SearchText = SearchText.replace("'", "''");
			String additionalQuery = "";
			String escapedText = SearchText;
			String lastLetter = String.valueOf(escapedText.charAt(escapedText.length() - 1)).toLowerCase();
			if (lastLetter.equals("s")) {
				SearchText = escapedText.substring(0, escapedText.length() - 1);
			}
			String[] piecesOfOriginalString = SearchText.split(" ");

			int counter = 0;
			if (piecesOfOriginalString.length > 1) {
				SearchText = piecesOfOriginalString[0];
				for (String word : piecesOfOriginalString) {
					if (counter == 0) {
						counter++;
						continue;
					}
					additionalQuery = additionalQuery + " AND (Food.Name LIKE '%" + word
							+ "%' OR Food.FoodTags LIKE '%" + word + "%')";
				}
			}
			mCursor = myDataBase
					.rawQuery(
							"SELECT Food.CategoryID, Food.FoodID,Food.ServingSize,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK, FoodMeasure.MeasureID, FoodMeasure.GramWeight FROM Food INNER JOIN FoodMeasure ON FoodMeasure.FoodID = Food.FoodKey AND FoodMeasure.MeasureID = (SELECT FoodMeasure.MeasureID FROM FoodMeasure WHERE FoodMeasure.FoodID = Food.FoodKey LIMIT 1) WHERE (Food.Name LIKE '%"
									+ SearchText + "%' OR Food.FoodTags LIKE '%" + SearchText + "%') " + additionalQuery
									+ " AND Food.CategoryID =" + categoryID + " AND Food.FoodKey != " + foodPK
									+ " ORDER BY Food.Frequency DESC LIMIT 200", null);
		} else {
			mCursor = myDataBase.rawQuery(
					"SELECT Food.CategoryID, Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK,FoodMeasure.MeasureID, FoodMeasure.GramWeight FROM Food INNER JOIN FoodMeasure ON FoodMeasure.FoodID = Food.FoodKey AND FoodMeasure.MeasureID = (SELECT FoodMeasure.MeasureID FROM FoodMeasure WHERE FoodMeasure.FoodID = Food.FoodKey LIMIT 1) WHERE Food.CategoryID = "
							+ categoryID + " AND Food.FoodKey != " + foodPK + " ORDER BY Food.Frequency DESC LIMIT 200",
					null);
		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * One row for the food with that measure, both compared as quoted text.
	 */
	public synchronized Cursor GetMyFoodForExchange(String foodKey, String mesaureID) {
		String qry = "SELECT Food.CategoryID, Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK, FoodMeasure.GramWeight, Measure.MeasureID, Measure.Description FROM Food INNER JOIN FoodMeasure ON FoodMeasure.FoodID = Food.FoodKey INNER JOIN Measure ON FoodMeasure.MeasureID = Measure.MeasureID WHERE Food.FoodKey = '"
				+ foodKey + "' AND Measure.MeasureID = '" + mesaureID + "' LIMIT 1";
		Log.e("Food", "Query:--" + qry);
		Cursor mCursor = myDataBase.rawQuery("SELECT Food.CategoryID, Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK, FoodMeasure.GramWeight, Measure.MeasureID, Measure.Description FROM Food INNER JOIN FoodMeasure ON FoodMeasure.FoodID = Food.FoodKey INNER JOIN Measure ON FoodMeasure.MeasureID = Measure.MeasureID WHERE Food.FoodKey = '"
				+ foodKey + "' AND Measure.MeasureID = '" + mesaureID + "' LIMIT 1", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Same update as downSyncUser without the three ratios; failures are printed and not thrown.
	 */
	public synchronized void insertSyncUser(SyncUserBean syncUserBean) {
		try {
			myDataBase.execSQL("UPDATE user SET weight_goal = '" + syncUserBean.getWeightGoal() + "', Height = '"
					+ syncUserBean.getHeight() + "', Goals = '" + syncUserBean.getGoals() + "', BirthDate = '"
					+ syncUserBean.getBirthDate() + "', Profession = '" + syncUserBean.getProfession()
					+ "', BodyType = '" + syncUserBean.getBodyType() + "', GoalStartDate = '"
					+ syncUserBean.getGoalStartDate() + "', ProteinRequirements = '"
					+ syncUserBean.getProteinRequirements() + "', gender = '" + syncUserBean.getGender()
					+ "', lactating = '" + syncUserBean.getLactation() + "', goalrate = '" + syncUserBean.getGoalRate()
					+ "', BMR = '" + syncUserBean.getBMR() + "' WHERE id = 1");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rekeys the food in Food and then its rows in FoodMeasure. The statements run one at a time,
	 * so if the second throws, the first stays applied and the error is only printed.
	 */
	public synchronized void updateSaveFoodResponce(String foodkey, String foodkeyOld) {
		try {
			String qry = "UPDATE Food  SET FoodKey = '" + foodkey + "' WHERE FoodKey = '" + foodkeyOld + "'";
			Log.e("Commit", qry);
			myDataBase.execSQL("UPDATE Food  SET FoodKey = '" + foodkey + "' WHERE FoodKey = '" + foodkeyOld + "'");

			myDataBase.execSQL("UPDATE FoodMeasure SET FoodID = '" + foodkey + "' WHERE FoodID = '" + foodkeyOld + "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All 36 food columns for one key, quoted as text.
	 */
	public synchronized Cursor getUPCSaveFood(String foodId) {
		Cursor mCursor;
		mCursor = myDataBase
				.rawQuery(
						"SELECT FoodKey,FoodID,Name,CategoryID, Calories, Fat, Sodium, Carbohydrates, SaturatedFat, Cholesterol,Protein, Fiber,Sugars, Pot,A, Thi, Rib,Nia, B6, B12,Fol,C, Calc, Iron,Mag,Zn,ServingSize, Transfat, E, D,Folate, Frequency, UserID, CompanyID, UPCA, FactualID FROM Food WHERE FoodKey = '"
								+ foodId + "'", null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * MIN over an empty table gives one row with a NULL value.
	 */
	public synchronized Cursor getFavMealQueary() {
		Cursor mCursor = myDataBase.rawQuery("SELECT min(Favorite_MealID) as Favorite_MealID FROM Favorite_Meal", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * The name's quotes are doubled; the date passes through DATETIME.
	 */
	public synchronized void insertIntoFavMeal(int minIDvalue, String favoriteMealName, String date_string) {
		try {
			// escape quotes so the typed name stays inside the SQL literal
			favoriteMealName = favoriteMealName.replace("'", "''");
			myDataBase.execSQL("INSERT INTO Favorite_Meal (Favorite_MealID, Favorite_Meal_Name, modified) VALUES ('"
					+ minIDvalue + "', '" + favoriteMealName + "',DATETIME('" + date_string + "'))");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * COUNT(*) always returns one row, read by position.
	 */
	public synchronized int getRawCountFavMealTable() {
		Cursor mCursor;
		int rowCount = 0;
		mCursor = myDataBase.rawQuery("SELECT COUNT(*) FROM Favorite_Meal", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
			rowCount = mCursor.getInt(0);
		}
		return rowCount;
	}

	/**
	 * Plain INSERT with no ID column supplied; errors are printed.
	 */
	public synchronized void insertFavoriteMealItem(LogListBean logListBean, int favMealID, String date_string) {
		try {
			myDataBase.execSQL("INSERT INTO Favorite_Meal_Items (FoodKey, Favorite_Meal_ID, FoodID, MeasureID, Servings, Last_Modified) VALUES ('"
					+ logListBean.getFoodKey() + "', '" + favMealID + "', '" + logListBean.getFoodID() + "', '"
					+ logListBean.getMeasureID() + "', '" + logListBean.getNumberOfServings() + "', DATETIME('"
					+ date_string + "'))");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rekeys the meal and then its items; if the second statement fails the items keep the old ID.
	 */
	public synchronized void updateSaveFavMealResponce(String MealID, String goMealID) {
		try {
			myDataBase.execSQL("UPDATE Favorite_Meal  SET Favorite_MealID = '" + MealID + "' WHERE Favorite_MealID = '"
					+ goMealID + "' ");
			myDataBase.execSQL("UPDATE Favorite_Meal_Items  SET Favorite_Meal_ID = '" + MealID
					+ "' WHERE Favorite_Meal_ID = '" + goMealID + "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Items of one favourite meal, matched as quoted text.
	 */
	public synchronized Cursor getSaveFavoriteMealItem(String MealID) {
		Cursor mCursor;
		mCursor = myDataBase.rawQuery("SELECT Favorite_Meal_ID, FoodKey, MeasureID, Servings FROM Favorite_Meal_Items WHERE Favorite_Meal_ID = '"
				+ MealID + "'", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Meals keyed at or below zero.
	 */
	public synchronized Cursor getSaveMeal() {
		Cursor mCursor;
		mCursor = myDataBase.rawQuery("SELECT MealID, MealDate FROM Food_Log WHERE MealID <= 0", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Rekeys the meal header, then its items, in two separate statements.
	 */
	public synchronized void updateSaveMealResponce(String MealID, String goMealID) {
		try {
			myDataBase.execSQL("UPDATE Food_Log SET MealID = '" + MealID + "' WHERE MealID = '" + goMealID + "'");
			myDataBase.execSQL("UPDATE Food_Log_Items SET MealID = '" + MealID + "' WHERE MealID = '" + goMealID + "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches by FoodKey and exact name; the name is quoted without escaping, so it must not
	 * contain a single quote.
	 */
	public synchronized Cursor getFoodInfo(String foodIDSaved, String foodName) {
		Log.e("api",
				"SELECT Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK FROM Food WHERE Food.FoodID='"
						+ foodIDSaved + "' && Food.Name='" + foodName + "'");
		Cursor mCursor = myDataBase.rawQuery("SELECT Food.ServingSize,Food.FoodID,Food.Name,Food.Calories,Food.Fat,Food.Carbohydrates,Food.Protein,Food.FoodKey,Food.UserID,Food.FoodPK FROM Food WHERE Food.FoodKey='"
				+ foodIDSaved + "' AND Food.Name='" + foodName + "'", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Counts unread messages with Sender 0 and returns the count as text.
	 */
	public synchronized String getMessageCounter() {
		String Counter;
		Cursor mCursor = myDataBase.rawQuery("SELECT * FROM Messages WHERE Sender = 0 AND Read = 0", null);

		if (mCursor != null) {
			mCursor.moveToFirst();
			Counter = mCursor.getCount() + "";
		}
		else {
			Counter = "0";
		}
		mCursor.close();
		return Counter + "";
	}

	/**
	 * ID of the first measure found for the food, or an empty string when it has none.
	 */
	public synchronized String getMesureIDForExchnage(String foodKey) {
		String MeasureID = "";
		Cursor mCursor = myDataBase.rawQuery(
				"SELECT Measure.MeasureID, Measure.Description, FoodMeasure.FoodID FROM Measure INNER JOIN FoodMeasure ON Measure.MeasureID  = FoodMeasure.MeasureID WHERE FoodMeasure.FoodID = '"
						+ foodKey + "' LIMIT 1",
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		if (mCursor.getCount() != 0) {
			if (mCursor.moveToFirst()) {
				MeasureID = mCursor.getString(mCursor.getColumnIndex("MeasureID"));
			}
		}
		return MeasureID;
	}

	/**
	 * Every measure of the food with its gram weight. Not synchronized.
	 */
	public Cursor getMesureIDForExchnageFood(String foodKey) {
		Cursor mCursor = myDataBase.rawQuery(
				"SELECT Measure.MeasureID, Measure.Description, FoodMeasure.FoodID, FoodMeasure.GramWeight FROM Measure INNER JOIN FoodMeasure ON Measure.MeasureID  = FoodMeasure.MeasureID WHERE FoodMeasure.FoodID = '"
						+ foodKey + "'",
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * The workout methods take a handle from getWritableDatabase instead of myDataBase, so they
	 * open the file themselves and need only the tables from the asset copy.
	 */
	public Cursor getAllListOfTitle_Table() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor res = db.rawQuery("SELECT * FROM ListOfTitle_Table  ORDER BY WorkoutName ASC ", null);

		if (res != null) {
			res.moveToFirst();

		}
		return res;
	}

	/**
	 * Body parts sorted by name, ignoring case.
	 */
	public Cursor getAllDataBodyPart_Table() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor res = db.rawQuery(" SELECT * FROM ListOfBodyPart_Table ORDER BY WorkoutCategoryName  COLLATE NOCASE ASC ", null);
		if (res != null) {
			res.moveToFirst();
		}
		return res;
	}

	/**
	 * All tags sorted, ignoring case.
	 */
	public Cursor getAllTags_Table() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor res = db.rawQuery(" SELECT * FROM ListOfTags_Table ORDER BY Tags COLLATE NOCASE ASC", null);
		if (res != null) {
			res.moveToFirst();
		}
		return res;
	}

	/**
	 * The cursor is returned before its first row, unlike most lookups here, so callers must move
	 * it themselves.
	 */
	public Cursor SearchselectedCategoryId(int selectedCategoryId) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "SELECT DISTINCT WorkoutTagsID,WorkoutCategoryID,Tags FROM ListOfTags_Table WHERE WorkoutCategoryID = ? ORDER BY Tags COLLATE NOCASE ASC";
		Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(selectedCategoryId)});
		return cursor;
	}

	/**
	 * LIKE with no wildcard matches the whole text, ignoring case, so MoveID 5 matches only 5, not
	 * 15; the cursor is left unpositioned.
	 */
	public Cursor SearchMoveId(int moveId) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "SELECT DISTINCT MoveID,CompanyID,MoveName,VideoLink,Notes FROM AllMovesMasterTable WHERE MoveID LIKE '" + moveId + "'";
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * Bound INSERT; a duplicate key fails and is only printed.
	 */
	public synchronized void insertCMove(int MoveID, int CompanyID, String MoveName, String VideoLink, String Notes) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("INSERT INTO AllMovesMasterTable (MoveID, CompanyID, MoveName, VideoLink, Notes) VALUES (?, ?, ?, ?, ?)",
					new Object[] {MoveID, CompanyID, MoveName, VideoLink, Notes});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * REPLACE with values quoted into the SQL; a name or note containing a single quote breaks the
	 * statement, and the error is only printed.
	 */
	public synchronized void UpdateCMove(int MoveID, int CompanyID, String MoveName, String VideoLink, String Notes) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("REPLACE INTO AllMovesMasterTable (MoveID, CompanyID, MoveName, VideoLink, Notes) VALUES ('"
					+ MoveID + "','" + CompanyID + "','" + MoveName + "','" + VideoLink + "','" + Notes + "')");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The values are bound, but LIKE still treats % and _ inside Tags as wildcards.
	 */
	public Cursor SearchselectedCategoryId_TagId(int selectedCategoryId, int TagId, String Tags) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "SELECT * FROM ListOfTags_Table WHERE WorkoutTagsID LIKE ? AND WorkoutCategoryID LIKE ?  AND Tags  LIKE ?";
		Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(TagId), String.valueOf(selectedCategoryId), Tags});
		return cursor;
	}

	/**
	 * Bound INSERT; failures are printed.
	 */
	public synchronized void insertCListOfTags_Table(int selectedCategoryId, int TagId, String Tags) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("INSERT INTO ListOfTags_Table (WorkoutTagsID, WorkoutCategoryID, Tags) VALUES (?, ?, ?)",
					new Object[] {TagId, selectedCategoryId, Tags});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * All three IDs are compared with LIKE as text, which acts as equality for plain numbers.
	 */
	public Cursor SearchListOfTitle_Table(int IworkoutId, int IWorkoutCategoryID, int IWorkoutTagsID) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "SELECT * FROM ListOfTitle_Table WHERE WorkoutID LIKE '" + IworkoutId + "' AND WorkoutCategoryID LIKE '" + IWorkoutCategoryID + "'  AND WorkoutTagsID  LIKE '" + IWorkoutTagsID + "'";
		Cursor cursor = db.rawQuery(sql, null);

		return cursor;

	}

	/**
	 * Not synchronized and has no catch, so a quote in the name, link or notes makes execSQL throw
	 * to the caller.
	 */
	public void UpdateListOfTitle_Table(String moveName, String videoLink, String notes, int IworkoutId, int IWorkoutCategoryID, int IWorkoutTagsID) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "UPDATE ListOfTitle_Table SET WorkoutName = '" + moveName + "',Link = '" + videoLink + "',Notes ='" + notes + "'  WHERE WorkoutID LIKE '" + IworkoutId + "' AND WorkoutCategoryID LIKE '" + IWorkoutCategoryID + "'  AND WorkoutTagsID  LIKE '" + IWorkoutTagsID + "'";
		db.execSQL(sql);

	}

	/**
	 * Bound INSERT with no catch, so a failure reaches the caller.
	 */
	public synchronized void insertListOfBodyPart_Table(int WorkoutCategoryID, String WorkoutCategoryName) {
		this.getWritableDatabase().execSQL("INSERT INTO ListOfBodyPart_Table (WorkoutCategoryID, WorkoutCategoryName) VALUES (?, ?)",
				new Object[] {WorkoutCategoryID, WorkoutCategoryName});
	}

	/**
	 * Bound INSERT; failures are printed.
	 */
	public synchronized void insertListOfTitle_Table(int WorkoutID, int WorkoutCategoryID, int WorkoutTagsID, String WorkoutName, String Link, String Notes) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("INSERT INTO ListOfTitle_Table (WorkoutID,WorkoutCategoryID,WorkoutTagsID,WorkoutName,Link,Notes) VALUES (?, ?, ?, ?, ?, ?)",
					new Object[] {WorkoutID, WorkoutCategoryID, WorkoutTagsID, WorkoutName, Link, Notes});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Empties six tables of user entries, leaving foods, measures, favourite meals, the user row
	 * and workout lists. Each delete runs on its own, so an error stops the remaining ones after
	 * the earlier tables are already empty. getReadableDatabase normally returns a writable
	 * handle, which the deletes need.
	 */
	public void LogOut() {

		try {
			SQLiteDatabase database = this.getReadableDatabase();

			database.delete("weightlog", null, null);
			database.delete("Food_Log", null, null);
			database.delete("Exercise_Log", null, null);
			database.delete("Food_Log_Items", null, null);
			database.delete("Favorite_Food", null, null);
			database.delete("Messages", null, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
