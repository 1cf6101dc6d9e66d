/*
 * Drives the category screens and the contents reader by tapping rows and following each started
 * activity. It checks row texts, pager position, titles, shared text, favourites written to the
 * database and stored reading settings. No content server is started here, so every list comes
 * from the local database.
 */
package com.peldedor.guptrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldedor.guptrog.j.PrefsHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrowseAndReadTest extends AppTestBase {

    /**
     * Reads only the rows the RecyclerView has laid out. A TextView row gives its text and any
     * other view is recorded as "ad", so one ad between two rows reads as [name, "ad", name].
     */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString() : "ad");
        }
        return rows;
    }

    /**
     * The position is a child index that counts the ad row too, so in the example above 2 is the
     * third row.
     */
    private static void tapRow(Activity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position).performClick();
    }

    /**
     * Starts the contents screen directly, with the same "postion" and "mainId" extras that
     * CategoryAdapter sends and no "name" extra.
     */
    private static Description openContents(int subCategoryId, int mainId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Description.class)
                .putExtra("postion", subCategoryId).putExtra("mainId", mainId);
        return start(Description.class, intent);
    }

    /**
     * Taps the share button and takes the text from inside the chooser, since the shared intent is
     * carried in the chooser's EXTRA_INTENT.
     */
    private static String sharedText(Activity activity) {
        activity.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void groupThenCategoryThenSubCategoryOpensItsContents() {
        MainActivity main = start(MainActivity.class, null);
        // Group button a2 leads to categories 3 and 4, with an ad row between them.
        main.findViewById(R.id.a2).performClick();
        AllCategoryList categories = follow(main);
        assertEquals(Arrays.asList("Category 3", "ad", "Category 4"), rows(categories));

        // Index 2 skips the ad row and taps Category 4; index 2 further down likewise picks
        // Sub-category 8.
        tapRow(categories, 2);
        SubCategory subCategories = follow(categories);
        assertEquals(Arrays.asList("Sub-category 7", "ad", "Sub-category 8"), rows(subCategories));

        tapRow(subCategories, 2);
        Description contents = follow(subCategories);
        // The pager must be on page 1, and both the title and the shared text must belong to
        // sub-category 8.
        assertEquals(1, ((ViewPager) contents.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Sub-category 8", contents.getSupportActionBar().getTitle().toString());
        assertTrue(sharedText(contents).contains("Contents of sub-category 8."));
    }

    @Test
    public void favouriteToggleWritesTheContentRowAndKeepsPagesInLine() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.a3).performClick();
        AllCategoryList categories = follow(main);
        tapRow(categories, 0);
        SubCategory subCategories = follow(categories);
        tapRow(subCategories, 0);
        Description contents = follow(subCategories);
        // On this screen action_find_location toggles the favourite: the first tap stores
        // sub-category 9 and switches to the filled icon.
        shadowOf(contents).clickMenuItem(R.id.action_find_location);
        assertEquals(9, DatabaseHelper.getFavorites(false).get(0).getId());
        assertEquals(R.drawable.favorite, shadowOf(contents.favMenuItem.getIcon()).getCreatedFromResId());

        ViewPager pager = contents.findViewById(R.id.pager);
        // Page 1 is the ad page: it has no title and hides the share button, while the pages on
        // either side show their own titles.
        String[] titles = {"Sub-category 9", null, "Sub-category 10"};
        for (int page = 0; page < titles.length; page++) {
            pager.setCurrentItem(page);
            idle();
            CharSequence title = contents.getSupportActionBar().getTitle();
            assertEquals(titles[page], title == null ? null : title.toString());
            assertEquals(titles[page] != null, contents.fab.getVisibility() == View.VISIBLE);
        }

        // Back on page 0, a second tap removes the favourite, which leaves the list empty and the
        // icon unfilled.
        pager.setCurrentItem(0);
        idle();
        shadowOf(contents).clickMenuItem(R.id.action_find_location);
        assertTrue(DatabaseHelper.getFavorites(false).isEmpty());
        assertEquals(R.drawable.un_favorite, shadowOf(contents.favMenuItem.getIcon()).getCreatedFromResId());
    }

    @Test
    public void favouriteListOpensOnlyWhenThereAreFavourites() {
        Description contents = openContents(3, 2);
        // With no favourites stored, the list action only shows a toast and starts nothing.
        shadowOf(contents).clickMenuItem(R.id.action_fav_list);
        assertEquals("Sorry you don't have any Favorite List", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contents).getNextStartedActivity());

        // One favourite toggle is enough for the same action to open FavList, whose shared text is
        // sub-category 3's contents.
        shadowOf(contents).clickMenuItem(R.id.action_find_location);
        shadowOf(contents).clickMenuItem(R.id.action_fav_list);
        FavList favourites = follow(contents);
        assertEquals(2, ((ViewPager) favourites.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(sharedText(favourites).contains("Contents of sub-category 3."));
    }

    @Test
    public void settingsStoreReadingModeAndFontSize() {
        // Settings opens from the contents menu, and its clicks write straight into PrefsHelper.
        Description contents = openContents(1, 1);
        shadowOf(contents).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = follow(contents);
        Context context = RuntimeEnvironment.getApplication();
        // Night mode and one step up must show in PrefsHelper and in the on-screen label, and both
        // must agree on 120.
        settings.findViewById(R.id.dlg_rl_night).performClick();
        settings.findViewById(R.id.dlg_plus_font).performClick();
        assertEquals(false, PrefsHelper.isDayMode(context));
        assertEquals(120, PrefsHelper.getWebFontSize(context));
        assertEquals("120%", ((TextView) settings.findViewById(R.id.tv_font_size)).getText().toString());
    }
}
