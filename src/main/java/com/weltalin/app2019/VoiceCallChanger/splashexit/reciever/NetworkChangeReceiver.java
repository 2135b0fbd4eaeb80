/*
 * Forwards every broadcast it receives to the ThirdSplashActivity it was built with; the intent
 * and the receiving context are ignored.
 */
package com.weltalin.app2019.VoiceCallChanger.splashexit.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltalin.app2019.VoiceCallChanger.splashexit.activity.ThirdSplashActivity;

/** On a connectivity change, the home screen it was made with reloads its app list. */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final ThirdSplashActivity activity;

    public NetworkChangeReceiver(Context context) {
        // The context must be a ThirdSplashActivity, or this cast throws ClassCastException when
        // the receiver is created.
        activity = (ThirdSplashActivity) context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.setNetworkdetail();
    }
}
