/*
 * Chooses the first screen. With a stored UserID and AuthPass it authenticates, stores the
 * returned Token and opens PlanActivity; otherwise, or when authentication fails or its answer
 * cannot be read, it opens LoginActivity. It also shows a downloaded splash image when one exists,
 * and holds the intent codes that other screens compare.
 */
package com.seldabex.go;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.seldabex.go.apicall.SOAPcallrequestUpsync;

import org.json.JSONObject;
import org.json.JSONArray;
import org.ksoap2.serialization.PropertyInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
	public static final String UNIQUEURL = "UniqueURL";
	/**
	 * Codes passed in the FROM and SEPARATE extras; PlanDetailsActivityAmit compares them to
	 * choose its save path.
	 */
	public static final int CALL_PLAN_SECTION = 1;
	public static final int MY_LOG_EDIT_EXERCISE = 2;
	public static final int MY_LOG_ADD_FOOD = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		File splash = MySplashAsyncTask.splashFile(this, pref.getString("splashName", ""));
		// With a stored splash file the image replaces the app-name text; otherwise the layout's
		// defaults stay.
		if (splash.isFile()) {
			((ImageView) findViewById(R.id.imageViewSplash)).setImageBitmap(BitmapFactory.decodeFile(splash.getPath()));
			findViewById(R.id.textViewAppName).setVisibility(View.GONE);
		}
		String authPass = pref.getString("AuthPass", "");
		// If either value is missing, the user is sent to log in without a server call.
		if (pref.getString("UserID", "").length() == 0 || authPass.length() == 0) {
			open(LoginActivity.class);
			return;
		}
		List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();
		PropertyInfo mPropertyInfo = new PropertyInfo();
		mPropertyInfo.setName("AuthKey");
		mPropertyInfo.setValue(authPass);
		mPropertyInfo.setType(String.class);
		mPropertyInfosList.add(mPropertyInfo);
		new SOAPcallrequestUpsync(this, "", "Authenticate", mPropertyInfosList, "Authenticate");
	}

	public void getAuthenticateResponce(String result) {
		try {
			JSONObject mJsonObject = new JSONArray(result).getJSONObject(0);
			if (mJsonObject.getBoolean("Status")) {
				getSharedPreferences("pref", MODE_PRIVATE).edit().putString("Token", mJsonObject.getString("Token")).commit();
				open(PlanActivity.class);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on a refused login and on any parse error, so a bad answer falls back to the
		// login screen.
		open(LoginActivity.class);
	}

	private void open(Class<?> screen) {
		// finish() keeps the splash out of the back stack.
		startActivity(new Intent(this, screen));
		finish();
	}
}
