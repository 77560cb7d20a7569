/*
 * Keeps a workout app's local data in one SQLite database and gives the rest of the program one
 * method per query or change. It holds four levels of server plan data: plans, plan dates, moves
 * and sets. Each level points to the one above through an id column and a ParentUniqueID text
 * column. It also holds user workout rows with their method rows, lookup lists of titles, body
 * parts and tags, small tables of deleted ids and per-date comments, and a spinner selection
 * table. Most write methods open the writable database, run one statement and close it. Each
 * search returns a live Cursor, and callers read its columns through the public name constants.
 */
package com.seldabex.go.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper_myMoves extends SQLiteOpenHelper {

    // Database Version
    private static int DATABASE_VERSION = 1;
    // Database Name
    public static final String DATABASE_NAME = "MyMoves.db";


    /**
     * User workout rows, one per insertData call; several rows can share a WorkoutTemplateId, so
     * updates keyed on that column change all of them.
     */
    public static final String TABLE_NAME = "UserWorkoutPlan_Table";
    public static final String COL_1 = "MON_YEAR";
    public static final String COL_2 = "WorkoutDate";
    public static final String COL_3 = "WorkoutTemplateId";
    public static final String COL_4 = "TemplateName";
    public static final String COL_5 = "ExerciseName";
    public static final String COL_6 = "workout";
    public static final String COL_7 = "WorkoutMethodID";
    public static final String COL_8 = "ExerciseNotes";
    public static final String COL_9 = "VideoURL";
    public static final String COL_10 = "UserID";
    public static final String COL_11 = "UserName";
    public static final String COL_12 = "CategoryID";
    public static final String COL_13 = "CategoryName";
    public static final String COL_14 = "ProcessID";
    public static final String COL_15 = "TagsId";
    public static final String COL_16 = "Tags";
    public static final String COL_17 = "WorkoutID";
    public static final String COL_18 = "SessionNotes";
    public static final String COL_19 = "Status";
    public static final String COL_20 = "Comments";
    public static final String COL_21 = "WorkoutUserID";
    public static final String COL_22 = "Edited";
    public static final String COL_23 = "WorkoutUserDateID";
    public static final String COL_24 = "Function";
    public static final String COL_25 = "IsEdited";

    /**
     * Workout method rows, keyed for updates by WorkoutMethodID alone or by WorkoutMethodID with
     * WorkoutMethodValueID, and for set deletes by WorkoutMethodValueID.
     */
    public static final String workout_Table = "workout_Table";
    public static final String COL1_1 = "WorkoutTemplateId";
    public static final String COL1_2 = "WorkoutMethodID";
    public static final String COL1_3 = "WorkoutMethodValueID";
    public static final String COL1_4 = "P1Number";
    public static final String COL1_5 = "TableP2ID";
    public static final String COL1_6 = "TableP2Name";
    public static final String COL1_7 = "P2Value";
    public static final String COL1_8 = "TableP3ID";
    public static final String COL1_9 = "TableP3Name";
    public static final String COL1_10 = "P3Value";
    /**
     * The create statement spells these two columns Edited_Workout and Add_Workout; SQLite column
     * names ignore case, so these constants and the literal names in the update queries still
     * reach the same columns.
     */
    public static final String COL1_11 = "Edited_workout";
    public static final String COL1_12 = "Add_workout";
    public static final String COL1_13 = "Edited_method";

    /**
     * Lookup list of workout titles, read by tag id or by workout id.
     */
    public static final String ListOfTitle_Table="ListOfTitle_Table";
    public static final String COL2_1 = "WorkoutID";
    public static final String COL2_2 = "WorkoutCategoryID";
    public static final String COL2_3 = "WorkoutTagsID";
    public static final String COL2_4 = "WorkoutName";
    public static final String COL2_5 = "Link";
    public static final String COL2_6 = "Notes";

    /**
     * Lookup list of body part categories, read as a whole by getAllDataBodyPart_Table.
     */
    public static final String ListOfBodyPart_Table="ListOfBodyPart_Table";
    public static final String COL3_1 = "WorkoutCategoryID";
    public static final String COL3_2 = "WorkoutCategoryName";

    /**
     * Lookup list of tags, each tied to a category id so SearchselectedCategoryId can filter them.
     */
    public static final String ListOfTags_Table="ListOfTags_Table";
    public static final String COL4_1 = "WorkoutTagsID";
    public static final String COL4_2 = "WorkoutCategoryID";
    public static final String COL4_3 = "Tags";

    /**
     * Pairs of template id and user date id written by Insert_DeleteTable and read back as a whole
     * by getDeleteTable.
     */
    public static final String Delete_Table="Delete_Table";
    public static final String COL5_1 = "WorkoutTemplateId";
    public static final String COL5_2 = "WorkoutUserDateID";

    /**
     * Comment text per workout date; rows are matched by exact date for updates and deletes, and
     * by substring for searches.
     */
    public static final String Comments_Table="Comments_Table";
    public static final String COL6_1="WorkoutDate";
    public static final String COL6_2="Comments";

    /**
     * Single-column list of WorkoutMethodValueID values written by Insert_DeletesetTable;
     * deleteset does not write here.
     */
    public static final String Deleteset_Table="Deleteset_Table";
    public static final String COL7_1 = "WorkoutMethodValueID";

    /**
     * Rows of method id, method value id and two integer values, written only by
     * insert_WorkoutMethodUpdate_Table.
     */
    public static final String WorkoutMethodUpdate_Table="WorkoutMethodUpdate_Table";
    public static final String COL8_1 = "WorkoutMethodID";
    public static final String COL8_2 = "WorkoutMethodValueID";
    public static final String COL8_3 = "Methodp2";
    public static final String COL8_4="Methodp3";

    /**
     * No cursor factory is given, so SQLite's default cursors are used; the database is opened
     * lazily on the first getWritableDatabase or getReadableDatabase call.
     */
    public DataBaseHelper_myMoves(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file has no tables yet, and from onUpgrade after all tables are
     * dropped.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The four server plan tables are built from the nCOL constants declared at the bottom of
        // the class. Those are compile-time constants, so they can be used here even though they
        // are declared later.
        String createfirstTable = "create table " + ServerUserPlanList_Table + "("+ nCOL_1+ " INTEGER,"+nCOL_2 + " INTEGER,"+
                nCOL_3 + " TEXT,"+nCOL_4 + " TEXT,"+nCOL_5 + " TEXT, "+nCOL_6 + " TEXT,"+nCOL_7 + " TEXT,"+nCOL_8 + " TEXT, "+nCOL_9 + " TEXT"+")";

        String createsecondTable = "create table " + ServerUserPlanDateList_Table + "("+ nCOL2_1+ " INTEGER,"+nCOL2_2 + " INTEGER,"+
                nCOL2_3 + " TEXT,"+nCOL2_4 + " TEXT, "+nCOL2_5 + " TEXT,"+nCOL2_6 + " TEXT,"+nCOL2_7 + " TEXT, "+nCOL2_8 + " TEXT , "+nCOL2_9 + " TEXT"+")";

        String createthirdTable = "create table " + ServerUserPlanMoveList_Table + "("+ nCOL3_1+ " INTEGER,"+
                nCOL3_2 + " INTEGER,"+nCOL3_3 + " INTEGER,"+nCOL3_4 + " TEXT,"+nCOL3_5 + " TEXT,"+nCOL3_6 + " TEXT," +nCOL3_7 + " TEXT, " +
                nCOL3_8 + " TEXT,"+nCOL3_9 + " TEXT"+","+nCOL3_10 + " TEXT, "+nCOL3_11 + " TEXT , "+nCOL3_12 + " TEXT,"+nCOL3_13 + " TEXT"+")";

        String createFourthTable = "create table " + ServerUserPlanMoveSetList_Table + "( "+ nCOL4_1+ " INTEGER, "+nCOL4_2 + " INTEGER,"+
                nCOL4_3 + " INTEGER,"+nCOL4_4 + " INTEGER,"+nCOL4_5 + " INTEGER,"+nCOL4_6 + " INTEGER,"+nCOL4_7 + " TEXT,"+nCOL4_8 + " TEXT,"+
                nCOL4_9+" TEXT,"+nCOL4_10+" TEXT, "+nCOL4_11+" TEXT,"+nCOL4_12+" TEXT,"+nCOL4_13+" TEXT, "+nCOL4_14+" TEXT"+")";

        // Twenty-five columns in COL_1 to COL_25 order; insertData fills the first twenty-four, so
        // IsEdited starts as NULL.
        String createetable = "create table " + TABLE_NAME + "("+ COL_1 + " TEXT,"+COL_2 + " TEXT ,"+ COL_3 + " INTEGER,"+COL_4 + " TEXT,"+
                COL_5 + " TEXT,"+COL_6 + " TEXT,"+ COL_7 + " INTEGER,"+COL_8 + " TEXT,"+COL_9 + " TEXT,"+COL_10 + " INTEGER,"+
                COL_11 + " TEXT, "+COL_12 + " INTEGER, "+COL_13 + " TEXT, "+COL_14 + " INTEGER, "+COL_15 + " INTEGER, "+
                COL_16 + " TEXT, "+COL_17 + " INTEGER, "+COL_18 + " TEXT,"+COL_19 + " TEXT,"+COL_20 + " TEXT,"+COL_21 + " INTEGER," +
                COL_22  +" TEXT," + COL_23  +" INTEGER ,"+COL_24 + " TEXT,"+COL_25 + " TEXT"  + ")";

        // TEXT columns for the three flags hold the status strings set by the update methods; the
        // INTEGER columns give numeric affinity to the quoted numbers the inserts write.
        String createetable1 = "create table " + workout_Table + "("+ COL1_1 + " INTEGER,"+COL1_2 + " INTEGER," + COL1_3 + " INTEGER,"+
                COL1_4 + " INTEGER,"+COL1_5 + " INTEGER,"+COL1_6 + " TEXT,"+ COL1_7 + " INTEGER,"+COL1_8 + " INTEGER,"+COL1_9 + " TEXT,"+
                COL1_10 + " INTEGER,Edited_Workout TEXT,Add_Workout TEXT," + COL1_13 + " TEXT"+")";

        String createtable_ListOfTitle_Table = "create table " + ListOfTitle_Table + "("+ COL2_1 + " INTEGER,"+
                COL2_2 + " INTEGER,"+COL2_3 + " INTEGER,"+COL2_4 + " TEXT,"+COL2_5 + " TEXT,"+COL2_6 + " TEXT"+")";

        String createtable_ListOfBodyPart_Table = "create table " + ListOfBodyPart_Table + "("+ COL3_1 + " INTEGER," + COL3_2 + " TEXT"+")";

        String createtable_ListOfTags_Table = "create table " + ListOfTags_Table + "("+ COL4_1 + " INTEGER,"+ COL4_2 + " INTEGER,"+
                COL4_3 + " TEXT"+")";

        String createtable_Delete_Table = "create table " + Delete_Table + "("+ COL5_1 + " INTEGER," +COL5_2 + " INTEGER"+")";

        String createtable_Comments_Table = "create table " + Comments_Table + "("+ COL6_1 + " TEXT," +COL6_2 + " TEXT"+")";

        String createtable_Deleteset_Table = "create table " + Deleteset_Table + "("+ COL7_1 + " INTEGER"+")";

        String createtable_WorkMethodUpdate_Table = "create table " + WorkoutMethodUpdate_Table + "("+ COL8_1 + " INTEGER,"+ COL8_2 + " INTEGER,"+
                COL8_3 + " INTEGER," + COL8_4 + " INTEGER"+")";

        String createtable_UniqueIdList = "create table " + UniqueIdList_Table+"("+uniqueId+" TEXT,"+strDate+" TEXT"+")";

        String createtable_AddSet = "create table " + AddSets + "(" + SetNumber + " INTEGER," + FirstSetCol + " TEXT," + SecondSetCol + " TEXT,"+ PlanMoveId + " INTEGER" +")";

        // Only this statement uses IF NOT EXISTS; every other plain create table here fails if its
        // table already exists, which is why onUpgrade drops tables before calling onCreate.
        String createspinnerTable = "CREATE TABLE IF NOT EXISTS " + SpinnerSet + "("+FirstSpnr_Col_Val+" TEXT,"+FirstSpnrPos+" INTEGER,"+SecondSpnr_Col_Val+" TEXT,"+SecondSpnrPos+" INTEGER,"
                +IsUpdated+" TEXT" + ");";

        // The tables have no foreign keys, so the order of these statements does not matter; any
        // failure is thrown out of onCreate and stops the tables after it from being created.
        db.execSQL(createfirstTable);
        db.execSQL(createsecondTable);
        db.execSQL(createthirdTable);
        db.execSQL(createFourthTable);
        db.execSQL(createetable);
        db.execSQL(createetable1);
        db.execSQL(createtable_ListOfTitle_Table);
        db.execSQL(createtable_ListOfBodyPart_Table);
        db.execSQL(createtable_ListOfTags_Table);
        db.execSQL(createtable_Delete_Table);
        db.execSQL(createtable_Comments_Table);
        db.execSQL(createtable_Deleteset_Table);
        db.execSQL(createtable_WorkMethodUpdate_Table);
        db.execSQL(createtable_UniqueIdList);
        db.execSQL(createtable_AddSet);
        db.execSQL(createspinnerTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This list has to name the same sixteen tables that onCreate creates. A table created
        // there but missing here would still exist on upgrade, and its plain create table
        // statement would then fail.
        for (String table : new String[] {ServerUserPlanList_Table, ServerUserPlanDateList_Table, ServerUserPlanMoveList_Table,
                ServerUserPlanMoveSetList_Table, TABLE_NAME, workout_Table, ListOfTitle_Table, ListOfBodyPart_Table, ListOfTags_Table,
                Delete_Table, Comments_Table, Deleteset_Table, WorkoutMethodUpdate_Table, UniqueIdList_Table, AddSets, SpinnerSet}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Create tables again
        onCreate(db);
    }

    /**
     * Every value, numbers included, is written as a quoted SQL literal; INTEGER columns convert
     * quoted digits such as '12' back to the integer 12 through SQLite type affinity.
     */
    public void insert_ServerUserPlanList(int PlanID, int UserID, String PlanName, String Notes, String LastUpdated, String UniqueID, String Status,
                                          String SyncResult, String UserPlanDates){

        // Doubling each single quote keeps an apostrophe inside the literal; for example Leg's day
        // becomes Leg''s day and is stored as Leg's day. Only these two arguments get this
        // treatment.
        String escapedPlanName=PlanName.replace("'", "''");
        String escapedNotes=Notes.replace("'", "''");

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO ServerUserPlanList(PlanID,UserID,PlanName,Notes,LastUpdated,UniqueID,Status,SyncResult,UserPlanDates) VALUES('"+PlanID+"','"+UserID+"','"+escapedPlanName+"','"+escapedNotes+"','"+LastUpdated+"','"+UniqueID+"','"+Status+"','"+SyncResult+"','"+UserPlanDates+"')");
        db.close();
    }
    /**
     * Adds one plan date row; PlanID and ParentUniqueID tie it to its plan, and UserPlanMoves
     * stores the given text as is.
     */
    public void insert_ServerUserPlanDateList(int UserPlanDateID, int PlanID, String PlanDate, String LastUpdated, String UniqueID, String Status,
                                              String SyncResult, String ParentUniqueID,String UserPlanMoves){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO ServerUserPlanDateList(UserPlanDateID,PlanID,PlanDate,LastUpdated,UniqueID,Status,SyncResult,ParentUniqueID,UserPlanMoves) VALUES('"+UserPlanDateID+"','"+PlanID+"','"+PlanDate+"','"+LastUpdated+"','"+UniqueID+"','"+Status+"','"+SyncResult+"','"+ ParentUniqueID+"','"+UserPlanMoves+"')");
        db.close();
    }

    /**
     * Inserts into ServerUserPlanDateList with the same column list as
     * insert_ServerUserPlanDateList, so both methods store identical rows for identical arguments.
     */
    public void insert_ServerCustomMoveList(int UserPlanDateID, int PlanID, String PlanDate, String LastUpdated, String UniqueID, String Status,
                                              String SyncResult, String ParentUniqueID,String UserPlanMoves){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO ServerUserPlanDateList(UserPlanDateID,PlanID,PlanDate,LastUpdated,UniqueID,Status,SyncResult,ParentUniqueID,UserPlanMoves) VALUES('"+UserPlanDateID+"','"+PlanID+"','"+PlanDate+"','"+LastUpdated+"','"+UniqueID+"','"+Status+"','"+SyncResult+"','"+ ParentUniqueID+"','"+UserPlanMoves+"')");
        db.close();
    }

    /**
     * Adds one move row tied to its date by UserPlanDateID and ParentUniqueID; the Checkbox value
     * given here can later be changed by updateCheckbox.
     */
    public void insert_ServerUserPlanMoveList(int UserPlanMoveID, int UserPlanDateID, int MoveID, String MoveName,
                                              String VideoLink, String Notes, String LastUpdated, String UniqueID, String Status,
                                              String SyncResult, String ParentUniqueID,String UserPlanMoveSets,String Checkbox){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO ServerUserPlanMoveList(UserPlanMoveID,UserPlanDateID,MoveID,MoveName,VideoLink,Notes,LastUpdated,UniqueID,Status,SyncResult,ParentUniqueID,UserPlanMoveSets,Checkbox) VALUES('"+UserPlanMoveID+"','"+UserPlanDateID+"','"+MoveID+"','"+MoveName+"','"+VideoLink+"','"+Notes+"','"+LastUpdated+"','"+ UniqueID+"','"+Status+"','"+SyncResult+"','"+ParentUniqueID+"','"+UserPlanMoveSets+"','"+Checkbox+"')");
        db.close();
    }

    /**
     * Adds one set row tied to its move by UserPlanMoveID and ParentUniqueID; the unit ids and
     * values go to INTEGER columns, and the unit names go to TEXT columns.
     */
    public void insert_ServerUserPlanMoveSetList( int SetID,int UserPlanMoveID, int SetNumber, int Unit1ID, int Unit1Value, int Unit2ID, int Unit2Value,
                                                  String Unit1Name, String Unit2Name, String LastUpdated, String UniqueID, String Status,
                                                  String SyncResult, String ParentUniqueID){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO ServerUserPlanMoveSetList(SetID,UserPlanMoveID,SetNumber,Unit1ID,Unit1Value,Unit2ID,Unit2Value,Unit1Name,Unit2Name,LastUpdated,UniqueID,Status,SyncResult,ParentUniqueID) VALUES('"+SetID+"','"+UserPlanMoveID+"','"+SetNumber+"','"+Unit1ID+"',"+
                "'"+Unit1Value+"','"+Unit2ID+"','"+Unit2Value+"','"+Unit1Name+"','"+Unit2Name+"','"+LastUpdated+"','"+UniqueID+"','"+Status+"','"+SyncResult+"','"+ ParentUniqueID+"')");
        db.close();

    }

    /**
     * Removes only the plan row with this UniqueID; date rows that point to it stay until
     * delete_Date_p is called with the matching parent id.
     */
    public void delete_Plan(String deleted) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM ServerUserPlanList WHERE UniqueID = '"+deleted+"'");
        db.close();
    }

    /**
     * Removes the date row whose own UniqueID equals the argument; delete_Date_p matches
     * ParentUniqueID instead.
     */
    public void delete_Date(String deleted) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM ServerUserPlanDateList WHERE UniqueID = '"+deleted+"'");
        db.close();
    }
    /**
     * Removes every date row whose ParentUniqueID equals the argument exactly, however many there
     * are.
     */
    public void delete_Date_p(String deleted) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM ServerUserPlanDateList WHERE ParentUniqueID = '"+deleted+"'");
        db.close();
    }

    /**
     * Removes the move row itself; deleteMove only changes its Status, and deleteMoveName runs the
     * same delete as this method.
     */
    public void delete_Move(String deleted) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM ServerUserPlanMoveList WHERE UniqueID = '"+deleted+"'");
        db.close();
    }

    /**
     * Matches the set's UniqueID text; delSet matches the integer SetID instead.
     */
    public void delete_Set(String deleted) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM ServerUserPlanMoveSetList WHERE UniqueID = '"+deleted+"'");
        db.close();
    }

    /**
     * The quoted argument is compared with the INTEGER SetID column, so SQLite converts numeric
     * text such as '7' and matches SetID 7.
     */
    public void delSet(String deleted) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM ServerUserPlanMoveSetList WHERE SetID = '"+deleted+"'");
        db.close();
    }


    /**
     * Returns plan rows whose Status contains the argument anywhere, ignoring ASCII case. For
     * example, new matches New and Renewed, and rows whose Status is NULL are not returned. The
     * caller must close the cursor. The database stays open here so the cursor can still read from
     * it.
     */
    public Cursor searchNewFromUserPlanList(String status){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanList_Table+ " WHERE " + nCOL_7+ " LIKE " + "'%"+status+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Same substring match as searchNewFromUserPlanList, applied to the date list's Status column.
     */
    public Cursor searchNewFromUserPlanDateList(String status){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanDateList_Table+ " WHERE " + nCOL2_6+ " LIKE " + "'%"+status+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Substring match on the move list's Status column, the same column that deleteMove
     * overwrites.
     */
    public Cursor searchNewFromUserPlanMoveList(String status){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanMoveList_Table+ " WHERE " + nCOL3_9+ " LIKE " + "'%"+status+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Substring match on the set list's Status column, which updatemethods1 and updatemethods2
     * also write.
     */
    public Cursor searchNewFromUserPlanMoveSetList(String status){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanMoveSetList_Table+ " WHERE " + nCOL4_12+ " LIKE " + "'%"+status+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Column names are written literally here and equal the uniqueId and strDate constants used by
     * checkUniqueIdForDate; repeated calls add repeated rows.
     */
    public void pushUniqueId(String UniqueID, String date){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO UniqueIdList(UniqueID,Date) VALUES('"+UniqueID+"','"+date+"')");
        db.close();
    }

    /**
     * Unlike the LIKE searches, this requires the stored Date text to equal the argument exactly.
     */
    public Cursor checkUniqueIdForDate(String searchText){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + UniqueIdList_Table + " WHERE " + strDate + " = '" + searchText+"'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Matches sets whose ParentUniqueID contains the argument, so an id that is part of a longer
     * id also selects that longer id's sets.
     */
    public Cursor searchSetListTable(String uniqueId){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanMoveSetList_Table+ " WHERE " + nCOL4_14+ " LIKE " + "'%"+uniqueId+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Returns every move row, with no filter on UniqueID or any other column.
     */
    public Cursor SrchUserPlanMoveListUniqueId(){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanMoveList_Table;
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Updates every SpinnerSet row whose IsUpdated equals isDone; insertSpinnerItem creates rows
     * with DONE, so passing DONE reaches them, and if no row matches nothing changes.
     */
    public void updateFirstSpnrItem(String selectedItem, int pos, String isDone){
        SQLiteDatabase db = this.getWritableDatabase();
        // pos is quoted, and the INTEGER affinity of FirstSpItemPos stores it as a number, so 3
        // becomes the integer 3.
        db.execSQL("UPDATE "+SpinnerSet+" set "+FirstSpnr_Col_Val+" = '" + selectedItem + "', "+FirstSpnrPos+" = '" + pos + "' WHERE "+IsUpdated+" = '" +isDone + "'");
        db.close();
    }

    /**
     * Same rule as updateFirstSpnrItem, but it writes the second spinner's text and position
     * columns.
     */
    public void updateSecondSpnrItem(String selectedItem, int pos, String isDone){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+SpinnerSet+" SET "+SecondSpnr_Col_Val+" = '" + selectedItem + "', "+SecondSpnrPos+" = '" + pos + "' WHERE "+IsUpdated+" = '" +isDone + "'");
        db.close();
    }

    /**
     * Substring match on IsUpdated; a search for DONE also finds any row whose flag only contains
     * that text.
     */
    public Cursor searchSpinnerItem(String searchText){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + SpinnerSet + " WHERE " + IsUpdated + " LIKE " + "'%"+searchText+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Each call adds another seed row holding NONE and position 0 for both spinners. If it is
     * called twice, the two rows match the same IsUpdated value, so both get every update.
     */
    public void insertSpinnerItem(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO "+SpinnerSet+"("+FirstSpnr_Col_Val+","+FirstSpnrPos+","+SecondSpnr_Col_Val+","+SecondSpnrPos+","+IsUpdated+") VALUES('NONE',"+
                "'0','NONE','0','DONE')");
        db.close();
    }

    /**
     * Returns all spinner rows in table order; the caller closes the cursor.
     */
    public Cursor getSpinnerItems() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + SpinnerSet, null);
        return res;
    }

    /**
     * Set number and move id are quoted but stored as integers by column affinity; nothing stops a
     * second row with the same set number and move id.
     */
    public void addSets(int setNum,String firstColSet,String secondColSet,int planMoveId){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO " + AddSets + "(" + SetNumber + "," + FirstSetCol + "," + SecondSetCol + "," + PlanMoveId +") VALUES('" +
                setNum + "','" + firstColSet + "','" + secondColSet + "','" +planMoveId +"')");
        db.close();
    }

    /**
     * Both values are bound as strings, and INTEGER affinity compares them numerically. If addSets
     * stored duplicates, every duplicate row comes back.
     */
    public Cursor searchSetsByNum(int setNum,int planMvId){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + AddSets + " WHERE " + SetNumber + " = ? AND " + PlanMoveId + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(setNum), String.valueOf(planMvId)});
        return cursor;
    }

    /**
     * Returns every AddSets row for one move, in whatever order SQLite reads them.
     */
    public Cursor searchSetsByPlanMoveId(int planMvId){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + AddSets + " WHERE " + PlanMoveId + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(planMvId)});
        return cursor;
    }

    /**
     * Keeps the move row and overwrites its Status with the given text, so searchByDeleted can
     * find it later by that text.
     */
    public void deleteMove(String deleted,String uniId) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update " + ServerUserPlanMoveList_Table + " set " + nCOL3_9 + " = '" + deleted + "'" +
                " where " + nCOL3_8 + " = '" + uniId + "'");
        db.close();
    }

    /**
     * Substring match on move Status, so it finds rows marked by deleteMove as well as any other
     * status containing the argument.
     */
    public Cursor searchByDeleted(String deleted){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanMoveList_Table+ " WHERE " + nCOL3_9+ " LIKE " + "'%"+deleted+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Deletes every move row whose UniqueID equals the argument, the same statement as
     * delete_Move.
     */
    public void deleteMoveName(String Uid) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + ServerUserPlanMoveList_Table + " WHERE " + nCOL3_8 + " = '" + Uid + "'");
        db.close();
    }

    /**
     * Matches the date list's UniqueID column, not PlanDate, so the argument must be a row id
     * rather than a date.
     */
    public void deleteByDate(String uId){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + ServerUserPlanDateList_Table + " WHERE " + nCOL2_5 + " = '" + uId + "'");
        db.close();
    }

    /**
     * Writes Unit1Value for every set row whose SetID equals setId; the quoted text becomes an
     * integer if it is numeric.
     */
    public void editServerUserPlanMoveSetList( String editedVal,String setId ){

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update " + ServerUserPlanMoveSetList_Table + " set " + nCOL4_5 + " = '" + editedVal + "'" + " where " + nCOL4_1 + " = '" + setId + "'");
        db.close();
    }
    /**
     * Same as editServerUserPlanMoveSetList but writes Unit2Value, so each call changes one unit
     * column only.
     */
    public void edServerUserPlanMoveSetList( String editedVal,String setId ){

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update " + ServerUserPlanMoveSetList_Table + " set " + nCOL4_7 + " = '" + editedVal + "'" + " where " + nCOL4_1 + " = '" + setId + "'");
        db.close();
    }

    /**
     * Changes Unit1ID and Status on every set of the move at once; for example, a move with three
     * set rows gets all three updated.
     */
    public void updatemethods1(int UserPlanMoveID_s,int Unit1ID ,String Status){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+ServerUserPlanMoveSetList_Table+" set "+nCOL4_4+" = '"+Unit1ID+"',"+nCOL4_12+" = '"+Status+"' where "+nCOL4_2+" = '"+UserPlanMoveID_s+"'");
        db.close();
    }

    /**
     * Counterpart of updatemethods1 for Unit2ID; Status is overwritten in the same statement, so
     * whichever call runs last sets it.
     */
    public void updatemethods2(int UserPlanMoveID_s,int Unit2ID ,String Status){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+ServerUserPlanMoveSetList_Table+" set "+nCOL4_6+" = '"+Unit2ID+"',"+nCOL4_12+" = '"+Status+"' where "+nCOL4_2+" = '"+UserPlanMoveID_s+"'");
        db.close();
    }

    /**
     * Sets the Checkbox text of the move row whose UniqueID matches; the new value replaces the
     * one given at insert.
     */
    public void updateCheckbox(String uniqueId, String checked){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+ServerUserPlanMoveList_Table+" set "+nCOL3_13+" = '"+checked+"' where "+nCOL3_8+" = '"+uniqueId+"'");
        db.close();
    }

    /**
     * Substring match on PlanDate, ignoring ASCII case, so any part of a stored date text selects
     * it.
     */
    public Cursor Search(String searchText){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanDateList_Table + " WHERE " + nCOL2_3 + " LIKE " + "'%"+searchText+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Exact match on PlanID with a bound argument; SearchselectedDate runs the same query but
     * takes the id as text.
     */
    public Cursor SearchplanId(int planId){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanList_Table + " WHERE " + nCOL_1 + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(planId)});
        return cursor;
    }

    /**
     * Substring match on the plan's UniqueID; SearchParentUniqueId runs the identical query and
     * returns the same rows.
     */
    public Cursor SearchParentUniqueId1(String searchText){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanList_Table + " WHERE " + nCOL_6 + " LIKE " + "'%"+searchText+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    public Cursor SearchParentUniqueId(String searchText){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanList_Table + " WHERE " + nCOL_6 + " LIKE " + "'%"+searchText+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Returns the moves whose UserPlanDateID equals the argument, compared numerically through
     * column affinity.
     */
    public Cursor SearchUserplanDateId(int userPlanDateId){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanMoveList_Table + " WHERE " + nCOL3_2 + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(userPlanDateId)});
        return cursor;
    }

    /**
     * Returns the move rows with this UserPlanMoveID; there is no uniqueness constraint, so more
     * than one row can come back.
     */
    public Cursor SearchUserplanMoveId(int userPlanMoveId){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanMoveList_Table + " WHERE " + nCOL3_1 + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(userPlanMoveId)});
        return cursor;
    }

    /**
     * Substring match on the move's ParentUniqueID, the link from a move back to its date.
     */
    public Cursor SearchUserPlanParentUniqueId(String searchText){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanMoveList_Table + " WHERE " + nCOL3_11 + " LIKE " + "'%"+searchText+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * The text argument is bound as is; SQLite converts numeric text to match the INTEGER PlanID,
     * while text that is not numeric matches no row.
     */
    public Cursor SearchselectedDate(String planId){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanList_Table + " WHERE " + nCOL_1 + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {planId});
        return cursor;
    }

    /**
     * Returns all set rows of one move, the same rows that updatemethods1 and updatemethods2
     * change.
     */
    public Cursor SearchServerUserPlanMoveSetList_Table(int userPlanMoveId){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ServerUserPlanMoveSetList_Table + " WHERE " + nCOL4_2 + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(userPlanMoveId)});
        return cursor;
    }

    /**
     * Values are bound rather than quoted, so text with apostrophes is stored as is; IsEdited is
     * not in the list and stays NULL until updateStatusistoEdited writes it.
     */
    public void insertData(String MON_YEAR, String WorkoutDate, int WorkoutTemplateId, String TemplateName, String ExerciseName,
                           String workout, int WorkoutMethodID,String ExerciseNotes, String VideoURL, int UserID, String UserName,
                           int CategoryID, String CategoryName, int ProcessID,int TagsId, String Tags, int WorkoutID, String SessionNotes,
                           String status, String Comments, int WorkoutUserID,String Edited, int WorkoutUserDateID, String Function){
        SQLiteDatabase db = this.getWritableDatabase();
        // The twenty-four placeholders take the array items in order. If two arguments swap
        // places, their values land in each other's columns with no error, unless SQLite rejects a
        // type.
        db.execSQL("INSERT INTO "+TABLE_NAME+"("+COL_1+","+COL_2+","+COL_3+","+COL_4+","+COL_5+","+COL_6+","+COL_7+","+COL_8+","+COL_9+","+COL_10+","+COL_11+","+COL_12+","+
                COL_13+","+COL_14+","+COL_15+","+COL_16+","+COL_17+","+COL_18+","+COL_19+","+COL_20+","+COL_21+","+COL_22+","+COL_23+","+COL_24+") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] {MON_YEAR, WorkoutDate,
                WorkoutTemplateId, TemplateName, ExerciseName, workout, WorkoutMethodID, ExerciseNotes, VideoURL,
                UserID, UserName, CategoryID, CategoryName, ProcessID, TagsId, Tags, WorkoutID, SessionNotes,
                status, Comments, WorkoutUserID, Edited, WorkoutUserDateID, Function});
        db.close();
    }

    /**
     * Leaves Edited_workout, Add_workout and Edited_method NULL, so the LIKE searches on those
     * flags skip a new row until one of the status updates sets it.
     */
    public void insert_WorkoutData(int WorkoutTemplateId, int WorkoutMethodID, int WorkoutMethodValueID,int P1Number,
                                   int TableP2ID,String TableP2Name,int P2Value,int TableP3ID,String TableP3Name,int P3Value){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO "+workout_Table+"("+COL1_1+","+COL1_2+","+COL1_3+","+COL1_4+","+COL1_5+","+COL1_6+","+COL1_7+","+COL1_8+","+COL1_9+","+COL1_10+") VALUES('"+WorkoutTemplateId+"','"+WorkoutMethodID+"','"+WorkoutMethodValueID+"','"+P1Number+"',"+
                "'"+TableP2ID+"','"+TableP2Name+"','"+P2Value+"','"+TableP3ID+"','"+TableP3Name+"','"+P3Value+"')");
        db.close();
    }

    /**
     * Adds one title row linking a workout id to its category and tag ids; the link and note text
     * are quoted as given.
     */
    public void insert_ListOfTitle_Table(int WorkoutID, int WorkoutCategoryID, int WorkoutTagsID,String WorkoutName,String Link,String Notes){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO "+ListOfTitle_Table+"("+COL2_1+","+COL2_2+","+COL2_3+","+COL2_4+","+COL2_5+","+COL2_6+") VALUES('"+WorkoutID+"','"+WorkoutCategoryID+"','"+WorkoutTagsID+"','"+WorkoutName+"',"+
                "'"+Link+"','"+Notes+"')");
        db.close();
    }


    /**
     * All four integers are quoted and stored as integers through the columns' INTEGER affinity.
     */
    public void insert_WorkoutMethodUpdate_Table(int WorkoutMethodID,int WorkoutMethodValueID, int Methodp2,int Methodp3){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO "+WorkoutMethodUpdate_Table+"("+COL8_1+","+COL8_2+","+COL8_3+","+COL8_4+") VALUES('"+WorkoutMethodID+"','"+WorkoutMethodValueID+"','"+Methodp2+"','"+Methodp3+"'"+")");
        db.close();
    }

    /**
     * Returns the titles whose WorkoutTagsID equals the selected tag id.
     */
    public Cursor SearchselectedWorkoutTagsID(int selectedWorkoutTagsID){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ListOfTitle_Table + " WHERE " + COL2_3 + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(selectedWorkoutTagsID)});
        return cursor;
    }
    /**
     * Adds one body part row; nothing prevents a repeated category id.
     */
    public void insert_ListOfBodyPart_Table(int WorkoutCategoryID,String WorkoutCategoryName){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO "+ListOfBodyPart_Table+"("+COL3_1+","+COL3_2+") VALUES('"+WorkoutCategoryID+"','"+WorkoutCategoryName+"')");
        db.close();
    }

    /**
     * Returns every body part row; the caller closes the cursor.
     */
    public Cursor getAllDataBodyPart_Table() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + ListOfBodyPart_Table, null);
        return res;
    }

    /**
     * Adds one tag row with its category id, which SearchselectedCategoryId filters on.
     */
    public void insert_ListOfTags_Table(int WorkoutTagsID, int WorkoutCategoryID,String Tags){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO "+ListOfTags_Table+"("+COL4_1+","+COL4_2+","+COL4_3+") VALUES('"+WorkoutTagsID+"','"+WorkoutCategoryID+"','"+Tags+"')");
        db.close();
    }

    /**
     * Returns the tags that belong to one category id, using a bound argument.
     */
    public Cursor SearchselectedCategoryId(int selectedCategoryId){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ListOfTags_Table + " WHERE " + COL4_2 + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(selectedCategoryId)});
        return cursor;
    }


    /**
     * Returns every user workout row from UserWorkoutPlan_Table.
     */
    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        return res;
    }

    /**
     * Despite its name, this matches the WorkoutDate column as a substring, not the Status column.
     */
    public Cursor Searchworkoutstatus(String searchText){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL_2 + " LIKE " + "'%"+searchText+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Exact match on WorkoutTemplateId; numeric text is converted to match the INTEGER column.
     */
    public Cursor SearchTemplateid(String searchText){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL_3 + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {searchText});
        return cursor;
    }

    /**
     * Returns the workout method rows of one template, with the same numeric matching.
     */
    public Cursor SearchTemplateIdInWorkoutTable(String searchText){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + workout_Table + " WHERE " + COL1_1 + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {searchText});
        return cursor;
    }
    /**
     * Exact match on WorkoutID in the title list.
     */
    public Cursor SearchworkoutIdinlistTitle(String searchText){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + ListOfTitle_Table + " WHERE " + COL2_1 + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {searchText});
        return cursor;

    }


    /**
     * Two separate statements remove the template's plan rows and then its method rows. If the
     * second one fails, the first deletion stays done.
     */
    public void deleteRecordAlternate(String WorkoutTemplateId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME + " where " + COL_3 + " = '" + WorkoutTemplateId +"'");
        db.execSQL("delete from " + workout_Table + " where " + COL1_1 + " = '" + WorkoutTemplateId +"'");
        db.close();
    }

    /**
     * Substring match on IsEdited; rows still NULL there, such as fresh insertData rows, do not
     * match.
     */
    public Cursor Searchisedited(String searchText){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL_25 + " LIKE " + "'%"+searchText+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Sets Status on every plan row of the template; Searchchecked_workingStatus reads that column
     * back.
     */
    public void updateStatus(String WorkoutTemplateId, String WorkStatus){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+TABLE_NAME+" set "+COL_19+" = '"+WorkStatus+"' where "+COL_3+" = '"+WorkoutTemplateId+"'");
        db.close();
    }

    /**
     * Sets IsEdited on every plan row of the template, making them visible to Searchisedited.
     */
    public void updateStatusistoEdited(String WorkoutTemplateId, String WorkStatus){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+TABLE_NAME+" set "+COL_25+" = '"+WorkStatus+"' where "+COL_3+" = '"+WorkoutTemplateId+"'");
        db.close();
    }


    // The first argument is matched against the workout date column
    public void updateCOmments(String workoutDate, String comments){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+TABLE_NAME+" set "+COL_20+" = ? where "+COL_2+" = ?", new Object[] {comments, workoutDate});
        db.close();
    }

    /**
     * Targets method rows by the method id and method value id pair; P2Value and P3Value are
     * written by their literal names.
     */
    public void updateSetnumber(String workoutMethodId,String workoutMethodValueId, String p2Value, String p3Value){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+workout_Table+" set P2Value"+" = '"+p2Value+"',P3Value"+" = '"+p3Value+"' where "+COL1_2+" = '"+workoutMethodId+"' AND WorkoutMethodValueID"+" = '"+workoutMethodValueId+"'");
        db.close();
    }

    /**
     * Changes TableP2ID and the Edited_method flag on every row that shares the method id, so all
     * its sets change together.
     */
    public void updatemethod1(int WorkoutMethodID, int TableP2ID,String Edited_method){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+workout_Table+" set "+COL1_5+" = '"+TableP2ID+"',Edited_method"+" = '"+Edited_method+"' where "+COL1_2+" = '"+WorkoutMethodID+"'");
        db.close();
    }

    /**
     * Counterpart of updatemethod1 for TableP3ID; both write the same Edited_method flag.
     */
    public void updatemethod2(int WorkoutMethodID, int TableP3ID,String Edited_method){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+workout_Table+" set "+COL1_8+" = '"+TableP3ID+"',Edited_method"+" = '"+Edited_method+"' where "+COL1_2+" = '"+WorkoutMethodID+"'");
        db.close();
    }

    /**
     * Substring match on Edited_method, which only updatemethod1 and updatemethod2 set.
     */
    public Cursor Searchmethod(String Edited){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + workout_Table + " WHERE Edited_method LIKE " + "'%"+Edited+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }



    /**
     * Appends one pair with no check for duplicates; calling it twice for the same template
     * records two rows.
     */
    public void Insert_DeleteTable(int WorkoutTemplateId, int  WorkoutUserDateID) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO "+Delete_Table+"("+COL5_1+","+COL5_2+") VALUES('"+WorkoutTemplateId+"','"+WorkoutUserDateID+"')");
    }

    public Cursor getDeleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + Delete_Table, null);
        return res;
    }

    /**
     * Bound values, so comment text with quotes is stored as is; a second call for the same date
     * adds a second row.
     */
    public void Insert_CommentsTable(String WorkoutDate, String comments) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO "+Comments_Table+"("+COL6_1+","+COL6_2+")VALUES(?,?)", new Object[] {WorkoutDate, comments});
    }


    /**
     * Updates every comment row with this exact date, so duplicate rows all receive the new text.
     */
    public void updateStatus_CommentsTable(String WorkoutDate, String comments){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+Comments_Table+" set "+COL6_2+" = ? where "+COL6_1+" = ?", new Object[] {comments, WorkoutDate});
        db.close();
    }

    /**
     * Substring match on the date text, unlike updateStatus_CommentsTable and deleteComments,
     * which need an exact match.
     */
    public Cursor SearchCommentsTable(String workoutDate){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM "+Comments_Table+" WHERE "+COL6_1+" LIKE "+"'%"+workoutDate+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Removes every comment row whose date equals the argument exactly.
     */
    public void deleteComments(String WorkoutDate) {
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("delete from "+Comments_Table+" where "+COL6_1+" = '"+WorkoutDate+"'");
        db.close();
    }

    public Cursor getCommentsTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + Comments_Table, null);
        return res;
    }

    /**
     * Matches the Edited column, COL_22, which insertData fills; it is separate from IsEdited.
     */
    public Cursor SearchEdited(String Edited){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE "+COL_22+" LIKE " + "'%"+Edited+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Sets the Edited_workout flag on the method rows with this value id.
     */
    public void updateStatus_workoutsetsEdit(int WorkoutMethodValueID, String WorkStatus){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+workout_Table+" set Edited_workout"+" = '"+WorkStatus+"' where "+COL1_3+" = '"+WorkoutMethodValueID+"'");
        db.close();
    }

    /**
     * Substring match on Edited_workout, the flag written by updateStatus_workoutsetsEdit.
     */
    public Cursor SearchEdited_Status_workoutsetsEdit(String Edited){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + workout_Table + " WHERE Edited_workout" + " LIKE " + "'%"+Edited+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Sets the Add_workout flag on the method rows with this value id.
     */
    public void updateStatus_workoutsetsAdd(int WorkoutMethodValueID, String WorkStatus){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+workout_Table+" set Add_workout"+" = '"+WorkStatus+"' where "+COL1_3+" = '"+WorkoutMethodValueID+"'");
        db.close();
    }

    /**
     * Substring match on Add_workout, the flag written by updateStatus_workoutsetsAdd.
     */
    public Cursor SearchEdited_Status_workoutsetsAdd(String Edited){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + workout_Table + " WHERE Add_workout" + " LIKE " + "'%"+Edited+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }


    /**
     * Removes the method rows with this value id; recording the id in Deleteset_Table takes a
     * separate call to Insert_DeletesetTable.
     */
    public void deleteset(int methodvalueid){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+workout_Table+" where "+COL1_3+" = '"+methodvalueid+"'");
        db.close();
    }

    /**
     * Appends the value id as an integer; repeated ids are kept.
     */
    public void Insert_DeletesetTable(int workoutmethodvalueid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO "+Deleteset_Table+"("+COL7_1+")VALUES('"+workoutmethodvalueid+"')");
    }


    /**
     * Returns every recorded value id.
     */
    public Cursor getDeletesetTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + Deleteset_Table, null);
        return res;
    }

    /**
     * Substring match on the plan rows' Status column, which updateStatus writes.
     */
    public Cursor Searchchecked_workingStatus(String checekbox){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL_19 + " LIKE " + "'%"+checekbox+"%'";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Removes every date row but keeps the table and its columns.
     */
    public void deleteDateListTable(){
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from "+ ServerUserPlanDateList_Table);
    }

    // Clears the server plan tables and the unique id list
    public void DeleteAllTables() {
        // The deletes run in order outside a transaction. An exception stops the ones after it,
        // leaves the tables already cleared empty, and is printed instead of thrown. The other
        // twelve tables are not touched.
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            database.execSQL("delete from "+ ServerUserPlanList_Table);
            database.execSQL("delete from "+ ServerUserPlanDateList_Table);
            database.execSQL("delete from "+ ServerUserPlanMoveList_Table);
            database.execSQL("delete from "+ ServerUserPlanMoveSetList_Table);
            database.execSQL("delete from "+ UniqueIdList_Table);
            Log.e("Deleted", "Deletsd");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Server plan table: PlanID identifies a plan, and UniqueID is the text that date rows carry
     * in their ParentUniqueID.
     */
    public static final String ServerUserPlanList_Table="ServerUserPlanList";
    public static final String nCOL_1 = "PlanID";
    public static final String nCOL_2 = "UserID";
    public static final String nCOL_3 = "PlanName";
    public static final String nCOL_4 = "Notes";
    public static final String nCOL_5 = "LastUpdated";
    public static final String nCOL_6 = "UniqueID";
    public static final String nCOL_7 = "Status";
    public static final String nCOL_8 = "SyncResult";
    public static final String nCOL_9 = "UserPlanDates";


    /**
     * Plan date table: PlanID and ParentUniqueID link each date back to its plan.
     */
    public static final String ServerUserPlanDateList_Table="ServerUserPlanDateList";
    public static final String nCOL2_1 = "UserPlanDateID";
    public static final String nCOL2_2 = "PlanID";
    public static final String nCOL2_3 = "PlanDate";
    public static final String nCOL2_4 = "LastUpdated";
    public static final String nCOL2_5 = "UniqueID";
    public static final String nCOL2_6 = "Status";
    public static final String nCOL2_7 = "SyncResult";
    public static final String nCOL2_8 = "ParentUniqueID";
    public static final String nCOL2_9 = "UserPlanMoves";


    /**
     * Move table: UserPlanDateID and ParentUniqueID link each move to its date, and Checkbox holds
     * the text set by updateCheckbox.
     */
    public static final String ServerUserPlanMoveList_Table="ServerUserPlanMoveList";
    public static final String nCOL3_1 = "UserPlanMoveID";
    public static final String nCOL3_2 = "UserPlanDateID";
    public static final String nCOL3_3 = "MoveID";
    public static final String nCOL3_4 = "MoveName";
    public static final String nCOL3_5 = "VideoLink";
    public static final String nCOL3_6 = "Notes";
    public static final String nCOL3_7 = "LastUpdated";
    public static final String nCOL3_8 = "UniqueID";
    public static final String nCOL3_9 = "Status";
    public static final String nCOL3_10 = "SyncResult";
    public static final String nCOL3_11 = "ParentUniqueID";
    public static final String nCOL3_12 = "UserPlanMoveSets";
    public static final String nCOL3_13 = "Checkbox";

    /**
     * Set table: UserPlanMoveID and ParentUniqueID link each set to its move, and each set has two
     * unit id, value and name triples.
     */
    public static final String ServerUserPlanMoveSetList_Table="ServerUserPlanMoveSetList";
    public static final String nCOL4_1 = "SetID";
    public static final String nCOL4_2 = "UserPlanMoveID";
    public static final String nCOL4_3 = "SetNumber";
    public static final String nCOL4_4 = "Unit1ID";
    public static final String nCOL4_5 = "Unit1Value";
    public static final String nCOL4_6 = "Unit2ID";
    public static final String nCOL4_7 = "Unit2Value";
    public static final String nCOL4_8 = "Unit1Name";
    public static final String nCOL4_9 = "Unit2Name";
    public static final String nCOL4_10 = "LastUpdated";
    public static final String nCOL4_11 = "UniqueID";
    public static final String nCOL4_12 = "Status";
    public static final String nCOL4_13 = "SyncResult";
    public static final String nCOL4_14 = "ParentUniqueID";

    /**
     * Pairs of a unique id and a date text, written by pushUniqueId and cleared by
     * DeleteAllTables.
     */
    public static final String UniqueIdList_Table = "UniqueIdList";
    public static final String uniqueId = "UniqueID";
    public static final String strDate = "Date";

    /**
     * Set rows keyed by set number and plan move id, written by addSets and read by the two
     * searchSets methods.
     */
    public static final String AddSets = "AddSets";
    public static final String SetNumber = "SetNumber";
    public static final String FirstSetCol = "FirstSetCol";
    public static final String SecondSetCol = "SecondSetCol";
    public static final String PlanMoveId = "PlanMoveId";

    /**
     * Saved text and position for two spinners; IsUpdated is the value the update methods match
     * against.
     */
    public static final String SpinnerSet = "SpinnerSet";
    public static final String FirstSpnr_Col_Val = "FirstSpinnerItem";
    public static final String FirstSpnrPos = "FirstSpItemPos";
    public static final String SecondSpnr_Col_Val = "SecondSpinnerItem";
    public static final String SecondSpnrPos = "SecondSpItemPos";
    public static final String IsUpdated = "IsUpdated";

}
