/*
 * Robolectric tests of the launch screen: its permission requests, fetching the banner and
 * interstitial ad ids from the registration server at the registration.url system property,
 * storing them as Banner_Ad_Id and Full_Ad_Id, and opening HomeView. Each test gets its own server
 * and a signed package in setUp, and tearDown stops the server and clears the property so later
 * tests start clean. Failure cases wait 3 s and assert that no ids were stored.
 */
package com.bravonex.text.flowerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import fc.info.appdata.RegistrationServer;

import java.net.ServerSocket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	private RegistrationServer server;

	@Before
	public void setUp() throws Exception {
		server = new RegistrationServer("banner-unit", "interstitial-unit");
		System.setProperty("registration.url", server.getUrl());
		Host.sign();
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared so a later test can't reach this stopped server's URL.
		System.clearProperty("registration.url");
	}

	@Test
	public void allowedStartStoresTheServersAdIdsAndOpensHomeView() throws Exception {
		Activity splash = Host.launch();
		assertTrue(splash instanceof SplashScreen);
		Host.answerPermissions(splash, true);
		// Host.next waits until the splash starts its next screen.
		assertTrue(Host.next(splash) instanceof HomeView);
		assertEquals("banner-unit", Host.adPrefs().getString("Banner_Ad_Id", null));
		assertEquals("interstitial-unit", Host.adPrefs().getString("Full_Ad_Id", null));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void deniedPermissionToastsAndRegistersNothing() throws Exception {
		Activity splash = Host.launch();
		Host.answerPermissions(splash, false);
		assertEquals("Permission Denied, Please allow to proceed !", ShadowToast.getTextOfLatestToast());
		// Three seconds with no Banner_Ad_Id shows registration never ran.
		assertFalse(Host.idleUntil(3000, () -> Host.adPrefs().contains("Banner_Ad_Id")));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void grantedStorageAsksOnlyForPhoneStateThenOpensHomeView() throws Exception {
		// With storage already granted, the splash requests only the phone-state permission.
		shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		Activity splash = Host.launch();
		assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
				Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
		Host.answerPermissions(splash, true);
		assertTrue(Host.next(splash) instanceof HomeView);
	}

	@Test
	public void storageAllowedButPhoneStateDeniedToastsAndRegistersNothing() throws Exception {
		Activity splash = Host.launch();
		PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		// Storage is granted but the third result is denied, and that one denial is enough to
		// toast and skip registration.
		splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
		assertEquals("Permission Denied, Please allow to proceed !", ShadowToast.getTextOfLatestToast());
		assertFalse(Host.idleUntil(3000, () -> Host.adPrefs().contains("Banner_Ad_Id")));
	}

	@Test
	public void unreachableServerLeavesTheSplashOpenWithNoIds() throws Exception {
		int port;
		// The socket is closed right away, so nothing listens on that port and the connection
		// fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("registration.url", "http://127.0.0.1:" + port + "/");
		Activity splash = Host.launch();
		Host.answerPermissions(splash, true);
		assertFalse(Host.idleUntil(3000, () -> Host.adPrefs().contains("Banner_Ad_Id")));
		// With no ids fetched, the splash stays open and starts nothing.
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
