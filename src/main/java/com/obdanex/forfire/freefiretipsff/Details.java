/*
 * Shows one article passed in through the launching intent: the title, id and HTML body come from
 * extras, the body is wrapped in a styled page and rendered in a WebView, and a banner ad is
 * placed under it. If the local SQLite file is missing, it is first copied from the bundled asset
 * so the favorites table can be read and written. The options menu reads the favorite state once
 * when it is built. The favorite action then toggles a row in that table, keeping isFavorite and
 * the menu icon in step with it.
 */
package com.obdanex.forfire.freefiretipsff;

import android.app.ActionBar;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obdanex.forfire.freefiretipsff.ads.AdHelper;
import com.obdanex.forfire.freefiretipsff.database.DatabaseHelper;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Details extends AppCompatActivity {
    /**
     * Article id from the "id" extra, 0 when absent; it is the key written to and removed from the
     * favorite table.
     */
    private int articleId;
    private DatabaseHelper dbHelper;
    /**
     * Mirrors whether this article has a favorite row: set in onCreateOptionsMenu and flipped by
     * each toggle, it decides between insert and delete.
     */
    private boolean isFavorite = false;
    /**
     * Kept from onCreateOptionsMenu so the toggle can swap the icon of the menu's first item.
     */
    private Menu menu;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private int homeIcon;
    private int homeIconRtl;
    private int homeIndicator;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ad SDK is started before super.onCreate, and only when ads are enabled in AppConfig.
        if (AppConfig.adsEnabled) {
            StartAppSDK.init(this, AppConfig.appId, true);
        }
        super.onCreate(savedInstanceState);
        homeIcon = R.drawable.ic_arrow_back;
        homeIconRtl = R.drawable.ic_arrow_back_rtl;
        homeIndicator = homeIcon;

        setContentView(R.layout.activity_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(homeIndicator);
        LinearLayout adView = (LinearLayout) findViewById(R.id.Unit_Ads2);
        AdHelper.showBanner(this, adView);

        setTitle(getIntent().getStringExtra("title")); // to set activity title
        articleId = getIntent().getIntExtra("id", 0);
        webView = (WebView) findViewById(R.id.webView1);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // Returning false lets the WebView load any followed link itself instead of handing it to
        // another app, so links in the article open in place.
        WebViewClient myWebClient = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                return false;
            }
        };

        webView.setWebViewClient(myWebClient);
        String detail = getIntent().getStringExtra("detail");
        String mimeType = "text/html";
        String encoding = "UTF-8";
        // The viewport meta fits the page to the device width with zooming off, and the 60px
        // bottom padding leaves room after the last line of text.
        String html = "<html><head><meta name='viewport' content='width=device-width, user-scalable=no' ><style>body {line-height: 170%;text-align:justify;}</style></head><body style='padding-bottom:60px'>" + detail + "</body></html>";

        // With a null "detail" extra, string concatenation puts the text "null" into the body
        // rather than failing.
        webView.loadDataWithBaseURL(null, html, mimeType, encoding, null);

        dbHelper = new DatabaseHelper(this);
        // The presence of the database file decides whether the bundled copy is needed; when the
        // file exists, the copy is skipped so saved favorites are kept.
        boolean dbExist = getApplicationContext().getDatabasePath("db.sqlite").exists();
        if (!dbExist) {

            // The helper's database is opened before the copy, and the copy then writes the asset
            // to databasePath + "db.sqlite".
            dbHelper.getReadableDatabase();
            if (!copyDatabase(this)) {
                Toast.makeText(this, "Copy data error" + DatabaseHelper.databasePath, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
    }

    /**
     * Streams the bundled db.sqlite asset to the database path in 1024-byte chunks until read
     * returns no more bytes. It returns true after flushing and closing the output; any exception
     * is printed and gives false, which makes onCreate show a toast and finish.
     */
    private static boolean copyDatabase(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("db.sqlite");
            // databasePath is joined to the file name without a separator, so it must already end
            // with one.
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
            Log.w("MainActivity", "DB copied");
            return true;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.details, menu);
        // The article counts as a favorite if the caller says so through the "favorite" extra or
        // the table already holds its id; otherwise the unchecked icon from the menu resource
        // stays.
        if (this.getIntent().getBooleanExtra("favorite", false) || dbHelper.isFavorite(articleId)) {
            isFavorite = true;
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_favorite_checked));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }

        if (id == R.id.action_Favorite) {
            // Adds the id, closes the database, then updates the flag, icon and toast; the flag
            // keeps a second tap on this screen from inserting the same article again.
            if (!isFavorite) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                SQLiteStatement statement = db.compileStatement("INSERT INTO favorite (id) VALUES (?)");
                statement.bindDouble(1, articleId);
                statement.execute();
                db.close();
                isFavorite = true;
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_favorite_checked));
                Toast.makeText(this, "Was added to favorites", Toast.LENGTH_LONG).show();
            } else {
                // Deletes the favorite row for this article, then resets the flag and icon to the
                // unchecked state.
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                SQLiteStatement statement = db.compileStatement("delete from favorite where id=?");
                if (articleId != 0) {
                    statement.bindString(1, String.valueOf(articleId));
                }
                statement.execute();
                db.close();
                isFavorite = false;
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_favorite));
                Toast.makeText(this, "Removed from favorites", Toast.LENGTH_LONG).show();
            }
            return true;
        } else {
            // Any other menu item shows this toast and then falls through to the default handling.
            Toast.makeText(this, "Sorry some Error block app", Toast.LENGTH_LONG).show();
        }

        return super.onOptionsItemSelected(item);
    }
}
