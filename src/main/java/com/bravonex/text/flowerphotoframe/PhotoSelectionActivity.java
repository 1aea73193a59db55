/*
 * Lets the user pick a photo, either by launching a camera app that writes to a fixed file in the
 * public Downloads folder or by opening an image document picker. onClick starts the request,
 * onActivityResult records which source returned OK, and replaceScreen passes the URI and a camera
 * flag to the shared PhotoFrameApplication, then starts SelectFrameActivity and finishes. The
 * capture URI is saved in and restored from the instance state, so it survives the activity being
 * recreated while the camera runs. A banner and an interstitial are loaded with timing rules kept
 * in the "myprefadmob" preferences, and a shown interstitial defers navigation until it closes.
 */
package com.bravonex.text.flowerphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennemex.tea.cup.coffeecupframes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Random;

public class PhotoSelectionActivity extends Activity implements View.OnClickListener {
	/**
	 * These request codes are also the values stored in whichActivitytoStart, which replaceScreen
	 * branches on.
	 */
	private static final int IMG_FROM_CAMERA = 1;
	private static final int IMG_FROM_GALLERY = 2;
	ImageView takePhoto, selectPhoto;
	/**
	 * For the camera, this is set in onClick before launch; for the gallery, it is replaced by the
	 * URI the picker returns.
	 */
	private Uri imgImageCaptureUri;
	PhotoFrameApplication app;
	/**
	 * Stays 0 until a result arrives with RESULT_OK.
	 */
	int whichActivitytoStart = 0;
	String albam;
	SharedPreferences sharedpreferences;
	private InterstitialAd interstitial;
	Dialog createAlbumDialog;
	boolean isActivityLeft;
	AdView mAdView;
	LinearLayout slider;
	Intent cameraIntent;
	public static final String mypreference = "myprefadmob";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoselection);
		app = (PhotoFrameApplication) getApplication();
		takePhoto = (ImageView) findViewById(R.id.takePhoto);
		selectPhoto = (ImageView) findViewById(R.id.selectPhoto);
		takePhoto.setOnClickListener(this);
		selectPhoto.setOnClickListener(this);
		isActivityLeft = false;
		sharedpreferences = getSharedPreferences(mypreference,
				Context.MODE_PRIVATE);
		slider = (LinearLayout) findViewById(R.id.slider);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.adView);

		mAdView = new AdView(this);
		// The banner unit id is read from the same preferences file; with no stored value, null is
		// passed to setAdUnitId.
		String Banner_Ad_Id = sharedpreferences
				.getString("Banner_Ad_Id", null);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(Banner_Ad_Id);
		adContainer.addView(mAdView);
		loadAndDisplayBanner();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// The key is written only when a URI existed, so a missing key leaves the field untouched.
		if (savedInstanceState.containsKey("cameraImageUri")) {
			imgImageCaptureUri = Uri.parse(savedInstanceState
					.getString("cameraImageUri"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (imgImageCaptureUri != null) {
			outState.putString("cameraImageUri", imgImageCaptureUri.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results fall through and leave this screen open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case IMG_FROM_CAMERA:
				whichActivitytoStart = IMG_FROM_CAMERA;
				break;
			case IMG_FROM_GALLERY:
				whichActivitytoStart = IMG_FROM_GALLERY;
				// The camera branch reads nothing from data because its output location was fixed
				// through EXTRA_OUTPUT before launch.
				imgImageCaptureUri = data.getData();
				break;
			default:
				return;
			}
			if (interstitial != null) {
				if (interstitial.isLoaded()) {
					// show the loaded interstitial on roughly one in three picks
					Random r = new Random();
					// nextInt(3)+1 yields 1, 2 or 3, and only 2 shows the ad, so about one result
					// in three. In that case navigation waits for onAdClosed.
					int pick = r.nextInt(3) + 1;
					if (pick == 2) {
						interstitial.show();
					} else {
						replaceScreen();
					}
				} else {
					replaceScreen();
				}
			} else {
				replaceScreen();
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takePhoto:

			cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			sharedpreferences = getSharedPreferences(mypreference,
					Context.MODE_PRIVATE);
			// The output goes to Downloads/MyCache, created if missing. Any old camerafile.jpg is
			// deleted, so the file found after the result comes from this capture.
			File albumDir = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
					"MyCache");

			if (!albumDir.exists())
				albumDir.mkdirs();
			File cameraFile = new File(albumDir,"camerafile.jpg");
			if (cameraFile.exists()) {
				cameraFile.delete();
			}
			imgImageCaptureUri = Uri.fromFile(cameraFile);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgImageCaptureUri);
			try {
				cameraIntent.putExtra("return-data", true);
				startActivityForResult(cameraIntent, IMG_FROM_CAMERA);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.selectPhoto:
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.setType("image/*");
			intent = Intent.createChooser(intent, "Complete action using");
			startActivityForResult(intent, IMG_FROM_GALLERY);
			break;
		}
	}

	private void loadAndDisplayBanner()

	{
		String gettime;
		long adlasttime;
		// Stored as a string of epoch milliseconds, with "0" meaning no click recorded. Example: a
		// click 60,000 ms ago fails the > 100000 test, so the slider is shown; a click 150,000 ms
		// ago hides it.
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
		// Within 100,000 ms of the last interstitial click, nothing is built and interstitial
		// keeps its old value, possibly null, in which case onActivityResult goes straight to
		// replaceScreen.
		if ((time - adlasttime) > 100000 || adlasttime == 0) {
			// interstial code
			String Ad_Id = sharedpreferences.getString("Full_Ad_Id", null);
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
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					replaceScreen();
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
		// Runs on every resume until an interstitial has loaded, creating a new one each time.
		if (interstitial == null) {
			loadAndDisplayInterstial();
		} else if (!interstitial.isLoaded()) {
			loadAndDisplayInterstial();
		}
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
	 * The show flag only sets the slider's visibility; the banner is requested either way. The
	 * empty click listener makes the slider consume its taps.
	 */
	public void addBannerLoding(boolean show) {
		if (show == false) {
			slider.setVisibility(View.GONE);
		} else {
			slider.setVisibility(View.VISIBLE);
		}
		slider.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		AdRequest adRequest1 = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("5D839B6C674A0B9E5C600B8FC7325A26").build();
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
				// A banner click stores the time and reveals the slider, which
				// loadAndDisplayBanner then keeps visible for the next 100,000 ms.
				slider.setVisibility(View.VISIBLE);

			}

		});

	}

	private void replaceScreen() {
		Intent intent = new Intent(getApplicationContext(), SelectFrameActivity.class);
		// Any value other than IMG_FROM_CAMERA and IMG_FROM_GALLERY, such as the initial 0, starts
		// nothing.
		if(whichActivitytoStart == IMG_FROM_CAMERA){
			// The image travels through the application object instead of intent extras, and
			// finish() removes this screen from the back stack.
			app.setSelectedImageUri(imgImageCaptureUri);
			app.setFromCamera(true);
			startActivity(intent);
			finish();
		}else if(whichActivitytoStart == IMG_FROM_GALLERY){
			app.setSelectedImageUri(imgImageCaptureUri);
			app.setFromCamera(false);
			startActivity(intent);
			finish();
		}
		
		
	}
}
