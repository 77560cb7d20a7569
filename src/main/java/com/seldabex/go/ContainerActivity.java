/*
 * Base activity for the tabbed screens: subclasses inflate their content into containerLayout and
 * mark their own tab image. A tab tap starts the other screen with FLAG_ACTIVITY_CLEAR_TOP and
 * sets the static IS_NEW_ACTIVITY flag. The My Moves tab is first shown or hidden from the
 * "Switch" preference and can be changed later by IsMyMovesEnabledForUserResult.
 */
package com.seldabex.go;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** The shell of every tabbed screen: a content area above the "My Plan" and "My Moves" tabs. */
public class ContainerActivity extends Activity {
	public static boolean IS_NEW_ACTIVITY;
	protected ViewGroup containerLayout;
	protected ImageView imageViewPlan;
	protected ImageView imageViewMymoves;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		containerLayout = findViewById(R.id.containerLayout);
		imageViewPlan = findViewById(R.id.imageViewPlan);
		imageViewMymoves = findViewById(R.id.imageViewMymoves);
		imageViewPlan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openTab(PlanActivity.class);
			}
		});
		imageViewMymoves.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openTab(MymovesActivityy.class);
			}
		});
		showMyMovesTab("MyMoves".equals(getSharedPreferences("pref", Context.MODE_PRIVATE).getString("Switch", "")));
	}

	private void openTab(Class<?> screen) {
		// The exact runtime class is compared, so tapping the tab of the screen already shown does
		// nothing.
		if (getClass() != screen) {
			IS_NEW_ACTIVITY = true;
			startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}

	private void showMyMovesTab(boolean shown) {
		((View) imageViewMymoves.getParent()).setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only checks that an active network is reported.
		return connectivityManager.getActiveNetworkInfo() != null;
	}

	public void IsMyMovesEnabledForUserResult(String result) {
		// An "Error" reply leaves the tab as the preference set it. Any other reply shows the tab
		// if it contains "true" in any letter case, for example "[{\"Enabled\":True}]".
		if (!result.equals("Error")) {
			showMyMovesTab(result.toLowerCase().contains("true"));
		}
	}
}
