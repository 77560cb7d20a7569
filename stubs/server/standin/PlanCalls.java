// Stand-in for the app's backend server (DMGoWS SOAP service and JSON endpoints), written for this project.
// The plan, grocery and food SOAP calls. Data keys:
// - user record "Plans": [{MealID, MealName, MealTypeID, MealNotes: [{MealCode, MealNote}],
//   MealItems: [{FoodID (a food's FoodKey), MeasureID, MealCode (0-5), NumberOfServings}]}]
// - top level "FoodCategories": [{CategoryID, Name}]: the category names of the grocery list
// - foods come from the shared top-level "foods".
package standin;

import static standin.StandInServer.find;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;

final class PlanCalls {
    static void register(StandInServer s) {
        s.soap("GetUserPlannedMealNames", p -> plans(s, p).toString());
        s.soap("GetFoodNew", p -> foodNew(s, p));
        s.soap("GetGroceryList", p -> groceryList(s, p));
        s.soap("saveChanges", p -> saveChanges(s, p));
        s.soap("DeleteMealItem", p -> deleteMealItem(s, p));
    }

    private static JSONObject food(StandInServer s, String foodKey) {
        return find(s.data.optJSONArray("foods"), "FoodKey", foodKey);
    }

    private static JSONObject plan(JSONObject user, String mealID) throws Exception {
        JSONArray plans = user.optJSONArray("Plans");
        for (int i = 0; plans != null && i < plans.length(); i++) {
            if (plans.getJSONObject(i).optString("MealID").equals(mealID)) {
                return plans.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException("no plan " + mealID);
    }

    /** The user's plans; each item carries its food's CategoryID, RecipeID and FoodURL when the food is known. */
    private static JSONArray plans(StandInServer s, Map<String, String> p) throws Exception {
        JSONArray plans = s.user(p).optJSONArray("Plans");
        JSONArray answer = new JSONArray();
        for (int i = 0; plans != null && i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            JSONArray items = new JSONArray();
            for (int j = 0; j < plan.getJSONArray("MealItems").length(); j++) {
                JSONObject item = new JSONObject(plan.getJSONArray("MealItems").getJSONObject(j).toString());
                JSONObject food = food(s, item.optString("FoodID"));
                if (food != null) {
                    item.put("CategoryID", food.opt("CategoryID")).put("RecipeID", food.opt("RecipeID"))
                            .put("FoodURL", food.opt("FoodURL"));
                }
                items.put(item);
            }
            answer.put(new JSONObject().put("MealID", plan.get("MealID")).put("MealName", plan.get("MealName"))
                    .put("MealTypeID", plan.opt("MealTypeID")).put("MealNotes", plan.optJSONArray("MealNotes"))
                    .put("MealItems", items));
        }
        return answer;
    }

    /** The food with that FoodKey (none if unknown), its one measure given as the comma lists the app splits. */
    private static String foodNew(StandInServer s, Map<String, String> p) throws Exception {
        s.user(p);
        JSONArray answer = new JSONArray();
        JSONObject food = food(s, p.get("FoodKey"));
        if (food != null) {
            answer.put(new JSONObject(food.toString()).put("MeasureIDs", food.get("MeasureID"))
                    .put("GramWeights", food.get("GramWeight"))
                    .put("MeasureDescriptions", food.get("MeasureDescription"))
                    .put("ScannedFood", food.optBoolean("ScannedFood")));
        }
        return answer.toString();
    }

    /** Every item of the chosen plans with its food, servings of one food added up, by category name, in plan order. */
    private static String groceryList(StandInServer s, Map<String, String> p) throws Exception {
        JSONObject user = s.user(p);
        Map<String, String> categoryNames = new TreeMap<String, String>();
        JSONArray categories = s.data.optJSONArray("FoodCategories");
        for (int i = 0; categories != null && i < categories.length(); i++) {
            categoryNames.put(categories.getJSONObject(i).optString("CategoryID"), categories.getJSONObject(i).optString("Name"));
        }
        Map<String, Map<String, JSONObject>> byCategory = new LinkedHashMap<String, Map<String, JSONObject>>();
        JSONArray chosen = new JSONArray(p.get("strJSON"));
        for (int i = 0; i < chosen.length(); i++) {
            JSONObject plan;
            try {
                plan = plan(user, chosen.getJSONObject(i).optString("MealID"));
            } catch (IllegalArgumentException unknownPlan) {
                continue;
            }
            JSONArray items = plan.getJSONArray("MealItems");
            for (int j = 0; j < items.length(); j++) {
                JSONObject food = food(s, items.getJSONObject(j).optString("FoodID"));
                if (food == null) {
                    continue;
                }
                String category = categoryNames.getOrDefault(food.optString("CategoryID"), "Other");
                Map<String, JSONObject> foods = byCategory.computeIfAbsent(category, k -> new LinkedHashMap<String, JSONObject>());
                JSONObject row = foods.get(food.optString("FoodKey"));
                if (row == null) {
                    row = new JSONObject().put("FoodName", food.optString("Name"))
                            .put("Description", food.optString("MeasureDescription")).put("NumberOfServings", 0.0);
                    foods.put(food.optString("FoodKey"), row);
                }
                row.put("NumberOfServings", row.getDouble("NumberOfServings") + items.getJSONObject(j).getDouble("NumberOfServings"));
            }
        }
        JSONArray answer = new JSONArray();
        for (Map.Entry<String, Map<String, JSONObject>> e : byCategory.entrySet()) {
            answer.put(new JSONObject().put("CategoryName", e.getKey()).put("CategoryItems", new JSONArray(e.getValue().values())));
        }
        return answer.toString();
    }

    /** Sets the servings of the plan's food in that meal, adding the food when the meal lacks it. */
    private static String saveChanges(StandInServer s, Map<String, String> p) throws Exception {
        synchronized (s) {
            JSONArray items = plan(s.user(p), p.get("MealID")).getJSONArray("MealItems");
            JSONObject item = null;
            for (int i = 0; i < items.length() && item == null; i++) {
                if (sameItem(items.getJSONObject(i), p)) {
                    item = items.getJSONObject(i);
                }
            }
            if (item == null) {
                item = new JSONObject().put("FoodID", p.get("FoodID")).put("MealCode", Integer.parseInt(p.get("MealCode")));
                items.put(item);
            }
            item.put("MeasureID", p.get("MeasureID")).put("NumberOfServings", p.get("NumberOfServings"));
            return "true";
        }
    }

    /** Removes the plan's food from that meal. */
    private static String deleteMealItem(StandInServer s, Map<String, String> p) throws Exception {
        synchronized (s) {
            JSONArray items = plan(s.user(p), p.get("MealID")).getJSONArray("MealItems");
            for (int i = 0; i < items.length(); i++) {
                if (sameItem(items.getJSONObject(i), p)) {
                    items.remove(i);
                    return "true";
                }
            }
            throw new IllegalArgumentException("no such item in plan " + p.get("MealID"));
        }
    }

    private static boolean sameItem(JSONObject item, Map<String, String> p) {
        return item.optString("FoodID").equals(p.get("FoodID")) && item.optString("MealCode").equals(p.get("MealCode"));
    }
}
