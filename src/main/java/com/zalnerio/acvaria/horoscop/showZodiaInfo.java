/*
 * Shows the zodiac sign for a birth day and month received as the "ZIUA" and "LUNA" extras.
 * onCreate shows a greeting image in portrait when that date is today, then calls updateUI.
 * updateUI opens a progress dialog and maps month and day to a sign name and image. It then reads
 * the raw details file into response and messages a Handler: what -1 shows the section after that
 * sign's tag, while 0 or any exception finishes the activity. Tapping the sign image opens
 * showHoroscopAzi for that sign.
 */
package com.zalnerio.acvaria.horoscop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.InputStream;
import java.util.Calendar;

public class showZodiaInfo extends Activity {
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	   super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * response holds the whole raw details file; zodia holds the capitalised sign name, or "" for
	 * a month outside 1 to 12.
	 */
	private String response,zodia;
	private ImageView zImage, laMultAni;
	private TextView zodiaDetail;
	private ProgressDialog dialog;
	/**
	 * ziua is the day and luna the 1-based month; each is -1 when its extra is missing.
	 */
	private int ziua,luna;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.zodia_detail);
	    AdView adView = (AdView)this.findViewById(R.id.adDetailView);
		adView.loadAd(new AdRequest());
	    ziua = getIntent().getIntExtra("ZIUA", -1);
	    luna = getIntent().getIntExtra("LUNA", -1);
	    // finish() does not return, so onCreate goes on; a month of -1 then reaches the default
	    // case and shows the error image.
	    if (ziua == -1 || luna == -1) finish();
	    Calendar c = Calendar.getInstance();
		// The +1 makes the month 1-based so it can be compared with luna.
		int mMonth = c.get(Calendar.MONTH)+1; // current month
		int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
		laMultAni = (ImageView)findViewById(R.id.laMultAniImg);
		zImage = (ImageView)findViewById(R.id.zDetailZodiaImg);
		zodiaDetail = (TextView)findViewById(R.id.zDetailZodiaDetail);
    	
	    // birthday today: show the greeting image in portrait only
	    if (mMonth == luna && mDay == ziua){
	    	 if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
	    		 laMultAni.setVisibility(View.VISIBLE);
	    	 else laMultAni.setVisibility(View.GONE);
	    } 
	    updateUI();
	}
	private void updateUI(){
		dialog = ProgressDialog.show(this, "", "Se incarca... ", true);		
		// Created on the UI thread; it dismisses the dialog before acting on msg.what.
		final Handler updateUIHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				dialog.dismiss();
				try{
					if (msg.what == -1){
						// Splits on a tag such as "<capricorn>" and shows the text between the
						// first and second occurrence of that tag (or the end); if the tag is
						// absent, index 1 throws and the catch finishes the activity.
						zodiaDetail.setText(response.split("<"+zodia.toLowerCase()+">")[1]);
					}
					else if (msg.what == 0){
						finish();
					}
				} catch (Exception ex){
					finish();
				}
			}
		};
		try{
			// Called from onCreate, which already runs on the UI thread, so the Runnable runs at
			// once and the Handler gets its message after it returns.
			runOnUiThread(new Runnable(){
				public void run(){
					try{
						// In each month, a day below the threshold keeps the earlier sign; e.g.
						// luna 3 with ziua 20 gives Pesti and with ziua 21 gives Berbec. The day
						// itself is not range-checked.
						switch(luna){
							case 1:{
								if (ziua<20) {
									zodia="Capricorn";
									zImage.setImageResource(R.drawable.capricorn);
								}
								else {
									zodia="Varsator";
									zImage.setImageResource(R.drawable.varsator);
								}
								break;
							}
							case 2:{
								if (ziua < 19) {
									zodia="Varsator";
									zImage.setImageResource(R.drawable.varsator);
								}
								else {
									zodia="Pesti";
									zImage.setImageResource(R.drawable.pesti);
								}
								break;
							}
							case 3:{
								if (ziua<21){
									zodia="Pesti";
									zImage.setImageResource(R.drawable.pesti);
								}
								else
								{
									zodia="Berbec";
									zImage.setImageResource(R.drawable.berbec);
								}
								break;
							}
							case 4:{
								if (ziua < 20){
									zodia="Berbec";
									zImage.setImageResource(R.drawable.berbec);
								}
								else{
									zodia="Taur";
									zImage.setImageResource(R.drawable.taur);
								}
								break;
							}
							case 5:{
								if (ziua< 21){
									zodia="Taur";
									zImage.setImageResource(R.drawable.taur);
								}
								else{
									zodia="Gemeni";
									zImage.setImageResource(R.drawable.gemeni);
								}
								break;
							}
							case 6:{
								if (ziua<22){
									zodia="Gemeni";
									zImage.setImageResource(R.drawable.gemeni);
								}
								else{
									zodia="Rac";
									zImage.setImageResource(R.drawable.rac);
								}
								break;
							}
							case 7:{
								if (ziua < 23){
									zodia="Rac";
									zImage.setImageResource(R.drawable.rac);
								}
								else{
									zodia="Leu";
									zImage.setImageResource(R.drawable.leu);
								}
								break;
							}
							case 8:{
								if (ziua <23){
									zodia="Leu";
									zImage.setImageResource(R.drawable.leu);
								}
								else{
									zodia="Fecioara";
									zImage.setImageResource(R.drawable.fecioara);
								}
								break;
							}
							case 9:{
								if (ziua <23){
									zodia="Fecioara";
									zImage.setImageResource(R.drawable.fecioara);
								}
								else{
									zodia="Balanta";
									zImage.setImageResource(R.drawable.balanta);
								}
								break;
							}
							case 10:{
								if (ziua < 23){
									zodia="Balanta";
									zImage.setImageResource(R.drawable.balanta);
								}
								else{
									zodia="Scorpion";
									zImage.setImageResource(R.drawable.scorpion);
								}
								break;
							}
							case 11:{
								if(ziua < 22){
									zodia="Scorpion";
									zImage.setImageResource(R.drawable.scorpion);
								}
								else{
									zodia="Sagetator";
									zImage.setImageResource(R.drawable.sagetator);
								}
								break;
							}
							case 12:{
								if(ziua < 22){
									zodia="Sagetator";
									zImage.setImageResource(R.drawable.sagetator);
								}
								else{
									zodia="Capricorn";
									zImage.setImageResource(R.drawable.capricorn);
								}
								break;
							}
							// Any other month gives an empty name and the error image; the name
							// label is then left as it was.
							default:{
								zodia="";
								zImage.setImageResource(R.drawable.error);
								break;
							}
						}
						zImage.setOnClickListener(new View.OnClickListener(){
							public void onClick(View v){
								Intent displZodia = new Intent(v.getContext(),showHoroscopAzi.class);
								// Lowercase turns "Capricorn" into "capricorn", the form of key
								// the branches in showHoroscopAzi compare against.
								displZodia.putExtra("ZODIA", zodia.toLowerCase());
								startActivity(displZodia);
							}
						});
						if (!zodia.equals("")) ((TextView)findViewById(R.id.zDetailzName)).setText(zodia);
						InputStream in_s = getResources().openRawResource(R.raw.zodii_detalii);
						try {
							// The buffer is sized by available(), filled by one read(), and
							// decoded with the platform default charset.
							byte [] bytes = new byte[in_s.available()];
					        in_s.read(bytes);
					        response = new String(bytes);
						} finally {
							in_s.close();
						}
						Message msg = new Message();
						// -1 tells the Handler to show the details; 0, sent from the catch blocks,
						// makes it finish the activity.
						msg.what = -1;
						updateUIHandler.sendMessage(msg);
					} catch (Exception ex){
						Message msg = new Message();
						msg.what = 0;
						updateUIHandler.sendMessage(msg);
					}		
				}
			});
		} catch(Exception e){
			Message msg = new Message();
			msg.what = 0;
			updateUIHandler.sendMessage(msg);
		}
	}
	
}
