package com.bravonex.text.flowerphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part under Robolectric, as an installer, the launcher, the user and the system
 * would on a device: signs the package, launches the app, answers the permission request and
 * opens each activity that the app starts.
 */
final class Host {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Robolectric installs the app unsigned; an installer gives it a signing certificate. */
	static void sign() {
		// This replaces the signatures on the package info Robolectric keeps, so later package
		// lookups return this certificate.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
				new Signature[] {new Signature("308201a1")};
	}

	/** Starts the activity that the manifest names MAIN/LAUNCHER. */
	static Activity launch() throws Exception {
		// Fails with a NullPointerException if the manifest names no launcher activity.
		return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	static Activity start(Intent intent) throws Exception {
		// The intent must name an Activity subclass. setup runs create, start and resume.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Answers the last permission request as a user tapping Allow or Deny. */
	static void answerPermissions(Activity activity, boolean allow) {
		// Consumes the permission dialog's intent, so the next one read is an activity the app
		// started.
		shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		int[] results = new int[request.requestedPermissions.length];
		// Every requested permission gets the same answer.
		Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		if (allow) {
			// Granting before the callback lets the app's permission checks in it see the grant.
			shadowOf(app()).grantPermissions(request.requestedPermissions);
		}
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}

	/** Runs the main thread's posted work until done holds, for at most about millis. */
	static boolean idleUntil(long millis, BooleanSupplier done) {
		// Steps of 25 ms: 15000 gives at most 600 steps. The real park lets background threads
		// deliver their posts. The result is whether done finally holds.
		for (long i = 0; i < millis / 25 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			LockSupport.parkNanos(25_000_000L);
		}
		return done.getAsBoolean();
	}

	static SharedPreferences adPrefs() {
		// The same file as EditImageActivity.mypreference.
		return app().getSharedPreferences("myprefadmob", Context.MODE_PRIVATE);
	}

	static File album(String name) {
		// The path EditImageActivity saves under. An empty name gives the root folder itself.
		return new File(Environment.getExternalStorageDirectory() + "/Coffee Cup Photo Frames/" + name);
	}

	/** Writes a w by h picture of one colour as a PNG. */
	static File picture(File file, int color, int w, int h) throws IOException {
		// The parent folders are made first. The data is PNG whatever the file's extension.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The class name of the next activity that activity started. */
	static String started(Activity activity) {
		// Consumes that intent. It throws if nothing was started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Waits for the activity that from starts and opens it. */
	static Activity next(Activity from) throws Exception {
		// The wait's result is ignored. If nothing starts in time, start fails on the null intent.
		idleUntil(15000, () -> shadowOf(from).peekNextStartedActivity() != null);
		return start(shadowOf(from).getNextStartedActivity());
	}

	/**
	 * Installs the system's media store, which Robolectric lacks: starting a camera intent with a
	 * file output has the platform scan that file for a content URI.
	 */
	static void installMediaStore() {
		ProviderInfo info = new ProviderInfo();
		info.authority = MediaStore.AUTHORITY;
		MediaStoreProvider provider = new MediaStoreProvider();
		provider.attachInfo(app(), info);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
	}

	static final class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Every call, whatever its method, answers with this same URI.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
