// Stand-in for the app's backend server (DMGoWS SOAP service and JSON endpoints), written for this project.
// The login and sync SOAP calls and the splash graphic. Data keys of this area:
//   user record: "MobileGraphic" (file name of the splash graphic, optional), "Reserved" (boolean, optional),
//     "Profile" {Weight, WeightGoal, Height, Goals, BirthDate, Profession, BodyType, GoalStartDate,
//       ProteinRequirements, ProteinRatio, CarbRatio, FatRatio, Gender, Lactation, GoalRate, BMR, GeneralUnits,
//       EnergyUnit}, "Weight" and "BodyFat" [{LogDate, Value}],
//     "Meals" [{MealID, MealDate, Foods: [{MealCode, FoodID (a food's FoodKey), MeasureID, NumberOfServings}]}],
//     "FavoriteFoods" [{FoodID, MeasureID}],
//     "FavoriteMeals" [{MealFavoriteID, MealFavoriteName, Items: [{FoodID, MeasureID, NumberOfServings}]}],
//     "ExerciseLogs" [{ExerciseID, ExerciseDate (yyyy-MM-dd HH:mm:ss), Duration}];
//   top level: "MobileGraphics" {file name: the image, base64}.
// LastSync is not read: every answer holds all of the user's data. The Save* calls take "strJSON", the rows
// of the app's upload queries (their column names), and answer [{ID: server id, GoID: the row's local id}]
// where the app gets ids back, "true" elsewhere.
package standin;

