/*
 * Shows the categories from the local database in a RecyclerView, with native ad views placed at
 * every fourth slot, and opens the article list for a tapped category. onCreate copies the bundled
 * database from assets when none exists. It then fills items with categories, inserts ad
 * placeholders, and posts a task that sizes the placeholders and starts loading them one at a time
 * through loadNativeAd. The search view calls filterCategories on every text change, and that
 * rebuilds the same items list and a new adapter. items is shared by the adapter, the click
 * handler and the ad loader; insertNativeAds must run before configureNativeAds and loadNativeAd,
 * which expect an ad view at each multiple of four.
 */
package com.obdanex.forfire.freefiretipsff;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obdanex.forfire.freefiretipsff.ads.AdHelper;
import com.obdanex.forfire.freefiretipsff.adapter.ArticlesAdapter;
import com.obdanex.forfire.freefiretipsff.database.DatabaseHelper;
import com.obdanex.forfire.freefiretipsff.model.ArticleItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ListCategories extends AppCompatActivity implements ArticlesAdapter.OnItemClickListener {
    private InterstitialAd interstitialAd;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private int homeIndicatorResId;
    private int homeIndicatorIconId;
    private int homeIndicatorRtlResId;
    private boolean adsReady = false;
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    private NativeAdDetails nativeAdDetails = null;
    /**
     * Holds two kinds of entries: NativeExpressAdView placeholders at indexes 0, 4, 8 and so on,
     * and ArticleItem rows from the database between them. onItemClick reads it by adapter
     * position, so the adapter must show it in this same order.
     */
    ArrayList<Object> items;
    private static final String nativeAdUnitId = AppConfig.nativeAdUnitId;
    private ArticlesAdapter adapter;
    private RecyclerView recyclerView;
    private DatabaseHelper databaseHelper;
    private int selectedCategoryId;
    private LinearLayout noArticlesLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp setup happens only when ads are enabled in AppConfig. The AdMob interstitial
        // and native views below are built either way.
        if (AppConfig.adsEnabled) {
            StartAppSDK.init(this, AppConfig.appId, true);
        }
        homeIndicatorResId = R.drawable.ic_arrow_back;
        homeIndicatorRtlResId = R.drawable.ic_arrow_back_rtl;
        homeIndicatorIconId = homeIndicatorResId;
        if (AppConfig.debugMode) {
        }
        setContentView(R.layout.activity_categories_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getActionBar();
        // getSupportActionBar returns the toolbar set just above, so setSupportActionBar must stay
        // before these calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(homeIndicatorIconId);
        // The title comes from the caller's title extra; with no extra, setTitle receives null.
        setTitle(getIntent().getStringExtra("title"));
        getPackageName();
        databaseHelper = new DatabaseHelper(this);
        recyclerView = (RecyclerView) findViewById(R.id.listViewtest);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The asset copy runs only when no db.sqlite exists yet in the app's database directory,
        // so later launches reuse the copied file.
        boolean exists = this.getApplicationContext().getDatabasePath("db.sqlite").exists();
        if (!exists) {
            // The helper is opened before copyDatabase writes DatabaseHelper.databasePath plus
            // db.sqlite, and this happens only on this first-run path.
            databaseHelper.getReadableDatabase();
            boolean dbcopied = copyDatabase(this);
            // On a failed copy the screen closes here, before the interstitial, the empty-state
            // layout and the adapter are set up.
            if (!dbcopied) {
                Toast.makeText(this, "Copy data error" + DatabaseHelper.databasePath, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        // Each close starts a new load, so the next show finds a fresh ad rather than the one just
        // dismissed.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();

        noArticlesLayout = (LinearLayout) findViewById(R.id.noArticles);

        adsReady = true;
        // The list is filled in a fixed order: categories, then ad placeholders, then sizing, and
        // only after that the adapter, so the adapter never sees a list without its ads.
        items = new ArrayList<>();
        noArticlesLayout.setVisibility(View.GONE);
        items.clear();
        items.addAll(databaseHelper.getCategories());
        insertNativeAds();
        configureNativeAds();
        adapter = new ArticlesAdapter(this, items);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    // Puts a native ad placeholder at every fourth position of the list.
    private void insertNativeAds() {
        // The bound is read again after each insert, so it grows as the loop runs. With 5
        // categories: insert at 0 (size 6), insert at 4 (size 7), then i = 8 > 7 stops, giving ad,
        // c1, c2, c3, ad, c4, c5. An empty list still gets one ad at index 0.
        for (int i = 0; i <= items.size(); i += 4) {
            final NativeExpressAdView adView = new NativeExpressAdView(this);
            items.add(i, adView);
        }
    }

    /**
     * Runs later on the UI thread through recyclerView.post. It gives each placeholder a 300 x 150
     * dp size and the native unit ID, then starts the load chain at index 0.
     */
    private void configureNativeAds() {
        final ListCategories activity = this;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                final float scale = activity.getResources().getDisplayMetrics().density;
                // Uses the same stride and bound as insertNativeAds. While items is unchanged
                // since then, it visits exactly the inserted indexes (0 and 4 in the 7-entry
                // example), so the cast below holds.
                for (int i = 0; i <= items.size(); i += 4) {
                    final NativeExpressAdView adView = (NativeExpressAdView) items.get(i);
                    final AdSize adSize = new AdSize(300, 150);
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(nativeAdUnitId);
                }
                // Only index 0 is started here; each later ad is started from the previous one's
                // listener in loadNativeAd.
                loadNativeAd(activity, 0);
            }
        });
    }

    /**
     * Taps on ad positions do nothing. An ArticleItem row opens ListArticles with the category id
     * in id_cat and its name as the title.
     */
    @Override
    public void onItemClick(int position) {
        if (items.get(position) instanceof ArticleItem) {
            ArticleItem item = (ArticleItem) items.get(position);
            selectedCategoryId = item.getId();
            Intent articlesIntent=new Intent(this, ListArticles.class);
            articlesIntent.putExtra("id_cat",item.getId());
            // Appending "" turns a null name into the text null rather than passing null.
            articlesIntent.putExtra("title",item.getName()+"");
            startActivityForResult(articlesIntent,1);
            // The ad shows on the click where the shared static counter has reached
            // AdHelper.interstitialInterval; the counter is then reset to 0 and raised to 1 below.
            // With an interval of 3, clicks made at counts 1, 2 and 3 open screens, and the third
            // also shows the ad. ListFavoriteArticles raises the same counter.
            if (AdHelper.clickCount == AdHelper.interstitialInterval) {
                // If no ad is loaded on that click, the turn passes, because the counter resets
                // anyway.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                AdHelper.clickCount = 0;
            }
            AdHelper.clickCount++;
        }
    }

    /**
     * Runs on every change of the search text. On no matches the empty-state layout is shown, the
     * adapter is taken away and no ads are inserted or loaded.
     */
    public void filterCategories(String query) {
        // items is emptied and refilled in place, then gets its ad placeholders and sizing again
        // exactly as in onCreate.
        items.clear();
        items.addAll(databaseHelper.searchCategories(query));
        if (items.size() != 0){
            noArticlesLayout.setVisibility(View.GONE);
            insertNativeAds();
            configureNativeAds();
            adapter = new ArticlesAdapter(this, items);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            noArticlesLayout.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        }
    }
    /**
     * Streams the bundled db.sqlite asset to DatabaseHelper.databasePath plus db.sqlite and
     * returns true. Any exception, such as a missing asset or an output path that cannot be
     * opened, is printed and gives false.
     */
    private static boolean copyDatabase(Context context) {

        try {

            InputStream inputStream = context.getAssets().open(
                    "db.sqlite");
            String outFileName = DatabaseHelper.databasePath+
                    "db.sqlite";

            OutputStream outputStream = new FileOutputStream(outFileName);
            byte[] buff = new byte[1024];
            int length = 0;
            // read returns -1 at the end of the stream, which ends the loop. Each write uses only
            // the length actually read, because the last chunk is usually shorter than 1024 bytes.
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            Log.w("MainActivity2","DB copied");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
    /**
     * Delegates to the default back handling, which finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends an empty ad request for the shared interstitialAd. isLoaded stays false until the ad
     * arrives, so show calls made before then are skipped.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.articles, menu);
        // The search field and its close icon are found through the appcompat IDs inside
        // SearchView and restyled with white text and hint and the app's own clear icon.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        EditText searchEditText = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView closeButton = (ImageView) searchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_clear);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getResources().getString(R.string.searchCategorie));
        final ListCategories activity=this;
        // Filtering runs on every keystroke through onQueryTextChange. Returning false from
        // onQueryTextSubmit leaves the SearchView to run its default submit with the searchable
        // info set above.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                activity.filterCategories(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opening settings shows a loaded interstitial at once, without the click counter used
            // for category taps.
            case R.id.action_settings:
                Intent settingIntent=new Intent(getApplicationContext(),SettingsActivity.class);
                settingIntent.putExtra("title","Settings");
                startActivityForResult(settingIntent,1);
                if (interstitialAd.isLoaded()){interstitialAd.show();}
                return true;
            case android.R.id.home:
                finish();
                return true;
            // Returning true marks the tap as handled, leaving the search action view to expand.
            case R.id.action_search:
                return true;
            // Any other item shows a toast and then falls through to the default handler.
            default:
                Toast.makeText(this, "Sorry some Error block app", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the ad at index. From that ad's listener it then loads the one four entries later,
     * whether the load succeeded or failed, so ads load one at a time in list order. The chain
     * stops once index passes the end of items; in the 7-entry example it loads 0, then 4, and
     * index 8 ends it.
     */
    private static void loadNativeAd(final ListCategories activity, final int index) {

        if (index >= activity.items.size()) {
            return;
        }

        Object item = activity.items.get(index);
        // A non-ad entry at a multiple of four means the list was not laid out by insertNativeAds.
        // This throws with the index in the message instead of failing on a plain cast.
        if (!(item instanceof NativeExpressAdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a Native"
                    + " Express ad.");
        }

        final NativeExpressAdView adView = (NativeExpressAdView) item;
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loadNativeAd(activity, index + 4);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity",
                        "The previous Native Express ad failed to load. Attempting to"
                                + " load the next Native Express ad in the items list.");
                loadNativeAd(activity, index + 4);
            }
        });
        // The listener is attached before the request is sent, so the next step of the chain
        // starts even for a quick result.
        adView.loadAd(new AdRequest.Builder().build());
    }

}
