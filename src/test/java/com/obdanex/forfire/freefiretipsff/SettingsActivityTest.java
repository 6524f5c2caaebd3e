/*
 * Starts the settings screen under Robolectric, checks its name and version labels, then clicks
 * each about row and checks the intent it started. Each click is read back at once with
 * getNextStartedActivity, which hands out started intents in order, so each check sees the intent
 * from its own click.
 */
package com.obdanex.forfire.freefiretipsff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void showsNameAndVersionAndEachRowSendsItsIntent() {
        // setup() runs create, start and resume, so the views exist before they are looked up.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("title", "Settings")).setup().get();
        assertEquals("Game Tips", ((TextView) settings.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) settings.findViewById(R.id.version_name)).getText().toString());

        settings.findViewById(R.id.about_contact).performClick();
        Intent contact = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, contact.getAction());
        // EXTRA_EMAIL holds an array, here just the configured address.
        assertArrayEquals(new String[]{AppConfig.contactEmail}, contact.getStringArrayExtra(Intent.EXTRA_EMAIL));

        settings.findViewById(R.id.about_moreapps).performClick();
        assertEquals(AppConfig.moreAppsUrl, shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.about_privacy).performClick();
        assertEquals(AppConfig.privacyPolicyUrl, shadowOf(settings).getNextStartedActivity().getDataString());

        // The store link is built from the app's own package name.
        settings.findViewById(R.id.about_rate).performClick();
        assertEquals("market://details?id=" + settings.getPackageName(),
                shadowOf(settings).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.about_share).performClick();
        // The started intent carries the share intent in EXTRA_INTENT, so it is unwrapped first.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + settings.getPackageName()));
    }
}
