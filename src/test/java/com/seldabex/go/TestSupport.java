package com.seldabex.go;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.StandInServer;

/** Starts the server stand-in with a test's data, waits for answers, and shows a screen. */
final class TestSupport {
	private TestSupport() {
	}

	static StandInServer serve(String dataFile) throws Exception {
		return StandInServer.start(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
	}

	/** Opens the login screen, types the user name and password and taps Login. */
	static LoginActivity login(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		fill(login, user, password);
		return login;
	}

	static void fill(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.editTextUserName)).setText(user);
		((EditText) login.findViewById(R.id.editTextPass)).setText(password);
		login.findViewById(R.id.loginLayout).performClick();
	}

	/** Waits until the screen starts another one and returns its intent. */
	static Intent next(Activity activity) {
		// The peek only waits; getNextStartedActivity then takes the intent off the queue, so a
		// later call sees the next started screen.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Runs the main looper until done says so, for at most about ten seconds. */
	static void idleUntil(BooleanSupplier done) {
		// 400 rounds with a 25 ms sleep give the ten seconds. On timeout the method returns
		// quietly, so the caller's next assert is what fails.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps looping; every later sleep then ends at
				// once, so the wait gets shorter.
				Thread.currentThread().interrupt();
			}
		}
		// One more idle so that work posted during the last round also runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Prints the texts the screen shows and writes its picture to target/NAME.png. */
	static String show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// A fixed, exact 480 by 800 size keeps the layout and the picture the same whatever the
		// test device configuration.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// The target folder must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println(activity.getClass().getSimpleName() + " shows:" + texts + "\n(picture: target/" + name + ".png)");
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		// Views that are not visible are skipped, together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// An empty text shows the hint in brackets instead; a null hint adds nothing.
			if (text.length() > 0) {
				texts.append("\n  ").append(text);
			} else if (hint != null) {
				texts.append("\n  [").append(hint).append("]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
