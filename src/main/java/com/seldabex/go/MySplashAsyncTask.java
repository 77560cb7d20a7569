/*
 * On a background thread, copies a URL's stream into a file in the app's external files folder
 * named by the "splashName" preference. Any failure is printed and not reported further, and a
 * partly written file may remain.
 */
package com.seldabex.go;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads the splash graphic to external storage under the name kept in pref "splashName". */
public class MySplashAsyncTask extends AsyncTask<String, Void, Void> {
	private final Context context;
	private final String url;

	public MySplashAsyncTask(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	static File splashFile(Context context, String name) {
		return new File(context.getExternalFilesDir(null), name);
	}

	@Override
	protected Void doInBackground(String... urls) {
		String name = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("splashName", "");
		// A URL passed to execute takes precedence over the one given to the constructor.
		try (InputStream in = new URL(urls.length > 0 ? urls[0] : url).openStream();
				OutputStream out = new FileOutputStream(splashFile(context, name))) {
			byte[] buffer = new byte[4096];
			int length;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
