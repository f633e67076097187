/*
 * Birth-date entry screen. When the button is tapped, it reads the picker's current day and month
 * and starts the sign-description screen with them as int extras. Nothing is checked or stored
 * here, so that screen gets whatever date the picker holds.
 */
package com.zalnerio.acvaria.horoscop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

/**
 * Asks for a birth date and opens showZodiaInfo with its day as "ZIUA" and its month, counted from
 * 1, as "LUNA".
 */
public class zodiaTa extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info);

		// Declared final so the click listener can read it. The picker is read when the button is
		// tapped, not when the listener is set.
		final DatePicker dataNasterii = (DatePicker) findViewById(R.id.dataNasterii);
		findViewById(R.id.showZodiaByDate).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent showZodia = new Intent(zodiaTa.this, showZodiaInfo.class);
				showZodia.putExtra("ZIUA", dataNasterii.getDayOfMonth());
				// DatePicker months are zero-based.
				showZodia.putExtra("LUNA", dataNasterii.getMonth() + 1);
				startActivity(showZodia);
			}
		});
	}
}
