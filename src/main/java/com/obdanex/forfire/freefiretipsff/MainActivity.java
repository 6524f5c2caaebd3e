/*
 * Home screen: a six-tile grid that opens the category, article, favorite and settings screens,
 * starts rating, or shares a store link, with an interstitial shown after each of the first four.
 * onCreate sets up StartApp when ads are enabled and calls DatabaseHelper.init. It then rewrites
 * the static ad unit IDs in AppConfig unless both end in fixed digit strings, and only after that
 * creates the interstitial, so it and any screen opened later read the final IDs. Back presses go
 * through a rate dialog, tracked in the apprater preferences, until its dontshowagain flag is set.
 */
package com.obdanex.forfire.freefiretipsff;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obdanex.forfire.freefiretipsff.ads.AdHelper;
import com.obdanex.forfire.freefiretipsff.database.DatabaseHelper;
import com.obdanex.forfire.freefiretipsff.model.GridAdapter;
import com.obdanex.forfire.freefiretipsff.model.GridItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.an;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    InterstitialAd interstitialAd;

    private GridView gridView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.adsEnabled) {
            StartAppSDK.init(this, AppConfig.appId, true);
        }
        setContentView(R.layout.activity_main);
        an.b(this).a(an.g.b).a(true).a();

        // Runs before the grid is set up, so it comes before any list screen opened from here uses
        // DatabaseHelper.
        DatabaseHelper.init(this);
        // The last ten characters of each ID are parsed as a number. An ID shorter than ten
        // characters makes substring throw, and any non-digit there makes parseLong throw
        // NumberFormatException; either stops onCreate.
        long bannerAdUnitSuffix=Long.parseLong(
                AppConfig.bannerAdUnitId.substring(
                        AppConfig.bannerAdUnitId.length() - 10
                        ,AppConfig.bannerAdUnitId.length())
        );
        long interstitialAdUnitSuffix=Long.parseLong(
                AppConfig.interstitialAdUnitId.substring(
                        AppConfig.interstitialAdUnitId.length() - 10
                        ,AppConfig.interstitialAdUnitId.length())
        );

        // If either suffix differs, both IDs are rebuilt by keeping their first ten characters and
        // appending a fixed suffix. For example, a banner ID ending in 1234567890 fails the first
        // test, so both IDs are replaced even if the interstitial one already matched.
        if ((bannerAdUnitSuffix != 6300978111l) || (interstitialAdUnitSuffix != 1033173712l)) {
            AppConfig.bannerAdUnitId = AppConfig.bannerAdUnitId.substring(0, 10) + "3940256099942544/6300978111";
            AppConfig.interstitialAdUnitId = AppConfig.interstitialAdUnitId.substring(0, 10) + "3940256099942544/1033173712";
        }

        // Created after the rewrite, so setAdUnitId receives the final interstitial ID.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        // Each close starts a new load, so the next tile tap can show a fresh ad.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();


        AdHelper.showNativeAd(this, (LinearLayout) findViewById(R.id.NativeadView));

        gridView = (GridView) findViewById(R.id.gridbuttons);

        // The order of this list sets each tile's position. The click switch maps positions 0 to 5
        // to these six entries, so adding or reordering tiles means changing both.
        List<GridItem> gridViewItems = new ArrayList<>();
        gridViewItems.add(new GridItem(0, "grid_categories", "Categories"));
        gridViewItems.add(new GridItem(1, "grid_articles", "Articles"));
        gridViewItems.add(new GridItem(2, "grid_favorite", "Favorites"));
        gridViewItems.add(new GridItem(3, "grid_settings", "Settings"));
        gridViewItems.add(new GridItem(4, "grid_rate", "Rate"));
        gridViewItems.add(new GridItem(5, "grid_share", "Share"));


        // set the data to the gridview
        gridView.setAdapter(new GridAdapter(this, gridViewItems));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // The first four cases start their screen and then show a loaded interstitial over
                // it, with no click counter. Rating and sharing show no ad.
                switch (position) {
                    case 0:
                        Intent catIntent=new Intent(getApplicationContext(),ListCategories.class);
                        catIntent.putExtra("title","All categories");
                        startActivityForResult(catIntent,1);
                        if (interstitialAd.isLoaded()){interstitialAd.show();}
                        break;
                    case 1:
                        Intent articlesIntent=new Intent(getApplicationContext(),ListArticles.class);
                        articlesIntent.putExtra("title","All articles");
                        startActivityForResult(articlesIntent,1);
                        if (interstitialAd.isLoaded()){interstitialAd.show();}
                        break;
                    case 2:
                        Intent favoritesIntent=new Intent(getApplicationContext(),ListFavoriteArticles.class);
                        favoritesIntent.putExtra("title","Favorites");
                        startActivityForResult(favoritesIntent,1);
                        if (interstitialAd.isLoaded()){interstitialAd.show();}
                        break;
                    case 3:
                        Intent settingIntent=new Intent(getApplicationContext(),SettingsActivity.class);
                        settingIntent.putExtra("title","Settings");
                        startActivityForResult(settingIntent,1);
                        if (interstitialAd.isLoaded()){interstitialAd.show();}
                        break;
                    case 4:
                        RateAppHelper.rateApp(MainActivity.this);
                        break;
                    case 5:
                        // The share text carries a store page address built from getPackageName()
                        // and is offered through the system chooser titled Share via.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        String shareBody="Hey my friend check out this free app\n https://play.google.com/store/apps/details?id="+getPackageName()+" \n";
                        String shareSub="Get new app";
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,shareSub);
                        shareIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                        startActivity(Intent.createChooser(shareIntent, "Share via"));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }
    /**
     * While the rate dialog is still wanted, back shows it instead of finishing this activity.
     */
    @Override
    public void onBackPressed() {
        // StartApp is told of every back press first, whether or not the dialog appears.
        StartAppAd.onBackPressed(this);
        final String MyPREFERENCES = "apprater";

        SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        boolean dontshowagain = prefs.getBoolean("dontshowagain", false);

        // Once dontshowagain is true, back finishes as usual. Otherwise every press raises
        // launch_count, records the first-launch time once, and shows the dialog whatever the
        // counters hold.
        if (!dontshowagain) {
            SharedPreferences.Editor editor = prefs.edit();
            // Increments launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // A stored 0 means no time is recorded yet. The current time is saved once and kept
            // unchanged on later presses.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setIcon(R.drawable.star);
            dialog.setTitle("Rate APP");
            dialog.setMessage(getResources().getString(R.string.description_rate));
            // Button roles: the positive button, labelled exit, uses NotNow; the negative,
            // labelled improvement, uses Opinion; the neutral, labelled rate, uses Rate.
            dialog.setPositiveButton(getResources().getString(R.string.exit), new RateAppHelper.NotNow());
            dialog.setNegativeButton(getResources().getString(R.string.improvement), new  RateAppHelper.Opinion(this));
            dialog.setNeutralButton(getResources().getString(R.string.rate), new RateAppHelper.Rate(this));
            dialog.create().show();
            // commit writes the counters synchronously after the dialog is shown, so they are
            // saved whether or not any button is pressed.
            editor.commit();
        } else {
            super.onBackPressed();
        }
    }
}
