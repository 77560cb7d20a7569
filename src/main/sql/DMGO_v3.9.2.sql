-- Schema of the prebuilt asset DMGO_v3.9.2.sqlite, which util/Databasehelper.java copies from assets.
-- Build: sqlite3 target/assets/DMGO_v3.9.2.sqlite < src/main/sql/DMGO_v3.9.2.sql
-- Nothing in the app creates these tables (Databasehelper.onCreate is empty), so every table the code
-- uses must be here. The keys below are the ones its REPLACE INTO statements rely on for de-duplication.

-- SQLiteOpenHelper version is 2; 2 means onUpgrade does not run (above 2 would fail with "Can't downgrade").
PRAGMA user_version = 2;

BEGIN TRANSACTION;

-- Android's SQLiteDatabase reads the locale from this table.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata (locale) VALUES ('en_US');

-- Food: written by AddFood, AddOrUpdateFood, downSyncUserFood, downSyncCompanyFood, missingPlanFood and
-- LogDataSyncToDatabase (REPLACE on FoodKey); read by the food search, plan, log and grocery queries.
-- FoodKey <= 0 = local food not yet uploaded; FoodID -100 = the user's own food; CategoryID 66 = recipe.
-- ScannedFood is the column onUpgrade adds when coming from version 1.
CREATE TABLE Food (
    FoodPK        INTEGER PRIMARY KEY,
    FoodKey       INTEGER UNIQUE,
    FoodID        INTEGER,
    Name          TEXT,
    CategoryID    INTEGER,
    Calories      REAL,
    Fat           REAL,
    Sodium        REAL,
    Carbohydrates REAL,
    SaturatedFat  REAL,
    Cholesterol   REAL,
    Protein       REAL,
    Fiber         REAL,
    Sugars        REAL,
    Pot           REAL,
    A             REAL,
    Thi           REAL,
    Rib           REAL,
    Nia           REAL,
    B6            REAL,
    B12           REAL,
    Fol           REAL,
    C             REAL,
    Calc          REAL,
    Iron          REAL,
    Mag           REAL,
    Zn            REAL,
    ServingSize   REAL,
    Transfat      REAL,
    E             REAL,
    D             REAL,
    Folate        REAL,
    Frequency     INTEGER,
    UserID        INTEGER,
    CompanyID     INTEGER,
    UPCA          TEXT,
    FactualID     TEXT,
    RecipeID      TEXT,
    FoodURL       TEXT,
    FoodTags      TEXT,
    ScannedFood   INTEGER DEFAULT 0
);

-- FoodMeasure: gram weight of a food (FoodID = Food.FoodKey) in a measure. AddFoodMeasure (REPLACE),
-- UpdateFoodMeasure, updateSaveFoodResponce; joined by the plan, log and measure queries.
CREATE TABLE FoodMeasure (
    FoodID     INTEGER,
    MeasureID  INTEGER,
    GramWeight REAL,
    PRIMARY KEY (FoodID, MeasureID)
);

-- Measure: AddMeasure (REPLACE on MeasureID); MeasureID <= 37 is the standard list (getSpinnerMeasure),
-- shipped here: company foods come with a MeasureID from it and no description. The measures of a
-- user's own foods are added by downSyncUserFood and missingPlanFood.
CREATE TABLE Measure (
    MeasureID   INTEGER PRIMARY KEY,
    Description TEXT
);
INSERT INTO Measure (MeasureID, Description) VALUES
    (1, 'ounce'),
    (2, 'gram'),
    (3, 'cup'),
    (4, 'tablespoon'),
    (5, 'piece'),
    (6, 'glass'),
    (7, 'bowl'),
    (8, 'slice'),
    (9, 'teaspoon'),
    (10, 'serving'),
    (11, 'fluid ounce'),
    (12, 'pound'),
    (13, 'milliliter'),
    (14, 'liter'),
    (15, 'pint'),
    (16, 'quart'),
    (17, 'small'),
    (18, 'medium'),
    (19, 'large'),
    (20, 'can'),
    (21, 'bottle'),
    (22, 'packet'),
    (23, 'bar'),
    (24, 'scoop'),
    (25, 'handful'),
    (26, 'stick'),
    (27, 'wedge'),
    (28, 'leaf'),
    (29, 'stalk'),
    (30, 'clove'),
    (31, 'pinch'),
    (32, 'dash'),
    (33, 'container'),
    (34, 'patty'),
    (35, 'fillet'),
    (36, 'bag'),
    (37, 'jar');

