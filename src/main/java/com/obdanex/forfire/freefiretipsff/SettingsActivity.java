/*
 * Shows an about screen. onCreate inflates the layout, installs the toolbar as the support action
 * bar with a back arrow, fills in the app name and installed version, shows a banner ad and
 * registers this activity as the click listener for five rows. onClick dispatches on the clicked
 * row's id to send a mail, open a web page, rate the app or share a store link. The toolbar's home
 * button leaves the screen through onBackPressed. Addresses and links are read from AppConfig's
 * static fields at click time, so changes to them apply on the next click.
 */
package com.obdanex.forfire.freefiretipsff;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdanex.forfire.freefiretipsff.ads.AdHelper;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView appNameView;
    private TextView versionView;
    private LinearLayout rateLayout;
    private LinearLayout moreAppsLayout;
    private LinearLayout shareLayout;
    private LinearLayout contactLayout;
    private LinearLayout privacyLayout;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private int homeIcon;
    private int backIconRtl;
    private int backIcon;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.backIcon = R.drawable.ic_arrow_back;
        this.backIconRtl = R.drawable.ic_arrow_back_rtl;
        // homeIcon must be assigned here because setHomeAsUpIndicator below reads it.
        this.homeIcon = this.backIcon;
        boolean rtl = AppConfig.isRtl;

        setContentView(R.layout.activity_settings);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar has to be installed first so that the getSupportActionBar calls below return
        // the bar this toolbar backs.
        setSupportActionBar(this.toolbar);
        this.actionBar = getActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(this.homeIcon);
        // The title comes from the launching intent's "title" extra; getStringExtra returns null
        // when the extra is absent.
        setTitle(getIntent().getStringExtra("title"));
        AdHelper.showBanner(this, (LinearLayout) findViewById(R.id.unitads));
        this.appNameView = (TextView) findViewById(R.id.app_name);
        this.versionView = (TextView) findViewById(R.id.version_name);
        this.appNameView.setText(getResources().getString(R.string.app_name));
        // If the package lookup fails, the stack trace is printed and the version line keeps its
        // layout text, but the screen still opens. A versionName of 1.2 shows as "Version 1.2".
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            this.versionView.setText("Version " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.rateLayout = (LinearLayout) findViewById(R.id.about_rate);
        this.shareLayout = (LinearLayout) findViewById(R.id.about_share);
        this.moreAppsLayout = (LinearLayout) findViewById(R.id.about_moreapps);
        this.contactLayout = (LinearLayout) findViewById(R.id.about_contact);
        this.privacyLayout = (LinearLayout) findViewById(R.id.about_privacy);
        // All five rows share one listener, this activity, and onClick tells them apart by view
        // id.
        this.rateLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        this.moreAppsLayout.setOnClickListener(this);
        this.contactLayout.setOnClickListener(this);
        this.privacyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case returns right after launching its intent, so no case falls through; ids not
        // listed reach default and do nothing.
        switch (view.getId()) {
            case R.id.about_contact:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.contactEmail});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Improvement");
                intent.setType("text/plain");
                // prefer a Gmail client when one is installed
                ResolveInfo gmailInfo = null;
                // Every activity that can handle the send intent is scanned, and each match
                // overwrites gmailInfo, so when several match the last one listed wins.
                for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, 0)) {
                    if (resolveInfo.activityInfo.packageName.endsWith(".gm") || resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                        gmailInfo = resolveInfo;
                    }
                }
                // With a match, the intent is pinned to that single activity and no picker
                // appears; without one, the platform resolves the intent as usual.
                if (gmailInfo != null) {
                    intent.setClassName(gmailInfo.activityInfo.packageName, gmailInfo.activityInfo.name);
                }
                startActivity(intent);
                return;
            case R.id.about_moreapps:
                // If no installed app can open the URL, the exception is caught and the click
                // silently does nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.moreAppsUrl)));
                    return;
                } catch (ActivityNotFoundException unused) {
                    return;
                }
            case R.id.about_privacy:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.privacyPolicyUrl)));
                    return;
                } catch (ActivityNotFoundException unused) {
                    return;
                }
            case R.id.about_rate:
                RateAppHelper.rateApp(this);
                return;
            case R.id.about_share:
                // The share text embeds this app's store listing, for example
                // "...details?id=com.obdanex.forfire.freefiretipsff".
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = "Hey my friend(s) check out this amazing application \n https://play.google.com/store/apps/details?id="
                        + getPackageName() + " \n";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // createChooser always shows the app picker, so the user picks a target on every
                // share, unlike the contact case, which may go straight to one app.
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home (up) item navigates back, but the method returns true for every item, so
        // none is passed on to the superclass handling.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
