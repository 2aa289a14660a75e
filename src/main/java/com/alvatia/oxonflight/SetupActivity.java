/*
 * Settings screen that reads four string preferences, picks one of four layouts by theme colour
 * and language, and draws each option button with a selected or plain image to match. onCreate
 * must run loadSettings before initViews, because the button lookups need the layout that
 * loadSettings sets. Changing language or theme saves the value and then restarts the screen, so
 * the new layout and images come from a fresh loadSettings. The startup and flash-off options
 * toggle in place: savePreference re-reads those two fields after each write, so the next tap
 * flips them back.
 */
package com.alvatia.oxonflight;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * Fields mirror the stored strings: themeColor and themeLang are set only in loadSettings, while
 * startupSetting and flashOffSetting are also refreshed after every save.
 */
public class SetupActivity extends Activity implements View.OnClickListener {

	private String themeColor;
	private String themeLang;
	private String startupSetting;
	private String flashOffSetting;
	private ImageButton topButton;
	private ImageButton russianButton;
	private ImageButton englishButton;
	private ImageButton darkThemeButton;
	private ImageButton lightThemeButton;
	private ImageButton startupButton;
	private ImageButton flashOffButton;
	private ImageButton aboutButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before initViews, because it calls setContentView; without a layout the
		// lookups in initViews find no views.
		loadSettings();
		
