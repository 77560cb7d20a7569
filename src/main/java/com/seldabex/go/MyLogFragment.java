/*
 * Shows a searchable food list read from the local database and lets the user add a food to a meal
 * log. The argument `identifire` picks one of four database queries, and every search re-runs that
 * query with the current text. Create instances with `newInstance`, because `onCreate` reads all
 * of its state from `getArguments()`. `getDataForListView` refills the single list that the
 * adapter shares and then notifies it. Tapping a row opens `PlanDetailsActivityAmit` with that
 * food and the meal context, and the barcode button opens `AddCustomFoodActivity`; both use
 * request code 206.
 */
package com.seldabex.go;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldabex.go.log.bean.AllFoodsBean;
import com.seldabex.go.util.AllFoodAdapter;
import com.seldabex.go.util.Databasehelper;

import java.util.ArrayList;
import java.util.List;


/**
 * The fragment is its own click, item-click, editor-action and text-change listener, so
 * `initControl` registers `this` on each view.
 */
public class MyLogFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, TextWatcher {

    //UI
    private ListView listViewFoods;
    private EditText editTextSearch;
    private ImageView btnBarcode;

    private TextView textNoResult;

    private AllFoodAdapter adapter;
    private List<AllFoodsBean> mFoodsBeansArray;
    /**
     * Chooses the query in `getDataForListView`: 1 is `getAllFoodData`, 2 is `getMyFoodData`, 3 is
     * `getMyFavFoodData` and 4 is `getProgramFoodData`.
     */
    private int identifire = 0;
    Bundle bundle;
    private int page;
    long timeMyLog;
    String mealCode, planMealID;
    private int separate;

    public static MyLogFragment newInstance(int page, String title, long timeMyLog, int identifire,
                                            String planMealID, int separate, String mealCode) {
        // Passing values through `setArguments` keeps them across recreation by the framework;
        // `onCreate` reads them back under these same keys, including "MealCode" with its capital
        // M.
        MyLogFragment fragment = new MyLogFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putLong("timeMyLog", timeMyLog);
        args.putInt("identifire", identifire);
        args.putString("planMealID", planMealID);
        args.putInt("separate", separate);

        args.putString("MealCode", mealCode);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        // A missing key reads as 0 or null, and an `identifire` of 0 matches none of the four
        // queries.
        timeMyLog = bundle.getLong("timeMyLog", 0);
        identifire = bundle.getInt("identifire");
        page = bundle.getInt("page");

        separate = bundle.getInt("separate");
        planMealID = bundle.getString("planMealID");

        mealCode = bundle.getString("MealCode");

        // Hides the keyboard for whatever view currently has focus in the host activity.
        hideKeyboard();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is not attached to `container` here.
        return View.inflate(getActivity(), R.layout.activity_all_log, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initControl(view);
    }

    private void initControl(View view) {
        //UI
        btnBarcode = view.findViewById(R.id.btnBarcode);
        btnBarcode.setOnClickListener(this);
        btnBarcode.setImageResource(R.drawable.ic_barcode);

        textNoResult = view.findViewById(R.id.textNoResult);


        editTextSearch = view.findViewById(R.id.editTextSearch);
        editTextSearch.setOnEditorActionListener(this);
        editTextSearch.addTextChangedListener(this);

        listViewFoods = view.findViewById(R.id.listViewExercise);

        // The adapter keeps this same list object, so later loads must clear and refill it in
        // place rather than replace it.
        mFoodsBeansArray = new ArrayList<AllFoodsBean>();
        mFoodsBeansArray.clear();
        adapter = new AllFoodAdapter(getActivity(), mFoodsBeansArray);
        // Loads the unfiltered list once, before the adapter is attached to the `ListView`.
        getDataForListView("");

        listViewFoods.setAdapter(adapter);
        listViewFoods.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(btnBarcode)) {
            Intent intent = new Intent(getActivity(), AddCustomFoodActivity.class);
            intent.putExtra("task_mode", "Add Food To Log");
            intent.putExtra("MyDateMilies", timeMyLog);
            intent.putExtra("MealCode",  "" + mealCode);
            intent.putExtra("SEPARATE", separate);
            intent.putExtra("PlanMealID", planMealID);
            // Request code 206 is also used by `onItemClick`, so a result cannot show which of the
            // two screens returned it.
            startActivityForResult(intent, 206);
        }
    }

