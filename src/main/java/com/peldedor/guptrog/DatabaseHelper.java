/*
 * Reads and writes a prebuilt SQLite file that setupDatabase copies from the app's assets into the
 * databases folder when the file cannot be opened or the app version name has changed. All methods
 * share one static database handle. getDatabase opens or reopens it, the static list queries close
 * it again when they finish, and the instance methods reopen it when they find it closed. The
 * static queries join the content, sub-category and main-category tables into ArticleItem or
 * CategoryItem lists. The instance methods read and write HomeBean rows in article_list. Most
 * lists get one ad marker, a copy of a row with model id 1, inserted after that row.
 */
package com.peldedor.guptrog;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.peldedor.guptrog.been.HomeBean;
import com.peldedor.guptrog.j.AppUtils;
import com.peldedor.guptrog.j.StringHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {


    // The Android's default system path of your application database.
    private static String DB_PATH;
    /**
     * Full path of the database file, used only for the log line in the constructor; every other
     * method rebuilds the same path from DB_PATH.
     */
    private String DB_FILE = "";
    /**
     * Shared by all instances and static methods. It is null before the first open and is often
     * left closed, because each static list query closes it in its finally block. Code reaches it
     * through getDatabase or an isOpen check.
     */
    static SQLiteDatabase database;
    /**
     * Singleton slot filled by getInstance; later calls return the first helper and ignore their
     * own context argument.
     */
    private static DatabaseHelper instance;


    /**
     * Column names in article_list, used by the HomeBean load and save methods below.
     */
    private String idColumn = "id";
    private String titleColumn = "title";
    private String subCategoryIdColumn = "sub_cat_id";
    private String descriptionColumn = "description";
    private String imageColumn = "image";
    private String productsIdsColumn = "products_ids";
    private String companyIdsColumn = "company_ids";

    /**
     * readColumn, favColumn and updatedAtColumn are read from article_list rows. articleTable
     * names that table, and categoryIdColumn is the category column written by saveArticle.
     */
    public String readColumn = "is_read";
    public static String favColumn = "is_fav";
    public static String articleTable = "article_list";
    public String updatedAtColumn  = "updated_at";
    public static String categoryIdColumn = "cat_id";

    /**
     * Tag for the error log written by saveArticle.
     */
    String logTag = "sam";

    Context context;

    public DatabaseHelper(Context context) {

        // The file name and version 2 go to SQLiteOpenHelper, but onCreate and onUpgrade are
        // empty, so no tables are built here; they come from the file copied from assets.
        super(context, "guptrogdb.sqlite", null, 2);
        this.context = context;
        // Sets the static DB_PATH that every static method reads, so a helper must be constructed
        // before any static query runs. Each new helper writes the same app data path again.
        DB_PATH = this.context.getApplicationInfo().dataDir + "/databases/";
        DB_FILE = DB_PATH + "guptrogdb.sqlite";

        Log.v("DB PATH", DB_FILE);

    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Joins content rows to their sub-category and main category and keeps those whose main
     * category id equals subCatId, so every article under one top-level category is returned. Each
     * row's id, text_data, name and fav are read into an ArticleItem. Any exception is printed,
     * and the rows read so far are returned.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static ArrayList<ArticleItem> getArticlesByCategory(boolean isPremium, int subCatId) {
        ArrayList<ArticleItem> result = new ArrayList<ArticleItem>();
        // The id is concatenated into the SQL as a number; for example, subCatId 3 makes the
        // filter end in cat.id=3.
        String selectQuery = "SELECT cont.*,sub.name FROM "+"conent"+" as cont , "+"sub_category"+" as sub , "+"main_category"+" as cat where cont.sub_id=sub.id AND sub.main_id=cat.id AND"+ " cat.id="+subCatId ;
        Cursor cursor = null;

        database = getDatabase();

        try {
            cursor = database.rawQuery(selectQuery, null);
            // moveToFirst is false on an empty result, so no item is built and an empty list is
            // returned.
            if (cursor.moveToFirst()) {
                do {

                    ArticleItem article = new ArticleItem(
                            cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("text_data")),
                            cursor.getString(cursor.getColumnIndex("name")),
                            cursor.getInt(cursor.getColumnIndex("fav"))
                            );
                    result.add(article);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // This leaves the static field pointing at a closed handle; the next getDatabase call
            // sees isOpen false and reopens it.
            if (database != null) {
                database.close();
            }
        }
        return result;
    }

    /**
     * Lists the main categories whose all_id equals allId as CategoryItem rows with trimmed names.
     * A null name makes trim throw; the catch prints the error and the rows gathered so far are
     * returned.
     */
    public static ArrayList<CategoryItem> getCategories(boolean isPremium, int allId) {
        String selectQuery = "Select * from "+"main_category"+" where "+"all_id"+"="+allId;
        ArrayList<CategoryItem> result = new ArrayList<>();
        Cursor cursor = null;
        database = getDatabase();

        try {
            cursor = database.rawQuery(selectQuery, null);
            // index counts rows since the last ad marker and adCount counts markers. shouldShowAd
            // allows only the first marker, so the check passes once, on the first row. Example:
            // rows A, B, C give [A, A marker, B, C].
            int index = 0;
            int adCount = 0;
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int parentId = cursor.getInt(cursor.getColumnIndex("all_id"));
                String name = cursor.getString(cursor.getColumnIndex("name")).trim();
                result.add(new CategoryItem(parentId,id, name));


                // add ad
                if (index % 8 == 0 && shouldShowAd(isPremium, adCount)) {
                    adCount++;
                    // The marker repeats the row's data and differs only by model id 1, set
                    // through setModelId.
                    CategoryItem m = new CategoryItem(parentId,id, name);
                    m.setModelId(1);
                    result.add(m);
                    index = 1;
                } else {
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return result;
    }


    /**
     * Returns every joined content row whose fav is 1, with one ad marker after the first row,
     * counted the same way as in getCategories.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static ArrayList<ArticleItem> getFavorites(boolean isPremium) {
        String selectQuery = "SELECT cont.*,sub.name FROM "+"conent"+" as cont , "+"sub_category"+" as sub , "+"main_category"+" as cat where cont.sub_id=sub.id AND sub.main_id=cat.id AND cont.fav=1" ;
        ArrayList<ArticleItem> result = new ArrayList<ArticleItem>();
        Cursor cursor = null;
        database = getDatabase();


        try {
            cursor = database.rawQuery(selectQuery, null);
            int index = 0;
            int adCount = 0;
            while (cursor.moveToNext()) {

                ArticleItem article = new ArticleItem(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("text_data")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getInt(cursor.getColumnIndex("fav"))
                );
                result.add(article);

                if (index % 8 == 0 && shouldShowAd(isPremium, adCount)) {
                    adCount++;
                    // The marker re-reads the current cursor row, so it carries the same id, text,
                    // name and fav as the item added just before it.
                    ArticleItem m = new ArticleItem(
                            cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("text_data")),
                            cursor.getString(cursor.getColumnIndex("name")),
                            cursor.getInt(cursor.getColumnIndex("fav"))
                    );
                    m.setModelId(1);
                    result.add(m);
                    index = 1;
                } else {
                    index++;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return result;
    }

    /**
     * Probes whether the database file can be opened. Without CREATE_IF_NECESSARY, opening a
     * missing file throws; the catch leaves database null, and false is returned. On success the
     * handle is closed at once, but the field stays non-null, so true is returned and later
     * callers reopen it through getDatabase.
     */
    private boolean openDatabaseFile() {

        database = null;
        try {
            database = SQLiteDatabase.openDatabase(DB_PATH + "guptrogdb.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (database != null) {
            database.close();
        }

        return database != null;
    }

    /**
     * Opens the shared handle when it is null or closed, creating an empty file if none exists,
     * and otherwise returns the open handle unchanged. Open failures are printed rather than
     * thrown, so the result can still be null or closed.
     */
    public static SQLiteDatabase getDatabase() throws SQLException {

        try {
            if (database == null) {
                database = SQLiteDatabase.openDatabase(DB_PATH + "guptrogdb.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
                        | SQLiteDatabase.CREATE_IF_NECESSARY);

            } else if (!database.isOpen()) {
                database = SQLiteDatabase.openDatabase(DB_PATH + "guptrogdb.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
                        | SQLiteDatabase.CREATE_IF_NECESSARY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }


    /**
     * Writes val into the fav column of the conent row with this id; getFavorites lists the row
     * when val is 1. Whenever it returns, the result is true, whether a row matched or not, and
     * the handle is left open.
     */
    public static boolean setFavorite(int id, int val) {

        database = getDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("fav", val);
        database.update("conent", contentValues, "id="+id, null);

        return true;
    }

    /**
     * Works like getCategories, but lists the sub_category rows whose main_id equals categoryId,
     * that is, the children of one main category.
     */
    public static ArrayList<CategoryItem> getSubCategories(boolean isPremium, int categoryId) {


        String selectQuery = "Select * from "+"sub_category"+" where "+"main_id"+"="+categoryId;
        ArrayList<CategoryItem> result = new ArrayList<>();
        Cursor cursor = null;
        database = getDatabase();
        try {
            cursor = database.rawQuery(selectQuery, null);
            int index = 0;
            int adCount = 0;

            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int parentId = cursor.getInt(cursor.getColumnIndex("main_id"));
                String name = cursor.getString(cursor.getColumnIndex("name")).trim();
                result.add(new CategoryItem(parentId,id, name));


                // add ad
                if (index % 8 == 0 && shouldShowAd(isPremium, adCount)) {
                    adCount++;
                    CategoryItem m = new CategoryItem(parentId,id, name);
                    m.setModelId(1);
                    result.add(m);
                    index = 1;
                } else {
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return result;
    }

    /**
     * Sets one integer column on the row of tableName whose id equals articleId. The static handle
     * must already be set, since isOpen is called on it before getDatabase. Update errors are
     * swallowed without a log.
     */
    public void updateIntColumn(String tableName, String articleId, String colName, int val) {

        if (!database.isOpen()) {
            database = getDatabase();
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(colName, val);

        try {
            // articleId goes into the SQL as written; for example, "42" gives the where clause
            // id=42.
            database.update(tableName, contentValues, idColumn + "=" + articleId, null);
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds the caller's list from the article_list rows that match whereClause, newest id
     * first, through queryArticles, with one ad marker after the first row. Items are gathered in
     * a separate list and swapped in only after the loop. An empty result, or an exception partway
     * through, therefore leaves the caller's list as it was.
     */
    public void loadArticles(ArrayList<HomeBean> articles, String whereClause) {

        if (!database.isOpen()) {
            database = getDatabase();
        }

        try {
            Cursor cursor = queryArticles(whereClause);
            ArrayList<HomeBean> items = new ArrayList<>();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = 0;
                int adCount = 0;
                do {
                    HomeBean article = new HomeBean();
                    article.setId(cursor.getInt(cursor.getColumnIndex(idColumn))+"");
                    // is_read is stored as an integer; any non-zero value counts as read.
                    article.setRead(cursor.getInt(cursor.getColumnIndex(readColumn)) != 0);
                    article.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                    article.setImage(cursor.getString(cursor.getColumnIndex(imageColumn)));
                    article.setProductsId(cursor.getString(cursor.getColumnIndex(productsIdsColumn)));
                    article.setCompanyId(cursor.getString(cursor.getColumnIndex(companyIdsColumn)));
                    article.setCategoryId(cursor.getString(cursor.getColumnIndex(subCategoryIdColumn)));
                    article.setUpdatedAt(cursor.getString(cursor.getColumnIndex(updatedAtColumn)));
                    items.add(article);

                    if (index % 8 == 0 && shouldShowAd(false, adCount)) {
                        adCount++;
                        // The marker carries only the row id and model id 1; title, image and the
                        // other fields stay unset.
                        HomeBean m = new HomeBean();
                        m.setId(cursor.getInt(cursor.getColumnIndex(idColumn))+"");
                        m.setModelId(1);
                        items.add(m);
                        index = 1;
                    } else {
                        index++;
                    }
                } while (cursor.moveToNext());
                articles.clear();
                articles.addAll(items);
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result depends only on current. It is true while no marker has been added yet, so each
     * list gets at most one.
     */
    private static boolean shouldShowAd(boolean isForPremium, int current) {
        return current < 1;
    }


    /**
     * Copies the asset database when the file cannot be opened or the version name differs from
     * the stored one. Both checks run before the condition, so the version is recorded even when
     * the file is missing. openDatabaseFile leaves the shared handle closed, and the next query
     * reopens it through getDatabase.
     */
    public void setupDatabase(boolean isPremium) {
        // isVersionChanged stores the new version before the copy, so a given version triggers
        // only one copy that succeeds; a failed copy removes it again.
        boolean versionChanged = isVersionChanged();
        boolean databaseFileExists = openDatabaseFile();
        if (!databaseFileExists || versionChanged) {
            copyDatabaseFromAssets();
        }

    }

    /**
     * Stores a HomeBean in article_list unless a row with the same id and a title other than the
     * text 'NULL' already exists; such rows are never overwritten. Otherwise it first updates by
     * id, which fills a row whose title is 'NULL' or SQL NULL. It inserts only when no row was
     * updated. Example: an absent id 12 is inserted; id 12 with title 'NULL' is updated.
     */
    public void saveArticle(HomeBean article, int categoryId) {

        if (!database.isOpen()) {
            database = getDatabase();
        }
        try {
            Cursor cursor = database.query(articleTable, new String[]{idColumn}, titleColumn + "!='NULL'"
                            + " AND " + idColumn + "=" + article.getId(),
                    null, null, null, idColumn + " DESC");

            ContentValues values = new ContentValues();
            if (cursor == null || cursor.getCount() <= 0) {

                values.put(categoryIdColumn, categoryId);
                values.put(idColumn, article.getId());
                values.put(subCategoryIdColumn, article.getCategoryId());
                values.put(titleColumn, article.getTitle());
                values.put(descriptionColumn, article.getDescription());
                values.put(imageColumn, article.getImage());
                values.put(productsIdsColumn, article.getProductsId());
                values.put(companyIdsColumn, article.getCompanyId());
                // updated_at is stored in the form AppUtils.formatDate returns, not as the raw
                // value from the bean.
                values.put(updatedAtColumn, AppUtils.formatDate(article.getUpdatedAt()));
                int updateId = database.update(articleTable, values, idColumn + "=" + article.getId(), null);
                if (updateId == 0) {
                    database.insert(articleTable, null, values);


                }
            }
            if (cursor != null) {
                cursor.close();
            }


        } catch (Exception e) {
            // Any failure here, from the query, update or insert, is only logged.
            Log.e(logTag, "" + e);
        }

    }


    /**
     * Refills articles from article_list, newest id first, and inserts one ad marker right after
     * the article whose id equals id, ignoring case. It returns that article's position in the
     * refilled list. index tracks the list position of the next row, counting the marker. Example:
     * ids 9, 7, 5 with id "7" give [9, 7, marker, 5] and return 1. With no match it returns 0 and
     * adds no marker; with no rows the list is left unchanged.
     */
    public int loadArticlesAndFindIndex(boolean isPremium, ArrayList<HomeBean> articles, String whereClause, String id) {

        Cursor cursor = queryArticles(whereClause);
        int refIndex = 0;
        if (cursor != null && cursor.getCount() > 0) {
            articles.clear();
            cursor.moveToFirst();
            int index = 0;
            do {
                HomeBean article = new HomeBean();
                article.setId(cursor.getInt(cursor.getColumnIndex(idColumn))+"");
                // Unlike loadArticles, this also reads is_fav and description into each bean.
                article.setFav(cursor.getInt(cursor.getColumnIndex(favColumn)) != 0);
                article.setRead(cursor.getInt(cursor.getColumnIndex(readColumn)) != 0);
                article.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                article.setDescription(cursor.getString(cursor.getColumnIndex(descriptionColumn)));
                article.setImage(cursor.getString(cursor.getColumnIndex(imageColumn)));
                article.setProductsId(cursor.getString(cursor.getColumnIndex(productsIdsColumn)));
                article.setCompanyId(cursor.getString(cursor.getColumnIndex(companyIdsColumn)));
                article.setCategoryId(cursor.getString(cursor.getColumnIndex(subCategoryIdColumn)));
                articles.add(article);

                if (article.getId().equalsIgnoreCase(id)) {
                    refIndex = index;
                    HomeBean m = new HomeBean();
                    m.setId(cursor.getInt(cursor.getColumnIndex(idColumn))+"");
                    m.setModelId(1);
                    articles.add(m);
                    index = index + 1;
                }
                index = index + 1;
            } while (cursor.moveToNext());


        }
        if (cursor != null) {
            cursor.close();
        }
        return refIndex;
    }


    /**
     * Compares the app's versionName with the value stored under "Current Version" in
     * MiscPrefsFile, then stores the current name at once, so a second call in the same version
     * returns false. A first run has no stored value and returns true. If the package lookup
     * fails, it returns false and stores nothing.
     */
    private boolean isVersionChanged() {
        boolean versionChanged = true;
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            String appVersion = info.versionName;
            SharedPreferences sharedPreferences = context.getSharedPreferences("MiscPrefsFile", Context.MODE_PRIVATE);
            String prevAppVersion = sharedPreferences.getString("Current Version", null);
            Log.v("getting version name", "getAppVersionToPrefs: got " + prevAppVersion);
            sharedPreferences.edit().putString("Current Version", appVersion).commit();
            Log.v("settinf version name", "setAppVersionToPrefs: set app version to prefs" + appVersion);
            versionChanged = !appVersion.equals(prevAppVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionChanged = false;
        }
        return versionChanged;
    }


    /**
     * Copies the database from the assets folder into the app's databases
     * folder by transferring the byte stream.
     */
    private void copyDatabaseFromAssets() {
        InputStream myInput = null;

        OutputStream myOutput = null;
        int length;
        // Copies the asset in 1 KB chunks until read returns -1 at the end of the stream.
        byte[] buffer = new byte[1024];
        try {
            // Open your local db as the input stream
            myInput = context.getAssets().open(
                    "guptrogdb.sqlite");

            // mkdir creates a single folder level, which is enough here because DB_PATH is the
            // databases folder directly under the app's data directory.
            File file = new File(DB_PATH);
            if (!file.exists()) {
                file.mkdir();
            }
            // Open the target db file as the output stream
            myOutput = new FileOutputStream(DB_PATH
                    + "guptrogdb.sqlite");
            // transfer bytes from the inputfile to the outputfile
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Close the streams
            myOutput.flush();
            myInput.close();
            myOutput.close();

        } catch (IOException e) {
            e.printStackTrace();
            // Forget the stored version, so the next setup copies again.
            context.getSharedPreferences("MiscPrefsFile", Context.MODE_PRIVATE).edit().remove("Current Version").commit();
        } finally {
            try {
                if (myInput != null) {
                    myInput.close();
                }
                if (myOutput != null) {
                    myOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private Cursor queryArticles(String whereClause) {
        // Like the other instance methods, this calls isOpen on the static handle, so it must
        // already have been set.
        if (!database.isOpen())
            database = getDatabase();
        // A non-empty clause is appended after " AND " as raw SQL; a null or empty one adds
        // nothing. The results are ordered newest id first, and titles equal to the text 'NULL'
        // are skipped.
        if (!StringHelper.isNullOrEmpty(whereClause))
            whereClause = " AND " + whereClause;
        else
            whereClause = "";
        // A null column list returns every column, which both load methods read by name.
        return database.query(articleTable, null, titleColumn + "!='NULL'"
                        + whereClause,
                null, null, null, idColumn + " DESC");
    }


}