-- FoodCategory: read by getSpinnerCategiries; 66 = recipe.
CREATE TABLE FoodCategory (
    CategoryID INTEGER PRIMARY KEY,
    Name       TEXT
);
INSERT INTO FoodCategory (CategoryID, Name) VALUES
    (20, 'Grains'),
    (21, 'Fruit'),
    (22, 'Drinks'),
    (23, 'Soups'),
    (24, 'Snacks'),
    (25, 'Vegetables'),
    (26, 'Dairy'),
    (27, 'Meat and Fish'),
    (28, 'Beans and Nuts'),
    (29, 'Fats and Oils'),
    (66, 'Recipes');

-- Messages: insertMessage (REPLACE on Id), getAllMessages, getMessageCounter. Sender 0 = incoming; Read 0/1.
CREATE TABLE Messages (
    Id     INTEGER PRIMARY KEY,
    Text   TEXT,
    Sender INTEGER,
    Date   TEXT,
    Read   INTEGER DEFAULT 0
);

-- user (also queried as User): the single profile row id = 1, updated by downSyncUser and insertSyncUser;
-- read by getGoalData (BMR), getWeightGoalData, getWeightHeightData, getGoalWeightData, getRatioLog.
CREATE TABLE user (
    id                  INTEGER PRIMARY KEY,
    weight_goal         REAL,
    Height              REAL,
    Goals               INTEGER,
    BirthDate           TEXT,
    Profession          TEXT,
    BodyType            TEXT,
    GoalStartDate       TEXT,
    ProteinRequirements REAL,
    gender              TEXT,
    lactating           TEXT,
    goalrate            REAL,
    BMR                 INTEGER,
    CarbRatio           REAL,
    ProteinRatio        REAL,
    FatRatio            REAL
);
INSERT INTO user (id, weight_goal, Height, Goals, BirthDate, Profession, BodyType, GoalStartDate,
                  ProteinRequirements, gender, lactating, goalrate, BMR, CarbRatio, ProteinRatio, FatRatio)
VALUES (1, 0, 0, 0, '', '', '', '', 0, '', 'false', 0, 0, 0, 0, 0);

-- weightlog: downSyncWeight, downSyncBodyFat, setWeightGoalUpdate (REPLACE on logtime); weight and graph reads.
-- deleted 1 = live row; entry_type 0 = weight, 1 = body fat.
CREATE TABLE weightlog (
    weight     REAL,
    logtime    TEXT PRIMARY KEY,
    deleted    INTEGER,
    entry_type INTEGER,
    bodyfat    REAL
);

-- Food_Log: one row per logged day. LogDataSyncToDatabase (REPLACE on MealID), insertIntoFoodLog,
-- updateSaveMealResponce. MealID <= 0 = local, not yet uploaded.
CREATE TABLE Food_Log (
    MealID   INTEGER PRIMARY KEY,
    MealDate TEXT
);

-- Food_Log_Items: foods of a logged day (FoodID = Food.FoodKey, MealCode 0-5). LogDataSyncToDatabase
-- (REPLACE), insertIntoFoodLogItems (skips a food already in the same MealID + MealCode), updateFoodLog,
-- deleteFromLog.
CREATE TABLE Food_Log_Items (
    MealID           INTEGER,
    FoodID           INTEGER,
    MealCode         INTEGER,
    MeasureID        INTEGER,
    NumberOfServings REAL,
    LastModified     TEXT,
    PRIMARY KEY (MealID, FoodID, MealCode)
);

