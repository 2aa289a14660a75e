/*
 * Shows a rate screen whose layout follows two stored preferences, theme color and language. One
 * button closes the screen and the other opens the app's store listing.
 */
package com.alvatia.oxonflight;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.Toast;

public class RateActivity extends Activity implements OnClickListener {

    private ImageButton topButton, appButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = this.getSharedPreferences(SP.APP_PREFS, Context.MODE_PRIVATE);
        String themeColor = preferences.getString("PREFS_THEME_COLOR","BLACK");
        String themeLang = preferences.getString("PREFS_THEME_LANG","ENGLISH");
        // Four layouts cover two themes and two languages: any color other than "BLACK" gives
        // white, and any language other than "RUSSIAN" gives English.
        if(themeColor.equals("BLACK")) {
            if(themeLang.equals("RUSSIAN")) {
                setContentView(R.layout.activity_rate_ru_black);
            } else {
                setContentView(R.layout.activity_rate_eng_black);
            }
        } else {
            if(themeLang.equals("RUSSIAN")) {
                setContentView(R.layout.activity_rate_ru_white);
            } else {
                setContentView(R.layout.activity_rate_eng_white);
            }
        }
        topButton = findViewById(R.id.ib_rate_top);
        topButton.setOnClickListener(this);
        appButton = findViewById(R.id.ib_rate_app);
        appButton.setOnClickListener(this);
    }

    /**
     * Opens the market details URI for this package; if no activity can handle it, a toast appears
     * and the exception is not passed on.
     */
    private void openMarket(){
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.couldnt_launch_market, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both buttons share this handler and are told apart by view id; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_rate_top:
                finish();
                break;
            case R.id.ib_rate_app:
                openMarket();
                break;
            default:
                break;
        }
    }
}
