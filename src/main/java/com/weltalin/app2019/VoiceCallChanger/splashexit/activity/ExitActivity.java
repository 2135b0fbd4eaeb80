/*
 * Shows a yes/no dialog as soon as the activity is created and ends the activity however the
 * dialog closes. Yes and cancelling only finish this activity; No first starts ThirdSplashActivity
 * and then finishes, so the home screen takes its place.
 */
package com.weltalin.app2019.VoiceCallChanger.splashexit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/** Asks whether to exit: Yes (or back) closes the app, No returns to the home screen. */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built and shown in onCreate, so each new instance asks once, and all three
        // listeners end in finish, so no answer leaves this activity open behind a closed dialog.
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(ExitActivity.this, ThirdSplashActivity.class));
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
