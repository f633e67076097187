/*
 * Configuration screen shown when a horoscope widget is placed; the sign tapped in its list
 * becomes that widget's sign. onCreate reads the widget id from the launching intent and presets a
 * cancelled result. A tap shows a progress dialog while a background thread does the work: it
 * stores the sign under the widget id in the HOROSCOP preferences, redraws the widget through
 * hWidget.updateAppWidget and sets an OK result. It then posts to a UI-thread Handler that closes
 * the dialog and the screen. The static getZodia and deleteZodia give hWidget the same per-widget
 * keys.
 */
package com.zalnerio.acvaria.horoscop;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class configWidget extends ListActivity {

	/**
	 * Stays INVALID_APPWIDGET_ID unless the launching intent carries an id; the worker thread
	 * reads it when saving and replying.
	 */
	int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	/**
	 * Parallel to Icons, so index i of both arrays must describe the same sign. The lowercased
	 * names must also match the values hWidget.updateAppWidget compares, e.g. Balanta becomes
	 * balanta.
	 */
	private String zodii[] = { "Balanta", "Berbec", "Capricorn", "Fecioara",
			"Gemeni", "Leu", "Pesti", "Rac", "Scorpion", "Sagetator", "Taur",
			"Varsator" };
	private int Icons[] = { R.drawable.balanta, R.drawable.berbec,
			R.drawable.capricorn, R.drawable.fecioara, R.drawable.gemeni,
			R.drawable.leu, R.drawable.pesti, R.drawable.rac,
			R.drawable.scorpion, R.drawable.sagetator, R.drawable.taur,
			R.drawable.varsator };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set the result to CANCELED. This will cause the widget host to cancel
		// out of the widget placement if they press the back button.
		setResult(RESULT_CANCELED);

		// Find the widget id from the intent.
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		if (extras != null) {
			mAppWidgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// If they gave us an intent without the widget id, just bail.
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			// finish only schedules closing, so onCreate goes on and still sets the adapter.
			finish();
		}

		setListAdapter(new IconicAdapter(this, zodii, Icons));

	}

	/**
	 * Keys are the widget id as a decimal string; an id with nothing stored yields the empty
	 * string.
	 */
	public static String getZodia(Context context, int appWidgetId) {
		SharedPreferences myPrefs = context.getSharedPreferences("HOROSCOP",
				Context.MODE_PRIVATE);
		String w_zodia = myPrefs.getString(String.valueOf(appWidgetId), "");
		if (w_zodia == null)
			return "toate";
		else
			return w_zodia;

	}

	private void saveZodia(Context context, int appWidgetId, String zodia) {
		SharedPreferences myPrefs = context.getSharedPreferences("HOROSCOP",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefs = myPrefs.edit();
		prefs.putString(String.valueOf(appWidgetId), zodia);
		prefs.commit();
	}

	static void deleteZodia(Context context, int appWidgetId) {
		SharedPreferences myPrefs = context.getSharedPreferences("HOROSCOP",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefs = myPrefs.edit();
		prefs.remove(String.valueOf(appWidgetId));
		prefs.commit();
	}

	class IconicAdapter extends ArrayAdapter<Object> {

		private int[] iconsID;
		private String[] zNames;
		Context ctx;

		IconicAdapter(Context ctx, String[] zNames, int[] iconsID) {
			super(ctx, R.id.zConfName, zNames);
			this.iconsID = iconsID;
			this.zNames = zNames;
			this.ctx = ctx;
		}

		/**
		 * Inflates a new item row for every position without reusing convertView, then fills the
		 * name and icon from the same index.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = getLayoutInflater().inflate(R.layout.item, parent, false);
			TextView label = (TextView) row.findViewById(R.id.zConfName);
			label.setText(zNames[position]);
			ImageView icon = (ImageView) row.findViewById(R.id.zCfgIcon);
			icon.setImageResource(iconsID[position]);

			return (row);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int pos, long id) {
		super.onListItemClick(l, v, pos, id);
		final ProgressDialog dialog = ProgressDialog
				.show(this, "", "Se incarca... ", true);
		dialog.setCancelable(true);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});

		// Created on the UI thread, so the worker's message is handled there, where the dialog is
		// dismissed and the screen closed.
		final Handler updateUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dialog.dismiss();
				try {
					finish();
				} catch (Exception e) {
					finish();
				}
			}
		};

		// Copied into finals so the anonymous thread can read them.
		final int pozitia = pos;
		final Context context = configWidget.this;
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();

				String z = zodii[pozitia].toLowerCase();

				saveZodia(context, mAppWidgetId, z);

				// Push widget update to surface with newly set prefix
				AppWidgetManager appWidgetManager = AppWidgetManager
						.getInstance(context);

				hWidget.updateAppWidget(context, appWidgetManager,
						mAppWidgetId);

				// Make sure we pass back the original appWidgetId //
				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
						mAppWidgetId);
				// Set before the handler finishes the activity, so the host receives RESULT_OK
				// with the widget id instead of the cancelled result set in onCreate.
				setResult(RESULT_OK, resultValue);

				// set module shared values
				SharedPreferences myPrefs = getApplicationContext()
						.getSharedPreferences("HOROSCOP",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor prefs = myPrefs.edit();
				// hWidget.onDeleted clears this flag along with the rest of the file.
				prefs.putBoolean("HaveOneWidget", true);
				prefs.commit();

				Message msg = new Message();
				msg.what = RESULT_OK;
				updateUIHandler.sendMessage(msg);

			} // run

		}.start();

	}// onListItemClick

} // clasa
