/*
 * Static helpers for screens: they reformat a yyyy-MM-dd date string for display, show a banner
 * through the application's client only when every needed object exists, test strings for null or
 * empty, and send a plain-text share of the app's store link. The methods keep no state and do not
 * call one another.
 */
package com.peldedor.guptrog.j;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.peldedor.guptrog.AppApplication;
import com.peldedor.guptrog.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    /**
     * Returns the display form, or an empty string when the input is null, is the word null in any
     * letter case, or cannot be parsed.
     */
    public static String formatDate(String string) {
        String reformattedStr = "";
        DateFormat sdfSource, sdfDestination;
        Date date;
        if (string != null && !string.equalsIgnoreCase("null")) {
            sdfSource = new SimpleDateFormat("yyyy-MM-dd");
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            sdfSource.setLenient(false);
            sdfDestination = new SimpleDateFormat("dd-MMM-yyyy");
            sdfDestination.setLenient(false);

            try {
                date = sdfSource.parse(string);
                reformattedStr = sdfDestination.format(date);
                System.out.println(sdfDestination.format(date));
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
        }
        return reformattedStr;
    }

    public static void showBannerAd(RelativeLayout containerLayout, Activity activity) {
        // Any null, including a missing client, turns the call into a silent no-op.
        if(AppApplication.getInstance().getClient() != null && containerLayout != null && activity != null) {
            AppApplication.getInstance().getClient().o(containerLayout, activity);
        }
    }

    static public boolean isNullOrEmpty(String string) {
        return (string == null || TextUtils.isEmpty(string));
    }

    public static void shareApp(String shareUrl, Context context) {
        String text = "Download " + context.getString(R.string.app_name) + " app. \nLink : http://play.google.com/store/apps/details?id=";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,text + context.getPackageName() + " \n \n" + shareUrl);
        intent.setType("text/plain");
        context.startActivity(intent);
    }

}
