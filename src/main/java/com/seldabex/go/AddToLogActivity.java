package com.seldabex.go;

import android.app.Activity;

public class AddToLogActivity extends Activity {
}
