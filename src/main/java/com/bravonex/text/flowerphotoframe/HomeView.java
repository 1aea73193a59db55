/*
 * Lists albums, one row for each subdirectory of "Coffee Cup Photo Frames" on external storage.
 * Each row shows a cover image path and a count of image files. The "Create Album" button and the
 * plus popup open the same name dialog. It creates the directory, saves the name under
 * "albam_name" and refreshes the list. Tapping a row saves that album's name and opens
 * GridViewData, either directly or after an interstitial whose onAdClosed opens the same album.
 * Banner and interstitial loading are limited by click-out timestamps in preferences. The
 * isActivityLeft flag blocks showing an ad once the screen is left.
 */
package com.bravonex.text.flowerphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.zennemex.tea.cup.coffeecupframes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bravonex.text.flowerphotoframe.adapter.CustomAdapter;
import com.bravonex.text.flowerphotoframe.adapter.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeView extends Activity {
	CustomAdapter mListAdapter;
	LinearLayout emptycontent;
	EditText text;
	Button linearcreate_album;
	/**
	 * albumName is written by the row click handler and read by the interstitial's onAdClosed; it
	 * is the only link between the tap and the album opened after the ad.
	 */
	String albam,albumName,localFile;
	public static final String mypreference = "myprefadmob";
	SharedPreferences sharedpreferences;
	/**
	 * True after onPause, onStop or onDestroy, and false after onResume; the row click handler
	 * shows an interstitial only while it is false.
	 */
	boolean isActivityLeft;
	LinearLayout slider;
	AdView mAdView;
	/**
	 * Stays null when loadAndDisplayInterstial skips loading inside the 100000 ms window, which is
	 * why onResume and the row click handler test it for null.
	 */
	private InterstitialAd interstitial;
	
	private static final int IMG_FROM_GALLERY = 2;
	
	Dialog createAlbumDialog;
	
	private List<String> item = null;
	private List<String> path = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeview);
		
		
		isActivityLeft = false;
		
		sharedpreferences = getSharedPreferences(mypreference,Context.MODE_PRIVATE);
		slider = (LinearLayout) findViewById(R.id.slider);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.adView);
		mAdView = new AdView(this);
		
		String Banner_Ad_Id = sharedpreferences.getString("Banner_Ad_Id", null);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(Banner_Ad_Id);
		adContainer.addView(mAdView);
		loadAndDisplayBanner();
		// The interstitial is requested here and again in onResume whenever none exists yet or the
		// current one has not finished loading.
		loadAndDisplayInterstial();
		
		listView = (ListView) findViewById(R.id.content);
		View footerLayout = findViewById(R.id.include1);
		ImageButton button = (ImageButton) footerLayout.findViewById(R.id.btn_header_drawer);
		final ImageButton btn_pluse = (ImageButton)footerLayout.findViewById(R.id.btn_pluse);
		
		linearcreate_album = (Button) findViewById(R.id.linearcreate_album);
		linearcreate_album.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// A new dialog is built on each click, and the shared text field is pointed at
				// this dialog's EditText, which the save handler reads.
				final Dialog dialog =new Dialog(HomeView.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.album_name_dialog);
				dialog.setCanceledOnTouchOutside(false);
				text = (EditText) dialog.findViewById(R.id.editAlbumName);
				text.setHint("Album Name");
				dialog.show();
				Button saveButton = (Button) dialog.findViewById(R.id.btnSaveAlbumName);
				Button btnchoosecolor = (Button) dialog.findViewById(R.id.btnchoosecolor);
				Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
				btnchoosecolor.setVisibility(View.GONE);

				saveButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					sharedpreferences = getSharedPreferences(mypreference,Context.MODE_PRIVATE);
					albam = sharedpreferences.getString("albam_name", null);
					
					albam = text.getText().toString();
					File localFile;

					// An empty name only makes sure the root folder exists and saves nothing. A
					// name such as "Trip" creates ".../Coffee Cup Photo Frames/Trip" and stores
					// "Trip" under "albam_name".
					if (albam.isEmpty()) {
						localFile = new File(Environment.getExternalStorageDirectory() + "/Coffee Cup Photo Frames");
					} else {
						localFile = new File(Environment.getExternalStorageDirectory() + "/Coffee Cup Photo Frames/" + albam);
						
						sharedpreferences = getApplicationContext().getSharedPreferences(mypreference,Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						editor.putString("albam_name", albam);
						editor.commit();
						
					}
					// mkdirs also creates the root folder if it is missing. An existing name is
					// reused silently, so a duplicate name adds no new row.
					if (!localFile.exists())
					{
						localFile.mkdirs();
					}
					dialog.dismiss();
					// Refreshing after the dialog closes shows the new directory as a row with a
					// count of 0.
					refreshList();
					
				}
				});
				
				btncancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
		
		btn_pluse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				PopupMenu popup = new PopupMenu(HomeView.this, btn_pluse);
				popup.getMenuInflater().inflate(R.menu.main, popup.getMenu());
				
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						
						// The item is matched by its title text, so the menu title must stay
						// exactly "Create Album". Any other item only closes the popup, since true
						// is returned for every item.
						if (item.getTitle().equals("Create Album")) {
							final Dialog dialog =new Dialog(HomeView.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.album_name_dialog);
							dialog.setCanceledOnTouchOutside(false);
							text = (EditText) dialog.findViewById(R.id.editAlbumName);
							text.setHint("Album Name");
							dialog.show();
							Button saveButton = (Button) dialog.findViewById(R.id.btnSaveAlbumName);
							Button btnchoosecolor = (Button) dialog.findViewById(R.id.btnchoosecolor);
							Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
							btnchoosecolor.setVisibility(View.GONE);

							// Repeats the save logic of the button's dialog, so any change to
							// album creation must be made in both places.
							saveButton.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								sharedpreferences = getSharedPreferences(mypreference,Context.MODE_PRIVATE);
								albam = sharedpreferences.getString("albam_name", null);
								
								albam = text.getText().toString();
								File localFile;

								if (albam.isEmpty()) {
									localFile = new File(Environment.getExternalStorageDirectory() + "/Coffee Cup Photo Frames");
								} else {
									localFile = new File(Environment.getExternalStorageDirectory() + "/Coffee Cup Photo Frames/" + albam);
									
									sharedpreferences = getApplicationContext().getSharedPreferences(mypreference,Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = sharedpreferences.edit();
									editor.putString("albam_name", albam);
									editor.commit();
									
								}
								if (!localFile.exists())
								{
									localFile.mkdirs();
								}
								dialog.dismiss();
								refreshList();
								
							}
							});
							
							btncancel.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
						}
						return true;
					}
				});
				popup.show();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
				Item dataModel = (Item) parent.getItemAtPosition(position);
				// Stored before any ad is shown, so onAdClosed can open the same album from
				// albumName.
				albumName = dataModel.getAb_txt_title1();
				sharedpreferences = getApplicationContext().getSharedPreferences(mypreference,Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString("albam_name", albumName);
				editor.commit();
				
				// Shows the interstitial about two times in three; the album opens once it is closed
				if((interstitial != null) && interstitial.isLoaded() && !isActivityLeft){
					// nextInt(3)+1 gives 1, 2 or 3 with equal chance; a pick of 1 falls through
					// and opens the album at once.
					int pick = new Random().nextInt(3)+1;
					if((pick == 2) || (pick == 3)){
						interstitial.show();
						// Returning here keeps the album from opening twice, because onAdClosed
						// opens it when the ad is dismissed.
						return;
						}
					}
				// Reached when no interstitial exists, it has not loaded, the screen was left, or
				// the pick was 1.
				Intent intent = new Intent(HomeView.this,
						GridViewData.class);
				intent.putExtra("ALBUMID",albumName);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Relisting on each resume updates album rows and photo counts after changes made on other
		// screens.
		refreshList();
		isActivityLeft = false;
		// A loaded interstitial is kept for the next row tap; otherwise a new load is attempted,
		// which still obeys the timestamp window.
		if (interstitial == null) {
			loadAndDisplayInterstial();
		} else if (!interstitial.isLoaded()) {
			loadAndDisplayInterstial();
		}
	}
	
	private List<Item> rowItems = new ArrayList<Item>();
	private ListView listView;
	/**
	 * Builds one row per subdirectory of the root folder, and plain files in the root are skipped.
	 * When the root is missing or empty, only the empty view is registered and no new adapter is
	 * set.
	 */
	private void refreshList() {
		rowItems.clear();
		localFile = Environment.getExternalStorageDirectory().toString() + "/Coffee Cup Photo Frames/";
		
		// Counts image files for the album being scanned and is reset to 0 after each row is
		// added.
		int count = 0;
		
		
		
		File f = new File(localFile);
		if (!f.exists()) {
			listView.setEmptyView(findViewById(R.id.emptycontent));
		} else {
			File[] files = f.listFiles();
			if (files.length == 0) {
				listView.setEmptyView(findViewById(R.id.emptycontent));
			} else {
				for (File inFile : files) {
					if (inFile.isDirectory()) {
						Item row = new Item();
						String nm = inFile.getName();
						row.setAb_txt_title1(nm);
						File[] list = inFile.listFiles();
						
						for (File file : list) {
							// While no image has been counted, each file overwrites the cover. For
							// the order [notes.txt, a.jpg, b.png], notes.txt is set first, a.jpg
							// then replaces it and raises count to 1, and b.png is ignored, so the
							// cover is a.jpg. listFiles gives no guaranteed order.
							if(count ==0)
							{
								row.setAb_image(file.getAbsolutePath());
							}
							String name = file.getName();
							// The suffix test is case-sensitive, so a name ending in ".JPG" is not
							// counted.
							if(name.endsWith(".png")||name.endsWith(".jpg")||name.endsWith(".some media extention")){
							count++;
							}
						}
						// With no counted image, the cover is cleared to "", even if a non-image
						// file was set earlier.
						if(count ==0)
						{
							row.setAb_image("");
						}
						// The count is stored as text in the row's second title.
						row.setAb_txt_title2(String.valueOf(count));
						rowItems.add(row);
						System.out.println("Number of files: " + count);
						count = 0;
					}
				}
				mListAdapter = new CustomAdapter(this, rowItems);
				listView.setAdapter(mListAdapter);
			}
		}
	}
	
	/**
	 * Same rule as the grid screen: the slider shows only when the stored banner click time is
	 * non-zero and at most 100000 ms before now.
	 */
	private  void loadAndDisplayBanner() {
		String gettime =sharedpreferences.getString("last_banner_timing", "0");
		long cget=Long.valueOf(gettime);
		long time=System.currentTimeMillis();
		if(((time-cget)<=100000) && cget!=0){
			addBannerLoding(true);
		}else{
			addBannerLoding(false);
		}
	}

	/**
	 * Creates and loads a new interstitial only when the last ad click-out is more than 100000 ms
	 * old or was never recorded. For example, the default "0" always loads. Otherwise the field
	 * keeps its old value, which may be null, so row taps open albums directly.
	 */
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
			// Recording the click-out time starts the 100000 ms window during which this method
			// loads no new interstitial.
			public void onAdLeftApplication(){
				long time=System.currentTimeMillis();
				String str =Long.toString(time);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString("last_interstial_timing", str);
				editor.commit();
			}
			
			public void onAdLoaded(){
				
			}
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Intent intent = new Intent(HomeView.this, GridViewData.class);
				intent.putExtra("ALBUMID",albumName);
				startActivity(intent);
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
	 * Sets the slider's visibility, then requests the banner. A click-out stores
	 * "last_banner_timing" for loadAndDisplayBanner and shows the slider at once.
	 */
	public void  addBannerLoding(boolean flag){
		
		if(!flag){
			slider.setVisibility(View.GONE);
		}else{
			slider.setVisibility(View.VISIBLE);
		}
		// The empty listener makes the slider clickable, so it consumes taps instead of passing
		// them to views behind it.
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
