package com.seldabex.go;

import android.app.Activity;

public class ProfileDialogActivity extends Activity {
}
