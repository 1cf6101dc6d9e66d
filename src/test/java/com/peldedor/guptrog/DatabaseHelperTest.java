package com.peldedor.guptrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class DatabaseHelperTest extends AppTestBase {

    @Test
    public void setupDatabaseCopiesTheAssetWhenMissingOrOnVersionChangeOnly() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper helper = new DatabaseHelper(context);
        File file = new File(context.getApplicationInfo().dataDir, "databases/guptrogdb.sqlite");
        assertTrue(file.delete());
        helper.setupDatabase(false);
        assertEquals(3, DatabaseHelper.getCategories(false, 1).size());

        DatabaseHelper.setFavorite(1, 1);
        helper.setupDatabase(false);
        assertEquals(1, DatabaseHelper.getFavorites(false).get(0).getId());

        context.getSharedPreferences("MiscPrefsFile", 0).edit().putString("Current Version", "1.0").commit();
        helper.setupDatabase(false);
        assertTrue(DatabaseHelper.getFavorites(false).isEmpty());
    }
}
