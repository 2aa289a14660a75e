package com.alvatia.oxonflight;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.iapbilling.util.IabHelper;
import com.iapbilling.util.IabResult;
import com.iapbilling.util.Inventory;
import com.iapbilling.util.Purchase;

import org.mobilytics.events.Event;

public class RateActivityFree extends Activity implements View.OnClickListener {
	
	public static final String PRO_VERSION_PACKAGE_NAME = "com.alvatia.oxonflight";

	// Debug tag, for logging
    private static final String TAG = RateActivityFree.class.getSimpleName();
	
	ImageButton rateTopButton;
	ImageButton rateBuyButton;
	ImageButton rateAppButton;
	       
    // The helper object
    IabHelper iabHelper;
    
    // public key
    String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	// Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        	Log.d(TAG, "Query inventory finished.");
            // Have we been disposed of in the meantime? If so, quit.
            if (iabHelper == null) return;

            
            Log.d(TAG, "Query inventory was successful.");
            
            // Do we have the premium upgrade?
            Purchase premiumPurchase = inventory.getPurchase("pro_light");
            if (premiumPurchase != null) {
            	// Set up shared preferences - to set the flag for the pro version
    			SharedPreferences sharedPreferences = getSharedPreferences(SP.APP_PREFS, MODE_PRIVATE);
    			SharedPreferences.Editor editor = sharedPreferences.edit();
    			editor.putBoolean("pro", true);
    			editor.commit();
    			
    			// We have the premium
    			finish();
            }            
        }
    };
    
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            // Is it a failure?
            if (result.isFailure()) {
                return;
            }
            
            if (purchase.getSku().equals("pro_light")) {
            	// Set up shared preferences - to set the flag for the pro version
    			SharedPreferences sharedPreferences = getSharedPreferences(SP.APP_PREFS, MODE_PRIVATE);
    			SharedPreferences.Editor editor = sharedPreferences.edit();
    			editor.putBoolean("pro", true);
    			editor.commit();
    			
            	Intent intent = new Intent(RateActivityFree.this, MainActivity.class);
                startActivity(intent);
                finish();
            	new Event().sendEvent(900, "pro", null, null, RateActivityFree.this);                
            }
            
        }
    };
    
    
    @Override
    protected void onStart() {
        super.onStart();
    	
        // Initialize the helper
        iabHelper = new IabHelper(this, publicKey);

        // Start in-app setup
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
           public void onIabSetupFinished(IabResult result) {
               if (!result.isSuccess()) {
                   // Oh noes, there was a problem.
                   Log.d(TAG, "In-app Billing setup failed: " + result);
               } else {
                   Log.d(TAG, "In-app Billing is set up OK");
               }
               
               // Have we been disposed of in the meantime? If so, quit.
               if (iabHelper == null) return;

               // Now, let's get an inventory of stuff we own.
               iabHelper.queryInventoryAsync(inventoryListener);
           }
        });
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_free);
        
        // Init the controls
		rateTopButton = findViewById(R.id.ibRateTop);
		rateTopButton.setOnClickListener(this);
		
		rateBuyButton = findViewById(R.id.ibRateBuy);
		rateBuyButton.setOnClickListener(this);
		
		rateAppButton = findViewById(R.id.ibRateApp);
		rateAppButton.setOnClickListener(this);
    }
    

    private void openMarketPage() {
    	Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No market app was found - show error message
			Toast.makeText(this, R.string.couldnt_launch_market, Toast.LENGTH_LONG).show();
		}
	}
    
    private void startProPurchase() {
    
    	iabHelper.launchPurchaseFlow(this, "pro_light", 10001,
    			purchaseListener, "mypurchasetoken");
	
	}
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibRateTop:
			finish();
			break;
		case R.id.ibRateBuy:
			startProPurchase();
			break;
		case R.id.ibRateApp:
			openMarketPage();
			break;
		default:
			break;
		}
	}
	
	// Handle results of activities
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If not handled by IAB helper, call standard activity result handler
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
   }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iabHelper != null) {
        	iabHelper.dispose();
        }
        iabHelper = null;
    }

}
