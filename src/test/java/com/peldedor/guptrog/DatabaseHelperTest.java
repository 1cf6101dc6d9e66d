/*
 * Tests DatabaseHelper on its own. It checks when setup copies the database asset over the file
 * and when it keeps the existing file, and how saved articles come back for one category together
 * with the opened article's index. A plain repeat setup keeps a favourite, a changed stored
 * version drops it, and a copy that fails is made again later.
 */
package com.peldedor.guptrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.peldedor.guptrog.been.HomeBean;

import java.io.File;
import java.util.ArrayList;

public class DatabaseHelperTest extends AppTestBase {

    @Test
    public void setupDatabaseCopiesTheAssetWhenMissingOrOnVersionChangeOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper helper = new DatabaseHelper(context);
        // The copy's location: the assertion needs the file to exist already, and deleting it
        // forces the next setup to copy the asset.
        File file = new File(context.getApplicationInfo().dataDir, "databases/guptrogdb.sqlite");
        assertTrue(file.delete());
        helper.setupDatabase(false);
        // Main id 1 has three categories in the copied data.
        assertEquals(3, DatabaseHelper.getCategories(false, 1).size());

        // A second setup, with the file present and no version change, keeps the favourite set in
        // between.
        DatabaseHelper.setFavorite(1, 1);
        helper.setupDatabase(false);
        assertEquals(1, DatabaseHelper.getFavorites(false).get(0).getId());

        // A different value under "Current Version" makes the next setup copy the asset again,
        // which drops the favourite.
        context.getSharedPreferences("MiscPrefsFile", 0).edit().putString("Current Version", "1.0").commit();
        helper.setupDatabase(false);
        assertTrue(DatabaseHelper.getFavorites(false).isEmpty());

        // A copy that fails (a file stands where the folder goes) is made again at the next setup,
        // even once a screen has made an empty database meanwhile
        File folder = file.getParentFile();
        for (File f : folder.listFiles()) {
            f.delete();
        }
        assertTrue(folder.delete() && folder.createNewFile());
        context.getSharedPreferences("MiscPrefsFile", 0).edit().putString("Current Version", "1.0").commit();
        helper.setupDatabase(false);
        // Restoring the folder without a database file lets a read open an empty database, and the
        // setup after it must still copy the asset.
        assertTrue(folder.delete() && folder.mkdir());
        assertTrue(DatabaseHelper.getCategories(false, 1).isEmpty());
        helper.setupDatabase(false);
        assertEquals(3, DatabaseHelper.getCategories(false, 1).size());
    }

    /**
     * Saves a bean with only id and title into category 1403, the category that the where-clause
     * cat_id=1403 selects below.
     */
    private static void save(DatabaseHelper helper, String id, String title) {
        HomeBean bean = new HomeBean();
        bean.setId(id);
        bean.setTitle(title);
        helper.saveArticle(bean, 1403);
    }

    @Test
    public void savedArticlesKeepOneRowPerIdAndTheOpenedOneIsFollowedByTheAdPage() {
        DatabaseHelper helper = AppApplication.getInstance().getDatabase();
        helper.setupDatabase(false);
        // The three saves with id 2 leave a single row, which reads back with the title "Y".
        save(helper, "2", "NULL");
        save(helper, "2", "Y");
        save(helper, "2", "Y again");
        save(helper, "1", "X");
        save(helper, "3", "Z");

        ArrayList<HomeBean> articles = new ArrayList<>();
        // The rows come back as ids 3, 2, 1, and index 1 points at id 2. Right after it comes an
        // extra bean with model id 1 and the same id 2, so four entries come back.
        assertEquals(1, helper.loadArticlesAndFindIndex(false, articles, "cat_id=1403", "2"));
        assertEquals(4, articles.size());
        assertEquals("Z", articles.get(0).getTitle());
        assertEquals("Y", articles.get(1).getTitle());
        assertEquals("2", articles.get(2).getId());
        assertEquals(1, articles.get(2).getModelId());
        assertEquals("X", articles.get(3).getTitle());
        // With a null where-clause the index for id 2 is still 1.
        assertEquals(1, helper.loadArticlesAndFindIndex(false, new ArrayList<>(), null, "2"));
    }
}
