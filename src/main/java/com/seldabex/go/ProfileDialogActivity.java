/*
 * Builds its only view in code: a TextView with the first and last name on one line and the e-mail
 * on the next, where a missing pref value shows as empty.
 */
package com.seldabex.go;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the stored name and e-mail. */
public class ProfileDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		TextView textView = new TextView(this);
		textView.setText(pref.getString("FirstName", "") + " " + pref.getString("LastName", "") + "\n" + pref.getString("Email", ""));
		setContentView(textView);
	}
}
