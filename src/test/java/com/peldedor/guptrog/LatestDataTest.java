/*
 * Runs the latest-articles screens against a local content server that serves a JSON file on a
 * free port. It covers paging until an empty reply, the offline path, opening a row in the detail
 * pager, favouriting it and the detail screen's floating menu for share, font size and day or
 * night mode. Each test gets its own server and host property, set before the test and cleared
 * after it.
 */
package com.peldedor.guptrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.peldedor.guptrog.activity.CategoryActivity;
import com.peldedor.guptrog.activity.DescActivity;
import com.peldedor.guptrog.been.HomeBean;
import com.peldedor.guptrog.j.PrefsHelper;
import com.peldedor.guptrog.n.ArticleListFragment;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class LatestDataTest extends AppTestBase {
    /**
     * Fresh for each test, so getRequestCount counts only that test's requests.
     */
    private ContentServer server;

    /**
     * Must run before any screen starts, because the host property decides where the app sends its
     * requests.
     */
    @Before
    public void startServer() throws Exception {
        server = new ContentServer(0, "stubs/contentserver/articles.json");
        System.setProperty("config.host.host_healthsolution", "http://localhost:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("config.host.host_healthsolution");
    }

    /**
     * In these tests fragment index 0 is the latest tab and index 1 is the favourites tab.
     */
    private static View tab(CategoryActivity activity, int index) {
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static RecyclerView list(CategoryActivity activity, int index) {
        return tab(activity, index).findViewById(R.id.itemsRecyclerView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void latestListLoadsPagesFromTheServerUntilAnEmptyReply() throws Exception {
        CategoryActivity activity = start(CategoryActivity.class, null);
        RecyclerView latest = list(activity, 0);
        // The first page arrives through a background request, so the test polls until the adapter
        // has rows.
        waitFor(() -> latest.getAdapter().getItemCount() > 0);
        View first = latest.getChildAt(0);
        // The first row shows the article title, its category name and its formatted update date
        // in three separate views.
        assertEquals("Article 135", text(first, R.id.item_tv_title));
        assertEquals("गुप्त रोगों का इलाज", text(first, R.id.item_tv_category));
        assertEquals("15-Apr-2024", text(first, R.id.item_tv_desc));

        // Each scroll to the last row asks for one more page. The test waits for request counts 2,
        // 3 and 4, each time with the load-more footer hidden again.
        for (int pages = 2; pages <= 4; pages++) {
            latest.scrollToPosition(latest.getAdapter().getItemCount() - 1);
            int expected = pages;
            waitFor(() -> server.getRequestCount() == expected && tab(activity, 0).findViewById(R.id.ll_load_more).getVisibility() == View.GONE);
        }
        // After four requests the list holds 31 rows. Scrolling to the top and back to row 30
        // sends no fifth request, because the last reply was empty.
        assertEquals(31, latest.getAdapter().getItemCount());
        latest.scrollToPosition(0);
        idle();
        latest.scrollToPosition(30);
        idle();
        assertEquals(4, server.getRequestCount());

        ((ArticleListFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // A refresh sends exactly one new request, and all 31 loaded rows are found saved in the
        // article store afterwards.
        waitFor(() -> server.getRequestCount() == 5);
        ArrayList<HomeBean> saved = new ArrayList<>();
        AppApplication.getInstance().getDatabase().loadArticles(saved, "");
        assertEquals(31, saved.size());
    }

    @Test
    public void offlineShowsTheToastAndNoInternetWithoutAskingTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the app treats the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CategoryActivity activity = start(CategoryActivity.class, null);
        // Offline, the no-data text and the toast both read "No Internet", and the server sees no
        // request.
        waitFor(() -> text(tab(activity, 0), R.id.tv_no_data).equals("No Internet"));
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        SwipeRefreshLayout refresh = tab(activity, 0).findViewById(R.id.swipeRefreshLayout);
        // The spinner is turned on by hand, so onRefresh must turn it off again while the device
        // is offline.
        refresh.setRefreshing(true);
        ((ArticleListFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void rowOpensDetailWhichMarksItReadAndFavouritesItIntoTheFavTab() throws Exception {
        CategoryActivity activity = start(CategoryActivity.class, null);
        RecyclerView latest = list(activity, 0);
        waitFor(() -> latest.getAdapter().getItemCount() > 0);
        // Tapping the third row opens DescActivity. Its pager starts on page 1, the view tagged
        // pager_item1, which shows Article 134.
        latest.getChildAt(2).findViewById(R.id.rl_upper_content).performClick();
        DescActivity detail = follow(activity);
        ViewPager pager = detail.findViewById(R.id.vp_detail);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Article 134", text(pager.findViewWithTag("pager_item1"), R.id.tv_title));
        // Favourites the article on the current page.
        shadowOf(detail).clickMenuItem(R.id.action_fav);

        // A new CategoryActivity reads the stored state again. The favourites tab lists two rows
        // with Article 134 first, and in the latest tab only the opened row shows the read overlay
        // view_trans.
        CategoryActivity again = start(CategoryActivity.class, null);
        RecyclerView favourites = list(again, 1);
        waitFor(() -> favourites.getAdapter().getItemCount() == 2);
        assertEquals("Article 134", text(favourites.getChildAt(0), R.id.item_tv_title));
        RecyclerView latestAgain = list(again, 0);
        waitFor(() -> latestAgain.getChildCount() > 2);
        assertEquals(View.VISIBLE, latestAgain.getChildAt(2).findViewById(R.id.view_trans).getVisibility());
        assertEquals(View.GONE, latestAgain.getChildAt(0).findViewById(R.id.view_trans).getVisibility());
        // Two requests in all, one for each CategoryActivity start; the detail screen adds none.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void detailFabMenuSharesAndSetsFontSizeAndDayOrNight() throws Exception {
        // "data" names article id 8 to open and "query" is the where-clause for its category.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DescActivity.class)
                .putExtra("data", "8").putExtra("query", "cat_id=1403");
        // No article to show yet: share and favourite do nothing and the mode still switches
        DescActivity empty = start(DescActivity.class, intent);
        empty.findViewById(R.id.fb_main).performClick();
        empty.findViewById(R.id.fb_share).performClick();
        assertNull(shadowOf(empty).getNextStartedActivity());
        shadowOf(empty).clickMenuItem(R.id.action_fav);
        empty.findViewById(R.id.fb_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_rl_night).performClick();
        // Night mode paints content_main black even when no article is shown. Day mode is then
        // stored again, so the second screen starts in day mode.
        assertEquals(0xFF000000, ((ColorDrawable) empty.findViewById(R.id.content_main).getBackground()).getColor());
        PrefsHelper.setDayMode(empty, true);

        DatabaseHelper database = AppApplication.getInstance().getDatabase();
        // Setup first, so that the two saved articles, ids 7 and 8, land in the database that
        // DescActivity reads.
        database.setupDatabase(false);
        for (String id : new String[]{"7", "8"}) {
            HomeBean bean = new HomeBean();
            bean.setId(id);
            bean.setTitle("Article " + id);
            bean.setDescription("<p>Text " + id + "</p>");
            database.saveArticle(bean, 1403);
        }
        DescActivity detail = start(DescActivity.class, intent);
        ViewPager pager = detail.findViewById(R.id.vp_detail);
        waitFor(() -> pager.getAdapter() != null);

        detail.findViewById(R.id.fb_main).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fb_share).getVisibility());
        detail.findViewById(R.id.fb_share).performClick();
        // The shared text is the title and the body separated by a blank line. The part after it
        // is the description with its HTML tags removed, so "<p>Text 8</p>" becomes "Text 8".
        assertEquals("Text 8", shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).split("\n \n")[1].trim());

        detail.findViewById(R.id.fb_font).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_plus_font).performClick();
        idle();
        // One plus step in the font dialog sets the WebView text zoom of the page tagged
        // pager_item0 to 120.
        assertEquals(120, ((WebView) pager.findViewWithTag("pager_item0").findViewById(R.id.tv_desc)).getSettings().getTextZoom());

        detail.findViewById(R.id.fb_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_rl_night).performClick();
        assertEquals(0xFF000000, ((ColorDrawable) detail.findViewById(R.id.content_main).getBackground()).getColor());

        detail.findViewById(R.id.fb_main).performClick();
        // A second tap on the main button closes the menu and hides the share button again.
        assertEquals(View.GONE, detail.findViewById(R.id.fb_share).getVisibility());
    }
}
