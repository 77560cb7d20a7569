/*
 * Checks the cold start: with the server answering from the file named by the standin.data
 * property (or the sample file), the splash screen's shown text must contain the app name, and the
 * splash must then start LoginActivity, whose screen is also shown.
 */
package com.seldabex.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: the launcher with the stand-in's data (-Dstandin.data, the sample by default). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

	@Test
	public void launcherShowsTheAppNameThenTheLoginScreen() throws Exception {
		TestSupport.serve(System.getProperty("standin.data", "stubs/sample-data.json"));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(TestSupport.show(splash, "start-splash").contains(splash.getString(R.string.app_name)));

		// getNextStartedActivity takes the intent the splash started, and the login screen is then
		// built from that same intent.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		TestSupport.show(Robolectric.buildActivity(LoginActivity.class, next).setup().get(), "start-login");
	}
}
