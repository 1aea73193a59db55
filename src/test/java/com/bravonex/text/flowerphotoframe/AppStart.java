package com.bravonex.text.flowerphotoframe;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fc.info.appdata.RegistrationServer;

/**
 * The app's start here, run by the README's start command only: Robolectric is the host. It
 * starts the stand-in registration server, signs the package, launches the app, allows the
 * permissions and opens each screen the app starts until HomeView shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The server gets the two ad unit names. Its URL is published as a system property before
		// launch, so the app sees it from the start.
		RegistrationServer server = new RegistrationServer("banner-ad-unit", "interstitial-ad-unit");
		System.setProperty("registration.url", server.getUrl());
		// Signing comes before launch so the app finds a certificate from its first check.
		Host.sign();
		Activity screen = Host.launch();
		System.out.println("Screen: " + screen.getClass().getName());
		Host.answerPermissions(screen, true);
		// Each step waits up to about 15 s for the current screen to start the next one.
		while (!(screen instanceof HomeView)) {
			screen = Host.next(screen);
			System.out.println("Screen: " + screen.getClass().getName());
		}
		// Reached only when HomeView shows.
		server.stop();
	}
}
