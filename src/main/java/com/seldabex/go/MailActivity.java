package com.seldabex.go;

import android.app.Activity;

public class MailActivity extends Activity {

	public void sendMessageResult(String result) {
	}

	public void getMessageResult(String result) {
	}
}
