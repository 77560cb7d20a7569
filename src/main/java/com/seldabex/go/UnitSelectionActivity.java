/*
 * Loads each unit choice from the unit prefs into its radio group by matching button text, and on
 * Save writes the checked button's text back under the same key. When opened from login, saving
 * goes on to PlanActivity; otherwise the screen just closes.
 */
package com.seldabex.go;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** Shows the units kept in prefs "unit" (each button's text is its value) and saves the choice. */
public class UnitSelectionActivity extends Activity {
	/**
	 * Parallel to GROUPS: index i pairs a pref key with its radio group, so both arrays must keep
	 * the same order and length.
	 */
	private static final String[] KEYS = { "Weight", "Height", "Date" };
	private static final int[] GROUPS = { R.id.radioGroupWeight, R.id.radioGroupHeight, R.id.radioGroupDate };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit_selection);
		final SharedPreferences prefUnit = getSharedPreferences("unit", MODE_PRIVATE);
		for (int i = 0; i < KEYS.length; i++) {
			RadioGroup group = findViewById(GROUPS[i]);
			// With nothing stored, the group's first button text is the default; a stored value
			// that matches no button leaves the group unchecked.
			String unit = prefUnit.getString(KEYS[i], ((RadioButton) group.getChildAt(0)).getText().toString());
			for (int j = 0; j < group.getChildCount(); j++) {
				RadioButton button = (RadioButton) group.getChildAt(j);
				button.setChecked(button.getText().toString().equals(unit));
			}
		}
		findViewById(R.id.buttonSaveUnits).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences.Editor editor = prefUnit.edit();
				for (int i = 0; i < KEYS.length; i++) {
					int checked = ((RadioGroup) findViewById(GROUPS[i])).getCheckedRadioButtonId();
					editor.putString(KEYS[i], ((RadioButton) findViewById(checked)).getText().toString());
				}
				editor.commit();
				if ("Login".equals(getIntent().getStringExtra("Unit"))) {
					startActivity(new Intent(UnitSelectionActivity.this, PlanActivity.class));
				}
				finish();
			}
		});
	}
}