-- Favorite_Food: downSyncFavoritesFoods (id omitted, so assigned; AUTOINCREMENT keeps it positive even when
-- local negative ids exist), insertFavFood / insertSaveToFavorite (explicit min-1 id), getMyFavFoodData.
-- Favorite_FoodID < 0 = local, not yet uploaded (getSaveFavoriteFood).
CREATE TABLE Favorite_Food (
    Favorite_FoodID INTEGER PRIMARY KEY AUTOINCREMENT,
    FoodID          INTEGER,
    MeasureID       INTEGER,
    modified        TEXT
);

-- Favorite_Meal: downSyncFavoritesMeals (REPLACE on Favorite_MealID), insertIntoFavMeal, getFavoritesMeals.
-- Favorite_MealID <= 0 = local.
CREATE TABLE Favorite_Meal (
    Favorite_MealID    INTEGER PRIMARY KEY,
    Favorite_Meal_Name TEXT,
    modified           TEXT
);

-- Favorite_Meal_Items: downSyncFavoritesMealItems (REPLACE on Favorite_Meal_Items_strID = "mealID-foodID"),
-- insertFavoriteMealItem (no strID, so it stays NULL), getFavMealItemsData.
CREATE TABLE Favorite_Meal_Items (
    Favorite_Meal_Items_ID    INTEGER PRIMARY KEY,
    Favorite_Meal_Items_strID TEXT UNIQUE,
    Favorite_Meal_ID          INTEGER,
    FoodKey                   INTEGER,
    FoodID                    INTEGER,
    MeasureID                 INTEGER,
    Servings                  REAL,
    Last_Modified             TEXT
);

-- Exercise_Log: downSyncExerciseLog (REPLACE on Exercise_Log_StrID = "yyyyMMdd-ExerciseID", id omitted, so
-- assigned; AUTOINCREMENT keeps it positive), replaceExerciseLog (explicit min-1 id), exercise log reads.
-- Exercise_Log_ID < 0 = local.
CREATE TABLE Exercise_Log (
    Exercise_Log_ID       INTEGER PRIMARY KEY AUTOINCREMENT,
    Exercise_Log_StrID    TEXT UNIQUE,
    ExerciseID            INTEGER,
    Exercise_Time_Minutes INTEGER,
    Log_Date              TEXT,
    Date_Modified         TEXT
);

-- Exercises: activity list read by getExerciseData and joined by the exercise log reads.
CREATE TABLE Exercises (
    ExerciseID      INTEGER PRIMARY KEY,
    ActivityName    TEXT,
    CaloriesPerHour REAL
);

-- AllMovesMasterTable: My Moves catalogue. insertCMove, UpdateCMove (REPLACE on MoveID), SearchMoveId.
CREATE TABLE AllMovesMasterTable (
    MoveID    INTEGER PRIMARY KEY,
    CompanyID INTEGER,
    MoveName  TEXT,
    VideoLink TEXT,
    Notes     TEXT
);

-- ListOfTitle_Table: insertListOfTitle_Table, SearchListOfTitle_Table, UpdateListOfTitle_Table,
-- getAllListOfTitle_Table (MymovesSync, AddNewMove).
CREATE TABLE ListOfTitle_Table (
    WorkoutID         INTEGER,
    WorkoutCategoryID INTEGER,
    WorkoutTagsID     INTEGER,
    WorkoutName       TEXT,
    Link              TEXT,
    Notes             TEXT
);

-- ListOfBodyPart_Table: read by getAllDataBodyPart_Table (AddNewMove).
CREATE TABLE ListOfBodyPart_Table (
    WorkoutCategoryID   INTEGER,
    WorkoutCategoryName TEXT
);

-- ListOfTags_Table: insertCListOfTags_Table, SearchselectedCategoryId_TagId, getAllTags_Table,
-- SearchselectedCategoryId.
CREATE TABLE ListOfTags_Table (
    WorkoutTagsID     INTEGER,
    WorkoutCategoryID INTEGER,
    Tags              TEXT
);

COMMIT;
