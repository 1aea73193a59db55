/*
 * Loads the photo chosen earlier, shows it under the frame currently held by the application
 * object, and on save draws both into one bitmap written as a JPEG into the album folder. The
 * photo URI, camera flag and frame id come from PhotoFrameApplication, and the album name comes
 * from the albam_name entry of the shared preferences named below. onCreate finishes the screen
 * when the photo can't be decoded, so save() and the displayed image can rely on bitmap being set.
 * A successful save hands the file's absolute path to PreviewActivity as IMAGE_DATA and closes
 * this screen.
 */
package com.bravonex.text.flowerphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zennemex.tea.cup.coffeecupframes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the chosen photo under the chosen frame, lets the frame be changed, and saves the framed
 * picture as a JPEG into the current album before opening PreviewActivity on it.
 */
public class EditImageActivity extends Activity implements View.OnClickListener {

	/**
	 * Name of the shared-preferences file whose albam_name entry picks the subfolder that save()
	 * writes into.
	 */
	public static final String mypreference = "myprefadmob";
	PhotoFrameApplication app;
	ImageView photo, frame;
	/**
	 * The decoded photo at full size; save() sizes its output from it, so a 300x400 photo yields a
	 * 300x400 JPEG.
	 */
	Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_image);
		app = (PhotoFrameApplication) getApplication();
		photo = (ImageView) findViewById(R.id.photo);
		frame = (ImageView) findViewById(R.id.frame);
		findViewById(R.id.btn_change_frame).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);

		bitmap = loadPhoto(app.getSelectedImageUri());
		// Any read or decode failure comes back as null here, so the toast and finish cover
		// missing files, bad URIs and undecodable data alike.
		if (bitmap == null) {
			Toast.makeText(this, "Failed to load image!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		photo.setImageBitmap(bitmap);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The frame may have been changed in SelectFrameActivity opened with CHANGE_FRAME.
		frame.setImageResource((int) app.getFrameId());
	}

	/**
	 * A camera photo is the file at the URI's path; a gallery photo is read through the content
	 * resolver. Returns null when it can't be read.
	 */
	private Bitmap loadPhoto(Uri uri) {
		// Every exception maps to null, leaving the decision to the caller.
		try {
			if (app.isFromCamera()) {
				// BitmapFactory.decodeFile returns null rather than throwing when the file can't
				// be decoded.
				return BitmapFactory.decodeFile(uri.getPath());
			}
			InputStream in = getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// Closed in finally so the stream is released even when decoding throws.
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_change_frame:
			Intent intent = new Intent(this, SelectFrameActivity.class);
			// With this extra the picker only stores the new frame and closes, so this editor
			// resumes and onResume shows the new frame.
			intent.putExtra("CHANGE_FRAME", true);
			startActivity(intent);
			break;
		case R.id.btn_save:
			save();
			break;
		}
	}

	private void save() {
		// The frame is drawn second, on top of the photo, and stretched to the photo's bounds
		// whatever its own aspect ratio.
		Bitmap framed = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(framed);
		canvas.drawBitmap(bitmap, 0, 0, null);
		Drawable frameDrawable = getResources().getDrawable((int) app.getFrameId());
		frameDrawable.setBounds(0, 0, framed.getWidth(), framed.getHeight());
		frameDrawable.draw(canvas);

		String albam = getSharedPreferences(mypreference, Context.MODE_PRIVATE).getString("albam_name", null);
		File album = new File(Environment.getExternalStorageDirectory() + "/Coffee Cup Photo Frames/" + albam);
		// If the folder can't be created, opening the output stream fails and the IOException path
		// shows the toast.
		album.mkdirs();
		// The millisecond timestamp keeps names distinct across saves.
		File file = new File(album, ApplicationProperties.Album_Photo_Prefix + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				framed.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Returning here keeps the editor open so the user can try again.
			Toast.makeText(this, "Failed to save image!", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(this, PreviewActivity.class);
		intent.putExtra("IMAGE_DATA", file.getAbsolutePath());
		startActivity(intent);
		// Finishing means Back from the preview skips the editor.
		finish();
	}
}
