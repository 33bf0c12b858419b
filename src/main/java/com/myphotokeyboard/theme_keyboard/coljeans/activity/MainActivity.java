/*
 * On a launcher start, opens the system keyboard settings and runs a SettingsGuardTask every 500
 * ms, first after 500 ms.
 */
package com.myphotokeyboard.theme_keyboard.coljeans.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Timer;

import unnamed.SettingsGuardTask;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Other launches, such as one without an action, open nothing.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            new Timer().schedule(new SettingsGuardTask(this, true), 500, 500);
        }
    }
}
