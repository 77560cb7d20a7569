/*
 * Takes one down-sync JSON response and writes its sections into the local database through the
 * application's shared Databasehelper. The two-argument constructor starts a background thread
 * that handles the user, weight, body-fat, user-food, company-food and log-data sections in that
 * order. Each section has its own try, so a missing or malformed section is logged and the later
 * ones still run. Each section method builds beans from the JSON fields and hands them one at a
 * time to a matching database method, stopping at the first bad entry and keeping entries already
 * written. setMissingFoodsTable handles a single food object on the caller's thread.
 */
package com.seldabex.go;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.seldabex.go.downsync.bean.DownSyncUserFoodsBean;
import com.seldabex.go.downsync.bean.DownSyncWeightBean;
import com.seldabex.go.downsync.bean.LogDataBean;
import com.seldabex.go.downsync.bean.LogDataMealBean;
import com.seldabex.go.downsync.bean.UserBean;
import com.seldabex.go.util.Databasehelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownSyncHelper {

    /**
     * Must be an Activity whose Application is a MyApplication, because every database lookup in
     * this class casts it that way; the section methods receive this same value as their context
     * parameter.
     */
    private Context context = null;
    /**
     * Shared database helper taken from MyApplication. The two-argument constructor sets it, and
     * each table method and setMissingFoodsTable reassign it from the same source, except
     * setUserTableBD, which relies on the constructor having set it.
     */
    Databasehelper db;


    /**
     * Stores the Context only and leaves db null; the only public method, setMissingFoodsTable,
     * looks up db itself before writing, so it works after this constructor.
     */
    public DownSyncHelper(Context mcontext) {
        context = mcontext;



    }


    /**
     * Starts the whole down-sync and returns at once, before any data is written; callers get no
     * completion signal from this class, only log lines.
     */
    public DownSyncHelper(final Context mcontext, JSONObject mjJsonObject) {
        this.context = mcontext;

        // Runs on the calling thread before the worker starts, so a Context that is not an
        // Activity with a MyApplication throws here to the caller instead of being caught below.
        // It also gives setUserTableBD, the first step, a helper to use.
        db = ((MyApplication) ((Activity) context).getApplication())
                .getDBHelperObject();

        // One worker thread runs the six sections one after another, so the user step, which opens
        // the database, comes before the others write.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Only the first object of the User array is used. A missing User key or an
                    // empty array throws JSONException, which is logged, and the weight step still
                    // runs.
                    JSONObject mUserJsonObj = mjJsonObject.getJSONArray("User").getJSONObject(0);
                    setUserTableBD(context, mUserJsonObj);
                } catch (JSONException e) {
                    Log.e("Eror", "User :" + e);
                }


                try {

                    // A missing Weight key or a non-array value is logged here and does not stop
                    // the later sections.
                    JSONArray mWeightJArray = mjJsonObject.getJSONArray("Weight");
                    setWeightTableBD(context, mWeightJArray);

                } catch (JSONException e) {
                    Log.e("Eror", "Weight :" + e);
                }


                try {

                    // Body-fat entries have the same shape as weight entries and are handled by an
                    // almost identical method.
                    JSONArray mBodyFatJArray = mjJsonObject.getJSONArray("BodyFat");
                    setBodyFatTableBD(context, mBodyFatJArray);


                } catch (JSONException e) {
                    Log.e("Eror", "BodyFat :" + e);
                }

                try {

                    // UserFoods, CompanyFoods and LogData follow the same pattern: getJSONArray
                    // throws for a missing key or a non-array value, and the catch keeps the rest
                    // of the run going.
                    JSONArray mJarray = mjJsonObject.getJSONArray("UserFoods");
                    setUserFoodsTableBD(context, mJarray);
                } catch (JSONException e) {
                    Log.e("Eror", "UserFoods :" + e);
                }


                try {
                    // Company foods use the same bean type as user foods but go to a different
                    // database method.
                    JSONArray mJarray = mjJsonObject.getJSONArray("CompanyFoods");
                    setCompanyFoodsTableBD(context, mJarray);
                } catch (JSONException e) {
                    Log.e("Eror", "CompanyFoods :" + e);
                }

                try {
                    // LogData is the last step, so a failure here leaves the earlier sections as
                    // they were written.
                    JSONArray mJarray = mjJsonObject.getJSONArray("LogData");
                    setLogDataTableBD(context, mJarray);
                } catch (JSONException e) {
                    Log.e("Eror", "LogData :" + e);
                }


            }
        }).start();


    }//main constructor end




    /**
     * User Table
     * 1
     */

    private void setUserTableBD(Context context, JSONObject mUserJsonObj) {
        // Copies nineteen fields of the User object into a UserBean, then opens the database and
        // writes it. getString also accepts numbers and returns their text form, so a Weight of
        // 72.5 arrives as "72.5". Any missing key throws before the write, so downSyncUser is
        // reached only when all nineteen fields were read; the error is only logged.
        try {


            UserBean mUserBean = new UserBean();

            mUserBean.setCompanyID(mUserJsonObj.getString("CompanyID"));
            mUserBean.setWeight(mUserJsonObj.getString("Weight"));
            mUserBean.setWeightGoal(mUserJsonObj.getString("WeightGoal"));
            mUserBean.setHeight(mUserJsonObj.getString("Height"));
            mUserBean.setGoals(mUserJsonObj.getString("Goals"));
            mUserBean.setBirthDate(mUserJsonObj.getString("BirthDate"));
            mUserBean.setProfession(mUserJsonObj.getString("Profession"));
            mUserBean.setBodyType(mUserJsonObj.getString("BodyType"));
            mUserBean.setGoalStartDate(mUserJsonObj.getString("GoalStartDate"));
            mUserBean.setProteinRequirements(mUserJsonObj.getString("ProteinRequirements"));
            mUserBean.setProteinRatio(mUserJsonObj.getString("ProteinRatio"));
            mUserBean.setCarbRatio(mUserJsonObj.getString("CarbRatio"));
            mUserBean.setFatRatio(mUserJsonObj.getString("FatRatio"));
            mUserBean.setGender(mUserJsonObj.getString("Gender"));
            // Lactation is the only field read as a boolean; a value that getBoolean cannot read
            // as true or false throws and ends this step before anything is written.
            mUserBean.setLactation(mUserJsonObj.getBoolean("Lactation"));
            mUserBean.setGoalRate(mUserJsonObj.getString("GoalRate"));
            mUserBean.setBMR(mUserJsonObj.getString("BMR"));
            mUserBean.setGeneralUnits(mUserJsonObj.getString("GeneralUnits"));
            mUserBean.setEnergyUnit(mUserJsonObj.getString("EnergyUnit"));

            // This is the only step that opens the database. If a field above throws, this call is
            // skipped; the later steps on the thread do not open the database themselves.
            db.openDataBase();
            db.downSyncUser(mUserBean);

            // Success is logged at error level, as are all completion messages in this class.
            Log.e("Commit", "User completed");


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Commit", "User failed   " + e);
        }
    }

    /**
     * Weight Table
     * 2
     */

    private void setWeightTableBD(Context context, JSONArray mWeightJArray) {
        // Writes each weight entry with its own downSyncWeight call, in array order. An entry
        // missing LogDate or Value throws and ends the loop: for five entries with the third bad,
        // entries 0 and 1 are written, 3 and 4 are not, and the step is logged as failed.
        try {


            // The same lookup as in the constructor, repeated inside the try so a failure here is
            // logged instead of thrown.
            db = ((MyApplication) ((Activity) context).getApplication()).getDBHelperObject();

            for (int i = 0; i < mWeightJArray.length(); i++) {

                // A new bean for each entry, since each one is handed to the database on its own.
                DownSyncWeightBean mDownSyncWeightBean = new DownSyncWeightBean();
                JSONObject mJsonObject = mWeightJArray.getJSONObject(i);

                mDownSyncWeightBean.setLogDate(mJsonObject.getString("LogDate"));
                mDownSyncWeightBean.setValue(mJsonObject.getString("Value"));

                db.downSyncWeight(mDownSyncWeightBean);
            }

            Log.e("Commit", "Weight completed");


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Commit", "Weight failed   " + e);
        }
    }


    /**
     * BodyFat Table
     * 3
     */

    private void setBodyFatTableBD(Context context, JSONArray mBodyFatJArray) {
        // Same loop as the weight step, reusing DownSyncWeightBean because body-fat entries also
        // carry only LogDate and Value; each goes to downSyncBodyFat. An empty array makes no
        // calls and still logs completion.
        try {


            db = ((MyApplication) ((Activity) context).getApplication()).getDBHelperObject();

            for (int i = 0; i < mBodyFatJArray.length(); i++) {

                DownSyncWeightBean mDownSyncWeightBean = new DownSyncWeightBean();
                JSONObject mJsonObject = mBodyFatJArray.getJSONObject(i);

                mDownSyncWeightBean.setLogDate(mJsonObject.getString("LogDate"));
                mDownSyncWeightBean.setValue(mJsonObject.getString("Value"));

                db.downSyncBodyFat(mDownSyncWeightBean);
            }

            Log.e("Commit", "BodyFat completed");

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Commit", "BodyFat failed   " + e);
        }

    }


    /**
     * USER - FOODS  Table
     */

    private void setUserFoodsTableBD(Context context, JSONArray mJarray) {


        // Maps each user-food object to a DownSyncUserFoodsBean and writes it with
        // downSyncUserFood. Apart from RecipeID and FoodURL, every field is copied as text with no
        // default, so a missing key throws and stops the loop at that entry, keeping the ones
        // before it. This mapping reads MeasureDescription, which the company-food and log-food
        // mappings leave unset.
        try {
            db = ((MyApplication) ((Activity) context).getApplication()).getDBHelperObject();

            for (int i = 0; i < mJarray.length(); i++) {

                DownSyncUserFoodsBean mDownSyncUserFoodsBean = new DownSyncUserFoodsBean();
                JSONObject mJsonObject = mJarray.getJSONObject(i);


                // getString returns a JSON null as the text "null", so that is the case this test
                // catches; such a RecipeID is stored as "0", while a value such as "57" is kept. A
                // missing RecipeID key throws instead of taking the default.
                if (mJsonObject.getString("RecipeID") != null && !mJsonObject.getString("RecipeID").equals("null")) {
                    mDownSyncUserFoodsBean.setRecipeID(mJsonObject.getString("RecipeID"));
                } else {
                    mDownSyncUserFoodsBean.setRecipeID("0");
                }

                // An empty or JSON-null FoodURL is stored as "www", as for company and log foods.
                if (mJsonObject.getString("FoodURL") != null && !mJsonObject.getString("FoodURL").equals("null") && !mJsonObject.getString("FoodURL").equals("")) {
                    mDownSyncUserFoodsBean.setFoodURL(mJsonObject.getString("FoodURL"));
                } else {
                    mDownSyncUserFoodsBean.setFoodURL("www");
                }

                // FoodKey and FoodID are copied as received; nothing here checks them for
                // duplicates, so repeated keys are left to downSyncUserFood.
                mDownSyncUserFoodsBean.setFoodKey(mJsonObject.getString("FoodKey"));
                mDownSyncUserFoodsBean.setFoodID(mJsonObject.getString("FoodID"));
                mDownSyncUserFoodsBean
                        .setCategoryID(mJsonObject.getString("CategoryID"));
                mDownSyncUserFoodsBean
                        .setCompanyID(mJsonObject.getString("CompanyID"));
                mDownSyncUserFoodsBean.setUserID(mJsonObject.getString("UserID"));
                mDownSyncUserFoodsBean.setName(mJsonObject.getString("Name"));
                mDownSyncUserFoodsBean.setCalories(mJsonObject.getString("Calories"));
                mDownSyncUserFoodsBean.setFat(mJsonObject.getString("Fat"));
                mDownSyncUserFoodsBean.setSodium(mJsonObject.getString("Sodium"));
                mDownSyncUserFoodsBean
                        .setCarbohydrates(mJsonObject.getString("Carbohydrates"));
                mDownSyncUserFoodsBean
                        .setSaturatedFat(mJsonObject.getString("SaturatedFat"));
                mDownSyncUserFoodsBean.setCholesterol(mJsonObject
                        .getString("Cholesterol"));
                mDownSyncUserFoodsBean.setProtein(mJsonObject.getString("Protein"));
                mDownSyncUserFoodsBean.setFiber(mJsonObject.getString("Fiber"));
                mDownSyncUserFoodsBean.setSugars(mJsonObject.getString("Sugars"));
                mDownSyncUserFoodsBean.setPot(mJsonObject.getString("Pot"));
                // The short keys such as Pot, A, Thi and Zn must match the JSON exactly, case
                // included, since getString looks them up by exact name.
                mDownSyncUserFoodsBean.setA(mJsonObject.getString("A"));
                mDownSyncUserFoodsBean.setThi(mJsonObject.getString("Thi"));
                mDownSyncUserFoodsBean.setRib(mJsonObject.getString("Rib"));
                mDownSyncUserFoodsBean.setNia(mJsonObject.getString("Nia"));
                mDownSyncUserFoodsBean.setB6(mJsonObject.getString("B6"));
                mDownSyncUserFoodsBean.setB12(mJsonObject.getString("B12"));
                mDownSyncUserFoodsBean.setFol(mJsonObject.getString("Fol"));
                mDownSyncUserFoodsBean.setC(mJsonObject.getString("C"));
                mDownSyncUserFoodsBean.setCalc(mJsonObject.getString("Calc"));
                mDownSyncUserFoodsBean.setIron(mJsonObject.getString("Iron"));
                mDownSyncUserFoodsBean.setMag(mJsonObject.getString("Mag"));
                mDownSyncUserFoodsBean.setZn(mJsonObject.getString("Zn"));
                mDownSyncUserFoodsBean.setServingSize(mJsonObject
                        .getString("ServingSize"));
                mDownSyncUserFoodsBean.setFoodTags(mJsonObject.getString("FoodTags"));
                mDownSyncUserFoodsBean
                        .setFrequency(mJsonObject.getString("Frequency"));
                mDownSyncUserFoodsBean.setAlcohol(mJsonObject.getString("Alcohol"));

                // Folate is read in addition to Fol, so both keys must be present or the entry
                // throws.
                mDownSyncUserFoodsBean.setFolate(mJsonObject.getString("Folate"));
                mDownSyncUserFoodsBean
                        .setTransfat(mJsonObject.getString("Transfat"));
                mDownSyncUserFoodsBean.setE(mJsonObject.getString("E"));
                mDownSyncUserFoodsBean.setD(mJsonObject.getString("D"));


                // These use singular keys here, unlike setMissingFoodsTable, which reads
                // MeasureIDs and GramWeights.
                mDownSyncUserFoodsBean.setParentGroupID(mJsonObject.getString("ParentGroupID"));
                mDownSyncUserFoodsBean.setMeasureID(mJsonObject.getString("MeasureID"));
                mDownSyncUserFoodsBean.setGramWeight(mJsonObject.getString("GramWeight"));
                mDownSyncUserFoodsBean.setMeasureDescription(mJsonObject.getString("MeasureDescription"));

                // Written inside the loop, so this call is already made when a later entry in the
                // array throws.
                db.downSyncUserFood(mDownSyncUserFoodsBean);


            }

            Log.e("Commit", "User-Food completed");

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Commit", "User-Food Failed :  " + e);
        }

    }

    /**
     * COMPANY - FOODS  Table
     */

    private void setCompanyFoodsTableBD(Context context, JSONArray mJarray) {

        // Same mapping as the user-food step, including the RecipeID and FoodURL defaults, but
        // each bean goes to downSyncCompanyFood and MeasureDescription is neither read nor set.
        try {
            db = ((MyApplication) ((Activity) context).getApplication()).getDBHelperObject();

            for (int i = 0; i < mJarray.length(); i++) {

                DownSyncUserFoodsBean mDownSyncUserFoodsBean = new DownSyncUserFoodsBean();
                JSONObject mJsonObject = mJarray.getJSONObject(i);


                if (mJsonObject.getString("RecipeID") != null && !mJsonObject.getString("RecipeID").equals("null")) {
                    mDownSyncUserFoodsBean.setRecipeID(mJsonObject.getString("RecipeID"));
                } else {
                    mDownSyncUserFoodsBean.setRecipeID("0");
                }

                // Same rule as for user foods.
                if (mJsonObject.getString("FoodURL") != null && !mJsonObject.getString("FoodURL").equals("null") && !mJsonObject.getString("FoodURL").equals("")) {
                    mDownSyncUserFoodsBean.setFoodURL(mJsonObject.getString("FoodURL"));
                } else {
                    mDownSyncUserFoodsBean.setFoodURL("www");
                }

                mDownSyncUserFoodsBean.setFoodKey(mJsonObject.getString("FoodKey"));
                mDownSyncUserFoodsBean.setFoodID(mJsonObject.getString("FoodID"));
                mDownSyncUserFoodsBean
                        .setCategoryID(mJsonObject.getString("CategoryID"));
                mDownSyncUserFoodsBean
                        .setCompanyID(mJsonObject.getString("CompanyID"));
                mDownSyncUserFoodsBean.setUserID(mJsonObject.getString("UserID"));
                mDownSyncUserFoodsBean.setName(mJsonObject.getString("Name"));
                mDownSyncUserFoodsBean.setCalories(mJsonObject
                        .getString("Calories"));
                mDownSyncUserFoodsBean.setFat(mJsonObject.getString("Fat"));
                mDownSyncUserFoodsBean.setSodium(mJsonObject.getString("Sodium"));
                mDownSyncUserFoodsBean
                        .setCarbohydrates(mJsonObject.getString("Carbohydrates"));
                mDownSyncUserFoodsBean
                        .setSaturatedFat(mJsonObject.getString("SaturatedFat"));
                mDownSyncUserFoodsBean.setCholesterol(mJsonObject
                        .getString("Cholesterol"));
                mDownSyncUserFoodsBean.setProtein(mJsonObject.getString("Protein"));
                mDownSyncUserFoodsBean.setFiber(mJsonObject.getString("Fiber"));
                mDownSyncUserFoodsBean.setSugars(mJsonObject.getString("Sugars"));
                mDownSyncUserFoodsBean.setPot(mJsonObject.getString("Pot"));
                mDownSyncUserFoodsBean.setA(mJsonObject.getString("A"));
                mDownSyncUserFoodsBean.setThi(mJsonObject.getString("Thi"));
                mDownSyncUserFoodsBean.setRib(mJsonObject.getString("Rib"));
                mDownSyncUserFoodsBean.setNia(mJsonObject.getString("Nia"));
                mDownSyncUserFoodsBean.setB6(mJsonObject.getString("B6"));
                mDownSyncUserFoodsBean.setB12(mJsonObject.getString("B12"));
                mDownSyncUserFoodsBean.setFol(mJsonObject.getString("Fol"));
                mDownSyncUserFoodsBean.setC(mJsonObject.getString("C"));
                mDownSyncUserFoodsBean.setCalc(mJsonObject.getString("Calc"));
                mDownSyncUserFoodsBean.setIron(mJsonObject.getString("Iron"));
                mDownSyncUserFoodsBean.setMag(mJsonObject.getString("Mag"));
                mDownSyncUserFoodsBean.setZn(mJsonObject.getString("Zn"));
                mDownSyncUserFoodsBean.setServingSize(mJsonObject
                        .getString("ServingSize"));
                mDownSyncUserFoodsBean.setFoodTags(mJsonObject.getString("FoodTags"));
                mDownSyncUserFoodsBean
                        .setFrequency(mJsonObject.getString("Frequency"));
                mDownSyncUserFoodsBean.setAlcohol(mJsonObject.getString("Alcohol"));

                mDownSyncUserFoodsBean.setFolate(mJsonObject.getString("Folate"));
                mDownSyncUserFoodsBean
                        .setTransfat(mJsonObject.getString("Transfat"));
                mDownSyncUserFoodsBean.setE(mJsonObject.getString("E"));
                mDownSyncUserFoodsBean.setD(mJsonObject.getString("D"));


                mDownSyncUserFoodsBean.setParentGroupID(mJsonObject.getString("ParentGroupID"));
                mDownSyncUserFoodsBean.setMeasureID(mJsonObject.getString("MeasureID"));
                mDownSyncUserFoodsBean.setGramWeight(mJsonObject.getString("GramWeight"));

                // One call per company food, in array order; the loop reads nothing from earlier
                // entries, so each food is mapped on its own.
                db.downSyncCompanyFood(mDownSyncUserFoodsBean);
            }

            Log.e("Commit", "Company-Food completed");

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Commit", "Company-Food failed   " + e);
        }
    }

    /**
     * LogData Table
     */

    private void setLogDataTableBD(Context context, JSONArray mJarray) {


        // Builds a three-level structure for each log entry: the entry holds a list of meal foods,
        // and each meal food holds a list of food-detail beans. The entry is built completely and
        // written with one LogDataSyncToDatabase call, so a bad field anywhere inside it stops the
        // step before that entry is written; earlier entries stay written. For two entries with
        // three foods each, the loop makes two database calls and builds six detail lists.
        try {

            db = ((MyApplication) ((Activity) context)
                    .getApplication()).getDBHelperObject();

            for (int i = 0; i < mJarray.length(); i++) {

                final LogDataBean mLogDataBean = new LogDataBean();

                JSONObject mJsonObject = mJarray.getJSONObject(i);
                // MealID and MealDate are read before Foods, so an entry without a Foods array
                // throws after these are set and is never written.
                mLogDataBean.setMealID(mJsonObject.getString("MealID"));
                mLogDataBean.setMealDate(mJsonObject.getString("MealDate"));
                JSONArray mMealArray = mJsonObject.getJSONArray("Foods");


                // Collects this entry's meal foods; it is attached to the entry only after every
                // food and its details were read.
                List<LogDataMealBean> mFoodBeanArray = new ArrayList<LogDataMealBean>();

                for (int j = 0; j < mMealArray.length(); j++) {

                    JSONObject mMealObj = mMealArray.getJSONObject(j);
                    LogDataMealBean mLogDataMealBean = new LogDataMealBean();
                    mLogDataMealBean.setMealID(mMealObj.getString("MealID"));
                    mLogDataMealBean.setMealCode(mMealObj.getString("MealCode") + "");
                    mLogDataMealBean.setFoodID(mMealObj.getString("FoodID"));
                    mLogDataMealBean.setMeasureID(mMealObj.getString("MeasureID"));
                    mLogDataMealBean.setNumberOfServings(mMealObj
                            .getString("NumberOfServings"));

                    // Each meal food carries its own FoodDetails array; every element is mapped
                    // with the same rules as a user food, except that MeasureDescription is not
                    // read.
                    JSONArray mFoodArray = mMealObj.getJSONArray("FoodDetails");
                    List<DownSyncUserFoodsBean> mFoodDetailsArray = new ArrayList<DownSyncUserFoodsBean>();

                    for (int k = 0; k < mFoodArray.length(); k++) {

                        JSONObject mFoodObj = mFoodArray.getJSONObject(k);
                        DownSyncUserFoodsBean mFoodDetailsBean = new DownSyncUserFoodsBean();


                        if (mFoodObj.getString("RecipeID") != null && !mFoodObj.getString("RecipeID").equals("null")) {
                            mFoodDetailsBean.setRecipeID(mFoodObj.getString("RecipeID"));
                        } else {
                            mFoodDetailsBean.setRecipeID("0");
                        }

                        if (mFoodObj.getString("FoodURL") != null && !mFoodObj.getString("FoodURL").equals("null") && !mFoodObj.getString("FoodURL").equals("")) {
                            mFoodDetailsBean.setFoodURL(mFoodObj.getString("FoodURL"));
                        } else {
                            mFoodDetailsBean.setFoodURL("www");
                        }

                        mFoodDetailsBean.setFoodKey(mFoodObj.getString("FoodKey"));
                        mFoodDetailsBean.setFoodID(mFoodObj.getString("FoodID"));
                        mFoodDetailsBean.setCategoryID(mFoodObj
                                .getString("CategoryID"));
                        mFoodDetailsBean
                                .setCompanyID(mFoodObj.getString("CompanyID"));
                        mFoodDetailsBean.setUserID(mFoodObj.getString("UserID"));
                        mFoodDetailsBean.setName(mFoodObj.getString("Name"));
                        mFoodDetailsBean.setCalories(mFoodObj
                                .getString("Calories"));
                        mFoodDetailsBean.setFat(mFoodObj.getString("Fat"));
                        mFoodDetailsBean.setSodium(mFoodObj.getString("Sodium"));
                        mFoodDetailsBean.setCarbohydrates(mFoodObj
                                .getString("Carbohydrates"));
                        mFoodDetailsBean.setSaturatedFat(mFoodObj
                                .getString("SaturatedFat"));
                        mFoodDetailsBean.setCholesterol(mFoodObj
                                .getString("Cholesterol"));
                        mFoodDetailsBean.setProtein(mFoodObj.getString("Protein"));
                        mFoodDetailsBean.setFiber(mFoodObj.getString("Fiber"));
                        mFoodDetailsBean.setSugars(mFoodObj.getString("Sugars"));
                        mFoodDetailsBean.setPot(mFoodObj.getString("Pot"));
                        mFoodDetailsBean.setA(mFoodObj.getString("A"));
                        mFoodDetailsBean.setThi(mFoodObj.getString("Thi"));
                        mFoodDetailsBean.setRib(mFoodObj.getString("Rib"));
                        mFoodDetailsBean.setNia(mFoodObj.getString("Nia"));
                        mFoodDetailsBean.setB6(mFoodObj.getString("B6"));
                        mFoodDetailsBean.setB12(mFoodObj.getString("B12"));
                        mFoodDetailsBean.setFol(mFoodObj.getString("Fol"));
                        mFoodDetailsBean.setC(mFoodObj.getString("C"));
                        mFoodDetailsBean.setCalc(mFoodObj.getString("Calc"));
                        mFoodDetailsBean.setIron(mFoodObj.getString("Iron"));
                        mFoodDetailsBean.setMag(mFoodObj.getString("Mag"));
                        mFoodDetailsBean.setZn(mFoodObj.getString("Zn"));
                        mFoodDetailsBean.setServingSize(mFoodObj
                                .getString("ServingSize"));
                        mFoodDetailsBean.setFoodTags(mFoodObj.getString("FoodTags"));
                        mFoodDetailsBean.setFrequency(mFoodObj
                                .getString("Frequency"));
                        mFoodDetailsBean
                                .setAlcohol(mFoodObj.getString("Alcohol"));

                        mFoodDetailsBean.setFolate(mFoodObj.getString("Folate"));
                        mFoodDetailsBean.setTransfat(mFoodObj
                                .getString("Transfat"));
                        mFoodDetailsBean.setE(mFoodObj.getString("E"));
                        mFoodDetailsBean.setD(mFoodObj.getString("D"));

                        mFoodDetailsBean.setParentGroupID(mFoodObj.getString("ParentGroupID"));
                        mFoodDetailsBean.setMeasureID(mFoodObj.getString("MeasureID"));
                        mFoodDetailsBean.setGramWeight(mFoodObj.getString("GramWeight"));
                        // Added only after all its fields were read, so a detail list never holds
                        // a half-filled bean; a throw earlier in this bean abandons the whole
                        // entry.
                        mFoodDetailsArray.add(mFoodDetailsBean);

                    }

                    // The inner levels are attached before the outer ones: details to the meal
                    // food, meal food to the list, list to the entry.
                    mLogDataMealBean.setFoodDetailsArray(mFoodDetailsArray);
                    mFoodBeanArray.add(mLogDataMealBean);

                }
                mLogDataBean.setFoodsArray(mFoodBeanArray);


                // This class always passes true as the second argument.
                db.LogDataSyncToDatabase(mLogDataBean,true);

            }

            Log.e("Commit", "LogData completed");

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Commit", "LogData Failed  " + e);
        }


    }

    /**
     * Missing Food
     */

    public void setMissingFoodsTable(Context context, JSONObject mJsonObject) {


        // Maps one food object, not an array, into a DownSyncUserFoodsBean and writes it through
        // missingPlanFood on the caller's thread. It sets neither RecipeID nor FoodURL, reads the
        // measure fields from plural keys, and also reads a ScannedFood boolean. A missing key or
        // a bad Context is logged, and the food is not written.
        try {

            DownSyncUserFoodsBean mDownSyncUserFoodsBean = new DownSyncUserFoodsBean();

            if(mJsonObject.getString("FoodKey").equals(2719)){
                Log.e("","");
            }

            // Fields from FoodKey through ParentGroupID use the same keys as the user-food
            // mapping.
            mDownSyncUserFoodsBean.setFoodKey(mJsonObject.getString("FoodKey"));
            mDownSyncUserFoodsBean.setFoodID(mJsonObject.getString("FoodID"));
            mDownSyncUserFoodsBean
                    .setCategoryID(mJsonObject.getString("CategoryID"));
            mDownSyncUserFoodsBean
                    .setCompanyID(mJsonObject.getString("CompanyID"));
            mDownSyncUserFoodsBean.setUserID(mJsonObject.getString("UserID"));
            mDownSyncUserFoodsBean.setName(mJsonObject.getString("Name"));
            mDownSyncUserFoodsBean.setCalories(mJsonObject
                    .getString("Calories"));
            mDownSyncUserFoodsBean.setFat(mJsonObject.getString("Fat"));
            mDownSyncUserFoodsBean.setSodium(mJsonObject.getString("Sodium"));
            mDownSyncUserFoodsBean
                    .setCarbohydrates(mJsonObject.getString("Carbohydrates"));
            mDownSyncUserFoodsBean
                    .setSaturatedFat(mJsonObject.getString("SaturatedFat"));
            mDownSyncUserFoodsBean.setCholesterol(mJsonObject
                    .getString("Cholesterol"));
            mDownSyncUserFoodsBean.setProtein(mJsonObject.getString("Protein"));
            mDownSyncUserFoodsBean.setFiber(mJsonObject.getString("Fiber"));
            mDownSyncUserFoodsBean.setSugars(mJsonObject.getString("Sugars"));
            mDownSyncUserFoodsBean.setPot(mJsonObject.getString("Pot"));
            mDownSyncUserFoodsBean.setA(mJsonObject.getString("A"));
            mDownSyncUserFoodsBean.setThi(mJsonObject.getString("Thi"));
            mDownSyncUserFoodsBean.setRib(mJsonObject.getString("Rib"));
            mDownSyncUserFoodsBean.setNia(mJsonObject.getString("Nia"));
            mDownSyncUserFoodsBean.setB6(mJsonObject.getString("B6"));
            mDownSyncUserFoodsBean.setB12(mJsonObject.getString("B12"));
            mDownSyncUserFoodsBean.setFol(mJsonObject.getString("Fol"));
            mDownSyncUserFoodsBean.setC(mJsonObject.getString("C"));
            mDownSyncUserFoodsBean.setCalc(mJsonObject.getString("Calc"));
            mDownSyncUserFoodsBean.setIron(mJsonObject.getString("Iron"));
            mDownSyncUserFoodsBean.setMag(mJsonObject.getString("Mag"));
            mDownSyncUserFoodsBean.setZn(mJsonObject.getString("Zn"));
            mDownSyncUserFoodsBean.setServingSize(mJsonObject
                    .getString("ServingSize"));
            mDownSyncUserFoodsBean.setFoodTags(mJsonObject.getString("FoodTags"));
            mDownSyncUserFoodsBean
                    .setFrequency(mJsonObject.getString("Frequency"));
            mDownSyncUserFoodsBean.setAlcohol(mJsonObject.getString("Alcohol"));

            mDownSyncUserFoodsBean.setFolate(mJsonObject.getString("Folate"));
            mDownSyncUserFoodsBean
                    .setTransfat(mJsonObject.getString("Transfat"));
            mDownSyncUserFoodsBean.setE(mJsonObject.getString("E"));
            mDownSyncUserFoodsBean.setD(mJsonObject.getString("D"));

            mDownSyncUserFoodsBean.setParentGroupID(mJsonObject.getString("ParentGroupID"));

            // Plural keys are read here, while the sync steps read MeasureID and GramWeight; each
            // value is stored as the text getString returns.
            mDownSyncUserFoodsBean.setMeasureID(mJsonObject.getString("MeasureIDs"));
            mDownSyncUserFoodsBean.setGramWeight(mJsonObject.getString("GramWeights"));

            mDownSyncUserFoodsBean.setMeasureDescription(mJsonObject.getString("MeasureDescriptions"));

            // ScannedFood must be readable as a boolean; otherwise the method stops here and the
            // food is not written.
            mDownSyncUserFoodsBean.setScannedFood(mJsonObject.getBoolean("ScannedFood"));


            // The helper is looked up only after every field was read, so this method needs no
            // setup from either constructor.
            db = ((MyApplication) ((Activity) context).getApplication())
                    .getDBHelperObject();


            // A single write for the single food; there is no loop, so each missing food needs its
            // own call to this method.
            db.missingPlanFood(mDownSyncUserFoodsBean);

            Log.e("Commit", "Missing Food completed");

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Commit", "Missing-Food Failed :  " + e);
        }


    }


}
