/*
 * Displays a saved image whose file path arrives as the "IMAGE_DATA" string extra, scaled to the
 * full screen height. A floating action button opens an arc menu with share and delete actions. If
 * the file cannot be decoded, a toast is shown and the activity finishes. The banner uses the same
 * preference-stored timing rule as the photo selection screen, and the interstitial helper here
 * shows its ad as soon as it loads while the activity is in the foreground.
 */
package com.bravonex.text.flowerphotoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zennemex.tea.cup.coffeecupframes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.io.File;

public class PreviewActivity extends Activity {

	ImageView image,shareIcon,deleteIcon;
	Bitmap bitmap;
	PhotoFrameApplication app;
	String imageUrl;
	SharedPreferences sharedpreferences;
	private InterstitialAd interstitial;
	AlertDialog rateDialog;
	boolean isActivityLeft;
	AdView mAdView;
	LinearLayout slider;
	public static final String mypreference = "myprefadmob";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);
		app = (PhotoFrameApplication) getApplication();
		image = (ImageView) findViewById(R.id.image);
		// A plain file path, not a URI: it is decoded with decodeFile, wrapped by Uri.fromFile for
		// sharing, and deleted as a File.
		imageUrl = getIntent().getStringExtra("IMAGE_DATA");
		
		// Pixel sizes for the main button, its icon and the menu radius come from dimension
		// resources, so the layout can be tuned there without code changes.
		int redActionButtonSize = getResources().getDimensionPixelSize(R.dimen.red_action_button_size);
        int redActionButtonMargin = getResources().getDimensionPixelOffset(R.dimen.action_button_margin);
        int redActionButtonContentSize = getResources().getDimensionPixelSize(R.dimen.red_action_button_content_size);
        int redActionButtonContentMargin = getResources().getDimensionPixelSize(R.dimen.red_action_button_content_margin);
        int redActionMenuRadius = getResources().getDimensionPixelSize(R.dimen.red_action_menu_radius);
        int blueSubActionButtonSize = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_size);
        int blueSubActionButtonContentMargin = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_content_margin);

       
        ImageView fabIconStar = new ImageView(this);
        fabIconStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_important));
        FloatingActionButton.LayoutParams starParams = new FloatingActionButton.LayoutParams(redActionButtonSize, redActionButtonSize);
        starParams.setMargins(redActionButtonMargin,
        		redActionButtonMargin,
        		redActionButtonMargin,
        		redActionButtonMargin);
        fabIconStar.setLayoutParams(starParams);

        
        // These smaller params, with their own margins, place the star icon inside the button,
        // while starParams size the button itself.
        FloatingActionButton.LayoutParams fabIconStarParams = new FloatingActionButton.LayoutParams(redActionButtonContentSize, redActionButtonContentSize);
        fabIconStarParams.setMargins(redActionButtonContentMargin, redActionButtonContentMargin, redActionButtonContentMargin, redActionButtonContentMargin);
        FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(fabIconStar,fabIconStarParams)
                .setBackgroundDrawable(R.drawable.button_action_red_selector)
                .setPosition(FloatingActionButton.POSITION_BOTTOM_RIGHT)
                .setLayoutParams(starParams)
                .build();
        
        SubActionButton.Builder subBuilder = new SubActionButton.Builder(this);
        subBuilder.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_action_blue_selector));
        FrameLayout.LayoutParams blueContentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        blueContentParams.setMargins(blueSubActionButtonContentMargin,
                blueSubActionButtonContentMargin,
        		blueSubActionButtonContentMargin,
        		blueSubActionButtonContentMargin);
        // The builder keeps only the last layout params set, so sub buttons take the size from
        // blueParams; blueContentParams still pad the icons passed with setContentView below.
        subBuilder.setLayoutParams(blueContentParams);
        FrameLayout.LayoutParams blueParams = new FrameLayout.LayoutParams(blueSubActionButtonSize, blueSubActionButtonSize);
        subBuilder.setLayoutParams(blueParams);
        
        shareIcon = new ImageView(this);
        deleteIcon = new ImageView(this);
        
        shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.share_icon));
        deleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.delete_album));
        
     
        // Sub buttons are added in order share, then delete, spread over the arc between angles
        // 220 and 180 at the configured radius, and the menu opens from actionButton.
        FloatingActionMenu actionMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(subBuilder.setContentView(shareIcon, blueContentParams).build())
                .addSubActionView(subBuilder.setContentView(deleteIcon, blueContentParams).build())
                .setRadius(redActionMenuRadius)
                .setStartAngle(220)
                .setEndAngle(180)
                .attachTo(actionButton)
                .build();
		
		// This toast appears on every creation, before the image has been loaded or checked.
		Toast.makeText(this, "Successfully added to album...", Toast.LENGTH_LONG).show();
		  isActivityLeft = false;
		   sharedpreferences = getSharedPreferences(mypreference,
							Context.MODE_PRIVATE);
		            slider=(LinearLayout)findViewById(R.id.slider);
						LinearLayout adContainer = (LinearLayout)findViewById(R.id.adView);

						mAdView = new AdView(this);
