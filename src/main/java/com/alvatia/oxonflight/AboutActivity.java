/*
 * Shows an about screen whose layout is picked from two saved preferences, theme and language, and
 * handles two buttons: one closes the screen and the other opens RateActivity.
 */
package com.alvatia.oxonflight;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class AboutActivity extends Activity implements View.OnClickListener {

    private ImageButton homeButton, rateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading theme and language preferences
        SharedPreferences themePrefs = getSharedPreferences(SP.APP_PREFS, MODE_PRIVATE);
        // Missing preferences fall back to BLACK and ENGLISH. Any theme other than BLACK gets a
        // white layout, and any language other than RUSSIAN gets an English one.
        String theme = themePrefs.getString("PREFS_THEME_COLOR", "BLACK");
        String language = themePrefs.getString("PREFS_THEME_LANG", "ENGLISH");

        // Setting the theme for the activity
        if (theme.equals("BLACK")) {
            if (language.equals("RUSSIAN")) {
                setContentView(R.layout.activity_about_ru_black);
            } else {
                setContentView(R.layout.activity_about_eng_black);
            }
        } else {
            if (language.equals("RUSSIAN")) {
                setContentView(R.layout.activity_about_ru_white);
            } else {
                setContentView(R.layout.activity_about_eng_white);
            }
        }

        // Setting home button
        homeButton = findViewById(R.id.ibTop);
        homeButton.setOnClickListener(this);

        rateButton = findViewById(R.id.ibRate);
        rateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handling click on the button
        switch (v.getId()) {
            case R.id.ibTop:
                // Finishing returns to whatever activity lies below this one in the back stack.
                finish();
                break;
            case R.id.ibRate:
                Intent intent = new Intent(this, RateActivity.class);
                startActivity(intent);
                break;
        }
    }

}
