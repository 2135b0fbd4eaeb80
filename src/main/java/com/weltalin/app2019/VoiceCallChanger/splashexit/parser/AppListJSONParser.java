/*
 * Downloads an app list as JSON on a new thread, then parses it on the main thread and hands the
 * result to the listener. A successful splash reply is also saved under splash_json and may
 * replace Globals.accountLink and Globals.privacyPolicy; any failure, from the network or the
 * JSON, reaches the listener as null.
 */
package com.weltalin.app2019.VoiceCallChanger.splashexit.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weltalin.app2019.VoiceCallChanger.splashexit.global.Globals;
import com.weltalin.app2019.VoiceCallChanger.splashexit.model.AppList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public class AppListJSONParser {

    /**
     * appList is null when the fetch or parse failed, and isExitApps echoes the flag the fetch was
     * started with.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> appList, boolean isExitApps);
    }

    /** Fetches the list off the main thread; the context, an AppListListener, gets it or null on the main thread. */
    public void SelectAllApps(final Context context, final String url, final boolean isExitApps) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                try {
                    // The \A delimiter matches only at the start of input, so next returns the
                    // whole body as one token; an empty body has no token and yields an empty
                    // string.
                    Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
                    reply = scanner.hasNext() ? scanner.next() : "";
                    scanner.close();
                } catch (Exception e) {
                    // reply stays null and the listener is still called, so parse ends in null for
                    // it and the caller always gets an answer.
                    e.printStackTrace();
                }
                final String responseText = reply;
                // Posting to the main looper lets parse update Globals and preferences and lets
                // the listener touch views on the main thread; the context must implement
                // AppListListener or the cast fails there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((AppListListener) context).OnAppListReceived(parse(context, responseText, isExitApps), isExitApps);
                    }
                });
            }
        }).start();
    }

    private ArrayList<AppList> parse(Context context, String responseText, boolean isExitApps) {
        try {
            JSONObject jsonObject = new JSONObject(responseText);
            // A reply whose status is false returns null before anything is stored or changed.
            if (!jsonObject.getBoolean("status")) {
                return null;
            }
            // Only the splash list is stored: ThirdSplashActivity draws it from here when offline.
            if (!isExitApps) {
                Globals.setPrefString(context, "splash_json", responseText);
            }
            if (!TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                Globals.accountLink = jsonObject.optString("ac_link");
            }
            if (!TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                Globals.privacyPolicy = jsonObject.optString("privacy_link");
            }
            return SetAppListPropertiesFromJSONArray(jsonObject.getJSONArray("data"));
        } catch (Exception e) {
            // Any exception, including a missing data array or item key, ends in null rather than
            // a partial list.
            return null;
        }
    }

    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) throws JSONException {
        ArrayList<AppList> appList = new ArrayList<>();
        // Each item needs app_name, app_image and app_url; a missing one throws JSONException out
        // of the loop, so the whole list fails, while an empty array gives an empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            appList.add(new AppList(jsonObject.getString("app_name"), jsonObject.getString("app_image"), jsonObject.getString("app_url")));
        }
        return appList;
    }
}
