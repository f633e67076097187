/*
 * Tests the home-screen widget through Robolectric's AppWidgetManager shadow, with a local
 * HoroscopSite server running for each test. A widget's sign is kept in the HOROSCOP shared
 * preferences under the widget id as a string. place stores it before sending the update broadcast
 * a host would send. The tests cover the config screen's choice and result, the drawn icon, name
 * and text, keeping that text for the day, the failure message, per-widget tap intents, clearing
 * on delete, the horoscope screen refreshing its widget, and the boot receiver.
 */
package com.zalnerio.acvaria.horoscop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import site.HoroscopSite;

/** The widget's configuration screen, the widget itself, and the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	private HttpServer site;
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
	private final SharedPreferences prefs = app.getSharedPreferences("HOROSCOP", Context.MODE_PRIVATE);

	@Before
	public void startSite() throws Exception {
		site = HoroscopSite.start();
	}

	@After
	public void stopSite() {
		if (site != null) site.stop(0);
	}

	/**
	 * Clears the field as well, so stopSite does not stop the server a second time.
	 */
	private void stopSiteNow() {
		site.stop(0);
		site = null;
	}

	/** Places a widget showing the given sign and sends the host's update broadcast for it. */
	private int place(String zodia) {
		int id = widgets.createWidget(hWidget.class, R.layout.widget_layout);
		// Stored before the update broadcast so the update can find this id's sign. commit writes
		// it at once rather than later.
		prefs.edit().putString(String.valueOf(id), zodia).commit();
		update(id);
		return id;
	}

	private void update(int id) {
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		// The broadcast is delivered through the main looper, so idling runs the widget's receiver
		// before the caller reads the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id, int viewId) {
		return ((TextView) widgets.getViewFor(id).findViewById(viewId)).getText().toString();
	}

	@Test
	public void pickingASignConfiguresTheWidget() throws Exception {
		int id = widgets.createWidget(hWidget.class, R.layout.widget_layout);
		configWidget screen = Robolectric.buildActivity(configWidget.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
		// Taps list position 5, which the assertions below expect to store leu.
		screen.getListView().performItemClick(null, 5, 5);
		// Polls for at most 250 rounds of 20 ms, about 5 seconds, idling the main looper each
		// round, and stops early once the screen finishes. This test sets no inline executor, so
		// the fetch may finish on another thread and its posted result must still run.
		for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("leu", prefs.getString(String.valueOf(id), ""));
		assertEquals("leu", text(id, R.id.zName));
		assertEquals(ShowHoroscopAziTest.siteText("leu"), text(id, R.id.wZodiaDetail));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void configurationWithoutWidgetIdCloses() {
		assertTrue(Robolectric.buildActivity(configWidget.class).setup().get().isFinishing());
	}

	@Test
	public void updateDrawsTheSignAndTheDaysTextOncePerDay() throws Exception {
		int id = place("gemeni");
		ImageView icon = (ImageView) widgets.getViewFor(id).findViewById(R.id.wZodiaImage);
		assertEquals(R.drawable.gemeni, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("gemeni", text(id, R.id.zName));
		String expected = ShowHoroscopAziTest.siteText("gemeni");
		assertEquals(expected, text(id, R.id.wZodiaDetail));

		// With the server stopped, a second update can only show the text if it was kept for
		// today.
		stopSiteNow();
		update(id);
		assertEquals(expected, text(id, R.id.wZodiaDetail));
	}

	@Test
	public void siteUnreachableShowsConnectionMessage() {
		stopSiteNow();
		int id = place("rac");
		// The widget's failure message differs from the activity's, with no tab and a different
		// second line.
		assertEquals("Informatia nu se poate actualiza!\nVerifica conexiunea de date!",
				text(id, R.id.wZodiaDetail));
	}

	@Test
	public void eachWidgetsTapOpensItsOwnSign() {
		int leu = place("leu");
		int rac = place("rac");
		for (int id : new int[] { leu, rac }) {
			// The click fires the widget's pending intent, so the started activity is read from
			// the application's shadow, not from an activity's.
			widgets.getViewFor(id).findViewById(R.id.wZodiaDetail).performClick();
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(showHoroscopAzi.class.getName(), started.getComponent().getClassName());
			// Each widget must carry its own sign and id; a shared intent would make the second
			// widget open the first one's sign.
			assertEquals(text(id, R.id.zName), started.getStringExtra("ZODIA"));
			assertEquals(id, started.getIntExtra("ID", 0));
		}
	}

	@Test
	public void deletingAWidgetClearsTheStoredPreferences() {
		int id = place("taur");
		widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		// The only key stored was this widget's, so an empty map means the delete removed it.
		assertTrue(prefs.getAll().isEmpty());
	}

	@Test
	public void horoscopeScreenStartedByTheWidgetRefreshesItAndReturnsIt() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		stopSiteNow();
		// Placed while the server is down, so the widget first shows the failure message.
		int id = place("leu");
		assertTrue(text(id, R.id.wZodiaDetail).startsWith("Informatia"));
		site = HoroscopSite.start();
		showHoroscopAzi screen = Robolectric.buildActivity(showHoroscopAzi.class,
				new Intent().putExtra("ZODIA", "leu").putExtra("ID", id)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The site's text starts with the capitalized sign and a comma. This shows the screen
		// pushed its fetched text to the widget named by ID.
		assertTrue(text(id, R.id.wZodiaDetail).startsWith("Leu, "));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}

	@Test
	public void bootStartsThePushService() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// Airpush's constructor logs one line under that tag, so exactly one entry means booting
		// created it once.
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());
	}
}
