/*
 * Holds process-wide state shared by the splash screens, parser and pager: the fetched app lists,
 * the list address and the links a fetched list can replace, plus helpers for a connectivity check
 * and string preferences. The fields are plain statics with no locking; the shown code writes them
 * on the main thread.
 */
package com.weltalin.app2019.VoiceCallChanger.splashexit.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.weltalin.app2019.VoiceCallChanger.splashexit.model.AppList;

import java.util.ArrayList;

public class Globals {
    public static ArrayList<AppList> splashAppList = new ArrayList<>();
    public static ArrayList<AppList> exitAppList = new ArrayList<>();
    // the apps after the first four, for the pager and the grid
    public static ArrayList<AppList> thirdsubarray = new ArrayList<>();

    // this machine by default (see README)
    public static String splashstr = "http://127.0.0.1:8000/splash.json";
    // Replaced by the ac_link and privacy_link of a fetched list.
    public static String accountLink = "https://play.google.com/store/apps";
    public static String privacyPolicy = "";

    public static boolean CheckNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getPrefString(Context context, String key) {
        // A missing key reads as the empty string, never null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
