/*
 * Lets the user pick a photo frame from a grid and then either opens the editor or returns to the
 * screen that launched it. onCreate clears the text preferences, fills the grid and sets up a
 * banner ad, and the grid's click listener stores the chosen item id on the application object
 * before leaving. The banner and interstitial helpers share one preference file that holds ad unit
 * ids and the time of the last click that left the app. The lifecycle callbacks keep
 * isActivityLeft current so that a late-loading interstitial is shown only while the screen is in
 * front.
 */
package com.bravonex.text.flowerphotoframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zennemex.tea.cup.coffeecupframes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SelectFrameActivity extends Activity {
	
	/**
	 * Application-wide object that receives the chosen frame id, so the next screen can read it
	 * without an Intent extra.
	 */
	PhotoFrameApplication app;
    ProgressDialog progress;
    private InterstitialAd interstitial;
    /**
     * True from onPause until the next onResume; the interstitial listener checks it before
     * showing an ad.
     */
    boolean isActivityLeft;
     String albam_txt;
     
  	/**
  	 * Holds the ad unit ids and the last ad click times under the "myprefadmob" file.
  	 */
  	SharedPreferences sharedpreferences;
  	/**
  	 * Separate "mypreftxt" file that is wiped every time this screen is created.
  	 */
  	SharedPreferences sharedpreferences_txt;
     public static final String mypreference = "myprefadmob";
     public static final String mypreference_txt ="mypreftxt";
     AdView mAdView;
     LinearLayout slider;
     /**
      * Read from the "CHANGE_FRAME" extra; when true, picking a frame only finishes this screen
      * and the caller reuses the updated frame id.
      */
     boolean changeframe = false;

    
    @Override     
    protected void onCreate(Bundle savedInstanceState) {    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frames);
        
      app = (PhotoFrameApplication) getApplication();
      
      
   // Get the SharedPreferences object
  		sharedpreferences_txt = getApplicationContext().getSharedPreferences(mypreference_txt, Context.MODE_PRIVATE);

      // Clear the stored text preferences
      SharedPreferences.Editor editor = sharedpreferences_txt.edit();
  		// commit() writes synchronously, so the cleared text preferences are on disk before any
  		// later screen reads them.
  		editor.clear();
  		editor.commit();
  		
  		 changeframe = getIntent().getBooleanExtra("CHANGE_FRAME", false);

        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new ImageAdapter(this));
        
        isActivityLeft = false;

        
     // Set values SharedPreferences
        sharedpreferences = getSharedPreferences(mypreference,Context.MODE_PRIVATE);
        slider = (LinearLayout) findViewById(R.id.slider);
    	LinearLayout adContainer = (LinearLayout) findViewById(R.id.adView);
    		
    		// Display Banner
    		mAdView = new AdView(this);
    		
    		// Null if no banner id has been stored yet.
    		String Banner_Ad_Id = sharedpreferences.getString("Banner_Ad_Id", null);
        	
        	mAdView.setAdSize(AdSize.BANNER);
        	mAdView.setAdUnitId(Banner_Ad_Id);
        	
        	
    		// Add the AdView to the view hierarchy. The view will have no size
    		// until the ad is loaded.
    		adContainer.addView(mAdView);
    		// Must run after mAdView has its size and unit id and is attached, because
    		// addBannerLoding calls mAdView.loadAd.
    		loadAndDisplayBanner();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	// Shows a loading dialog, records the adapter's item id as the frame id, then a
            	// new thread dismisses the dialog and either starts EditImageActivity or simply
            	// finishes.
            	progress = ProgressDialog.show(SelectFrameActivity.this, "", "Loading...", true);
            	app.setFrameId(id);
            	
            	final Thread mThread = new Thread(new Runnable() {
          			public void run() {
          				progress.dismiss();
          				// With CHANGE_FRAME set, no editor is started and finish() drops the user
          				// back to the screen that launched this one.
          				if(!changeframe){
          				Intent intent = new Intent(getApplicationContext(),EditImageActivity.class);
          		        startActivity(intent);
          				}
          				finish();
          			}
          		});
          		mThread.start();
            }
            
        });
    }
    private void loadAndDisplayBanner() { // Timer

		// The stored value is a millisecond timestamp saved as a string, and "0" means no ad click
		// has ever left the app.
		String gettime = sharedpreferences.getString("last_banner_timing", "0");
		long cget = Long.valueOf(gettime);

		long time = System.currentTimeMillis();

		// If more than 100000 ms have passed, or nothing was stored, the slider is hidden; e.g.
		// stored 1000000 and now 1050000 gives 50000, so the slider stays visible.
		if ((time - cget) > 100000 || cget == 0) {

			addBannerLoding(false);

		} else {

			addBannerLoding(true);

		}

	}
    
    
