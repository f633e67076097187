/*
 * Tests the daily horoscope screen against a local HoroscopSite server that is started before each
 * test and stopped after it. AsyncTask work runs inline and each open idles the main looper, so
 * the fetch and its display finish before any assertion. The tests cover the shown text and
 * keeping a fetched text for the rest of the day once the server is gone. They also cover the
 * message shown when nothing can be fetched, and the email share.
 */
package com.zalnerio.acvaria.horoscop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import site.HoroscopSite;

/** Today's horoscope of a sign, from the site or the day's cache. */
@RunWith(RobolectricTestRunner.class)
public class ShowHoroscopAziTest {

	static final String NO_CONNECTION = "Informatia nu se poate actualiza! \n\tVerifica conexiunea!";
	private HttpServer site;

	@Before
	public void startSite() throws Exception {
		// Runs each AsyncTask's background step directly on the calling thread, so no worker
		// thread is left pending when the looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		site = HoroscopSite.start();
	}

	@After
	public void stopSite() {
		// A null field means the test already stopped the server itself.
		if (site != null) site.stop(0);
	}

	/**
	 * Fetches the sign's page by POST and keeps the text before the first "<br>", trimmed; both
	 * the screen and the widget are expected to show this part. For a sign the server does not
	 * know, it answers 404 and getInputStream throws.
	 */
	static String siteText(String zodia) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(
				"http://www.zodiac-site.example/partener.php?z=" + zodia).openConnection();
		c.setRequestMethod("POST");
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).split("<br>")[0].trim();
		}
	}

	private showHoroscopAzi open(Intent intent) {
		showHoroscopAzi screen = Robolectric.buildActivity(showHoroscopAzi.class, intent).setup().get();
		// Runs what onCreate and the finished task posted to the main thread, so the views hold
		// their final text.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static String text(showHoroscopAzi screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheSignsTextFromTheSiteAndKeepsItForTheDay() throws Exception {
		String expected = siteText("leu") + "\n\nwww.zodiac-site.example";
		showHoroscopAzi screen = open(new Intent().putExtra("ZODIA", "leu"));
		assertEquals("Leu", text(screen, R.id.zodiaName));
		assertTrue(text(screen, R.id.zodiaDetail).startsWith("(23 Iulie - 22 August)"));
		Calendar c = Calendar.getInstance();
		assertTrue(text(screen, R.id.aziLbl).startsWith("Azi  " + c.get(Calendar.DAY_OF_MONTH) + " - "));
		assertEquals(expected, text(screen, R.id.horAzi));

		// With the server gone, a second screen for the same sign can only show the text if the
		// first one kept it for the day.
		site.stop(0);
		site = null;
		assertEquals(expected, text(open(new Intent().putExtra("ZODIA", "leu")), R.id.horAzi));
	}

	@Test
	public void siteUnreachableShowsConnectionMessage() {
		site.stop(0);
		site = null;
		assertEquals(NO_CONNECTION, text(open(new Intent().putExtra("ZODIA", "rac")), R.id.horAzi));
	}

	@Test
	public void tappingTheDateSharesTheShownTextByEmail() {
		showHoroscopAzi screen = open(new Intent().putExtra("ZODIA", "taur"));
		screen.findViewById(R.id.aziLbl).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals(text(screen, R.id.horAzi), email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void withoutSignKeepsTheLaidOutHeader() {
		showHoroscopAzi screen = open(new Intent());
		// With no ZODIA extra, the header keeps the layout's own text and no fetch succeeds. So
		// the connection message shows even though the server is running.
		assertEquals("Horoscop", text(screen, R.id.zodiaName));
		assertEquals(NO_CONNECTION, text(screen, R.id.horAzi));
	}
}
