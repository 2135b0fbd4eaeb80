package com.weltalin.app2019.VoiceCallChanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.AdLoader;
import com.weltalin.app2019.VoiceCallChanger.splashexit.activity.ThirdSplashActivity;
import com.weltalin.app2019.VoiceCallChanger.splashexit.global.Globals;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Static state lives on between tests: each starts from the app's defaults. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() {
        Globals.splashAppList = new ArrayList<>();
        Globals.splashstr = "http://127.0.0.1:1/splash.json";
        AdLoader.servedAd = null;
    }

    /** Lets the app-list fetches of the screen reach it. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ThirdSplashActivity home() throws InterruptedException {
        ThirdSplashActivity home = Robolectric.setupActivity(ThirdSplashActivity.class);
        settle();
        return home;
    }
}
