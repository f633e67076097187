/*
 * Draws the home-screen horoscope widget: the sign icon, today's text and a tap target that opens
 * showHoroscopAzi. onUpdate and configWidget both call the static updateAppWidget, which reads the
 * widget's sign through configWidget.getZodia. If that sign's text was already fetched today, it
 * reuses the copy cached in the HOROSCOP preferences; otherwise it posts to the horoscope server
 * and caches the first line of the reply. Cache keys depend on the sign, not the widget id, so
 * widgets showing the same sign share one fetch per day.
 */
package com.zalnerio.acvaria.horoscop;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class hWidget extends AppWidgetProvider {

	private static String TAG = "HoroscopWidget";
	public static String ACTION_WIDGET_SHOW = "ActionReceiverWidget";

	static void update_logo_image(RemoteViews updateViews, int id) {
		updateViews.setImageViewResource(R.id.wZodiaImage, id);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Called to update the app widget periodically
		Log.d(TAG, "onUpdate");
		// Each widget is redrawn in turn; updateAppWidget catches its own failures, so one bad
		// widget does not stop the rest.
		int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Log.d(TAG, "onDeleted");
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			configWidget.deleteZodia(context, appWidgetIds[i]);
		}

		SharedPreferences myPrefs = context.getSharedPreferences("HOROSCOP",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefs = myPrefs.edit();
		/* delete all stored items */
		prefs.clear();
		prefs.commit();
	}

	@Override
	public void onEnabled(Context context) {
		Log.d(TAG, "onEnabled");
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
		Log.d(TAG, "onDisabled");
		super.onDisabled(context);
	}

	/**
	 * Calendar.MONTH is zero-based, so month index 2 picks Martie and day 5 reads "5 - Martie - "
	 * followed by the year. The string is only compared for equality with stored LAST_UPDATE_DATE_
	 * values.
	 */
	static final String getDate() {
		
		String monthName[] = {"Ianuarie","Februarie","Martie","Aprilie","Mai","Iunie","Iulie","August","Septembrie","Octombrie","Noiembrie","Decembrie"};
		
		Calendar calendar = Calendar.getInstance();
		int mYear = calendar.get(Calendar.YEAR);
		int mMonth = calendar.get(Calendar.MONTH);
		int mDay = calendar.get(Calendar.DAY_OF_MONTH);
		
		return mDay + " - " + monthName[mMonth] + " - " + mYear;
	}

	static void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId) {
		try {
			// Get zodia from preferences
			String zodia = configWidget.getZodia(context, appWidgetId);

			Log.d(TAG, "updateAppWidget appWidgetId=" + appWidgetId
					+ " zodia=" + zodia);

			RemoteViews updateViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_layout);

			// Set logo
			int logo_ID;
			// Values come from configWidget's lowercased names; anything else, including the empty
			// string of an unconfigured widget, gets the error drawable.
			if (zodia.equals("balanta")) {
				logo_ID = R.drawable.balanta;
			} else if (zodia.equals("berbec")) {
				logo_ID = R.drawable.berbec;
			} else if (zodia.equals("capricorn")) {
				logo_ID = R.drawable.capricorn;
			} else if (zodia.equals("fecioara")) {
				logo_ID = R.drawable.fecioara;
			} else if (zodia.equals("gemeni")) {
				logo_ID = R.drawable.gemeni;
			} else if (zodia.equals("leu")) {
				logo_ID = R.drawable.leu;
			} else if (zodia.equals("pesti")) {
				logo_ID = R.drawable.pesti;
			} else if (zodia.equals("rac")) {
				logo_ID = R.drawable.rac;
			} else if (zodia.equals("scorpion")) {
				logo_ID = R.drawable.scorpion;
			} else if (zodia.equals("sagetator")) {
				logo_ID = R.drawable.sagetator;
			} else if (zodia.equals("taur")) {
				logo_ID = R.drawable.taur;
			} else if (zodia.equals("varsator")) {
				logo_ID = R.drawable.varsator;
			} else
				logo_ID = R.drawable.error;

			update_logo_image(updateViews, logo_ID);

			// get information from server

			SharedPreferences myPrefs = context.getSharedPreferences("HOROSCOP",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor prefs = myPrefs.edit();

			String last_update_date = myPrefs.getString("LAST_UPDATE_DATE_" + zodia, "");
			String horoscop = myPrefs.getString("UPDATED_ZODIA_INFO_" + zodia, "NULL");
			String current_date = hWidget.getDate();

			
			// Fetch when the stored date is not today, or when it is today but the cached text is
			// still the NULL marker, e.g. after a non-OK reply left nothing cached.
			Boolean flag = true;
			if (last_update_date.equals(current_date)) {
				if (horoscop.equals("NULL"))
					flag = true;
				else
					flag = false;
			} else{
				flag = true;
			}
			
			// The length check skips the network call for an unconfigured widget, whose sign is
			// the empty string.
			if (flag && zodia.length() > 1) { 

				try {
					// start fetching
					// HTTP POST
					String web_server = "http://www.stars-portal.example/partener.php?z=";
					String web_request = web_server + zodia;

					HttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(web_request);

					HttpResponse response = httpClient.execute(httpPost);

					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						HttpEntity entity_response = response.getEntity();
						// Only the text before the first <br> is kept; a reply without one is kept
						// whole.
						String[] text = EntityUtils.toString(entity_response)
								.split("<br>");
						horoscop = text[0].trim();
					}

					// Runs for any status: a non-OK reply still stamps today's date and keeps the
					// previous cached text or NULL.
					prefs.putString("LAST_UPDATE_DATE_" + zodia, current_date);
					prefs.putString("UPDATED_ZODIA_INFO_" + zodia, horoscop);
					prefs.commit();

				} catch (Exception e) {
					// no Internet exception;
					prefs.putString("LAST_UPDATE_DATE_" + zodia, "");
					prefs.putString("UPDATED_ZODIA_INFO_" + zodia, "NULL");
					prefs.commit();
					// The empty date and NULL marker force a retry on the next update, and NULL
					// selects the error message below.
					horoscop = "NULL";
				}

			}

			if (horoscop.equals("NULL"))
				updateViews
						.setTextViewText(
								R.id.wZodiaDetail,
								"Informatia nu se poate actualiza!\nVerifica conexiunea de date!");
			else         
				updateViews.setTextViewText(R.id.wZodiaDetail, horoscop);

			// Set zodia name
			updateViews.setTextViewText(R.id.zName, configWidget.getZodia(
					context, appWidgetId));

			// add listener to start activity
			Intent active = new Intent(context, showHoroscopAzi.class);
			// The extra is the lowercase stored sign, the same form Horoscop sends under this key.
			active.putExtra("ZODIA",
					configWidget.getZodia(context, appWidgetId));
			active.putExtra("ID", appWidgetId);
			active.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Using the widget id as the request code keeps each widget's PendingIntent distinct,
			// and FLAG_UPDATE_CURRENT replaces its extras on each redraw.
			PendingIntent actionPendingIntent = PendingIntent.getActivity(
					context, appWidgetId, active, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.wZodiaDetail,
					actionPendingIntent);

			// Push widget update to surface
			appWidgetManager.updateAppWidget(appWidgetId, updateViews);

		} catch (Exception ex) {
			// Any exception is only logged, and the widget keeps whatever it last showed.
			Log.d(TAG, "updateAppWidget():" + ex.toString());
		}
	}

}
