/*
 * Previews one saved image, given as a file path in an Intent extra, and offers share and delete
 * actions from a circular floating action menu. onCreate builds the menu, sets up a banner ad with
 * the same time-window logic as the frame picker, loads the image with Picasso, then wires the
 * share and delete icons. Share sends the file as a JPEG stream with a subject and a store link.
 * Delete asks for confirmation, removes the file and closes the screen. The "myprefadmob"
 * preferences hold the ad unit ids and the last ad click times, and isActivityLeft tracks whether
 * the screen is in front so an interstitial is not shown in the background.
 */
package com.bravonex.text.flowerphotoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennemex.tea.cup.coffeecupframes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.squareup.picasso.Picasso;

import java.io.File;

public class SelectSharePic extends Activity{

	ImageView image;
	ImageView shareIcon;
	ImageView deleteIcon;
	/**
	 * Absolute file path taken from the "IIIMG" extra; share and delete both act on this same
	 * file.
	 */
	String imagePath;
	private InterstitialAd interstitial;
    /**
     * True between onPause and the next onResume; the interstitial listener only shows an ad while
     * it is false.
     */
    boolean isActivityLeft;
	AdView mAdView;
    LinearLayout slider;
    SharedPreferences sharedpreferences;
    public static final String mypreference = "myprefadmob";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      
        setContentView(R.layout.preview);
        
        image = (ImageView) findViewById(R.id.image);
        