		initViews();
		
	}
	
	/**
	 * Looks up each button, registers this activity as its listener and picks its image from the
	 * theme colour, the language and, for the two toggles, their setting. Any colour other than
	 * BLACK takes the white images, and any language other than RUSSIAN takes the English ones.
	 */
	private void initViews() {
		
		topButton = findViewById(R.id.ib_set_top);
		topButton.setOnClickListener(this);
		
		// The Russian button shows its selected image only when the language is RUSSIAN, and the
		// English button below shows its selected image in every other case, so exactly one of the
		// pair looks selected.
		russianButton = findViewById(R.id.ib_set_lang_rus);
		russianButton.setOnClickListener(this);
		if (themeColor.equals("BLACK")) {
			if (themeLang.equals("RUSSIAN"))
				russianButton.setImageResource(R.drawable.set_black_ru_selected_11);
			else
				russianButton.setImageResource(R.drawable.set_black_eng_11);
		} else {
			if (themeLang.equals("RUSSIAN"))
				russianButton.setImageResource(R.drawable.set_white_ru_selected_11);
			else
				russianButton.setImageResource(R.drawable.set_white_eng_11);
		}
		
		englishButton = findViewById(R.id.ib_set_lang_english);
		englishButton.setOnClickListener(this);
		if (themeColor.equals("BLACK")) {
			if (themeLang.equals("RUSSIAN"))
				englishButton.setImageResource(R.drawable.set_black_ru_12);
			else
				englishButton.setImageResource(R.drawable.set_black_eng_selected_12);
		} else {
			
			if (themeLang.equals("RUSSIAN"))
				englishButton.setImageResource(R.drawable.set_white_ru_12);
			else
				englishButton.setImageResource(R.drawable.set_white_eng_selected_12);
		}
		
		// Dark is drawn selected for BLACK and light is drawn selected otherwise, so the pair
		// mirrors the colour test.
		darkThemeButton = findViewById(R.id.ib_set_theme_dark);
		darkThemeButton.setOnClickListener(this);
		if (themeColor.equals("BLACK")) {
			if (themeLang.equals("RUSSIAN"))
				darkThemeButton.setImageResource(R.drawable.set_black_ru_selected_04);
			else
				darkThemeButton.setImageResource(R.drawable.set_black_eng_selected_04);
		} else {
			if (themeLang.equals("RUSSIAN"))
				darkThemeButton.setImageResource(R.drawable.set_white_ru_04);
			else
				darkThemeButton.setImageResource(R.drawable.set_white_eng_04);    				
		}
		
		lightThemeButton = findViewById(R.id.ib_set_theme_light);
		lightThemeButton.setOnClickListener(this);
		if (themeColor.equals("BLACK")) {
			if (themeLang.equals("RUSSIAN"))
				lightThemeButton.setImageResource(R.drawable.set_black_ru_05);
			else
				lightThemeButton.setImageResource(R.drawable.set_black_eng_05);
		} else {
			if (themeLang.equals("RUSSIAN"))
				lightThemeButton.setImageResource(R.drawable.set_white_ru_selected_05);
			else
				lightThemeButton.setImageResource(R.drawable.set_white_eng_selected_05);
		}
		
		// The startup image depends on all three inputs; for example BLACK, ENGLISH and ENABLED
		// give set_black_eng_selected_07.
		startupButton = findViewById(R.id.ib_set_enable_startup);
		startupButton.setOnClickListener(this);
		if (themeColor.equals("BLACK")) {
			if (themeLang.equals("RUSSIAN")) {
				if (startupSetting.equals("ENABLED"))
					startupButton.setImageResource(R.drawable.set_black_ru_selected_07);
				else
					startupButton.setImageResource(R.drawable.set_black_ru_07);
			} else {
				if (startupSetting.equals("ENABLED"))
					startupButton.setImageResource(R.drawable.set_black_eng_selected_07);
				else
					startupButton.setImageResource(R.drawable.set_black_eng_07);
			}
		 } else {
			if (themeLang.equals("RUSSIAN")) {
				if (startupSetting.equals("ENABLED")) {
					startupButton.setImageResource(R.drawable.set_white_ru_selected_07);
				} else {
					startupButton.setImageResource(R.drawable.set_white_ru_07);
				}				
			} else {
				if (startupSetting.equals("ENABLED"))
					startupButton.setImageResource(R.drawable.set_white_eng_selected_07);
				else
					startupButton.setImageResource(R.drawable.set_white_eng_07);
			}
		 }
		
		 // Built like the startup button, with the flash-off setting choosing between the plain
		 // and the selected image.
		 flashOffButton = findViewById(R.id.ib_set_flash_off_in_sleep);
		 flashOffButton.setOnClickListener(this);
		 if (themeColor.equals("BLACK")) {
			 if (themeLang.equals("RUSSIAN")) {
				 if (flashOffSetting.equals("ENABLED"))
					 flashOffButton.setImageResource(R.drawable.set_black_ru_selected_09);
				 else
					 flashOffButton.setImageResource(R.drawable.set_black_ru_09);
			 } else {
				 if (flashOffSetting.equals("ENABLED"))
					 flashOffButton.setImageResource(R.drawable.set_black_eng_selected_09);					 
				 else
					 flashOffButton.setImageResource(R.drawable.set_black_eng_09);
			 }
		 } else {
			 if (themeLang.equals("RUSSIAN")) {
				 if (flashOffSetting.equals("ENABLED"))
					 flashOffButton.setImageResource(R.drawable.set_white_ru_selected_09);
				 else
					 flashOffButton.setImageResource(R.drawable.set_white_ru_09);
			 } else {
				 if (flashOffSetting.equals("ENABLED"))
					 flashOffButton.setImageResource(R.drawable.set_white_eng_selected_09);					 
				 else
					 flashOffButton.setImageResource(R.drawable.set_white_eng_09);
			 }
		 }
		
		 // The about button keeps the image from the layout and only gets a listener.
		 aboutButton = findViewById(R.id.ib_set_about);
		 aboutButton.setOnClickListener(this);
				
	}
	
	
	/**
	 * Reads the four settings with defaults BLACK, ENGLISH, DISABLED and DISABLED, so a first
	 * launch with an empty preferences file shows the English black layout with both toggles off.
	 * The literal keys equal the SP constants of the same names.
	 */
	private void loadSettings() {
		// We'll load the last setup from the shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences(SP.APP_PREFS, MODE_PRIVATE);
        
        themeColor = sharedPreferences.getString("PREFS_THEME_COLOR", "BLACK");
        themeLang = sharedPreferences.getString("PREFS_THEME_LANG", "ENGLISH");
        startupSetting = sharedPreferences.getString("PREFS_ENABLE_STARTUP", "DISABLED");
        flashOffSetting = sharedPreferences.getString("PREFS_FLASH_OFF_IN_SLEEP", "DISABLED");
    
        // Choose the correct view depending on selected theme
        if (themeColor.equals("BLACK")) {
        	if (themeLang.equals("RUSSIAN"))
        		setContentView(R.layout.activity_set_ru_black);
        	else
        		setContentView(R.layout.activity_set_eng_black);
        } else {
        	if (themeLang.equals("RUSSIAN"))
        		setContentView(R.layout.activity_set_ru_white);
        	else
        		setContentView(R.layout.activity_set_eng_white);
        }
	}
	
	@Override
	public void onClick(View view) {
		// Language and theme taps save, update images and restart the screen; the two toggles save
		// and update their image without a restart; the top button just closes.
		switch (view.getId()) {
		case R.id.ib_set_top:
			finish();
			break;
		case R.id.ib_set_lang_rus:
			// savePreference does not refresh themeLang, so the branches below still test the
			// language that was loaded when the screen opened.
			savePreference("PREFS_THEME_LANG", SP.THEME_LANG_RUSSIAN);  
			
			// Set all other background selected and vise versa
			if (themeColor.equals("BLACK")) {
				if (themeLang.equals("RUSSIAN")) {
					russianButton.setImageResource(R.drawable.set_black_ru_selected_11);
					englishButton.setImageResource(R.drawable.set_black_ru_12);
				} else {
					russianButton.setImageResource(R.drawable.set_black_eng_selected_11);
					englishButton.setImageResource(R.drawable.set_black_eng_12);
				}
			} else {
				if (themeLang.equals("RUSSIAN")) {
					russianButton.setImageResource(R.drawable.set_white_ru_selected_11);
					englishButton.setImageResource(R.drawable.set_white_ru_12);
				} else {
					russianButton.setImageResource(R.drawable.set_white_eng_selected_11);
					englishButton.setImageResource(R.drawable.set_white_eng_12);
				}
			}
			
    		// Restarting lets loadSettings run again and set the layout for the newly saved
    		// language; the images set above are replaced by those chosen in the new initViews.
    		finish();
    		startActivity(new Intent(getApplicationContext(), SetupActivity.class));
			break;
		case R.id.ib_set_lang_english:
    		// Mirror of the Russian case: the English button takes the selected image, again
    		// branching on the language loaded at creation.
    		savePreference("PREFS_THEME_LANG", SP.THEME_LANG_ENGLISH);  
    		
			// Set all other background selected and vise versa
			if (themeColor.equals("BLACK")) {
				if (themeLang.equals("RUSSIAN")) {
					englishButton.setImageResource(R.drawable.set_black_ru_selected_12);
					russianButton.setImageResource(R.drawable.set_black_ru_11);
				} else {
					englishButton.setImageResource(R.drawable.set_black_eng_selected_12);
					russianButton.setImageResource(R.drawable.set_black_eng_11);
				}
			} else {
				if (themeLang.equals("RUSSIAN")) {
					englishButton.setImageResource(R.drawable.set_white_ru_selected_12);
					russianButton.setImageResource(R.drawable.set_white_ru_11);
				} else {
					englishButton.setImageResource(R.drawable.set_white_eng_selected_12);
					russianButton.setImageResource(R.drawable.set_white_eng_11);
				}
			}    		
    		
    		finish();
    		startActivity(new Intent(getApplicationContext(), SetupActivity.class));    		
			break;
		case R.id.ib_set_theme_dark:
			// Same pattern as the language buttons, with the outer test on language and the inner
			// test on the colour loaded at creation.
			savePreference("PREFS_THEME_COLOR", SP.THEME_COLOR_BLACK);
			
			// Set all other background selected and vise versa
			if (themeLang.equals("RUSSIAN")) {
				if (themeColor.equals("BLACK")) {
					darkThemeButton.setImageResource(R.drawable.set_black_ru_selected_04);
					lightThemeButton.setImageResource(R.drawable.set_black_ru_05);
				} else {
					darkThemeButton.setImageResource(R.drawable.set_white_ru_selected_04);
					lightThemeButton.setImageResource(R.drawable.set_white_ru_05);
				}
			} else {
				if (themeColor.equals("BLACK")) {
					darkThemeButton.setImageResource(R.drawable.set_black_eng_selected_04);
					lightThemeButton.setImageResource(R.drawable.set_black_eng_05);
				} else {
					darkThemeButton.setImageResource(R.drawable.set_white_eng_selected_04);
					lightThemeButton.setImageResource(R.drawable.set_white_eng_05);
				}
			}
			  			
    		finish();
    		startActivity(new Intent(getApplicationContext(), SetupActivity.class));
			break;
		case R.id.ib_set_theme_light:
			// Writes WHITE; since any value other than BLACK loads the white layout, the restart
			// below shows the white screen.
			savePreference("PREFS_THEME_COLOR", SP.THEME_COLOR_WHITE);			
			
			// Set all other background selected and vise versa
			if (themeLang.equals("RUSSIAN")) {
				if (themeColor.equals("BLACK")) {
					darkThemeButton.setImageResource(R.drawable.set_black_ru_04);
					lightThemeButton.setImageResource(R.drawable.set_black_ru_selected_05);
				} else {
					darkThemeButton.setImageResource(R.drawable.set_white_ru_04);
					lightThemeButton.setImageResource(R.drawable.set_white_ru_selected_05);
				}
			} else {
				if (themeColor.equals("BLACK")) {
					darkThemeButton.setImageResource(R.drawable.set_black_eng_04);
					lightThemeButton.setImageResource(R.drawable.set_black_eng_selected_05);
				} else {
					darkThemeButton.setImageResource(R.drawable.set_white_eng_04);
					lightThemeButton.setImageResource(R.drawable.set_white_eng_selected_05);
				}
			}
			
    		finish();
    		startActivity(new Intent(getApplicationContext(), SetupActivity.class));

			break;
		// The choice is made on the value before the tap; savePreference then reloads
		// startupSetting, so a tap while ENABLED leaves it DISABLED and the next tap enables it
		// again.
		case R.id.ib_set_enable_startup:
			// Toggle: when not selected, the preference is set to ENABLED, and vise verse
			if (startupSetting.equals("ENABLED")) {
				savePreference("PREFS_ENABLE_STARTUP", SP.DISABLED);
				// Set all other background selected and vise versa
				if (themeLang.equals("RUSSIAN")) {
					if (themeColor.equals("BLACK")) {
						startupButton.setImageResource(R.drawable.set_black_ru_07);
					} else {					
						startupButton.setImageResource(R.drawable.set_white_ru_07);
					}
				} else {
					if (themeColor.equals("BLACK")) {
						startupButton.setImageResource(R.drawable.set_black_eng_07);
					} else {					
						startupButton.setImageResource(R.drawable.set_white_eng_07);
					}					
				}
			} else {
				savePreference("PREFS_ENABLE_STARTUP", SP.ENABLED);
				// Set all other background selected and vise versa
				if (themeLang.equals("RUSSIAN")) {
					if (themeColor.equals("BLACK")) {
						startupButton.setImageResource(R.drawable.set_black_ru_selected_07);
					} else {					
						startupButton.setImageResource(R.drawable.set_white_ru_selected_07);
					}
				} else {
					if (themeColor.equals("BLACK")) {
						startupButton.setImageResource(R.drawable.set_black_eng_selected_07);
					} else {					
						startupButton.setImageResource(R.drawable.set_white_eng_selected_07);
					}					
				}
			}
			break;		
		// Same toggle as startup, backed by flashOffSetting and its own key.
		case R.id.ib_set_flash_off_in_sleep:
			// Toggle: when not selected, the preference is set to ENABLED, and vise verse
			if (flashOffSetting.equals("ENABLED")) {
				savePreference("PREFS_FLASH_OFF_IN_SLEEP", SP.DISABLED);
				// Set all other background selected and vise versa
				if (themeLang.equals("RUSSIAN")) {
					if (themeColor.equals("BLACK")) {
						flashOffButton.setImageResource(R.drawable.set_black_ru_09);
					} else {					
						flashOffButton.setImageResource(R.drawable.set_white_ru_09);
					}
				} else {
					if (themeColor.equals("BLACK")) {
						flashOffButton.setImageResource(R.drawable.set_black_eng_09);
					} else {					
						flashOffButton.setImageResource(R.drawable.set_white_eng_09);
					}					
				}
			} else {
				savePreference("PREFS_FLASH_OFF_IN_SLEEP", SP.ENABLED);
				// Set all other background selected and vise versa
				if (themeLang.equals("RUSSIAN")) {
					if (themeColor.equals("BLACK")) {
						flashOffButton.setImageResource(R.drawable.set_black_ru_selected_09);
					} else {					
						flashOffButton.setImageResource(R.drawable.set_white_ru_selected_09);
					}
				} else {
					if (themeColor.equals("BLACK")) {
						flashOffButton.setImageResource(R.drawable.set_black_eng_selected_09);
					} else {					
						flashOffButton.setImageResource(R.drawable.set_white_eng_selected_09);
					}					
				}
			}
			break;
		// Opens the about screen on top without finishing this one, so going back returns here.
		case R.id.ib_set_about:
			// Go to the about screen 
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
			break;
		default:
			break;
		}		
	}

	/**
	 * Writes one string value with commit, which saves before returning, then reloads only the two
	 * toggle fields from the same file; themeColor and themeLang keep the values from
	 * loadSettings, so theme and language changes take effect only through the restart in onClick.
	 */
	private void savePreference(String key, String val) {
		
		// Set the correct preferences
		SharedPreferences sharedPreferences = getSharedPreferences(SP.APP_PREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, val);
		editor.commit();
		
		// Re-read preferences
		flashOffSetting = sharedPreferences.getString("PREFS_FLASH_OFF_IN_SLEEP", "DISABLED");
        // Both toggles are reloaded on every save, whichever key was written, so neither field
        // falls out of step with the file.
        startupSetting = sharedPreferences.getString("PREFS_ENABLE_STARTUP", "DISABLED");
	}
}
