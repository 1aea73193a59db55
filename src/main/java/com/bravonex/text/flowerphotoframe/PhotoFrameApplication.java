/*
 * Process-wide state: a Volley queue made on first use, and the selected photo URI, camera flag
 * and frame id handed between screens. The values live only in memory in this object, so any
 * screen reading them depends on an earlier screen having set them in the same process.
 */
package com.bravonex.text.flowerphotoframe;

import android.app.Application;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: holds the one Volley queue, and the photo and frame handed from screen
 * to screen (PhotoSelectionActivity and SelectFrameActivity set them, EditImageActivity reads
 * them).
 */
public class PhotoFrameApplication extends Application {

	private static PhotoFrameApplication instance;
	private RequestQueue requestQueue;
	private Uri selectedImageUri;
	private boolean fromCamera;
	/**
	 * Stays 0 until a frame is chosen.
	 */
	private long frameId;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this runs.
		instance = this;
	}

	public static synchronized PhotoFrameApplication getInstance() {
		return instance;
	}

	public <T> void addToRequestQueue(Request<T> request) {
		// The queue is made on the first request and reused for later ones.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		requestQueue.add(request);
	}

	public Uri getSelectedImageUri() {
		return selectedImageUri;
	}

	public void setSelectedImageUri(Uri selectedImageUri) {
		this.selectedImageUri = selectedImageUri;
	}

	public boolean isFromCamera() {
		return fromCamera;
	}

	public void setFromCamera(boolean fromCamera) {
		this.fromCamera = fromCamera;
	}

	public long getFrameId() {
		return frameId;
	}

	public void setFrameId(long frameId) {
		this.frameId = frameId;
	}
}
