// Stand-in for the app's backend server (DMGoWS SOAP service and JSON endpoints), written for this project.
// The My Moves JSON endpoints. Data keys:
//   "moves"          the move catalogue: [{MoveID, CompanyID, MoveName, VideoLink, Notes, CategoryID, TagID}]
//   "moveCategories" the body parts: [{CategoryID, Name}]
//   "moveTags"       the tags: [{TagID, CategoryID, Tag}]
//   user "myMoves"   the user's plans, each row linked to its parent by ParentUniqueID:
//     {"plans": [{PlanID, PlanName, Notes, UniqueID}],
//      "dates": [{UserPlanDateID, PlanDate ("yyyy-MM-ddT00:00:00"), UniqueID, ParentUniqueID (plan)}],
//      "moves": [{UserPlanMoveID, MoveID, UniqueID, ParentUniqueID (date)}] (MoveName, VideoLink, Notes: the
//               catalogue's unless the row has them),
//      "sets":  [{SetID, SetNumber, Unit1ID, Unit1Value, Unit2ID, Unit2Value, UniqueID, ParentUniqueID (move)}]}
// The caller is the user with that password: SyncUser sends it as AuthHash, GetMoves in its Authorization
// header as Base64 of "user:password" (the user name is not checked: Authenticate never sends it either);
// an unknown caller gets 404.
package standin;

