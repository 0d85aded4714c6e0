/*
 * Shows a splash screen and starts the CopyListener service if no instance is running. After 2.5
 * seconds it moves on to the home screen, or to the intro on first launch. INTRO_SCREEN is saved
 * as "shown" before the intro opens, so every later launch goes straight to DrawerActivityNew.
 */
package com.jaldafen.gujaratisupport;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import listener.CopyListener;

import utils.PreferenceManager;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        // The service is started only when it is not already running.
        if (!isMyServiceRunning()) {
            Intent intent = new Intent(getApplicationContext(), CopyListener.class);
            getApplicationContext().startService(intent);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PreferenceManager preferenceManager = new PreferenceManager(SplashActivity.this);
                String string = preferenceManager.getStringPreference("INTRO_SCREEN");
                // A null or different value counts as a first launch.
                if (string != null && string.equals("shown")) {
                    Intent intent = new Intent(SplashActivity.this, DrawerActivityNew.class);
                    startActivity(intent);
                    // finishAffinity finishes this activity and those below it with the same
                    // affinity, so Back can't return to the splash screen.
                    SplashActivity.this.finishAffinity();
                } else {
                    preferenceManager.setStringPreference("INTRO_SCREEN", "shown");
                    Intent intent = new Intent(SplashActivity.this, IntroActivity.class);
                    startActivity(intent);
                    SplashActivity.this.finishAffinity();
                }


            }
        }, 2500);
    }

    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the full list of running services, and a match needs the
        // exact fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (CopyListener.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
