package com.obdanex.forfire.freefiretipsff;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store page, and answers the three buttons of the rate dialog that the home
 * screen shows on back.
 */
public class RateAppHelper {

    public static void rateApp(Activity activity) {
        String id = "?id=" + activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details" + id)));
        }
    }

    /** "Exit": leaves the screen that showed the dialog, since back showed the dialog instead. */
    public static class NotNow implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Context context = ((Dialog) dialog).getContext();
            while (!(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            ((Activity) context).finish();
        }
    }

    /** "Improvement": an email to the contact address. */
    public static class Opinion implements DialogInterface.OnClickListener {
        private final Activity activity;

        public Opinion(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.contactEmail});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Improvement");
            intent.setType("text/plain");
            activity.startActivity(Intent.createChooser(intent, "Send email"));
        }
    }

    /** "Rate": the dialog is not shown again, and the store page opens. */
    public static class Rate implements DialogInterface.OnClickListener {
        private final Activity activity;

        public Rate(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putBoolean("dontshowagain", true).commit();
            rateApp(activity);
        }
    }
}