import static standin.StandInServer.rows;
import static standin.StandInServer.find;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class LoginCalls {
    static final String TERMINATED = "Service has been terminated. Contact your plan provider.";
    static final String[] FOOD = ("FoodKey FoodID Name CategoryID CompanyID UserID Calories Fat Sodium Carbohydrates"
            + " SaturatedFat Cholesterol Protein Fiber Sugars Pot A Thi Rib Nia B6 B12 Fol C Calc Iron Mag Zn ServingSize"
            + " FoodTags Frequency Alcohol Folate Transfat E D ParentGroupID RecipeID FoodURL MeasureID GramWeight"
            + " MeasureDescription").split(" ");

    static void register(final StandInServer s) {
        s.soap("Authenticate", p -> {
            JSONObject u = find(array(s.data, "users"), "Password", p.get("AuthKey"));
            JSONObject answer = new JSONObject().put("Status", u != null && !u.optBoolean("Terminated"));
            if (u == null) {
                answer.put("Message", "Invalid password.");
            } else if (u.optBoolean("Terminated")) {
                answer.put("Message", TERMINATED);
            } else {
                answer.put("Message", "").put("Reserved", u.optBoolean("Reserved"));
                for (String key : new String[] {"UserID", "CompanyID", "Email1", "Email2", "Token", "MobileGraphic"}) {
                    answer.putOpt(key, u.opt(key));
                }
            }
            return new JSONArray().put(answer).toString();
        });
        s.soap("GetUserData", p -> {
            JSONObject u = s.user(p);
            JSONObject profile = new JSONObject(u.getJSONObject("Profile").toString())
                    .put("HostName", u.get("HostName")).put("CompanyID", u.get("CompanyID"));
            JSONArray log = new JSONArray();
            for (JSONObject meal : list(u, "Meals")) {
                JSONArray foods = new JSONArray();
                for (JSONObject item : list(meal, "Foods")) {
                    foods.put(new JSONObject(item.toString()).put("MealID", meal.get("MealID"))
                            .put("FoodDetails", matching(array(s.data, "foods"), "FoodKey", item.getString("FoodID"))));
                }
                log.put(new JSONObject().put("MealID", meal.get("MealID")).put("MealDate", meal.get("MealDate")).put("Foods", foods));
            }
            return new JSONObject().put("User", new JSONArray().put(profile)).put("Weight", array(u, "Weight"))
                    .put("BodyFat", array(u, "BodyFat")).put("UserFoods", matching(array(s.data, "foods"), "UserID", u.getString("UserID")))
                    .put("CompanyFoods", matching(array(s.data, "foods"), "CompanyID", u.getString("CompanyID")))
                    .put("LogData", log).toString();
        });
        s.soap("SyncFavoriteFoods", p -> array(s.user(p), "FavoriteFoods").toString());
        s.soap("SyncFavoriteMeals", p -> {
            JSONArray meals = new JSONArray();
            for (JSONObject meal : list(s.user(p), "FavoriteMeals")) {
                meals.put(new JSONObject().put("MealFavoriteID", meal.get("MealFavoriteID"))
                        .put("MealFavoriteName", meal.get("MealFavoriteName")));
            }
            return meals.toString();
        });
        s.soap("SyncExerciseLogNew", p -> {
            JSONArray logs = array(s.user(p), "ExerciseLogs");
            return new JSONArray().put(new JSONObject().put("TotalCount", logs.length()).put("ExerciseLogs", page(logs, p))).toString();
        });
        s.soap("GetFavoriteMealItems", p -> {
            JSONObject meal = find(array(s.user(p), "FavoriteMeals"), "MealFavoriteID", p.get("MealID"));
            return meal == null ? "[]" : array(meal, "Items").toString();
        });
        s.soap("SyncFoodsNew", p -> { // the company's foods; a page past the end has no TotalCount
            JSONArray foods = matching(array(s.data, "foods"), "CompanyID", s.user(p).getString("CompanyID"));
            JSONArray page = page(foods, p);
            return page.length() == 0 ? "[]"
                    : new JSONArray().put(new JSONObject().put("TotalCount", foods.length()).put("Foods", page)).toString();
        });

        s.soap("SaveMeal", p -> save(s, p, "Meals", "MealID", "MealID", (u, row, id) -> new JSONObject().put("MealID", id)
                .put("MealDate", row.get("MealDate")).put("Foods", new JSONArray())));
        s.soap("SaveMealItems", p -> store(s, p, (u, row) -> replace(stored(owner(u, "Meals", "MealID", row.getString("MealID")), "Foods"),
                new JSONObject().put("MealCode", row.get("MealCode")).put("FoodID", row.get("FoodID"))
                        .put("MeasureID", row.get("MeasureID")).put("NumberOfServings", row.get("NumberOfServings")),
                "FoodID", "MealCode")));
        s.soap("SaveExerciseLogs", p -> store(s, p, (u, row) -> { // one entry a day and ExerciseID, as the app keys them
            JSONArray logs = stored(u, "ExerciseLogs");
            String day = row.getString("Log_Date").substring(0, 10);
            int i = 0;
            while (i < logs.length() && !(logs.getJSONObject(i).optString("ExerciseID").equals(row.optString("ExerciseID"))
                    && logs.getJSONObject(i).optString("ExerciseDate").startsWith(day))) {
                i++;
            }
            logs.put(i, new JSONObject().put("ExerciseID", row.get("ExerciseID")).put("ExerciseDate", row.get("Log_Date"))
                    .put("Duration", row.get("Exercise_Time_Minutes")));
        }));
        s.soap("SaveWeightLogs", p -> store(s, p, (u, row) -> replace(stored(u, "Weight"),
                new JSONObject().put("LogDate", row.get("logtime")).put("Value", row.optString("weight")), "LogDate")));
        s.soap("SaveFavoriteFood", p -> store(s, p, (u, row) -> replace(stored(u, "FavoriteFoods"),
                new JSONObject().put("FoodID", row.get("FoodID")).put("MeasureID", row.get("MeasureID")), "FoodID")));
        s.soap("SaveFavoriteMeal", p -> save(s, p, "FavoriteMeals", "MealFavoriteID", "Favorite_MealID", (u, row, id) -> new JSONObject()
                .put("MealFavoriteID", id).put("MealFavoriteName", row.get("Favorite_Meal_Name")).put("Items", new JSONArray())));
        s.soap("SaveFavoriteMealItem", p -> store(s, p, (u, row) -> replace(
                stored(owner(u, "FavoriteMeals", "MealFavoriteID", row.getString("Favorite_Meal_ID")), "Items"),
                new JSONObject().put("FoodID", row.get("FoodKey")).put("MeasureID", row.get("MeasureID"))
                        .put("NumberOfServings", row.get("Servings")), "FoodID")));
        s.soap("SaveFoodNew", p -> save(s, p, null, "FoodKey", "FoodKey", (u, row, id) -> {
            JSONObject food = new JSONObject(row.toString()).put("FoodKey", id).put("UserID", u.get("UserID"));
            for (String key : FOOD) {
                food.put(key, food.optString(key));
            }
            return food;
        }));

        s.endpoint("/CustomMobileGraphics/", (method, path, query, body) -> {
            JSONObject graphics = s.data.optJSONObject("MobileGraphics");
            String image = graphics == null ? null : graphics.optString(path.substring("/CustomMobileGraphics/".length()), null);
            return image == null ? null : Base64.getDecoder().decode(image);
        });
    }

    interface Row {
        void store(JSONObject user, JSONObject row) throws Exception;
    }

    interface NewRow {
        JSONObject make(JSONObject user, JSONObject row, int id) throws Exception;
    }

    /** Stores each uploaded row; answers "true". */
    static String store(StandInServer s, Map<String, String> p, Row row) throws Exception {
        JSONObject u = s.user(p);
        synchronized (s) {
            for (JSONObject r : rows(new JSONArray(p.get("strJSON")))) {
                row.store(u, r);
            }
        }
        return "true";
    }

    /** Adds each uploaded row to the user's list under key (null: the shared "foods") with a new idKey; rowIdKey: its local id. */
    static String save(StandInServer s, Map<String, String> p, String key, String idKey, String rowIdKey, NewRow make) throws Exception {
        JSONObject u = s.user(p);
        JSONArray ids = new JSONArray();
        synchronized (s) {
            JSONArray to = key == null ? stored(s.data, "foods") : stored(u, key);
            for (JSONObject r : rows(new JSONArray(p.get("strJSON")))) {
                int id = 1;
                for (JSONObject o : rows(to)) {
                    id = Math.max(id, o.optInt(idKey) + 1);
                }
                to.put(make.make(u, r, id));
                ids.put(new JSONObject().put("ID", id).put("GoID", r.get(rowIdKey)));
            }
        }
        return ids.toString();
    }

    /** Puts value in place of the entry that has the same keys, or adds it. */
    static void replace(JSONArray a, JSONObject value, String... keys) throws Exception {
        int i = 0;
        for (; i < a.length(); i++) {
            boolean same = true;
            for (String key : keys) {
                same &= a.getJSONObject(i).optString(key).equals(value.optString(key));
            }
            if (same) {
                break;
            }
        }
        a.put(i, value);
    }

    /** The entry of the user's list under key whose idKey is id; the call fails if there is none. */
    static JSONObject owner(JSONObject u, String key, String idKey, String id) {
        JSONObject o = find(array(u, key), idKey, id);
        if (o == null) {
            throw new IllegalArgumentException("no " + idKey + " " + id);
        }
        return o;
    }

    static JSONArray matching(JSONArray a, String key, String value) {
        JSONArray found = new JSONArray();
        for (JSONObject o : rows(a)) {
            if (o.optString(key).equals(value)) {
                found.put(o);
            }
        }
        return found;
    }

    /** Page PageNumber (from 1) of PageSize entries. */
    static JSONArray page(JSONArray all, Map<String, String> p) throws Exception {
        int size = Integer.parseInt(p.get("PageSize"));
        JSONArray page = new JSONArray();
        for (int i = (Integer.parseInt(p.get("PageNumber")) - 1) * size; page.length() < size && i < all.length(); i++) {
            page.put(all.get(i));
        }
        return page;
    }

    /** The array under key, or an empty one. */
    static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** The array under key, stored there first if missing. */
    static JSONArray stored(JSONObject o, String key) throws Exception {
        if (o.optJSONArray(key) == null) {
            o.put(key, new JSONArray());
        }
        return o.getJSONArray(key);
    }

    static List<JSONObject> list(JSONObject o, String key) {
        return rows(o.optJSONArray(key));
    }
}