String Banner_Ad_Id=sharedpreferences.getString("Banner_Ad_Id", null);
						mAdView.setAdSize(AdSize.BANNER);
						mAdView.setAdUnitId(Banner_Ad_Id);
						adContainer.addView(mAdView);
						loadAndDisplayBanner();
		
		 
		System.gc();
		int screenH;
		try{
			// decodeFile returns null when the file is absent or unreadable. Both that case and
			// any exception show the same toast, finish, and return, because finish() alone would
			// let onCreate go on to use a null bitmap.
			bitmap = BitmapFactory.decodeFile(imageUrl);
			 DisplayMetrics metrics = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		        screenH = metrics.heightPixels;
				if(bitmap == null){
					Toast.makeText(this, "Failed to load image!",Toast.LENGTH_LONG).show();
					finish();
					return;
				}
		}catch(Exception e){
			Toast.makeText(this, "Failed to load image!",Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// The width is scaled to keep the aspect ratio at full screen height. Example: a 1000×2000
		// bitmap on a 1920-pixel-high screen gives 1000*1920/2000 = 960. Multiplying before
		// dividing keeps the integer result exact.
		int imageW = bitmap.getWidth() * screenH / bitmap.getHeight();
		image.getLayoutParams().width = imageW;
		image.getLayoutParams().height = screenH;
		image.setImageBitmap(bitmap);
		
		
		
		shareIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
		        	String appName=getResources().getString(R.string.app_name);
		            // The image is sent as image/jpeg from its file URI. The text is an HTML link
		            // to the store page, built from this app's package name.
		            Intent share = new Intent(Intent.ACTION_SEND);
		            share.setType("image/jpeg");
		            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUrl)));
		            share.putExtra(Intent.EXTRA_SUBJECT, "Check out "+appName);
		            share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<a href='market://details?id="+ getApplicationContext().getPackageName() +"'>" + appName + "</a>"));
		            startActivity(share);
		        
		        }catch(Exception e){
		        	e.printStackTrace();
		        }
			}
		});
		

		 
		 deleteIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
			     	// The dialog cannot be dismissed by tapping outside it, so the user must
			     	// answer Yes or No.
			     	AlertDialog.Builder builder = new AlertDialog.Builder(PreviewActivity.this);
	                builder.setTitle("Confirm delete")
	                		.setMessage("Are you sure you want to delete this photo?")
	                		.setCancelable(false)
	                		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The delete result is not checked; the screen closes whether
									// or not the file was removed.
									new File(imageUrl).delete();
									finish();
								}
							})
							.setNegativeButton("No", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});
			        builder.create().show();
				}catch(Exception e){
		        	e.printStackTrace();}
			
			}
		});
		 
		
		
		
	
		
	}
	
	

	private void loadAndDisplayBanner()

	{
		String gettime;
		long adlasttime;
		// Same rule as the selection screen: 100,000 ms after a recorded banner click the slider
		// hides, and with no click recorded ("0") it is hidden too.
		gettime = sharedpreferences.getString("last_banner_timing", "0");
		adlasttime = Long.valueOf(gettime);
		long time = System.currentTimeMillis();
		if ((time - adlasttime) > 100000 || adlasttime == 0) {
			addBannerLoding(false);
		} else {
			addBannerLoding(true);
		}
	}

	private void loadAndDisplayInterstial()

	{
		String gettime;

		long adlasttime;

		gettime = sharedpreferences.getString("last_interstial_timing", "0");
		adlasttime = Long.valueOf(gettime);
		long time = System.currentTimeMillis();
		// An interstitial is built only when no click has been recorded, or the last one was more
		// than 100,000 ms ago; otherwise interstitial stays as it was.
		if ((time - adlasttime) > 100000 || adlasttime == 0) {
			// interstial code
			String Ad_Id=sharedpreferences.getString("Full_Ad_Id", null);
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(Ad_Id);

			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("5D839B6C674A0B9E5C600B8FC7325A26").build();
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdLeftApplication() {
					final long time = System.currentTimeMillis();
					String timestamp = Long.toString(time);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString("last_interstial_timing", timestamp);
					editor.commit();
				}

				@Override
				public void onAdLoaded() {
					// isActivityLeft is cleared in onResume and set in onPause, onStop and
					// onDestroy, so a load that finishes while the screen is in the background
					// does not show the ad.
					if( interstitial.isLoaded() && !isActivityLeft){
						interstitial.show();
					}
				}
			});
		}
	}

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
	/**
	 * Sets the slider's visibility from the flag, then requests the banner in either case; the
	 * empty listener makes the slider consume its taps.
	 */
	public void addBannerLoding(boolean show){
		if(show== false){
			slider.setVisibility(View.GONE);
			}
			else{
			slider.setVisibility(View.VISIBLE);
			}
			slider.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
					
			AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("5D839B6C674A0B9E5C600B8FC7325A26").build();
			mAdView.loadAd(adRequest1);
			mAdView.setAdListener(new AdListener() {
						@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
					final long time = System.currentTimeMillis();
					String timestamp = Long.toString(time);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString("last_banner_timing", timestamp);
					editor.commit();
					// After a banner click, the time is stored for loadAndDisplayBanner and the
					// slider is shown immediately.
					slider.setVisibility(View.VISIBLE);

				}

			});

		}
}
