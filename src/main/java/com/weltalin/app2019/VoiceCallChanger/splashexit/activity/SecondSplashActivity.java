package com.weltalin.app2019.VoiceCallChanger.splashexit.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SecondSplashActivity extends AppCompatActivity {
    // Read by ThirdSplashActivity.onCreate.
    public static int splashfbad;
}
