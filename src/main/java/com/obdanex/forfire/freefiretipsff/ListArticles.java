/*
 * Lists articles from the local SQLite database in a RecyclerView through TipsAdapter: either all
 * articles, or those of the category given by the "id_cat" extra. Each list is an
 * ArrayList<Object> that mixes Article items with NativeExpressAdView slots at indices 0, 4, 8 and
 * so on. insertAds adds the slots, setupNativeAds sizes them once the view runs posted work, and
 * loadNativeAd loads them one after another. Typing in the action bar search rebuilds the list the
 * same way. Tapping an article opens Details, and a shared click counter decides when an
 * interstitial is shown.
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

import com.obdanex.forfire.freefiretipsff.adapter.TipsAdapter;
import com.obdanex.forfire.freefiretipsff.ads.AdHelper;
import com.obdanex.forfire.freefiretipsff.database.DatabaseHelper;
import com.obdanex.forfire.freefiretipsff.model.Article;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ListArticles extends AppCompatActivity implements TipsAdapter.OnItemClickListener {
    private boolean hasArticles = false;
    private TipsAdapter adapter;
    private DatabaseHelper dbHelper;
    /**
     * Backing list for the adapter, holding Article objects and ad views together, so each reader
     * checks an entry's type before using it.
     */
    ArrayList<Object> articles;
    private LinearLayout emptyView;
    private ActionBar actionBar;


    /**
     * 0 means no category was given; it picks between the all-articles and per-category queries,
     * both at start and during search.
     */
    private int categoryId;
    private Toolbar toolbar;
    private int homeIcon;
    private int homeIconRtl;
    private int homeIndicator;
    private RecyclerView recyclerView;
    /**
     * One interstitial for this screen, reloaded after every close so that a later article tap or
     * the settings action finds it ready.
     */
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK starts only when AppConfig enables ads, here after super.onCreate.
        if (AppConfig.adsEnabled) {
            StartAppSDK.init(this, AppConfig.appId, true);
        }

        homeIcon = R.drawable.ic_arrow_back;
        homeIconRtl = R.drawable.ic_arrow_back_rtl;

        homeIndicator = homeIcon;

        setContentView(R.layout.activity_articles_list2);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(homeIndicator);
        setTitle(getIntent().getStringExtra("title"));
        dbHelper = new DatabaseHelper(this);
        recyclerView = (RecyclerView) this.findViewById(R.id.listViewtest);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The same missing-file check as in Details: whichever screen opens first copies the
        // asset, and the other then finds the file present.
        boolean dbExist = getApplicationContext().getDatabasePath("db.sqlite").exists();
        if (!dbExist) {

            dbHelper.getReadableDatabase();
            // If the copy fails, the screen closes before the interstitial, empty view and list are
            // set up.
            if (!copyDatabase(this)) {
                Toast.makeText(this, "Copy data error DB " + DatabaseHelper.databasePath, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }

        interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        // First load; the listener above requests the next ad each time a shown one is closed.
        loadInterstitial();
        emptyView = (LinearLayout) findViewById(R.id.noArticles);
        articles = new ArrayList<Object>();
        categoryId = getIntent().getIntExtra("id_cat", 0);

        // With a category id, only that category's articles are queried; an empty result shows the
        // empty view and leaves the RecyclerView without an adapter.
        if (categoryId != 0) {
            articles.clear();
            articles.addAll(dbHelper.getArticlesByCategory(categoryId));
            if (articles.size() == 0) {
                hasArticles = false;
                emptyView.setVisibility(View.VISIBLE);
                return;
            } else {
                emptyView.setVisibility(View.GONE);
                // Ad slots are inserted before the adapter is built, so the adapter sees the final
                // positions.
                insertAds();
                setupNativeAds();
                adapter = new TipsAdapter(ListArticles.this, articles);
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
            }
        } else {
            articles = new ArrayList<Object>();
            articles.clear();
            articles.addAll(dbHelper.getAllArticles());
            if (articles.size() == 0) {
                hasArticles = false;
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                insertAds();
                setupNativeAds();
                adapter = new TipsAdapter(ListArticles.this, articles);
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
            }

        }

    }
    // Puts an ad placeholder before every three articles
    private void insertAds() {

        // The bound is read again as the list grows, so a slot can also land at the very end. With
        // 3 articles: insert at 0 (size 4), then at 4 since 4 <= 4 (size 5), then 8 > 5 stops,
        // giving [ad, a, a, a, ad]; with 1 article the result is [ad, a].
        for (int i = 0; i <= articles.size(); i += 4) {
            NativeExpressAdView adView = new NativeExpressAdView(ListArticles.this);
            articles.add(i, adView);
        }
    }
    /**
     * Defers slot setup with post, so it runs on the UI thread after the current work, once the
     * list is attached. Each fourth entry from index 0 gets a 300x150 dp size and the shared
     * native unit id, and then the one-by-one loading starts at index 0.
     */
    private void setupNativeAds() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                final float scale = ListArticles.this.getResources().getDisplayMetrics().density;

                for (int i = 0; i <= articles.size(); i += 4) {
                    final NativeExpressAdView adView =
                            (NativeExpressAdView) articles.get(i);
                    final int adWidth = 300;
                    AdSize adSize = new AdSize(adWidth, 150);
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(adUnitId);
                }
                loadNativeAd(ListArticles.this, 0);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Ad slots are ignored on tap; only Article entries open Details, with the id, body and
        // title as extras and request code 1.
        if (articles.get(position) instanceof Article) {
            final Article article = (Article) articles.get(position);
            try {
                Intent intent = new Intent(ListArticles.this, Details.class);
                intent.putExtra("id", article.getId());
                // Prefixing with "" turns a null detail or title into the text "null" instead of a
                // null extra.
                intent.putExtra("detail", "" + article.getDetail());
                intent.putExtra("title", "" + article.getTitle());
                startActivityForResult(intent, 1);

                // The counter is static on AdHelper, so clicks add up across list screens. After a
                // show it resets to 0 and is then incremented to 1. With interstitialInterval 3, the
                // next show comes on the third click after it.
                if (AdHelper.clickCount == AdHelper.interstitialInterval) {

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    AdHelper.clickCount = 0;
                }
                AdHelper.clickCount++;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs on every keystroke: rebuilds the list from the search, re-inserts the ad slots and
     * installs a new adapter. An empty result shows the empty view and takes the adapter away.
     */
    public void filterArticles(String query) {
        articles.clear();
        // The search results replace the whole previous list, old ad slots included, so insertAds
        // starts again from plain articles.
        articles.addAll(dbHelper.searchArticles(query));
        if (articles.size() == 0) {
            hasArticles = false;
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        } else {
            emptyView.setVisibility(View.GONE);
            insertAds();
            setupNativeAds();
            adapter = new TipsAdapter(ListArticles.this, articles);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        }
    }
    /**
     * Same rebuild as filterArticles, but the search is limited to the category with this id.
     */
    public void filterArticlesByCategory(String query, int id) {
        articles.clear();
        articles.addAll(dbHelper.searchArticlesByCategory(query, id));
        if (articles.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        } else {
            emptyView.setVisibility(View.GONE);
            insertAds();
            setupNativeAds();
            adapter = new TipsAdapter(ListArticles.this, articles);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Same asset copy as Details.copyDatabase, with its own log tag; it returns true only after
     * the whole asset has been written and closed.
     */
    private static boolean copyDatabase(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("db.sqlite");
            String outFileName = DatabaseHelper.databasePath + "db.sqlite";

            OutputStream outputStream = new FileOutputStream(outFileName);
            byte[] buff = new byte[1024];
            int length = 0;

            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
            inputStream.close();

            outputStream.flush();
            outputStream.close();
            Log.w("MainActivity2", "DB copied");
            return true;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;

    }

    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each call builds a fresh request; it runs once in onCreate and again whenever the shown ad
     * is closed.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.articles, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        // The inner text field and close button of the support SearchView are looked up by their
        // ids so the text and hint can be white and the clear icon swapped.
        EditText txtSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        txtSearch.setTextColor(Color.WHITE);
        txtSearch.setHintTextColor(Color.WHITE);

        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_clear);


        // Configure the search info and add any event listeners
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Searchable info for this activity's own component is taken from SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getResources().getString(R.string.searchArticles));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String queryText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String queryText) {
                // Live filtering follows the same category rule as onCreate: with a category the
                // search stays inside it, otherwise all articles are searched.
                if(categoryId !=0) {
                    filterArticlesByCategory(queryText, categoryId);
                }else {
                    filterArticles(queryText);
                }
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        switch (id) {

            // The search item is consumed here; its action view handles expanding and input.
            case R.id.action_search:

                return true;
            // Settings shows the interstitial whenever one is loaded, independent of the click
            // counter used for article taps.
            case R.id.action_settings:
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                intent.putExtra("title", "Settings"); // to set activity title
                startActivityForResult(intent, 1);

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                return true;
            default:
                // Other items show this toast and then go to the default handling.
                Toast.makeText(this, "Sorry some Error block app", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Read from AppConfig once, when the class is initialized, and applied to every native slot.
     */
    private static final String adUnitId = AppConfig.nativeAdUnitId;

    /**
     * Loads the Native Express ad in the items list.
     */
    private static void loadNativeAd(ListArticles activity, final int index) {

        // Recursion ends once index passes the end of the list; for a list of size 5 the chain
        // loads 0 and 4 and stops at 8.
        if (index < activity.articles.size()) {
            Object item = activity.articles.get(index);
            // Enforces the layout built by insertAds: each index reached in steps of 4 from 0 must
            // hold an ad view.
            if (!(item instanceof NativeExpressAdView)) {
                throw new ClassCastException("Expected item at index " + index + " to be a Native"
                        + " Express ad.");
            }

            final NativeExpressAdView adView = (NativeExpressAdView) item;

            // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
            // to finish loading before loading the next ad in the items list.
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The previous Native Express ad loaded successfully, call this method again to
                    // load the next ad in the items list.
                    loadNativeAd(activity, index + 4);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The previous Native Express ad failed to load. Call this method again to load
                    // the next ad in the items list.
                    Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to"
                            + " load the next Native Express ad in the items list.");
                    loadNativeAd(activity, index + 4);
                }
            });

            // Load the Native Express ad.
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
