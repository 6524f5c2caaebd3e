/*
 * Lists the articles marked as favorites in the local database in a ListView and opens Details for
 * a tapped one. onCreate copies the bundled database from assets when none exists, shows a banner,
 * prepares an interstitial and loads the list. onResume loads the list again each time the screen
 * returns to the front. Typing in the search view calls filterFavorites, which swaps the list and
 * adapter the same way. The favorites field is shared by the loaders and the click listener, which
 * reads it by ListView position.
 */
package com.obdanex.forfire.freefiretipsff;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.obdanex.forfire.freefiretipsff.ads.AdHelper;
import com.obdanex.forfire.freefiretipsff.adapter.TipsListAdapter;
import com.obdanex.forfire.freefiretipsff.database.DatabaseHelper;
import com.obdanex.forfire.freefiretipsff.model.Article;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ListFavoriteArticles extends AppCompatActivity {
    InterstitialAd interstitialAd;
    private ListView listView;
    private LinearLayout noArticlesLayout;
    /**
     * Replaced as a whole, never edited, by loadFavorites and filterFavorites. The click listener
     * reads whichever list was set last.
     */
    List<Article> favorites;
    private DatabaseHelper databaseHelper;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private int homeIndicatorResId;
    private int homeIndicatorIconId;
    private int homeIndicatorRtlResId;
    private boolean hasItems = false;
    private TipsListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp setup happens only when ads are enabled; the banner and interstitial below are
        // set up either way.
        if (AppConfig.adsEnabled) {
            StartAppSDK.init(this, AppConfig.appId, true);
        }
        homeIndicatorResId = R.drawable.ic_arrow_back;
        homeIndicatorRtlResId = R.drawable.ic_arrow_back_rtl;
        homeIndicatorIconId = homeIndicatorResId;
        if (AppConfig.debugMode) {
        }
        setContentView(R.layout.activity_favorite_articles_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getActionBar();
        // getSupportActionBar returns the toolbar set just above, so setSupportActionBar must come
        // first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(homeIndicatorIconId);
        setTitle(getIntent().getStringExtra("title"));
        getPackageName();
        databaseHelper = new DatabaseHelper(this);
        listView = (ListView) findViewById(R.id.listViewtest);

        // The asset copy runs only when no db.sqlite exists in the app's database directory.
        boolean exists = this.getApplicationContext().getDatabasePath("db.sqlite").exists();
        if (!exists) {
            // The helper is opened before copyDatabase writes DatabaseHelper.databasePath plus
            // db.sqlite.
            databaseHelper.getReadableDatabase();
            boolean dbcopied = copyDatabase(this);
            if (!dbcopied) {
                Toast.makeText(this, "Copy data error" + DatabaseHelper.databasePath, Toast.LENGTH_LONG).show();
                // On a failed copy the screen closes before the banner, interstitial, empty-state
                // layout and click listener are set up.
                finish();
                return;
            }
        }

        // The banner goes into the unitads layout only after the database check has passed.
        AdHelper.showBanner(this, (LinearLayout) findViewById(R.id.unitads));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        // Each close starts a new load, so the next show has a fresh ad.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();

        noArticlesLayout = (LinearLayout) findViewById(R.id.noArticles);
        // This load and the one in onResume, which always follows onCreate, mean favorites are
        // queried twice when the screen first opens.
        loadFavorites();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position indexes favorites directly, so the two must stay
                // in step.
                Article article = favorites.get(position);
                // Any exception from building the intent, starting Details or showing the ad is
                // printed and dropped, so a failed tap leaves the list as it was.
                try {
                    // Details gets the favorite flag, the id, the detail text and the title.
                    // Appending "" turns a null detail or title into the text null.
                    Intent detailsIntent=new Intent( ListFavoriteArticles.this, Details.class);
                    detailsIntent.putExtra("favorite",true);
                    detailsIntent.putExtra("id",article.getId());
                    detailsIntent.putExtra("detail",article.getDetail()+"");
                    detailsIntent.putExtra("title",article.getTitle()+"");
                    startActivityForResult(detailsIntent,1);
                    // Uses the same static click counter as the category screen, so taps on both
                    // screens count toward one interstitial. With an interval of 3, the third
                    // counted tap shows a loaded ad and the counter restarts at 1.
                    if (AdHelper.clickCount == AdHelper.interstitialInterval) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        AdHelper.clickCount = 0;
                    }
                    AdHelper.clickCount++;
                } catch (Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * Runs a fresh query on each call and builds a new TipsListAdapter over it. Because onResume
     * calls it, changes made while Details was open show up on return.
     */
    private void loadFavorites() {
        favorites = databaseHelper.getFavorites();
        // On an empty result the empty-state layout shows and the ListView loses its adapter.
        if (favorites.size() == 0){
            hasItems = false;
            noArticlesLayout.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
        } else {
            noArticlesLayout.setVisibility(View.GONE);
            adapter = new TipsListAdapter(this, favorites);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Same steps as loadFavorites, but with searchFavorites(query). A later onResume replaces a
     * filtered list with all favorites again.
     */
    public void filterFavorites(String query) {
        favorites = databaseHelper.searchFavorites(query);
        // A query with no matches shows the empty-state layout and removes the adapter, so no row
        // can be tapped.
        if (favorites.size() == 0){
            hasItems = false;
            noArticlesLayout.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
        } else {
            noArticlesLayout.setVisibility(View.GONE);
            adapter = new TipsListAdapter(this, favorites);
            listView.setAdapter(adapter);
        }
    }
    /**
     * Streams the bundled db.sqlite asset to DatabaseHelper.databasePath plus db.sqlite and
     * returns true. Any exception is printed and gives false.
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
            // The loop ends when read returns -1 at the end of the stream. Each write uses only
            // the bytes actually read in that pass.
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
     * Finishes directly instead of calling the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Refreshes the list on every return to this screen, for example back from Details.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFavorites();
    }

    /**
     * Sends an empty ad request; show calls are skipped until isLoaded turns true.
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

        // The search field and close icon are found through the appcompat IDs inside SearchView
        // and restyled with white text and hint and the app's clear icon.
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
        // Uses the articles hint, unlike the category screen's searchCategorie string.
        searchView.setQueryHint(getResources().getString(R.string.searchArticles));
        final ListFavoriteArticles activity=this;
        // Each text change refilters at once. Submit returns false so the SearchView runs its
        // default action with the searchable info.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                activity.filterFavorites(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opening settings shows a loaded interstitial immediately, with no click counter.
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
            // Unknown items show a toast, then go to the default handler.
            default:
                Toast.makeText(this, "Sorry some Error block app", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
        }
    }
}
