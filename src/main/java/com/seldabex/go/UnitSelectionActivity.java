package com.seldabex.go;

import android.app.Activity;

public class UnitSelectionActivity extends Activity {
}
