/*
 * Shows the daily horoscope text for one zodiac sign, optionally on behalf of a home-screen
 * widget. onCreate reads the widget id and the lowercase sign key from the launching intent and
 * appends the key to the request URL. It then calls Update_UI, which fills the date label, sign
 * image, name and description, and starts UpdateZodia. The task reuses the text cached in the
 * "HOROSCOP" preferences when it was stored today; otherwise it POSTs to the URL and caches the
 * new text with today's stamp. When a widget id arrived, the task also refreshes that widget and
 * sets RESULT_OK. onPostExecute shows the text, or an error message when the result is the "NULL"
 * sentinel.
 */
package com.zalnerio.acvaria.horoscop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.airpush.android.Airpush;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class showHoroscopAzi extends Activity {

	/**
	 * Taken from the "ID" extra, with 0 when it is absent; 0 means no widget, and the widget
	 * refresh in doInBackground is skipped.
	 */
	private int Widget_ID;
	/**
	 * Base request URL that ends in the query parameter; onCreate appends the sign key, so "leu"
	 * gives a request ending in "z=leu".
	 */
	private String url="http://www.zodiac-site.example/partener.php?z=";
	/**
	 * Lowercase sign key that picks the branch in Update_UI and names the cache entries; "toate"
	 * matches no branch there, so only the date label and the download happen.
	 */
	private String zodia="toate";

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	final String TAG = "showZ";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_horoscop_azi);
		new Airpush(getApplicationContext(), "YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY"); 
		AdView adView = (AdView)this.findViewById(R.id.adShowView);
		adView.loadAd(new AdRequest());
		// GET Widget ID
		Widget_ID = getIntent().getIntExtra("ID", 0);
		zodia = getIntent().getStringExtra("ZODIA");
		// Falls back to "toate" on a missing extra, because the equals calls in Update_UI would
		// throw on null.
		if (zodia == null) zodia = "toate";
		url +=zodia;
		Update_UI();
	}

	/**
	 * Builds "day - month - year" with Romanian month names; Calendar.MONTH is zero-based and
	 * indexes the array directly, so day 7 with month index 2 gives "7 - Martie - " followed by
	 * the year.
	 */
	private String getDate(){
		String [] monthName = {"Ianuarie","Februarie","Martie","Aprilie","Mai","Iunie",
				"Iulie", "August", "Septembrie", "Octombrie", "Noiembrie", "Decembrie"};
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // current year
		int mMonth = c.get(Calendar.MONTH); // current month
		int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

		return mDay+" - "+monthName[mMonth]+" - "+mYear;
	}

	/**
	 * Sets up every view on the UI thread and then starts the download, so the sign details appear
	 * before the text arrives.
	 */
	private void Update_UI(){
		runOnUiThread(new Runnable(){
			public void run(){
				((TextView)findViewById(R.id.aziLbl)).setText("Azi  "+getDate());
				((TextView)findViewById(R.id.aziLbl)).setOnClickListener(new View.OnClickListener(){
					// Tapping the date label offers to send the shown horoscope by email; the body
					// is read from horAzi at tap time, so it is whatever text is on screen then.
					public void onClick(View v){
						Intent emailIntent = new android.content.Intent(android.content.Intent.ACTION_SEND);
						emailIntent.setType("plain/text");
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Horoscop "+getDate());
						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, ((TextView)findViewById(R.id.horAzi)).getText().toString());
						startActivity(Intent.createChooser(emailIntent, "Trimite prin email"));
					}
				});
				// The branches are independent ifs on distinct keys, so at most one matches; an
				// unknown key leaves the layout's default image and texts.
				if (zodia.equals("balanta")){
					((ImageView)findViewById(R.id.zodiaImage)).setImageResource(R.drawable.balanta);
					((TextView)findViewById(R.id.zodiaName)).setText("Balanta");
					((TextView)findViewById(R.id.zodiaDetail)).setText("(23 Septembrie - 22 Octombrie)"+
							"\n\tSemn de aer, cardinal, masculin, dominat de planeta Venus");
				}
				if (zodia.equals("berbec")){
					((ImageView)findViewById(R.id.zodiaImage)).setImageResource(R.drawable.berbec);
					((TextView)findViewById(R.id.zodiaName)).setText("Berbec");
					((TextView)findViewById(R.id.zodiaDetail)).setText("(21 Martie - 19 Aprilie)"+
							"\n\tSemn de foc, cardinal, masculin, dominat de planeta Marte");
				}
				if (zodia.equals("capricorn")){
					((ImageView)findViewById(R.id.zodiaImage)).setImageResource(R.drawable.capricorn);
					((TextView)findViewById(R.id.zodiaName)).setText("Capricorn");
					((TextView)findViewById(R.id.zodiaDetail)).setText("(22 Decembrie - 19 Ianuarie)"+
							"\n\tSemn de pamant, cardinal, feminin, dominat de planeta Saturn");
				}
				if (zodia.equals("fecioara")){
					((ImageView)findViewById(R.id.zodiaImage)).setImageResource(R.drawable.fecioara);
					((TextView)findViewById(R.id.zodiaName)).setText("Fecioara");
					((TextView)findViewById(R.id.zodiaDetail)).setText("(23 August - 22 Septembrie)"+
							"\n\tSemn de pamant, mutabil, feminin, dominat de planeta Mercur");
				}
				if (zodia.equals("gemeni")){
					((ImageView)findViewById(R.id.zodiaImage)).setImageResource(R.drawable.gemeni);
					((TextView)findViewById(R.id.zodiaName)).setText("Gemeni");
					((TextView)findViewById(R.id.zodiaDetail)).setText("(21 Mai - 21 Iunie)"+
							"\n\tSemn de aer, mutabil, masculin, dominat de planeta Mercur");
				}
				if (zodia.equals("leu")){
					((ImageView)findViewById(R.id.zodiaImage)).setImageResource(R.drawable.leu);
					((TextView)findViewById(R.id.zodiaName)).setText("Leu");
					((TextView)findViewById(R.id.zodiaDetail)).setText("(23 Iulie - 22 August)"+
							"\n\tSemn de foc, fix, masculin, dominat de Soare");
				}
				if (zodia.equals("pesti")){
					((ImageView)findViewById(R.id.zodiaImage)).setImageResource(R.drawable.pesti);
					((TextView)findViewById(R.id.zodiaName)).setText("Pesti");
					((TextView)findViewById(R.id.zodiaDetail)).setText("(19 Februarie - 20 Martie)"+
							"\n\tSemn de apa, mutabil, feminin, dominat de planetele Jupiter si Neptun");
				}
				if (zodia.equals("rac")){
					((ImageView)findViewById(R.id.zodiaImage)).setImageResource(R.drawable.rac);
					((TextView)findViewById(R.id.zodiaName)).setText("Rac");
					((TextView)findViewById(R.id.zodiaDetail)).setText("(22 Iunie - 22 Iulie)"+
							"\n\tSemn de apa, cardinal, feminin, dominat de Luna");
				}
				if (zodia.equals("scorpion")){
					((ImageView)findViewById(R.id.zodiaImage)).setImageResource(R.drawable.scorpion);
					((TextView)findViewById(R.id.zodiaName)).setText("Scorpion");
					((TextView)findViewById(R.id.zodiaDetail)).setText("(23 Octombrie - 21 Noiembrie)"+
							"\n\tSemn de apa, fix, feminin, dominat de planetele Marte si Pluto");
				}
				if (zodia.equals("sagetator")){
					((ImageView)findViewById(R.id.zodiaImage)).setImageResource(R.drawable.sagetator);
					((TextView)findViewById(R.id.zodiaName)).setText("Sagetator");
					((TextView)findViewById(R.id.zodiaDetail)).setText("(22 Noiembrie - 21 Decembrie)"+
							"\n\tSemn de foc, mutabil, masculin, dominat de planeta Jupiter");
				}
				if (zodia.equals("taur")){
					((ImageView)findViewById(R.id.zodiaImage)).setImageResource(R.drawable.taur);
					((TextView)findViewById(R.id.zodiaName)).setText("Taur");
					((TextView)findViewById(R.id.zodiaDetail)).setText("(20 Aprilie - 20 Mai)"+
							"\n\tSemn de pamant, fix, feminin, dominat de planeta Venus");
				}
				if (zodia.equals("varsator")){
					((ImageView)findViewById(R.id.zodiaImage)).setImageResource(R.drawable.varsator);
					((TextView)findViewById(R.id.zodiaName)).setText("Varsator");
					((TextView)findViewById(R.id.zodiaDetail)).setText("(20 Ianuarie - 18 Februarie)"+
							"\n\tSemn de aer, fix, masculin, dominat de planetele Saturn si Uranus");
				}
				// Passes the sign as params[0] and the full URL as params[1] to doInBackground.
				new UpdateZodia().execute(zodia,url);
			}
		});
	}

	/**
	 * Loads the text off the UI thread behind a progress dialog; the string it returns decides
	 * what onPostExecute shows.
	 */
	private class UpdateZodia extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute(){
			progressDialog=new ProgressDialog(showHoroscopAzi.this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Se incarca...");
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				public void onCancel(DialogInterface dialog){
					// Cancelling the dialog closes the whole activity, not just the dialog.
					finish();
				}
			});
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// "NULL" is the sentinel for no text, both in the cache and in the returned result.
			String response="NULL";
			String zodia = params[0];
			String url = params[1];
			HttpClient hc;
			HttpPost post;
			HttpResponse rp;
			String date=null;
			try {
				Boolean go=true;
				SharedPreferences prefs = getSharedPreferences("HOROSCOP", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				Log.d(TAG, "zodia = " +zodia);
				try{
					// Cache entries are per sign, e.g. "LAST_UPDATE_DATE_leu" holds the date stamp
					// and "UPDATED_ZODIA_INFO_leu" the text.
					date=prefs.getString("LAST_UPDATE_DATE_"+zodia, "");
					response=prefs.getString("UPDATED_ZODIA_INFO_"+zodia, "NULL");
				}catch(Exception ef){}
				Log.d(TAG,"response after getting saved = "+response);
				Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR); // current year
				// The +1 makes the month 1-based; the stamp has no zero padding, e.g. year, then
				// ":3:7" for the seventh of March.
				int mMonth = c.get(Calendar.MONTH)+1; // current month
				int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
				String current= String.valueOf(mYear)+":"+String.valueOf(mMonth)+":"+String.valueOf(mDay);

				// skip the download when today's text is already cached
				if (date!= null){
					// The cache is reused only when its stamp equals today and its text is not the
					// sentinel; any other case downloads.
					if (date.equals(current) && !response.equals("NULL")){
						go=false;
					}
				}
				if (go){
					try{
						hc = new DefaultHttpClient();
						post = new HttpPost(url);
						rp = hc.execute(post);
						// On a status other than 200, response keeps the value read from the
						// cache, and that value is stored below with today's stamp.
						if (rp.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
							response=EntityUtils.toString(rp.getEntity());
							// Keeps only the text before the first "<br>", trimmed; a body "Text
							// azi <br>rest" yields "Text azi".
							String [] parts =	response.split("<br>");
							response = parts[0];
							response=response.trim();
						}
						editor.putString("LAST_UPDATE_DATE_"+zodia, current);
						editor.putString("UPDATED_ZODIA_INFO_"+zodia, response);
						editor.commit();
					}catch(Exception ex){
						// A failed request clears both cache entries, so the next run downloads
						// again, and the sentinel is returned.
						editor.putString("LAST_UPDATE_DATE_"+zodia, "");
						editor.putString("UPDATED_ZODIA_INFO_"+zodia, "NULL");
						editor.commit();
						response="NULL";
					}
				}

				// With a nonzero id, calls hWidget.updateAppWidget for that widget and returns
				// RESULT_OK carrying the id in EXTRA_APPWIDGET_ID.
				if (Widget_ID!=0){
					AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
					hWidget.updateAppWidget(getApplicationContext(), appWidgetManager, Widget_ID);
					Intent resultValue = new Intent();
					resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, Widget_ID);
					setResult(RESULT_OK, resultValue);
				}

			} catch(Exception e){
				// Any other exception returns a readable error message; since it is not "NULL",
				// onPostExecute shows it as the text.
				response="Informatia nu se poate actualiza! \n\tVerifica conexiunea!";
			}
			Log.d(TAG,"response = "+response);
			return response;
		}

		@Override
		protected void onPostExecute(String response){
			Log.d(TAG, "onPostExecute():response = "+response);
			progressDialog.dismiss();
			// Real text gets the site suffix, and the date label is made visible and animated;
			// null or the sentinel shows the error message instead.
			if (response != null && !response.equals("NULL")){
				((TextView)findViewById(R.id.horAzi)).setText(response+"\n\nwww.zodiac-site.example");
				Animation anim = AnimationUtils.loadAnimation(showHoroscopAzi.this, R.anim.img_anim);
				((TextView)findViewById(R.id.aziLbl)).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.aziLbl)).startAnimation(anim);
			} else {
				((TextView)findViewById(R.id.horAzi)).setText("Informatia nu se poate actualiza! \n\tVerifica conexiunea!");
			}
		}
	}
}