        // Sizes come from dimension resources in pixels; getDimensionPixelSize rounds, while
        // getDimensionPixelOffset truncates the margin.
        int redActionButtonSize = getResources().getDimensionPixelSize(R.dimen.red_action_button_size);
        int redActionButtonMargin = getResources().getDimensionPixelOffset(R.dimen.action_button_margin);
        int redActionButtonContentSize = getResources().getDimensionPixelSize(R.dimen.red_action_button_content_size);
        int redActionButtonContentMargin = getResources().getDimensionPixelSize(R.dimen.red_action_button_content_margin);
        int redActionMenuRadius = getResources().getDimensionPixelSize(R.dimen.red_action_menu_radius);
        int blueSubActionButtonSize = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_size);
        int blueSubActionButtonContentMargin = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_content_margin);

        // Set up the main action button
        ImageView fabIconStar = new ImageView(this);
        fabIconStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_important));
        
        // The same params give the main button its size and its margin from the screen edges.
        FloatingActionButton.LayoutParams starParams = new FloatingActionButton.LayoutParams(redActionButtonSize, redActionButtonSize);
        starParams.setMargins(redActionButtonMargin,
        		redActionButtonMargin,
        		redActionButtonMargin,
        		redActionButtonMargin);
        fabIconStar.setLayoutParams(starParams);
        
        // Inner size and margin of the star icon within the main button.
        FloatingActionButton.LayoutParams fabIconStarParams = new FloatingActionButton.LayoutParams(redActionButtonContentSize, redActionButtonContentSize);
        fabIconStarParams.setMargins(redActionButtonContentMargin,
        		redActionButtonContentMargin,
        		redActionButtonContentMargin,
        		redActionButtonContentMargin);
        // The main button is placed at the bottom right of the activity's window.
        FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(fabIconStar, fabIconStarParams)
                .setBackgroundDrawable(R.drawable.button_action_red_selector)
                .setPosition(FloatingActionButton.POSITION_BOTTOM_RIGHT)
                .setLayoutParams(starParams)
                .build();

        // Set up the sub action button builder
        SubActionButton.Builder subBuilder = new SubActionButton.Builder(this);
        // One builder is reused for both sub-buttons, so any setting made here applies to share
        // and delete alike.
        subBuilder.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_action_blue_selector));

        // Set custom layout params
        FrameLayout.LayoutParams blueContentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        blueContentParams.setMargins(blueSubActionButtonContentMargin,
        		blueSubActionButtonContentMargin,
        		blueSubActionButtonContentMargin,
        		blueSubActionButtonContentMargin);
        subBuilder.setLayoutParams(blueContentParams);
        // Set custom layout params
        FrameLayout.LayoutParams blueParams = new FrameLayout.LayoutParams(blueSubActionButtonSize, blueSubActionButtonSize);
        // This call comes after the content params, so the sub-button's own size is
        // blueSubActionButtonSize square.
        subBuilder.setLayoutParams(blueParams);

        shareIcon = new ImageView(this);
         deleteIcon = new ImageView(this);
        
        shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.share_icon));
        deleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.delete_album));
        
        
        // setContentView is changed before each build(), so each sub-button carries its own icon
        // on the shared background.
        SubActionButton shareButton = subBuilder.setContentView(shareIcon, blueContentParams).build();
        // The menu built from these two buttons opens on an arc between 220 and 180 degrees at
        // redActionMenuRadius around the main button.
        SubActionButton deleteButton = subBuilder.setContentView(deleteIcon, blueContentParams).build();

        // Attach the share and delete buttons as a menu to the main button
        new FloatingActionMenu.Builder(this)
                .addSubActionView(shareButton)
                .addSubActionView(deleteButton)
                .setRadius(redActionMenuRadius)
                .setStartAngle(220)
                .setEndAngle(180)
                .attachTo(actionButton)
                .build();
        
      

        isActivityLeft = false;
        
        // Set values SharedPreferences
        sharedpreferences = getSharedPreferences(mypreference,Context.MODE_PRIVATE);
        slider = (LinearLayout) findViewById(R.id.slider);
    	LinearLayout adContainer = (LinearLayout) findViewById(R.id.adView);
    		
    		// Display Banner
    		mAdView = new AdView(this);
    		
    		String Banner_Ad_Id = sharedpreferences.getString("Banner_Ad_Id", null);
        	
        	mAdView.setAdSize(AdSize.BANNER);
        	mAdView.setAdUnitId(Banner_Ad_Id);
        	
        	
    		// Add the AdView to the view hierarchy. The view will have no size
    		// until the ad is loaded.
    		adContainer.addView(mAdView);
    		// Runs after the AdView is configured and attached, since addBannerLoding calls loadAd
    		// on it.
    		loadAndDisplayBanner();
       
	   	   // Requires an extras bundle with "IIIMG"; if the Intent has no extras, getExtras()
	   	   // returns null and this line throws.
	   	   imagePath = getIntent().getExtras().getString("IIIMG");
	   	   
	   	   // Picasso decodes the file off the main thread and places the result in the image view.
	   	   Picasso.with(SelectSharePic.this).load(new File(imagePath)).into(image);

	   	   shareIcon.setOnClickListener(new View.OnClickListener() {
				 
				    @Override
				     public void onClick(View v) {
				        try
				        {
				          // Share pic
				          String appName = getResources().getString(R.string.app_name);
				          
				          // The file is sent as a file Uri with type image/jpeg, and the app name
				          // is used in both the subject and the link text.
				          Intent share = new Intent(Intent.ACTION_SEND);
				          share.setType("image/jpeg");
				          share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
				          share.putExtra(Intent.EXTRA_SUBJECT, "Check out " +appName);
				          // The HTML is converted to styled text, so receiving apps can show the
				          // app name as a link to its store page, built from this package name.
				          share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<a href='market://details?id="+   getApplicationContext().getPackageName()+"'>"+appName+"</a>"));
				   
				         startActivity(share);
				          
				          
				        }
				        catch (Exception e)
				        {
				          // If no app can handle the share Intent, startActivity throws, and the
				          // exception is printed here instead of crashing the screen.
				          e.printStackTrace();
				        }
				        }
				    });
	   	   
	   	   deleteIcon.setOnClickListener(new View.OnClickListener() {
				 
				    @Override
				     public void onClick(View v) {
				        try
				        {
				        	
				        	AlertDialog.Builder builder = new AlertDialog.Builder(SelectSharePic.this);
		                    // setCancelable(false) means the dialog closes only through Yes or No,
		                    // not with the back button or an outside tap.
		                    builder.setTitle("Confirm delete").setMessage("Are you sure you want to delete this photo?").setCancelable(false).setPositiveButton("Yes",
		                            new DialogInterface.OnClickListener() {
		                                public void onClick(DialogInterface dialog, int id) {
		                                	
		                                		File file = new File (imagePath);
		                                		// The result of delete() is not checked; the screen
		                                		// finishes either way and returns to the caller.
		                                		file.delete();
		                                	
		                                        finish();

		                                }
		                            }).setNegativeButton("No",
		                            new DialogInterface.OnClickListener() {
		                                public void onClick(DialogInterface dialog, int id) {
		                                    // No closes the dialog and leaves the file and the
		                                    // screen as they are.
		                                    dialog.cancel();
		                                }
		                            });
		                    AlertDialog deleteDialog = builder.create();
		                    deleteDialog.show();
				        }
				        catch (Exception e)
				        {
				          e.printStackTrace();
				        }
				        }
				    });
	   
	   
	   
	   }
	   
	   
	   private void loadAndDisplayBanner() { // Timer

		   		// The last banner click time is saved as milliseconds in a string; "0" means none
		   		// has been recorded.
		   		String gettime = sharedpreferences.getString("last_banner_timing", "0");
		   		long cget = Long.valueOf(gettime);

		   		long time = System.currentTimeMillis();

		   		// Within 100000 ms of the last click the slider is shown, otherwise it is hidden;
		   		// e.g. stored 2000000 and now 2200000 gives 200000, so it is hidden.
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
	         
	         // Loads an interstitial only outside the 100000 ms window after the last interstitial
	         // click that left the app.
	         if((time - cget)>100000 || cget == 0){
	        	 
	        	 String Ad_Id = sharedpreferences.getString("Full_Ad_Id", null);
	        	 interstitial = new InterstitialAd(SelectSharePic.this);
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
	 		        // Shows the ad only if loading has finished and the screen is still in front.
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
	    	
	    	  // Also set in onStop and onDestroy, so a load that finishes after the screen is gone
	    	  // is never shown.
	    	  isActivityLeft = true;   
	    	

	    }

	    @Override
	    public void onResume() {
	    	super.onResume();
	    	
	    	  // Coming back to the foreground lets a pending interstitial be shown again.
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
			
			
			 // flag is true only inside the recent-click window computed by loadAndDisplayBanner.
			 if(flag==false){
				 slider.setVisibility(View.GONE);
				}
				else{
					slider.setVisibility(View.VISIBLE);
				}

			
			// Setting a listener makes the slider clickable, so it absorbs taps instead of passing
			// them to views behind it.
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
					  // Saves the moment a banner click left the app, which opens the 100000 ms
					  // window, and shows the slider at once.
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
