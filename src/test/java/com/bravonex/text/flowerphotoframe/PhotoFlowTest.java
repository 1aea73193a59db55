/*
 * Robolectric tests, with native graphics so bitmaps really decode and draw, of the path from
 * photo selection through the frame picker and editor to the preview and the saved-picture screen.
 * Hand-offs are checked where they happen: the URI, camera flag and frame id on
 * PhotoFrameApplication, and paths in the IMAGE_DATA and IIIMG extras. Each test sets the
 * application fields it needs itself, because they persist only in the application object. Pixel
 * checks allow for JPEG loss through a per-channel tolerance.
 */
package com.bravonex.text.flowerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.GridView;

import com.zennemex.tea.cup.coffeecupframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {

	/**
	 * The same Application object the activities cast and read.
	 */
	private final PhotoFrameApplication app = (PhotoFrameApplication) Host.app();

	/**
	 * Taps a button on the latest alert dialog, then idles the main looper so work posted by the
	 * click runs before assertions.
	 */
	private static void answerDelete(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each channel must differ by under 24: expected blue (0,0,255) against decoded (8,3,240)
	 * passes, since 8, 3 and 15 are all below 24.
	 */
	private static void assertColorNear(int expected, int actual) {
		assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 24
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}

	@Test
	public void photoResultsHandThePhotoToTheAppAndOpenTheFramePicker() {
		PhotoSelectionActivity gallery = Robolectric.setupActivity(PhotoSelectionActivity.class);
		gallery.findViewById(R.id.selectPhoto).performClick();
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		// A cancelled pick leaves the screen open and starts nothing.
		shadowOf(gallery).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertFalse(gallery.isFinishing());
		assertNull(shadowOf(gallery).getNextStartedActivity());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// A gallery result carries its URI in the intent data and clears the camera flag.
		shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, app.getSelectedImageUri());
		assertFalse(app.isFromCamera());
		assertEquals(SelectFrameActivity.class.getName(), Host.started(gallery));

		// Installed before the camera path, which needs the media store.
		Host.installMediaStore();
		PhotoSelectionActivity camera = Robolectric.setupActivity(PhotoSelectionActivity.class);
		camera.findViewById(R.id.takePhoto).performClick();
		Intent capture = shadowOf(camera).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The camera result has no data; the app uses its own fixed file under Downloads/MyCache
		// as the photo.
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		File cameraFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MyCache/camerafile.jpg");
		assertEquals(Uri.fromFile(cameraFile), app.getSelectedImageUri());
		assertTrue(app.isFromCamera());
		assertEquals(SelectFrameActivity.class.getName(), Host.started(camera));
	}

	@Test
	public void framePickStoresTheFrameAndOpensTheEditorOrOnlyClosesWhenChanging() throws Exception {
		SelectFrameActivity frames = Robolectric.setupActivity(SelectFrameActivity.class);
		GridView grid = (GridView) frames.findViewById(R.id.gridview);
		// Position 1's id is frame2, which the click passes on as the frame.
		grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
		// The pick finishes asynchronously, so the main looper is run for up to 3 s until the
		// picker closes.
		assertTrue(Host.idleUntil(3000, frames::isFinishing));
		assertEquals(R.drawable.frame2, app.getFrameId());
		assertEquals(EditImageActivity.class.getName(), Host.started(frames));

		// In change mode the pick stores frame1 and closes without starting the editor.
		SelectFrameActivity change = (SelectFrameActivity) Host.start(new Intent(Host.app(), SelectFrameActivity.class).putExtra("CHANGE_FRAME", true));
		grid = (GridView) change.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, grid.getAdapter().getItemId(0));
		assertTrue(Host.idleUntil(3000, change::isFinishing));
		assertEquals(R.drawable.frame1, app.getFrameId());
		assertNull(shadowOf(change).getNextStartedActivity());
	}

	@Test
	public void editorSavesTheFramedPhotoIntoTheAlbumAndOpensThePreview() throws Exception {
		// A 300x400 blue photo; the camera flag makes the editor decode it straight from the URI's
		// path.
		File photo = Host.picture(new File(app.getCacheDir(), "photo.png"), Color.BLUE, 300, 400);
		app.setSelectedImageUri(Uri.fromFile(photo));
		app.setFromCamera(true);
		app.setFrameId(R.drawable.frame1);
		Host.adPrefs().edit().putString("albam_name", "Trip").commit();
		EditImageActivity editor = Robolectric.setupActivity(EditImageActivity.class);
		editor.findViewById(R.id.btn_save).performClick();

		Intent preview = shadowOf(editor).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		File saved = new File(preview.getStringExtra("IMAGE_DATA"));
		assertEquals(Host.album("Trip"), saved.getParentFile());
		assertTrue(saved.getName().startsWith(ApplicationProperties.Album_Photo_Prefix));
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap framed = BitmapFactory.decodeFile(saved.getPath(), options);
		assertEquals("image/jpeg", options.outMimeType);
		// The output keeps the photo's width.
		assertEquals(300, framed.getWidth());
		// Near the top edge the frame's brown covers the photo, while the centre shows the blue
		// photo through the frame.
		assertColorNear(0xff6d4c41, framed.getPixel(150, 10));
		assertColorNear(Color.BLUE, framed.getPixel(150, 200));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void editorClosesWhenThePhotoCantBeRead() {
		// No provider serves this authority, so opening it fails and the editor finishes.
		app.setSelectedImageUri(Uri.parse("content://nowhere/images/1"));
		app.setFromCamera(false);
		assertTrue(Robolectric.setupActivity(EditImageActivity.class).isFinishing());
	}

	@Test
	public void previewShowsThePictureAtScreenHeightAndSharesOrDeletesIt() throws Exception {
		File saved = Host.picture(new File(Host.album("Trip"), "camerafile1.jpg"), Color.RED, 300, 400);
		PreviewActivity preview = (PreviewActivity) Host.start(new Intent(Host.app(), PreviewActivity.class).putExtra("IMAGE_DATA", saved.getPath()));
		DisplayMetrics metrics = new DisplayMetrics();
		preview.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The picture is laid out at screen height with its width scaled by aspect: for
		// 800-pixel-high screens, 300 * 800 / 400 = 600; multiplying first avoids integer division
		// truncating 300/400 to 0.
		assertEquals(metrics.heightPixels, preview.image.getLayoutParams().height);
		assertEquals(300 * metrics.heightPixels / 400, preview.image.getLayoutParams().width);

		// Sharing sends the file's URI as EXTRA_STREAM.
		preview.shareIcon.performClick();
		Intent share = shadowOf(preview).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

		preview.deleteIcon.performClick();
		// No keeps both the file and the screen; Yes deletes the file and closes.
		answerDelete(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(saved.exists());
		assertFalse(preview.isFinishing());
		preview.deleteIcon.performClick();
		answerDelete(DialogInterface.BUTTON_POSITIVE);
		assertFalse(saved.exists());
		assertTrue(preview.isFinishing());

		// Opening the preview on a path that no longer exists finishes at once.
		assertTrue(Host.start(new Intent(Host.app(), PreviewActivity.class).putExtra("IMAGE_DATA", saved.getPath())).isFinishing());
	}

	@Test
	public void savedPictureFromTheAlbumIsShownAndDeletedAfterYes() throws Exception {
		File saved = Host.picture(new File(Host.album("Trip"), "camerafile2.jpg"), Color.GREEN, 30, 40);
		SelectSharePic pic = (SelectSharePic) Host.start(new Intent(Host.app(), SelectSharePic.class).putExtra("IIIMG", saved.getPath()));
		// The image loads asynchronously, so the test waits up to 5 s for a drawable.
		assertTrue(Host.idleUntil(5000, () -> pic.image.getDrawable() != null));
		pic.deleteIcon.performClick();
		answerDelete(DialogInterface.BUTTON_POSITIVE);
		assertFalse(saved.exists());
		assertTrue(pic.isFinishing());
	}
}