    //Get All Food Data and Set on adapter
    private void getDataForListView(String searchString) {
        try {
            // The list is cleared first, so a query that fails leaves an empty list rather than
            // the previous results.
            mFoodsBeansArray.clear();
            Databasehelper db = ((MyApplication) getActivity().getApplication()).getDBHelperObject();
            SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            Cursor c = null;

            // For any other `identifire`, `c` stays null and the call to `c.getCount()` below
            // throws; the catch then leaves the list empty.
            if (identifire == 1) {
                c = db.getAllFoodData(searchString);

            } else if (identifire == 2) {
                c = db.getMyFoodData(searchString);

            } else if (identifire == 3) {
                c = db.getMyFavFoodData(searchString);

            } else if (identifire == 4) {
                // When no CompanyID is stored, "-200" is passed as the company.
                c = db.getProgramFoodData(searchString, pref.getString("CompanyID", "-200"));

            }

            // No rows, or a cursor that cannot move to its first row, shows the no-result text;
            // otherwise each row becomes one bean.
            if (c.getCount() == 0 || !c.moveToFirst()) {
                textNoResult.setVisibility(View.VISIBLE);
            } else {
                textNoResult.setVisibility(View.GONE);
                // This is a do-while because `moveToFirst` has already placed the cursor on row
                // one; for example, 3 rows give 3 beans in cursor order.
                do {
                    AllFoodsBean mfoodBean = new AllFoodsBean();
                    mfoodBean.setServingSize(c.getString(c.getColumnIndex("ServingSize")));
                    mfoodBean.setFoodID(c.getString(c.getColumnIndex("FoodID")));
                    mfoodBean.setFoodName(c.getString(c.getColumnIndex("Name")));
                    mfoodBean.setCalories(c.getString(c.getColumnIndex("Calories")));
                    mfoodBean.setFat(c.getString(c.getColumnIndex("Fat")));
                    mfoodBean.setCarbohydrates(c.getString(c.getColumnIndex("Carbohydrates")));
                    mfoodBean.setProtein(c.getString(c.getColumnIndex("Protein")));
                    mfoodBean.setFoodKey(c.getString(c.getColumnIndex("FoodKey")));
                    mfoodBean.setUserID(c.getString(c.getColumnIndex("UserID")));
                    mfoodBean.setFoodPK(c.getString(c.getColumnIndex("FoodPK")));
                    mfoodBean.setRecipeID(c.getString(c.getColumnIndex("RecipeID")));
                    mfoodBean.setFoodURL(c.getString(c.getColumnIndex("FoodURL")));
                    mfoodBean.setCategoryId(c.getString(c.getColumnIndex("CategoryID")));
                    mFoodsBeansArray.add(mfoodBean);
                }
                while (c.moveToNext());
            }
            c.close();

        } catch (Exception e) {
            Log.e("Error", "DataGetting Error" + e);
            e.printStackTrace();
        }
        // This runs outside the try, so the view also shows the emptied list after a failed query.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        Intent intent = new Intent(getActivity(), PlanDetailsActivityAmit.class);
        // `pos` indexes `mFoodsBeansArray` directly, which holds because the adapter shows that
        // same list.
        intent.putExtra("MyFoodBean", mFoodsBeansArray.get(pos));
        intent.putExtra("MealCode", "" + mealCode);
        intent.putExtra("MyDateMilies", timeMyLog);
        intent.putExtra("FROM", SplashActivity.MY_LOG_ADD_FOOD);
        intent.putExtra("SEPARATE", separate);
        intent.putExtra("PlanMealID", planMealID);
        startActivityForResult(intent, 206);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Only the search action is consumed; returning false for other actions leaves them to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // hide virtual keyboard
            hideKeyboard();
            getDataForListView(textView.getText().toString());
            handled = true;
        }
        return handled;
    }

    //Method call to hide keyboard
    void hideKeyboard() {
        // With no focused view there is no window token, so nothing is hidden.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change re-runs the query, and an empty field reloads the full list.
        if (s.toString().length() == 0) {
            getDataForListView("");
        } else {
            getDataForListView(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
