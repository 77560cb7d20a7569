package com.seldabex.go;

import android.app.Activity;

public class VideoViewScreen extends Activity {
}
