/*
 * Records the databases folder at start and lazily creates the one database helper every screen
 * shares.
 */
package com.seldabex.go;

import android.app.Application;

import com.seldabex.go.util.Databasehelper;

import java.io.IOException;

public class MyApplication extends Application {
	private Databasehelper dbHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		// The parent of the "DMGO" database path is the databases folder; the "/" is added so
		// paths can be appended directly.
		Constant.DB_PATH = getDatabasePath("DMGO").getParent() + "/";
	}

	/** One shared helper, its database copied from assets and opened. */
	public synchronized Databasehelper getDBHelperObject() {
		// The method is synchronized so two threads cannot both see null and create two helpers.
		if (dbHelper == null) {
			dbHelper = new Databasehelper(this);
			try {
				dbHelper.createDataBase();
			} catch (IOException e) {
				// Callers need not handle the copy failure, and the app stops instead of running
				// without a database.
				throw new RuntimeException(e);
			}
			dbHelper.openDataBase();
		}
		return dbHelper;
	}
}
