/*
 * Shows the files of one album directory in a grid. The album name comes from the "albam_name"
 * preference, and the directory is listed again on every resume. Tapping a cell opens
 * SelectSharePic with that file's path and the album name. The plus button opens
 * PhotoSelectionActivity for the same album. A banner ad is loaded in onCreate, and the slider
 * view is shown only when the banner was last clicked less than 100000 ms ago, using a timestamp
 * kept in the same preferences.
 */
package com.bravonex.text.flowerphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zennemex.tea.cup.coffeecupframes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bravonex.text.flowerphotoframe.adapter.GridViewAdapter;
import com.bravonex.text.flowerphotoframe.adapter.ImgItem;

import java.io.File;
import java.util.ArrayList;

public class GridViewData extends Activity {   
	GridView grid;
	LinearLayout emptycontent;
	private InterstitialAd interstitial;
	
	
	/**
	 * Set true in onPause, onStop and onDestroy and back to false in onResume; the interstitial's
	 * onAdLoaded reads it so an ad is not shown once this screen is no longer in front.
	 */
	boolean isActivityLeft;
	GridViewAdapter adapter;

	public static final String mypreference = "myprefadmob";
	SharedPreferences sharedpreferences;
	LinearLayout slider;
	AdView mAdView;
	String value;
	File file;
	private File[] listFile;
	private ArrayList<ImgItem> FilePathStrings;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_gridview);
		
		sharedpreferences = getSharedPreferences(mypreference,
				Context.MODE_PRIVATE);
		
			// The album is taken from preferences, not from the "ALBUMID" extra; if nothing was
			// ever saved this is null, and the directory path built in refreshList then ends in
			// the text "null".
			value = sharedpreferences.getString("albam_name", null);
		
		isActivityLeft = false;
		
		slider = (LinearLayout) findViewById(R.id.slider);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.adView);
		mAdView = new AdView(this);
		// The ad unit ID comes from the "Banner_Ad_Id" preference, and the AdView must have its
		// size and ID before addBannerLoding calls loadAd on it.
		String Banner_Ad_Id = sharedpreferences.getString("Banner_Ad_Id", null);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(Banner_Ad_Id);
		adContainer.addView(mAdView);
		// Must run after slider is looked up, because addBannerLoding sets its visibility.
		loadAndDisplayBanner();
		
		FilePathStrings = new ArrayList<ImgItem>();
		View footerLayout = findViewById(R.id.include1);
		ImageButton button = (ImageButton) footerLayout.findViewById(R.id.btn_header_drawer);
		ImageButton btn_pluse = (ImageButton)footerLayout.findViewById(R.id.btn_pluse);
		btn_pluse.setBackgroundResource(R.drawable.plus);
		btn_pluse.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(GridViewData.this,PhotoSelectionActivity.class);
				intent.putExtra("ALBUMID",value);
				startActivity(intent);
			}
		});
		
			emptycontent = (LinearLayout) findViewById(R.id.emptycontent);
			grid = (GridView) findViewById(R.id.gridview);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Cells hold ImgItem objects because the adapter is built over FilePathStrings
					// in refreshList.
					ImgItem dataModel = (ImgItem) grid.getItemAtPosition(position);
					String getpath = dataModel.getAb_txt_img();
					Intent i = new Intent(GridViewData.this, SelectSharePic.class);
					i.putExtra("IIIMG",getpath);
					i.putExtra("ALBUMID",value);
					startActivity(i);
				}
			});
		
	}


	/**
	 * Rebuilds the grid from scratch. Clearing first stops entries from doubling on each resume.
	 * Every entry in the album directory is added, including files that are not images and any
	 * subdirectories. If the directory is missing, the list stays empty and the emptycontent view
	 * is shown. A new adapter is made on each call.
	 */
	private void refreshList() {
		FilePathStrings.clear();
		file = new File(Environment.getExternalStorageDirectory() + "/Coffee Cup Photo Frames/" + value);
		if (file.isDirectory()) {
			listFile = file.listFiles();		
			for (int i = 0; i < listFile.length; i++) {
				String nm = listFile[i].getAbsolutePath();
				ImgItem image = new ImgItem();
				image.setAb_txt_img(nm);
				FilePathStrings.add(image);
			}
		}
		adapter = new GridViewAdapter(this,FilePathStrings);
		grid.setEmptyView(findViewById(R.id.emptycontent));
		grid.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Relisting on each resume makes files added while another screen was in front appear when
		// the user comes back.
		refreshList();
		isActivityLeft = false;
	}
	
	/**
	 * Compares the stored banner click time with now. For example, a stored value of 1000000 and a
	 * current time of 1060000 give 60000, which is at most 100000, so the slider is shown. The
	 * default "0" always hides it. The banner is requested in both cases.
	 */
	private  void loadAndDisplayBanner() {
		String gettime =sharedpreferences.getString("last_banner_timing", "0");
		// The stored value is always written with Long.toString, so it parses back as a long.
		long cget=Long.valueOf(gettime);
		long time=System.currentTimeMillis();
		if(((time-cget)<=100000) && cget!=0){
			addBannerLoding(true);
		}else{
			addBannerLoding(false);
		}
	}
	
	private  void loadAndDisplayInterstial() {
		String gettime =sharedpreferences.getString("last_interstial_timing", "0");
		long cget=Long.valueOf(gettime);
		long time=System.currentTimeMillis();
		if(((time-cget)>100000) || cget==0){
		String Ad_Id = sharedpreferences.getString("Full_Ad_Id", null);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(Ad_Id);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("5D839B6C674A0B9E5C600B8FC7325A26")
				.build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener(){
			public void onAdLeftApplication(){
				long time=System.currentTimeMillis();
				String str =Long.toString(time);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString("last_interstial_timing", str);
				editor.commit();
			}
			
			public void onAdLoaded(){
				if (interstitial.isLoaded() && !isActivityLeft) {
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
	 * Sets the slider's visibility, then requests the banner. The listener records the click-out
	 * time that loadAndDisplayBanner reads on a later onCreate, and it also shows the slider
	 * straight away.
	 */
	public void  addBannerLoding(boolean flag){
		
		if(!flag){
			slider.setVisibility(View.GONE);
		}else{
			slider.setVisibility(View.VISIBLE);
		}
		// Setting a click listener, even an empty one, makes the slider clickable, so it consumes
		// taps instead of passing them to views behind it.
		slider.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("5D839B6C674A0B9E5C600B8FC7325A26")
		.build();
		mAdView.loadAd(adRequest);
		
		mAdView.setAdListener(new AdListener(){
			public void onAdLeftApplication(){
				super.onAdLeftApplication();
				long time=System.currentTimeMillis();
				String str =Long.toString(time);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString("last_banner_timing", str);
				editor.commit();
				slider.setVisibility(View.VISIBLE);
			}
		});
	}
	
	
	
}
