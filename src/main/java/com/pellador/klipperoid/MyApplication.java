/*
 * Applies the saved dark-theme choice when the application starts and holds a shared ads state.
 */
package com.pellador.klipperoid;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.pellador.klipperoid.util.DataManager;

public class MyApplication extends Application {

    public enum ADS_STATE {
        NA,
        SHOW_ADS,
        REMOVE_ADS
    }

    public static ADS_STATE ads_state = ADS_STATE.NA;


    @Override
    public void onCreate() {
        super.onCreate();
        // When no dark theme is saved, the default night mode is left unchanged.
        if (DataManager.getDataManager(getApplicationContext()).loadIsDarkTheme()) {
            // 1. Dark mode로 설정시
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }
}
