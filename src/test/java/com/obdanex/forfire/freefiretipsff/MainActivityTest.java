/*
 * Tests the home screen: the launcher grid and its six entries, the rate dialog shown on back, and
 * the three dialog buttons handled by RateAppHelper. STORE is the store path built from the
 * package name and is checked in the market link, the share text and the rate button's result.
 * After each dialog button click the main looper is idled so the click handler has run before
 * prefs and started intents are read.
 */
package com.obdanex.forfire.freefiretipsff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The part that rateApp's market and web links share, so it checks either one.
     */
    private static final String STORE = "details?id=com.obdanex.forfire.freefiretipsff";

    /** Starts the manifest's launcher activity and writes its screen to target/screen.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsTheHomeGrid() throws Exception {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // Looking up the launcher through the package manager checks the manifest's launch entry
        // rather than a fixed class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(name);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = home.findViewById(R.id.gridbuttons);
        // getChildCount counts only the rows the GridView has laid out, which here is all six.
        String[] titles = new String[grid.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.textView1)).getText().toString();
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.imageView1)).getDrawable());
        }
        assertArrayEquals(new String[]{"Categories", "Articles", "Favorites", "Settings", "Rate", "Share"}, titles);

        View screen = home.getWindow().getDecorView();
        // NATIVE graphics mode lets the decor view really draw, so the PNG shows the rendered
        // screen at the laid-out window size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must exist under the working directory, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void gridEntriesOpenTheirCases() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        GridView grid = home.findViewById(R.id.gridbuttons);
        Class<?>[] screens = {ListCategories.class, ListArticles.class, ListFavoriteArticles.class, SettingsActivity.class};
        String[] titles = {"All categories", "All articles", "Favorites", "Settings"};
        for (int i = 0; i < screens.length; i++) {
            // With a null view, i is passed as both position and id; positions 0 to 3 each start a
            // screen with its title extra.
            grid.performItemClick(null, i, i);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(titles[i], started.getStringExtra("title"));
        }
        // Position 4 rates the app, and the market link, not the web fallback, is the one
        // recorded.
        grid.performItemClick(null, 4, 4);
        assertEquals("market://" + STORE, shadowOf(home).getNextStartedActivity().getDataString());
        grid.performItemClick(null, 5, 5);
        // Position 5 wraps a share intent in a chooser; EXTRA_INTENT holds the inner intent whose
        // text contains the store link.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
    }

    @Test
    public void backShowsTheRateDialogUntilRated() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        SharedPreferences prefs = home.getSharedPreferences("apprater", 0);
        // The first back shows the dialog and raises launch_count to 1.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, prefs.getLong("launch_count", 0));

        // BUTTON_NEUTRAL is Rate: it stores dontshowagain and opens the store.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertEquals("market://" + STORE, shadowOf(home).getNextStartedActivity().getDataString());

        // Once rated, back shows no new dialog, leaves launch_count at 1 and finishes the screen.
        home.onBackPressed();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, prefs.getLong("launch_count", 0));
        assertTrue(home.isFinishing());
    }

    @Test
    public void dialogExitLeavesAndImprovementWritesAnEmail() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.onBackPressed();
        // BUTTON_NEGATIVE is Improvement: a chooser around an ACTION_SEND email addressed to
        // AppConfig.contactEmail.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent email = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{AppConfig.contactEmail}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        home.onBackPressed();
        // BUTTON_POSITIVE is Exit; NotNow walks the dialog's context wrappers down to the activity
        // and finishes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
