/*
 * Drives the list screens, article details and their ads through Robolectric, reading rows out of
 * each RecyclerView or ListView. The helpers open a fully set up screen, find a row by adapter
 * position, tap it and return the activity it started, and type into the toolbar SearchView; each
 * step idles the main looper so posted work has run before anything is asserted. Tests check row
 * counts including ad slots, search filtering and empty views, the favorite toggle, the
 * first-launch copy of the bundled database into DatabaseHelper.databasePath and its failure, the
 * shared interstitial click count, and menu navigation.
 */
package com.obdanex.forfire.freefiretipsff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.obdanex.forfire.freefiretipsff.ads.AdHelper;
import com.obdanex.forfire.freefiretipsff.database.DatabaseHelper;
import com.obdanex.forfire.freefiretipsff.model.Article;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() {
        // The home screen does this before any list opens.
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume; the extra idle lets anything
        // posted while it came up run before views are read.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.listViewtest);
    }

    private static View row(Activity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // positions already on screen can be read this way.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, int position) {
        row(activity, position).performClick();
        // getNextStartedActivity returns and removes the earliest started intent not yet read, or
        // null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void search(Activity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int emptyView(Activity activity) {
        return activity.findViewById(R.id.noArticles).getVisibility();
    }

    @Test
    public void categoriesShowCountsAndOpenTheirArticles() {
        ListCategories categories = open(ListCategories.class, new Intent().putExtra("title", "All categories"));
        RecyclerView list = list(categories);
        // Three categories plus two rows of view type 1, at positions 0 and 4, make five rows.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(4));
        assertEquals("Weapons", text(row(categories, 1), R.id.textView1));
        // Weapons at position 1 has four articles; the category at position 3 has none and still
        // reads 0 articles.
        assertEquals("4 articles", text(row(categories, 1), R.id.nbArticles));
        assertEquals("0 articles", text(row(categories, 3), R.id.nbArticles));
        assertNotNull(((ImageView) row(categories, 1).findViewById(R.id.imageView2)).getDrawable());

        // Position 2 is Survival, so its intent carries category id 2 and the category name as the
        // title.
        Intent opened = click(categories, 2);
        assertEquals(ListArticles.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("id_cat", 0));
        assertEquals("Survival", opened.getStringExtra("title"));
    }

    @Test
    public void articlesShowPlainDescriptionsAndEmptyCategory() {
        ListArticles all = open(ListArticles.class, new Intent());
        // 8 articles with an ad slot before every three: 11 rows.
        assertEquals(11, list(all).getAdapter().getItemCount());
        // Position 0 is an ad slot, so the first article sits at position 1.
        assertEquals("Pick a close range weapon", text(row(all, 1), R.id.textView1));
        // The list shows the article text without the HTML tags that Details loads, such as the
        // bold shotgun checked in articleClickOpensItsDetails.
        assertEquals("Inside buildings a shotgun or a submachine gun wins most fights.",
                text(row(all, 1), R.id.description));

        ListArticles weapons = open(ListArticles.class, new Intent().putExtra("id_cat", 1));
        // Four weapon articles with a slot before every three give slots at 0 and 4, so six rows.
        assertEquals(6, list(weapons).getAdapter().getItemCount());
        assertEquals(View.GONE, emptyView(weapons));

        ListArticles vehicles = open(ListArticles.class, new Intent().putExtra("id_cat", 3));
        // Category 3 has no articles, so the empty view shows.
        assertEquals(View.VISIBLE, emptyView(vehicles));
    }

    @Test
    public void searchFiltersEachListAsTextChanges() {
        ListCategories categories = open(ListCategories.class, new Intent());
        search(categories, "surv");
        assertEquals("Survival", text(row(categories, 1), R.id.textView1));
        // One matching category after the leading slot leaves two rows.
        assertEquals(2, list(categories).getAdapter().getItemCount());
        search(categories, "nothing like this");
        assertEquals(View.VISIBLE, emptyView(categories));

        ListArticles all = open(ListArticles.class, new Intent());
        search(all, "head");
        assertEquals("Aim for the head", text(row(all, 1), R.id.textView1));

        // "the" is in titles of both categories; within category 2 only its own are found.
        ListArticles survival = open(ListArticles.class, new Intent().putExtra("id_cat", 2));
        search(survival, "the");
        // Two survival titles contain the, and with the leading slot that makes three rows.
        assertEquals(3, list(survival).getAdapter().getItemCount());
        assertEquals("Stay inside the safe zone", text(row(survival, 1), R.id.textView1));
        search(survival, "head");
        // head matches only a weapons article, which category 2 excludes.
        assertEquals(View.VISIBLE, emptyView(survival));

        // These favorites are written straight into the table, not through the Details toggle.
        new DatabaseHelper(all).getWritableDatabase().execSQL("INSERT INTO favorite (id) VALUES (2), (6)");
        ListFavoriteArticles favorites = open(ListFavoriteArticles.class, new Intent());
        search(favorites, "zone");
        ListView list = favorites.findViewById(R.id.listViewtest);
        // The favorites screen uses a ListView whose adapter holds Article objects with no ad
        // slot, so position 0 is the first match.
        assertEquals("Stay inside the safe zone", ((Article) list.getAdapter().getItem(0)).getTitle());
        assertEquals(1, list.getAdapter().getCount());
        search(favorites, "weapon");
        assertEquals(View.VISIBLE, emptyView(favorites));
        // No row is left beside the empty view to be tapped.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void articleClickOpensItsDetails() {
        ListArticles all = open(ListArticles.class, new Intent());
        Intent opened = click(all, 1);
        assertEquals(Details.class.getName(), opened.getComponent().getClassName());

        Details details = open(Details.class, opened);
        assertEquals("Pick a close range weapon", details.getTitle().toString());
        WebView webView = details.findViewById(R.id.webView1);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("a <b>shotgun</b> or"));
    }

    private static MenuItem favoriteItem(Details details) {
        return ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_Favorite);
    }

    @Test
    public void favoriteToggleFillsAndEmptiesTheFavoritesList() {
        // Position 2 of the full list is the second article, Aim for the head; the toggle adds it
        // and switches the icon to the checked one.
        Details details = open(Details.class, click(open(ListArticles.class, new Intent()), 2));
        details.onOptionsItemSelected(favoriteItem(details));
        assertEquals("Was added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_checked, shadowOf(favoriteItem(details).getIcon()).getCreatedFromResId());

        // The controller is kept so this same screen can be paused and resumed later and its list
        // read again.
        ActivityController<ListFavoriteArticles> favorites =
                Robolectric.buildActivity(ListFavoriteArticles.class, new Intent()).setup();
        ListView list = favorites.get().findViewById(R.id.listViewtest);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Aim for the head", text(list.getAdapter().getView(0, null, list), R.id.textView1));
        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(favorites.get()).getNextStartedActivity();
        // An intent started from the favorites list carries favorite set to true.
        assertTrue(opened.getBooleanExtra("favorite", false));

        Details again = open(Details.class, opened);
        assertEquals(R.drawable.ic_favorite_checked, shadowOf(favoriteItem(again).getIcon()).getCreatedFromResId());
        again.onOptionsItemSelected(favoriteItem(again));
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, shadowOf(favoriteItem(again).getIcon()).getCreatedFromResId());

        // After the removal, the resumed screen shows the empty view and holds no rows.
        favorites.pause().resume();
        assertEquals(View.VISIBLE, emptyView(favorites.get()));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void eachScreenCopiesTheBundledDatabaseOnFirstLaunch() {
        // Built from the databasePath set in setUp, the same folder each screen copies into.
        File database = new File(DatabaseHelper.databasePath + "db.sqlite");
        Class<?>[] screens = {ListCategories.class, ListArticles.class, ListFavoriteArticles.class, Details.class};
        for (Class<?> screen : screens) {
            // Deleting first makes each screen meet a first launch; the id 1 extra gives Details
            // an article to show.
            database.delete();
            Activity activity = open(screen.asSubclass(Activity.class), new Intent().putExtra("id", 1));
            assertTrue(screen.getName(), database.exists());
            // All eight bundled articles are readable from the fresh copy.
            assertEquals(8, new DatabaseHelper(activity).getAllArticles().size());
        }
    }

    @Test
    public void aFailedCopyClosesTheScreenWithItsError() {
        // A folder that does not exist makes each screen's copy fail.
        DatabaseHelper.databasePath = "/no/such/folder/";
        File database = RuntimeEnvironment.getApplication().getDatabasePath("db.sqlite");
        Class<?>[] screens = {ListCategories.class, ListArticles.class, ListFavoriteArticles.class, Details.class};
        for (Class<?> screen : screens) {
            database.delete();
            // Only create runs, since the failed copy already finishes the screen there and shows
            // a toast starting with Copy data error.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent()).create().get();
            assertTrue(screen.getName(), activity.isFinishing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Copy data error"));
        }
    }

    @Test
    public void everyThirdListClickAsksForTheInterstitialAndAdsArePlaced() {
        ListArticles all = open(ListArticles.class, new Intent());
        // clickCount is static and shared by every list screen, so it is reset before counting.
        AdHelper.clickCount = 0;
        for (int clicks = 1; clicks <= 3; clicks++) {
            click(all, 1);
            assertEquals(clicks, AdHelper.clickCount);
        }
        // The fourth click finds the count at the interval, asks for the interstitial and counts anew.
        click(all, 1);
        assertEquals(1, AdHelper.clickCount);

        // With slots at 0, 4 and 8 among the eight articles, position 8 of the screen's list is a
        // native ad view.
        assertTrue(all.articles.get(8) instanceof NativeExpressAdView);
        Details details = open(Details.class, new Intent());
        // Details places a banner AdView as the first child of Unit_Ads2.
        assertTrue(((LinearLayout) details.findViewById(R.id.Unit_Ads2)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void listMenusOpenSettingsAndUpClosesEachScreen() {
        Class<?>[] lists = {ListCategories.class, ListArticles.class, ListFavoriteArticles.class};
        for (Class<?> screen : lists) {
            Activity activity = open(screen.asSubclass(Activity.class), new Intent());
            // Each list's settings item starts SettingsActivity with the title Settings.
            shadowOf(activity).clickMenuItem(R.id.action_settings);
            Intent settings = shadowOf(activity).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
            assertEquals("Settings", settings.getStringExtra("title"));
        }
        Class<?>[] screens = {ListCategories.class, ListArticles.class, ListFavoriteArticles.class, Details.class,
                SettingsActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = open(screen.asSubclass(Activity.class), new Intent());
            // android.R.id.home is the toolbar's up item; every screen, Settings included,
            // finishes on it.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }
}
