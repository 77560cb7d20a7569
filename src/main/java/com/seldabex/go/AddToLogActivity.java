/*
 * Shows one pager page per child of the tab row, each page a MyLogFragment. Each page gets its
 * position, its tab's text and an identifier one higher than its position, plus this screen's
 * date, plan meal, SEPARATE and meal code extras. Tapping a tab child moves the pager to that
 * page. When a fragment's request 206 comes back OK, the screen closes.
 */
package com.seldabex.go;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Hosts MyLogFragment: four pages to pick a food from (all foods, my foods, favourites, program foods). */
public class AddToLogActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_to_log);
		final Intent intent = getIntent();
		final ViewGroup tabs = findViewById(R.id.tabsLayout);
		final ViewPager viewPager = findViewById(R.id.viewPagerFoods);
		// FragmentPagerAdapter keeps the fragments it makes, so getItem runs only when a page is
		// first needed.
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// identifire 1 to 4 in page order
				return MyLogFragment.newInstance(position, ((TextView) tabs.getChildAt(position)).getText().toString(),
						intent.getLongExtra("MyDateMilies", 0), position + 1, intent.getStringExtra("PlanMealID"),
						intent.getIntExtra("SEPARATE", 0), intent.getStringExtra("MealCode"));
			}

			@Override
			public int getCount() {
				// The page count follows the tab row. Adding a child adds a page, and that child
				// must be a TextView because getItem casts it for the title.
				return tabs.getChildCount();
			}
		});
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// A final copy of the loop index is needed so each listener keeps its own page number.
			final int page = i;
			tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A fragment's request code arrives with the fragment's index in the high 16 bits.
		if ((requestCode & 0xffff) == 206 && resultCode == RESULT_OK) {
			// No result is set here, so this screen's own caller gets the default result.
			finish();
		}
	}
}
