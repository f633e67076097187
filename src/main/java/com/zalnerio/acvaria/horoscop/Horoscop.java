/*
 * Main screen that shows the twelve signs in a grid and opens the daily horoscope for the one
 * tapped. onCreate starts two view animations, the Airpush client and a banner ad, then fills
 * zList with name, icon and date-range entries. The inner ZodiaLogoAdapter reads that same list
 * for both its count and its cells, so list order is grid order. A tap looks up the entry by
 * position and sends its lowercased name to showHoroscopAzi. The options menu opens zodiaTa or the
 * full horoscope page in a browser.
 */
package com.zalnerio.acvaria.horoscop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.airpush.android.Airpush;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

public class Horoscop extends Activity {

	final String TAG = "Horoscop";
	private GridView listaZodii;
	/**
	 * Shared by the adapter and the click listener, which both index it by grid position, so it
	 * must be filled before setAdapter is called.
	 */
	private ArrayList<zodiaInfoDetail> zList;

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	// menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// We have a menu to display.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.horoscop_menu, menu);
		return true;
	}

	/**
	 * Returns true for every item, including ids that match neither case.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A menu item was selected
		switch (item.getItemId()) {
		case R.id.zodia_mea:
			Intent start = new Intent(this, zodiaTa.class);
			startActivity(start);
			break;
		case R.id.acvaria_link:
			Intent o = new Intent("android.intent.action.VIEW", Uri
					.parse("http://www.stars-portal.example/horoscop.php?z=toate"));
			startActivity(o);
			break;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zodia_list);

		// The same Animation variable is reused, but each view gets its own freshly loaded
		// instance.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.item_anim);
		TextView tv = (TextView) findViewById(R.id.witch_warning);
		tv.startAnimation(anim);

		anim = AnimationUtils.loadAnimation(this, R.anim.img_anim);
		ImageView iv = (ImageView) findViewById(R.id.witch_logo);
		iv.startAnimation(anim);

		new Airpush(getApplicationContext(), "YOUR_AIRPUSH_APP_ID",
				"YOUR_AIRPUSH_API_KEY"); // api

		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest());

		// Entries are not in calendar order; the grid shows them exactly as added, so position 0
		// is Berbec and position 11 is Varsator.
		zList = new ArrayList<zodiaInfoDetail>();
		zList.add(new zodiaInfoDetail("Berbec", R.drawable.berbec,
				"21.03 - 19.04"));
		zList.add(new zodiaInfoDetail("Capricorn", R.drawable.capricorn,
				"22.12 - 19.01"));
		zList.add(new zodiaInfoDetail("Fecioara", R.drawable.fecioara,
				"23.08 - 22.09"));
		zList.add(new zodiaInfoDetail("Balanta", R.drawable.balanta,
				"23.09 - 22.10"));
		zList.add(new zodiaInfoDetail("Gemeni", R.drawable.gemeni,
				"21.05 - 21.06"));
		zList.add(new zodiaInfoDetail("Leu", R.drawable.leu, "23.07 - 22.08"));
		zList.add(new zodiaInfoDetail("Pesti", R.drawable.pesti,
				"19.02 - 20.03"));
		zList.add(new zodiaInfoDetail("Rac", R.drawable.rac, "22.06 - 22.07"));
		zList.add(new zodiaInfoDetail("Sagetator", R.drawable.sagetator,
				"22.11 - 21.12"));
		zList.add(new zodiaInfoDetail("Scorpion", R.drawable.scorpion,
				"23.10 - 21.11"));
		zList.add(new zodiaInfoDetail("Taur", R.drawable.taur, "20.04 - 20.05"));
		zList
				.add(new zodiaInfoDetail("Varsator", R.drawable.varsator,
						"20.01 - 18.02"));

		listaZodii = (GridView) findViewById(R.id.listaZodii);

		listaZodii.setAdapter(new ZodiaLogoAdapter(this));
		listaZodii.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent displZodia = new Intent(Horoscop.this,
						showHoroscopAzi.class);
				// Lowercased, so position 0 sends "berbec", the same lowercase form configWidget
				// stores for widgets.
				displZodia.putExtra("ZODIA", zList.get(position).getName()
						.toLowerCase());
				startActivity(displZodia);

			}

		});

	} // onCreate

	// ** extens BaseAdapter
	class ZodiaLogoAdapter extends BaseAdapter {

		Context ctx;

		ZodiaLogoAdapter(Context ctx) {
			this.ctx = ctx;

		}

		/**
		 * Reuses convertView when the grid hands back a recycled cell and inflates grid_item only
		 * when none is given. Either way, all three views are refilled from zList, so a recycled
		 * cell never shows the previous sign.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();

			View row;

			if (convertView == null) {
				row = inflater.inflate(R.layout.grid_item, parent, false);
			} else {
				row = convertView;
			}

			TextView label = (TextView) row.findViewById(R.id.zLogoName);
			ImageView icon = (ImageView) row.findViewById(R.id.zLogo);
			TextView detail = (TextView) row.findViewById(R.id.zLogoDetail);

			label.setText(zList.get(position).getName());
			icon.setImageResource(zList.get(position).getIcon());
			detail.setText(zList.get(position).getDetail());

			return (row);
		}

		@Override
		public int getCount() {
			return zList.size();
		}

		@Override
		public Object getItem(int position) {
			return zList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id; the click listener reads position, not this id.
			return position;
		}

	}

}
