package com.bravonex.text.flowerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fc.info.appdata.RegistrationServer;

import java.net.ServerSocket;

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
		System.clearProperty("registration.url");
	}

	@Test
	public void allowedStartStoresTheServersAdIdsAndOpensHomeView() throws Exception {
		Activity splash = Host.launch();
		assertTrue(splash instanceof SplashScreen);
		Host.answerPermissions(splash, true);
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
		assertFalse(Host.idleUntil(3000, () -> Host.adPrefs().contains("Banner_Ad_Id")));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void unreachableServerLeavesTheSplashOpenWithNoIds() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("registration.url", "http://127.0.0.1:" + port + "/");
		Activity splash = Host.launch();
		Host.answerPermissions(splash, true);
		assertFalse(Host.idleUntil(3000, () -> Host.adPrefs().contains("Banner_Ad_Id")));
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
