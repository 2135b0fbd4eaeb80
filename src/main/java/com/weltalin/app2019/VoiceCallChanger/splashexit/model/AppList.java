/*
 * Immutable record of one listed app: its display name, image address and the URL opened on a tap,
 * filled from the app_name, app_image and app_url keys of a fetched list.
 */
package com.weltalin.app2019.VoiceCallChanger.splashexit.model;

public class AppList {
    private final String appName;
    private final String appImage;
    private final String appUrl;

    public AppList(String appName, String appImage, String appUrl) {
        this.appName = appName;
        this.appImage = appImage;
        this.appUrl = appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