import static standin.StandInServer.rows;
import static standin.StandInServer.find;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MovesCalls {
    private static final String[][] UPLOADS = {
        {"MobileUserPlanList", "plans", "PlanID"}, {"MobileUserPlanDateList", "dates", "UserPlanDateID"},
        {"MobileUserPlanMoveList", "moves", "UserPlanMoveID"}, {"MobileUserPlanMoveSetList", "sets", "SetID"}};

    static void register(final StandInServer s) {
        // GET MyMoves/GetMoves/{CompanyID}/true: the company's catalogue, for a user of that company.
        s.endpoint("/MyMoves/GetMoves/", (method, path, query, body) -> {
            String company = path.split("/")[3];
            JSONObject user = byPassword(s, password(StandInServer.header("Authorization")));
            if (user == null || !user.optString("CompanyID").equals(company)) {
                return null;
            }
            JSONArray out = new JSONArray();
            for (JSONObject m : rows(s.data.optJSONArray("moves"))) {
                if (m.optString("CompanyID").equals(company)) {
                    out.put(new JSONObject().put("moveID", m.getInt("MoveID")).put("companyID", m.getInt("CompanyID"))
                            .put("moveName", m.optString("MoveName")).put("videoLink", m.optString("VideoLink"))
                            .put("notes", m.optString("Notes"))
                            .put("moveCategories", new JSONArray().put(new JSONObject().put("categoryID", m.getInt("CategoryID"))))
                            .put("moveTags", new JSONArray().put(new JSONObject().put("tagID", m.getInt("TagID"))
                                    .put("moveID", m.getInt("MoveID")).put("tag", tag(s, m.getInt("TagID")).optString("Tag")))));
                }
            }
            return out.toString();
        });

        // GET api/List/WorkoutOffline: the whole catalogue (the app sends nothing that names a user).
        s.endpoint("/api/List/WorkoutOffline", (method, path, query, body) -> {
            JSONArray titles = new JSONArray(), parts = new JSONArray(), tags = new JSONArray();
            for (JSONObject m : rows(s.data.optJSONArray("moves"))) {
                titles.put(new JSONObject().put("WorkoutID", m.getInt("MoveID")).put("WorkoutCategoryID", m.getInt("CategoryID"))
                        .put("WorkoutTagsID", m.getInt("TagID")).put("WorkoutName", m.optString("MoveName"))
                        .put("Link", m.optString("VideoLink")).put("Notes", m.optString("Notes")));
            }
            for (JSONObject c : rows(s.data.optJSONArray("moveCategories"))) {
                parts.put(new JSONObject().put("WorkoutCategoryID", c.getInt("CategoryID")).put("WorkoutCategoryName", c.optString("Name")));
            }
            for (JSONObject t : rows(s.data.optJSONArray("moveTags"))) {
                tags.put(new JSONObject().put("WorkoutTagsID", t.getInt("TagID")).put("WorkoutCategoryID", t.getInt("CategoryID"))
                        .put("Tags", t.optString("Tag")));
            }
            return new JSONObject().put("Status", "true").put("ListOfTitle", titles).put("ListOfBodyPart", parts)
                    .put("ListOfTags", tags).toString();
        });

        // POST MobileAPI/SyncUser: keeps the uploaded rows with Status "New"; with SendAllServerData true
        // answers everything the user has, otherwise nothing new.
        s.endpoint("/MobileAPI/SyncUser", (method, path, query, body) -> {
            JSONObject in = new JSONObject(body);
            synchronized (s) {
                JSONObject user = byPassword(s, in.optString("AuthHash"));
                if (user == null) {
                    return null;
                }
                JSONObject mine = user.optJSONObject("myMoves");
                if (mine == null) {
                    user.put("myMoves", mine = new JSONObject());
                }
                store(in, mine);
                return answer(s, user, mine, in.optBoolean("SendAllServerData")).toString();
            }
        });
    }

    private static void store(JSONObject in, JSONObject mine) throws JSONException {
        String lastMove = null;
        for (String[] u : UPLOADS) {
            JSONArray kept = mine.optJSONArray(u[1]);
            if (kept == null) {
                mine.put(u[1], kept = new JSONArray());
            }
            for (JSONObject r : rows(in.optJSONArray(u[0]))) {
                if (!r.optString("Status").equals("New")) {
                    continue;
                }
                if (u[1].equals("sets")) { // sent without an id: it belongs to the move it names, else the move sent with it
                    if (r.optString("ParentUniqueID", lastMove) == null
                            || same(kept, r.put("ParentUniqueID", r.optString("ParentUniqueID", lastMove)))) {
                        continue;
                    }
                    r.put("UniqueID", "S-" + nextId(kept, u[2]));
                } else if (find(kept, "UniqueID", r.optString("UniqueID")) != null) {
                    continue;
                }
                if (u[1].equals("moves")) {
                    lastMove = r.optString("UniqueID");
                }
                r.put(u[2], nextId(kept, u[2]));
                r.remove("Status");
                kept.put(r);
            }
        }
    }

    private static JSONObject answer(StandInServer s, JSONObject user, JSONObject mine, boolean all) throws JSONException {
        JSONArray custom = new JSONArray(), plans = new JSONArray(), dates = new JSONArray(), moves = new JSONArray(),
                sets = new JSONArray();
        for (JSONObject m : all ? rows(s.data.optJSONArray("moves")) : new ArrayList<JSONObject>()) {
            if (m.optString("CompanyID").equals(user.optString("CompanyID"))) {
                custom.put(new JSONObject().put("MoveID", m.getInt("MoveID")).put("CompanyID", m.getInt("CompanyID"))
                        .put("MoveName", m.optString("MoveName")).put("VideoLink", m.optString("VideoLink"))
                        .put("Notes", m.optString("Notes")));
            }
        }
        for (JSONObject p : all ? rows(mine.optJSONArray("plans")) : new ArrayList<JSONObject>()) {
            plans.put(common(p).put("PlanID", p.optInt("PlanID")).put("UserID", user.optInt("UserID"))
                    .put("PlanName", p.optString("PlanName")).put("Notes", p.optString("Notes")).put("UserPlanDates", ""));
        }
        for (JSONObject d : all ? rows(mine.optJSONArray("dates")) : new ArrayList<JSONObject>()) {
            dates.put(common(d).put("UserPlanDateID", d.optInt("UserPlanDateID"))
                    .put("PlanID", parentId(mine, "plans", d, "PlanID")).put("PlanDate", d.optString("PlanDate"))
                    .put("UserPlanMoves", ""));
        }
        for (JSONObject m : all ? rows(mine.optJSONArray("moves")) : new ArrayList<JSONObject>()) {
            JSONObject c = catalogue(s, m.optInt("MoveID"));
            moves.put(common(m).put("UserPlanMoveID", m.optInt("UserPlanMoveID"))
                    .put("UserPlanDateID", parentId(mine, "dates", m, "UserPlanDateID")).put("MoveID", m.optInt("MoveID"))
                    .put("MoveName", m.optString("MoveName", c.optString("MoveName")))
                    .put("VideoLink", m.optString("VideoLink", c.optString("VideoLink")))
                    .put("Notes", m.optString("Notes", c.optString("Notes"))).put("UserPlanMoveSets", ""));
        }
        for (JSONObject t : all ? rows(mine.optJSONArray("sets")) : new ArrayList<JSONObject>()) {
            sets.put(common(t).put("SetID", t.optInt("SetID")).put("UserPlanMoveID", parentId(mine, "moves", t, "UserPlanMoveID"))
                    .put("SetNumber", t.optInt("SetNumber")).put("Unit1ID", t.optInt("Unit1ID"))
                    .put("Unit1Value", t.optInt("Unit1Value")).put("Unit2ID", t.optInt("Unit2ID"))
                    .put("Unit2Value", t.optInt("Unit2Value")).put("Unit1Name", t.optString("Unit1Name"))
                    .put("Unit2Name", t.optString("Unit2Name")));
        }
        return new JSONObject().put("ServerCustomMoveList", custom).put("ServerUserPlanList", plans)
                .put("ServerUserPlanDateList", dates).put("ServerUserPlanMoveList", moves).put("ServerUserPlanMoveSetList", sets);
    }

    /** The fields every downloaded row has. */
    private static JSONObject common(JSONObject r) throws JSONException {
        return new JSONObject().put("UniqueID", r.optString("UniqueID")).put("ParentUniqueID", r.optString("ParentUniqueID"))
                .put("LastUpdated", r.optString("LastUpdated")).put("Status", "Normal").put("SyncResult", "");
    }

    private static int parentId(JSONObject mine, String list, JSONObject r, String idKey) {
        JSONObject parent = find(mine.optJSONArray(list), "UniqueID", r.optString("ParentUniqueID"));
        return parent == null ? 0 : parent.optInt(idKey);
    }

    private static boolean same(JSONArray kept, JSONObject set) {
        for (JSONObject k : rows(kept)) {
            boolean equal = true;
            for (String key : new String[] {"ParentUniqueID", "SetNumber", "Unit1ID", "Unit1Value", "Unit2ID", "Unit2Value"}) {
                equal &= k.optString(key).equals(set.optString(key));
            }
            if (equal) {
                return true;
            }
        }
        return false;
    }

    private static int nextId(JSONArray rows, String idKey) {
        int max = 0;
        for (JSONObject r : rows(rows)) {
            max = Math.max(max, r.optInt(idKey));
        }
        return max + 1;
    }

    private static JSONObject catalogue(StandInServer s, int moveId) {
        for (JSONObject m : rows(s.data.optJSONArray("moves"))) {
            if (m.optInt("MoveID") == moveId) {
                return m;
            }
        }
        return new JSONObject();
    }

    private static JSONObject tag(StandInServer s, int tagId) {
        for (JSONObject t : rows(s.data.optJSONArray("moveTags"))) {
            if (t.optInt("TagID") == tagId) {
                return t;
            }
        }
        return new JSONObject();
    }

    private static JSONObject byPassword(StandInServer s, String password) {
        for (JSONObject u : rows(s.data.optJSONArray("users"))) {
            if (password != null && u.optString("Password").equals(password) && !u.optBoolean("Terminated")) {
                return u;
            }
        }
        return null;
    }

    /** The password in an Authorization value: Base64 of "user:password". */
    private static String password(String authorization) {
        try {
            String pair = new String(Base64.getDecoder().decode(authorization), StandardCharsets.UTF_8);
            return pair.substring(pair.indexOf(':') + 1);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
