package com.seldabex.go;

import android.app.ListActivity;
import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class FoodExchangeActivity extends ListActivity {

	public void getExchangeItemsForFoodResponce(String result) {
		listNames(this, result);
	}

	/** Stores the foods the way the plan screen stores a missing plan food. */
	public void getGetFoodResponce(String result) {
		try {
			JSONArray foods = new JSONArray(result);
			for (int i = 0; i < foods.length(); i++) {
				// A JSON error stops at that food; the foods before it stay stored.
				new DownSyncHelper(this).setMissingFoodsTable(this, foods.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** Lists the "Name" of each entry of a JSON array answer. */
	static void listNames(ListActivity screen, String result) {
		List<String> names = new ArrayList<String>();
		try {
			JSONArray items = new JSONArray(result);
			for (int i = 0; i < items.length(); i++) {
				names.add(items.getJSONObject(i).getString("Name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		screen.setListAdapter(new ArrayAdapter<String>(screen, android.R.layout.simple_list_item_1, names));
	}
}