private void loadAndDisplayInterstial() {
		
// Timer
		
		String gettime = sharedpreferences.getString("last_interstial_timing", "0");
        long cget = Long.valueOf(gettime);


         long time = System.currentTimeMillis();
         
         // Uses the same 100000 ms window as the banner, but keyed on "last_interstial_timing";
         // inside the window no interstitial is requested.
         if((time - cget)>100000 || cget == 0){
        	 
        	 String Ad_Id = sharedpreferences.getString("Full_Ad_Id", null);
        	 interstitial = new InterstitialAd(SelectFrameActivity.this);
        		interstitial.setAdUnitId(Ad_Id);
        		
        		// Create an ad request. Check logcat output for the hashed device ID to
        		// get test ads on a physical device.
        		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
        				AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
        				"5D81D60184F1E6EFB06CA32861B759EA")
        				.build();

        		// Begin loading your interstitial.
        		interstitial.loadAd(adRequest);
        		
        		interstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLeftApplication() {
 		                
 		                long time = System.currentTimeMillis();
 		               
 		                String timeString = Long.toString(time);

 		    			// Store Value
 		    			SharedPreferences.Editor editor = sharedpreferences.edit();
 		    			editor.putString("last_interstial_timing", timeString);
 		    			editor.commit();
 		          }
 		      
 		        @Override
 		        public void onAdLoaded() {
 		        // The interstitial is shown only when it has finished loading and the activity has
 		        // not gone to the background.
 		        if (interstitial.isLoaded()) {
 		            if(!isActivityLeft) {
 		            	interstitial.show();
 		            }
 		        }
 		        }
 		      });
         }
        
	}
    
    
    // Pause Activity
    @Override
    public void onPause() {
    	super.onPause();
    	
    	  isActivityLeft = true;   
    	

    }

    @Override
    public void onResume() {
    	super.onResume();
    	
    	  isActivityLeft = false;   
    	
    	}
    
    @Override
    protected void onStop() {

      super.onStop();
      isActivityLeft = true;
    }
    @Override
    protected void onDestroy() {

      super.onDestroy();
      isActivityLeft = true;
    }
    
    public void addBannerLoding(boolean flag) {
		
		
		 // flag is true only within the 100000 ms window after a banner click left the app.
		 if(flag==false){
			 slider.setVisibility(View.GONE);
			}
			else{
				slider.setVisibility(View.VISIBLE);
			}

		
		// Setting a listener makes the slider clickable, so it takes taps instead of letting them
		// fall through to views behind it.
		slider.setOnClickListener(new View.OnClickListener() {
			
            @Override
            public void onClick(View v) {
            	
            }
        });

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
				"5D81D60184F1E6EFB06CA32861B759EA")
				.build();

		// Start loading the ad
		mAdView.loadAd(adRequest);

		// Make the ad Listener
		mAdView.setAdListener(new AdListener() {

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				  // Records when the banner click took the user out of the app, which starts the
				  // 100000 ms window, and shows the slider right away.
				  long time = System.currentTimeMillis();
	               
	                String timeString = Long.toString(time);

	    			// Store Value
	    			SharedPreferences.Editor editor = sharedpreferences.edit();
	    			editor.putString("last_banner_timing", timeString);
	    			editor.commit();
	                
	                slider.setVisibility(View.VISIBLE);

			}
		});
	}  
}
